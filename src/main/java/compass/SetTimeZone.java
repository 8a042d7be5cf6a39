/*
 * Lets the user choose a fixed GMT offset in minutes, or an Auto entry that shows the device's own
 * raw offset. Entries are built from offsetValues, with the saved TimeOffset preselected. OK
 * stores the chosen offset, saves, and sets RecalcSunMoon.
 */
package compass;

import java.util.TimeZone;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class SetTimeZone extends List implements CommandListener {

    private Display display;
    private Displayable previousScreen;
    private Preferences preferences;

    private Command cancelCommand;
    private Command okCommand;

    /**
     * Offsets are in minutes from GMT. Index 0 holds 0x7fff, the value stored for the Auto entry,
     * so list indexes and this array stay aligned.
     */
    private static final short offsetValues[] = {
        0x7fff,
        -720, -660, -600, -540, -480, -420, -360, -300,
        -240, -210, -180, -150, -120, -60, 0, 60,
        120, 180, 210, 240, 270, 300, 330, 345,
        360, 390, 405, 420, 480, 540, 570, 600,
        630, 660, 720, 780
    };

    public SetTimeZone (Display display, Displayable previousScreen, Preferences preferences) {

        super ("موقعیت زمانی", List.EXCLUSIVE);
        this.display = display;
        this.previousScreen = previousScreen;
        this.preferences = preferences;

        // If the saved offset matches no entry, the selection stays at index 0, Auto.
        int defaultIndex = 0;

        // getRawOffset is in milliseconds and excludes daylight saving; dividing by 60000 gives
        // minutes.
        int systemOffset = TimeZone.getDefault ().getRawOffset () / 60000;

        for (int i = 0; i < offsetValues.length; i++) {

            if (offsetValues[i] == preferences.TimeOffset) defaultIndex = i;

            if (i == 0) {

                this.append ("Auto (" + formatOffset (systemOffset) + ")", null);

            } else {

                this.append (formatOffset (offsetValues[i]), null);

            }

        }

        setSelectedIndex (defaultIndex, true);

        cancelCommand = new Command ("لغو", Command.STOP, 1);
        okCommand = new Command("تایید", Command.OK, 1);

        addCommand (cancelCommand);
        addCommand (okCommand);

        setCommandListener (this);

    }

    private String formatOffset (int offset) {

        // Hours and minutes are taken from the signed offset and then made positive, so -210
        // prints GMT-03:30 and 345 prints GMT+05:45.
        return "GMT" + (offset < 0 ? "-" : "+") + (Math.abs (offset / 60) < 10 ? "0" : "") + Math.abs (offset / 60) + ":" + (Math.abs (offset % 60) < 10 ? "0" : "") + Math.abs (offset % 60);

    }

    public void commandAction (Command c, Displayable s) {

        if (c == okCommand) {
            
            preferences.TimeOffset = offsetValues[getSelectedIndex ()];
            preferences.Save ();
            preferences.RecalcSunMoon = true;
            display.setCurrent (previousScreen);
            
        } else if (c == cancelCommand) {

            display.setCurrent (previousScreen);
            
        }

    }

}
