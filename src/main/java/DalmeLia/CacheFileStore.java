/*
 * Reads or writes a whole file's text in the config's charset. On any IOException it tries again
 * until attempts tries have been made, pausing between tries. The last failure is rethrown to the
 * caller.
 */
package DalmeLia;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Reads and writes the text of cache files, trying again a given number of times while the file is busy.
 */
public class CacheFileStore {
    public static String read(CacheConfig config, String path, int attempts) throws IOException {
        for (int i = 1; ; i++) {
            try {
                return new String(Files.readAllBytes(Paths.get(path)), config.charset);
            } catch (IOException e) {
                retryOrThrow(e, i, attempts);
            }
        }
    }

    public static void write(CacheConfig config, String data, String path, int attempts, boolean append)
            throws IOException {
        Path file = Paths.get(path);
        // Encoded once, before the loop, so every try writes the same bytes.
        byte[] bytes = data.getBytes(config.charset);
        for (int i = 1; ; i++) {
            try {
                // CREATE makes a missing file. APPEND adds to an existing file, and
                // TRUNCATE_EXISTING replaces its content.
                StandardOpenOption mode = append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING;
                Files.write(file, bytes, StandardOpenOption.CREATE, StandardOpenOption.WRITE, mode);
                return;
            } catch (IOException e) {
                retryOrThrow(e, i, attempts);
            }
        }
    }

    private static void retryOrThrow(IOException e, int attempt, int attempts) throws IOException {
        // With attempts of 1 or less, the first failure is thrown at once.
        if (attempt >= attempts) {
            throw e;
        }
        StringUtil.waitOn(CacheFileStore.class, 50, true);
    }
}
