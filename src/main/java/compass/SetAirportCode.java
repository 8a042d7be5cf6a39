/*
 * Collects an airport code in a text box limited to four characters, upper-cases it and passes it
 * to AirportSearch. AirportSearch gets both this box and the previous screen, so it can return to
 * either. Cancel goes straight back to the previous screen. A code that is not three or four
 * characters long shows an error alert that returns to this box.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class SetAirportCode extends TextBox implements CommandListener {

    private Display display;
    private Displayable previousScreen;
    private Preferences preferences;

    private Command cancelCommand;
    private Command okCommand;
    
    public SetAirportCode (Display display, Displayable previousScreen, Preferences preferences) {
        
        // The maximum size of 4 blocks longer input in the box itself, so the later length check
        // only has to reject codes shorter than three.
        super ("کد فرودگاه را وارد کنید", "", 4, TextField.ANY);
        this.display = display;
        this.previousScreen = previousScreen;
        this.preferences = preferences;
        
        okCommand = new Command ("تایید", Command.OK, 1);
        cancelCommand = new Command ("لغو", Command.BACK, 1);
        
        addCommand (okCommand);
        addCommand (cancelCommand);
        setCommandListener (this);
        
    }
    
    public void commandAction (Command c, Displayable s) {
        
        if (c == cancelCommand) {
            
            display.setCurrent (previousScreen);
            
        } else if (c == okCommand) {
            
            // Upper-casing means a typed "thr" is searched as "THR".
            String code = this.getString ().toUpperCase ();
            
            if (code.length () == 3 || code.length () == 4) {
                
                AirportSearch airportSearch = new AirportSearch (display, this, previousScreen, preferences, code);
                display.setCurrent (airportSearch);
                
            } else {
                
                Alert userAlert = new Alert ("کد فرودگاه را وارد کنید");
                userAlert.setTimeout (Alert.FOREVER);
                userAlert.setType (AlertType.ERROR);
                userAlert.setString ("کد فرودگاه مورد نظر را وارد نمایید  - کد ایران : THR");
                // Passing this box as the next displayable brings the user back to edit the code
                // once the alert is dismissed.
                display.setCurrent (userAlert, this);
                
            }
            
        }
        
    }
    
}
