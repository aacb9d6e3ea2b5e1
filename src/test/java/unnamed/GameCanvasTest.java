/*
 * Checks parts of GameCanvas against the one race that the test JVM shares: the road rows shifting
 * as the road scrolls past a tile, the gaps between enemy car and block spawns at several
 * distances, and the ticks running on after a race ends without the km dropping. Each test first
 * pauses the race so that its timer does not move the road or spawn while the test does.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** GameCanvas's road rotation, obstacle frequencies by distance and km step. */
public class GameCanvasTest {

    @BeforeClass
    public static void launch() throws Exception {
        start();
    }

    /** Holds a race that an earlier test started, so that its timer leaves the road and spawns alone. */
    @Before
    public void holdRace() throws Exception {
        GameCanvas.paused = true;
        // The sleep lets a timer tick already under way end before the test touches the shared
        // race.
        Thread.sleep(100);
    }

    @Test
    public void roadRotatesLastRowToTopPastOneTile() {
        GameCanvas game = racer.game;
        int[] before = game.roadPattern.clone();
        game.drawRoad(Image.createImage(176, 208).getGraphics(), game.groundImage, 8, game.roadPattern,
                      game.rowCount, game.laneCount, 99);
        assertArrayEquals(before, game.roadPattern);
        // The scroll is tried with gameState at 1, the value LevelTest uses for a race in
        // progress, and it is set back to 0 at the end.
        GameCanvas.gameState = 1;
        // A scroll of groundImage's height less 12 leaves the rows alone, while less 11 rotates
        // them and brings roadScroll back to 0.
        game.scrollRoad(game.groundImage.getHeight() - 12);
        assertArrayEquals(before, game.roadPattern);
        game.scrollRoad(game.groundImage.getHeight() - 11);
        assertEquals(0, game.roadScroll);
        // The last 8 of the 96 cells now lead, and the other 88 follow in their old order.
        assertArrayEquals(Arrays.copyOfRange(before, 88, 96), Arrays.copyOfRange(game.roadPattern, 0, 8));
        assertArrayEquals(Arrays.copyOfRange(before, 0, 88), Arrays.copyOfRange(game.roadPattern, 8, 96));
        GameCanvas.gameState = 0;
    }

    /** Spawns for 200 ticks at that distance; every gap between two spawns of that kind is in range. */
    private static void assertSpawnGaps(int km, Class<?> kind, int min, int max) {
        // A fresh Level makes sprites() count only this run's spawns; both counters start at 1 so
        // every run begins alike.
        GameCanvas.level = new Level(new Bounds(176, 193));
        GameCanvas.distanceKm = km;
        racer.game.carSpawnCounter = 1;
        racer.game.blockSpawnCounter = 1;
        int last = -1;
        int spawned = 0;
        for (int tick = 0; tick < 200; tick++) {
            racer.game.spawnObstacles();
            // A larger count marks a spawn on this tick; the first one only sets last, as no gap
            // exists yet while last is -1.
            if (sprites(kind).size() > spawned) {
                assertTrue(km + " km, gap " + (tick - last), last < 0 || tick - last >= min && tick - last <= max);
                last = tick;
                spawned++;
            }
        }
        // At least two spawns are needed before any gap has been checked.
        assertTrue(spawned > 1);
    }

    @Test
    public void enemyCarsComeMoreOftenAsKmDrop() {
        // The windows drop by 4 ticks for each step, from 21..30 at 100 km to 9..18 at 10 km,
        // while blocks at 10 km come every 26..30 ticks.
        assertSpawnGaps(100, EnemyCar.class, 21, 30);
        assertSpawnGaps(60, EnemyCar.class, 17, 26);
        assertSpawnGaps(40, EnemyCar.class, 13, 22);
        assertSpawnGaps(10, EnemyCar.class, 9, 18);
        assertSpawnGaps(10, Block.class, 26, 30);
    }

    @Test
    public void kmHoldsAfterGameOver() throws Exception {
        startRace();
        hold();
        GameCanvas.gameState = 0;
        // With gameState at 0 and the race running again, the ticks go from 49 to 60 and stay
        // there, yet distanceKm stays 100 and the race is not paused.
        GameCanvas.ticks = 49;
        GameCanvas.paused = false;
        Thread.sleep(300);
        assertEquals(100, GameCanvas.distanceKm);
        assertEquals(60, GameCanvas.ticks);
        assertFalse(GameCanvas.paused);
    }
}
