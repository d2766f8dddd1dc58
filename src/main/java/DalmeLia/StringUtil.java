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
}
