/*
 * Shows a loading screen and then a title screen with two soft keys. run does the loading: it
 * reads the title image, builds and initialises the game screen, creates the help screen, waits
 * half a second, then sets phase to 1 and forces a repaint. paint draws according to phase. Key
 * presses are ignored until phase 1, after which they switch the display to the help screen or the
 * main menu.
 */
package unnamed;

import com.nokia.mid.ui.FullCanvas;

import ui.DisplayManager;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends FullCanvas implements Runnable {

    /**
     * These are half the Racer screen size, and paint doubles them back, so an odd size loses a
     * pixel: a width of 101 gives 50 and a drawn width of 100.
     */
    public int halfWidth;
    public int halfHeight;
    /**
     * 0 while loading and 1 once run has finished; paint and keyPressed both branch on it.
     */
    public int phase;
    public Thread thread;
    public boolean started = false;
    public Racer racer;
    public static Image logo;

    public MenuCanvas(Racer app) {
        super();
        racer = app;
        phase = 0; // Loading
        halfWidth = racer.screenWidth / 2;
        halfHeight = racer.screenHeight / 2;
    }

    public void paint(Graphics g) {
        // Loading phase:
        if (phase == 0) {
            // Background
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, halfWidth * 2, halfHeight * 2);

            // Logo
            if (racer.logo != null) {
                // Putting the bottom edge at halfHeight plus half the logo height centres the logo
                // vertically on the screen.
                g.drawImage(racer.logo, halfWidth, halfHeight + racer.logo.getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
            }

            // Loading message
            g.setColor(Colors.black[0], Colors.black[1], Colors.black[2]);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("读取中 ...", (halfWidth * 2) - 3, (halfHeight * 2) - 3, Graphics.RIGHT | Graphics.BOTTOM);
        } else {
            try {
                // Sound errors are swallowed so the title screen still draws; this call runs on
                // every phase-1 repaint.
                GameCanvas.soundPlayer.playSound(0, 255, 1, 1);
            } catch (Exception ex) {
            }

            // Background
            g.setColor(255, 255, 255);
            g.fillRect(0, 0, halfWidth * 2, halfHeight * 2);

            // Logo
            if (logo != null) {
                g.drawImage(logo, halfWidth, 0, Graphics.HCENTER | Graphics.TOP);
            }

            // Soft key background
            g.setColor(Colors.white[0], Colors.white[1], Colors.white[2]);
            g.fillRect(0, (halfHeight * 2) - 15, halfWidth * 2, 15);
            g.setColor(Colors.black[0], Colors.black[1], Colors.black[2]);
            g.drawLine(0, (halfHeight * 2) - 15, halfWidth * 2, (halfHeight * 2) - 15);

            // Soft keys
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            g.drawString("选项", 3, (halfHeight * 2) - 1, Graphics.LEFT | Graphics.BOTTOM);
            g.drawString("退出", (halfWidth * 2) - 3, (halfHeight * 2) - 1, Graphics.RIGHT | Graphics.BOTTOM);

            // Erase splash logo from memory
            racer.logo = null;
            System.gc();
        }

        // Erase everything outside of visible area
        g.setColor(255, 255, 255);
        // Clears 100-pixel strips to the right of and below the drawn area, including any pixel
        // lost when an odd size was halved.
        g.fillRect(halfWidth * 2, 0, 100, this.getHeight());
        g.fillRect(0, halfHeight * 2, this.getWidth(), 100);

        // Redraw frame of visible area
        g.setColor(0, 0, 0);
        // Because the outline of drawRect spans width+1 pixels, starting at -1 puts the right and
        // bottom edges just past the drawn area.
        g.drawRect(-1, -1, halfWidth * 2 + 1, halfHeight * 2 + 1);
    }

    public void keyPressed(int keyCode) {
        if (phase == 1) {
            handleKey(keyCode);
        }
    }

    public void handleKey(int keyCode) {
        this.getGameAction(keyCode);

        // Key codes are compared raw, not as game actions.
        if (keyCode == -7) {
            // Right soft key
            racer.helpCanvas.setScreen(2);
            racer.helpCanvas.repaint();
            racer.helpCanvas.serviceRepaints();
            DisplayManager.setCurrent(racer.helpCanvas);
        } else if (keyCode == -6) {
            // Left soft key
            racer.mainMenu.setSelectedIndex(0, true);
            DisplayManager.setCurrent(racer.mainMenu); // => main menu
        }
    }

    public void run() {
        phase = 0; // Loading phase
        try {
            logo = Image.createImage("/MainLogo.png");
        } catch (Exception e) {
            System.out.println("Image not found\n" + e);
        }
        racer.game = new GameCanvas(racer);
        // The game is initialised during the loading phase, so it is ready before the title screen
        // accepts keys.
        racer.game.initGame();
        racer.helpCanvas = new HelpCanvas(racer);

        try {
            // Holds the loading screen for at least half a second; an interrupt only ends the wait
            // early.
            Thread.sleep(500L);
        } catch (Exception e) {
        }

        // Phase switches only after helpCanvas exists, so soft keys cannot reach a null screen.
        phase = 1;
        repaint();
        serviceRepaints();
        System.gc();
    }
}
