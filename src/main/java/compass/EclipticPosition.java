package compass;

import henson.midp.Float;

/**
 * Geocentric ecliptic longitude and latitude, in radians.
 */
public class EclipticPosition {
  /** Obliquity of the ecliptic, 23.4393°, in radians. */
  private static final Float obliquity = Float.toRadians(new Float(234393, -4));
  private Float longitude;
  private Float latitude;
  public EclipticPosition(Float longitude, Float latitude) {
    this.longitude = longitude;
    this.latitude = latitude;
  }
  public Float getLongitude() { return longitude; }
  public Float getLatitude() { return latitude; }
  public EquitorialPosition toEquitorialPosition() {
    Float sinE = Float.sin(obliquity);
    Float cosE = Float.cos(obliquity);
    Float cosB = Float.cos(latitude);
    Float sinB = Float.sin(latitude);
    Float sinL = Float.sin(longitude);
    // Rotate the unit vector about the equinox direction by the obliquity.
    Float x = cosB.Mul(Float.cos(longitude));
    Float y = cosE.Mul(cosB).Mul(sinL).Sub(sinE.Mul(sinB));
    Float z = sinE.Mul(cosB).Mul(sinL).Add(cosE.Mul(sinB));
    return new EquitorialPosition(Float.atan2(y, x), Float.asin(z));
  }
}
