/*
 * Carries the result of EclipticPosition.toEquitorialPosition on to SunMoonPosition's horizontal
 * conversion; both fields are set once, in the constructor, and afterwards only read.
 */
package compass;

import henson.midp.Float;

/**
 * Right ascension and declination, in radians.
 */
public class EquitorialPosition {
  private Float rightAscension;
  private Float declination;
  public EquitorialPosition(Float rightAscension, Float declination) {
    this.rightAscension = rightAscension;
    this.declination = declination;
  }
  public Float getRightAscension() { return rightAscension; }
  public Float getDeclination() { return declination; }
}
