/*
 * Holds RSA key components as BigIntegers and turns them into JCA public and private keys through
 * a KeyFactory for the given provider.
 */
package DalmeLia;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateCrtKeySpec;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

class RsaKeyMaterial extends KeyBase {
	public RsaKeyMaterial() {
		super();
		keyType = 1;
	}

	/**
	 * Requires a modulus and at least one exponent; any KeyFactory failure is rethrown as
	 * CodedException 280 without the original cause.
	 */
	public void buildKeys(String provider) throws CodedException {
		if (modulus == null) {
			throw new CodedException(280, "RSA key data contained no modulus.");
		}

		if (publicExponent == null && privateExponent == null) {
			throw new CodedException(280, "RSA key data contained no public or private values.");
		}

		try {
			KeyFactory keyFactory = getKeyFactory("RSA", provider);

			if (publicExponent != null) {
				publicKey = keyFactory.generatePublic(new RSAPublicKeySpec(modulus, publicExponent));
			}

			if (privateExponent != null) {
				// The CRT form needs the public exponent and both primes. Missing CRT parts are
				// derived and stored in the fields: dP = d mod (p-1), dQ = d mod (q-1), qInv =
				// q^-1 mod p. Otherwise a plain modulus and exponent private key is built.
				if (publicExponent != null && prime1 != null && prime2 != null) {
					if (primeExponent1 == null) {
						primeExponent1 = privateExponent.mod(prime1.subtract(BigInteger.ONE));
					}

					if (primeExponent2 == null) {
						primeExponent2 = privateExponent.mod(prime2.subtract(BigInteger.ONE));
					}

					if (crtCoefficient == null) {
						crtCoefficient = prime2.modInverse(prime1);
					}

					privateKey = keyFactory.generatePrivate(new RSAPrivateCrtKeySpec(modulus, publicExponent, privateExponent,
							prime1, prime2, primeExponent1, primeExponent2, crtCoefficient));
				} else {
					privateKey = keyFactory.generatePrivate(new RSAPrivateKeySpec(modulus, privateExponent));
				}
			}
		} catch (Exception exc) {
			throw new CodedException(280, "Could not validate RSA key data.");
		}
	}

	@Override
	public int getKeySize() {
		// Bit length of the modulus, e.g. 2048 for a 2048-bit key, or 0 when no modulus is set.
		return (modulus != null ? modulus.bitLength() : 0);
	}

	public BigInteger modulus = null;

	public BigInteger publicExponent = null;

	public BigInteger privateExponent = null;

	public BigInteger prime1 = null;

	public BigInteger prime2 = null;

	public BigInteger primeExponent1 = null;

	public BigInteger primeExponent2 = null;

	public BigInteger crtCoefficient = null;
}
