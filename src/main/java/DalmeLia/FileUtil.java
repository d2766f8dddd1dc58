/*
 * Copies one file over another, replacing an existing target; an IOException, such as a missing
 * source, is rethrown as UncheckedIOException, so callers need no throws clause.
 */
package DalmeLia;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public class FileUtil {
    // Copies the file, replacing the target.
    public static void copy(File source, File target) {
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
