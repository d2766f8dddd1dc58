/*
 * Checks CacheOutputStream, which copies each write to a main stream and a cache stream. Probe
 * records flush and close calls and can be made to throw on writes, and a collecting ContextLogger
 * captures what the tee reports. The test moves through plain copying, a failing cache with errors
 * suppressed and then not suppressed, flushing, and closing the cache before the main stream.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class CacheOutputStreamTest {
    /**
     * Keeps the written bytes, as the toString checks show, but only records flush and close.
     */
    static class Probe extends CacheStream {
        boolean flushed, closed, failing;

        @Override
        public void write(int b) {
            if (failing) {
                throw new IllegalStateException("cache full");
            }
            super.write(b);
        }

        @Override
        public void flush() {
            flushed = true;
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    @Test
    void teesBytesAndHandlesCacheFailures() throws IOException {
        Probe main = new Probe();
        Probe cache = new Probe();
        List<String> logged = new ArrayList<>();
        Context context = new Context();
        context.logger = new ContextLogger() {
            @Override
            public void log(String message, Exception error) {
                logged.add(message + " " + error.getMessage());
            }
        };
        CacheOutputStream tee = new CacheOutputStream(main, cache, context);
        tee.write("ab".getBytes());
        tee.write('c');
        assertEquals("abc", main.toString());
        assertEquals("abc", cache.toString());

        cache.failing = true;
        // With suppressErrors at its starting value the cache failure is logged and the write
        // still succeeds, so 'd' reaches the main stream only.
        tee.write('d');
        assertEquals(List.of("Could not write to cache stream. cache full"), logged);
        tee.suppressErrors = false;
        // Once errors are not suppressed the cache exception reaches the caller, yet the next
        // assertion shows 'e' was already written to main, so main is written before the cache.
        assertThrows(IllegalStateException.class, () -> tee.write('e'));
        assertEquals("abcde", main.toString());

        tee.flush();
        assertTrue(main.flushed && cache.flushed);
        tee.closeCacheStream();
        assertTrue(cache.closed);
        assertFalse(main.closed);
        // This write does not throw although the cache still fails and errors are not suppressed,
        // so the tee no longer writes to a cache it has closed.
        tee.write('f');
        tee.close();
        assertTrue(main.closed);
        assertEquals("abcdef", main.toString());
    }
}
