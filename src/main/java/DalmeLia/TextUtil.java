/*
 * Static helper: isEmpty is true for null and for zero-length text.
 */
package DalmeLia;

/**
 * Text helpers.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String value) {
        return StringUtil.isNullOrEmpty(value);
    }
}
