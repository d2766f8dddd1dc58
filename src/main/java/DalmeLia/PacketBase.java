package DalmeLia;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an OpenPGP packet (new format, with partial body lengths): read() takes its tag and length and
 * runs parseHeader(); once a key is set, readBody() decrypts the rest through decryptChunks() and
 * finish(), collecting what writeBytes() hands on as the plaintext.
 */
public abstract class PacketBase
{
	protected ByteArrayBuffer output = new ByteArrayBuffer();

	/** Bytes waiting in outBuffer from position to outLength: plaintext after decryptChunks(), the body rest that readBytes(-1) took before finish(). */
	protected byte[] outBuffer = Constants.EMPTY;
	protected int position;
	protected int outLength;

	protected boolean keyed;

	private int packetType;
	private InputStream in;
	private long length;
	private boolean partial;
	private boolean morePart;
	private ByteArrayBuffer plaintext = new ByteArrayBuffer();

	protected void setPacketType(int packetType)
	{
		this.packetType = packetType;
	}

	public int getPacketTag()
	{
		return packetType;
	}

	/** The kind of content of the packet. */
	public abstract int getTag();

	protected abstract void parseHeader() throws PgpException;

	protected abstract void writeDetails(ByteArrayBuffer buf) throws PgpException;

	protected abstract void decryptChunks() throws PgpException;

	protected abstract void finish() throws PgpException;

	protected abstract void skipBody() throws PgpException;

	/** Reads the packet's tag and length from in and parses its header; the rest of the body stays for readBody(). */
	public void read(InputStream in) throws PgpException
	{
		this.in = in;

		if(readByte() != (0xC0 | packetType))
			throw new PgpException(110, PgpUtil.describe(110));

		readBodyLength();
		partial = morePart;
		parseHeader();
	}

	/** Reads the rest of the body: decrypted when a key is set, else skipped. Returns the plaintext. */
	public byte[] readBody() throws PgpException
	{
		plaintext.clear();

		if(!keyed)
		{
			skipBody();
			return Constants.EMPTY;
		}

		while(hasMoreInput())
		{
			decryptChunks();
			plaintext.append(outBuffer, position, outLength - position);
			outLength = 0;
		}

		finish();

		return ByteUtil.copyRange(plaintext.data, 0, plaintext.length);
	}

	/** Encodes the packet: its tag, its length and what writeDetails() writes. */
	public byte[] encode() throws PgpException
	{
		ByteArrayBuffer body = new ByteArrayBuffer();
		writeDetails(body);

		ByteArrayBuffer buf = new ByteArrayBuffer();
		writeField(buf, 0xC0 | packetType, 1);

		if(body.length < 192)
			writeField(buf, body.length, 1);
		else if(body.length < 8384)
			writeField(buf, body.length - 192 + 0xC000, 2);
		else
		{
			writeField(buf, 255, 1);
			writeField(buf, body.length, 4);
		}

		buf.append(body.data, body.length);

		return ByteUtil.copyRange(buf.data, 0, buf.length);
	}

	@Override
	public String toString()
	{
		output.append("Packet Tag: ");
		output.append(packetType);

		return output.asString();
	}

	protected void resetState()
	{
		output.clear();
	}

	protected boolean hasKeyMaterial()
	{
		return keyed;
	}

	protected boolean isPartial()
	{
		return partial;
	}

	/** The bytes left in the current part of the body. */
	protected long getLength()
	{
		return length;
	}

	protected boolean hasMoreInput()
	{
		return length > 0;
	}

	/** Writes value big-endian in size bytes. */
	protected void writeField(ByteArrayBuffer buf, int value, int size)
	{
		byte[] field = new byte[size];
		ByteUtil.writeLong(value, field, 0, size);
		buf.append(field, size);
	}

	/** Hands len bytes of plaintext on. */
	protected void writeBytes(byte[] data, int len)
	{
		plaintext.append(data, len);
	}

	/** Reads a big-endian unsigned number of size bytes from the body. */
	protected int readUnsigned(int size) throws PgpException
	{
		int value = 0;

		for(byte b : readBytes(size))
			value = (value << 8) | (b & 0xFF);

		return value;
	}

	/** Reads len bytes of the body; -1 reads the rest of the body part, which then also waits in outBuffer for finish(). */
	protected byte[] readBytes(int len) throws PgpException
	{
		boolean rest = len < 0;
		byte[] bytes = new byte[rest ? (int)length : len];

		if(readInto(bytes, bytes.length) < bytes.length)
			throw new PgpException(111, PgpUtil.describe(111));

		if(rest)
		{
			outBuffer = bytes.clone();
			position = 0;
			outLength = bytes.length;
		}

		return bytes;
	}

	/** Reads up to len bytes of the body into buf, across partial body lengths; returns how many were read. */
	protected int readInto(byte[] buf, int len) throws PgpException
	{
		int n = 0;

		try
		{
			while(n < len && length > 0)
			{
				int read = in.read(buf, n, (int)Math.min(len - n, length));

				if(read < 0)
					throw new PgpException(111, PgpUtil.describe(111));

				n += read;
				length -= read;

				if(length == 0 && morePart)
					readBodyLength();
			}
		}
		catch(IOException e)
		{
			throw new PgpException(e, 111, PgpUtil.describe(111));
		}

		return n;
	}

	private void readBodyLength() throws PgpException
	{
		int first = readByte();
		morePart = first >= 224 && first < 255;

		if(first < 192)
			length = first;
		else if(first < 224)
			length = ((first - 192) << 8) + readByte() + 192;
		else if(first == 255)
			length = ((long)readByte() << 24) | (readByte() << 16) | (readByte() << 8) | readByte();
		else
			length = 1L << (first & 0x1F);
	}

	private int readByte() throws PgpException
	{
		try
		{
			int b = in.read();

			if(b < 0)
				throw new PgpException(111, PgpUtil.describe(111));

			return b;
		}
		catch(IOException e)
		{
			throw new PgpException(e, 111, PgpUtil.describe(111));
		}
	}
}
