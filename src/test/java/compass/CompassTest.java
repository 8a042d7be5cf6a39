/*
 * Checks what the MIDlet shows from start: the first-start path with no record store, the compass
 * canvas for a saved location, its day and night drawing, the moon's phase drawn when it stands
 * overhead, and each menu entry's help text. restart saves a location and starts the app again;
 * draw paints the canvas twice so that the queued calculation has run before the picture is read.
 * Pixel colours are compared with the alpha byte masked off.
 */
package compass;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import henson.midp.Float;
import unnamed.SunMoonCanvas;

/** Start, the compass screen, the menu's texts and the kept settings. */
public class CompassTest {
  @BeforeClass
  public static void start() { Emulator.start(); }

  /**
   * Saves a new Preferences with only the location set, restarts the MIDlet so that it reads the
   * store again, and returns the MIDlet's own Preferences.
   */
  private static Preferences restart(int latMinutes, int longMinutes) {
    Preferences preferences = new Preferences();
    preferences.LatMinutes = (short) latMinutes;
    preferences.LongMinutes = (short) longMinutes;
    preferences.Save();
    Emulator.compass.startApp();
    return Compass.getPreferences(Emulator.compass);
  }

  @Test
  public void firstStartWelcomesThenAsksForTheAirportCode() throws Exception {
    // Removes the store so the start counts as a first one; the exception when none exists is
    // ignored.
    try { RecordStore.deleteRecordStore("قطب نما"); } catch (Exception e) {}
    Emulator.compass.startApp();
    assertTrue(Emulator.current() instanceof Alert);
    Emulator.dismiss();
    assertTrue(Emulator.current() instanceof SetAirportCode);
    Emulator.press("لغو");
    assertTrue(Emulator.current() instanceof SunMoonCanvas);
  }

  @Test
  public void savedLocationStartsOnTheCompassAndIsKept() {
    Preferences preferences = restart(-2010, -4240);
    assertTrue(Emulator.current() instanceof SunMoonCanvas);
    assertEquals(-2010, preferences.LatMinutes);
    assertEquals(-4240, preferences.LongMinutes);
    // A location saved alone leaves the time offset at Short.MAX_VALUE, the 0x7fff marker UTCDate
    // reads as the phone's own offset.
    assertEquals(Short.MAX_VALUE, preferences.TimeOffset);
  }

  /** Minutes of longitude where the sun stands at its highest now, at the equator. */
  private static int noonLongitude() {
    // Minutes since midnight GMT, from the phone's clock.
    long minutesOfDay = (System.currentTimeMillis() / 60000) % 1440;
    // Each minute of time before noon is 15 arc minutes east: at 09:00, (720 - 540) × 15 = 2700,
    // that is 45° E, and the +10800 shift keeps the operand of % positive, so the result lies in
    // [-10800, 10800).
    return (int) ((720 - minutesOfDay) * 15 + 10800) % 21600 - 10800;
  }

  /**
   * Counts the pixels of one colour, ignoring alpha.
   */
  private static int count(Image image, int colour) {
    int[] rgb = new int[image.getWidth() * image.getHeight()];
    image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
    int n = 0;
    for (int i = 0; i < rgb.length; i++)
      if ((rgb[i] & 0xFFFFFF) == colour) n++;
    return n;
  }

  private static int pixel(Image image, int x, int y) {
    int[] rgb = new int[1];
    image.getRGB(rgb, 0, 1, x, y, 1, 1);
    return rgb[0] & 0xFFFFFF;
  }

  private static Image draw() {
    SunMoonCanvas canvas = (SunMoonCanvas) Emulator.current();
    Emulator.paint(canvas); // the wait message, which queues the calculation
    return Emulator.paint(canvas);
  }

  @Test
  public void compassShowsTheSunAndPrayerLineByDayAndNightColoursByNight() {
    // One minute north of the equator, as 0°, 0° counts as no location.
    Preferences preferences = restart(1, noonLongitude());
    // Set after the restart on the Preferences the MIDlet uses, so the paint below sees them.
    preferences.PrayerFocus = 3;
    preferences.ScreenTop = 2;
    Image image = draw();
    int side = Math.min(image.getWidth(), image.getHeight());
    // The top-left corner, outside the compass circle, is expected white by day and black by
    // night.
    assertEquals(0xFFFFFF, pixel(image, 0, 0));
    assertTrue(count(image, preferences.DayColour) > side * side / 5);
    // Yellow pixels are taken as the sun being drawn.
    assertTrue(count(image, 0xFFFF00) > 0);
    // The prayer heading is at the top, so its red line runs down the middle.
    int red = 0;
    for (int y = 0; y < image.getHeight(); y++)
      if (pixel(image, image.getWidth() / 2, y) == 0xFF0000) red++;
    assertTrue(red > side / 4);

    // Moves the observer 180° of longitude from noon, keeping it inside ±10800 arc minutes, so
    // that the sun is below the horizon.
    preferences = restart(1, noonLongitude() > 0 ? noonLongitude() - 10800 : noonLongitude() + 10800);
    image = draw();
    assertEquals(0, pixel(image, 0, 0));
    assertTrue(count(image, preferences.NightColour) > side * side / 5);
    assertEquals(0, count(image, 0xFFFF00));
    assertEquals(0, count(image, 0xFF0000));
  }

  @Test
  public void moonOverheadShowsItsPhase() {
    Float mjd = new UTCDate((short) 0).getMJD();
    EquitorialPosition moon = Astrometric.moonPosition(mjd).toEquitorialPosition();
    Float minutesPerRadian = new Float(10800).Div(Float.PI);
    // Places the observer under the moon: latitude equals its declination, longitude equals its
    // right ascension minus GMST, in arc minutes (10800/π per radian).
    restart((int) moon.getDeclination().Mul(minutesPerRadian).toLong(),
            (int) (moon.getRightAscension().Sub(UTCDate.GMST(mjd)).Mul(minutesPerRadian).toLong() % 21600 + 32400) % 21600 - 10800);
    Image image = draw();
    SunMoonPosition sunMoon = new SunMoonPosition(Compass.getPreferences(Emulator.compass));
    assertTrue(sunMoon.getMoonPosition().getElevation() > 85);
    SunMoonCanvas canvas = (SunMoonCanvas) Emulator.current();
    ScreenPosition centre = sunMoon.getMoonPosition().toScreenPosition(canvas, 0, false);
    ScreenPosition sun = sunMoon.getSunPosition().toScreenPosition(canvas, 0, false);
    // The moon's drawn radius, a twelfth of the shorter side but not below 8 pixels.
    int radius = Math.max(Math.min(image.getWidth(), image.getHeight()) / 12, 8);
    // The lit part is on the left, up to (2 phase - 1) radius from the centre.
    int edge = centre.x + (int) sunMoon.getMoonPhase().Mul(2).Sub(1).Mul(radius).toLong();
    int[][] samples = {{edge - 3, 0xFFFFFF}, {edge + 3, 0}};
    // The sun's disc, and its dotted line through the screen centre, are drawn over the moon.
    int cx = canvas.getWidth() / 2, cy = canvas.getHeight() / 2, dx = sun.x - cx, dy = sun.y - cy;
    for (int i = 0; i < samples.length; i++) {
      int x = samples[i][0];
      // A sample is skipped when it falls within the sun's disc (Manhattan distance up to radius +
      // 2), or within 3 pixels of the line from the screen centre through the sun, found as the
      // cross product divided by the line's length.
      boolean inSun = sunMoon.getSunPosition().getElevation() > -10 &&
        (Math.abs(x - sun.x) + Math.abs(centre.y - sun.y) <= radius + 2 ||
         Math.abs((x - cx) * dy - (centre.y - cy) * dx) < 3 * Math.hypot(dx, dy));
      // Only samples well inside the moon's disc are checked: white 3 pixels left of the edge,
      // black 3 pixels right of it.
      if (Math.abs(x - centre.x) < radius - 1 && !inSun)
        assertEquals(samples[i][1], pixel(image, x, centre.y));
    }
  }

  @Test
  public void menuShowsHelpBeforeEachSettingAndTheTexts() throws Exception {
    SunMoonCanvas canvas = (SunMoonCanvas) Emulator.current();
    Emulator.press("ورود به منو");
    OptionsMenu menu = (OptionsMenu) Emulator.current();
    // The settings screens in menu order, entries 0 to 6; each help press is expected to show a
    // non-empty alert that leads to that setting's screen when dismissed.
    Class[] settings = {SetAirportCode.class, SetLocation.class, SetTimeZone.class,
      SetDisplayOptions.class, SetOrientation.class, SetPrayerFocus.class, ShowRiseSetList.class};
    for (int i = 0; i < settings.length; i++) {
      menu.setSelectedIndex(i, true);
      Emulator.press("راهنمایی");
      assertTrue(Emulator.dismiss().length() > 0);
      assertTrue(settings[i].isInstance(Emulator.current()));
      // The menu is put back because each dismissed help alert leaves a setting screen on show.
      Emulator.display.setCurrent(menu);
    }
    // Entry 8, chosen directly, is expected to show a text containing a web address.
    menu.setSelectedIndex(8, true);
    Emulator.press(List.SELECT_COMMAND, menu);
    assertTrue(Emulator.dismiss().indexOf("www.compass.example") > 0);
    menu.setSelectedIndex(9, true);
    Emulator.press("راهنمایی");
    assertEquals("درباره", ((Alert) Emulator.current()).getTitle());
    Emulator.dismiss();
    Emulator.press("انجام");
    assertSame(canvas, Emulator.current());
  }
}
