/*
 * Opens a TLS client connection for a URL string: the constructor takes the host and port from the
 * text, sends loopback names to the emulator's host address, connects through the platform's
 * default SSL socket factory and checks that the server certificate names that host. After
 * construction the methods hand addresses, ports, socket options and raw or Data-wrapped streams
 * straight to that single SSLSocket. close shuts the socket, so streams opened earlier stop
 * working.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.midlet.Config;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

class SslSocketConnection implements SecureConnection, SocketConnection {
    private int connectionMode;
    SSLSocket socket;

    public SslSocketConnection(String url, int connectionMode) throws IOException {
        this.connectionMode = connectionMode;

        if (Config.isDebug) System.out.println("SecureConnection: "+url);
        int hostStart = url.indexOf("://")+3;
        int portStart = url.lastIndexOf(":")+1;
        String host = url.substring(hostStart, portStart-1);
        int port = Integer.parseInt(url.substring(portStart));

        if (Config.isDebug) System.out.println("host:"+host);
        if (Config.isDebug) System.out.println("port:"+port);

        // Inside the emulator the host machine's loopback is reached through 10.0.2.2
        if (host.equals("localhost")||host.equals("127.0.0.1")) {
            host = Connector.hostAddress("10.0.2.2");
        }

        // The TLS handshake runs here: the server's certificate must name the host connected to.
        socket  = (SSLSocket) SSLSocketFactory.getDefault().createSocket(host, port);
        // The default verifier is the one HTTPS connections use; the socket is closed before
        // throwing so a refused peer leaves no open connection behind.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
            socket.close();
            throw new SSLPeerUnverifiedException("certificate does not name " + host);
        }

    }

    public String getAddress() throws IOException {
        return socket.getInetAddress().getHostAddress();
    }

    public String getLocalAddress() throws IOException {
        return socket.getLocalAddress().getHostAddress();
    }

    public int getLocalPort() throws IOException {
        return socket.getLocalPort();
    }

    public int getPort() throws IOException {
        return socket.getPort();
    }

    /**
     * Boolean options come back as 1 or 0; LINGER returns the socket's linger time, which is -1
     * while lingering is off.
     */
    public int getSocketOption(byte option) throws IllegalArgumentException, IOException {
        switch (option) {
            case KEEPALIVE:
                return socket.getKeepAlive() ? 1 : 0;
            case LINGER:
                return socket.getSoLinger();
            case RCVBUF:
                return socket.getReceiveBufferSize();
            case DELAY:
                return socket.getTcpNoDelay() ? 1 : 0;
            case SNDBUF:
                return socket.getSendBufferSize();
            default:
                throw new IllegalArgumentException();

        }
    }

    public void setSocketOption(byte option, int value) throws IllegalArgumentException, IOException {
         switch (option) {
            case KEEPALIVE:
                socket.setKeepAlive(value != 0);
                break;
            case LINGER:
                // A value of 0 turns lingering off, and any other value turns it on with that many
                // seconds as the timeout.
                socket.setSoLinger(value != 0, value);
                break;
            case RCVBUF:
                socket.setReceiveBufferSize(value);
                break;
            case DELAY:
                socket.setTcpNoDelay(value != 0);
                break;
            case SNDBUF:
                socket.setSendBufferSize(value);
                break;
            default:
                throw new IllegalArgumentException();
        }

    }

    public DataInputStream openDataInputStream() throws IOException {
        // Each call wraps the socket's one input stream again, so reads through different wrappers
        // share the same bytes.
        return new DataInputStream(openInputStream());
    }

    public InputStream openInputStream() throws IOException {
        return socket.getInputStream();
    }

    public void close() throws IOException {
        socket.close();
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        // Wraps the socket's one output stream; writes through any wrapper reach the same
        // connection.
        return new DataOutputStream(openOutputStream());
    }

    public OutputStream openOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public SecurityInfo getSecurityInfo() throws IOException {
        return null;
    }
}
