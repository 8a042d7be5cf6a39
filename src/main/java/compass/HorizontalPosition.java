package compass;

import javax.microedition.lcdui.Canvas;

import henson.midp.Float;

/**
 * Azimuth (clockwise from north) and elevation, in degrees.
 */
public class HorizontalPosition {
  private Float azimuth;
  private Float elevation;
  public HorizontalPosition(int azimuth, int elevation) {
    this(new Float(azimuth), new Float(elevation));
  }
  public HorizontalPosition(Float azimuth, Float elevation) {
    this.azimuth = azimuth;
    this.elevation = elevation;
  }
  public int getAzimuth() { return (int) azimuth.toLong(); }
  public void setAzimuth(int azimuth) { this.azimuth = new Float(azimuth); }
  public int getElevation() { return (int) elevation.toLong(); }
  public void setElevation(int elevation) { this.elevation = new Float(elevation); }
  public Float getAzimuthFloat() { return azimuth; }
  public Float getElevationFloat() { return elevation; }
  /**
   * The horizon lies on the canvas's outer ring and the zenith at its centre, turned so that
   * offsetAzimuth is at the top. Seen from below (screenDown), east and west swap sides.
   */
  public ScreenPosition toScreenPosition(Canvas canvas, int offsetAzimuth, boolean screenDown) {
    int centreX = canvas.getWidth() / 2;
    int centreY = canvas.getHeight() / 2;
    Float radius = new Float(Math.min(centreX, centreY)).Mul(new Float(90).Sub(elevation)).Div(90);
    Float angle = Float.toRadians(azimuth.Sub(offsetAzimuth));
    Float dx = radius.Mul(Float.sin(angle));
    ScreenPosition position = new ScreenPosition();
    position.x = centreX + (int) (screenDown ? dx.Neg() : dx).toLong();
    position.y = centreY - (int) radius.Mul(Float.cos(angle)).toLong();
    return position;
  }
}
