/*
 * Builds sprites on a blank 40 x 10 strip of four frames in a 100 x 50 area and steps them by
 * hand. Each bounds mode is checked with one worked move, frame animation with steps forward,
 * backward and at interval 0, and SpriteList with keys given out of order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** Sprite.update's bounds modes and frame animation, and SpriteList's insert by sort key. */
public class SpriteTest {
    /** Four frames of 10 x 10. */
    private static Image strip;

    @BeforeClass
    public static void launch() throws Exception {
        Phone.start();
        strip = Image.createImage(40, 10);
    }

    /** A sprite in a 100 x 50 area. */
    private static Sprite sprite(int x, int y, int velX, int velY, int boundsMode) {
        return new Sprite(strip, 0, 1, 0, 4, x, y, velX, velY, 0, 100, 50, boundsMode);
    }

    @Test
    public void noneClampsAtTheEdgeAndStops() {
        // The x of 85 plus 10 would pass 100 less the 10-wide frame, so x stops at 90, y moves
        // from 20 to 23 and both velocities become 0; update returns 0, so the sprite stays.
        Sprite s = sprite(85, 20, 10, 3, Sprite.BOUNDS_NONE);
        assertEquals(0, s.update());
        assertEquals(90, s.getPosX());
        assertEquals(23, s.getPosY());
        assertEquals(0, s.velX);
        assertEquals(0, s.velY);
    }

    @Test
    public void wrapMovesAGoneSpriteToTheOtherSide() {
        // x goes from -5 to -11, wholly left of the area, so it reappears at 100; y goes from 45
        // to 51, past 50, so it reappears at -10, one frame height above.
        Sprite s = sprite(-5, 20, -6, 0, Sprite.BOUNDS_WRAP);
        s.update();
        assertEquals(100, s.getPosX());
        s = sprite(20, 45, 0, 6, Sprite.BOUNDS_WRAP);
        s.update();
        assertEquals(-10, s.getPosY());
    }

    @Test
    public void bounceReversesOnlyTheAxisThatHit() {
        // y goes from 38 to 43, which puts the 10-high sprite past 50, so y is set back to 40 and
        // only velY flips to -5, while x moves from 20 to 22 with velX kept.
        Sprite s = sprite(20, 38, 2, 5, Sprite.BOUNDS_BOUNCE);
        s.update();
        assertEquals(40, s.getPosY());
        assertEquals(22, s.getPosX());
        assertEquals(2, s.velX);
        assertEquals(-5, s.velY);
    }

    @Test
    public void removeOnlyOnceWhollyOutsideOrOutOfHealth() {
        // y goes from 45 to 49, still overlapping the area, so update returns 0; the next move to
        // 53 lies wholly outside and returns 1, as does health 0 for a sprite inside.
        Sprite s = sprite(0, 45, 0, 4, Sprite.BOUNDS_REMOVE);
        assertEquals(0, s.update());
        assertEquals(1, s.update());
        s = sprite(0, 0, 0, 0, Sprite.BOUNDS_REMOVE);
        s.setHealth(0);
        assertEquals(1, s.update());
    }

    @Test
    public void framesAdvanceEachIntervalAndWrapBothWays() {
        // The first call leaves frame 3 and the second wraps it to 0 past the fourth frame; with
        // step -1, two calls take 0 back to 3, and interval 0 holds the frame.
        Sprite s = new Sprite(strip, 3, 1, 2, 4, 0, 0, 0, 0, 0, 100, 50, Sprite.BOUNDS_NONE);
        s.advanceFrame();
        assertEquals(3, s.frame);
        s.advanceFrame();
        assertEquals(0, s.frame);
        s.frameStep = -1;
        s.advanceFrame();
        s.advanceFrame();
        assertEquals(3, s.frame);
        s.setFrameInterval(0);
        s.advanceFrame();
        assertEquals(3, s.frame);
    }

    @Test
    public void addSpriteKeepsSortKeyOrder() {
        SpriteList list = new SpriteList(new Bounds(100, 50));
        // Keys added as 30, 10, 20, 10, 40, 5 come out as 5, 10, 10, 20, 30, 40, with the
        // duplicate 10 kept and the smallest key, added last, at the front.
        int[] keys = {30, 10, 20, 10, 40, 5};
        for (int key : keys) {
            list.addSprite(new Sprite(strip, 0, 1, 0, 4, 0, 0, 0, 0, key, 100, 50, Sprite.BOUNDS_NONE));
        }
        int[] sorted = {5, 10, 10, 20, 30, 40};
        for (int i = 0; i < sorted.length; i++) {
            assertEquals(sorted[i], ((Sprite) list.elementAt(i)).getSortKey());
        }
    }
}
