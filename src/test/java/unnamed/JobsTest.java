/*
 * Runs the game's jobs in name order on one MicroEmulator MIDlet, each test picking up the screen,
 * sound setting and stored record that the tests before it left. The Phone helpers start races,
 * press the soft keys -6 and -7, pick menu items and wait up to five seconds for each effect,
 * since the race and the sounds move on their own. The last test relies on the finish of job 4
 * having stored a best distance of 0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The jobs of the game, driven as a user does; job 9 (exit) is in ExitTest. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    @BeforeClass
    public static void launch() throws Exception {
        start();
    }

    @Test
    public void job01LaunchShowsTitleWithMelody() throws Exception {
        shows(racer.menuCanvas);
        assertNotNull(MenuCanvas.logo);
        assertTrue(GameCanvas.soundPlayer instanceof SoundPlayer);
        // Melody 0 is the one the title screen plays.
        waitFor(() -> playing(0));
    }

    @Test
    public void job02MainMenuOpensAndCancels() throws Exception {
        // The left soft key code -6 opens the main menu from the title.
        racer.menuCanvas.keyPressed(-6);
        shows(racer.mainMenu);
        cancel(racer.mainMenu);
        shows(racer.menuCanvas);
    }

    /** Starts a race and drives an enemy car into the player's car with that many km left. */
    private static void crashAt(int km) throws Exception {
        startRace();
        // Clearing the traffic means that only the enemy car placed here, 30 pixels above the
        // player's car and falling 8 per update, can hit it; unpausing then lets it close in until
        // gameState falls to 0.
        hold();
        GameCanvas.distanceKm = km;
        Car car = GameCanvas.playerCar;
        GameCanvas.level.addSprite(new EnemyCar(176, 193, car.getPosX(), car.getPosY() - 30, 0, 8, 4, 0));
        GameCanvas.paused = false;
        waitFor(() -> GameCanvas.gameState == 0);
    }

    @Test
    public void job03CrashEndsRaceAndRecordsDistance() throws Exception {
        crashAt(70);
        // Frame 2 is the wrecked frame that LevelTest also expects after a crash.
        assertTrue(GameCanvas.playerCar.frame >= 2);
        waitFor(() -> playing(1));
        // The 70 km left at the crash becomes bestDistance, waited for since it need not be set on
        // the same tick as gameState.
        waitFor(() -> racer.game.bestDistance == 70);
    }

    @Test
    public void job03RaceSteersSpawnsAndCountsDown() throws Exception {
        startRace();
        assertEquals(100, GameCanvas.distanceKm);
        // Ticks at 49 let the km fall from 100 to 99 within the wait further down.
        GameCanvas.ticks = 49;
        int x = GameCanvas.playerCar.getPosX();
        // Steers left with key 4 and right with the key code that getKeyCode gives for RIGHT,
        // releasing each key before the next.
        racer.game.keyPressed(Canvas.KEY_NUM4);
        waitFor(() -> GameCanvas.playerCar.getPosX() < x);
        racer.game.keyReleased(Canvas.KEY_NUM4);
        int left = GameCanvas.playerCar.getPosX();
        racer.game.keyPressed(racer.game.getKeyCode(Canvas.RIGHT));
        waitFor(() -> GameCanvas.playerCar.getPosX() > left);
        racer.game.keyReleased(racer.game.getKeyCode(Canvas.RIGHT));
        waitFor(() -> GameCanvas.distanceKm == 99);
        Sprite enemy = sprites(EnemyCar.class).get(0);
        Sprite block = sprites(Block.class).get(0);
        // Both the first enemy car and the first block have moved down onto the visible road.
        waitFor(() -> enemy.getPosY() > 0 && block.getPosY() > 0);
    }

    @Test
    public void job04FinishDrivesHomeAndRecordsZero() throws Exception {
        startRace();
        hold();
        // With 1 km left and ticks at 49, the next km step reaches 0 and the race finishes.
        GameCanvas.distanceKm = 1;
        GameCanvas.ticks = 49;
        Car car = GameCanvas.playerCar;
        // Near the top, the car is off the road before the next enemy car comes.
        car.setPosition(car.getPosX(), 10);
        GameCanvas.paused = false;
        waitFor(() -> GameCanvas.finished);
        assertEquals(0, GameCanvas.distanceKm);
        waitFor(() -> playing(2));
        // After melody 2 is stopped, more than two ticks pass without it playing again.
        GameCanvas.soundPlayer.stopSound(2, 0);
        long ticks = GameCanvas.ticks;
        waitFor(() -> GameCanvas.ticks > ticks + 2);
        assertFalse(playing(2));
        // The player's car drives off and leaves the level.
        waitFor(() -> !GameCanvas.level.contains(car));
        waitFor(() -> Racer.records.getDistance() == 0);
        // Ticks at 69 bring the finish on to the point where the race pauses.
        GameCanvas.ticks = 69;
        waitFor(() -> GameCanvas.paused);
    }

    @Test
    public void job05LeavingRacePausesAndLeftKeyResumes() throws Exception {
        startRace();
        // Leaving with -6 pauses the race; cancelling the menu returns to it still paused, as the
        // ticks stay unchanged over 300 ms, and a second -6 resumes it.
        racer.game.keyPressed(-6);
        shows(racer.gameMenu);
        assertTrue(GameCanvas.paused);
        cancel(racer.gameMenu);
        shows(racer.game);
        long ticks = GameCanvas.ticks;
        Thread.sleep(300);
        assertEquals(ticks, GameCanvas.ticks);
        racer.game.keyPressed(-6);
        assertFalse(GameCanvas.paused);
        waitFor(() -> GameCanvas.ticks != ticks);
    }

    /** Opens the game menu from a race, resuming it first where leaving it paused it. */
    private static void openGameMenu() throws Exception {
        // A race left paused takes one -6 to resume before the next -6 opens the menu.
        if (GameCanvas.paused) {
            racer.game.keyPressed(-6);
        }
        racer.game.keyPressed(-6);
        shows(racer.gameMenu);
    }

    @Test
    public void job06GameMenuItems() throws Exception {
        startRace();
        GameCanvas.distanceKm = 50;
        openGameMenu();
        // Item 0 restarts the race: the km set to 50 is back at 100.
        select(racer.gameMenu, 0);
        shows(racer.game);
        assertEquals(100, GameCanvas.distanceKm);
        openGameMenu();
        // Item 1 opens help on screen 3, and the right soft key -7 returns to the race.
        choose(racer.gameMenu, 1);
        shows(racer.helpCanvas);
        assertEquals(3, racer.helpCanvas.screen);
        racer.helpCanvas.keyPressed(-7);
        shows(racer.game);
        openGameMenu();
        // Item 2 switches sound off through the list's own select and on again through the
        // selectCommand.
        choose(racer.gameMenu, 2);
        shows(racer.game);
        assertFalse(GameCanvas.soundPlayer.enabled);
        openGameMenu();
        select(racer.gameMenu, 2);
        shows(racer.game);
        assertTrue(GameCanvas.soundPlayer.enabled);
        openGameMenu();
        cancel(racer.gameMenu);
        shows(racer.game);
        openGameMenu();
        // Item 3 leaves the race for the title canvas.
        choose(racer.gameMenu, 3);
        shows(racer.menuCanvas);
    }

    @Test
    public void job07SoundOffKeepsSilentUntilOn() throws Exception {
        racer.display.setCurrent(racer.menuCanvas);
        waitFor(() -> playing(0));
        racer.menuCanvas.keyPressed(-6);
        // Main menu item 1 turns sound off; the title melody stops and stays silent even when the
        // title repaints, and choosing item 1 again restarts it.
        select(racer.mainMenu, 1);
        shows(racer.menuCanvas);
        assertFalse(playing(0));
        racer.menuCanvas.repaint();
        racer.menuCanvas.serviceRepaints();
        assertFalse(playing(0));
        racer.menuCanvas.keyPressed(-6);
        choose(racer.mainMenu, 1);
        shows(racer.menuCanvas);
        waitFor(() -> playing(0));
        // With sound on, playSound sets the playing flag of SoundPlayer's tone Sound.
        GameCanvas.soundPlayer.playSound(0, 100, 5, 1);
        assertTrue((Boolean) field(field(GameCanvas.soundPlayer, "tone"), "playing"));
    }

    /** Whether the help screen, painted now, is black at that point: its down and up arrows. */
    private static boolean helpBlackAt(int x, int y) {
        // Paints into an offscreen image of 176 x 208 and reads one pixel, masking off its alpha
        // byte.
        Image screen = Image.createImage(176, 208);
        racer.helpCanvas.paint(screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return (rgb[0] & 0xFFFFFF) == 0;
    }

    @Test
    public void job08HelpPagesAndGoesBack() throws Exception {
        racer.display.setCurrent(racer.menuCanvas);
        shows(racer.menuCanvas);
        racer.menuCanvas.keyPressed(-6);
        select(racer.mainMenu, 2);
        shows(racer.helpCanvas);
        assertEquals(1, racer.helpCanvas.screen);
        // On the first page (89, 201) is black and (86, 196) is not; after key 8 moves
        // scrollOffset to -156 the two swap.
        assertTrue(helpBlackAt(89, 201) && !helpBlackAt(86, 196));
        racer.helpCanvas.keyPressed(Canvas.KEY_NUM8);
        assertEquals(-156, racer.helpCanvas.scrollOffset);
        assertTrue(!helpBlackAt(89, 201) && helpBlackAt(86, 196));
        racer.helpCanvas.keyPressed(Canvas.KEY_NUM2);
        assertEquals(0, racer.helpCanvas.scrollOffset);
        racer.helpCanvas.keyPressed(-7);
        shows(racer.menuCanvas);
    }

    @Test
    public void job10BestRecordKeepsSmallestAcrossRacesAndRestarts() throws Exception {
        // The finish of job 4 has set the record to 0.
        crashAt(40);
        // A crash at 40 km leaves both bestDistance and a freshly read DistanceRecord at 0, since
        // 40 is not smaller.
        Thread.sleep(200);
        assertEquals(0, racer.game.bestDistance);
        assertEquals(0, new DistanceRecord().getDistance());
    }
}
