package compass;

import henson.midp.Float;

/**
 * Where the sun and the moon stand in the sky now, for the saved location, the moon's phase and
 * the heading of the chosen prayer focus.
 */
public class SunMoonPosition {
  /** The prayer focuses in the order of SetPrayerFocus: Bahjí, Jerusalem, Mecca. */
  private static final EarthPosition[] prayerFocuses = {
    new EarthPosition(32, 57, 35, 5),
    new EarthPosition(31, 47, 35, 14),
    new EarthPosition(21, 25, 39, 50)};
  private UTCDate utcDate;
  private HorizontalPosition sunPosition;
  private HorizontalPosition moonPosition;
  private Float moonPhase;
  private EarthHeading prayerHeading;

  public SunMoonPosition(Preferences preferences) {
    utcDate = new UTCDate(preferences.TimeOffset);
    Float mjd = utcDate.getMJD();
    EarthPosition position = new EarthPosition(preferences.LatMinutes, preferences.LongMinutes);
    Float latitude = Float.toRadians(position.getLatitude());
    Float siderealTime = UTCDate.GMST(mjd).Add(Float.toRadians(position.getLongitude()));
    EclipticPosition sun = Astrometric.sunPosition(mjd);
    EclipticPosition moon = Astrometric.moonPosition(mjd);
    sunPosition = toHorizontal(sun.toEquitorialPosition(), siderealTime, latitude);
    moonPosition = toHorizontal(moon.toEquitorialPosition(), siderealTime, latitude);
    // Illuminated fraction (1 - cos e) / 2, e being the moon's elongation from the sun.
    moonPhase = new Float(1).Sub(Float.cos(moon.getLatitude()).Mul(
                Float.cos(moon.getLongitude().Sub(sun.getLongitude())))).Div(2);
    if (preferences.PrayerFocus != 0)
      prayerHeading = position.toEarthHeading(prayerFocuses[preferences.PrayerFocus - 1]);
  }
  public UTCDate getUTCDate() { return utcDate; }
  public HorizontalPosition getSunPosition() { return sunPosition; }
  public HorizontalPosition getMoonPosition() { return moonPosition; }
  public Float getMoonPhase() { return moonPhase; }
  /** null when no prayer focus is chosen. */
  public EarthHeading getPrayerHeading() { return prayerHeading; }

  private static HorizontalPosition toHorizontal(EquitorialPosition eqPos, Float siderealTime, Float latitude) {
    Float hourAngle = siderealTime.Sub(eqPos.getRightAscension());
    Float sinDec = Float.sin(eqPos.getDeclination());
    Float cosDec = Float.cos(eqPos.getDeclination());
    Float sinLat = Float.sin(latitude);
    Float cosLat = Float.cos(latitude);
    Float cosHA = Float.cos(hourAngle);
    Float elevation = Float.asin(sinLat.Mul(sinDec).Add(cosLat.Mul(cosDec).Mul(cosHA)));
    Float azimuth = Float.atan2(Float.sin(hourAngle).Mul(cosDec).Neg(),
                                sinDec.Mul(cosLat).Sub(cosDec.Mul(sinLat).Mul(cosHA)));
    if (azimuth.Less(0))
      azimuth = azimuth.Add(Float.PImul2);
    Float radiansPerDegree = Float.PI.Div(180);
    return new HorizontalPosition(azimuth.Div(radiansPerDegree), elevation.Div(radiansPerDegree));
  }
}
