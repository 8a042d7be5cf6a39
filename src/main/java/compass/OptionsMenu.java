/*
 * Shows a full-screen implicit list of ten settings and information entries and routes the user
 * from it. Choosing an entry opens the matching screen, built fresh each time with the display,
 * this menu and the shared Preferences, so that screen can return here. The help command first
 * shows a modal alert explaining the selected entry and then moves on to the same screen. Entries
 * 7 to 9 have no help text, so help on them is treated as a plain selection. The done command
 * restores the screen that was current before the menu.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class OptionsMenu extends List implements CommandListener {
  // Variables
  private Display         display;
  /**
   * Screen put back by the done command; this class only stores and restores it.
   */
  private Displayable     previousScreen;
  /**
   * Shared settings object handed to every sub-screen, so all of them read and write the same
   * instance.
   */
  private Preferences     preferences;
  private Command         helpCommand;
  private Command         doneCommand;

  public OptionsMenu(Display d, Displayable pS, Preferences p) {
	// Call superconstructor
	super("منوی قطب نما", List.IMPLICIT);
	// Save variables
	display = d;
	previousScreen = pS;
	preferences = p;
	// Append menu items
	this.append("تنظیم کد فرودگاه", null);
	this.append("موقعیت جغرافیایی", null);
	this.append("تنظیم موقعیت زمانی", null);
	this.append("نحوه نمایش", null);
	this.append("تنظیمات قطب نما", null);
	this.append("تنظیم قبله", null);
	this.append("نمایش زمان", null);
	this.append("نمایش جزئیات", null);
	this.append("فارسی سازی", null);
	this.append("درباره", null);
	// Setup Commands
	helpCommand = new Command("راهنمایی", Command.SCREEN, 1);
	doneCommand = new Command("انجام", Command.BACK, 1);
	// Add commands
	this.addCommand(helpCommand);
	this.addCommand(doneCommand);
	// Set command listener
	this.setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
	// For entries 0 to 6, setCurrent with an alert and a next screen shows the explanation and
	// then switches to that screen once the alert is dismissed, so one help press covers the
	// select step too.
	if (c == helpCommand)
	  switch (this.getSelectedIndex()) {
		case 0://set airport code
			display.setCurrent(
				createAlert("تنظیم کد فرودگاه", "در این قسمت کد فرودگاه کشور خود را وارد نمایید . لازم به ذکر است کد اکثر فرودگاههای ایران THR میباشد ."),
				new SetAirportCode(display, this, preferences));
			break;			
		case 1: //Location
		  display.setCurrent(
			  createAlert("موقعیت جغرافیایی", "با استفاده از این قسمت طول و عرض جغرافیایی منطقه خود را مشخص فرمایید"),
				  new SetLocation(display, this, preferences));
		  break;
		case 2: //Time Zone
		  display.setCurrent(
			  createAlert("تنظیم موقعیت زمانی", "با استفاده از این قسمت موقعیت زمانی خود را بر حسب زمان گرینویچ تعیین فرمایید ."),
				  new SetTimeZone(display, this, preferences));
		  break;
		case 3: //Colours
		  display.setCurrent(
			  createAlert("انتخاب رنگ", "با استفاده از این قسمت قادر خواهید بود رنگ برخی قسمتها را به دلخواه تغییر دهید ."),
				  new SetDisplayOptions(display, this, preferences));
		  break;
		case 4: //Orientation
		  display.setCurrent(
			  createAlert("تنظیمات قطب نما", "با استفاده از این قسمت می توانید برخی تنظیمات قطب نما را تغییر دهید "),
				  new SetOrientation(display, this, preferences));
		  break;
		case 5: //Set prayer focus
		  display.setCurrent(
			  createAlert("تنظیم قبله", "اگر موقعیت جغرافیایی و کد فرودگاه خود را درست وارد کرده باشید با انتخاب گزینه مورد نظر از این قسمت خواهید توانست موقعیت قبله را روی نقشه مشاهده نمایید  . نیازی به تذکر نیست که ما مسلمانان همگی قبله واحدی تحت عنوان کعبه داریم که در مکه واقع شده و باید همان گزینه را علامت بگذاریم ."),
				  new SetPrayerFocus(display, this, preferences));
		  break;
		case 6: //Show Times
		  display.setCurrent(
			  createAlert("نمایش زمان", "در این قسمت از طرق مختلف زمان را محاسبه کرده و در اختیار شما قرار خواهیم داد"),
				  new ShowRiseSetList(display, this, preferences));
		  break;
		case 7:
		case 8:
		case 9:
		  // Rewrites c so the select block below handles these entries, since they have no
		  // explanation alert of their own.
		  c = List.SELECT_COMMAND;
	  }
	// An implicit List fires SELECT_COMMAND when an entry is chosen. The else-if below is tested
	// for every other command, including help presses on entries 0 to 6, which match neither
	// branch and so do nothing more.
	if (c == List.SELECT_COMMAND)
	  switch (this.getSelectedIndex()) {
		case 0: //Set airport code
			display.setCurrent(new SetAirportCode(display, this, preferences));
				  break;			
		case 1: //Location
		  display.setCurrent(new SetLocation(display, this, preferences));
		  break;
		case 2: //Time Zone
		  display.setCurrent(new SetTimeZone(display, this, preferences));
		  break;
		case 3: //Colours
		  display.setCurrent(new SetDisplayOptions(display, this, preferences));
		  break;
		case 4: //Orientation
		  display.setCurrent(new SetOrientation(display, this, preferences));
		  break;
		case 5: //Set prayer focus
		  display.setCurrent(new SetPrayerFocus(display, this, preferences));
		  break;
		case 6: //Show Times
		  display.setCurrent(new ShowRiseSetList(display, this, preferences));
		  break;
		case 7: 
		  display.setCurrent(new ShowDetails(display, this, preferences));
		  break;
		case 8: 
		  // Passing only an alert makes the display return to this menu once the user dismisses
		  // it.
		  display.setCurrent(createAlert("compassuser", "این نرم افزار تماما توسط علی احمدی ترجمه و ادیت شده است و از سوی سایت تخصصی موبایل و کامپیوتر به شما تقدیم میگردد . *****************************     www.compass.example"));
		  break;  
		case 9: 
		  display.setCurrent(createAlert("درباره", "نرم افزار قطب نما نسخه 3.0 ******************************* این برنامه توسط علی احمدی تماما به فارسی ترجمه شده و از سوی سایت تخصصی موبایل و کامپیوتر به شما عزیز تقدیم میگردد . *********************************  compassuser                                      www.compass.example"));
		  break;
	  }
	else if (c == doneCommand)
	  display.setCurrent(previousScreen);
  }

  private Alert createAlert(String title, String text) {
  Alert alert = new Alert(title);
  // FOREVER makes the alert modal, so it stays up until the user dismisses it rather than timing
  // out.
  alert.setTimeout(Alert.FOREVER);
  alert.setString(text);
  return alert;
  
  }
}
