package compass;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.SunMoonCanvas;

/** Runs in a JVM of its own (see pom.xml), as it ends the MIDlet. */
public class ExitTest {
  @Test
  public void exitEndsTheMIDlet() throws Exception {
    Emulator.start();
    Emulator.display.setCurrent(Compass.getCompassCanvas(Emulator.compass));
    assertTrue(Emulator.current() instanceof SunMoonCanvas);
    Emulator.press("خروج");
    assertNotSame(Emulator.compass, MIDletBridge.getCurrentMIDlet());
  }
}
