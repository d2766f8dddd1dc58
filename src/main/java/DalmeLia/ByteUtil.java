package DalmeLia;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Helpers on byte arrays.
 */
final class ByteUtil
{
	private ByteUtil()
	{
	}

	/** The bytes of src from index from (inclusive) to index to (exclusive). */
	static byte[] copyRange(byte[] src, int from, int to)
	{
		return Arrays.copyOfRange(src, from, to);
	}

	/** Writes value big-endian into the len bytes of dst at off. */
	static void writeLong(long value, byte[] dst, int off, int len)
	{
		for(int i = off + len - 1; i >= off; i--)
		{
			dst[i] = (byte)value;
			value >>>= 8;
		}
	}

	/** Compares two arrays in a time that does not depend on where they differ. */
	static boolean constantTimeEquals(byte[] a, byte[] b)
	{
		return MessageDigest.isEqual(a, b);
	}
}
