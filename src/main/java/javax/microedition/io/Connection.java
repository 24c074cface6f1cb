package javax.microedition.io;

import java.io.IOException;

/**
 * The most general connection that Connector opens.
 */
public interface Connection {
    void close() throws IOException;
}
