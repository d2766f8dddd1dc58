package DalmeLia;

/**
 * The outcome of a check.
 */
public class ValidationResult {
    /**
     * Final, so a result cannot change once it is handed out.
     */
    private final boolean valid;

    public ValidationResult(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
