/*
 * Pairs a public key packet with a signature packet and tracks a revocation state, which
 * verifyRevocation moves from its initial value 1 to 2, 4 or 0. Both packets are loaded from the
 * data and length of the packets passed in. The accessors expose the signature's issuer key id,
 * validity, timestamp and data.
 */
package DalmeLia;

class SignatureKeyRecord extends KeyPacketBase implements Cloneable {
    private PublicKeyPacket keyPacket = new PublicKeyPacket();
    private SignaturePacket signaturePacket = new SignaturePacket();
    private int revocationState = 0;
    private ByteArrayBuffer fingerprintBuffer = new ByteArrayBuffer();
    private ByteArrayBuffer hashBuffer = new ByteArrayBuffer();

    public SignatureKeyRecord() {
        this.revocationState = 1;
        this.signaturePacket.reset();
        this.keyPacket.reset();
    }

    void setKeyAndSignature(PublicKeyPacket keyPacket, SignaturePacket signaturePacket) {
        // A null key packet leaves the current key packet in place. The signature packet must be
        // non-null, and the state resets to 1.
        if (keyPacket != null) {
            this.keyPacket.load(keyPacket.getData(), keyPacket.getLength());
        }

        this.signaturePacket.load(signaturePacket.getData(), signaturePacket.getLength());
        this.revocationState = 1;
    }

    public boolean isRevocationSignature() {
        // 32 (0x20) is the OpenPGP key revocation signature type.
        return this.signaturePacket.getSignatureType() == 32;
    }

    public SignaturePacket getSignaturePacket() {
        return this.signaturePacket;
    }

    public void setRevocationState(int state) {
        this.revocationState = state;
    }

    public void encodeSignatureHash(ByteArrayBuffer fpbuf) {
        fpbuf.append(this.signaturePacket.getIssuerKeyId(), 8);
    }

    public String getRevocationHash() {
        this.hashBuffer.clear();
        PgpUtil.formatKeyId(this.signaturePacket.getIssuerKeyId(), 8, this.hashBuffer);
        return this.hashBuffer.asString();
    }

    public int getValidity() {
        return this.signaturePacket.getValidity();
    }

    public void writeSignatureData(ByteArrayBuffer dat) {
        dat.appendData(this.signaturePacket.getSignatureData());
    }

    public void addUserCertificate(String userName, ByteArrayBuffer certData) {
        this.keyPacket.addUserCertificate(userName, certData);
    }

    /**
     * A validity of 0 never expires. Otherwise expiry falls at timestamp plus validity, inclusive:
     * timestamp 1000 with validity 500 counts as expired at time 1500.
     */
    public boolean isExpiredAt(long time) {
        return getValidity() != 0 && this.signaturePacket.getTimestamp() + getValidity() <= time;
    }

    /**
     * Ignorable signatures end in state 4. Otherwise the signature applies only when the key's
     * fingerprint ends with the 8-byte issuer key id: it must then verify, or PgpException 119 is
     * thrown, and the state becomes 2. A non-matching issuer sets state 0, which a later call
     * checks again.
     */
    public void verifyRevocation(PublicKeyPacket pkey) throws PgpException {
        // states 2 and 4 are final and need no further check
        if (this.revocationState != 2 && this.revocationState != 4) {
            if (RevocationChecker.isIgnorable(this.signaturePacket)) {
                this.revocationState = 4;
            } else {
                ByteArrayBuffer fingerprint = new ByteArrayBuffer();
                pkey.writeFingerprint(fingerprint);
                if (fingerprint.endsWith(this.signaturePacket.getIssuerKeyId(), 8)) {
                    if (!this.signaturePacket.verify(pkey, this.keyPacket)) {
                        throw new PgpException(119, "Revocation signature is not valid.");
                    }

                    this.revocationState = 2;
                } else {
                    this.revocationState = 0;
                }

            }
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // setKeyAndSignature resets the state to 1, so the current state has to be copied after
        // it.
        SignatureKeyRecord obj = new SignatureKeyRecord();
        obj.setKeyAndSignature(this.keyPacket, this.signaturePacket);
        obj.setRevocationState(this.revocationState);
        return obj;
    }
}
