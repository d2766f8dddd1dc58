/*
 * Block cipher engine that expands the key into a round-key schedule once, at construction, and
 * then transforms the shared buffer one block at a time. It encrypts in modes 3 and 4 and decrypts
 * in every other mode.
 */
package DalmeLia;

class CipherBlockEngine extends CipherEngineBase {
    private int[] roundKeys = new int[120];
    private int blockSize = 16;
    private int rounds = 10;

    CipherBlockEngine(byte[] key, byte[] iv, int padMode, int padLen, int blockSize, int cipherInstance) {
        super(iv, blockSize, blockSize, padMode, padLen, cipherInstance);
        this.blockSize = blockSize;
        // modes 3 and 4 keep the schedule written to the first array, all other modes the second one
        if (this.mode != 4 && this.mode != 3) {
            this.rounds = CipherRoundFunctions.expandKey(key, blockSize, new int[120], this.roundKeys);
        } else {
            this.rounds = CipherRoundFunctions.expandKey(key, blockSize, this.roundKeys, new int[120]);
        }

        this.initialized = true;
        this.keyReady = true;
    }

    @Override
    protected void processBlock() throws Exception {
        // This branch must mirror the constructor's choice, so that each direction reads the array
        // that expandKey filled for it.
        if (this.mode != 4 && this.mode != 3) {
            CipherRoundFunctions.decryptBlock(this.buffer, this.roundKeys, this.rounds, this.blockSize);
        } else {
            CipherRoundFunctions.encryptBlock(this.buffer, this.roundKeys, this.rounds, this.blockSize);
        }

    }
}
