package compass;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import henson.midp.Float;

/**
 * The current instant, from the phone's clock, with the time offset chosen in the settings.
 */
public class UTCDate {
  private long millis;
  private short timeOffset;
  public UTCDate(short timeOffset) {
    millis = System.currentTimeMillis();
    this.timeOffset = timeOffset;
  }
  /**
   * Minutes east of GMT. The 0x7fff marker (Auto) stands for the phone's own raw offset.
   */
  public int getMinutesOffset() {
    if (timeOffset == 0x7fff)
      return TimeZone.getDefault().getRawOffset() / 60000;
    return timeOffset;
  }
  /**
   * Modified Julian Date with the fraction of the day; MJD 40587 is 1970-01-01 0h UT.
   */
  public Float getMJD() {
    return new Float(millis).Div(86400000L).Add(40587);
  }
  /**
   * Greenwich mean sidereal time in radians, 0 to 2π.
   */
  public static Float GMST(Float mjd) {
    // 280.46061837° + 360.98564736629° per day since J2000.0 (MJD 51544.5), in turns.
    Float turns = mjd.Sub(Astrometric.J2000).Mul(new Float(36098564736629L, -11))
                     .Add(new Float(28046061837L, -8)).Div(360);
    return turns.Sub(Float.floor(turns)).Mul(Float.PImul2);
  }
  public String toString() {
    Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    c.setTime(new Date(millis));
    return c.get(Calendar.YEAR) + "-" + twoDigits(c.get(Calendar.MONTH) + 1) + "-" +
           twoDigits(c.get(Calendar.DAY_OF_MONTH)) + " " + twoDigits(c.get(Calendar.HOUR_OF_DAY)) +
           ":" + twoDigits(c.get(Calendar.MINUTE));
  }
  private static String twoDigits(int n) {
    return (n < 10 ? "0" : "") + n;
  }
}
