/*
 * Each start builds the display, the preferences and the sun-and-moon canvas afresh. It then
 * schedules a repeating task that flags a recalculation and repaints the canvas. With no stored
 * position, an alert is shown first and then the airport-code entry screen; otherwise the canvas
 * is shown directly. The static accessors expose one instance's preferences and canvas to other
 * classes.
 */
package compass;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.SunMoonCanvas;

public class Compass
  extends MIDlet {
  private Display display;
  private Preferences preferences;
  private SunMoonCanvas compassCanvas;
  private Timer refreshTimer;
  public void startApp() {
    display = Display.getDisplay(this);
    preferences = new Preferences();
    compassCanvas = new SunMoonCanvas(display, this, preferences);
    // startApp runs again when the app resumes; the timer of the last start is stopped first.
    if (refreshTimer != null)
      refreshTimer.cancel();
    refreshTimer = new Timer();
    // Refresh every ten minutes
    refreshTimer.schedule(new TimerTask() {
      public void run() {
        // The task reads the preferences and compassCanvas fields when it fires, so it uses the
        // objects built by the latest start.
        preferences.RecalcSunMoon = true;
        compassCanvas.repaint();
      }
    }, 60L*10L*1000L, 60L*10L*1000L);
    // Zero for both coordinates is taken as no stored position, which sends the user through
    // SetAirportCode before the canvas.
    if (preferences.LatMinutes == 0 && preferences.LongMinutes == 0) {
      Alert alert = new Alert("\u06a9\u0627\u0631\u0628\u0631 \u0646\u0645\u0648\u0646\u0647");
      alert.setTimeout(Alert.FOREVER);
      alert.setString("\u0628\u0627 \u0633\u0644\u0627\u0645 \u062e\u062f\u0645\u062a \u0634\u0645\u0627 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u06a9\u0646\u0646\u062f\u0647 \u0645\u062d\u062a\u0631\u0645 " + 
                      " \u0627\u06cc\u0646 \u0628\u0631\u0646\u0627\u0645\u0647 \u062f\u0631 \u0633\u0627\u06cc\u062a \u062a\u062e\u0635\u0635\u06cc \u0645\u0648\u0628\u0627\u06cc\u0644 \u0648 \u06a9\u0627\u0645\u067e\u06cc\u0648\u062a\u0631 \u0628\u0647 \u0641\u0627\u0631\u0633\u06cc \u0628\u0631\u06af\u0631\u062f\u0627\u0646\u062f\u0647 \u0634\u062f\u0647 \u0627\u0633\u062a . \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646\u06a9\u0647 \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0648\u0642\u0639\u06cc\u062a \u0635\u062d\u06cc\u062d \u0631\u0627 \u0646\u0634\u0627\u0646 \u062f\u0647\u062f \u06a9\u062f \u06cc\u06a9\u06cc \u0627\u0632 \u0641\u0631\u0648\u062f\u06af\u0627\u0647\u0647\u0627\u06cc \u0627\u06cc\u0631\u0627\u0646 \u0631\u0627 " +
                      "\u0628\u0647 \u0622\u0646 \u0628\u062f\u0647\u06cc\u062f . \u0628\u0647 \u0639\u0646\u0648\u0627\u0646 \u0645\u062b\u0627\u0644  THR  " + "  **************************   " + 
                      "sampleuser                                     " +
                      "www.mobilesite.example");
      // The alert stays until dismissed, then SetAirportCode replaces it; that screen is also
      // given the canvas.
      display.setCurrent(alert, new SetAirportCode(display, compassCanvas, preferences));
    } else
      display.setCurrent(compassCanvas);
  }
  public void pauseApp() {}
  public void destroyApp(boolean unconditional) {}
  public void exit() {
    // destroyApp is empty, so on exit the refresh timer is stopped here.
    refreshTimer.cancel();
    notifyDestroyed();
  }
  public static Preferences getPreferences(Compass c) {
    return c.preferences;
  }
  public static SunMoonCanvas getCompassCanvas(Compass c) {
    return c.compassCanvas;
  }
}
