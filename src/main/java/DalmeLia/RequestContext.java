package DalmeLia;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A set of named values, names compared without case. A name may hold several values: "name#2" is the second
 * value of "name", and a plain name its first.
 */
public class RequestContext {
    private final TreeMap<String, List<Object>> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final List<Map.Entry<String, String>> outputs = new ArrayList<>();

    public RequestContext() {
    }

    public String get(String name) {
        Object value = getObject(name);
        return value == null ? null : value.toString();
    }

    public Object getObject(String name) {
        int position = positionOf(name);
        List<Object> list = this.values.get(baseName(name, position));
        position = Math.max(position, 0);
        return list == null || position >= list.size() ? null : list.get(position);
    }

    /**
     * Sets the value of a name; "name#n" sets its n-th value and keeps the others.
     */
    public void set(String name, Object value) {
        int position = positionOf(name);
        List<Object> list = this.values.computeIfAbsent(baseName(name, position), k -> new ArrayList<>());
        if (position < 0) {
            list.clear();
            position = 0;
        }
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, value);
    }

    public void put(String name, String value) {
        set(name, value);
    }

    // The position, from 0, that "name#n" stands for; -1 for a plain name.
    private static int positionOf(String name) {
        int hash = name.lastIndexOf('#');
        String digits = name.substring(hash + 1);
        return hash > 0 && !digits.isEmpty() && digits.chars().allMatch(Character::isDigit) ? Integer.parseInt(digits) - 1 : -1;
    }

    private static String baseName(String name, int position) {
        return position < 0 ? name : name.substring(0, name.lastIndexOf('#'));
    }

    /**
     * The number of values of a name.
     */
    public int count(String name) {
        List<Object> list = this.values.get(name);
        return list == null ? 0 : list.size();
    }

    /**
     * The value of a name at a position counted from 0.
     */
    public String getAt(String name, int index) {
        return get(name + "#" + (index + 1));
    }

    public String[] getNames() {
        return this.values.keySet().toArray(new String[0]);
    }

    /**
     * Hands on a result of the operation under a title.
     */
    public void pushOutput(String title, String text) {
        this.outputs.add(new AbstractMap.SimpleImmutableEntry<>(title, text));
    }

    public List<Map.Entry<String, String>> getOutputs() {
        return this.outputs;
    }
}
