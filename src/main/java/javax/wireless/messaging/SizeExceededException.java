package javax.wireless.messaging;

import java.io.IOException;

/**
 * Thrown when a message or message part is larger than the implementation allows.
 */
public class SizeExceededException extends IOException {
}
