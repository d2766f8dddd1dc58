/*
 * Maps lowercased keys to lists of values, so one key can hold several values. A Vector keeps the
 * keys in first-insertion order, and a Hashtable holds each key's value list.
 */
package DalmeLia;

import java.util.Hashtable;
import java.util.Vector;

public class CaseInsensitiveMultiMap {
    private Vector keys = new Vector();
    private Hashtable valuesByKey = new Hashtable();

    public CaseInsensitiveMultiMap() {
    }

    public void clear() {
        this.valuesByKey.clear();
        this.keys.setSize(0);
    }

    /**
     * Lowercasing makes "Host" and "host" share one list, and a key enters the keys Vector only
     * when its list is first created.
     */
    public void add(String key, String value) {
        key = key.toLowerCase();
        Vector values = this.getValues(key);
        if (values == null) {
            values = new Vector();
            this.valuesByKey.put(key, values);
            this.keys.add(key);
        }

        values.add(value);
    }

    public Vector getKeys() {
        return this.keys;
    }

    public Vector getValues(String key) {
        key = key.toLowerCase();
        return (Vector) this.valuesByKey.get(key);
    }

    /**
     * Walks the Hashtable's keys, so line order can differ from getKeys(); it writes one "key:
     * value" CRLF line per stored value.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        IteratorWrapper iterator = HashtableUtil.keyIterator(this.valuesByKey);

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Vector values = this.getValues(key);

            for (int i = 0; i < values.size(); ++i) {
                buf.append(key + ": " + values.elementAt(i) + "\r\n");
            }
        }

        return buf.toString();
    }
}
