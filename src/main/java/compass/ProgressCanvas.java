package compass;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Draws a wait message. Subclasses put their work in run().
 */
public abstract class ProgressCanvas extends Canvas implements Runnable
{
  public Display display;
  /** Set once run() is queued, so later paints don't queue it again. */
  private boolean runQueued;
  
  public ProgressCanvas(Display d)
  {
    display = d;
  }
  public abstract void run();
  public void paint(Graphics g)
  {
    synchronized (g)
    {
      g.setColor(0xFFFFFF);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(0);
      g.drawRect(2, 2, getWidth()-5, getHeight()-5);
      g.drawString("لطفا کمی", getWidth() / 2, getHeight() / 2, Graphics.BOTTOM | Graphics.HCENTER);
      g.drawString("صبر نمایید", getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
      // Queues run() to execute after this paint completes, so the message is visible first. Only
      // the first paint queues it.
      if (!runQueued) {
        runQueued = true;
        display.callSerially(this);
      }
    }
  }
}
