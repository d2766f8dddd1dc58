/*
 * Reads, writes and decrypts a version 1 AEAD encrypted data packet, and AEAD algorithm ID 2 is
 * the only one it accepts. parseHeader fills in the algorithm bytes, the chunk size exponent and
 * the IV, plus the trailing tag for non-partial bodies. setKey must run before decryption so that
 * the key and the chunk buffer exist. decryptChunks and finish pass ciphertext to processChunks,
 * which cuts it into chunks and decrypts each one under a nonce and associated data taken from the
 * running chunk counter, then checks a final tag over the total plaintext length. The counter,
 * chunk buffer and byte total persist across calls, so a chunk can span several input reads.
 */
package DalmeLia;

import java.io.ByteArrayOutputStream;

public class AeadEncryptedDataPacket extends PacketBase
{
	private byte cipherAlgorithm;
	private byte aeadAlgorithm;
	/**
	 * Exponent stored in the header; each chunk holds 1 << (chunkSizeBits + 6) plaintext bytes, so
	 * the default 6 gives 4096 bytes.
	 */
	private int chunkSizeBits;
	private byte[] iv;
	private byte[] tag;

	private byte[] key;

	private LengthUtil aeadCipher;

	/**
	 * Index of the current chunk; it goes into both the associated data and the nonce and advances
	 * after each decrypted chunk.
	 */
	private long chunkCounter;

	/**
	 * Collects input in decryptChunks before it goes to processChunks; each read adds at most 128
	 * KiB, and the length is reset after each processing pass.
	 */
	private byte[] buffer = new byte[256 * 1024];
	private int bufferedLength;

	/**
	 * Sized to one chunk plus its tag, so a full chunkBuffer is one complete ciphertext chunk.
	 */
	private byte[] chunkBuffer;
	private int chunkPos;
	/**
	 * Running plaintext total, bound into the associated data of the final tag.
	 */
	private long bytesOut;

	public AeadEncryptedDataPacket()
	{
		super();

		setPacketType(20);

		this.cipherAlgorithm = 9;
		this.aeadAlgorithm = 2;
		this.chunkSizeBits = 6;
		this.chunkCounter = 0L;
		this.bufferedLength = 0;
		this.chunkPos = 0;
		this.bytesOut = 0L;
	}

	public void setKey(byte[] sessionKeyData, int sessionKeyDataOff) throws PgpException
	{
		resetState();

		this.keyed = true;
		// Example: chunkSizeBits 6 gives 4096 bytes plus blockSize(aeadAlgorithm) tag bytes. The
		// exponent is read at call time, so when reading a packet parseHeader must run first.
		this.chunkBuffer = new byte[(1 << (chunkSizeBits + 6)) + PgpUtil.blockSize(aeadAlgorithm)];
		this.chunkPos = 0;
		this.bytesOut = 0L;
		// Copies from the offset to the end of the array.
		this.key = ByteUtil.copyRange(sessionKeyData, sessionKeyDataOff, sessionKeyData.length);
	}

	@Override
	protected void writeDetails(ByteArrayBuffer buf) throws PgpException
	{
		// Writing needs an IV and either key material or a stored tag.
		if(iv == null || (!(hasKeyMaterial() || tag != null)))
			throw new PgpException(113, PgpUtil.describe(113));

		writeField(buf, 1, 1);
		writeField(buf, cipherAlgorithm, 1);
		writeField(buf, aeadAlgorithm, 1);
		writeField(buf, chunkSizeBits, 1);
		buf.write(iv, iv.length);

		if(tag != null)
			buf.write(tag, tag.length);
	}

	@Override
	protected void parseHeader() throws PgpException
	{
		int version = readUnsigned(1);

		if(version != 1)
			throw new PgpException(108, "Do not support version " + version + " AEAD Encrypted Data Packet.");

		cipherAlgorithm = (byte)readUnsigned(1);
		aeadAlgorithm = (byte)readUnsigned(1);
		// The IV length is worked out before the algorithm check; only ID 2 passes, which gives a
		// 15-byte IV.
		int ivLength = getIvLength(aeadAlgorithm);

		if(aeadAlgorithm != 2)
			throw new PgpException(108, "Do not support AEAD Algorithm ID " + aeadAlgorithm);

		chunkSizeBits = readUnsigned(1);
		// A partial-length body yields only the IV here and leaves the tag unset; otherwise the
		// bytes after the IV are read into tag with readBytes(-1).
		if(isPartial())
		{
			iv = new byte[ivLength];
			readInto(iv, ivLength);
			tag = null;
		}
		else
		{
			iv = readBytes(ivLength);
			tag = readBytes(-1);
		}
	}

	@Override
	public String toString()
	{
		resetState();
		super.toString();

		output.append("\r\n\tVersion: 1");
		output.append("\r\n\tCipher Algorithm: ");
		output.append(PgpUtil.cipherName(cipherAlgorithm));
		output.append("\r\n\tAEAD Algorithm: ");
		output.append(PgpUtil.aeadName(aeadAlgorithm));

		output.append("\r\n\tChunk Size: ");
		output.append(chunkSizeBits);
		output.append("\r\n\tIV: ");

		if(iv != null)
			PgpUtil.writeHex(iv, iv.length, output);

		output.append("\r\n\tEncrypted Data: ");
		// Ciphertext itself is never printed; partial bodies also show their length.
		if(isPartial() || hasKeyMaterial())
		{
			output.append("[Dynamic Data]");
			if(isPartial())
			{
				output.append(", len = ");
				output.append(getLength());
			}
		}

		return output.asString();
	}

	@Override
	public int getTag()
	{
		return 4;
	}

	@Override
	protected void decryptChunks() throws PgpException
	{
		position = 0;
		outLength = 0;

		final int bufferSize = 128 * 1024;
		byte[] buf = new byte[bufferSize];

		// Input counts as final when none remains on entry, or when the remaining length reaches
		// zero after a read.
		boolean isFinal = !hasMoreInput();
		int len;

		do
		{
			len = readInto(buf, bufferSize);

			if(!isFinal && getLength() == 0L)
				isFinal = true;

			if(len > 0)
			{
				PgpUtil.copyBytes(buf, 0, buffer, bufferedLength, len);
				bufferedLength += len;
			}

			if(bufferedLength > 0)
			{
				try
				{
					// All buffered bytes are passed at once; processChunks keeps any partial chunk
					// in chunkBuffer, so the buffer can be emptied right after.
					byte[] chunk = processChunks(buffer, 0, bufferedLength, isFinal);
					bufferedLength = 0;

					if(chunk != null && chunk.length > 0)
					{
						// outBuffer grows to exactly the needed size only when the new plaintext
						// would not fit.
						if(chunk.length + outLength > outBuffer.length)
						{
							byte[] tmp = new byte[chunk.length + outLength];
							System.arraycopy(outBuffer, 0, tmp, 0, outLength);
							outBuffer = tmp;
						}

						System.arraycopy(chunk, 0, outBuffer, outLength, chunk.length);
						outLength += chunk.length;
						// Stops after the first read that produced plaintext, so each call appends
						// at most one batch.
						break;
					}
				}
				catch(Exception e)
				{
					// Any failure, including a tag mismatch, is reported as error 130.
					throw new PgpException(e, 130, PgpUtil.describe(130));
				}
			}
		}
		while(!isFinal && len > 0);
	}

	@Override
	protected void skipBody() throws PgpException
	{
		throw new PgpException(112, PgpUtil.describe(112));
	}

	@Override
	protected void finish() throws PgpException
	{
		try
		{
			byte[] out;

			// Without a key nothing is decrypted and an empty array is written.
			if(keyed)
				out = processChunks(outBuffer, 0, outLength, true);
			else
				out = Constants.EMPTY;

			writeBytes(out, out.length);
			outLength = 0;
		}
		catch(Exception e)
		{
			throw new PgpException(e, 130, PgpUtil.describe(130));
		}
	}

	private byte[] buildAssociatedData()
	{
		// Layout: byte 0 is the packet tag with its top two bits set, then version 1, cipher, AEAD
		// algorithm and chunk size exponent, with the 8-byte chunk counter at offsets 5 to 12.
		byte[] add = new byte[13];

		add[0] = (byte)(getPacketTag() | 0xC0);
		add[1] = 1;
		add[2] = cipherAlgorithm;
		add[3] = aeadAlgorithm;
		add[4] = (byte)chunkSizeBits;

		ByteUtil.writeLong(chunkCounter, add, 5, 8);

		return add;
	}

	private byte[] processChunks(byte[] data, int offset, int length, boolean isFinal) throws Exception
	{
		ByteArrayOutputStream combined = new ByteArrayOutputStream();

		int inBuffPos = 0;
		int finalOff = length;
		int chunkSize = chunkBuffer.length;
		int tagSize = PgpUtil.blockSize(aeadAlgorithm);

		while(inBuffPos < finalOff)
		{
			// A new cipher is built at each chunk boundary for the current counter.
			if(chunkPos == 0)
			{
				byte[] ad = buildAssociatedData();
				byte[] nonce = new byte[this.iv.length];
				buildNonce(nonce);
				aeadCipher = PgpUtil.createAeadCipher(cipherAlgorithm, aeadAlgorithm, key, nonce, ad, tagSize, true);
			}

			int remaining = finalOff - inBuffPos;
			byte[] overflow = null;

			if(chunkPos < chunkSize)
			{
				int spaceLeft = chunkSize - chunkPos;
				int toCopy = spaceLeft <= remaining ? spaceLeft : remaining;
				System.arraycopy(data, offset + inBuffPos, chunkBuffer, chunkPos, toCopy);
				chunkPos += toCopy;
				inBuffPos += toCopy;
				remaining -= toCopy;
			}

			// A chunk is decrypted when chunkBuffer is full, or on final input once fewer than
			// tagSize bytes remain, because those trailing bytes belong to the final tag.
			boolean processChunk = (chunkPos == chunkSize || (isFinal && chunkPos <= chunkSize && remaining < tagSize));

			if(!processChunk)
				continue;

			// Example with tagSize 16: if input ends while chunkBuffer holds 100 bytes and nothing
			// remains, the last 16 buffered bytes become the final tag and only 84 are decrypted.
			if(isFinal && remaining < tagSize)
			{
				overflow = new byte[tagSize];
				int overflowLen = tagSize - remaining;
				chunkPos -= overflowLen;
				System.arraycopy(chunkBuffer, chunkPos, overflow, 0, overflowLen);
				System.arraycopy(data, offset + inBuffPos, overflow, overflowLen, remaining);
			}

			// Skipped when every buffered byte was final tag, so no empty chunk is decrypted or
			// counted.
			if(chunkPos > 0)
			{
				byte[] decrypted = aeadCipher.process(chunkBuffer, 0, chunkPos, true);
				bytesOut += decrypted.length;
				combined.write(decrypted);
				chunkPos = 0;
				chunkCounter++;
			}

			if(!isFinal || overflow == null)
				continue;

			// A mismatch in this constant-time comparison rejects the whole stream.
			if(!ByteUtil.constantTimeEquals(computeFinalTag(), overflow))
				throw new PgpException(130, "Invalid final AEAD authentication tag.");

			break;
		}

		return combined.toByteArray();
	}

	private byte[] computeFinalTag() throws Exception
	{
		int tagSize = PgpUtil.blockSize(aeadAlgorithm);
		byte[] ad = buildAssociatedData();
		int adLen = ad.length;
		// The final associated data is the chunk associated data followed by the 8-byte plaintext
		// total.
		byte[] finalAd = new byte[adLen + 8];

		System.arraycopy(ad, 0, finalAd, 0, ad.length);
		ByteUtil.writeLong(bytesOut, finalAd, adLen, 8);

		byte[] finalIv = new byte[iv.length];
		// The nonce uses the counter as it stands after the last chunk, which is one past that
		// chunk's index.
		buildNonce(finalIv);

		aeadCipher = PgpUtil.createAeadCipher(cipherAlgorithm, aeadAlgorithm, key, finalIv, finalAd, tagSize, false);

		return aeadCipher.doFinal(Constants.EMPTY, 0, 0, true);
	}

	private int getIvLength(int aeadAlgorithm)
	{
		if(aeadAlgorithm == 2)
			return 15;

		return 16;
	}

	private void buildNonce(byte[] nonce)
	{
		// The nonce is the IV with the chunk counter XORed into its last 8 bytes, low byte last;
		// for example, counter 1 flips only the final bit of the IV.
		PgpUtil.copyBytes(this.iv, 0, nonce, 0, nonce.length);
		int offset = nonce.length - 8;
		long ivn = chunkCounter;
		for(int i = 7; i >= 0; i--)
		{
			nonce[offset + i] ^= (byte)(ivn & 0xFFL);
			ivn >>>= 8;
		}
	}
}
