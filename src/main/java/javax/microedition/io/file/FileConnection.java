/*
 * Declares a StreamConnection for a file or directory: queries such as exists, fileSize and list
 * report on the target, create, mkdir, rename, truncate and the set methods change it, and the
 * size methods report on the storage.
 */
package javax.microedition.io.file;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.StreamConnection;

/**
 * A file or directory opened through a file:// url.
 */
public interface FileConnection extends StreamConnection {
    void setFileConnection(String fileName) throws IOException;

    boolean canRead();

    boolean canWrite();

    void create() throws IOException;

    void delete() throws IOException;

    boolean exists();

    long fileSize() throws IOException;

    String getName();

    String getPath();

    String getURL();

    boolean isDirectory();

    boolean isHidden();

    boolean isOpen();

    long lastModified();

    Enumeration list() throws IOException;

    /**
     * This overload adds a filter string and a flag for including hidden entries; both list forms
     * return an Enumeration.
     */
    Enumeration list(String filter, boolean includeHidden) throws IOException;

    void mkdir() throws IOException;

    /**
     * Unlike the inherited openOutputStream, this overload takes the byte offset at which writing
     * starts.
     */
    OutputStream openOutputStream(long byteOffset) throws IOException;

    void rename(String newName) throws IOException;

    void setReadable(boolean readable) throws IOException;

    void setHidden(boolean hidden) throws IOException;

    void setWritable(boolean writable) throws IOException;

    void truncate(long byteOffset) throws IOException;

    long availableSize();

    long directorySize(boolean includeSubDirs) throws IOException;

    long totalSize();

    long usedSize();
}
