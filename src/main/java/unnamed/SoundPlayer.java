/*
 * Plays sounds through the Nokia Sound API. The constructor prepares one tone as tones[0] and
 * enables playback. loadMelodies must run before any melody is played, because melodies is null
 * until then. The player listens to every Sound it owns and uses ready to track whether playback
 * has stopped.
 */
package unnamed;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

public class SoundPlayer extends SoundBase implements SoundListener
{
    private Sound tone;
    private Sound tones[];
    private Sound[] melodies;
    private boolean ready = true;

    public SoundPlayer()
    {
        super();
        try {
            tone = new Sound(0, 1L);
            tone.setSoundListener(this);
            // The tone is played and stopped as tones[0].
            tones = new Sound[] {tone};
        } catch (Exception ex) {
        }
        super.enabled = true;
    }

    public void playSound(int soundIndex, int volume, int typeFlag, int repeatCount) {
        if (super.enabled) {
            // ready is cleared before playback starts, and soundStateChanged sets it again when a
            // Sound reports that it stopped.
            ready = false;
            // typeFlag 5 selects a tone and 1 selects a melody; any other value plays nothing but
            // still clears ready. For example, playSound(0, 255, 1, 1) plays melody 0 once at gain
            // 100 and ignores the volume.
            if (typeFlag == 5) {
                // Tone with the requested volume
                tones[soundIndex].setGain(volume);
                tones[soundIndex].play(repeatCount);
            } else if (typeFlag == 1) {
                // Melody at full volume
                melodies[soundIndex].setGain(100);
                melodies[soundIndex].play(repeatCount);
            }
        }
    }

    public void soundStateChanged(Sound sound, int event) {
        // Event 1: playback stopped
        if (event == 1) {
            ready = true;
        } else {
            ready = false;
        }
    }

    public void stopSound(int soundIndex, int typeFlag) {
        try {
            // Here 0 stops a melody and any other value stops a tone; failures such as an index
            // that isn't loaded are ignored.
            if (typeFlag == 0) {
                melodies[soundIndex].stop();
            } else {
                tones[soundIndex].stop();
            }
        } catch (Exception ex) {
            ;
        }
    }

    public void loadMelodies(byte [][] melodies) {
        // Creates one Sound of type 1 per byte array, initialises it again with the same data, and
        // replaces any melodies loaded before.
        this.melodies = new Sound[melodies.length];
        for (int i = 0; i < melodies.length; i++) {
            this.melodies[i] = new Sound(melodies[i], 1);
            this.melodies[i].setSoundListener(this);
            this.melodies[i].init(melodies[i], 1);
        }
        this.ready = true;
    }
}
