/*
 * An error record is made only through ErrorRecordBuilder: callers set source, code, message and
 * properties in any order, then build hands the builder to the private constructor, which takes
 * its values.
 */
package DalmeLia;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One error: its source, code, message and properties.
 */
public class ErrorRecord {
    private final ErrorSource source;
    private final int errorCode;
    private final String message;
    private final Map<String, String> properties;

    private ErrorRecord(ErrorRecordBuilder builder) {
        this.source = builder.source;
        this.errorCode = builder.errorCode;
        this.message = builder.message;
        // The record keeps the builder's own map, so properties put on the builder after build
        // still show in the record.
        this.properties = builder.properties;
    }

    public ErrorSource getSource() {
        return source;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Builds an error record.
     */
    public static class ErrorRecordBuilder {
        /**
         * Unset fields default to source DRIVER and code -1, with a null message.
         */
        private ErrorSource source = ErrorSource.DRIVER;
        private int errorCode = -1;
        private String message;
        /**
         * LinkedHashMap keeps properties in insertion order, the order ErrorRecordSet.format
         * prints them; putting a name again replaces its value but keeps its place.
         */
        private final Map<String, String> properties = new LinkedHashMap<>();

        public ErrorRecordBuilder source(ErrorSource source) {
            this.source = source;
            return this;
        }

        public ErrorRecordBuilder code(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public ErrorRecordBuilder message(String message) {
            this.message = message;
            return this;
        }

        public ErrorRecordBuilder property(String name, String value) {
            this.properties.put(name, value);
            return this;
        }

        public ErrorRecord build() {
            return new ErrorRecord(this);
        }
    }
}
