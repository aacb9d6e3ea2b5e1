package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** The fence class is derived from the Sprite class. Its animation stops while the game state is 0 or below. */
public class Fence extends Sprite {
    public static Image fenceImage;
    private int spawnX;
    private int spawnY;

    public Fence() {
    }

    public Fence(int posX, int posY, int minRow, int maxRow, int image, int lane) {
        // frame comes from lane and frameCount from image. The frame advances every 4 ticks.
        super(fenceImage, lane, 1, 4, image, minRow, maxRow, 0, 0, 10, posX, posY, Sprite.BOUNDS_NONE);
        this.spawnX = posX;
        this.spawnY = posY;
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
