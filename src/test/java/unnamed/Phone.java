package unnamed;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.app.Headless;

import ui.DisplayManager;

/** Starts the game once per test JVM in MicroEmulator without a display, as the host does. */
final class Phone {
    static Racer racer;

    interface Condition {
        boolean holds() throws Exception;
    }

    static Racer start() throws Exception {
        if (racer == null) {
            Headless.main(new String[] {"--appclassloader", "system", "unnamed.Racer"});
            waitFor(() -> DisplayManager.midlet != null && DisplayManager.midlet.menuCanvas.phase == 1);
            racer = DisplayManager.midlet;
        }
        return racer;
    }

    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    static void shows(Displayable screen) throws Exception {
        waitFor(() -> racer.display.getCurrent() == screen && screen.isShown());
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** Whether the Sound of that melody, as SoundPlayer loaded it, is playing. */
    static boolean playing(int melody) throws Exception {
        return (Boolean) field(((Object[]) field(GameCanvas.soundPlayer, "melodies"))[melody], "playing");
    }

    /** Chooses an item of a menu with the list's own select. */
    static void choose(List menu, int item) {
        menu.setSelectedIndex(item, true);
        racer.commandAction(List.SELECT_COMMAND, menu);
    }

    /** Chooses an item of a menu with its 选择 command. */
    static void select(List menu, int item) throws Exception {
        menu.setSelectedIndex(item, true);
        racer.commandAction((Command) field(racer, "selectCommand"), menu);
    }

    /** Leaves a menu with its 取消 command. */
    static void cancel(List menu) throws Exception {
        racer.commandAction((Command) field(racer, "cancelCommand"), menu);
    }

    /** Starts a race from the title and waits for its first enemy car. */
    static void startRace() throws Exception {
        if (racer.display.getCurrent() != racer.menuCanvas) {
            racer.display.setCurrent(racer.menuCanvas);
            shows(racer.menuCanvas);
        }
        racer.menuCanvas.keyPressed(-6);
        shows(racer.mainMenu);
        choose(racer.mainMenu, 0);
        shows(racer.game);
        waitFor(() -> !sprites(EnemyCar.class).isEmpty());
    }

    /** The sprites of that kind in the race. */
    static java.util.List<Sprite> sprites(Class<?> kind) {
        java.util.List<Sprite> found = new java.util.ArrayList<Sprite>();
        for (Object sprite : GameCanvas.level.toArray()) {
            if (kind.isInstance(sprite)) {
                found.add((Sprite) sprite);
            }
        }
        return found;
    }

    /** Holds the race and takes the enemy cars and blocks off the road. */
    static void hold() throws Exception {
        GameCanvas.paused = true;
        Thread.sleep(200);
        for (Sprite sprite : sprites(Sprite.class)) {
            if (!(sprite instanceof Car || sprite instanceof Fence)) {
                GameCanvas.level.removeElement(sprite);
            }
        }
    }
}
