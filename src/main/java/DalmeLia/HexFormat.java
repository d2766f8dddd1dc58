package DalmeLia;

/**
 * Hexadecimal text of bytes.
 */
final class HexFormat {
    private HexFormat() {
    }

    /** Returns the byte as two upper-case hex digits. */
    public static String toHex(byte value) {
        return String.format("%02X", value & 0xFF);
    }
}
