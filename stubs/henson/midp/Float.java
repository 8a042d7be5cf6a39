// Stand-in for henson.midp.Float, the outside fixed/floating-point library for phones, which no
// registry serves. It keeps the value in a Java double and has only the members the app calls.
package henson.midp;

/**
 * Arithmetic and math methods compute on the held double and return a new Float, leaving the
 * receiver unchanged, so results follow double rounding and Java's rules for division by zero and
 * out-of-range asin or acos.
 */
public class Float
{
  public static final Float PI = new Float(Math.PI);
  public static final Float PImul2 = new Float(2 * Math.PI);
  private final double value;

  private Float(double value) { this.value = value; }
  public Float(long value) { this.value = value; }
  /** mantissa * 10^exponent, so new Float(5, -1) is 0.5. */
  public Float(long mantissa, long exponent)
  {
    value = exponent < 0 ? mantissa / Math.pow(10, -exponent) : mantissa * Math.pow(10, exponent);
  }

  public Float Add(Float f) { return new Float(value + f.value); }
  public Float Add(long l) { return new Float(value + l); }
  public Float Sub(Float f) { return new Float(value - f.value); }
  public Float Sub(long l) { return new Float(value - l); }
  public Float Mul(Float f) { return new Float(value * f.value); }
  public Float Mul(long l) { return new Float(value * l); }
  public Float Div(Float f) { return new Float(value / f.value); }
  public Float Div(long l) { return new Float(value / l); }
  public Float Neg() { return new Float(-value); }
  public boolean Less(Float f) { return value < f.value; }
  public boolean Less(long l) { return value < l; }
  public boolean Great(Float f) { return value > f.value; }
  /** The whole part, toward zero. */
  public long toLong() { return (long) value; }

  public static Float Int(Float f) { return new Float((double) (long) f.value); }
  public static Float Frac(Float f) { return new Float(f.value - (long) f.value); }
  public static Float abs(Float f) { return new Float(Math.abs(f.value)); }
  public static Float floor(Float f) { return new Float(Math.floor(f.value)); }
  public static Float sin(Float f) { return new Float(Math.sin(f.value)); }
  public static Float cos(Float f) { return new Float(Math.cos(f.value)); }
  public static Float asin(Float f) { return new Float(Math.asin(f.value)); }
  public static Float acos(Float f) { return new Float(Math.acos(f.value)); }
  public static Float atan2(Float y, Float x) { return new Float(Math.atan2(y.value, x.value)); }
  public static Float sqrt(Float f) { return new Float(Math.sqrt(f.value)); }
  public static Float toRadians(Float f) { return new Float(Math.toRadians(f.value)); }
}
