package javax.microedition.media;

/**
 * Thrown when a Player cannot do what was asked in its current state.
 */
public class MediaException extends Exception {
    public MediaException() {
    }

    public MediaException(String reason) {
        super(reason);
    }
}
