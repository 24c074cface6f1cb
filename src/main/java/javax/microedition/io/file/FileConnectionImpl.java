/*
 * Wraps a java.io.File built straight from the given string and maps the FileConnection calls onto
 * it. The constructor throws if the path does not exist. Most queries pass straight through to the
 * File, and each stream opener makes a new file stream over it. rename swaps in the renamed File
 * only after the move succeeds. close clears the reference, which is what isOpen tests. list
 * copies the directory's entries into an enumeration of path strings.
 */
package javax.microedition.io.file;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public class FileConnectionImpl implements FileConnection {

	public class ConnectionBaseInterface {

	}

	/**
	 * The wrapped file. close sets it to null, and a successful rename replaces it.
	 */
	File file;

	/**
	 * The string is used as a plain file-system path, not parsed as a URL. A path that does not
	 * exist makes construction throw IOException.
	 */
	public FileConnectionImpl(String url) throws IOException {
		this.file = new File(url);
		if (!this.file.exists()) {
			throw new IOException("File not exists!");
		}

	}

	@Override
	public void setFileConnection(String fileName) throws IOException {
	}

	@Override
	public boolean canRead() {
		return file.canRead();
	}

	@Override
	public boolean canWrite() {
		return file.canWrite();
	}

	@Override
	public void create() throws IOException {
		// The boolean from createNewFile is ignored, so an already existing file is left as it is,
		// with no error.
		this.file.createNewFile();
	}

	@Override
	public void delete() throws IOException {
		// The result of delete is ignored, so a failed delete raises no IOException.
		this.file.delete();
	}

	@Override
	public boolean exists() {
		return this.file.exists();
	}

	@Override
	public long fileSize() throws IOException {
		return this.file.length();
	}

	@Override
	public String getName() {
		return this.file.getName();
	}

	@Override
	public String getPath() {
		return this.file.getPath();
	}

	@Override
	public String getURL() {
		return null;
	}

	@Override
	public boolean isDirectory() {
		return this.file.isDirectory();
	}

	@Override
	public boolean isHidden() {
		return this.file.isHidden();
	}

	@Override
	public boolean isOpen() {
		// Only close sets the field to null, so this turns false only after close.
		return this.file != null;
	}

	@Override
	public long lastModified() {
		return this.file.lastModified();
	}

	@Override
	public Enumeration list() throws IOException {
		// listFiles gives null when the path is not a readable directory, and the enumeration then
		// has no elements.
		return new FileListEnumeration(this.file.listFiles());
	}

	@Override
	public Enumeration list(String filter, boolean includeHidden)
			throws IOException {
		return null;
	}

	@Override
	public void mkdir() throws IOException {
		// A false result, for example because the directory already exists or its parent is
		// missing, becomes an IOException.
		if (!this.file.mkdir()) {
			throw new IOException("mkdir faile!");
		}

	}

	@Override
	public DataInputStream openDataInputStream() throws IOException {
		return new DataInputStream(new FileInputStream(this.file));
	}

	@Override
	public DataOutputStream openDataOutputStream() throws IOException {
		// FileOutputStream without append truncates the file, so writing starts from an empty
		// file.
		return new DataOutputStream(new FileOutputStream(this.file));
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return new FileInputStream(this.file);
	}

	@Override
	public OutputStream openOutputStream() throws IOException {
		return new FileOutputStream(this.file);
	}

	@Override
	public OutputStream openOutputStream(long byteOffset) throws IOException {
		return null;
	}

	@Override
	public void rename(String newName) throws IOException {
		// The new name is resolved against the current parent, so renaming "/sd/a.txt" to "b.txt"
		// targets "/sd/b.txt".
		File renamed = new File(this.file.getParentFile(), newName);
		if (!this.file.renameTo(renamed)) {
			throw new IOException("rename failed!");
		}
		// The field changes only after renameTo succeeds, so later calls act on the new file.
		this.file = renamed;
	}

	@Override
	public void setReadable(boolean readable) throws IOException {
		if (!readable) {
			this.file.setReadOnly();
		}
	}

	@Override
	public void setHidden(boolean hidden) throws IOException {

	}

	@Override
	public void setWritable(boolean writable) throws IOException {

	}

	@Override
	public void truncate(long byteOffset) throws IOException {

	}

	@Override
	public long availableSize() {
		// 100 * 1024 * 1024 = 104857600 bytes, a fixed figure not read from the file system.
		return 100 * 1024 * 1024;
	}

	@Override
	public long directorySize(boolean includeSubDirs) throws IOException {
		return 0;
	}

	@Override
	public long totalSize() {
		// Reports the wrapped file's own length, the same value as fileSize.
		return this.file.length();
	}

	@Override
	public long usedSize() {
		return 0;
	}

	@Override
	public void close() throws IOException {
		this.file = null;
	}

	/**
	 * The paths are copied once at construction, so later changes to the directory do not show.
	 * hasMore starts true only when there is at least one entry.
	 */
	class FileListEnumeration implements Enumeration {
		String[] paths;
		int index;
		boolean hasMore;

		FileListEnumeration(File[] list) {
			// A null array leaves paths null and hasMore false, so the enumeration is empty.
			if (list == null)
				return;

			paths = new String[list.length];
			int i = 0;
			for (File file : list) {
				paths[i] = file.getPath();
				i++;
			}

			// The length check covers an empty directory, which also leaves hasMore false.
			if (paths == null || paths.length < 1)
				return;
			hasMore = true;

		}

		@Override
		public boolean hasMoreElements() {

			return hasMore;
		}

		@Override
		public Object nextElement() {
			if (paths == null)
				return null;
			// Reading past the end returns null and clears hasMore instead of throwing.
			if (index < 0 || index >= paths.length) {
				hasMore = false;
				return null;
			}
			// With 3 paths, the call at index 2 returns the third path and clears hasMore.
			if (index == paths.length - 1) {
				hasMore = false;
			}
			String path = paths[index];
			index++;
			return path;
		}

	}

}
