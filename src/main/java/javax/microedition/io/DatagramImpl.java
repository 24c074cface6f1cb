package javax.microedition.io;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * A datagram over a java.net.DatagramPacket. The address is a "datagram://host:port" url, or null
 * for a packet that has no destination yet (one about to be received).
 */
class DatagramImpl implements Datagram {
    DatagramPacket packet;

    DatagramImpl(int size, String address) throws IOException {
        this(new byte[size], size, address);
    }

    DatagramImpl(byte[] buf, int size, String address) throws IOException {
        packet = new DatagramPacket(buf, size);
        if (address != null) {
            int portStart = address.lastIndexOf(":") + 1;
            packet.setAddress(InetAddress.getByName(address.substring("datagram://".length(), portStart - 1)));
            packet.setPort(Integer.parseInt(address.substring(portStart)));
        }
    }
}
