package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** The fence class is derived from the Sprite class. Its animation stops while the game state is 0 or below. */
public class Fence extends Sprite {
    public static Image fenceImage;
    private int worldWidth;
    private int worldHeight;

    public Fence() {
    }

    public Fence(int worldWidth, int worldHeight, int x, int y, int frameCount, int frame) {
        // The frame advances every 4 ticks.
        super(fenceImage, frame, 1, 4, frameCount, x, y, 0, 0, 10, worldWidth, worldHeight, Sprite.BOUNDS_NONE);
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    public static void loadFenceImage() throws IOException {
        fenceImage = Image.createImage("/Fence.png");
    }

    public int update() {
        // An interval of 0 freezes the frame, and nothing here restores it when the state rises
        // again.
        if ((GameCanvas.gameState <= 0)) this.setFrameInterval(0);
        return super.update();
    }
}
