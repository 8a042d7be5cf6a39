/*
 * Lets the user pick day and night display colours from five fixed RGB values, each shown as a
 * small swatch in two exclusive choice groups. The constructor preselects the entries that match
 * the saved preferences. OK writes the chosen colours into Preferences, saves them and returns to
 * the previous screen. The stop command returns without saving.
 */
package compass;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SetDisplayOptions extends Form implements CommandListener {

    public Display display;
    public Displayable previousScreen;
    public Preferences preferences;

    private Command cancelCommand;
    private Command okCommand;

    private ChoiceGroup dayColourGroup;
    private ChoiceGroup nightColourGroup;

    /**
     * Parallel to colourNames by index, and a selected index maps back to an RGB value here, so
     * both arrays must keep the same length and order.
     */
    private int[] colours  = { 0xffff, 0x80ff, 0xff00, 0x808080, 0xffffff };
    private String[] colourNames = { "فیروزه ای", "آبی", "سبز", "خاکستری", "سفید" };

    public SetDisplayOptions (Display display, Displayable previousScreen, Preferences preferences) {

        super ("نحوه نمایش");
        this.display = display;
        this.previousScreen = previousScreen;
        this.preferences = preferences;

        dayColourGroup = new ChoiceGroup ("رنگ روز", ChoiceGroup.EXCLUSIVE);
        nightColourGroup = new ChoiceGroup ("رنگ شب", ChoiceGroup.EXCLUSIVE);

        cancelCommand = new Command ("لغو", Command.STOP, 1);
        okCommand = new Command("تایید", Command.OK, 1);

        int dayColourIndex = -1;
        int nightColourIndex = -1;

        for (int i = 0; i < colours.length; i++) {

            // Each swatch is an 11x11 image: the first fillRect paints a border in the graphics'
            // default colour, black, then an 8x8 square at offset 1 takes the swatch colour.
            Image colourImage = Image.createImage (11, 11);
            Graphics g = colourImage.getGraphics ();
            g.fillRect (0, 0, 10, 10);
            g.setColor (colours[i]);
            g.fillRect (1, 1, 8, 8);

            // An immutable copy of the swatch is appended to both groups.
            Image choiceImage = Image.createImage (colourImage);

            dayColourGroup.append (colourNames[i], choiceImage);
            if (colours[i] == preferences.DayColour) dayColourIndex = i;

            nightColourGroup.append (colourNames[i], choiceImage);
            if (colours[i] == preferences.NightColour) nightColourIndex = i;

        }

        // A saved colour that is not in the list leaves the index at -1, so no explicit selection
        // is made and the group's default applies.
        if (dayColourIndex >= 0) dayColourGroup.setSelectedIndex (dayColourIndex, true);
        if (nightColourIndex >= 0) nightColourGroup.setSelectedIndex (nightColourIndex, true);

        append (dayColourGroup);
        append (nightColourGroup);

        addCommand (cancelCommand);
        addCommand (okCommand);

        setCommandListener (this);

    }

    public void commandAction (Command c, Displayable s) {

        if (c == okCommand) {
            
            preferences.DayColour = colours[dayColourGroup.getSelectedIndex ()];
            preferences.NightColour = colours[nightColourGroup.getSelectedIndex ()];
            preferences.Save ();
            display.setCurrent (previousScreen);
            
        } else if (c == cancelCommand) {

            display.setCurrent (previousScreen);
            
        } 

    }

}
