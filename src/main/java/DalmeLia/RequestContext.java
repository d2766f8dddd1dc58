package DalmeLia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The named values handed to an action; names match in any letter case. An action writing rows puts a row's
 * values and ends it with finish().
 */
public class RequestContext {
    private Hashtable<String, Object> values = new Hashtable<String, Object>();
    private List<RowData> rows = new ArrayList<RowData>();

    // A null value removes the name.
    public void put(String name, String value) {
        if (value == null)
            this.values.remove(PropertyUtils.normalizeName(name));
        else
            this.values.put(PropertyUtils.normalizeName(name), value);
    }

    public String get(String name) {
        Object value = this.values.get(PropertyUtils.normalizeName(name));
        return value == null ? null : value.toString();
    }

    // Ends the current row: its text values become a row and are cleared; objects stay.
    public void finish() {
        RowData row = new RowData();
        Iterator<String> names = this.values.keySet().iterator();
        while (names.hasNext()) {
            String name = names.next();
            if (this.values.get(name) instanceof String) {
                row.put(name, (String) this.values.get(name));
                names.remove();
            }
        }
        this.rows.add(row);
    }

    public List<RowData> getRows() {
        return this.rows;
    }
}
