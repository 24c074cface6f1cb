package javax.microedition.io;

import java.io.IOException;

/**
 * A TLS client connection (ssl:// urls).
 */
public interface SecureConnection extends SocketConnection {
    SecurityInfo getSecurityInfo() throws IOException;
}
