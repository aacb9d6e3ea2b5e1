package ui;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Racer;

/**
 * Every screen change of the game goes through here, on the Display that the Racer took while it
 * ran.
 */
public class DisplayManager {
    /** The running MIDlet, set in its constructor. */
    public static Racer midlet;
    /** Resumed by the host's startApp. */
    public static DisplayManager controller = new DisplayManager();

    /** Starts the game on the MIDlet. */
    public void resume() {
        try {
            midlet.startGame();
        } catch (MIDletStateChangeException e) {
            System.out.println("Game start failed\n" + e);
        }
    }

    public static void setCurrent(Displayable screen) {
        midlet.display.setCurrent(screen);
    }

    /** Closes the MIDlet, so that the host takes over. */
    public static void exit(int code) {
        midlet.notifyDestroyed();
    }

    /** Shows the help canvas's screen of that number. */
    public static void showScreen(int screen) {
        midlet.helpCanvas.setScreen(screen);
        setCurrent(midlet.helpCanvas);
    }
}
