/*
 * Offers a single-choice list of prayer focus locations, with a first entry for none, preselected
 * from Preferences.PrayerFocus. OK stores the selected index, saves, and sets RecalcSunMoon before
 * returning; the stop command returns without changes.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class SetPrayerFocus extends List implements CommandListener {

    private Display display;
    private Displayable previousScreen;
    private Preferences preferences;

    private Command cancelCommand;
    private Command okCommand;

    public SetPrayerFocus (Display display, Displayable previousScreen, Preferences preferences) {

        super ("قبله", List.EXCLUSIVE);
        this.display = display;
        this.previousScreen = previousScreen;
        this.preferences = preferences;

        append ("هیچ کدام", null);
        append ("Bahjí,اسرائیل", null);
        append ("بیت المقدس", null);
        append ("مکه : عربستان", null);

        // PrayerFocus is used directly as a list index, so it must lie between 0 and 3 for the
        // four entries appended above.
        setSelectedIndex (preferences.PrayerFocus, true);

        cancelCommand = new Command ("لغو", Command.STOP, 1);
        okCommand = new Command ("تایید", Command.OK, 1);

        addCommand (cancelCommand);
        addCommand (okCommand);

        setCommandListener (this);

    }

    public void commandAction (Command c, Displayable s) {

        if (c == okCommand) {
            
            // The position in the list is the stored value, so the entry order is part of the
            // saved format.
            preferences.PrayerFocus = (short) getSelectedIndex ();
            preferences.Save ();
            preferences.RecalcSunMoon = true;
            display.setCurrent (previousScreen);
            
        } else if (c == cancelCommand) {

            display.setCurrent (previousScreen);
            
        }

    }

}
