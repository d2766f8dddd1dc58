package DalmeLia;

import java.util.Hashtable;

/**
 * The settings of a connection, the object under "connection"; names match in any letter case.
 */
public class ConnectionSettings implements ConnectionInfo {
    private Hashtable<String, String> values = new Hashtable<String, String>();

    public void set(String name, String value) {
        this.values.put(PropertyUtils.normalizeName(name), value);
    }

    @Override
    public String get(String name) {
        return this.values.get(PropertyUtils.normalizeName(name));
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return PropertyUtils.toBoolean(get(name), defaultValue);
    }

    @Override
    public String getProperty(String name) {
        return get(name);
    }

    @Override
    public boolean isEmpty() {
        return this.values.isEmpty();
    }
}
