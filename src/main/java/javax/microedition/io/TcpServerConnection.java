/*
 * Listens for incoming TCP connections on the port named at the end of the URL, bound to the
 * address Connector.hostAddress gives for the emulator's own interface, with a backlog of 10. Each
 * acceptAndOpen call blocks until a client connects and wraps the accepted socket in a
 * SocketStreamConnection.
 */
package javax.microedition.io;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.microedition.midlet.Config;

class TcpServerConnection implements ServerSocketConnection {
    private int mode;
    ServerSocket serverSocket;

    public TcpServerConnection(String url, int connectionMode) throws IOException {
        if (Config.isDebug) System.out.println("ServerSocketConnection: "+url);
        mode = connectionMode;
        int port = Integer.parseInt(url.substring(url.lastIndexOf(":")+1));
        if (Config.isDebug) System.out.println("port:"+port);
        serverSocket = new ServerSocket(port, 10, InetAddress.getByName(Connector.hostAddress("10.0.2.15")));
    }

    public final String getLocalAddress() throws java.io.IOException {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public final int getLocalPort() throws java.io.IOException {
        return serverSocket.getLocalPort();
    }

    public final void close() throws java.io.IOException {
        serverSocket.close();
    }



    @Override
    public StreamConnection acceptAndOpen() throws IOException {
        // Blocks until a client connects; once close has run, the pending accept fails with an
        // IOException.
        Socket socket = serverSocket.accept();

        return new SocketStreamConnection(socket);
    }
}
