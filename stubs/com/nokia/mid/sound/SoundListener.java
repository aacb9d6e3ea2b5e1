/*
 * Stand-in for the Nokia UI API's SoundListener, which no registry here serves: told of each
 * change of a Sound's state (0 playing, 1 stopped).
 */
package com.nokia.mid.sound;

public interface SoundListener {

    void soundStateChanged(Sound sound, int event);
}
