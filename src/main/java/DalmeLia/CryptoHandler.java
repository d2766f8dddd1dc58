/*
 * Declares the key-bound operations of an asymmetric cipher: a key is set with initialize and read
 * back with getKey, and each operation reports failure as a CryptoException around the JDK's
 * error.
 */
package DalmeLia;

/**
 * An asymmetric cipher: encryption, decryption, signing and verifying with its key.
 */
interface CryptoHandler {

	void initialize(AsymmetricKey key) throws CryptoException;

	AsymmetricKey getKey();

	void clear();

	byte[] encrypt(byte[] data, boolean usePrivateKey, byte[] label, String hashAlgorithm, String padding)
			throws CryptoException;

	byte[] decrypt(byte[] data, boolean usePublicKey, byte[] label, String hashAlgorithm, String padding)
			throws CryptoException;

	byte[] encryptBlock(byte[] data, String hashAlgorithm, boolean sign, String mgfHashAlgorithm, int saltLength,
			boolean forceLength) throws CryptoException;

	boolean verify(byte[] signature, byte[] data, String cert, boolean isDERCert, String hashAlgorithm,
			int saltLength, boolean forceLength) throws CryptoException;
}
