package compass;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the MIDlet in MicroEmulator, headless with an in-memory record store, as README's
 * headless start does, and works its screens as a user would: pressing a command by its label,
 * dismissing alerts, letting the host paint a canvas.
 */
public class Emulator {
  public static Compass compass;
  public static Display display;

  public static synchronized void start() {
    if (compass != null)
      return;
    System.setProperty("java.awt.headless", "true");
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "compass.Compass"});
    compass = (Compass) MIDletBridge.getCurrentMIDlet();
    display = Display.getDisplay(compass);
    settle();
  }

  /** Waits until the host has handled every screen change queued so far. */
  public static void settle() {
    final Object done = new Object();
    synchronized (done) {
      display.callSerially(new Runnable() {
        public void run() { synchronized (done) { done.notify(); } }
      });
      try { done.wait(5000); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }
  }

  /** The screen on show, once the host has painted a wait screen and so run its work. */
  public static Displayable current() {
    settle();
    for (int i = 0; i < 100 && display.getCurrent() instanceof ProgressCanvas; i++) {
      try { Thread.sleep(50); } catch (InterruptedException e) { throw new RuntimeException(e); }
      settle();
    }
    return display.getCurrent();
  }

  /** Presses the command of the current screen that shows this label. */
  public static void press(String label) throws Exception {
    Displayable screen = current();
    for (Class c = screen.getClass(); c != null; c = c.getSuperclass())
      for (Field f : c.getDeclaredFields())
        if (f.getType() == Command.class) {
          f.setAccessible(true);
          Command command = (Command) f.get(screen);
          if (command != null && command.getLabel().equals(label)) {
            press(command, screen);
            return;
          }
        }
    throw new AssertionError("no command " + label + " on " + screen);
  }

  public static void press(Command command, Displayable screen) {
    MIDletBridge.getMIDletAccess(compass).getDisplayAccess().commandAction(command, screen);
    settle();
  }

  /** Dismisses the alert on screen and returns its text. */
  public static String dismiss() {
    Alert alert = (Alert) current();
    press(Alert.DISMISS_COMMAND, alert);
    return alert.getString();
  }

  /** Paints the canvas as the host does, runs the work it queues, and returns the picture. */
  public static Image paint(Canvas canvas) {
    Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
    MIDletBridge.getMIDletAccess(compass).getDisplayAccess().paint(image.getGraphics());
    settle();
    return image;
  }
}
