package DalmeLia;

import java.io.IOException;
import java.io.InputStream;

/** Exposes a byte reader as an input stream. */
class StreamAdapter extends InputStream {

    private ByteReader source = null;

    /**
     * Create a new object from the byte reader.
     *
     * @param _source reader to read from.
     */
    StreamAdapter(ByteReader _source) {
        source = _source;
    }

    @Override
    public int read() throws IOException {
        // The returned value is passed through unchanged from the byte reader.
        return source.readByte();
    }

    @Override
    public int read(byte[] b, int off, int len) {
        // The call goes straight to the byte reader; nothing is buffered or checked here.
        return source.read(b, off, len);
    }
}
