/*
 * Silent default sound implementation: every method does nothing, and enabled stays false unless a
 * subclass sets it.
 */
package unnamed;

public class SoundBase
{
    // Sound master switch.
    public boolean enabled = false;

    public void playSound(int soundIndex, int volume, int typeFlag, int repeatCount) {
        ;
    }

    public void stopSound(int soundIndex, int typeFlag) {
        ;
    }

    public void loadMelodies(byte [][] melodies) {
        ;
    }
}
