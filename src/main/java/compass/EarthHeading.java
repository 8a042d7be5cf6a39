package compass;

/**
 * A heading in degrees clockwise from north and a distance in km, as toEarthHeading finds them.
 */
public class EarthHeading {
  private int heading;
  private int distance;
  public EarthHeading(int heading, int distance) {
    this.heading = heading;
    this.distance = distance;
  }
  public int getHeading() { return heading; }
}
