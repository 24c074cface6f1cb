package javax.microedition.io;

import java.io.IOException;

/**
 * A TCP client connection. The option constants are bytes so that they serve as case labels in a
 * switch on a byte.
 */
public interface SocketConnection extends StreamConnection {
    byte DELAY = 0;
    byte LINGER = 1;
    byte KEEPALIVE = 2;
    byte RCVBUF = 3;
    byte SNDBUF = 4;

    int getSocketOption(byte option) throws IllegalArgumentException, IOException;

    void setSocketOption(byte option, int value) throws IllegalArgumentException, IOException;

    String getAddress() throws IOException;

    int getPort() throws IOException;

    String getLocalAddress() throws IOException;

    int getLocalPort() throws IOException;
}
