/*
 * Tests the settings screens by driving one OptionsMenu, built once for the class, through the
 * emulator. Each test opens a menu entry by index, fills the screen's items, and presses the
 * Persian confirm or cancel command. It then checks the result by reading a fresh Preferences, so
 * the assertions see only what was saved. The menu and the stored preferences are shared by all
 * tests, and every test writes its values before it reads them.
 */
package compass;

import static org.junit.Assert.*;

import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** The settings screens of the menu; what they save is read back as the next start reads it. */
public class SettingsTest {
  private static OptionsMenu menu;

  @BeforeClass
  public static void start() {
    Emulator.start();
    menu = new OptionsMenu(Emulator.display, Emulator.display.getCurrent(), Compass.getPreferences(Emulator.compass));
  }

  /**
   * Shows the menu, selects the entry and fires the list's select command. It returns whatever
   * screen became current: entry 1 is location, 2 time zone, 3 colours, 4 orientation and 5 prayer
   * focus.
   */
  private static Displayable open(int item) {
    Emulator.display.setCurrent(menu);
    menu.setSelectedIndex(item, true);
    Emulator.press(List.SELECT_COMMAND, menu);
    return Emulator.current();
  }

  /**
   * The i-th value goes to the i-th form item. Any item that is not a TextField is cast to
   * ChoiceGroup, and its value is parsed as the index to select.
   */
  private static void type(Form form, String[] values) {
    for (int i = 0; i < values.length; i++)
      if (form.get(i) instanceof TextField)
        ((TextField) form.get(i)).setString(values[i]);
      else
        ((ChoiceGroup) form.get(i)).setSelectedIndex(Integer.parseInt(values[i]), true);
  }

  @Test
  public void locationSavesSignedMinutesAndRejectsOutOfRange() throws Exception {
    Form form = (Form) open(1);
    // The degrees and minutes give 33*60+30 = 2010 and 70*60+40 = 4240 minutes, and the choice
    // items at 0 and 3 set the sign. Both are expected to be saved as negatives.
    type(form, new String[] {"1", "33", "30", "0", "70", "40"});
    Emulator.press("تایید");
    assertSame(menu, Emulator.current());
    assertEquals(-2010, new Preferences().LatMinutes);
    assertEquals(-4240, new Preferences().LongMinutes);

    form = (Form) open(1);
    assertEquals("33", ((TextField) form.get(1)).getString());
    // Each row breaks one rule in turn: latitude degrees 90, latitude minutes 60, longitude
    // degrees 181, longitude minutes 60, and empty latitude degrees.
    String[][] wrong = {{"0", "90", "0", "1", "0", "0"}, {"0", "0", "60", "1", "0", "0"},
                        {"0", "0", "0", "1", "181", "0"}, {"0", "0", "0", "1", "0", "60"},
                        {"0", "", "0", "1", "0", "0"}};
    for (int i = 0; i < wrong.length; i++) {
      type(form, wrong[i]);
      Emulator.press("تایید");
      assertTrue(Emulator.current() instanceof Alert);
      // After the alert is dismissed, the same form must come back with nothing saved, as the
      // check below confirms.
      Emulator.dismiss();
      assertSame(form, Emulator.current());
    }
    assertEquals(-2010, new Preferences().LatMinutes);
    // A longitude of 180 degrees is accepted and gives 180*60 = 10800 minutes, positive with
    // choice 1.
    type(form, new String[] {"0", "0", "0", "1", "180", "0"});
    Emulator.press("تایید");
    assertEquals(10800, new Preferences().LongMinutes);
  }

  @Test
  public void timeZoneIsAutoOrFixed() throws Exception {
    List list = (List) open(2);
    // Entry 19 stands for a fixed offset of 210 minutes.
    list.setSelectedIndex(19, true);
    Emulator.press("تایید");
    assertEquals(210, new Preferences().TimeOffset);
    assertEquals(210, new UTCDate(new Preferences().TimeOffset).getMinutesOffset());
    list = (List) open(2);
    assertTrue(list.isSelected(19));
    list.setSelectedIndex(0, true);
    Emulator.press("تایید");
    // Entry 0 saves 0x7fff. UTCDate then takes the offset from the default TimeZone, with its raw
    // milliseconds divided by 60000 to get minutes.
    assertEquals(0x7fff, new Preferences().TimeOffset);
    assertEquals(TimeZone.getDefault().getRawOffset() / 60000,
                 new UTCDate(new Preferences().TimeOffset).getMinutesOffset());
  }

  @Test
  public void coloursAreChosenForDayAndNight() throws Exception {
    Form form = (Form) open(3);
    // Choice 2 for day and choice 4 for night are expected to save 0xff00 and 0xffffff.
    type(form, new String[] {"2", "4"});
    Emulator.press("تایید");
    assertEquals(0xff00, new Preferences().DayColour);
    assertEquals(0xffffff, new Preferences().NightColour);
  }

  @Test
  public void orientationSetsTheViewAndTheTop() throws Exception {
    Form form = (Form) open(4);
    type(form, new String[] {"1", "2"});
    Emulator.press("تایید");
    assertTrue(new Preferences().ScreenDown);
    assertEquals(2, new Preferences().ScreenTop);
    // Changes made before pressing cancel must not be saved, so ScreenTop keeps the 2 saved just
    // above.
    type((Form) open(4), new String[] {"0", "1"});
    Emulator.press("لغو");
    assertEquals(2, new Preferences().ScreenTop);
  }

  @Test
  public void prayerFocusIsChosen() throws Exception {
    List list = (List) open(5);
    // The selected list index is saved as it stands.
    list.setSelectedIndex(3, true);
    Emulator.press("تایید");
    assertEquals(3, new Preferences().PrayerFocus);
  }
}
