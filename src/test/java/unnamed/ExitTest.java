/*
 * Drives the exit from a running race with the right soft key code -7 and checks what follows: the
 * help canvas shows screen 2, then MicroEmulator drops the MIDlet, after which screen 4 is shown
 * and the race timer takes no more tasks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static unnamed.Phone.*;

import java.util.TimerTask;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 9: 退出 in a race shows the thank-you screen, then closes the game. */
public class ExitTest {

    @Test
    public void exitThanksThenClosesGameAndCancelsTimer() throws Exception {
        start();
        startRace();
        racer.game.keyPressed(-7);
        shows(racer.helpCanvas);
        assertEquals(2, racer.helpCanvas.screen);
        // A null context means MicroEmulator has taken the MIDlet down.
        waitFor(() -> MIDletBridge.getMIDletContext(racer) == null);
        assertEquals(4, racer.helpCanvas.screen);
        // For a fresh task, Timer.schedule throws IllegalStateException only when the timer was
        // cancelled or its thread has ended.
        assertThrows(IllegalStateException.class, () -> racer.game.timer.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
    }
}
