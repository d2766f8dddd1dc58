/*
 * Joins a directory and a file name into one path using java.io.File.
 */
package DalmeLia;

import java.io.File;

/**
 * File path helpers.
 */
public class PathUtil {
    public static String combine(String directory, String name) {
        return new File(directory, name).getPath();
    }
}
