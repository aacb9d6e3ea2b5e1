package unnamed;

/**
 * The level class is derived from SpriteList and holds all Sprites in the level. It keeps track of the car,
 * the barriers and the blocks so it can perform collision checking. update() advances every sprite, removes
 * sprites whose update() result has bit 1 set, and resolves collisions for the car and the barriers through
 * findCollision() and resolveCollision().
 */
public class Level extends SpriteList {
    /**
     * The size is copied once, so later changes to the Bounds object are not seen here.
     */
    private int width;
    private int height;
    /**
     * Within this class these instances serve only as class templates for getClass() comparisons.
     */
    public Car car=new Car();
    public Fence fence=new Fence();
    public EnemyCar barrier=new EnemyCar();
    public Block block=new Block();

    public Level(Bounds bounds) {
        super(bounds);
        width = bounds.getWidth();
        height = bounds.getHeight();
    }

    /**
     * Any hit with the car first ends play whatever b is, including a fence. The result is always
     * false, so update() keeps the moved position.
     */
    public boolean resolveCollision(int first, int second) {
        Sprite a = (Sprite) this.elementAt(first);
        Sprite b = (Sprite) this.elementAt(second);

        //if player is first element
        if (a.getClass() == car.getClass()) {

            //graphically display car's death, stop player and fence
            GameCanvas.gameState = 0;

            // Health above 1 means not yet hit. Dropping it to 1 makes the crash frame and sound
            // happen only on the first collision.
            if (a.getHealth() > 1) {
                a.setHealth(1);
                a.setFrame(2);
                try {
                    GameCanvas.soundPlayer.playSound(1, 255, 1, 1);
                } catch (Exception ex) {
                }
            }

            a.setVelocity(0, 0);

            //if player hits enemy barrier
            if (b.getClass() == barrier.getClass()) {
                //alter frames of assets on collision
                if (b.getHealth() > 1) {
                    b.setHealth(1);
                    b.setFrame(2);
                }
                b.setVelocity(0, 0);

                //if player hits environment block
            } else if (b.getClass() == block.getClass()) {
                //alter frames of assets on collision
                if (b.getHealth() > 1) {
                    b.setHealth(1);
                }
                b.setVelocity(0, 0);
            }

            //if enemy is first element
        } else if (a.getClass() == barrier.getClass()) {
            //alter frames of assets on collision
            if ((b.getClass() == car.getClass()) || (b.getClass() == barrier.getClass())) {
                if (a.getHealth() > 1) {
                    a.setHealth(1);
                    a.setFrame(2);
                    try {
                        GameCanvas.soundPlayer.playSound(1, 255, 1, 1);
                    } catch (Exception ex) {
                    }
                }
                a.setVelocity(0, 0);

                //if enemy collides with player, stop player and fence
                if (b.getClass() == car.getClass()) {
                    GameCanvas.gameState = 0;

                    if (a.getHealth() > 1) {
                        a.setHealth(1);
                        a.setFrame(2);
                    }
                }

                //stop the other barrier as well
                if (b.getClass() == barrier.getClass()) {
                    if (b.getHealth() > 1) {
                        b.setHealth(1);
                        b.setFrame(2);
                    }
                    b.setVelocity(0, 0);
                }
            }
        }

        return false;
    }

    public void update() {

        // size() is read again on each pass because removals shrink the list.
        for (int i = 0; i < this.size(); ++i) {
            // A failure on one sprite skips only that sprite; the loop continues.
            try {
                Sprite a = (Sprite) this.elementAt(i);

                //store previous sprite position
                int oldX = a.getPosX();
                int oldY = a.getPosY();

                if ((a.update() & 1) == 1) {
                    this.removeElementAt(i);
                    //the next sprite has moved into this index
                    --i;
                } else {
                    // Only barriers and the car look for collisions; blocks and fences never start
                    // one themselves.
                    if ((a.getClass() == barrier.getClass()) || (a.getClass() == car.getClass())) {
                        int b = this.findCollision(a);
                        if (b >= 0) {
                            if (resolveCollision(i, b)) {
                                a.setPosition(oldX, oldY);
                            }
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Returns the index of the first overlapping sprite, or -1. A barrier only tests against the
     * car, while the car tests against every other sprite.
     */
    public int findCollision(Sprite a) {
        for (int i = 0; i < this.size(); ++i) {
            try {
                Sprite b = (Sprite) this.elementAt(i);

                if (b != a) {
                    if ((a.getClass() != barrier.getClass()) || b.getClass() == car.getClass()) {
                        if (a.collidesWith(b)) {
                            return i;
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }

        return -1;
    }
}
