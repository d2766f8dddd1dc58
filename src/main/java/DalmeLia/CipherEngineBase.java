package DalmeLia;

/**
 * The base of a block cipher engine: the IV, block sizes, padding, the mode that the cipher instance sets, and
 * the block buffer that processBlock turns in place.
 */
abstract class CipherEngineBase {
    protected byte[] iv;
    protected int inputBlockSize;
    protected int outputBlockSize;
    protected int padMode;
    protected int padLength;
    protected int mode;
    protected byte[] buffer;
    protected boolean initialized;
    protected boolean keyReady;

    CipherEngineBase(byte[] iv, int inputBlockSize, int outputBlockSize, int padMode, int padLength, int cipherInstance) {
        this.iv = iv;
        this.inputBlockSize = inputBlockSize;
        this.outputBlockSize = outputBlockSize;
        this.padMode = padMode;
        this.padLength = padLength;
        this.mode = cipherInstance;
        this.buffer = new byte[inputBlockSize];
    }

    /** Encrypts or decrypts the block in buffer, in place. */
    protected abstract void processBlock() throws Exception;
}
