/*
 * Checks the astronomy at three levels: the Astrometric series, GMST and the
 * ecliptic-to-equatorial turn against reference angles; RiseSetTime against tabulated times; and
 * the details alert, opened from the menu, against an independent double-precision computation
 * written in this class. All tests share one OptionsMenu and the MIDlet's own Preferences, and
 * each test sets the location fields it needs before opening a screen.
 */
package compass;

import static org.junit.Assert.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.BeforeClass;
import org.junit.Test;

import henson.midp.Float;
import unnamed.SunMoonCanvas;

/**
 * Rise and set times, the details screen and the sky model beneath them, against reference
 * figures computed apart from the app (Astronomy Engine) and against a separate computation here.
 */
public class AstronomyTest {
  /**
   * Built once, over the screen on show at start, and reopened by open for each check.
   */
  private static OptionsMenu menu;
  private static Preferences preferences;

  @BeforeClass
  public static void start() {
    Emulator.start();
    preferences = Compass.getPreferences(Emulator.compass);
    menu = new OptionsMenu(Emulator.display, Emulator.display.getCurrent(), preferences);
  }

  /**
   * Selects an entry and presses the list's implicit select command, as choosing it on the phone
   * would.
   */
  private static void open(List list, int item) {
    Emulator.display.setCurrent(list);
    list.setSelectedIndex(item, true);
    Emulator.press(List.SELECT_COMMAND, list);
  }

  /**
   * Turns "HH:MM" into minutes of the day, so "07:08" gives 428; the tolerances below compare
   * these counts.
   */
  private static int minutes(String time) {
    return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
  }

  @Test
  public void riseSetListShowsLocalTimes() {
    preferences.LatMinutes = 2141;
    preferences.LongMinutes = 3079;
    // 210 minutes, that is, 3 h 30 min east of GMT.
    preferences.TimeOffset = 210;
    open(menu, 6);
    List list = (List) Emulator.current();
    open(list, 0);
    String text = Emulator.dismiss();
    assertTrue(text, text.matches("آغاز: \\d\\d:\\d\\dگذر: \\d\\d:\\d\\d میزان: \\d\\d:\\d\\d"));
    assertSame(list, Emulator.current());
    open(list, 1);
    // The moon entry may show the text used for "no event" in place of either time.
    assertTrue(Emulator.dismiss().matches("آغاز: (\\d\\d:\\d\\d|هرگز) میزان: (\\d\\d:\\d\\d|هرگز)"));
    open(list, 4);
    assertTrue(Emulator.dismiss().matches("آغاز: \\d\\d:\\d\\dپایان: \\d\\d:\\d\\d"));
  }

  @Test
  public void riseSetTimesAgreeWithReferenceTables() {
    // Tehran, 35°41' N 51°19' E, 2026-12-17 (MJD 61391) at GMT+03:30.
    String[][] expected = {{"07:08", "16:53"}, {"12:00", "هرگز"}, {"06:39", "17:21"},
                           {"06:07", "17:53"}, {"05:36", "18:24"}};
    for (int type = 0; type < expected.length; type++) {
      // Arguments are the type, the MJD (61391.5 here), the offset in hours (3.5, matching 210
      // minutes) and the position in arc minutes.
      RiseSetTime times = new RiseSetTime(type, new Float(61391).Add(new Float(5, -1)),
                                          new Float(35, -1), new EarthPosition(2141, 3079));
      assertTrue(Math.abs(minutes(times.getRiseString()) - minutes(expected[type][0])) <= 2);
      if (type == RiseSetTime.MOONRISESET)
        assertEquals(expected[type][1], times.getSetString());
      else
        assertTrue(Math.abs(minutes(times.getSetString()) - minutes(expected[type][1])) <= 2);
    }
    // The transit check passes the whole day, 61391, rather than 61391.5.
    assertTrue(Math.abs(minutes(new RiseSetTime(0, new Float(61391), new Float(35, -1),
      new EarthPosition(2141, 3079)).getTransitString()) - minutes("12:01")) <= 2);
    // Los Angeles at GMT: the sun sets (00:46) before it rises (14:53) on the same GMT day.
    assertTrue(Math.abs(minutes(new RiseSetTime(0, new Float(61391), new Float(0),
      new EarthPosition(2043, -7095)).getTransitString()) - minutes("19:49")) <= 2);
    // Polar night at 78° N: the sun neither rises nor sets.
    RiseSetTime polar = new RiseSetTime(0, new Float(61391), new Float(1), new EarthPosition(4680, 900));
    assertEquals("هرگز", polar.getRiseString());
    assertEquals("هرگز", polar.getSetString());
    assertEquals("هرگز", polar.getTransitString());
  }

  @Test
  public void skyModelAgreesWithReferenceFigures() {
    // MJD, sun longitude, moon longitude and latitude, sidereal time, moon RA and declination (°)
    double[][] reference = {{51544.5, 280.369, 223.324, 5.171, 280.457, 222.452, -10.901},
                            {63000.75, 53.757, 335.989, 5.240, 142.287, 335.837, -4.436}};
    for (int i = 0; i < reference.length; i++) {
      // The reference MJD is scaled by 100 into a long because Float is built from a whole number
      // and a decimal exponent: 63000.75 becomes 6300075, then divided by 100.
      Float mjd = new Float((long) (reference[i][0] * 100)).Div(100);
      EclipticPosition moon = Astrometric.moonPosition(mjd);
      EquitorialPosition moonEq = moon.toEquitorialPosition();
      assertAngle(reference[i][1], Astrometric.sunPosition(mjd).getLongitude(), 0.01);
      assertAngle(reference[i][2], moon.getLongitude(), 0.1);
      assertAngle(reference[i][3], moon.getLatitude(), 0.05);
      assertAngle(reference[i][4], UTCDate.GMST(mjd), 0.01);
      assertAngle(reference[i][5], moonEq.getRightAscension(), 0.1);
      assertAngle(reference[i][6], moonEq.getDeclination(), 0.05);
    }
  }

  /** Asserts an angle in radians, to the degree figure given, whatever turn it is on. */
  private static void assertAngle(double degrees, Float radians, double delta) {
    // Radians times 180000000/π gives millionths of a degree as a long, then a double in degrees.
    double d = radians.Mul(180000000).Div(Float.PI).toLong() / 1e6;
    // Wraps the difference into [-180, 180), so a result off by whole turns counts as equal: d =
    // -79.631 against 280.369 differs by -360, which wraps to 0.
    assertEquals(0, ((d - degrees) % 360 + 540) % 360 - 180, delta);
  }

  @Test
  public void screenPositionsTurnAndMirror() {
    SunMoonCanvas canvas = new SunMoonCanvas(Emulator.display, Emulator.compass, preferences);
    int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2, r = Math.min(x, y);
    // With elevation 45 the radius is r (90 - 45) / 90 = r / 2, and azimuth 180 gives cos π = -1,
    // so y = centre + r / 2.
    int[][] cases = { // azimuth, elevation, top azimuth, earth view (1), x, y
      {90, 0, 0, 0, x + r, y}, {90, 0, 0, 1, x - r, y}, {90, 0, 90, 0, x, y - r},
      {180, 45, 0, 0, x, y + r / 2}, {0, 90, 0, 0, x, y}};
    for (int i = 0; i < cases.length; i++) {
      ScreenPosition p = new HorizontalPosition(cases[i][0], cases[i][1])
        .toScreenPosition(canvas, cases[i][2], cases[i][3] == 1);
      // A tolerance of 1 pixel absorbs toLong's truncation of sin and cos products near zero.
      assertEquals(cases[i][4], p.x, 1);
      assertEquals(cases[i][5], p.y, 1);
    }
  }

  private static double number(String text, String label) {
    // Matches the label, a colon and a space, then an optional minus sign, digits and at most one
    // decimal digit; the assert names the label that was missing.
    Matcher m = Pattern.compile(label + ": (-?\\d+(\\.\\d)?)").matcher(text);
    assertTrue(label, m.find());
    return Double.parseDouble(m.group(1));
  }

  /** Azimuth and altitude (°) for ecliptic coordinates (°), by Meeus's formulas. */
  private static double[] sky(double lambda, double beta, double mjd, double lat, double lon) {
    double t = (mjd - 51544.5) / 36525, e = Math.toRadians(23.439291 - 0.0130042 * t);
    double l = Math.toRadians(lambda), b = Math.toRadians(beta);
    // Right ascension from ecliptic longitude and latitude, with an obliquity that drifts with t.
    double ra = Math.atan2(Math.sin(l) * Math.cos(e) - Math.tan(b) * Math.sin(e), Math.cos(l));
    double dec = Math.asin(Math.sin(b) * Math.cos(e) + Math.cos(b) * Math.sin(e) * Math.sin(l));
    // Hour angle in radians, sidereal time plus east longitude minus right ascension; it is not
    // reduced to one turn, as only its sine and cosine are used.
    double h = Math.toRadians(280.46061837 + 360.98564736629 * (mjd - 51544.5) + lon) - ra;
    double f = Math.toRadians(lat);
    double alt = Math.asin(Math.sin(f) * Math.sin(dec) + Math.cos(f) * Math.cos(dec) * Math.cos(h));
    // The atan2 result counts from the south; adding π measures it from the north, in the range 0
    // to 2π.
    double az = Math.atan2(Math.sin(h), Math.cos(h) * Math.sin(f) - Math.tan(dec) * Math.cos(f)) + Math.PI;
    return new double[] {Math.toDegrees(az), Math.toDegrees(alt)};
  }

  @Test
  public void detailsAgreeWithASeparateComputation() {
    preferences.LatMinutes = 2141;
    preferences.LongMinutes = 3079;
    preferences.PrayerFocus = 3;
    // MJD of the present moment, and t in Julian centuries since J2000.0.
    double mjd = System.currentTimeMillis() / 86400000.0 + 40587, t = (mjd - 51544.5) / 36525;
    open(menu, 7);
    String text = Emulator.dismiss();
    assertSame(menu, Emulator.current());
    // Only the date part, the first ten characters of UTCDate.toString, is compared.
    assertTrue(text, text.startsWith("GMT: " + new UTCDate((short) 0).toString().substring(0, 10)));
    // The sun, by Meeus's low-precision series
    double m = Math.toRadians(357.52911 + 35999.05029 * t);
    double sunLongitude = 280.46646 + 36000.76983 * t + (1.914602 - 0.004817 * t) * Math.sin(m)
                          + 0.019993 * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m) - 0.00569;
    double[] sun = sky(sunLongitude, 0, mjd, 2141 / 60.0, 3079 / 60.0);
    assertEquals(sun[0], number(text, "Sun azimuth"), 0.3);
    assertEquals(sun[1], number(text, "Sun altitude"), 0.3);
    // The moon, by the largest terms of Meeus's lunar series
    double d = Math.toRadians(297.8501921 + 445267.1114034 * t);
    double mm = Math.toRadians(134.9633964 + 477198.8675055 * t);
    double f = Math.toRadians(93.2720950 + 483202.0175233 * t);
    double moonLongitude = 218.3164477 + 481267.88123421 * t + 6.289 * Math.sin(mm)
      + 1.274 * Math.sin(2 * d - mm) + 0.658 * Math.sin(2 * d) + 0.214 * Math.sin(2 * mm)
      - 0.186 * Math.sin(m) - 0.114 * Math.sin(2 * f);
    double[] moon = sky(moonLongitude, 5.128 * Math.sin(f), mjd, 2141 / 60.0, 3079 / 60.0);
    assertEquals(moon[1], number(text, "Moon altitude"), 0.7);
    // The azimuth difference is wrapped like assertAngle's, and its tolerance grows as
    // 1/cos(altitude), since near the zenith a small error in position moves the azimuth a long
    // way.
    assertEquals(0, (number(text, "Moon azimuth") - moon[0] + 540) % 360 - 180,
                 0.7 / Math.cos(Math.toRadians(moon[1])));
    double phase = (1 - Math.cos(Math.toRadians(moonLongitude - sunLongitude))) / 2;
    assertEquals(phase * 100, number(text, "Moon phase"), 2);
    // The heading of Mecca, 21°25' N 39°50' E, on the great circle
    double f1 = Math.toRadians(2141 / 60.0), f2 = Math.toRadians(21 + 25 / 60.0);
    double dl = Math.toRadians(39 + 50 / 60.0 - 3079 / 60.0);
    // From Tehran, dl is negative and the denominator is about -0.236, so atan2 lands near -142°;
    // adding 360 gives about 218°, the form the details screen is compared in.
    double qibla = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(f2),
      Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl))) + 360;
    assertEquals(qibla, number(text, "Prayer focus"), 1);
    // At the longitude where the sun stands half a degree below the horizon, its altitude keeps
    // its sign.
    int below = 0;
    // Scans every whole arc minute of longitude at the equator for the place where the sun's
    // altitude is nearest -0.5°; below keeps the best longitude so far.
    for (int lon = -10800; lon < 10800; lon++)
      if (Math.abs(sky(sunLongitude, 0, mjd, 0, lon / 60.0)[1] + 0.5)
          < Math.abs(sky(sunLongitude, 0, mjd, 0, below / 60.0)[1] + 0.5)) below = lon;
    preferences.LatMinutes = 0;
    preferences.LongMinutes = (short) below;
    open(menu, 7);
    // With a tolerance of 0.4 the shown altitude must fall between -0.9 and -0.1, so it stays
    // below zero.
    assertEquals(-0.5, number(Emulator.dismiss(), "Sun altitude"), 0.4);
  }
}
