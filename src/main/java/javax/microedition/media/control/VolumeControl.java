package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * The loudness of a Player, 0 to 100, and its mute switch.
 */
public interface VolumeControl extends Control {
    int setLevel(int level);

    int getLevel();

    void setMute(boolean mute);

    boolean isMuted();
}
