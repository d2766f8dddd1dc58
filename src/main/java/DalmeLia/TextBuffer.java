package DalmeLia;

/**
 * Text built up piece by piece.
 */
class TextBuffer {
    private final StringBuilder text = new StringBuilder();

    public void append(String value) {
        this.text.append(value);
    }

    public String getText() {
        return this.text.toString();
    }
}
