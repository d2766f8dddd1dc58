/*
 * Checks how ErrorRecordsException queries, formats and visits a set of error records, using one
 * service record with a property and one settings record. The empty braces create an anonymous
 * subclass to instantiate it.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class ErrorRecordsExceptionTest {

    @Test
    void recordsQueriedAndVisited() throws Exception {
        ErrorRecord throttled = new ErrorRecord.ErrorRecordBuilder().source(ErrorSource.SERVICE).code(429)
                .message("Too many requests").property("exception.code", "429").build();
        ErrorRecord settings = new ErrorRecord.ErrorRecordBuilder().source(ErrorSource.SETTINGS).code(12).message("No GroupId").build();
        ErrorRecordsException e = new ErrorRecordsException(new ErrorRecordSet(List.of(throttled, settings))) {
        };
        assertTrue(e.containsErrorSource("SERVICE"));
        assertFalse(e.containsErrorSource("DRIVER"));
        // Source names are matched against ErrorSource: a valid source with no record gives false,
        // but a name that is no constant throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> e.containsErrorSource("Nowhere"));
        assertEquals(12, e.getErrorCodeFromSource("SETTINGS"));
        // A source with no record gives -1 as its code.
        assertEquals(-1, e.getErrorCodeFromSource("DISCOVERY"));
        assertTrue(e.containsErrorCode(429));
        assertFalse(e.containsErrorCode(430));
        assertEquals("429", e.findErrorProperty("exception.code"));
        // Each record is written as "[SOURCE code] message" and records are joined by a newline in
        // list order; getMessage returns the same text.
        assertEquals("[SERVICE 429] Too many requests\n[SETTINGS 12] No GroupId", e.formatErrorRecords());
        assertEquals(e.formatErrorRecords(), e.getMessage());
        List<ErrorRecord> seen = new ArrayList<>();
        // The cast gives the method reference a Consumer target type; records arrive in list
        // order.
        e.visit((Consumer<ErrorRecord>) seen::add);
        assertEquals(List.of(throttled, settings), seen);
    }
}
