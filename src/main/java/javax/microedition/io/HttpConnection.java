package javax.microedition.io;

import java.io.IOException;

/**
 * An HTTP request and its response; Connector opens one for http:// and https:// urls.
 */
public interface HttpConnection extends StreamConnection {
    int HTTP_OK = 200;

    void setRequestMethod(String method) throws IOException;

    void setRequestProperty(String key, String value) throws IOException;

    int getResponseCode() throws IOException;

    /**
     * The content length the server sent, or -1 when it sent none.
     */
    long getLength();
}
