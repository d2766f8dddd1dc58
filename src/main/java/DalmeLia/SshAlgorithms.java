/*
 * Maps SSH algorithm names to cipher block sizes, cipher key lengths and MAC lengths, all in
 * bytes. Cipher names must match exactly, while MAC names match by prefix. Any unknown name throws
 * PgpException 1005.
 */
package DalmeLia;

public class SshAlgorithms
{
	public static int getCipherBlockSize(String algorithmName) throws PgpException
	{
		// Matching is case-sensitive; the arcfour stream ciphers report 0, the GCM names 12, and
		// chacha20-poly1305 8.
		if(algorithmName.equals("aes256-cbc") || algorithmName.equals("aes256-ctr")
				|| algorithmName.equals("aes192-cbc") || algorithmName.equals("aes192-ctr")
				|| algorithmName.equals("aes128-cbc") || algorithmName.equals("aes128-ctr"))
			return 16;
		else if(algorithmName.equals("3des-cbc") || algorithmName.equals("3des-ctr"))
			return 8;
		else if(algorithmName.equals("cast128-cbc"))
			return 8;
		else if(algorithmName.equals("blowfish-cbc"))
			return 8;
		else if(algorithmName.equals("arcfour") || algorithmName.equals("arcfour128") || algorithmName.equals("arcfour256"))
			return 0;
		else if(algorithmName.equals("aes128-gcm@openssh.com")
				|| algorithmName.equals("aes256-gcm@openssh.com")
				|| algorithmName.equals("AEAD_AES_128_GCM")
				|| algorithmName.equals("AEAD_AES_256_GCM"))
			return 12;
		else if(algorithmName.equals("chacha20-poly1305@openssh.com"))
			return 8;

		throw new PgpException(1005, "Cipher algorithm \""+algorithmName+"\" not supported.");
	}

	public static int getCipherKeyLength(String algorithmName) throws PgpException
	{
		// chacha20-poly1305 needs 64 bytes and the 3DES names 24.
		if(algorithmName.equals("aes256-cbc") || algorithmName.equals("aes256-ctr")
				|| algorithmName.equals("aes256-gcm@openssh.com")
				|| algorithmName.equals("AEAD_AES_256_GCM"))
			return 32;
		else if(algorithmName.equals("aes192-cbc") || algorithmName.equals("aes192-ctr"))
			return 24;
		else if(algorithmName.equals("aes128-cbc") || algorithmName.equals("aes128-ctr")
				|| algorithmName.equals("aes128-gcm@openssh.com")
				|| algorithmName.equals("AEAD_AES_128_GCM"))
			return 16;
		else if(algorithmName.equals("3des-cbc") || algorithmName.equals("3des-ctr"))
			return 24;
		else if(algorithmName.equals("cast128-cbc"))
			return 16;
		else if(algorithmName.equals("blowfish-cbc"))
			return 16;
		else if(algorithmName.equals("arcfour") || algorithmName.equals("arcfour128"))
			return 16;
		else if(algorithmName.equals("arcfour256"))
			return 32;
		else if(algorithmName.equals("chacha20-poly1305@openssh.com"))
			return 64;

		throw new PgpException(1005, "Cipher algorithm \""+algorithmName+"\" not supported.");
	}

	public static int getMacLength(String algorithmName, boolean etm) throws PgpException
	{
		if(algorithmName.startsWith("hmac-sha1"))
			return 20;
		else if(algorithmName.startsWith("hmac-md5"))
			return 16;
		else if(algorithmName.startsWith("hmac-sha2-256"))
			return 32;
		else if(algorithmName.startsWith("hmac-sha2-512"))
			return 64;
		else if(algorithmName.startsWith("hmac-ripemd160"))
			return 20;
		else if(algorithmName.startsWith("umac-"))
			return 16;

		throw new PgpException(1005, "HMAC algorithm \""+algorithmName+"\" not supported.");
	}
}
