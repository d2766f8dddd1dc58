package DalmeLia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The named values of a request, or of a row of its response; names match in any letter case. A name may hold
 * several values (added in turn, such as the header:name and header:value pairs); get gives the first.
 */
public class AuthRequest {
    private LinkedHashMap<String, List<String>> values = new LinkedHashMap<String, List<String>>();

    public void set(String name, String value) {
        this.values.remove(PropertyUtils.normalizeName(name));
        add(name, value);
    }

    public void add(String name, String value) {
        this.values.computeIfAbsent(PropertyUtils.normalizeName(name), key -> new ArrayList<String>()).add(value);
    }

    public String get(String name) {
        return getAt(name, 0);
    }

    public String getAt(String name, int index) {
        List<String> named = this.values.get(PropertyUtils.normalizeName(name));
        return named == null || index >= named.size() ? null : named.get(index);
    }

    public int countOf(String name) {
        List<String> named = this.values.get(PropertyUtils.normalizeName(name));
        return named == null ? 0 : named.size();
    }

    public void remove(String name) {
        this.values.remove(PropertyUtils.normalizeName(name));
    }

    public String[] getNames() {
        return this.values.keySet().toArray(new String[0]);
    }
}
