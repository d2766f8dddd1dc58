package DalmeLia;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;

/**
 * An asymmetric key pair as JDK keys, either half possibly missing.
 */
class AsymmetricKey {
	/** The kind of key: 1 is RSA. */
	int keyType;

	PublicKey publicKey;

	PrivateKey privateKey;

	/** Returns the size of the key in bits. */
	public int getKeySize() {
		return ((RSAKey) (publicKey != null ? publicKey : privateKey)).getModulus().bitLength();
	}
}
