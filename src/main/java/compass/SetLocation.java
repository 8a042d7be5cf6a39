/*
 * Edits the observer's latitude and longitude, which Preferences stores as signed totals of arc
 * minutes. The constructor splits each total into degrees, minutes and a hemisphere choice. OK
 * parses the four numeric fields and range-checks them in order. Only when all pass does it
 * rebuild the signed totals, save them and set RecalcSunMoon. The first out-of-range value shows
 * an error alert, and nothing is saved.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SetLocation extends Form implements CommandListener {

    private Display display;
    private Displayable previousScreen;
    private Preferences preferences;

    private TextField latDegreesField;
    private TextField latMinutesField;
    private TextField longDegreesField;
    private TextField longMinutesField;

    private ChoiceGroup latHemisphereGroup;
    private ChoiceGroup longHemisphereGroup;

    private Command cancelCommand;
    private Command okCommand;

    private String[] latHemisphereNames = { "شمال", "جنوب" };
    private String[] longHemisphereNames = { "غرب", "شرق" };

    public SetLocation (Display display, Displayable previousScreen, Preferences preferences) {

        super ("موقعیت جغرافیایی");
        this.display = display;
        this.previousScreen = previousScreen;
        this.preferences = preferences;

        // The split uses the absolute value so the sign lives only in the hemisphere choice; for
        // example LatMinutes -2075 gives 34 degrees 35 minutes with south selected.
        int latDegrees = Math.abs (preferences.LatMinutes) / 60;
        int latMinutes = Math.abs (preferences.LatMinutes) % 60;
        int longDegrees = Math.abs (preferences.LongMinutes) / 60;
        int longMinutes = Math.abs (preferences.LongMinutes) % 60;

        latHemisphereGroup = new ChoiceGroup ("عرض جغرافیایی", ChoiceGroup.EXCLUSIVE, latHemisphereNames, null);
        latHemisphereGroup.setSelectedIndex (preferences.LatMinutes < 0 ? 1 : 0, true);

        latDegreesField = new TextField ("درجه", "" + latDegrees, 2, TextField.NUMERIC);
        latMinutesField = new TextField ("دقیقه", "" + latMinutes, 2, TextField.NUMERIC);

        longHemisphereGroup = new ChoiceGroup ("طول جغرافیایی", ChoiceGroup.EXCLUSIVE, longHemisphereNames, null);
        // Longitude index 0 is west, so a negative LongMinutes selects west and zero or positive
        // selects east; latitude is the opposite way round because its index 0 is north.
        longHemisphereGroup.setSelectedIndex (preferences.LongMinutes < 0 ? 0 : 1, true);

        // Longitude degrees allow three digits so values up to 180 can be typed.
        longDegreesField = new TextField ("درجه", "" + longDegrees, 3, TextField.NUMERIC);
        longMinutesField = new TextField ("دقیقه", "" + longMinutes, 2, TextField.NUMERIC);

        cancelCommand = new Command ("لغو", Command.STOP, 1);
        okCommand = new Command ("تایید", Command.OK, 1);

        append (latHemisphereGroup);
        append (latDegreesField);
        append (latMinutesField);

        append (longHemisphereGroup);
        append (longDegreesField);
        append (longMinutesField);

        addCommand (cancelCommand);
        addCommand (okCommand);

        setCommandListener (this);


    }

    public void commandAction (Command c, Displayable s) {

        if (c == okCommand) {

            int latDegrees = parseField (latDegreesField);
            int latMinutes = parseField (latMinutesField);
            int longDegrees = parseField (longDegreesField);
            int longMinutes = parseField (longMinutesField);

            // Only the first failing field is reported, checked in the order latitude degrees,
            // latitude minutes, longitude degrees, longitude minutes.
            if (latDegrees < 0 || latDegrees > 89) showRangeError ("درجه عرض", latDegrees, 0, 89);
            else if (latMinutes < 0 || latMinutes > 59) showRangeError ("دقیقه عرض", latMinutes, 0, 59);
            else if (longDegrees < 0 || longDegrees > 180) showRangeError ("درجه طول", longDegrees, 0, 180);
            else if (longMinutes < 0 || longMinutes > 59) showRangeError ("دقیقه طول", longMinutes, 0, 59);
            else {

                int latitudeDirection = latHemisphereGroup.getSelectedIndex () == 0 ? 1 : -1;
                // These signs mirror the constructor's index mappings so saved values read back
                // unchanged: south and west give -1.
                int longitudeDirection = longHemisphereGroup.getSelectedIndex () == 0 ? -1 : 1;

                // Worked example: 51 degrees 25 minutes east gives 1 * (51*60 + 25) = 3085. The
                // largest accepted magnitude, 180*60 + 59 = 10859, fits in a short.
                preferences.LatMinutes = (short) (latitudeDirection * (latDegrees * 60 + latMinutes));
                preferences.LongMinutes = (short) (longitudeDirection * (longDegrees * 60 + longMinutes));
                preferences.Save ();
                preferences.RecalcSunMoon = true;

                display.setCurrent (previousScreen);
                
            }
            
        } else if (c == cancelCommand) {

            display.setCurrent (previousScreen);
            
        }

    }

    /**
     * An empty field, or a minus sign alone, reads as -1, which the range checks reject.
     */
    private int parseField (TextField field) {

        try {
            return Integer.parseInt (field.getString ());
        } catch (NumberFormatException e) {
            return -1;
        }

    }

    /**
     * The one-argument setCurrent returns to the screen current before the alert, this form, so
     * the user can correct the fields.
     */
    private void showRangeError (String name, int currentValue, int minValue, int maxValue) {

        Alert userAlert = new Alert ("بروز اشکال");

        userAlert.setTimeout (Alert.FOREVER);
        userAlert.setType (AlertType.ERROR);
        userAlert.setString ("این مقدار " + currentValue + "اشتباه است برای " + name + ".لطفا وارد کنید مقداری ما بین  " + minValue + " و " + maxValue + ".");
        display.setCurrent (userAlert);

    }

}
