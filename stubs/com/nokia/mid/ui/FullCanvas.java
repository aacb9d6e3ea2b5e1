/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry here serves: a MIDP Canvas that
 * takes the whole screen, so that the soft keys reach keyPressed as key codes -6 (left) and -7
 * (right). As on Nokia phones, the keys 2, 4, 6 and 8 give the game actions UP, LEFT, RIGHT and
 * DOWN, besides the arrow keys.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    public FullCanvas() {
        setFullScreenMode(true);
    }

    public int getGameAction(int keyCode) {
        switch (keyCode) {
        case KEY_NUM2:
            return UP;
        case KEY_NUM4:
            return LEFT;
        case KEY_NUM6:
            return RIGHT;
        case KEY_NUM8:
            return DOWN;
        default:
            return super.getGameAction(keyCode);
        }
    }
}
