package DalmeLia;

import java.io.File;
import java.io.IOException;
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
        return value == null || value.length() == 0;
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
}
