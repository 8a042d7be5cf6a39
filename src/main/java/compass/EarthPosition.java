/*
 * Holds a position as latitude and longitude in degrees using the henson.midp Float type, built
 * from total minutes or from degrees plus minutes. It converts back to whole minutes for storage
 * and for degree-minute strings. toEarthHeading combines the haversine distance with the law of
 * cosines to give a bearing in degrees and a distance in kilometres.
 */
package compass;

import henson.midp.Float;

public class EarthPosition {
  private Float latitude;
  private Float longitude;
  public EarthPosition(int latMinutes, int longMinutes) {
    latitude = new Float(latMinutes).Div(60);
    longitude = new Float(longMinutes).Div(60);
  }
  public EarthPosition(int latDegrees, int latMinutes, int longDegrees, int longMinutes) {
    // Minutes take the sign of the degrees, so -33° 52' gives -33 + 52/-60 ≈ -33.87°.
    latitude = (new Float(latDegrees)).Add(new Float(latMinutes).Div(latDegrees < 0 ? -60 : 60));
    longitude = (new Float(longDegrees)).Add(new Float(longMinutes).Div(longDegrees < 0 ? -60 : 60));
  }
  public int latTotalMinutes() {
    return (int)(Float.Int(latitude.Mul(60)).toLong());
  }
  public int longTotalMinutes() {
    return (int)(Float.Int(longitude.Mul(60)).toLong());
  }
  public Float getLatitude() { return latitude; }
  public Float getLongitude() { return longitude; }
  public String latString() {
    // Degrees and minutes print without sign, and the suffix carries it instead: -2151 total
    // minutes gives 35° 51' with the negative label.
    return Math.abs(latTotalMinutes() / 60) + "\u00b0 " +
    Math.abs(latTotalMinutes()) % 60 + "' " +
    (latTotalMinutes() < 0 ? "\u062c\u0646\u0648\u0628" : "\u0634\u0645\u0627\u0644");
  }
  public String longString() {
    return Math.abs(longTotalMinutes() / 60) + "\u00b0 " +
    Math.abs(longTotalMinutes()) % 60 + "' " +
    (longTotalMinutes() < 0 ? "\u063a\u0631\u0628" : "\u0634\u0631\u0642");
  }
  public String toString() {
    return latString() + "\n" + longString();
  }
  public EarthHeading toEarthHeading(EarthPosition toPos) {
    Float radiansPerDegree = Float.PI.Div(180);
    Float lat1 = Float.toRadians(latitude);
    Float lat2 = (new Float(toPos.latTotalMinutes())).Div(60).Mul(radiansPerDegree);
    Float lon1 = Float.toRadians(longitude.Neg());
    Float lon2 = (new Float(toPos.longTotalMinutes())).Div(60).Mul(radiansPerDegree).Neg();
    // Haversine Formula
    Float d1 = Float.sin(lat1.Sub(lat2).Div(2));
    Float d2 = Float.sin(lon1.Sub(lon2).Div(2));
    Float d = Float.asin(Float.sqrt(d1.Mul(d1).Add(Float.cos(lat1).Mul(Float.cos(lat2)).Mul(d2.Mul(d2))))).Mul(2);
    // Cosines Formula
    Float heading;
    // Longitudes were negated above, so a negative sine here means the destination lies east. For
    // example, from 0°,0° to 0°,90°E, d = π/2 and sin(lon2 - lon1) = -1, giving acos(0) = π/2, a
    // heading of 90°.
    if (Float.sin(lon2.Sub(lon1)).Less(0))
      heading = Float.acos((Float.sin(lat2).Sub(Float.sin(lat1).Mul(Float.cos(d)))).Div(
                  Float.sin(d).Mul(Float.cos(lat1))));
    else
      heading = Float.PImul2.Sub(Float.acos((Float.sin(lat2).Sub(Float.sin(lat1).Mul(Float.cos(d)))).Div(
                  Float.sin(d).Mul(Float.cos(lat1)))));
    // 6371 is the Earth's mean radius in km, so d = π/2 becomes about 10007 km.
    return new EarthHeading((int)heading.Div(radiansPerDegree).toLong(),
                            (int)d.Mul(6371).toLong());
  }
}
