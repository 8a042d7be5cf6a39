/*
 * Draws a sky compass with the sun, moon and prayer heading on a set of rings, and passes Options
 * and Exit commands to the menu or to the compass. Drawing takes two passes. The constructor sets
 * preferences.RecalcSunMoon, so the first paint clears that flag, shows a wait message and
 * schedules run through display.callSerially. run computes a SunMoonPosition snapshot into sunMoon
 * and repaints, and the next paint draws the bodies from that snapshot. The shared flag and the
 * sunMoon field decide which of the two paint branches is taken.
 */
package unnamed;

import compass.Compass;
import compass.EarthHeading;
import compass.HorizontalPosition;
import compass.OptionsMenu;
import compass.Preferences;
import compass.ScreenPosition;
import compass.SunMoonPosition;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The canvas to show the sun, moon and prayer direction on
public class SunMoonCanvas
	extends Canvas
    implements CommandListener, Runnable
{
	// Data Members
    private Display display;
	private Compass compass;
    private Preferences preferences;
    private Command optionsCommand;
    private Command exitCommand;
    private SunMoonPosition sunMoon;
    
    
    public SunMoonCanvas(Display display, Compass compass, Preferences preferences)
             
    {
        this.display = display;
        this.compass = compass;
        this.preferences = preferences;

        // A null snapshot together with the raised flag makes the first paint take the waiting
        // branch and schedule the calculation.
        sunMoon = null;
        this.preferences.RecalcSunMoon = true;

        optionsCommand = new Command("ورود به منو", Command.OK, 1);
		exitCommand = new Command("خروج",Command.EXIT, 1);

        addCommand(optionsCommand);
        addCommand(exitCommand);
        
	    setCommandListener(this);
    }

    /**
     * Handle user commands
     *
     *  @param c The Command to process
     *  @param d The Displayable to process it in
     */
	public void commandAction(Command c, Displayable d)
    {
        // The menu gets this canvas as its parent displayable.
        if (c == optionsCommand)
	        display.setCurrent (new OptionsMenu (display, this, preferences));
        else
	    if (c == exitCommand)
			compass.exit();
    }

    /**
     * Called on the event thread through callSerially from paint, so the calculation runs after
     * the waiting message is shown, and the repaint then draws the results.
     */
    public void run()
    {
        updateSunMoon();
        repaint();
    }

    /**
     * Replaces the whole snapshot with one built from the current preferences.
     */
    public void updateSunMoon()
    {
        sunMoon = new SunMoonPosition(preferences);
    }
           	
    /**
     * Paint the screen
     *
     * @param g The graphics context to paint on
     */
    public void paint (Graphics g)
    {
		synchronized (g)
        {

			int centreX = getWidth ()/2;
			int centreY = getHeight ()/2;
			// The rings fit the smaller half-dimension; on a 240x320 screen the centre is
			// (120,160) and maxRadius is 120.
			int maxRadius = Math.min (centreX, centreY);

			// Outer ring first, with radius maxRadius*k/6; for maxRadius 120 the radii are 120,
			// 100, 80, 60, 40 and 20. Only the outermost pass clears the screen and fills the
			// disc, so the inner outlines are drawn on top of it.
			for (int k = 6; k > 0; k--)
			{
				int radius = (maxRadius * k) / 6;

				if (k == 6)
				{
					// Night means a sun elevation of -10 or below. Before the first calculation
					// sunMoon is null, so the day colours are used.
					if (sunMoon != null &&
                        sunMoon.getSunPosition().getElevation() <= -10)
					{
						// night background
						g.setColor(0);
						g.fillRect(0, 0, getWidth(), getHeight());
						
						// night circle colour
						g.setColor(preferences.NightColour);
					}
					else
					{
						// day background
						g.setColor(0x00FFFFFF);
						g.fillRect(0, 0, getWidth(), getHeight());
						
						// daylight circle colour
						g.setColor(preferences.DayColour);
					}
						
					// fill arc
					g.fillArc
					(
						centreX - radius, centreY - radius,
						radius*2, radius*2,
						0, 360
					);

					// darker outside line
					g.setColor(g.getRedComponent() / 2,
						g.getGreenComponent() / 2,
						g.getBlueComponent() / 2);
				}
				
				// Each outline uses the halved fill colour set on the first pass, and the
				// 45-degree spokes below use it too, because the colour is not changed until the
				// labels are drawn.
				g.drawArc
				(
					centreX - radius, centreY - radius,
					radius*2, radius*2,
					0, 360
				);
			}

			// Azimuth is the first constructor argument and elevation the second, as the later
			// calls show; this elevation-0 position is reused for all eight spokes.
			HorizontalPosition position = new HorizontalPosition(0, 0);
			// Stays 0 when there is no snapshot, or when ScreenTop is neither 1 nor 2 and so
			// matches no case.
			int offsetAzimuth = 0;

			if(sunMoon != null)
			{
                HorizontalPosition sunPosition = sunMoon.getSunPosition();
				HorizontalPosition moonPosition = sunMoon.getMoonPosition();
				EarthHeading prayerHeading = sunMoon.getPrayerHeading();

			
				switch (preferences.ScreenTop)
				{
					// sun (or moon) at the top
					case 1:
						// Sun above -10 degrees wins, otherwise the moon above -5. These are the
						// same limits that decide whether each body is drawn, so the view is only
						// turned towards a visible body.
						if(sunPosition.getElevation() > -10)
							offsetAzimuth = sunPosition.getAzimuth();
						else if(moonPosition.getElevation() > -5)
							offsetAzimuth = moonPosition.getAzimuth();
						break;
							
					// prayer direction at the top
					case 2:
						// prayerHeading may be null, and then the rotation stays 0.
						if(prayerHeading != null)
							offsetAzimuth = prayerHeading.getHeading();
						break;
				}
			}				

			// Every projection below takes the same offset and screenDown flag, so the spokes,
			// labels and bodies all stay lined up.
			boolean screenDown = preferences.ScreenDown;
			// draw direction lines every 45 degrees
			for(int k = 0; k < 8; k++)
			{
				position.setAzimuth(k*45);
				ScreenPosition screenPosition = position.toScreenPosition(this, offsetAzimuth, screenDown);

				g.drawLine(centreX, centreY, screenPosition.x, screenPosition.y);
			}

			Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
			g.setFont(font);
			g.setColor(0);
			
			// cardinal directions
			HorizontalPosition labelPosition = new HorizontalPosition(0, 10);
			// The four labels go at azimuths 0, 90, 180 and 270 with elevation 10, the same
			// elevation used for the prayer label.
			String[] cDirections = { "شمال", "شرق", "جنوب", "غرب" };
			for(int k = 0; k < cDirections.length; k++)
			{
				labelPosition.setAzimuth(k*90);
				ScreenPosition screenPosition = labelPosition.toScreenPosition(this, offsetAzimuth, screenDown);
				// A TOP anchor raised by half the font height centres the text vertically on the
				// projected point.
				g.drawString(cDirections[k], screenPosition.x, screenPosition.y - font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
			}		

            // Bodies are drawn only once the flag is clear and a snapshot exists; otherwise the
            // waiting branch runs.
            if(!preferences.RecalcSunMoon && sunMoon != null)
            {
                HorizontalPosition sunPosition = sunMoon.getSunPosition();
                HorizontalPosition moonPosition = sunMoon.getMoonPosition();
                henson.midp.Float moonPhase = sunMoon.getMoonPhase();
                EarthHeading prayerHeading = sunMoon.getPrayerHeading();

				if(sunPosition.getElevation() <= -10 &&
					moonPosition.getElevation() <= -5)
				{
                    g.drawString("بدون خورشید", centreX, centreY, Graphics.BOTTOM | Graphics.HCENTER);
					g.drawString(" یا ماه", centreX, centreY, Graphics.TOP | Graphics.HCENTER);

				}
                    // Body radius is a sixth of maxRadius with an 8-pixel minimum, so maxRadius
                    // 120 gives 20 and maxRadius 36 gives 8.
                    int objRadius = Math.max(maxRadius / 6, 8);
					
				if(moonPosition.getElevation() > -5)
				{
					{
					// moon position and azimuth
					ScreenPosition screenPosition = moonPosition.toScreenPosition(this, offsetAzimuth, screenDown);
					// The dotted line runs through the body's azimuth and the opposite azimuth at
					// elevation 0.
					HorizontalPosition linePosition = new HorizontalPosition(moonPosition.getAzimuth(), 0);

					ScreenPosition lineStart = linePosition.toScreenPosition(this, offsetAzimuth, screenDown);
					linePosition.setAzimuth(linePosition.getAzimuth() + 180);
					ScreenPosition lineEnd = linePosition.toScreenPosition(this, offsetAzimuth, screenDown);

					g.setStrokeStyle(Graphics.DOTTED);
					g.drawLine(lineStart.x, lineStart.y, 
						lineEnd.x, lineEnd.y);

					
					g.setStrokeStyle(Graphics.SOLID);
					
					// moon: left half white, right half black, then the phase ellipse
                    
					int objSize = objRadius*2;
                    // Arc angles 90 to 270 cover the left half and 270 to 450 cover the right
                    // half.
                    g.setColor(0xFFFFFF);
					g.fillArc(screenPosition.x - objRadius,
						screenPosition.y - objRadius,
						objSize, objSize, 90, 180);

					g.setColor(0);
					g.fillArc(screenPosition.x - objRadius,
						screenPosition.y - objRadius,
						objSize, objSize, 270, 180);

					// phase = (moonPhase - 0.5) * 2 * objSize, truncated. With objSize 40, a
					// moonPhase of 0.75 gives 20, a white ellipse 20 pixels wide over the dark
					// half. A moonPhase of 0.25 gives -20, a black ellipse over the lit half, and
					// 0.5 gives zero width.
					int phase = (int)(((moonPhase.Sub(new henson.midp.Float(5, -1))).Mul(objSize*2)).toLong());
					g.setColor((phase < 0) ? 0 : 0xFFFFFF);
					g.fillArc(screenPosition.x - Math.abs(phase)/2,
						screenPosition.y - objRadius,
						Math.abs(phase), objSize, 0, 360);

					g.setColor(0);
					g.drawArc(screenPosition.x - objRadius,
						screenPosition.y - objRadius,
						objSize, objSize, 0, 360);
					}
				}
	
				// The sun is drawn after the moon, so it covers the moon where the two overlap.
				if(sunPosition.getElevation() > -10)
				{

					// sun position and azimuth
					ScreenPosition screenPosition = sunPosition.toScreenPosition(this, offsetAzimuth, screenDown);
					HorizontalPosition linePosition = new HorizontalPosition(sunPosition.getAzimuth(), 0);

					ScreenPosition lineStart = linePosition.toScreenPosition(this, offsetAzimuth, screenDown);
					linePosition.setAzimuth(linePosition.getAzimuth() + 180);
					ScreenPosition lineEnd = linePosition.toScreenPosition(this, offsetAzimuth, screenDown);

					g.setStrokeStyle(Graphics.DOTTED);
					g.drawLine(lineStart.x, lineStart.y, 
						lineEnd.x, lineEnd.y);

					
					g.setStrokeStyle(Graphics.SOLID);

					int objSize = objRadius*2;
					g.setColor(0xffff00);
					g.fillArc(screenPosition.x - objRadius,
						screenPosition.y - objRadius,
						objSize, objSize, 0, 360);

					g.setColor(0);
					g.drawArc(screenPosition.x - objRadius,
						screenPosition.y - objRadius,
						objSize, objSize, 0, 360);

				}

                // prayer position
                if(prayerHeading != null)
                {
                    g.setColor(0xff0000);

                    HorizontalPosition linePosition = new HorizontalPosition(prayerHeading.getHeading(), 0);
                    ScreenPosition lineStart = linePosition.toScreenPosition(this, offsetAzimuth, screenDown);
                    linePosition.setAzimuth(linePosition.getAzimuth() + 180);
                    ScreenPosition lineEnd = linePosition.toScreenPosition(this, offsetAzimuth, screenDown);

                    g.setStrokeStyle(Graphics.DOTTED);
                    g.drawLine(lineStart.x, lineStart.y,
                               lineEnd.x, lineEnd.y);

                    // The label is raised to elevation 10 on the heading, like the cardinal
                    // labels.
                    linePosition.setElevation(10);
                    linePosition.setAzimuth(prayerHeading.getHeading());

                    ScreenPosition prayerScreenPosition =
                        linePosition.toScreenPosition(this, offsetAzimuth, screenDown);

                    g.drawString("قبله", prayerScreenPosition.x,
                                 prayerScreenPosition.y - font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
					g.setColor(0);

                }                
            }
            else
            {
                // Clearing the flag before scheduling run means the repaint that run requests
                // takes the drawing branch instead of waiting again.
                preferences.RecalcSunMoon = false;

                g.drawString("لطفا کمی", centreX, centreY, Graphics.BOTTOM | Graphics.HCENTER);
                g.drawString("صبر نمایید", centreX, centreY, Graphics.TOP | Graphics.HCENTER);
                
                display.callSerially(this);
            }
        }
    }
}
