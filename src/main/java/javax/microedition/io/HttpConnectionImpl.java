/*
 * Wraps one HttpURLConnection made from the url when it is constructed. Because the request goes
 * out on the first getResponseCode, getLength or stream call, setRequestMethod and
 * setRequestProperty must come before those; HttpURLConnection rejects them once it is connected.
 */
package javax.microedition.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HttpConnection over java.net.HttpURLConnection. The request is sent when the response code,
 * the length or a stream is first asked for.
 */
class HttpConnectionImpl implements HttpConnection {
    private HttpURLConnection connection;

    HttpConnectionImpl(String url) throws IOException {
        // openConnection on an http or https URL gives an HttpURLConnection (the https one is a
        // subclass), so the cast holds for both schemes Connector sends here; it does not connect
        // yet.
        connection = (HttpURLConnection) new URL(url).openConnection();
    }

    public void setRequestMethod(String method) throws IOException {
        connection.setRequestMethod(method);
    }

    public void setRequestProperty(String key, String value) throws IOException {
        connection.setRequestProperty(key, value);
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public long getLength() {
        // Gives -1 when the Content-Length header is absent or can't be parsed.
        return connection.getContentLengthLong();
    }

    public InputStream openInputStream() throws IOException {
        return connection.getInputStream();
    }

    public DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(openInputStream());
    }

    public OutputStream openOutputStream() throws IOException {
        // Without doOutput set, getOutputStream throws, so it is set here before the stream is
        // taken.
        connection.setDoOutput(true);
        return connection.getOutputStream();
    }

    public DataOutputStream openDataOutputStream() throws IOException {
        return new DataOutputStream(openOutputStream());
    }

    public void close() throws IOException {
        connection.disconnect();
    }
}
