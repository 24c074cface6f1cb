package javax.microedition.io;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;

class UdpDatagramConnection implements UDPDatagramConnection {
    private String address;
    private int port;
    private String host;
    private DatagramSocket socket;
    private boolean local;
    private int maximumLength;
    private int nominalLength;

    public UdpDatagramConnection(String address) throws IOException {
        this.address = address;

        if (this.address.startsWith("datagram://:")) {
            String[] parts = this.address.split(":");
            port = Integer.parseInt(parts[2]);
            InetAddress addr = InetAddress.getByName(Connector.hostAddress("10.0.2.15"));
            socket  = new DatagramSocket(port, addr);
            local = true;
        } else {
            String hostAndPort = address.substring("datagram://".length());
            String[] parts = hostAndPort.split(":");
            if (parts[0].equals("localhost")||parts[0].equals("127.0.0.1")) {
                parts[0] = Connector.hostAddress("10.0.2.2");
            }
            host = parts[0];
            port = Integer.parseInt(parts[1]);
            // The local socket is bound to the same port number as the remote one, on all local
            // interfaces.
            socket  = new DatagramSocket(port);
        }
    }

    @Override
    public String getLocalAddress() throws IOException {
        return socket.getLocalAddress().getHostAddress();
    }

    @Override
    public int getLocalPort() throws IOException {
        return socket.getLocalPort();
    }

    @Override
    public int getMaximumLength() throws IOException {
        return maximumLength;
    }

    @Override
    public int getNominalLength() throws IOException {
        return nominalLength;
    }

    @Override
    public Datagram newDatagram(int size) throws IOException {
        // The length getters report whatever the latest newDatagram call set, and 0 before any
        // call.
        nominalLength = size;
        maximumLength = size;

        // Client connections address new datagrams with the full connection URL; local ones leave
        // the address null, so the caller must set it before sending.
        return new DatagramImpl(size, local ? null : address);
    }

    @Override
    public Datagram newDatagram(int size, String addr) throws IOException {
        nominalLength = size;
        maximumLength = size;
        return new DatagramImpl(size, addr);
    }

    @Override
    public Datagram newDatagram(byte[] bytes, int size) throws IOException {
        // For a caller's buffer the maximum is the whole buffer and the nominal length is the part
        // in use: a 512-byte array with size 100 gives 512 and 100.
        maximumLength = bytes.length;
        nominalLength = size;

        return new DatagramImpl(bytes, size, local ? null : address);
    }

    @Override
    public Datagram newDatagram(byte[] bytes, int size, String addr) throws IOException {
        maximumLength = bytes.length;
        nominalLength = size;

        return new DatagramImpl(bytes, size, addr);
    }

    @Override
    public void receive(Datagram datagram) throws IOException {
        // The cast means only datagrams made by this class's newDatagram methods can be used;
        // receive blocks until a packet arrives.
        socket.receive(((DatagramImpl)datagram).packet);
    }

    @Override
    public void send(Datagram datagram) throws IOException {
        socket.send(((DatagramImpl)datagram).packet);
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
