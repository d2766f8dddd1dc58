package DalmeLia;

/**
 * Lengths of byte data.
 */
public class LengthUtil {

    /** Returns the number of bytes in data. */
    public static int getLength(byte[] data) {
        return data.length;
    }
}
