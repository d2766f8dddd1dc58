package DalmeLia;

/**
 * Shared constant values.
 */
public class Constants {
    public static final byte[] DEFAULT_BYTES = new byte[0];
}
