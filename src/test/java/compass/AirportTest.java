/*
 * Drives SetAirportCode through the emulator and checks what follows a typed code: a confirmation
 * and stored coordinates for one match, the AirportDisambiguate list for several, an error alert
 * otherwise.
 */
package compass;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

/** The airport-code box, the search in the shipped list and the pick list. */
public class AirportTest {
  /**
   * Set by each search and compared by identity with the screen shown after an alert is dismissed.
   */
  private static Displayable from;

  @BeforeClass
  public static void start() { Emulator.start(); }

  /**
   * The cast makes the test fail when the confirm press leads to anything but an alert.
   */
  private static Alert search(String code) throws Exception {
    from = new OptionsMenu(Emulator.display, null, Compass.getPreferences(Emulator.compass));
    SetAirportCode box = new SetAirportCode(Emulator.display, from, Compass.getPreferences(Emulator.compass));
    Emulator.display.setCurrent(box);
    box.setString(code);
    Emulator.press("تایید");
    return (Alert) Emulator.current();
  }

  @Test
  public void oneAirportSetsTheLocation() throws Exception {
    // Each row is a code, then latitude and longitude in arc minutes; a lowercase code is expected
    // to work as well.
    String[][] cases = {{"thr", "2141", "3079"}, {"OITT", "2288", "2774"}, {"IIE", "2125", "3069"}};
    for (int i = 0; i < cases.length; i++) {
      Alert alert = search(cases[i][0]);
      assertEquals(AlertType.CONFIRMATION, alert.getType());
      // The check reads a new Preferences rather than the object handed to the box.
      assertEquals(Integer.parseInt(cases[i][1]), new Preferences().LatMinutes);
      assertEquals(Integer.parseInt(cases[i][2]), new Preferences().LongMinutes);
      Emulator.dismiss();
      assertSame(from, Emulator.current());
    }
  }

  @Test
  public void severalAirportsOpenThePickList() throws Exception {
    search("TBZ");
    Emulator.dismiss();
    AirportDisambiguate list = (AirportDisambiguate) Emulator.current();
    assertEquals(2, list.size());
    assertEquals("LTBZ", list.getString(0));
    assertEquals("OITT", list.getString(1));
    Emulator.press("لغو");
    assertSame(from, Emulator.current());

    // The list is shown again after cancelling, so that the second entry can be picked; its
    // latitude matches the OITT case above.
    Emulator.display.setCurrent(list);
    list.setSelectedIndex(1, true);
    Emulator.press("تایید");
    assertEquals(AlertType.CONFIRMATION, ((Alert) Emulator.current()).getType());
    assertEquals(2288, new Preferences().LatMinutes);
    Emulator.dismiss();
    assertSame(from, Emulator.current());
  }

  @Test
  public void unknownOrShortCodesAlertAndKeepTheBox() throws Exception {
    // The test expects an error alert both for codes that match no line and for codes shorter than
    // three letters, including an empty one.
    String[] codes = {"XYZQ", "QQQ", "TH", ""};
    for (int i = 0; i < codes.length; i++) {
      assertEquals(AlertType.ERROR, search(codes[i]).getType());
      Emulator.dismiss();
      assertTrue(Emulator.current() instanceof SetAirportCode);
    }
  }
}
