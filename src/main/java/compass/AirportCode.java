package compass;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Looks an airport code up in the list shipped in the MIDlet jar, /airports.txt: one airport a
 * line, "ICAO IATA latitude longitude", the IATA code "---" where there is none, the position in
 * signed whole arc minutes (north and east positive).
 */
public class AirportCode {
  /**
   * A 4-letter code is an ICAO code; a 3-letter code is an IATA code or an ICAO code without its
   * first letter. Returns the EarthPosition of the one airport found, the ICAO codes of several,
   * or null for none.
   */
  public static Object find(ProgressCanvas canvas, String code) {
    InputStream in = canvas.getClass().getResourceAsStream("/airports.txt");
    Vector icaoCodes = new Vector();
    EarthPosition position = null;
    try {
      String line;
      while ((line = readLine(in)) != null) {
        String icao = line.substring(0, 4);
        if (icao.equals(code) || icao.substring(1).equals(code) || line.substring(5, 8).equals(code)) {
          String minutes = line.substring(9);
          int space = minutes.indexOf(' ');
          position = new EarthPosition(Integer.parseInt(minutes.substring(0, space)),
                                       Integer.parseInt(minutes.substring(space + 1)));
          icaoCodes.addElement(icao);
        }
      }
      in.close();
    } catch (IOException e) {}
    if (icaoCodes.size() > 1) {
      String[] codes = new String[icaoCodes.size()];
      icaoCodes.copyInto(codes);
      return codes;
    }
    return position;
  }
  /** The next line without its end, or null at the end of the list. */
  private static String readLine(InputStream in) throws IOException {
    StringBuffer line = new StringBuffer();
    int c;
    while ((c = in.read()) != -1 && c != '\n')
      line.append((char) c);
    return (c == -1 && line.length() == 0) ? null : line.toString();
  }
}
