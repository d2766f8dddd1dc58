package DalmeLia;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String, encoding and file helpers.
 */
public class StringUtil {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equalsIgnoreCase(s2);
    }

    public static boolean isSameText(String s1, String s2) {
        return equalsIgnoreCase(s1, s2);
    }

    /**
     * Reads "true" or "false" in any case; anything else gives the default.
     */
    public static boolean parseBoolean(String s, boolean defaultValue) {
        return equalsIgnoreCase(s, "true") || !equalsIgnoreCase(s, "false") && defaultValue;
    }

    public static boolean toBoolean(String s, boolean defaultValue) {
        return parseBoolean(s, defaultValue);
    }

    public static String defaultIfNull(String s, String defaultValue) {
        return s == null ? defaultValue : s;
    }

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    /**
     * Whether the inputs of a post are to be trimmed first: this library has no input that needs it.
     */
    public static boolean needsParameterPreparation() {
        return false;
    }

    /**
     * Trims the values of the named inputs, of all inputs when names is null.
     */
    public static void prepareParameters(ActionParameters ap, String[] names) {
        for (String name : names == null ? ap.getNames() : names) {
            for (int i = 0; i < ap.count(name); i++) {
                String value = ap.getAt(name, i);
                if (value != null) {
                    ap.set(name + "#" + (i + 1), value.trim());
                }
            }
        }
    }

    /**
     * Form encoding: spaces become '+'.
     */
    public static String urlEncode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * Percent-encoding of RFC 3986: all but letters, digits and "-._~" are encoded.
     */
    public static String percentEncode(String s) {
        return urlEncode(s).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    public static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    public static String bytesToString(byte[] data) {
        return decodeBytes(data, StandardCharsets.UTF_8);
    }

    public static String decodeBytes(byte[] data, Charset charset) {
        return new String(data, charset);
    }

    /**
     * Reads a stream to its end and closes it.
     */
    public static byte[] readAll(InputStream is) throws IOException {
        try (InputStream in = is) {
            return in.readAllBytes();
        }
    }

    /**
     * The path of a file:// URL.
     */
    public static String filePathFromUrl(String url) {
        return url.substring("file://".length());
    }

    /**
     * The extension of a file name with its dot, or null when it has none.
     */
    public static String fileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 || dot < Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) ? null : fileName.substring(dot);
    }

    public static String toUpperCase(String value) {
        return value == null ? null : value.toUpperCase(Locale.ROOT);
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

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String valueOrDefault(String s, String defaultValue) {
        return defaultIfNull(s, defaultValue);
    }

    // Names of tables, columns and statements compare in lower case.
    public static String normalize(String name) {
        return toLowerCase(name);
    }

    public static String normalizeName(String name) {
        return normalize(name);
    }

    public static String[] split(String value, String separator) {
        return value.split(Pattern.quote(separator));
    }

    public static boolean contains(String[] values, String value, boolean ignoreCase) {
        return ignoreCase ? contains(values, value) : Arrays.asList(values).contains(value);
    }

    public static boolean containsText(String[] values, String value, boolean ignoreCase) {
        return contains(values, value, ignoreCase);
    }

    public static boolean exists(File file) {
        return file.exists();
    }

    public static boolean fileExists(String path) {
        return new File(path).isFile();
    }

    // Milliseconds of the file's last change, 0 when it does not exist.
    public static long lastModified(String path) {
        return new File(path).lastModified();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    // Creates "<path>.lock", in lockDirectory or else beside the file, only if it does not exist yet;
    // returns its path, or "" when it could not.
    public static String tryLockFile(String lockDirectory, String path) {
        File file = new File(path);
        File lock = new File(lockDirectory == null ? file.getParent() : lockDirectory, file.getName() + ".lock");
        try {
            return lock.createNewFile() ? lock.getPath() : "";
        } catch (IOException e) {
            return "";
        }
    }

    // Waits on the monitor up to timeoutMs; an interrupt ends the wait and is kept unless ignoreInterrupt.
    public static void waitOn(Object monitor, int timeoutMs, boolean ignoreInterrupt) {
        synchronized (monitor) {
            try {
                monitor.wait(timeoutMs);
            } catch (InterruptedException e) {
                if (!ignoreInterrupt) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    // Whether the list holds the value, in any letter case.
    public static boolean contains(String[] values, String value) {
        for (String item : values) {
            if (equalsIgnoreCase(item, value))
                return true;
        }
        return false;
    }
}
