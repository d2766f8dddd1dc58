package DalmeLia;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * String helpers.
 */
public class StringUtil {
    public static String toLowerCase(String value) {
        return value == null ? null : value.toLowerCase();
    }

    public static String toUpperCase(String value) {
        return value == null ? null : value.toUpperCase();
    }

    public static boolean startsWith(String value, String prefix) {
        return value != null && value.startsWith(prefix);
    }

    public static String[] toArray(ArrayList<String> list) {
        return list.toArray(new String[list.size()]);
    }

    // Returns a sorted copy of the array.
    public static String[] sort(String[] values) {
        String[] sorted = values.clone();
        Arrays.sort(sorted);
        return sorted;
    }

    public static String join(String separator, String[] values) {
        return String.join(separator, values);
    }

    public static boolean isNullOrEmpty(String value) {
        return PropertyUtils.isNullOrEmpty(value);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return PropertyUtils.equalsIgnoreCase(a, b);
    }

    // Whether the list holds the value, in any letter case.
    public static boolean contains(String[] values, String value) {
        for (String item : values) {
            if (equalsIgnoreCase(item, value))
                return true;
        }
        return false;
    }

    // "true" in any letter case; the default when there is no value.
    public static boolean toBoolean(String value, boolean defaultValue) {
        return isNullOrEmpty(value) ? defaultValue : Boolean.parseBoolean(value);
    }
}
