package DalmeLia;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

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

    public static String toLookupKey(String name) {
        return normalizeName(name);
    }

    public static boolean containsName(String[] names, String name, boolean ignoreCase) {
        return StringUtil.contains(names, name, ignoreCase);
    }

    public static boolean isNullOrEmpty(String value) {
        return StringUtil.isNullOrEmpty(value);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringUtil.equalsIgnoreCase(a, b);
    }

    // Setting values match in any letter case.
    public static boolean matches(String value, String expected) {
        return equalsIgnoreCase(value, expected);
    }

    public static boolean contains(String value, String part, boolean ignoreCase) {
        if (value == null || part == null) {
            return false;
        }
        return ignoreCase ? value.toLowerCase().contains(part.toLowerCase()) : value.contains(part);
    }

    // Copies every named value of one request to another; a value the target has already is kept unless overwrite.
    public static void copyProperties(AuthRequest from, AuthRequest to, boolean overwrite) {
        for (String name : from.getNames()) {
            if (overwrite || to.get(name) == null) {
                to.set(name, from.get(name));
            }
        }
    }

    // Fills the first {placeholder} of the href with the URL-encoded value.
    public static String resolveHref(String href, String value) {
        int start = href.indexOf('{');
        int end = href.indexOf('}', start);
        String encoded = URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20");
        return href.substring(0, start) + encoded + href.substring(end + 1);
    }
}
