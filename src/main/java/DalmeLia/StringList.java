/*
 * Keeps an ordered list of strings that grows by add or by index and reads back as one
 * comma-joined text, with null slots written as empty.
 */
package DalmeLia;

import java.util.Vector;

/**
 * A list of strings whose text is the items joined by commas.
 */
public class StringList {
    private Vector items = new Vector();

    public StringList() {
    }

    /**
     * Copies the other list's items into this list's own Vector, so later adds to either list
     * leave the other unchanged.
     */
    public StringList(StringList other) {
        this.items.addAll(other.items);
    }

    public void clear() {
        this.items.setSize(0);
    }

    public void add(String value) {
        this.items.add(value);
    }

    public void append(String value) {
        add(value);
    }

    public void appendNumber(int value) {
        add(String.valueOf(value));
    }

    public void setText(String value) {
        clear();
        add(value);
    }

    public void setPair(String first, String second) {
        clear();
        add(first);
        add(second);
    }

    /**
     * An index past the end first grows the list with null slots; for example setTextAt("x", 2) on
     * an empty list makes getText give ",,x".
     */
    public void setTextAt(String value, int index) {
        if (index >= this.items.size()) {
            this.items.setSize(index + 1);
        }
        this.items.setElementAt(value, index);
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < this.items.size(); i++) {
            if (i > 0) {
                text.append(',');
            }
            Object item = this.items.get(i);
            // A null slot, as setTextAt leaves, adds nothing between its commas.
            text.append(item == null ? "" : (String) item);
        }
        return text.toString();
    }

    /**
     * Compares two strings case-sensitively.
     */
    public static int compareStrict(String s1, String s2) {
        return s1.compareTo(s2);
    }

    /**
     * Compares two strings case-insensitively.
     */
    public static int compareLenient(String s1, String s2) {
        return s1.compareToIgnoreCase(s2);
    }
}
