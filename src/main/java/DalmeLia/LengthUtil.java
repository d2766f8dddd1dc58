package DalmeLia;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.modes.AEADBlockCipher;

/**
 * An AEAD cipher set up for one message (BouncyCastle's OCB); also the length of byte data.
 */
class LengthUtil
{
	private final AEADBlockCipher cipher;

	LengthUtil(AEADBlockCipher cipher)
	{
		this.cipher = cipher;
	}

	/**
	 * Encrypts or decrypts len bytes of data; when last, also ends the message:
	 * the tag is appended when encrypting, checked and removed when decrypting.
	 */
	public byte[] process(byte[] data, int off, int len, boolean last) throws InvalidCipherTextException
	{
		byte[] out = new byte[last ? cipher.getOutputSize(len) : cipher.getUpdateOutputSize(len)];
		int n = cipher.processBytes(data, off, len, out, 0);

		if(last)
			n += cipher.doFinal(out, n);

		return n == out.length ? out : ByteUtil.copyRange(out, 0, n);
	}

	/** The same as process: the AEAD code calls it for its final tag. */
	public byte[] doFinal(byte[] data, int off, int len, boolean last) throws InvalidCipherTextException
	{
		return process(data, off, len, last);
	}

	/** Returns the number of bytes in data. */
	public static int getLength(byte[] data)
	{
		return data.length;
	}
}
