/*
 * Keeps a connection's settings and the tables of its schema in two tables keyed by
 * PropertyUtils.normalizeName, so set, get and its aliases getProperty and getSetting, and
 * addTable and getTable, all meet on the same key.
 */
package DalmeLia;

import java.util.Hashtable;

/**
 * The settings of a connection, the object under "connection"; names match in any letter case. It also holds the
 * schema of the tables it has read.
 */
public class ConnectionSettings implements Connection {
    /**
     * Hashtable takes no null key or value, so set with a null value throws NullPointerException.
     */
    private Hashtable<String, String> values = new Hashtable<String, String>();
    private Hashtable<String, EntityTable> tables = new Hashtable<String, EntityTable>();
    private SessionCache cache = new SessionCache();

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
    public String getSetting(String name) {
        return get(name);
    }

    @Override
    public boolean isEmpty() {
        return this.values.isEmpty();
    }

    @Override
    public EntityTable getTable(String name) {
        return this.tables.get(PropertyUtils.normalizeName(name));
    }

    @Override
    public SessionCache getCache() {
        return this.cache;
    }

    /**
     * A table whose name normalizes the same as an earlier one replaces it; getTable returns null
     * for any name never added.
     */
    public void addTable(EntityTable table) {
        this.tables.put(PropertyUtils.normalizeName(table.getName()), table);
    }
}
