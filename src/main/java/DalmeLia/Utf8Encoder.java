/*
 * Static helper that turns text into its UTF-8 bytes; a null text throws.
 */
package DalmeLia;

import java.nio.charset.StandardCharsets;

/**
 * Text to UTF-8 bytes.
 */
final class Utf8Encoder {
    private Utf8Encoder() {
    }

    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
