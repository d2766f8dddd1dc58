package DalmeLia;

/**
 * Values shared by the driver's code.
 */
public final class Constants {
    public static final byte[] EMPTY = new byte[0];
    public static final byte[] DEFAULT_BYTES = EMPTY;

    private Constants() {
    }
}
