/*
 * Fetches HTTP bodies into byte arrays, turns them into UTF-8 text or images, and converts ints
 * and longs to and from big-endian byte arrays. Both getHttpString and getHttpImage go through
 * getHttpData. It opens a read-only GET connection, reads the body under a size cap, and closes
 * the connection before returning. The status of the latest request sits in the static statusCode,
 * which every instance shares and which is set to 444 when a request throws.
 */
package cn.com.galdetor.net;

import java.io.EOFException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;

import tool.ImageFactory;

public class GameSocket {
	private HttpConnection conn;

	private InputStream in;

	/**
	 * Static, so a request made through any instance overwrites the value that another caller may
	 * be about to read.
	 */
	public static int statusCode;

	/**
	 * Builds a fresh object on each call, so the connection and stream fields are never shared
	 * between callers.
	 */
	public static GameSocket getInstance() {
		return new GameSocket();
	}

	/**
	 * Caps the body at 30720 bytes and decodes it as UTF-8. Returns null when the fetch yields
	 * null or decoding throws.
	 */
	public String getHttpString(String httpUrl, int limits) {
		try {
			byte[] buf = getHttpData(httpUrl, 30720);
			return buf != null ? new String(buf, "UTF-8") : null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public Image getHttpImage(String url, int limit) {
		return getHttpImage(url, limit, true);
	}

	/**
	 * Also caps the body at 30720 bytes. The cache flag is forwarded to the image factory.
	 */
	public Image getHttpImage(String url, int limits, boolean cache) {
		byte[] buf = getHttpData(url, 30720);
		if (buf != null)
			return ImageFactory.createImage(buf, 0, buf.length, cache);
		else
			return null;
	}

	/**
	 * Returns null when the status is not 200, the request throws or the body ends short of its
	 * declared length. Otherwise it returns the body, which may be an empty array.
	 */
	public byte[] getHttpData(String url, int limits) {
		byte[] res = null;
		try {
			System.out.println(url);
			conn = (HttpConnection) Connector.open(url, Connector.READ, true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Content-Type", "application/octet-stream");

			statusCode = conn.getResponseCode();
			// Any status other than 200 leaves res null. The finally block still closes the
			// connection.
			if (statusCode == HttpConnection.HTTP_OK) {

				in = conn.openInputStream();

				int len = (int) conn.getLength();
				int pos = 0, realLen = 0;

				// With a declared length inside the cap, the buffer is sized exactly. For example,
				// a length of 5000 allocates 5000 bytes and loops until all of them are read.
				if (len > 0 && len <= limits) {
					res = new byte[len];
					while (realLen != len && pos != -1) {
						pos = in.read(res, realLen, len - realLen);
						realLen += pos;
					}
					// A stream that ends short of the declared length fails as a throw does.
					if (pos == -1) {
						throw new EOFException();
					}
				} else {
					// unknown or oversized length: read in chunks until the buffer is full
					byte[] buf = new byte[limits];
					int readLen = 0;
					// When the length is unknown (getLength gives -1) or over the cap, the body is
					// read in chunks of at most 4096 bytes until EOF or the cap. For example, a
					// 40000-byte body with a cap of 30720 comes back as its first 30720 bytes.
					while (readLen < buf.length) {
						int ret = in.read(buf, readLen,
								Math.min(0x1000, buf.length - readLen));
						if (ret == -1)
							break;

						readLen += ret;
					}
					// Trims the cap-sized buffer down to the bytes actually read.
					res = new byte[readLen];
					System.arraycopy(buf, 0, res, 0, res.length);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			statusCode = 444;
			return null;
		} finally {
			try {
				if (conn != null) {
					conn.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Clearing the fields lets the same instance run another request.
			conn = null;
			in = null;
		}
		return res;
	}

	/**
	 * Reads four bytes big-endian starting at offset. For example, {0,0,1,2} gives 258.
	 */
	public static int Bytes4ToInt(byte[] buffer, int offset) {
		return ((buffer[offset + 0] & 0xFF) << 24)
				| ((buffer[offset + 1] & 0xFF) << 16)
				| ((buffer[offset + 2] & 0xFF) << 8) | (buffer[offset + 3] & 0xFF);
	}

	/**
	 * Reads eight bytes big-endian; buffer[offset] is the most significant byte.
	 */
	public static long Bytes8ToLong(byte[] buffer, int offset) {
		return ((long) (buffer[offset + 7] & 0xFF))
				| (((long) (buffer[offset + 6] & 0xFF)) << 8)
				| (((long) (buffer[offset + 5] & 0xFF)) << 16)
				| (((long) (buffer[offset + 4] & 0xFF)) << 24)
				| (((long) (buffer[offset + 3] & 0xFF)) << 32)
				| (((long) (buffer[offset + 2] & 0xFF)) << 40)
				| (((long) (buffer[offset + 1] & 0xFF)) << 48)
				| (((long) (buffer[offset] & 0xFF)) << 56);
	}

	/**
	 * Writes eight bytes big-endian. Returns offset+8 so writes can be chained. A null or
	 * too-short buffer is left untouched and offset comes back unchanged.
	 */
	public static int LongToBytes8(long longValue, byte[] buffer, int offset) {
		int offset2 = offset + 8;
		if ((buffer != null) && ((offset2) <= buffer.length)) {
			buffer[offset + 7] = (byte) (longValue & 0xFF);
			buffer[offset + 6] = (byte) ((longValue & 0xFF00) >> 8);
			buffer[offset + 5] = (byte) ((longValue & 0xFF0000) >> 16);
			buffer[offset + 4] = (byte) ((longValue & 0xFF000000L) >> 24);
			int val = (int) (longValue >> 32);
			buffer[offset + 3] = (byte) (val & 0xFF);
			buffer[offset + 2] = (byte) ((val & 0xFF00) >> 8);
			buffer[offset + 1] = (byte) ((val & 0xFF0000) >> 16);
			// The int shift sign-extends, but the byte cast keeps only the low eight bits, so the
			// top byte is still correct.
			buffer[offset + 0] = (byte) ((val & 0xFF000000) >> 24);
			return offset2;
		}
		return offset;
	}

	public static byte[] LongToBytes8(long value) {
		byte[] result = new byte[8];
		LongToBytes8(value, result, 0);
		return result;
	}

	public static byte[] IntToBytes4(int value) {
		byte[] result = new byte[4];
		IntToBytes4(value, result, 0);
		return result;
	}

	/**
	 * For example, 258 writes {0,0,1,2}. Returns offset+4 on success, or the unchanged offset when
	 * the buffer is null or has fewer than four bytes left.
	 */
	public static int IntToBytes4(int value, byte[] buffer, int offset) {
		int offset2 = offset + 4;
		if ((buffer != null) && ((offset2) <= buffer.length)) {

			buffer[offset + 3] = (byte) (value & 0xFF);
			buffer[offset + 2] = (byte) ((value & 0xFF00) >> 8);
			buffer[offset + 1] = (byte) ((value & 0xFF0000) >> 16);
			buffer[offset + 0] = (byte) ((value & 0xFF000000) >> 24);
			return offset2;
		}
		return offset;
	}
}
