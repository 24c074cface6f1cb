/*
 * Declares a Connection that hands out byte streams for reading and writing, either plain or
 * wrapped as Data streams for typed values, each open call able to throw IOException.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A connection with an input and an output stream.
 */
public interface StreamConnection extends Connection {
    InputStream openInputStream() throws IOException;

    DataInputStream openDataInputStream() throws IOException;

    OutputStream openOutputStream() throws IOException;

    DataOutputStream openDataOutputStream() throws IOException;
}
