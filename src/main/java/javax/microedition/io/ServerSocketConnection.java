package javax.microedition.io;

import java.io.IOException;

/**
 * A TCP server (socket://:port urls); each accepted client becomes a StreamConnection.
 */
public interface ServerSocketConnection extends Connection {
    StreamConnection acceptAndOpen() throws IOException;

    String getLocalAddress() throws IOException;

    int getLocalPort() throws IOException;
}
