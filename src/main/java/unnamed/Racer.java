package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import ui.DisplayManager;

/**
 * The main class of the game. It creates the menus and switches between the game's screens.
 */
public class Racer extends MIDlet implements javax.microedition.lcdui.CommandListener {
    /** The General menu command to exit the game. */
    private Command exitCommand;
    /** The General menu command to start a new game. */
    private Command newGameCommand;
    /** The General menu command labelled About. */
    private Command aboutCommand;
    /** The General menu command to leave the current menu. */
    private Command cancelCommand;
    /** The General menu command to select an item. */
    private Command selectCommand;
    /** The display instance of the Racer game. */
    public Display display;
    /** The Game Canvas object responsible for running the gameplay view. */
    public GameCanvas game;
    /** The Help Canvas object responsible for the help and high score views. */
    public HelpCanvas helpCanvas;
    /** The main menu list. */
    public List mainMenu;
    /**
     * The Game Menu shown once a game has started.
     */
    public List gameMenu;
    /** The canvas started on its own thread at launch and shown from the main menu. */
    public MenuCanvas menuCanvas;
    /** The image used as the boot screen logo. */
    public Image logo;
    /** The shared distance record holder. */
    public static DistanceRecord records;
    /** The side width of the phone's screen display. */
    public int screenWidth;
    /** The side height of the phone's screen display. */
    public int screenHeight;

    /**
     * The current initiation state of the MIDlet. By default, this is set to false. Once initialized,
     * this value is set to true. Note that if a user pauses/resumes the game after initialization, this value
     * remains true. It is set to true once the Start method is first called.
     */
    private boolean initialized;

    /**
     * Runs only once, from startGame(). The screen size is fixed here rather than read from a
     * canvas, and records is created last, after both menus exist.
     */
    public void init() {
        screenWidth = 176;
        screenHeight = 208;
        display = Display.getDisplay(this);
        exitCommand = new Command("退出", Command.EXIT, 2);
        newGameCommand = new Command("新的开始", Command.OK, 2);
        aboutCommand = new Command("About", Command.OK, 2);
        cancelCommand = new Command("取消", Command.CANCEL, 1);
        selectCommand = new Command("选择", Command.OK, 1);
        // The canvas is created before the menus because cancelling the main menu and the game
        // menu's last item both return to it.
        menuCanvas = new MenuCanvas(this);
        try {
            // If the resource cannot be loaded, only a message is printed and logo stays null.
            logo = Image.createImage("/CompanyLogo.png");
        } catch (IOException ioe) {
            System.out.println("logo image not found\n" + ioe);
        }
        // An IMPLICIT list also fires List.SELECT_COMMAND when an item is chosen. The item order
        // here fixes the indices 0 to 2 tested in commandAction, so reordering items means
        // updating those checks.
        mainMenu = new List("选项:", Choice.IMPLICIT, new String[]{"参加游戏", "声音 开/关", "操作指南"}, null);
        mainMenu.addCommand(selectCommand);
        mainMenu.addCommand(cancelCommand);
        mainMenu.setCommandListener(this);
        // Item order fixes the indices 0 to 3 tested in commandAction for this menu.
        gameMenu = new List("选项:", Choice.IMPLICIT, new String[]{"新的开始", "最高纪录", "声音 开/关", "返回"}, null);
        gameMenu.addCommand(selectCommand);
        gameMenu.addCommand(cancelCommand);
        gameMenu.setCommandListener(this);

        records = new DistanceRecord();
    }

    public void startGame() throws MIDletStateChangeException {
        // The flag keeps a later start from rebuilding the menus and replacing records.
        if (!initialized) {
            initialized = true;
            init();
        }
        // Every call creates and starts a fresh thread on menuCanvas, including calls after the
        // first.
        menuCanvas.thread = new Thread(menuCanvas);
        menuCanvas.thread.start();
        DisplayManager.setCurrent(menuCanvas);
    }

    /**
     * Called when the MIDlet is paused; nothing is done here.
     */
    public void pauseApp() {
    }

    /**
     * Cancels the game timer and exits the application.
     *
     * @param unconditional boolean indicating whether or not the MIDlet must clean
     *                      up and Destroy itself
     */
    public void destroyApp(boolean unconditional) {
        // Any exception here, such as a null game or timer, is swallowed so the exit below still
        // runs.
        try {
            game.timer.cancel();
        } catch (Exception ex) {
        }
        System.gc();
        DisplayManager.exit(4);
    }

    /**
     * Called by the Display to notify the MIDlet of a Command action.
     *
     * @param command  the Command instance which represents the action
     * @param displayable the Displayable on which the action took place
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand) {
            this.destroyApp(false);
            DisplayManager.exit(4);
        } else if (command == newGameCommand) {
            game.startGame();
        } else if (command == cancelCommand) {
            // leave the menu
            if (displayable == this.mainMenu) {
                // Cancel returns the main menu to the launch canvas and the game menu to the game
                // canvas.
                DisplayManager.setCurrent(this.menuCanvas);
            } else if (displayable == this.gameMenu) {
                DisplayManager.setCurrent(this.game);
            }
        } else if (command == selectCommand) {
            if (displayable == this.mainMenu) {
                if (this.mainMenu.getSelectedIndex() == 0) {
                    // start a new game
                    game.startGame();
                    DisplayManager.setCurrent(this.game);
                } else if (this.mainMenu.getSelectedIndex() == 1) {
                    try {
                        // The player is stopped before being disabled so no sound keeps playing.
                        // Any exception, such as a missing player, is swallowed and the screen still
                        // switches.
                        if (GameCanvas.soundPlayer.enabled) {
                            GameCanvas.soundPlayer.stopSound(0, 0);
                            GameCanvas.soundPlayer.enabled = false;
                        } else {
                            GameCanvas.soundPlayer.enabled = true;
                        }
                    } catch (Exception ex) {
                    }
                    DisplayManager.setCurrent(this.menuCanvas);
                } else if (this.mainMenu.getSelectedIndex() == 2) {
                    // load help view
                    helpCanvas.setScreen(1);
                    helpCanvas.initHelpLines();
                    helpCanvas.repaint();
                    DisplayManager.setCurrent(this.helpCanvas);
                }
            } else if (displayable == this.gameMenu) {
                if (this.gameMenu.getSelectedIndex() == 0) {
                    // start a new game
                    game.startGame();
                    DisplayManager.setCurrent(this.game);
                } else if (this.gameMenu.getSelectedIndex() == 1) {
                    // load leader board view
                    helpCanvas.setScreen(3);
                    helpCanvas.initHelpLines();
                    helpCanvas.repaint();
                    DisplayManager.setCurrent(this.helpCanvas);
                } else if (this.gameMenu.getSelectedIndex() == 2) {
                    try {
                        if (GameCanvas.soundPlayer.enabled) {
                            GameCanvas.soundPlayer.stopSound(0, 0);
                            GameCanvas.soundPlayer.enabled = false;
                        } else {
                            GameCanvas.soundPlayer.enabled = true;
                        }
                    } catch (Exception ex) {
                    }
                    // After toggling sound from the game menu, play resumes on the game canvas,
                    // not the launch canvas.
                    DisplayManager.setCurrent(this.game);
                } else if (this.gameMenu.getSelectedIndex() == 3) {
                    // back to main menu
                    DisplayManager.setCurrent(this.menuCanvas);
                }
            }
        } else if (command == List.SELECT_COMMAND) {
            // This branch mirrors the selectCommand branch above, because the IMPLICIT lists fire
            // this command on item selection. Both branches must be kept in step.
            if (displayable == this.mainMenu) {
                if (this.mainMenu.getSelectedIndex() == 0) {
                    // start a new game
                    game.startGame();
                    DisplayManager.setCurrent(this.game);
                } else if (this.mainMenu.getSelectedIndex() == 1) {
                    try {
                        if (GameCanvas.soundPlayer.enabled) {
                            GameCanvas.soundPlayer.stopSound(0, 0);
                            GameCanvas.soundPlayer.enabled = false;
                        } else {
                            GameCanvas.soundPlayer.enabled = true;
                        }
                    } catch (Exception ex) {
                    }
                    DisplayManager.setCurrent(this.menuCanvas);
                } else if (this.mainMenu.getSelectedIndex() == 2) {
                    // load help view
                    helpCanvas.setScreen(1);
                    helpCanvas.initHelpLines();
                    helpCanvas.repaint();
                    DisplayManager.setCurrent(this.helpCanvas);
                }
            } else if (displayable == this.gameMenu) {
                if (this.gameMenu.getSelectedIndex() == 0) {
                    // start a new game
                    game.startGame();
                    DisplayManager.setCurrent(this.game);
                } else if (this.gameMenu.getSelectedIndex() == 1) {
                    // load leader board view
                    helpCanvas.setScreen(3);
                    helpCanvas.initHelpLines();
                    helpCanvas.repaint();
                    DisplayManager.setCurrent(this.helpCanvas);
                } else if (this.gameMenu.getSelectedIndex() == 2) {
                    try {
                        if (GameCanvas.soundPlayer.enabled) {
                            GameCanvas.soundPlayer.stopSound(0, 0);
                            GameCanvas.soundPlayer.enabled = false;
                        } else {
                            GameCanvas.soundPlayer.enabled = true;
                        }
                    } catch (Exception ex) {
                    }
                    DisplayManager.setCurrent(this.game);
                } else if (this.gameMenu.getSelectedIndex() == 3) {
                    // back to main menu
                    DisplayManager.setCurrent(this.menuCanvas);
                }
            }
        }
    }

    /**
     * Called to start or restart the MIDlet; resumes the platform controller.
     */
    public void startApp() {
        // This only resumes the controller; the game itself is started through startGame().
        DisplayManager.controller.resume();
    }

    public Racer() {
        // The MIDlet registers itself with DisplayManager before any lifecycle method runs.
        DisplayManager.midlet = this;
    }
}
