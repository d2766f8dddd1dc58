package DalmeLia;

/**
 * A coded error of the OpenPGP and SSH code.
 */
public class PgpException extends CodedException {
    public PgpException(int code, String message) {
        super(code, message);
    }

    public PgpException(Exception cause, int code, String message) {
        super(cause, code, message);
    }
}
