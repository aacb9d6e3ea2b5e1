/*
 * Pages the help canvas with keys 2 and 8: on screen 1 key 2 at the top leaves scrollOffset at 0,
 * key 8 moves it to -156 and a second key 8 leaves it there, and on screen 3 key 8 does not move
 * it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** HelpCanvas's paging limits. */
public class HelpCanvasTest {

    @Test
    public void pagingStopsAtTheTopAndAfterTheLastPage() throws Exception {
        HelpCanvas help = Phone.start().helpCanvas;
        help.setScreen(1);
        help.initHelpLines();
        help.keyPressed(Canvas.KEY_NUM2);
        assertEquals(0, help.scrollOffset);
        help.keyPressed(Canvas.KEY_NUM8);
        assertEquals(-156, help.scrollOffset);
        help.keyPressed(Canvas.KEY_NUM8);
        assertEquals(-156, help.scrollOffset);
        help.setScreen(3);
        help.keyPressed(Canvas.KEY_NUM8);
        assertEquals(0, help.scrollOffset);
    }
}
