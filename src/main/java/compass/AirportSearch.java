/*
 * Runs one airport-code lookup and turns its outcome into a screen change. run branches on what
 * AirportCode.find hands back. With null, an error alert returns to the previous screen. With an
 * EarthPosition, the position is saved into Preferences and confirmed before the next screen. With
 * an array of codes, an alert leads to an AirportDisambiguate list of them.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class AirportSearch
  extends ProgressCanvas {
  private Displayable previousScreen;
  private Displayable nextScreen;
  private Preferences preferences;
  private String airportCode;
  /**
   * previous is where a failed lookup returns. next is where a successful or ambiguous lookup
   * continues.
   */
  public AirportSearch(Display d, Displayable previous, Displayable next, Preferences prefs, String airportCode) {
    super(d);
    previousScreen = previous;
    nextScreen = next;
    preferences = prefs;
    this.airportCode = airportCode;
  }
  public void run() {
    Object result = AirportCode.find(this, airportCode);
    if (result == null) {
      Alert alert = new Alert("\u0641\u0631\u0648\u062f\u06af\u0627\u0647 \u0634\u0646\u0627\u0633\u0627\u06cc\u06cc \u0646\u0634\u062f !");
      alert.setTimeout(Alert.FOREVER);
      alert.setType(AlertType.ERROR);
      // The first sentence, which quotes the code, is added only when the code is non-empty. The
      // general hint is always appended.
      alert.setString((airportCode.length() > 0 ? "\u06a9\u062f \u0641\u0631\u0648\u062f\u06af\u0627\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631  " + "\"" + airportCode + "\"" + " \u06cc\u0627\u0641\u062a \u0646\u0634\u062f." : "") + "\u0644\u0637\u0641\u0627 \u06cc\u06a9 \u06a9\u062f 3 \u0627\u0644\u06cc 4 \u0631\u0642\u0645\u06cc \u0648\u0627\u0631\u062f \u0646\u0645\u0627\u06cc\u06cc\u062f" + "\u0628\u0631\u0627\u06cc \u0645\u062b\u0627\u0644 \u06a9\u062f \u0627\u06cc\u0631\u0627\u0646 THR \u0645\u06cc\u0628\u0627\u0634\u062f");
      display.setCurrent(alert, previousScreen);
    } else if (result instanceof EarthPosition) {
      EarthPosition pos = (EarthPosition)result;
      Alert alert = new Alert("\u0641\u0631\u0648\u062f\u06af\u0627\u0647 \u0634\u0646\u0627\u0633\u0627\u06cc\u06cc \u0634\u062f !");
      alert.setTimeout(Alert.FOREVER);
      alert.setType(AlertType.CONFIRMATION);
      alert.setString("\u06a9\u062f \u0641\u0631\u0648\u062f\u06af\u0627\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631  " + "\"" + airportCode + "\"" + " \u067e\u06cc\u062f\u0627 \u0634\u062f \u0648 :" + pos.toString());
      // Stored as total minutes in a short. The largest magnitudes, 90 × 60 = 5400 and 180 × 60 =
      // 10800, fit within a short's limit of 32767.
      preferences.LatMinutes = (short)pos.latTotalMinutes();
      preferences.LongMinutes = (short)pos.longTotalMinutes();
      preferences.Save();
      // Marks the sun and moon values for recalculation; the periodic timer in Compass sets the
      // same flag.
      preferences.RecalcSunMoon = true;
      display.setCurrent(alert, nextScreen);
    } else if (result instanceof String[]) {
      // disambiguate multiple matches
      String[] values = (String[])result;
      Alert alert = new Alert("\u06a9\u062f\u0647\u0627\u06cc \u0645\u062a\u0639\u062f\u062f");
      alert.setTimeout(Alert.FOREVER);
      alert.setType(AlertType.ERROR);
      alert.setString("\u06a9\u062f\u0647\u0627\u06cc \u0627\u06cc\u0646 \u0641\u0631\u0648\u062f\u06af\u0627\u0647 \u0628\u0627\u06cc\u062f \u0628\u06cc\u0634 \u0627\u0632 3 \u0631\u0642\u0645 \u0628\u0627\u0634\u062f . " +
                      "\"" + airportCode + "\". " + "Please select the 4-letter code that uniquely identifies the correct airport.");
      // The list gets nextScreen as its fallback, so cancelling the choice still lands where a
      // success would.
      display.setCurrent(alert, new AirportDisambiguate(display, nextScreen, preferences, values));
    }
  }
}
