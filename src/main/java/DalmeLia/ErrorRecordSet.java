package DalmeLia;

import java.util.List;
import java.util.Map;

/**
 * The error records of one failure, thrown as the error of its first record; a service's error may say after how
 * many milliseconds to try again.
 */
public class ErrorRecordSet extends AuthException {
    private final List<ErrorRecord> records;
    private int retryDelay;

    public ErrorRecordSet(List<ErrorRecord> records) {
        super(records.isEmpty() ? 0 : records.get(0).getErrorCode(), records.isEmpty() ? "" : records.get(0).getMessage());
        this.records = records;
    }

    public int getRetryDelay() {
        return retryDelay;
    }

    void setRetryDelay(int retryDelay) {
        this.retryDelay = retryDelay;
    }

    public List<ErrorRecord> getRecords() {
        return records;
    }

    /**
     * Returns the value of the property in the first record that has it, or null.
     */
    public String getProperty(String name) {
        for (ErrorRecord record : records) {
            if (record.getProperties().containsKey(name)) {
                return record.getProperties().get(name);
            }
        }
        return null;
    }

    /**
     * Formats the records one a line, with their properties when asked.
     */
    public String format(boolean withProperties) {
        StringBuilder text = new StringBuilder();
        for (ErrorRecord record : records) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append('[').append(record.getSource()).append(' ').append(record.getErrorCode()).append("] ")
                    .append(record.getMessage());
            if (withProperties) {
                for (Map.Entry<String, String> property : record.getProperties().entrySet()) {
                    text.append("; ").append(property.getKey()).append('=').append(property.getValue());
                }
            }
        }
        return text.toString();
    }

    public void accept(ErrorVisitor visitor) throws Exception {
        for (ErrorRecord record : records) {
            visitor.visit(record);
        }
    }

    @Override
    public String toString() {
        return format(false);
    }
}
