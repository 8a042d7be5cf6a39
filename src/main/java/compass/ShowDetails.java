/*
 * Builds a text report of sun and moon positions, moon phase and, when one exists, the prayer
 * heading, and shows it in an alert. run creates a SunMoonPosition from the preferences, formats
 * its results with buildDetails and switches the display to the alert. appendFloat prints the
 * henson.midp.Float values to a fixed number of decimals.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ShowDetails extends ProgressCanvas {
    
    private Preferences preferences;
    private Displayable previousScreen;
    
    private SunMoonPosition sunMoon;
    
    public ShowDetails (Display display, Displayable previousScreen, Preferences preferences) {
        
        super (display);
        this.preferences = preferences;
        this.previousScreen = previousScreen;
        
    }
    
    public void run () {
        
        // sunMoon is assigned before buildDetails runs; buildDetails yields an empty string if it
        // were still null.
        sunMoon = new SunMoonPosition (preferences);
        Alert userAlert = new Alert ("نمایش جزئیات");
        userAlert.setTimeout (Alert.FOREVER);
        userAlert.setString(buildDetails ());
        // The two-argument setCurrent shows the alert and, once it is dismissed, moves to
        // previousScreen rather than back to this canvas.
        display.setCurrent (userAlert, previousScreen);
        
    }
    
    private String buildDetails () {
        
        StringBuffer details = new StringBuffer ();
        
        if (sunMoon != null) {
            
            details.append ("GMT: ");
            details.append (sunMoon.getUTCDate ().toString ());
            details.append ("\n");
            
            HorizontalPosition sunPosition = sunMoon.getSunPosition ();
            HorizontalPosition moonPosition = sunMoon.getMoonPosition ();
            henson.midp.Float moonPhase = sunMoon.getMoonPhase ();
            EarthHeading prayerHeading = sunMoon.getPrayerHeading ();
            
            details.append ("Sun azimuth: ");
            appendFloat (details, sunPosition.getAzimuthFloat (), 1);
            details.append ("\u00b0\n");
            details.append ("Sun altitude: ");
            appendFloat (details, sunPosition.getElevationFloat (), 1);
            details.append ("\u00b0\n");
            details.append ("Moon azimuth: ");
            appendFloat (details, moonPosition.getAzimuthFloat (), 1);
            details.append ("\u00b0\n");
            details.append ("Moon altitude: ");
            appendFloat (details, moonPosition.getElevationFloat (), 1);
            details.append ("\u00b0\n");
            details.append ("Moon phase: ");
            // The phase is multiplied by 100 to print as a percentage, so a phase of 0.5 prints as
            // 50.0%.
            appendFloat (details, moonPhase.Mul (100L), 1);
            details.append ("%\n");
            
            if (prayerHeading != null) {
                details.append ("Prayer focus: ");
                details.append (prayerHeading.getHeading ());
                details.append ("\u00b0\n");
            }
            
        }
        
        return details.toString ();
        
    }
    
    private void appendFloat (StringBuffer s, henson.midp.Float f, int decimalPlaces) {
        
        // The sign is printed first, so a value between -1 and 0 keeps it; the integer part and
        // the fraction digits then print from the absolute value.
        if (f.Less (0L)) s.append ('-');
        f = henson.midp.Float.abs (f);
        
        s.append (henson.midp.Float.Int (f).toLong ());
        s.append ('.');
        
        for (int i=0; i<decimalPlaces; i++) {
            // Each pass shifts one fraction digit into the integer part, and digits are truncated,
            // not rounded, so 12.37 with one place prints 12.3.
            f = henson.midp.Float.Frac (f).Mul (10L);
            s.append (henson.midp.Float.Int (f).toLong ());
        }
        
    }
    
}
