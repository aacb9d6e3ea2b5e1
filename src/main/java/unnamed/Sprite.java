package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** This class handles all animations in the game, such as the Car, the Fence and the Block classes.
 * Its attributes are public so that subclasses of Sprite can operate on them without the overhead of
 * too many methods.
 */
public class Sprite {
    /** The image source. */
    public Image image;
    /** Postion in animation. */
    public int frame;
    /** Frames advanced on each animation step. */
    public int frameStep;
    /** Game loop counts, number of ticks per update. */
    public int frameInterval;
    /** Ticks left until animation update. */
    public int frameCounter;
    /** Number of frames in the image. */
    public int frameCount;
    /** Upper left corner. */
    public int posX;
    /** Upper left corner. */
    public int posY;
    /** Size of individual image. */
    public int frameWidth;
    /** Size of individual image. */
    public int frameHeight;
    /** Used to manage overlying sprites. */
    public int sortKey;
    /** Velocity in pixels per tick. */
    public int velX;
    /** Velocity in pixels per tick. */
    public int velY;
    /** Wandering bounds, set to 0. */
    public int areaX;
    /** Wandering bounds, set to 0. */
    public int areaY;
    /** Wandering bounds width. */
    public int areaWidth;
    /** Wandering bounds height. */
    public int areaHeight;
    /** Sprite mode. */
    public int boundsMode;
    /** Hidden sprites are not drawn. */
    public boolean hidden = false;
    /** Current health; the sprite is removed once it drops to 0. */
    public int health = 2;
    /** Keep sprites inside the boundary. */
    public static final int BOUNDS_NONE = 0;
    /** Wrap a sprite around to the opposite side of the boundary. */
    public static final int BOUNDS_WRAP = 1;
    /** Bounce a sprite at the boundary. */
    public static final int BOUNDS_BOUNCE = 2;
    /** Delete a sprite that passes out of the boundary. */
    public static final int BOUNDS_REMOVE = 3;
    /** Create an empty sprite. */
    public Sprite() {
    }
    /** Create a sprite from an image strip holding frameCount frames. */
    public Sprite(Image image, int frame, int frameStep, int frameInterval, int frameCount,
                  int posX, int posY, int velX, int velY, int sortKey, int areaWidth, int areaHeight, int boundsMode) {
        // frameCount must be set and nonzero before frameWidth divides by it; 0 throws
        // ArithmeticException.
        this.frameCount = frameCount;

        this.image = image;
        this.setPosition(posX, posY);
        this.frameWidth = image.getWidth() / frameCount;
        this.frameHeight = image.getHeight();
        this.setVelocity(velX, velY);
        this.frame = frame;
        this.frameStep = frameStep;
        // The counter starts full, so the first frame change comes after frameInterval ticks.
        this.frameCounter = frameInterval;
        this.frameInterval = frameInterval;

        this.sortKey = sortKey;

        // The area origin is always 0,0, which the BOUNDS_REMOVE test below relies on.
        this.areaX = 0;
        this.areaY = 0;
        this.areaWidth = areaWidth;
        this.areaHeight = areaHeight;
        this.boundsMode = boundsMode;
    }
    /** Defined bounds mode. */
    public void setBoundsMode(int boundsMode) {
        this.boundsMode = boundsMode;
    }
    /** Defined update speed. */
    public void setFrameInterval(int frameInterval) {
        // Resetting the counter together with the interval restarts the countdown.
        this.frameCounter = frameInterval;
        this.frameInterval = frameInterval;
    }
    /** Set the health value of the sprite. */
    public void setHealth(int health) {
        this.health = health;
    }
    /** Get the health value of the sprite. */
    public int getHealth() {
        return this.health;
    }
    /** Set the current frame. */
    public void setFrame(int frame) {
        this.frame = frame;
    }
    /** Animate an image. */
    public void advanceFrame() {
        // An interval of 0 or below freezes the current frame.
        if (frameInterval > 0) {
            if (--frameCounter <= 0) {
                frameCounter = frameInterval;

                frame += frameStep;
                // The frame wraps both ways. Example: 4 frames, step 1: 3 to 0; step -1: 0 to 3.
                if (frame >= frameCount) {
                    frame = 0;
                } else if (frame < 0) {
                    frame = frameCount - 1;
                }
            }
        }
    }
    /** Get the x position. */
    public int getPosX() {
        return posX;
    }
    /** Get the y position. */
    public int getPosY() {
        return posY;
    }
    /** Get the width of one frame. */
    public int getFrameWidth() {
        return frameWidth;
    }
    /** Get the height of one frame. */
    public int getFrameHeight() {
        return frameHeight;
    }
    /** Called from update(). */
    public void setPosition(int posX, int posY) {
        this.posX = posX;
        this.posY = posY;
    }
    /** Ordering obstacles, items etc. */
    public int getSortKey() {
        return this.sortKey;
    }
    /** Set the velocity. */
    public void setVelocity(int velX, int velY) {
        this.velX = velX;
        this.velY = velY;
    }
    /** Moving and animating; bit 1 of the result asks for removal. */
    public int update() {
        // Health at or below 0 asks for removal before any movement.
        if (this.health <= 0) {
            return 1;
        }

        advanceFrame();

        int nextX = posX + velX;
        int nextY = posY + velY;

        if (boundsMode == BOUNDS_REMOVE) {
            // The sprite is removed only when fully outside. Example: frameWidth 20 at x -21 gives
            // -1 < 0.
            if (nextX + frameWidth < areaX || nextX > areaWidth || nextY + frameHeight < areaY || nextY > areaHeight) {
                return 1;
            }
        } else if (boundsMode == BOUNDS_BOUNCE) {
            boolean bouncing = false;
            int bounceVelX = velX;
            int bounceVelY = velY;
            // A bounce clamps to the edge and reverses velocity only on the axis that hit.
            if (nextX < areaX) {
                bouncing = true;
                nextX = areaX;
                bounceVelX = -bounceVelX;
            } else if (nextX + frameWidth > areaX + areaWidth) {
                bouncing = true;
                nextX = areaX + areaWidth - frameWidth;
                bounceVelX = -bounceVelX;
            }

            if (nextY < areaY) {
                bouncing = true;
                nextY = areaY;
                bounceVelY = -bounceVelY;
            } else if (nextY + frameHeight > areaY + areaHeight) {
                bouncing = true;
                nextY = areaY + areaHeight - frameHeight;
                bounceVelY = -bounceVelY;
            }

            if (bouncing) {
                this.setVelocity(bounceVelX, bounceVelY);
            }
        } else if (boundsMode == BOUNDS_WRAP) {
            // A sprite fully past one edge reappears just outside the opposite edge.
            if (nextX + frameWidth < areaX) {
                nextX = areaX + areaWidth;
            } else if (nextX > areaX + areaWidth) {
                nextX = areaX - frameWidth;
            }

            if (nextY + frameHeight < areaY) {
                nextY = areaY + areaHeight;
            } else if (nextY > areaY + areaHeight) {
                nextY = areaY - frameHeight;
            }
        } else {
            // Hitting either axis clamps and zeroes both velocity components. Example: width 176,
            // frameWidth 16, x 170 becomes 160.
            if (nextX < areaX || nextX > areaX + areaWidth - frameWidth) {
                nextX = Math.max(areaX, Math.min(nextX, areaX + areaWidth - frameWidth));
                this.setVelocity(0, 0);
            }

            if (nextY < areaY || nextY > areaY + areaHeight - frameHeight) {
                nextY = Math.max(areaY, Math.min(nextY, areaY + areaHeight - frameHeight));
                this.setVelocity(0, 0);
            }
        }

        this.setPosition(nextX, nextY);

        return 0;
    }
    /** Draws the current frame of the sprite. */
    public void paint(Graphics g) {
        if (!this.hidden) {
            if (this.frameCount == 1) {
                // A single-frame image is drawn whole.
                g.setClip(posX, posY, image.getWidth(), image.getHeight());
                g.drawImage(image, posX, posY, Graphics.TOP | Graphics.LEFT);
            } else {
                // The clip is one frame wide and the strip is shifted left. Example: 64 wide, 4
                // frames, frame 2 draws at posX - 32.
                g.setClip(posX, posY, image.getWidth() / frameCount, image.getHeight());
                g.drawImage(image, posX - frame * image.getWidth() / frameCount, posY, Graphics.TOP | Graphics.LEFT);
            }
        }
    }
    /** Collision detection is based on this algorithm. */
    public boolean collidesWith(Sprite a) {
        // A sprite never collides with itself.
        if (a != this) {
            return overlaps(a.getPosX(), a.getPosY(), a.getFrameWidth(), a.getFrameHeight());
        }

        return false;
    }
    /** Test for overlapping sprites. */
    public boolean overlaps(int posX, int posY, int width, int height) {
        // The comparisons are strict, so touching edges do not count. Example: x 0 width 10
        // against x 10 gives no overlap.
        return posX < this.posX + frameWidth &&
                this.posX < posX + width &&
                posY < this.posY + frameHeight &&
                this.posY < posY + height;
    }
}
