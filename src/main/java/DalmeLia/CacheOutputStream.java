package DalmeLia;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Copies every write to a main stream and a cache stream, skipping whichever is null.
 * write(byte[], int, int) is not overridden, so it falls back to write(int) one byte at a time.
 */
class CacheOutputStream extends OutputStream {

    private Context owner = null;

    // Behavior for handling errors that occur during writes to the cache
    // stream.
    // If False, all exceptions that occur while writing to the
    // cache
    // stream are immediately passed on up the chain.
    // If True (the default), exceptions are caught and logged but otherwise
    // suppressed.
    public boolean suppressErrors = true;

    // The main stream to which all bytes are written.
    private OutputStream stream = null;

    // The cache to which all bytes are written.
    private CacheStream cacheStream = null;

    public CacheOutputStream(OutputStream stream, CacheStream cacheStream, Context context) throws IOException {
        this.stream = stream;
        this.cacheStream = cacheStream;
        this.owner = context;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void close() throws IOException {
        // The finally block still closes the cache stream if closing the main stream throws. Both
        // fields are nulled, so a second close does nothing.
        try {
            if (stream != null) {
                stream.close();
                stream = null;
            }
        } finally {
            if (cacheStream != null) {
                cacheStream.close();
                cacheStream = null;
            }
        }
    }

    /**
     * Later writes go to the main stream alone.
     */
    public void closeCacheStream() throws IOException {
        if (cacheStream != null) {
            cacheStream.close();
            cacheStream = null;
        }
    }

    public CacheStream getCacheStream() {
        return cacheStream;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void flush() throws IOException {
        if (stream != null) {
            stream.flush();
        }
        if (cacheStream != null) {
            cacheStream.flush();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(byte[] b) throws IOException {
        // Main stream errors always propagate, and the cache write is then skipped.
        if (stream != null) {
            stream.write(b);
        }
        if (cacheStream != null) {
            // Suppression covers only the cache stream.
            if (suppressErrors) {
                try {
                    cacheStream.write(b);
                } catch (Exception x) {
                    owner.logger.log("Could not write to cache stream.", x);
                }
            } else {
                cacheStream.write(b);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(int b) throws IOException {
        if (stream != null) {
            stream.write(b);
        }
        if (cacheStream != null) {
            if (suppressErrors) {
                try {
                    cacheStream.write(b);
                } catch (Exception x) {
                    owner.logger.log("Could not write to cache stream.", x);
                }
            } else {
                cacheStream.write(b);
            }
        }
    }
}
