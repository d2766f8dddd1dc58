/*
 * Holds an X.509-style subject public key: an algorithm identifier plus a bit string, read and
 * written as a DER sequence (tag 48, 0x30). encode writes only those two fields. decodeFields also
 * parses the key bits into publicKey, choosing the key type from the algorithm OID.
 */
package DalmeLia;

class SubjectPublicKeyInfo extends AsnElement {
    AlgorithmIdentifier algorithm;
    BitString subjectPublicKey;
    AsnElement publicKey;

    public SubjectPublicKeyInfo() {
        this.algorithm = new AlgorithmIdentifier();
        this.subjectPublicKey = new BitString();
        this.publicKey = null;
        this.tag = 48;
    }

    @Override
    public void encode(DerWriter out) throws CodedException {
        DerWriter body = new DerWriter();
        this.algorithm.encode(body);
        this.subjectPublicKey.encode(body);
        body.wrap(this.tag);
        out.write(body.toByteArray());
    }

    @Override
    protected int decodeFields(byte[] data, int offset) throws CodedException {
        // Each decode returns the next offset; an invalid part stops decoding and leaves publicKey
        // null.
        offset = this.algorithm.decode(data, offset);
        if (!this.algorithm.valid) {
            return offset;
        } else {
            offset = this.subjectPublicKey.decode(data, offset);
            if (!this.subjectPublicKey.valid) {
                return offset;
            } else {
                byte[] keyBits = this.subjectPublicKey.bytes;
                // the first byte holds the count of unused bits, which must be zero
                if (keyBits[0] != 0) {
                    throw new CodedException(225, "Unrecognized public key format.");
                } else {
                    // The unused-bits byte is dropped, so keyBytes holds only the key.
                    byte[] keyBytes = new byte[keyBits.length - 1];
                    System.arraycopy(keyBits, 1, keyBytes, 0, keyBytes.length);
                    // RSA / RSASSA-PSS
                    if (!this.algorithm.oid.value.equals("1.2.840.113549.1.1.1") && !this.algorithm.oid.value.equals("1.2.840.113549.1.1.10")) {
                        // DSA keys are parsed further; the other OIDs accepted here keep their raw
                        // bytes as a BitString, and any unlisted OID fails with code 225.
                        if (this.algorithm.oid.value.equals("1.2.840.10040.4.1")) {
                            this.publicKey = new DsaPublicKey();
                            this.publicKey.decode(keyBytes, 0);
                        } else if (this.algorithm.oid.value.equals("1.2.840.10045.2.1")) {
                            this.publicKey = new BitString(keyBytes);
                        } else if (!this.algorithm.oid.value.equals("1.3.101.112") && !this.algorithm.oid.value.equals("1.3.101.113")) {
                            if (!this.algorithm.oid.value.equals("1.3.101.110") && !this.algorithm.oid.value.equals("1.3.101.111")) {
                                throw new CodedException(225, "Unrecognized public key format (algorithm: " + this.algorithm.oid.value + ").");
                            }

                            this.publicKey = new BitString(keyBytes);
                        } else {
                            this.publicKey = new BitString(keyBytes);
                        }
                    } else {
                        this.publicKey = new RsaPublicKey();
                        this.publicKey.decode(keyBytes, 0);
                    }

                    // finishDecode runs only after publicKey has been set.
                    return this.finishDecode(data, offset);
                }
            }
        }
    }
}
