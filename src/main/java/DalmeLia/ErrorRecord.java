package DalmeLia;

/**
 * One error, as a record: the details of an error under the name the sign-in code uses.
 */
public class ErrorRecord extends ErrorDetails {
    public ErrorRecord(int code, String message) {
        super(code, message);
    }

    public static class ErrorRecordBuilder extends ErrorDetails.ErrorDetailsBuilder {
    }
}
