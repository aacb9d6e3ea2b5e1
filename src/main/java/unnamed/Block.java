package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** A block sprite on the roadway; it is removed once it leaves its bounds. */
public class Block extends Sprite {
    public static int minRow = 0;
    public static int maxRow = 0;
    public static Image blockImage;
    public static int blockType;
    private int spawnX;
    private int spawnY;

    public Block() {
    }

    public Block(int posX, int posY, int minRow, int maxRow, int velX, int velY, int maxX, int seed) {
        // The interval is 0, so the frame chosen by seed never changes, and maxX sets frameCount.
        super(blockImage, seed, 1, 0, maxX, minRow, maxRow, velX, velY, 10, posX, posY, Sprite.BOUNDS_REMOVE);
        this.spawnX = posX;
        this.spawnY = posY;

        // These statics are overwritten by every Block constructed.
        Block.minRow = minRow;
        Block.maxRow = maxRow;

        Block.blockType = seed;
    }

    public static void loadBlockImage() throws IOException {
        blockImage = Image.createImage("/Block.png");
    }

    public int update() {
        // A block that has been hit (health 1) or a stopped game halts the block on every tick.
        if (this.getHealth() <= 1 || GameCanvas.gameState == 0) {
            this.setVelocity(0, 0);
        }

        return super.update();
    }
}
