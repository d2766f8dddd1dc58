/*
 * RSA handler that passes each operation to a CipherEngine created for the configured provider.
 * initialize or generateKey must run before clear, encryption, decryption or verification, because
 * cipher starts null. setProvider affects only engines created after it.
 */
package DalmeLia;

import java.io.InputStream;

public class RsaCipher implements CryptoHandler {

	CipherEngine cipher = null;
	AsymmetricKey key = new AsymmetricKey();
	private String provider = "";

	public void setProvider(String targetProvider) {
		provider = targetProvider;
	}

	@Override
	public void initialize(AsymmetricKey key) throws CryptoException {
		cipher = new CipherEngine("RSA", provider);
		cipher.setKey(key);
		this.key = key;
	}

	@Override
	public AsymmetricKey getKey() {
		return key;
	}

	/**
	 * Builds a fresh engine and key pair and returns the engine's getKey(true); the key field is
	 * not updated, so getKey still returns the earlier key.
	 */
	public AsymmetricKey generateKey(int keyLength) throws CryptoException {
		cipher = new CipherEngine("RSA", provider);
		cipher.generateKeyPair(keyLength);
		return (cipher.getKey(true));
	}

	@Override
	public void clear() {
		cipher.clear();
	}

	@Override
	public byte[] encrypt(byte[] plainText, boolean usePrivateKey, byte[] label, String algName, String paddingType)
			throws CryptoException {
		return (cipher.encrypt(plainText, usePrivateKey, label, algName, paddingType));
	}

	@Override
	public byte[] decrypt(byte[] cipherText, boolean usePublicKey, byte[] label, String algName, String paddingType)
			throws CryptoException {
		return (cipher.decrypt(cipherText, usePublicKey, label, algName, paddingType));
	}

	/**
	 * The engine takes the hash algorithm ahead of the stream, the reverse of this method's order.
	 */
	public byte[] encryptStream(InputStream inData, String hashAlgorithm, boolean sign, int saltLength)
			throws CryptoException {
		return (cipher.encryptStream(hashAlgorithm, inData, sign, saltLength));
	}

	@Override
	public byte[] encryptBlock(byte[] inData, String hashAlgorithm, boolean sign, String hash, int saltLength,
			boolean forceLength) throws CryptoException {
		return (cipher.encryptBlock(inData, hashAlgorithm, sign, hash, saltLength, forceLength));
	}

	public boolean verifyStream(byte[] inSigData, InputStream inData, String cert, boolean isDERCert, int sigHashAlg)
			throws CryptoException {
		// The engine takes the signature after the certificate, unlike this method's parameter
		// order.
		return (cipher.verifyStream(inData, cert, inSigData, isDERCert, sigHashAlg));
	}

	@Override
	public boolean verify(byte[] inSigData, byte[] inData, String cert, boolean isDERCert, String sigHashAlg,
			int sigHashOid, boolean forceLength) throws CryptoException {
		return (cipher.verifyBlock(inData, cert, inSigData, isDERCert, sigHashAlg, sigHashOid, forceLength));
	}
}
