package javax.microedition.io;

/**
 * The security details of a SecureConnection.
 */
public interface SecurityInfo {
}
