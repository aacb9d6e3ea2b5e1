/*
 * Builds a fresh Level in a race state before each test, adds the game's own sprites by hand and
 * runs one update to see what a collision does. The player's car meeting an enemy car wrecks both,
 * stops the enemy and ends the race; a block ends it too, as does a fence, which keeps its health.
 * Enemy cars look only for the player's car, but resolveCollision between two enemy cars wrecks
 * both without ending the race.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Level's collision rules, on the game's own sprites in a race area of 176 x 193. */
public class LevelTest {
    private Level level;

    @BeforeClass
    public static void launch() throws Exception {
        Phone.start();
    }

    @Before
    public void race() {
        level = new Level(new Bounds(176, 193));
        // A gameState of 1 marks a race in progress, so each test can see it fall to 0.
        GameCanvas.gameState = 1;
    }

    private Car car() {
        // The player's car sits at (80, 100) in the 176 x 193 area.
        Car car = new Car(176, 193, 80, 100, 4, 0);
        level.addSprite(car);
        return car;
    }

    private EnemyCar enemy(int x, int y, int velY) {
        EnemyCar enemy = new EnemyCar(176, 193, x, y, 0, velY, 4, 0);
        level.addSprite(enemy);
        return enemy;
    }

    @Test
    public void carHittingEnemyCarWrecksBothAndEndsTheRace() throws Exception {
        Car car = car();
        // The enemy car at (80, 70), falling 8, reaches the car in one update.
        EnemyCar enemy = enemy(80, 70, 8);
        level.update();
        assertEquals(0, GameCanvas.gameState);
        assertEquals(1, car.getHealth());
        assertEquals(2, car.frame);
        assertEquals(1, enemy.getHealth());
        assertEquals(2, enemy.frame);
        assertEquals(0, enemy.velY);
        // The crash plays melody 1.
        assertTrue(Phone.playing(1));
    }

    @Test
    public void carHittingBlockOrFenceEndsTheRace() {
        Car car = car();
        // The block at (85, 110) overlaps the car.
        Block block = new Block(176, 193, 85, 110, 0, 11, 3, 1);
        level.addSprite(block);
        level.update();
        assertEquals(0, GameCanvas.gameState);
        assertEquals(1, block.getHealth());
        assertEquals(1, block.frame);
        assertEquals(0, block.velY);

        // Starts over with a new Level and gameState back at 1.
        race();
        car = car();
        Fence fence = new Fence(176, 193, 90, 100, 2, 0);
        level.addSprite(fence);
        level.update();
        assertEquals(0, GameCanvas.gameState);
        assertEquals(1, car.getHealth());
        assertEquals(2, fence.getHealth());
    }

    @Test
    public void enemyCarTestsOnlyTheCarAndStopsAnotherItHits() {
        EnemyCar first = enemy(40, 50, 6);
        EnemyCar second = enemy(45, 60, 9);
        level.addSprite(new Block(176, 193, 40, 60, 0, 0, 3, 0));
        level.update();
        assertEquals(1, GameCanvas.gameState);
        assertEquals(2, first.getHealth());
        assertEquals(6, first.velY);
        // The second enemy car and the block overlap the first car, yet findCollision gives -1,
        // since enemy cars look for the player's car only.
        assertEquals(-1, level.findCollision(first));

        // Called directly on the two enemy cars, resolveCollision returns false and leaves
        // gameState at 1, though both cars are wrecked.
        assertEquals(false, level.resolveCollision(level.indexOf(first), level.indexOf(second)));
        assertEquals(1, GameCanvas.gameState);
        assertEquals(1, first.getHealth());
        assertEquals(2, first.frame);
        assertEquals(1, second.getHealth());
        assertEquals(2, second.frame);
        assertEquals(0, second.velY);
    }
}
