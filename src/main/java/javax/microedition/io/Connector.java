package javax.microedition.io;

import java.io.IOException;
import java.net.Socket;

import javax.microedition.io.file.FileConnectionImpl;

/**
 * Opens a connection by the url's scheme: http:// and https://, ssl://host:port,
 * socket://:port (a server), socket://host:port (a client), datagram:// and file://.
 */
public class Connector {
    public static final int READ = 1;
    private static final int READ_WRITE = 3;

    /**
     * The address of this machine for the runtime's sockets, from the system property
     * "microedition.host". Unset, the emulator's address the caller names applies: 10.0.2.2 for
     * the host machine, 10.0.2.15 for the device itself.
     */
    static String hostAddress(String emulatorAddress) {
        return System.getProperty("microedition.host", emulatorAddress);
    }

    public static Connection open(String url) throws IOException {
        return open(url, READ_WRITE, false);
    }

    /**
     * The timeouts flag is accepted and ignored: every connection keeps the platform's timeouts.
     */
    public static Connection open(String url, int mode, boolean timeouts) throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return new HttpConnectionImpl(url);
        } else if (url.startsWith("ssl://")) {
            return new SslSocketConnection(url, mode);
        } else if (url.startsWith("socket://:")) {
            return new TcpServerConnection(url, mode);
        } else if (url.startsWith("socket://")) {
            int portStart = url.lastIndexOf(":") + 1;
            String host = url.substring("socket://".length(), portStart - 1);
            return new SocketStreamConnection(new Socket(host, Integer.parseInt(url.substring(portStart))));
        } else if (url.startsWith("datagram://")) {
            return new UdpDatagramConnection(url);
        } else if (url.startsWith("file://")) {
            return new FileConnectionImpl(url.substring("file://".length()));
        }
        throw new IOException("unsupported protocol: " + url);
    }
}
