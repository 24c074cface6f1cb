/*
 * Gives a connected socket's streams through the StreamConnection calls, the Data variants
 * wrapping the same streams. Closing any stream taken from the socket closes the socket itself,
 * and close shuts the socket along with every stream taken from it.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The streams of a connected TCP socket: a client opened by Connector or one accepted by
 * TcpServerConnection.
 */
class SocketStreamConnection implements StreamConnection {
    private Socket socket;

    SocketStreamConnection(Socket socket) {
        this.socket = socket;
    }

    public InputStream openInputStream() throws IOException {
        return socket.getInputStream();
    }

    public DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(openInputStream());
    }

    public OutputStream openOutputStream() throws IOException {
        return socket.getOutputStream();
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        return new DataOutputStream(openOutputStream());
    }

    public void close() throws IOException {
        socket.close();
    }
}
