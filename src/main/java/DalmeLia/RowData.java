package DalmeLia;

import java.util.Hashtable;

/**
 * One row of values, as an action writes it or a script defines it; names match in any letter case.
 */
public class RowData {
    private Hashtable<String, String> values = new Hashtable<String, String>();

    public void put(String name, String value) {
        this.values.put(PropertyUtils.normalizeName(name), value);
    }

    public String getValue(String name) {
        return this.values.get(PropertyUtils.normalizeName(name));
    }
}
