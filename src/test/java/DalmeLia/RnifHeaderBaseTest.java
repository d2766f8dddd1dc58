/*
 * Checks that RnifHeaderBase parses a header value into named fields and rebuilds the text through
 * update. The Preamble subclass writes three fields, a fixed text and two booleans into
 * comma-separated text.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class RnifHeaderBaseTest {
    static class Preamble extends RnifHeaderBase {
        String text;

        Preamble(Object lock) {
            super(lock, "Preamble");
        }

        @Override
        protected void update() throws CodedException {
            StringList buffer = new StringList();
            writeField(buffer, "Standard", true);
            writeFieldAndValidate(buffer, "Version", "Standard", false);
            writeField(buffer, "Comment", false);
            writeText(buffer, "RNIF");
            writeBoolean(buffer, getVersion() == 1);
            writeBoolean(buffer, false);
            text = buffer.getText();
        }
    }

    @Test
    void parsesUpdatesAndFlushesUnderTheLock() throws Exception {
        Object lock = new Object();
        Preamble header = new Preamble(lock);
        // Field names match regardless of case, and the spaces around = are dropped. Passing false
        // leaves the header dirty, while passing true clears it.
        header.setHeaderValue("standard=RosettaNet; Version = 2.0", false);
        assertEquals("RosettaNet,2.0,,RNIF,Yes,No", header.text);
        assertTrue(header.dirty);
        header.setHeaderValue("Standard=X", true);
        assertEquals("X,,,RNIF,Yes,No", header.text);
        assertFalse(header.dirty);

        // Version is checked against Standard, so a value that holds only Version fails with code
        // 3007.
        CodedException e = assertThrows(CodedException.class, () -> header.setHeaderValue("Version=1", true));
        assertEquals(3007, e.getCode());
        assertEquals("Preamble header is missing the required field \"Standard\".", e.getMessage());
    }
}
