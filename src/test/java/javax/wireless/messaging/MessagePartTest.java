/*
 * Checks that MessagePart keeps only len bytes from the offset: offset 2 and length 3 give {1, 2,
 * 3}.
 */
package javax.wireless.messaging;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class MessagePartTest {
    @Test
    public void keepsLenBytesFromTheOffset() throws Exception {
        MessagePart part = new MessagePart(new byte[] {9, 9, 1, 2, 3, 9}, 2, 3, "text/plain", "id", null, null);
        assertArrayEquals(new byte[] {1, 2, 3}, part.getContent());
    }
}
