package DalmeLia;

import java.util.Arrays;
import java.util.UUID;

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
        return ignoreCase ? StringUtil.toLowerCase(value).contains(StringUtil.toLowerCase(part)) : value.contains(part);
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
        return href.substring(0, start) + urlEncode(value) + href.substring(end + 1);
    }

    // Whether the value is one of the candidates, in any letter case.
    public static boolean equalsAny(String value, String... candidates) {
        return StringUtil.contains(candidates, value);
    }

    public static boolean arrayContains(String[] values, String value, boolean ignoreCase) {
        return StringUtil.contains(values, value, ignoreCase);
    }

    public static boolean endsWith(String value, String suffix, boolean ignoreCase) {
        return value != null && value.regionMatches(ignoreCase, value.length() - suffix.length(), suffix, 0, suffix.length());
    }

    public static boolean toBoolean(String value, boolean defaultValue) {
        return StringUtil.toBoolean(value, defaultValue);
    }

    // The number in the text, or the default when there is none.
    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String defaultIfNull(String value, String defaultValue) {
        return StringUtil.defaultIfNull(value, defaultValue);
    }

    // The number with leading zeros to the given count of digits, in hex or decimal.
    public static String formatNumber(int value, int digits, boolean hex) {
        return String.format("%0" + digits + (hex ? "x" : "d"), value);
    }

    public static String newGuid() {
        return UUID.randomUUID().toString();
    }

    public static String getMessage(AuthException e) {
        return defaultIfNull(e.getMessage(), "");
    }

    public static String replace(String value, String target, String replacement) {
        return value.replace(target, replacement);
    }

    // Sorts the array in place.
    public static void sort(String[] values) {
        Arrays.sort(values);
    }

    public static String[] split(String value, String separator) {
        return StringUtil.split(value, separator);
    }

    // Percent-encoding of a URL segment or query value.
    public static String urlEncode(String value) {
        return StringUtil.percentEncode(value);
    }
}
