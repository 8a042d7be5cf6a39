package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Calculates rise and set times and shows them in an alert
 */
public class ShowRiseSetResults extends ProgressCanvas
{
	private String title;
	private Displayable parent;
	private Preferences preferences;
	private UTCDate utcDate;
	private int riseSetType;

    /**
     * constructor
     *
     * @param title The title of the alert showing the results
     * @param display The Display we will be shown on
     * @param parent The displayable we will return to when we are finished
     * @param preferences Details of where we are
     * @param riseSetType 0 = rise/transit/set, 1 = rise/set, otherwise rise/end
     */
    public ShowRiseSetResults(String title,
                              Display display, Displayable parent, Preferences preferences, int riseSetType)
    {
        super(display);

        this.title = title;
        this.parent = parent;
        this.preferences = preferences;
        this.riseSetType = riseSetType;
    }

    /**
     * Show the rise and set times, returning to the parent afterwards
     *
     */
    public void run()
    {
        Alert alert = new Alert(title);

        // The alert stays until dismissed, then display.setCurrent returns to parent.
        alert.setTimeout(Alert.FOREVER);
        alert.setString(getRiseSetTimes());

		display.setCurrent(alert, parent);
    }
    
    /**
     * Get person-readable rise and set times
     * 
     * 
     * @return person-readable rise and set times
     */
    public String getRiseSetTimes()
    {
		// Offset is turned from minutes to hours, e.g. 210 minutes gives 3.5, and passed to
		// RiseSetTime together with the MJD of this same date.
		utcDate = new UTCDate(preferences.TimeOffset);
		henson.midp.Float offsetHours = (new henson.midp.Float
						 (utcDate.getMinutesOffset())).Div(60);

		EarthPosition earthPosition = new EarthPosition(preferences.LatMinutes, preferences.LongMinutes);

        henson.midp.Float mjd = utcDate.getMJD();

		RiseSetTime riseSetTime = new RiseSetTime(riseSetType,
			mjd, offsetHours, earthPosition);

		StringBuffer buf = new StringBuffer();

		// riseSetType picks the labels: 0 shows rise, transit and set; 1 shows rise and set; any
		// other value falls to default and labels the set time as the end.
		switch(riseSetType)
		{
		
            case RiseSetTime.SUNRISESET:
				buf.append("آغاز: ");
				buf.append(riseSetTime.getRiseString());
				
				buf.append("گذر: ");
				buf.append(riseSetTime.getTransitString());
				
				buf.append(" میزان: ");
				buf.append(riseSetTime.getSetString());
                break;
                
            case RiseSetTime.MOONRISESET:
				buf.append("آغاز: ");
				buf.append(riseSetTime.getRiseString());

				buf.append(" میزان: ");
				buf.append(riseSetTime.getSetString());
                break;
                
            default:
				buf.append("آغاز: ");
				buf.append(riseSetTime.getRiseString());
				
				buf.append("پایان: ");
				buf.append(riseSetTime.getSetString());
		}
	
		return buf.toString();
	}
}
