package compass;

/**
 * Absolute x, y pixel coordinates on the screen.
 */

public class ScreenPosition {
    
    /**
     * Absolute pixel coordinates held in public mutable fields with no bounds checks.
     */
    public int x;
    public int y;
}
