/*
 * Presents an implicit list of five rise/set modes and opens a ShowRiseSetResults screen for the
 * chosen one. That screen gets the mode's name and index, with this list as the screen to return
 * to. The back command returns to the previous screen.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Shows a list of options for which rise/set times to display.
 * Once selected, the times for the selected option are displayed.
 */
public class ShowRiseSetList extends List implements CommandListener {
    
    private Display display;
    private Displayable previousScreen;
    private Preferences preferences;
    
    private Command backCommand;
    
    /**
     * The array order defines the mode index handed to ShowRiseSetResults, so entries must keep
     * their positions.
     */
    private static final String[] modeNames = {
            "خورشید",
            "مهتاب",
            "سپیده دم شهری",
            "سپیده دم دریایی",
            "سپیده دم نجومی"
    };
    
    public ShowRiseSetList (Display display, Displayable previousScreen, Preferences preferences) {
        
        super ("نمایش زمان", List.IMPLICIT, modeNames, null);
        this.display = display;
        this.previousScreen = previousScreen;
        this.preferences = preferences;
        backCommand = new Command ("بازگشت", Command.BACK, 1);
        addCommand (backCommand);
        setCommandListener (this);
        
    }
    
    public void commandAction (Command c, Displayable s) {
        
        // In an IMPLICIT list, choosing an item fires List.SELECT_COMMAND, and getSelectedIndex
        // then gives the chosen item.
        if (c == List.SELECT_COMMAND) {
            
            // When an option is selected then display the results.
            
            int selectedMode = getSelectedIndex ();
            ShowRiseSetResults show = new ShowRiseSetResults (modeNames[selectedMode], display, this, preferences, selectedMode);
            display.setCurrent (show);
            
        } else if (c == backCommand) {
            
            display.setCurrent (previousScreen);
            
        }
        
    }
    
}
