/*
 * Shows candidate airport codes as a selectable list. Choosing one starts an AirportSearch for
 * that code, and cancelling returns to the screen given at construction.
 */
package compass;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class AirportDisambiguate
  extends List
  implements CommandListener {
  private Display display;
  private Displayable previousScreen;
  private Preferences preferences;
  private Command backCommand;
  private Command selectCommand;
  public AirportDisambiguate(Display d, Displayable previous, Preferences prefs, String[] codes) {
    // IMPLICIT list: each string in codes becomes one selectable candidate code.
    super("\u06a9\u062f \u0641\u0631\u0648\u062f\u06af\u0627\u0647", Choice.IMPLICIT, codes, null);
    display = d;
    previousScreen = previous;
    preferences = prefs;
    backCommand = new Command("\u0644\u063a\u0648", Command.EXIT, 1);
    selectCommand = new Command("\u062a\u0627\u06cc\u06cc\u062f", Command.OK, 1);
    addCommand(backCommand);
    addCommand(selectCommand);
    setCommandListener(this);
  }
  public void commandAction(Command c, Displayable s) {
    if (c == selectCommand) {
      String code = getString(getSelectedIndex());
      // The order is previous, then next. This list becomes the search's fallback, so a failed
      // lookup comes back here, while a success moves on to the stored previousScreen.
      display.setCurrent(new AirportSearch(display, this, previousScreen, preferences, code));
    } else if (c == backCommand)
      display.setCurrent(previousScreen);
  }
}
