package javax.microedition.media.control;

import javax.microedition.media.Control;

/**
 * Takes a tone sequence for the tone player to play.
 */
public interface ToneControl extends Control {
    void setSequence(byte[] sequence);
}
