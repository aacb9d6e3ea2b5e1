package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** A block sprite on the roadway; it is removed once it leaves its bounds. */
public class Block extends Sprite {
    public static int spawnX = 0;
    public static int spawnY = 0;
    public static Image blockImage;
    public static int blockType;
    private int worldWidth;
    private int worldHeight;

    public Block() {
    }

    public Block(int worldWidth, int worldHeight, int x, int y, int velX, int velY, int frameCount, int seed) {
        // The interval is 0, so the frame chosen by seed never changes.
        super(blockImage, seed, 1, 0, frameCount, x, y, velX, velY, 10, worldWidth, worldHeight, Sprite.BOUNDS_REMOVE);
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;

        // These statics are overwritten by every Block constructed.
        Block.spawnX = x;
        Block.spawnY = y;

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
