package DalmeLia;

import org.bouncycastle.openpgp.PGPException;
import org.bouncycastle.openpgp.PGPSignature;
import org.bouncycastle.openpgp.PGPSignatureList;
import org.bouncycastle.openpgp.operator.bc.BcPGPContentVerifierBuilderProvider;

/**
 * An OpenPGP signature packet; its check is BouncyCastle's bcpg.
 */
class SignaturePacket extends KeyPacketBase {
    PGPSignature signature;

    @Override
    protected void parse(Object packet) {
        this.signature = packet == null ? null : ((PGPSignatureList) packet).get(0);
    }

    public int getSignatureType() {
        return this.signature.getSignatureType();
    }

    /**
     * The 8-byte id of the key that made the signature.
     */
    public byte[] getIssuerKeyId() {
        byte[] keyId = new byte[8];
        ByteUtil.writeLong(this.signature.getKeyID(), keyId, 0, 8);
        return keyId;
    }

    /**
     * The signature packet as it is written out.
     */
    public byte[] getSignatureData() {
        return getData();
    }

    /**
     * The creation time, in seconds since 1970.
     */
    public long getTimestamp() {
        return this.signature.getCreationTime().getTime() / 1000;
    }

    /**
     * The seconds the signature stays valid after its creation; 0 for ever.
     */
    public int getValidity() {
        return (int) this.signature.getHashedSubPackets().getSignatureExpirationTime();
    }

    /**
     * Checks the signature, made by signer, over the key of keyPacket.
     */
    public boolean verify(PublicKeyPacket signer, PublicKeyPacket keyPacket) {
        try {
            this.signature.init(new BcPGPContentVerifierBuilderProvider(), signer.key);
            return this.signature.verifyCertification(keyPacket.key);
        } catch (PGPException e) {
            return false;
        }
    }
}
