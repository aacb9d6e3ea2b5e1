package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** An array of Sprites, this class extends Vector, so it's space can change dynamically.  */
public class SpriteList extends Vector {
    /** The bounds of the sprite list. */
    public Bounds bounds;
    /**
     * Create a new SpriteList.
     *
     * @param bounds The bounds of the SpriteList.
     */
    public SpriteList(Bounds bounds) {
        // The initial capacity is 20 elements, growing by 5 when full.
        super(20, 5);
        /* Bounds */
        this.bounds = bounds;
    }

    /**
     * The bounds are painted first, then the sprites in list order, so later elements draw over
     * earlier ones.
     */
    public void paint(Graphics g) {
        /* Paint the bounds */
        this.bounds.paint(g);

        /* Paint the sprites */
        for (int i = 0; i < this.size(); ++i) {
            // Elements that are not Sprites are skipped.
            try {
                ((Sprite) this.elementAt(i)).paint(g);
            } catch (ClassCastException ex) { //if object is not a sprite exception is thrown
            } catch (ArrayIndexOutOfBoundsException ex) { // the timer thread removed a sprite after size()
            }
        }
    }

    public int addSprite(Sprite a) {
        //binary search for the insert position by sort key
        int key = a.getSortKey();
        int low = 0;
        int high = this.size();
        int i = 0;
        // Starting test above key makes an empty list insert at index 0.
        int test = key + 1;

        while (high > low) {
            i = (low + high) / 2;
            test = ((Sprite) this.elementAt(i)).getSortKey();
            if (key < test) {
                high = i;
            } else {
                low = i + 1;
            }
            // On an equal key the new sprite goes right after that match, which need not be after
            // every equal key. Example: keys 10 and 30, insert 20: index 1.
            if (key == test) {
                break;
            }
        }

        if (key >= test) {
            ++i;
        }
        this.insertElementAt(a, i);

        return i;
    }
}
