/*
 * Finds, for one local day, when the sun or moon crosses a chosen altitude, and formats the
 * results as hh:mm text. The constructor samples the body's altitude hourly from local midnight,
 * fits a parabola through each run of three samples, and records any crossing as a rise or set in
 * hours after midnight. The getters read those hours, or print the no-event word when none was
 * found.
 */
package compass;

import henson.midp.Float;

public class RiseSetTime
{
	public static final int SUNRISESET = 0;
	public static final int MOONRISESET = 1;
	public static final int CIVILIANTWILIGHT = 2;
	public static final int NAUTICALTWILIGHT = 3;
	public static final int ASTRONOMICALTWILIGHT = 4;
  /**
   * Sines of the threshold altitudes, indexed by the type constants: -50/60 and 8/60 of a degree
   * for sun and moon, then -6, -12 and -18 degrees for the twilights.
   */
  private static final Float[] altitudeThresholds = {
  	Float.sin(Float.toRadians(new Float(-50).Div(60))),
  	Float.sin(Float.toRadians(new Float(8).Div(60))),
  	Float.sin(Float.toRadians(new Float(-6))),
  	Float.sin(Float.toRadians(new Float(-12))),
  	Float.sin(Float.toRadians(new Float(-18)))};
  private Float riseTime;
  private Float setTime;
  private boolean hasRise;
  private boolean hasSet;
  private boolean initiallyAbove;

  public RiseSetTime(int riseSetType, Float mjd, Float timeZone, EarthPosition position)
  {
    int roots;
    int i = 1;
    Float longitude = Float.toRadians(position.getLongitude());
    Float latitude = Float.toRadians(position.getLatitude());
    Float cosLatitude = Float.cos(latitude);
    Float sinLatitude = Float.sin(latitude);
    Float x1 = new Float(0);
    Float x2 = new Float(0);
    // MJD of local midnight: shift to local time, floor, shift back. For mjd 100.9 and timeZone
    // 3.5 this gives 101 minus 0.1458, about 100.854.
    Float mDay0 = Float.floor(mjd.Add(timeZone.Div(24))).Sub(timeZone.Div(24));
    Float leftSample = altitudeAt(riseSetType, mDay0, i - 1,
                           longitude, cosLatitude, sinLatitude).Sub(altitudeThresholds[riseSetType]);
    initiallyAbove = leftSample.Great(new Float(0));
    hasRise = false;
    hasSet = false;
     // Each pass covers hours i-1 to i+1, with i running 1, 3, ..., 23, and reuses the right
     // sample as the next left one; it stops after hour 24 or once both a rise and a set are
     // known.
     do
    {
      Float middleSample = altitudeAt(riseSetType, mDay0, i,
                               longitude, cosLatitude, sinLatitude).Sub(altitudeThresholds[riseSetType]);
      Float rightSample = altitudeAt(riseSetType, mDay0, i + 1,
                               longitude, cosLatitude, sinLatitude).Sub(altitudeThresholds[riseSetType]);
         roots = 0;
      // Fit a parabola through the three samples and find its roots
      Float a = rightSample.Add(leftSample).Div(2).Sub(middleSample);
      Float b = rightSample.Sub(leftSample).Div(2);
      Float c = middleSample;
      Float xe = b.Div(a.Mul(-2));
      Float ye = a.Mul(xe).Add(b).Mul(xe).Add(c);
      Float d = b.Mul(b).Sub(a.Mul(c).Mul(4));
      if (!d.Less(new Float(0)))
      {
        Float dx = Float.sqrt(d).Div(Float.abs(a)).Div(2);
        x1 = xe.Sub(dx);
        x2 = xe.Add(dx);
        if (!Float.abs(x1).Great(new Float(1)))
          roots++;
        if (!Float.abs(x2).Great(new Float(1)))
          roots++;
        // When only x2 lies in the interval, it is copied into x1 so the single-root branch reads
        // it.
        if (x1.Less(new Float(-1)))
          x1 = x2;
      }
	    if (roots == 1)
      {
        // A single crossing is a rise if the interval starts below the threshold, otherwise a set.
        if (leftSample.Less(new Float(0)))
        {
          riseTime = x1.Add(new Float(i));
          hasRise = true;
        }
        else
        {
          setTime = x1.Add(new Float(i));
          hasSet = true;
        }
      }
      if (roots == 2)
      {
        // A vertex below zero means the curve dips under the threshold inside the interval, so it
        // sets first at x1 and rises at x2.
        if (ye.Less(new Float(0)))
        {
          riseTime = x2.Add(new Float(i));
          setTime = x1.Add(new Float(i));
        }
        else
        {
          riseTime = x1.Add(new Float(i));
          setTime = x2.Add(new Float(i));
        }
        hasRise = true;
        hasSet = true;
      }
      leftSample = rightSample;
      i += 2;
    }
    while ((i != 25) && !(hasRise && hasSet));
  }
  public String getRiseString()
  {
    if (this.hasRise)
        return formatTime(riseTime);
      else
    	return "هرگز";
  }
  public String getSetString()
  {
    if (this.hasSet)
      return formatTime(setTime);
    else
      return "هرگز";
  }
  /**
   * Transit is taken as the midpoint of the rise and set hours. When the set comes first, that
   * midpoint is the lower transit, and the upper one is 12 hours from it.
   */
  public String getTransitString()
  {
    if (this.hasRise && this.hasSet)
    {
      Float transit = riseTime.Add(setTime).Div(2);
      // For rise 20 and set 8 the midpoint is 14, which becomes 2 and prints as 02:00.
      if (setTime.Less(riseTime))
        transit = transit.Add(transit.Less(12) ? 12 : -12);
      return formatTime(transit);
    }
    else
      return "هرگز";
  }
  private static Float altitudeAt(int riseSetType, Float mDay0, int interval,
                                  Float longitude, Float cosLatitude, Float sinLatitude)
  {
    // Returns the sine of the altitude at the given hour after local midnight; every twilight type
    // uses the sun's position.
    Float tDay = mDay0.Add((new Float(interval)).Div(24));
    EclipticPosition position;
    if (riseSetType == MOONRISESET)
      position = Astrometric.moonPosition(tDay);
    else
      position = Astrometric.sunPosition(tDay);
    EquitorialPosition eqPos = position.toEquitorialPosition();
    Float tSid = UTCDate.GMST(tDay).Add(longitude);
    Float hA = tSid.Sub(eqPos.getRightAscension());
    return sinLatitude.Mul(Float.sin(eqPos.getDeclination())).Add(
           cosLatitude.Mul(Float.cos(eqPos.getDeclination())).Mul(Float.cos(hA)));
  }
  private static String formatTime(Float time)
  {
    // Works in whole minutes before splitting into hours and minutes, so 6.9 hours becomes 414
    // minutes and prints as 06:54.
    time = Float.abs(Float.floor(time.Mul(60).Add((new Float(5, -1)))).Div(60).Add((new Float(1, -5))));
    int hours = (int) time.toLong();
    int minutes = (int) time.Sub(new Float(hours)).Mul(60).toLong();
    String hs;
    if (hours < 10) hs = ("0" + hours);
    else hs = ("" + hours);
    String ms;
    if (minutes < 10) ms = ("0" + minutes);
    else ms = ("" + minutes);
    return hs + ":" + ms;
  }
}
