/*
 * Edits two compass display settings. One is whether the view is of the sky or the ground, stored
 * as the ScreenDown flag. The other is which reference sits at the top of the compass, stored as
 * the ScreenTop index. OK copies both choices into Preferences and saves before returning; the
 * stop command returns unchanged.
 */
package compass;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class SetOrientation extends Form implements CommandListener {

    private Display display;
    private Displayable previousScreen;
    private Preferences preferences;

    private Command cancelCommand;
    private Command okCommand;

    private ChoiceGroup viewGroup;
    private ChoiceGroup topGroup;

    public SetOrientation (Display display, Displayable previousScreen, Preferences preferences) {

        super ("تنظیمات قطب نما");
        this.display = display;
        this.previousScreen = previousScreen;
        this.preferences = preferences;

        viewGroup = new ChoiceGroup ("منظر", ChoiceGroup.EXCLUSIVE);
        viewGroup.append ("آسمان", null);
        viewGroup.append ("زمین", null);
        // Index 1 is the ground view, matching the ScreenDown test on OK.
        viewGroup.setSelectedIndex (preferences.ScreenDown ? 1 : 0, true);

        topGroup = new ChoiceGroup ("قطب نما", ChoiceGroup.EXCLUSIVE);
        topGroup.append ("شمال", null);
        topGroup.append ("روز و شب", null);
        topGroup.append ("قبله", null);
        // ScreenTop is used directly as an index, so it must be 0, 1 or 2, in the order of the
        // three entries appended above.
        topGroup.setSelectedIndex (preferences.ScreenTop, true);

        cancelCommand = new Command ("لغو", Command.STOP, 1);
        okCommand = new Command("تایید", Command.OK, 1);

        append (viewGroup);
        append (topGroup);

        addCommand (cancelCommand);
        addCommand (okCommand);

        setCommandListener (this);

    }

    public void commandAction (Command c, Displayable s) {

        if (c == okCommand) {

            preferences.ScreenDown = viewGroup.getSelectedIndex () == 1;
            // The index is stored as is, so reordering the entries would change the meaning of
            // saved values.
            preferences.ScreenTop = (short) topGroup.getSelectedIndex ();
            preferences.Save ();
            display.setCurrent (previousScreen);

        } else if (c == cancelCommand) {

            display.setCurrent (previousScreen);

        }

    }

}
