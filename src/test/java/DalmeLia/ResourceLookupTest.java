/*
 * Checks that ResourceLookup names differing only in letter case share one cached entry, while a
 * different name gets its own entry.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResourceLookupTest {
    @Test
    void sharesOneEntryPerFoldedName() {
        CachedResource entry = new ResourceLookup("Images/Logo", null).getCachedEntry();
        assertSame(entry, new ResourceLookup("images/LOGO", null).getCachedEntry());
        assertNotSame(entry, new ResourceLookup("Images/Other", null).getCachedEntry());
    }
}
