package javax.microedition.io;

/**
 * One packet sent or received through a UDPDatagramConnection.
 */
public interface Datagram {
}
