package DalmeLia;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAKey;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.PSSParameterSpec;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

/**
 * The RSA engine on the JDK's providers. Paddings are named as the JDK names them ("PKCS1Padding",
 * "OAEPPadding"); OAEP uses the hash algorithm and label given. A signature hashes with the digest named and
 * is RSASSA-PSS when the salt length is not negative, PKCS #1 v1.5 otherwise.
 */
class CipherEngine {
	// digest names by OpenPGP hash algorithm id (RFC 4880, 9.4)
	private static final String[] HASHES = { null, "MD5", "SHA-1", "RIPEMD160", null, null, null, null, "SHA-256",
			"SHA-384", "SHA-512", "SHA-224" };

	private final String algorithm;

	private final String provider;

	private AsymmetricKey key;

	public CipherEngine(String algorithm, String provider) {
		this.algorithm = algorithm;
		this.provider = provider;
	}

	public void setKey(AsymmetricKey key) {
		this.key = key;
	}

	/** Returns the key, or its public half alone. */
	public AsymmetricKey getKey(boolean withPrivateKey) {
		if (withPrivateKey) {
			return key;
		}
		AsymmetricKey publicHalf = new AsymmetricKey();
		publicHalf.keyType = key.keyType;
		publicHalf.publicKey = key.publicKey;
		return publicHalf;
	}

	public void generateKeyPair(int keyLength) throws CryptoException {
		try {
			KeyPairGenerator generator = provider.isEmpty() ? KeyPairGenerator.getInstance(algorithm)
					: KeyPairGenerator.getInstance(algorithm, provider);
			generator.initialize(keyLength);
			KeyPair pair = generator.generateKeyPair();
			key = new AsymmetricKey();
			key.keyType = 1;
			key.publicKey = pair.getPublic();
			key.privateKey = pair.getPrivate();
		} catch (GeneralSecurityException exc) {
			throw new CryptoException(exc);
		}
	}

	public void clear() {
		key = null;
	}

	public byte[] encrypt(byte[] data, boolean usePrivateKey, byte[] label, String hashAlgorithm, String padding)
			throws CryptoException {
		return transform(Cipher.ENCRYPT_MODE, usePrivateKey ? key.privateKey : key.publicKey, data, label,
				hashAlgorithm, padding);
	}

	public byte[] decrypt(byte[] data, boolean usePublicKey, byte[] label, String hashAlgorithm, String padding)
			throws CryptoException {
		return transform(Cipher.DECRYPT_MODE, usePublicKey ? key.publicKey : key.privateKey, data, label,
				hashAlgorithm, padding);
	}

	/**
	 * Signs data, or encrypts it with PKCS #1 padding when not signing. The JDK's results always have the
	 * length of the modulus, which forceLength asks for.
	 */
	public byte[] encryptBlock(byte[] data, String hashAlgorithm, boolean sign, String mgfHashAlgorithm,
			int saltLength, boolean forceLength) throws CryptoException {
		if (!sign) {
			return encrypt(data, false, null, hashAlgorithm, "PKCS1Padding");
		}
		return sign(new ByteArrayInputStream(data), hashAlgorithm, mgfHashAlgorithm, saltLength);
	}

	/** Signs the stream's data, or encrypts it with PKCS #1 padding when not signing. */
	public byte[] encryptStream(String hashAlgorithm, InputStream data, boolean sign, int saltLength)
			throws CryptoException {
		if (!sign) {
			try {
				return encrypt(data.readAllBytes(), false, null, hashAlgorithm, "PKCS1Padding");
			} catch (IOException exc) {
				throw new CryptoException(exc);
			}
		}
		return sign(data, hashAlgorithm, hashAlgorithm, saltLength);
	}

	/**
	 * Verifies a signature of data with the certificate's key (base64 DER or PEM), or the engine's public key
	 * when cert is empty; forceLength pads a signature that lost its leading zero bytes.
	 */
	public boolean verifyBlock(byte[] data, String cert, byte[] signature, boolean isDERCert, String hashAlgorithm,
			int saltLength, boolean forceLength) throws CryptoException {
		return verify(new ByteArrayInputStream(data), cert, signature, isDERCert, hashAlgorithm, saltLength,
				forceLength);
	}

	/** Verifies a PKCS #1 v1.5 signature of the stream's data, hashed with the OpenPGP hash algorithm given. */
	public boolean verifyStream(InputStream data, String cert, byte[] signature, boolean isDERCert,
			int hashAlgorithm) throws CryptoException {
		return verify(data, cert, signature, isDERCert, HASHES[hashAlgorithm], -1, false);
	}

	private byte[] transform(int opmode, Key cipherKey, byte[] data, byte[] label, String hashAlgorithm,
			String padding) throws CryptoException {
		try {
			String transformation = algorithm + "/ECB/" + padding;
			Cipher cipher = provider.isEmpty() ? Cipher.getInstance(transformation)
					: Cipher.getInstance(transformation, provider);
			if (padding.startsWith("OAEP")) {
				cipher.init(opmode, cipherKey, new OAEPParameterSpec(hashAlgorithm, "MGF1",
						new MGF1ParameterSpec(hashAlgorithm),
						label == null ? PSource.PSpecified.DEFAULT : new PSource.PSpecified(label)));
			} else {
				cipher.init(opmode, cipherKey);
			}
			return cipher.doFinal(data);
		} catch (GeneralSecurityException exc) {
			throw new CryptoException(exc);
		}
	}

	private byte[] sign(InputStream data, String hashAlgorithm, String mgfHashAlgorithm, int saltLength)
			throws CryptoException {
		try {
			Signature signature = createSignature(hashAlgorithm, mgfHashAlgorithm, saltLength);
			signature.initSign(key.privateKey);
			update(signature, data);
			return signature.sign();
		} catch (GeneralSecurityException | IOException exc) {
			throw new CryptoException(exc);
		}
	}

	private boolean verify(InputStream data, String cert, byte[] signatureData, boolean isDERCert,
			String hashAlgorithm, int saltLength, boolean forceLength) throws CryptoException {
		try {
			PublicKey verifyKey = cert == null || cert.isEmpty() ? key.publicKey : certificateKey(cert, isDERCert);
			int size = (((RSAKey) verifyKey).getModulus().bitLength() + 7) / 8;
			if (forceLength && signatureData.length < size) {
				byte[] padded = new byte[size];
				System.arraycopy(signatureData, 0, padded, size - signatureData.length, signatureData.length);
				signatureData = padded;
			}
			Signature signature = createSignature(hashAlgorithm, hashAlgorithm, saltLength);
			signature.initVerify(verifyKey);
			update(signature, data);
			return signature.verify(signatureData);
		} catch (GeneralSecurityException | IOException exc) {
			throw new CryptoException(exc);
		}
	}

	private Signature createSignature(String hashAlgorithm, String mgfHashAlgorithm, int saltLength)
			throws GeneralSecurityException {
		String name = saltLength < 0 ? hashAlgorithm.replace("-", "") + "with" + algorithm : "RSASSA-PSS";
		Signature signature = provider.isEmpty() ? Signature.getInstance(name) : Signature.getInstance(name, provider);
		if (saltLength >= 0) {
			signature.setParameter(new PSSParameterSpec(hashAlgorithm, "MGF1",
					new MGF1ParameterSpec(mgfHashAlgorithm), saltLength, 1));
		}
		return signature;
	}

	private static void update(Signature signature, InputStream data) throws GeneralSecurityException, IOException {
		byte[] chunk = new byte[4096];
		for (int count = data.read(chunk); count > 0; count = data.read(chunk)) {
			signature.update(chunk, 0, count);
		}
	}

	private static PublicKey certificateKey(String cert, boolean isDERCert) throws GeneralSecurityException {
		byte[] encoded = isDERCert ? Base64.getMimeDecoder().decode(cert) : cert.getBytes(StandardCharsets.US_ASCII);
		return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded))
				.getPublicKey();
	}
}
