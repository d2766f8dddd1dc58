package DalmeLia;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.OCBBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Names, messages and ciphers of the OpenPGP code.
 */
final class PgpUtil
{
	private PgpUtil()
	{
	}

	/** The block and tag size of an AEAD algorithm: 16 for EAX (1), OCB (2) and GCM (3). */
	static int blockSize(byte aeadAlgorithm)
	{
		return aeadAlgorithm >= 1 && aeadAlgorithm <= 3 ? 16 : 0;
	}

	/** The message of an error code. */
	static String describe(int code)
	{
		switch(code)
		{
			case 110:
				return "Unexpected packet tag.";
			case 111:
				return "Unexpected end of packet data.";
			case 112:
				return "No session key is set.";
			case 113:
				return "The packet has no IV or no data to write.";
			case 130:
				return "AEAD authentication failed.";
			default:
				return "Error " + code + ".";
		}
	}

	static String cipherName(byte algorithm)
	{
		switch(algorithm)
		{
			case 0:
				return "Plaintext";
			case 1:
				return "IDEA";
			case 2:
				return "TripleDES";
			case 3:
				return "CAST5";
			case 4:
				return "Blowfish";
			case 7:
				return "AES-128";
			case 8:
				return "AES-192";
			case 9:
				return "AES-256";
			case 10:
				return "Twofish";
			case 11:
				return "Camellia-128";
			case 12:
				return "Camellia-192";
			case 13:
				return "Camellia-256";
			default:
				return "Unknown (" + algorithm + ")";
		}
	}

	static String aeadName(byte algorithm)
	{
		switch(algorithm)
		{
			case 1:
				return "EAX";
			case 2:
				return "OCB";
			case 3:
				return "GCM";
			default:
				return "Unknown (" + algorithm + ")";
		}
	}

	/** Writes the first len bytes of data to out as upper-case hex. */
	static void writeHex(byte[] data, int len, ByteArrayBuffer out)
	{
		for(int i = 0; i < len; i++)
			out.append(HexFormat.toHex(data[i]));
	}

	/** Writes a key id of len bytes to out in hex. */
	static void formatKeyId(byte[] keyId, int len, ByteArrayBuffer out)
	{
		writeHex(keyId, len, out);
	}

	static void copyBytes(byte[] src, int srcOff, byte[] dst, int dstOff, int len)
	{
		System.arraycopy(src, srcOff, dst, dstOff, len);
	}

	/**
	 * Sets up an AEAD cipher for one chunk: OCB over AES (the JDK has no OCB), with the given
	 * nonce, associated data and tag size in bytes; decrypting or else encrypting.
	 */
	static LengthUtil createAeadCipher(byte cipherAlgorithm, byte aeadAlgorithm, byte[] key, byte[] nonce, byte[] ad, int tagSize, boolean decrypt) throws PgpException
	{
		if(aeadAlgorithm != 2 || cipherAlgorithm < 7 || cipherAlgorithm > 9)
			throw new PgpException(108, "Do not support " + aeadName(aeadAlgorithm) + " with " + cipherName(cipherAlgorithm));

		OCBBlockCipher cipher = new OCBBlockCipher(AESEngine.newInstance(), AESEngine.newInstance());
		cipher.init(!decrypt, new AEADParameters(new KeyParameter(key), tagSize * 8, nonce, ad));

		return new LengthUtil(cipher);
	}
}
