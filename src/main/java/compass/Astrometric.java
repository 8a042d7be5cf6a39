package compass;

import henson.midp.Float;

/**
 * Low-precision geocentric positions of the sun (to about 0.01°) and of the moon (to a few arc
 * minutes), from published short series.
 */
public class Astrometric {
  /** Arc seconds in a radian. */
  private static final Float ARC = new Float(2062648062L, -4);
  /** MJD of the epoch J2000.0. */
  static final Float J2000 = new Float(515445, -1);

  public static EclipticPosition sunPosition(Float mjd) {
    Float n = mjd.Sub(J2000);
    // Mean anomaly and mean longitude in degrees, then the equation of centre.
    Float g = Float.toRadians(new Float(357528, -3).Add(n.Mul(new Float(9856003, -7))));
    Float l = new Float(28046, -2).Add(n.Mul(new Float(9856474, -7)))
                .Add(Float.sin(g).Mul(new Float(1915, -3)))
                .Add(Float.sin(g.Mul(2)).Mul(new Float(2, -2)));
    return new EclipticPosition(Float.toRadians(l), new Float(0));
  }

  public static EclipticPosition moonPosition(Float mjd) {
    Float t = mjd.Sub(J2000).Div(36525);
    Float l0 = turns(606433, 1336855225, t); // mean longitude
    Float l = turns(374897, 1325552410, t);  // moon's mean anomaly
    Float ls = turns(993133, 99997361, t);   // sun's mean anomaly
    Float d = turns(827361, 1236853086, t);  // elongation of the moon from the sun
    Float f = turns(259086, 1342227825, t);  // mean distance from the ascending node
    Float d2 = d.Mul(2);
    // Perturbations in longitude, in arc seconds
    Float dL = term(22640, l).Add(term(-4586, l.Sub(d2))).Add(term(2370, d2))
                .Add(term(769, l.Mul(2))).Add(term(-668, ls)).Add(term(-412, f.Mul(2)))
                .Add(term(-212, l.Mul(2).Sub(d2))).Add(term(-206, l.Add(ls).Sub(d2)))
                .Add(term(192, l.Add(d2))).Add(term(-165, ls.Sub(d2))).Add(term(-125, d))
                .Add(term(-110, l.Add(ls))).Add(term(148, l.Sub(ls))).Add(term(-55, f.Mul(2).Sub(d2)));
    // Latitude
    Float s = f.Add(dL.Add(term(412, f.Mul(2))).Add(term(541, ls)).Div(ARC));
    Float h = f.Sub(d2);
    Float n = term(-526, h).Add(term(44, l.Add(h))).Add(term(-31, h.Sub(l)))
                .Add(term(-23, ls.Add(h))).Add(term(11, h.Sub(ls)))
                .Add(term(-25, f.Sub(l.Mul(2)))).Add(term(21, f.Sub(l)));
    return new EclipticPosition(l0.Add(dL.Div(ARC)), term(18520, s).Add(n).Div(ARC));
  }

  /** 2π (a + b t), with a and b in millionths of a turn. */
  private static Float turns(long a, long b, Float t) {
    return new Float(a, -6).Add(t.Mul(new Float(b, -6))).Mul(Float.PImul2);
  }

  private static Float term(long coefficient, Float angle) {
    return Float.sin(angle).Mul(coefficient);
  }
}
