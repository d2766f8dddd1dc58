package DalmeLia;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;

/**
 * The base of keys built from their parts with a JDK key factory.
 */
abstract class KeyBase extends AsymmetricKey {

	protected KeyFactory getKeyFactory(String algorithm, String provider) throws GeneralSecurityException {
		return provider == null || provider.isEmpty() ? KeyFactory.getInstance(algorithm)
				: KeyFactory.getInstance(algorithm, provider);
	}
}
