package DalmeLia;

/**
 * Helpers for property and parameter names.
 */
public class PropertyUtils {
    // Names of properties, parameters and placeholders compare in lower case.
    public static String normalizeName(String name) {
        return StringUtil.toLowerCase(name);
    }

    // Keys of cached entries fold letter case when ignoreCase is set.
    public static String normalizeKey(String key, boolean ignoreCase) {
        return ignoreCase ? normalizeName(key) : key;
    }
}
