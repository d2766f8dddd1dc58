package DalmeLia;

import java.util.LinkedHashMap;

/**
 * The named values of a request, or of a row of its response; names match in any letter case.
 */
public class AuthRequest {
    private LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    public void set(String name, String value) {
        this.values.put(PropertyUtils.normalizeName(name), value);
    }

    public String get(String name) {
        return this.values.get(PropertyUtils.normalizeName(name));
    }

    public void remove(String name) {
        this.values.remove(PropertyUtils.normalizeName(name));
    }

    public String[] getNames() {
        return this.values.keySet().toArray(new String[0]);
    }
}
