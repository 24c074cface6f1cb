/*
 * Declares a datagram endpoint: callers ask it for the local address, port and size limits, build
 * Datagrams with newDatagram, then pass them to send or receive.
 */
package javax.microedition.io;

import java.io.IOException;

/**
 * A UDP endpoint (datagram:// urls).
 */
public interface UDPDatagramConnection extends Connection {
    String getLocalAddress() throws IOException;

    int getLocalPort() throws IOException;

    int getMaximumLength() throws IOException;

    int getNominalLength() throws IOException;

    /**
     * The overloads take a size alone or with a caller's buffer, and optionally a target address.
     */
    Datagram newDatagram(int size) throws IOException;

    Datagram newDatagram(int size, String addr) throws IOException;

    Datagram newDatagram(byte[] buf, int size) throws IOException;

    Datagram newDatagram(byte[] buf, int size, String addr) throws IOException;

    void receive(Datagram dgram) throws IOException;

    void send(Datagram dgram) throws IOException;
}
