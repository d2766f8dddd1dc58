package DalmeLia;

/**
 * A failure of a cryptographic operation, wrapping the JDK's exception.
 */
class CryptoException extends Exception {

	public CryptoException(Throwable cause) {
		super(cause);
	}
}
