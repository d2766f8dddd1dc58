package DalmeLia;

import java.io.ByteArrayOutputStream;

/**
 * Holds a copy of the bytes written to a stream.
 */
public class CacheStream extends ByteArrayOutputStream {
}
