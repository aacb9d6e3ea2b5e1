/*
 * Stand-in for the Nokia UI API's Sound, the phone's sound device, which is not rebuilt: it keeps
 * whether it is playing and its gain, and tells its listener 0 when it starts playing and 1 when
 * it stops. It gives no audio output and does not decode the ringtone bytes.
 */
package com.nokia.mid.sound;

public class Sound {
    private SoundListener listener;
    private boolean playing;
    private int gain;

    public Sound(int freq, long duration) {
    }

    public Sound(byte[] data, int type) {
    }

    public void init(byte[] data, int type) {
    }

    public void setSoundListener(SoundListener listener) {
        this.listener = listener;
    }

    public void setGain(int gain) {
        this.gain = gain;
    }

    public void play(int loops) {
        playing = true;
        if (listener != null) {
            listener.soundStateChanged(this, 0);
        }
    }

    public void stop() {
        if (playing) {
            playing = false;
            if (listener != null) {
                listener.soundStateChanged(this, 1);
            }
        }
    }
}
