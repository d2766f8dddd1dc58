package DalmeLia;

/**
 * An octet string whose length stays within the sizes that configure sets up.
 */
class OctetString {
    protected int maxLength;
    protected int minLength;
    /** Whether lengths outside the sizes are allowed too. */
    protected boolean extensible;
    /** How the value is encoded. */
    protected int mode;
    /** How the value is shown. */
    protected int displayFormat;
    /** The text that toString builds. */
    protected TextBuffer output;
    private byte[] value = new byte[0];

    protected void configure(int maxLength, int minLength, boolean extensible) {
        this.maxLength = maxLength;
        this.minLength = minLength;
        this.extensible = extensible;
    }

    public void setBytes(byte[] value) {
        if (!this.extensible && (value.length < this.minLength || value.length > this.maxLength)) {
            throw new IllegalArgumentException("Octet string of " + value.length + " bytes, expected "
                    + this.minLength + " to " + this.maxLength + ".");
        }
        this.value = value;
    }

    public byte[] getBytes() {
        return this.value;
    }

    public int getLength() {
        return this.value.length;
    }

    @Override
    public String toString() {
        this.output = new TextBuffer();
        this.output.append("OCTET STRING (" + getLength() + " bytes)");
        return this.output.getText();
    }
}
