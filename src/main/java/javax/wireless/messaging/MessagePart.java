/*
 * Holds one part of a multipart message: a private byte copy of the payload plus MIME type,
 * content id, location and encoding strings. Both constructors funnel into initialize, and the
 * stream constructor first drains its stream into a byte array. Readers get copies or streams over
 * the bytes, with null content treated as empty.
 */
package javax.wireless.messaging;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MessagePart {
    byte[] content;
    String contentId;
    String contentLocation;
    String encoding;
    String mimeType;

    /**
     * Copies content[ofs, ofs+len) into a new array, so later changes to the caller's array do not
     * reach this part. A range outside the source array throws ArrayIndexOutOfBoundsException from
     * arraycopy.
     */
    final void initialize(byte[] content, int ofs, int len, String mimeType, String contentId, String contentLocation, String encoding) throws SizeExceededException {
        this.content = new byte[len];
        System.arraycopy(content, ofs, this.content, 0, len);
        this.mimeType = mimeType;
        this.contentId = contentId;
        this.contentLocation = contentLocation;
        this.encoding = encoding;
    }

    public MessagePart(byte[] content, int ofs, int len, String mimeType, String contentId, String contentLocation, String encoding) throws SizeExceededException {
        initialize(content, ofs, len, mimeType, contentId, contentLocation, encoding);
    }

    /**
     * Reads until read() returns -1, in 2048-byte chunks. For example, a 5000-byte stream arrives
     * as reads of 2048, 2048 and 904. A null stream gives an empty payload. The stream is not
     * closed here and stays the caller's to close.
     */
    public MessagePart(InputStream is, String mimeType, String contentId, String contentLocation, String encoding) throws IOException, SizeExceededException {
        byte[] content = new byte[0];
        if (is != null) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            while (true) {
                int read = is.read(buffer);
                if (read == -1) {
                    break;
                }
                os.write(buffer, 0, read);
            }
            content = os.toByteArray();
        }
        initialize(content, 0, content.length, mimeType, contentId, contentLocation, encoding);
    }

    /**
     * Returns a fresh copy, so callers cannot alter the stored payload through the result.
     */
    public byte[] getContent() {
        if (this.content == null) {
            return null;
        }
        byte[] tempContent = new byte[this.content.length];
        System.arraycopy(this.content, 0, tempContent, 0, this.content.length);
        return tempContent;
    }

    /**
     * Wraps the stored array itself rather than a copy. Null content gives an empty stream instead
     * of null.
     */
    public InputStream getContentAsStream() {
        if (this.content == null) {
            return new ByteArrayInputStream(new byte[0]);
        }
        return new ByteArrayInputStream(this.content);
    }

    public String getContentID() {
        return this.contentId;
    }

    public String getContentLocation() {
        return this.contentLocation;
    }

    public String getEncoding() {
        return this.encoding;
    }

    /**
     * Null content reports 0, which agrees with getContentAsStream returning an empty stream.
     */
    public int getLength() {
        if (this.content == null) {
            return 0;
        }
        return this.content.length;
    }

    public String getMIMEType() {
        return this.mimeType;
    }
}
