package unnamed;

import javax.microedition.lcdui.Graphics;

/** The bounds of a sprite list. */
public class Bounds {
    /** The bounds width. */
    public int width;
    /** The bounds height. */
    public int height;
    /**
     * Create a new bounds object.
     *
     * @param width  The width of the rectangle.
     * @param height The height of the rectangle.
     */
    public Bounds(int width, int height) {
        this.width = width;
        this.height = height;
    }
    /**
     * Get the bounds width.
     *
     * @return The width.
     */
    public int getWidth() {
        return this.width;
    }
    /**
     * Get the bounds height.
     *
     * @return The height.
     */
    public int getHeight() {
        return this.height;
    }
    /**
     * Paint the bounds; this only re-applies the current colour.
     *
     * @param g The graphics context to paint in.
     */
    public void paint(Graphics g) {
        // Setting the colour it already has leaves the graphics state unchanged, and nothing is
        // drawn, so the bounds are invisible.
        g.setColor(g.getColor());
    }
}
