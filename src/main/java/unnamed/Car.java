package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/** The player's car. It is derived from the Sprite class; its update() stops the car when the game state is 0,
 * toggles its animation frame and lets it be removed once the game is finished.
 */
public class Car extends Sprite {
    /**
     * These statics are overwritten by every Car constructed, so they hold the latest car's
     * values.
     */
    public static int spawnX = 0;
    public static int spawnY = 0;
    public static Image carImage;
    public static int carType;
    private int worldWidth;
    private int worldHeight;

    public Car() {
    }

    public Car(int worldWidth, int worldHeight, int x, int y, int frameCount, int seed) {
        super(carImage, 0, 1, 0, frameCount, x, y, 0, 0, 30, worldWidth, worldHeight, Sprite.BOUNDS_NONE);
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;

        spawnX = x;
        spawnY = y;

        carType = seed;
    }

    public static void loadCarImage() throws IOException {
        carImage = Image.createImage("/Car.png");
    }

    public int update() {
        if (GameCanvas.gameState == 0) {
            setVelocity(0, 0);
        }

        // Frames 0 and 1 alternate each update. From frame 2, 5 - frame swaps 2 and 3, so a
        // crashed car keeps animating.
        if (frame < 2) {
            frame = 1 - frame;
        } else {
            frame = 1 - frame + 4;
        }

        // Once the game is finished, the car is dropped as soon as it leaves the area.
        if(GameCanvas.finished) setBoundsMode(Sprite.BOUNDS_REMOVE);
        return super.update();
    }
}
