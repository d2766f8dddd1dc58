package DalmeLia;

public abstract class RnifHeaderBase extends HeaderFieldSet {

    protected String value = "";

    protected boolean valueSet = false;

    private String headerName = "";

    /**
     * Never changed here, and checkVersion accepts only 0 and 1.
     */
    private int version = 1;

    public RnifHeaderBase(Object lockable, String headerName) {
        super(null, lockable);
        this.headerName = headerName;
    }

    protected int getVersion() throws CodedException {
        checkVersion();

        return version;
    }

    private void checkVersion() throws CodedException {
        // Anything outside 0 and 1 fails with code 3004.
        if (version < 0 || version >= 2) {
            throw new CodedException(3004, "Invalid RNIF version value.");
        }
    }

    public void setHeaderValue(String value, boolean isFlushRequired) throws CodedException {
        synchronized (syncRoot) {
            // Writability is checked before anything changes. The header is marked dirty and the
            // raw value stored before parsing, so a parse or update failure leaves both in place.
            checkWritable();
            this.setDirty(true);

            this.value = value;
            parse(value);
            update();

            if (isFlushRequired) {
                super.flush();
            }

            // Cleared even if update called writeText, so this is always false on return.
            valueSet = false;
        }
    }

    protected boolean checkRequiredField(String fieldName, boolean isRequired) throws CodedException {
        synchronized (syncRoot) {
            if (this.hasField(fieldName)) {
                // Makes this the current field, which writeField then reads through getFieldValue.
                selectField(fieldName);
                return true;
            } else if (isRequired) {
                String message = headerName + " header is missing the required field \"" + fieldName + "\".";
                throw new CodedException(3007, message);
            }

            // A missing optional field reports false, and writeField writes an empty string in its
            // place.
            return false;
        }
    }

    /**
     * Writes the field's value.
     *
     * @param buffer
     *        the output buffer
     * @param fieldName
     *        the field to write
     * @param isRequired
     *        whether the field is required
     * @throws CodedException
     *         if the field is required and is not set
     */
    protected void writeField(StringList buffer, String fieldName, boolean isRequired) throws CodedException {
        buffer.add(checkRequiredField(fieldName, isRequired) ? this.getFieldValue() : "");
    }

    /**
     * Writes the field's value and checks that a second field is present.
     *
     * @param buffer
     *        the output buffer
     * @param fieldName
     *        the field to write
     * @param fieldName2
     *        the field that must be present
     * @param isRequired
     *        whether the field is required
     * @throws CodedException
     *         if a required field is not set
     */
    protected void writeFieldAndValidate(StringList buffer, String fieldName, String fieldName2, boolean isRequired)
            throws CodedException {
        writeField(buffer, fieldName, isRequired);
        // The second field is only checked, always as required, and is not written. It is checked
        // after the first field has been added, so the buffer already holds that value when this
        // throws.
        checkRequiredField(fieldName2, true);
    }

    protected void writeText(StringList buffer, String text) {
        buffer.add(text);
        valueSet = true;
    }

    protected void writeBoolean(StringList buffer, boolean value) {
        writeText(buffer, value ? "Yes" : "No");
    }

    protected abstract void update() throws CodedException;

}
