package DalmeLia;

import java.io.IOException;
import org.bouncycastle.openpgp.bc.BcPGPObjectFactory;

/**
 * An entry of an OpenPGP key: keeps the bytes of its packet as loaded.
 */
abstract class KeyPacketBase {
    private byte[] data = Constants.EMPTY;

    /**
     * Loads the first length bytes of data as the packet and parses it (BouncyCastle's bcpg).
     */
    public void load(byte[] data, int length) {
        this.data = ByteUtil.copyRange(data, 0, length);
        try {
            parse(new BcPGPObjectFactory(this.data).nextObject());
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a valid OpenPGP packet.", e);
        }
    }

    public void reset() {
        load(Constants.EMPTY, 0);
    }

    public byte[] getData() {
        return this.data;
    }

    public int getLength() {
        return this.data.length;
    }

    /**
     * Takes what bcpg read from the packet; null when nothing is loaded.
     */
    protected void parse(Object packet) {
    }
}
