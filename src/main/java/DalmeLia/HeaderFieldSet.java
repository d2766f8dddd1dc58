package DalmeLia;

import java.util.Vector;

/**
 * The parsed fields of a header, "name=value" items separated by ';', names in any letter case.
 */
public class HeaderFieldSet {
    // The lock under which the fields are written.
    protected final Object syncRoot;

    // Whether the fields changed since the last flush.
    boolean dirty;

    private final CaseInsensitiveMultiMap fields = new CaseInsensitiveMultiMap();
    private String selectedField = "";

    public HeaderFieldSet(String text, Object syncRoot) {
        this.syncRoot = syncRoot == null ? this : syncRoot;
        if (text != null) {
            parse(text);
        }
    }

    protected void checkWritable() {
        if (!Thread.holdsLock(syncRoot)) {
            throw new IllegalMonitorStateException("Header fields are written only under the header's lock.");
        }
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public void parse(String text) {
        fields.clear();
        DelimiterTokenizer items = new DelimiterTokenizer(text, ";");
        while (items.hasMoreTokens()) {
            String item = items.nextToken();
            int eq = item.indexOf('=');
            if (eq > 0) {
                fields.add(item.substring(0, eq).trim(), item.substring(eq + 1).trim());
            }
        }
    }

    // Marks the fields as written out.
    public void flush() {
        dirty = false;
    }

    public boolean hasField(String name) {
        return fields.getValues(name) != null;
    }

    public void selectField(String name) {
        selectedField = name;
    }

    // The first value of the selected field, "" when it has none.
    public String getFieldValue() {
        Vector values = fields.getValues(selectedField);
        return values == null ? "" : (String) values.get(0);
    }
}
