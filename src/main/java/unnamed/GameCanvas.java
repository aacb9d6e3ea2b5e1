package unnamed;

import com.nokia.mid.ui.FullCanvas;

import ui.DisplayManager;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 提供游戏界面和逻辑的Panel.
 */
public class GameCanvas extends FullCanvas {
	//image assets for the game
	public Image groundImage;
	public Image topImage;
	public Image carImage;

	// All the level sprites
	public static Level level;
	public static Car playerCar;

	public Timer timer;
	/**
	 * Integer division gives 83 ms per tick, about 12 ticks a second.
	 */
	private int timerPeriod = 250 / 3;

	// Kilometers left, initial value is 100
	public static int distanceKm;
	// Greater than 0 while the race is running
	public static int gameState;

	public int roadPattern[];
	public int laneCount = 8;
	/**
	 * rowCount * laneCount must equal roadPattern.length (12 * 8 = 96).
	 */
	public int rowCount = 12;
	public int canvasWidth;
	public int canvasHeight;

	public Racer racer;
	public static boolean paused = false;
	public static boolean finished = false;
	public boolean recordScore = true;
	// Sounds
	public MelodyData melodyData;
	// Music and sound effects
	public static SoundBase soundPlayer = null;
	// Variables for moving the background and controlling obstacles
	public int distanceStep = 1;

	public int bestDistance;
	public int roadScroll = 0;
	public int carSpawnTimer = 3;
	public int carSpawnCounter = 1;
	public int blockSpawnCounter = 1;
	/**
	 * Reset to 0 at each km while racing, so during a race it stays below 50.
	 */
	public static long ticks = 0L;

	/**
	 * constructor
	 * @param parent the racer game.
	 */
	public GameCanvas(final Racer parent) {
		racer = parent;
		canvasWidth = racer.screenWidth;
		// The bottom 15 px are kept for the soft key bar.
		canvasHeight = racer.screenHeight - 15;
	}

	public void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Draw race track
		drawRoad(g, groundImage, 8, roadPattern, rowCount,
				 laneCount, roadScroll);

		// Draw all the sprites.
		level.paint(g);

		// Sprites may leave a narrower clip. Restore the full clip before drawing the panel.
		g.setClip(0, 0, getWidth(), getHeight());

		// The top information panel.
		g.drawImage(topImage, canvasWidth / 2, 0, Graphics.HCENTER | Graphics.TOP);
		g.setColor(Colors.black[0], Colors.black[1], Colors.black[2]);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.drawString(distanceKm + "km", canvasWidth - 3, 1, Graphics.RIGHT | Graphics.TOP);
		// The progress icon moves from x = 3 at 100 km to 125 at 0 km. For 50 km it is 3 + 50 *
		// 122 / 100 = 64. Multiplying before dividing keeps the precision.
		g.drawImage(carImage, 3 + ((100 - distanceKm) * 122) / 100, 4,
					Graphics.TOP | Graphics.LEFT);
		// Finish, game over or pause message
		if (finished) {
			g.setColor(0, 0, 0);
			g.fillRect(0, canvasHeight / 2 - 20, canvasWidth, 50);
			g.setColor(Colors.white[0], Colors.white[1], Colors.white[2]);
			// Player success!
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString("祝贺你!", canvasWidth / 2, canvasHeight / 2 - 12
						 , Graphics.HCENTER | Graphics.TOP);
			g.drawString("你已经抵达", canvasWidth / 2, canvasHeight / 2
						 , Graphics.HCENTER | Graphics.TOP);
			g.drawString("安全到家.", canvasWidth / 2, canvasHeight / 2 + 12
						 , Graphics.HCENTER | Graphics.TOP);
			if (recordScore) {
				// Runs on every paint while recordScore is true.
				Racer.records.recordDistance(distanceKm);
			}
		} else if (gameState <= 0) {
			g.setColor(0, 0, 0);
			g.fillRect(0, canvasHeight / 2 - 20, canvasWidth, 50);
			g.setColor(Colors.white[0], Colors.white[1], Colors.white[2]);
			// Game over
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString("游戏结束", canvasWidth / 2, canvasHeight / 2 - 12
						 , Graphics.HCENTER | Graphics.TOP);
			g.drawString("剩余路程: " + distanceKm + " 公里", canvasWidth / 2
						 , canvasHeight / 2
						 , Graphics.HCENTER | Graphics.TOP);
			if (recordScore) {
				Racer.records.recordDistance(distanceKm);
				bestDistance = Racer.records.getDistance();
			}
			g.drawString("最好纪录: " + bestDistance + " 公里", canvasWidth / 2
						 , canvasHeight / 2 + 12
						 , Graphics.HCENTER | Graphics.TOP);
		} else if (paused) {
			g.setColor(0, 0, 0);
			g.fillRect(0, canvasHeight / 2 - 20, canvasWidth, 50);
			g.setColor(255, 0, 0);
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.drawString("暂停", canvasWidth / 2, canvasHeight / 2
						 , Graphics.HCENTER | Graphics.TOP);
		}

		// Draw border, background color.
		g.setColor(Colors.white[0], Colors.white[1], Colors.white[2]);
		g.fillRect(0, canvasHeight, canvasWidth, 15);
		// Draw foreground color.
		g.setColor(Colors.black[0], Colors.black[1], Colors.black[2]);

		g.drawLine(0, canvasHeight, canvasWidth, canvasHeight);

		// Draw right exit
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		String softKeyLabel = "退出";
		int alignStyle = Graphics.RIGHT;
		g.drawString(softKeyLabel, canvasWidth - 3, canvasHeight + 15 - 1
					 , alignStyle | Graphics.BOTTOM);
		// Draw left option
		softKeyLabel = "选项";
		// Same condition as the left soft key in keyPressed, so the label matches what the key
		// does.
		if (paused && !finished && gameState > 0) {
			softKeyLabel = "继续";
		}
		alignStyle = Graphics.LEFT;
		g.drawString(softKeyLabel, 3, canvasHeight + 15 - 1
					 , alignStyle | Graphics.BOTTOM);

		// Prevent outer bleed-through
		g.setColor(255, 255, 255);
		// canvasWidth and canvasHeight + 15 can fall short of the real canvas, so the rest is
		// painted white.
		g.fillRect(canvasWidth, 0, 100, getHeight());
		g.fillRect(0, canvasHeight + 15, getWidth(), 100);
		g.setColor(0, 0, 0);
		g.drawRect( -1, -1, canvasWidth + 1, canvasHeight + 15 + 1);
	}

	public void initGame() {
		soundPlayer = createSoundPlayer();
		melodyData = new MelodyData();

		try {
			// Sound failures are swallowed so the game still starts.
			soundPlayer.loadMelodies(MelodyData.songs);
		} catch (Exception e) {
			// Ignore sound creation failure.
		}

		// Road tile pattern, 12 rows of 8 lanes
		roadPattern = new int[] {
				6, 0, 3, 1, 2, 4, 0, 7,
				6, 0, 3, 5, 5, 4, 0, 7,
				6, 0, 3, 1, 2, 4, 0, 7,
				6, 0, 3, 5, 5, 4, 0, 7,
				6, 0, 3, 1, 2, 4, 0, 7,
				6, 0, 3, 5, 5, 4, 0, 7,
				6, 0, 3, 1, 2, 4, 0, 7,
				6, 0, 3, 5, 5, 4, 0, 7,
				6, 0, 3, 1, 2, 4, 0, 7,
				6, 0, 3, 5, 5, 4, 0, 7,
				6, 0, 3, 1, 2, 4, 0, 7,
				6, 0, 3, 5, 5, 4, 0, 7
		};

		// Load the top panel, small car and ground images.
		try {
			topImage = Image.createImage("/TopDisplay.png");
			carImage = Image.createImage("/SmallCar.png");
			groundImage = Image.createImage("/Ground.png");
		} catch (Exception e) {
			// Only groundImage is cleared. Images loaded before the failure are kept.
			groundImage = null;
			System.out.println("Ground images load fail.");
		}

		try {
			// These must load before startGame, which reads the Car and Fence image sizes.
			Car.loadCarImage();
			Fence.loadFenceImage();
			EnemyCar.loadImage();
			Block.loadBlockImage();
		} catch (IOException e) {
			System.err.println("Failed loading images!");
		}
	}

	public void showNotify() {
		repaint();
	}

	public void hideNotify() {
		// Losing the display always pauses. The left soft key resumes.
		paused = true;
		repaint();
	}

	/**
	 * Method called when a key is pressed (not repeated). Handles the soft
	 * keys and moves the player's car.
	 * @param keyCode the integer key code value.
	 */
	public void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		// Right soft key: exit
		if (keyCode == -7) {
			// The end screen is painted before it is shown, and painting screen 2 starts the 2 s
			// exit thread.
			racer.helpCanvas.setScreen(2);
			racer.helpCanvas.repaint();
			racer.helpCanvas.serviceRepaints();
			DisplayManager.setCurrent(racer.helpCanvas);
		} else if (keyCode == -6) {
			// Left soft key: continue or options
			if (paused && !finished && gameState > 0) {
				paused = false;
			} else {
				racer.gameMenu.setSelectedIndex(0, true);
				DisplayManager.setCurrent(racer.gameMenu);
			}
		}
		// Soft keys are handled above this check, so they still work when movement is ignored.
		if (finished && gameState == 0) {
			return;
		}
		switch (action) {
		case UP:
			// Each press sets velocity on one axis and zeroes the other.
			playerCar.setVelocity(0, -8);
			break;

		case DOWN:
			playerCar.setVelocity(0, 8);
			break;

		case LEFT:
			playerCar.setVelocity( -8, 0);
			break;

		case RIGHT:
			playerCar.setVelocity(8, 0);
			break;
		}
	}

	/**
	 * Method called when a key is held.
	 * @param keyCode code of key being held
	 */
	public void keyRepeated(int keyCode) {
		// Same enabled keys
		int action = getGameAction(keyCode);
		if (finished && gameState == 0) {
			return;
		}
		switch (action) {
		case UP:
			playerCar.setVelocity(0, -8);
			break;

		case DOWN:
			playerCar.setVelocity(0, 8);
			break;

		case LEFT:
			playerCar.setVelocity( -8, 0);
			break;

		case RIGHT:
			playerCar.setVelocity(8, 0);
			break;
		}
	}

	/**
	 * Method called when a key is released. Stops the player's car.
	 * @param keyCode the integer key code value.
	 */
	public void keyReleased(int keyCode) {
		int action = getGameAction(keyCode);
		if (finished && gameState == 0) {
			return;
		}
		switch (action) {
		case UP:
			// Releasing any direction stops the car on both axes.
			playerCar.setVelocity(0, 0);
			break;

		case DOWN:
			playerCar.setVelocity(0, 0);
			break;

		case LEFT:
			playerCar.setVelocity(0, 0);
			break;

		case RIGHT:
			playerCar.setVelocity(0, 0);
			break;
		}
	}

	/**
	 * Start the game.
	 */
	public void startGame() {
		// Initialize state information variables
		gameState = 1;
		// The timer takes 1 km every 50 ticks (about 4.15 s), so a full run from 100 km lasts
		// about 415 s.
		distanceKm = 100;
		roadScroll = 0;
		paused = false;
		// Init obstacle information variables
		carSpawnTimer = 3;
		// Counters at 1 make the first tick spawn a car and a block at once.
		carSpawnCounter = 1;
		blockSpawnCounter = 1;
		ticks = 0;
		distanceStep = 1;
		finished = false;
		recordScore = true;

		// Create the level.
		level = new Level(new Bounds(canvasWidth, canvasHeight));

		playerCar = new Car(canvasWidth, canvasHeight, canvasWidth / 2 - Car.carImage.getWidth() / 8,
							canvasHeight - Car.carImage.getHeight() - 5, 4
				, 0);
		level.addSprite(playerCar);

		// Add fences
		for (int iFence = 0; iFence < 13; iFence++) {
			level.addSprite(new Fence(canvasWidth, canvasHeight,
									  canvasWidth / 4 - Fence.fenceImage.getWidth(),
									  iFence * Fence.fenceImage.getHeight(), 2, iFence % 2));
		}
		for (int iFence = 0; iFence < 13; iFence++) {
			// canvasWidth / 4 is truncated before * 3. A width of 130 gives 96, not 97.
			level.addSprite(new Fence(canvasWidth, canvasHeight,
									  canvasWidth / 4 * 3 + Fence.fenceImage.getWidth() / 2,
									  iFence * Fence.fenceImage.getHeight(), 2, iFence % 2));
		}

		// The game loop timer is created only once.
		if (timer == null) {
			// Created only on the first start. The task reads the static level and playerCar, so
			// later starts reuse it with the new sprites.
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					if (!paused) {
						// Once finished, the car keeps driving forward.
						if (finished) {
							// After the finish the car is pushed forward on every tick, overriding
							// key input.
							playerCar.setVelocity(0, -15);
						}
						if (gameState > 0) {
							spawnObstacles();
						}

						// Update the level
						level.update();

						// Count ticks
						ticks++;

						// Distance step.
						if (ticks % 50 == 0 && !finished && gameState > 0) {
							// Resetting ticks here keeps it from passing 70 during a race.
							--distanceKm;
							ticks = 0;
						}

						// Check if car has just finished, so the finishing sound starts once
						if (distanceKm == 0 && !finished) {
							// Finish game
							finished = true;
							// Make car run forward furiouly
							playerCar.setVelocity(0, -15);
							// Play finishing sound.
							try {
								soundPlayer.playSound(2, 255, 1, 1);
							} catch (Exception e) {
								//ignore
							}
						}

						if (gameState == 0) {
							paused = false;
							// Holding ticks at 60 keeps the > 70 test below from pausing while
							// gameState is 0.
							ticks = 60;
						} else if (ticks > 70) {
							// After the finish ticks keep counting from 0. At 71 (about 5.9 s) the
							// game pauses.
							paused = true;
						}

						// Force repaint please
						repaint();
					}
				}
			}, 0, timerPeriod);
		}
		soundPlayer.stopSound(1, 0);
		System.gc();
	}

	/**
	 * Spawns enemy cars and blocks at random intervals.
	 */
	public void spawnObstacles() {
		Random generator = new Random();
		// Spawn enemy cars randomly
		if (carSpawnCounter > 0) {
			// x runs from canvasWidth / 4 + 2 across the road minus a quarter of the enemy image
			// width. y starts one image height above the top. Y speed is 6 to 9.
			level.addSprite(new EnemyCar(canvasWidth, canvasHeight,
										 canvasWidth / 4 + 2 + Math.abs(generator.nextInt()) %
										 (canvasWidth / 2 - 4
												  - EnemyCar.enemyImage.getWidth() / 4),
										 -EnemyCar.enemyImage.getHeight(), 0, Math.abs(generator.nextInt()) % 4 +
							6, 4, 0));
		}
		carSpawnCounter--;
		int carFrequency = 20;
		if (distanceKm < 25) {
			carFrequency = 8;
		} else if (distanceKm < 50) {
			carFrequency = 12;
		} else if (distanceKm < 75) {
			carFrequency = 16;
		}
		// The threshold is redrawn on every tick. Spawns come 21 to 30 ticks apart at frequency
		// 20, and 9 to 18 ticks apart below 25 km.
		if (carSpawnCounter <= -(Math.abs(generator.nextInt()) % 10 + carFrequency)) {
			carSpawnCounter = 1;
		}

		// Spawn blocks randomly
		if (blockSpawnCounter > 0) {
			level.addSprite(new Block(canvasWidth, canvasHeight,
									  canvasWidth / 4 + 2 + Math.abs(generator.nextInt()) % (canvasWidth
					/ 2 - 4
					- Block.blockImage.getWidth() / 3),
									  -Block.blockImage.getHeight(), 0, 11, 3, Math.abs(generator.nextInt()) % 3));
		}
		blockSpawnCounter--;
		// Blocks come 26 to 30 ticks apart, whatever the distance.
		if (blockSpawnCounter <= -(Math.abs(generator.nextInt()) % 5 + 25)) {
			blockSpawnCounter = 1;
		}
	}

	/**
	 * This method draws or scrolls the highway.
	 * @param g the graphic object
	 * @param bitmap not used, the ground image is drawn
	 * @param frames the number of frames in the ground image
	 * @param pattern the frame sequence of the road tiles
	 * @param rows the row count in the pattern
	 * @param cols the col count in the pattern
	 * @param scroll the scroll offset in pixels, 99 means draw without
	 *  scrolling.
	 */
	public void drawRoad(Graphics g, Image bitmap, int frames, int pattern[],
						 int rows, int cols, int scroll) {
		// n is a running pointer on the pattern.
		int n = 0;
		int absoluteScroll = scroll;
		// 99 means draw the road still, leaving roadScroll and the pattern untouched.
		if (scroll == 99) {
			absoluteScroll = 0;
		}
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				// Row 0 starts one tile height above the top so the band opened by the scroll is
				// covered. groundImage is drawn, not bitmap.
				drawFrame(g, groundImage, c * groundImage.getWidth() / frames
							 , r * groundImage.getHeight() - groundImage.getHeight()
							 + absoluteScroll
							 , pattern[n], frames);
				n++;
			}
		}
		// Resets the clip left by the last tile so later drawing is not cut to one tile.
		g.setClip(0, 0, getWidth(), getHeight());

		if (scroll != 99) {
			// Scroll the road
			scrollRoad(scroll);
		}
	}

	/**
	 * Draws one frame of an image made of successive frames.
	 * @param g the graphics object.
	 * @param bitmap the image containing the frames.
	 * @param dx the starting x-coordinate to place an image.
	 * @param dy the starting y-coordinate to place an image.
	 * @param frame the frame number to draw, 0 based, as that
	 *  in the pattern array.
	 * @param frames the total number of frames in the image.
	 */
	public void drawFrame(Graphics g, Image bitmap, int dx, int dy,
							 int frame, int frames) {
		// Clip to one frame width, then shift the strip left so the wanted frame lands at dx. For
		// example, with 160 px and 8 frames, frame 3 is drawn at dx - 60.
		g.setClip(dx, dy, bitmap.getWidth() / frames, bitmap.getHeight());
		g.drawImage(bitmap, dx - (frame * bitmap.getWidth()) / frames, dy, Graphics.TOP |
					Graphics.LEFT);
	}

	/**
	 * Scroll the road by shifting the elements of the road
	 * frame pattern (cyclic/circular shifting).
	 * @param scroll the current scroll offset in pixels.
	 */
	public void scrollRoad(int scroll) {
		// Store the offset, advancing it while the race is running
		roadScroll = scroll;

		if (gameState > 0) {
			// Advances 12 px per paint, so road speed follows the repaint rate.
			roadScroll += 12;
		}

		// Past one tile height the offset restarts at 0 and the last row moves to the top. Rows
		// alternate two patterns, so the rotation keeps that order.
		if (this.roadScroll > groundImage.getHeight()) {
			// If the count reaches bottom, rotate the pattern, adding the last row
			// to the beginnig, and reseting the counter.
			int newPattern[] = new int[roadPattern.length];
			roadScroll = 0;
			// Copy the last row to the beginning of the new pattern.
			int i = 0;
			// 11 * 8 = 88.
			int startOfLastRow = (rowCount - 1) * laneCount;
			for (i = 0; i < laneCount; i++) {
				newPattern[i] = roadPattern[startOfLastRow + i];
			}
			// Now copy the rest of the elements just one line below.
			for (i = 0; i < startOfLastRow; i++) {
				newPattern[laneCount + i] = roadPattern[i];
			}
			// Reset the pattern to the new one.
			roadPattern = newPattern;
		}
	}

	private static SoundBase createSoundPlayer() {
		SoundBase player = null;

		try {
			// Can we access Nokia sounds?
			Class.forName("com.nokia.mid.sound.Sound");
			player = (SoundBase) Class.forName("unnamed.SoundPlayer").newInstance();
		} catch (Exception e) {
			// Fall back to the base player.
			player = new SoundBase();
		}

		return player;
	}
}
