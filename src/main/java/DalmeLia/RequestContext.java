package DalmeLia;

import java.util.Hashtable;

/**
 * The named values handed to an action; names match in any letter case.
 */
public class RequestContext {
    private Hashtable<String, Object> values = new Hashtable<String, Object>();

    public void put(String name, String value) {
        this.values.put(PropertyUtils.normalizeName(name), value);
    }

    public String get(String name) {
        Object value = this.values.get(PropertyUtils.normalizeName(name));
        return value == null ? null : value.toString();
    }
}
