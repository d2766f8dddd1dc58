package DalmeLia;

/**
 * A coded error of the OpenPGP and SSH code.
 */
public class PgpException extends CodedException {
    public PgpException(int code, String message) {
        super(code, message);
    }
}
