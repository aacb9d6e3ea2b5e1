package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Enemy car for the racer game.
 */
public class EnemyCar extends Sprite {
	// Last spawn position
	public static int spawnX = 0;
	/**
	 * Shared by all enemy cars. Each constructor overwrites them, so they hold the most recent
	 * spawn's values.
	 */
	public static int spawnY = 0;
	public static int speed;
	// World size
	private int worldWidth;
	private int worldHeight;
	// The car's image itself.
	public static Image enemyImage;

	/**
	 * Default constructor
	 */
	public EnemyCar() {
		super();
	}

	/**
	 * Constructor
	 * @param worldWidth width of world
	 * @param worldHeight height of world
	 * @param x starting x-position.
	 * @param y starting y-position.
	 * @param velocityX the velocity on x-axis.
	 * @param velocityY the velocity on y-axis.
	 * @param nTiles the number of tiles in the image
	 * @param speedValue the speed of the car
	 */
	public EnemyCar(int worldWidth, int worldHeight, int x, int y, int velocityX
					, int velocityY, int nTiles,
					int speedValue) {
		// Car spawns with it's image.
		super(enemyImage, 0, 1, 0
			  , nTiles, x, y, velocityX, velocityY, 20
			  , worldWidth, worldHeight, Sprite.BOUNDS_REMOVE);
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
		spawnX = x;
		spawnY = y;
		speed = speedValue;
	}

	/**
	 * Load the image of the car.
	 * @throws IOException possibility of IO errors occure during
	 *  creating the image.
	 */
	public static void loadImage() throws IOException {
		enemyImage = Image.createImage("/Enemy.png");
	}

	public int update() {
		if (GameCanvas.gameState <= 0) {
			// Once gameState is 0 or less, cars move toward smaller y.
			velY = -Math.abs(velY);
		}

		if (getHealth() <= 1) {
			setVelocity(0, 0);
		}

		// Frames 0 and 1 swap. Otherwise 2 becomes 3 and 3 becomes 2.
		if (frame < 2) {
			this.frame = 1 - this.frame;
		} else {
			this.frame = 1 - this.frame + 4;
		}

		// The super does the visuals update.
		return super.update();
	}
}
