/*
 * Runs the Rijndael cipher on a block stored column by column: byte i is row i % 4 of column i /
 * 4. A static initializer builds the S-box and its inverse from GF(2^8) arithmetic. expandKey must
 * run first to fill both schedules. encryptBlock takes the encryption schedule and decryptBlock
 * the decryption one, each with the round count expandKey returns, and the block is changed in
 * place.
 */
package DalmeLia;

import java.util.Arrays;

/**
 * The Rijndael key schedule and rounds (FIPS-197 for 16-byte blocks, and 24- and 32-byte blocks).
 */
final class CipherRoundFunctions {
    private static final byte[] SBOX = new byte[256];
    private static final byte[] INVERSE_SBOX = new byte[256];
    private static final int[] MIX = {2, 3, 1, 1};
    private static final int[] INVERSE_MIX = {14, 11, 13, 9};

    static {
        // Each entry starts from the multiplicative inverse of x, 0 for x = 0, found by trying
        // every y until x·y = 1. The affine step then XORs that inverse with its four left
        // rotations and a constant. The result is a permutation, so storing x at INVERSE_SBOX[s]
        // fills the whole inverse table.
        for (int x = 0; x < 256; x++) {
            int inverse = 0;
            for (int y = 1; x != 0 && inverse == 0; y++) {
                inverse = multiply(x, y) == 1 ? y : 0;
            }
            int s = inverse ^ rotate(inverse, 1) ^ rotate(inverse, 2) ^ rotate(inverse, 3) ^ rotate(inverse, 4) ^ 0x63;
            SBOX[x] = (byte) s;
            INVERSE_SBOX[s] = (byte) x;
        }
    }

    private CipherRoundFunctions() {
    }

    /**
     * Expands the key into the encryption schedule and the decryption schedule (the same round keys in reverse
     * order of rounds) and returns the number of rounds.
     */
    static int expandKey(byte[] key, int blockSize, int[] encryptKeys, int[] decryptKeys) {
        // The round count is the larger of the key and block word counts plus 6. A 16-byte key and
        // block give 10 rounds and 4 × 11 = 44 words; a 32-byte key gives 14 rounds. Both arrays
        // must hold blockWords × (rounds + 1) words.
        int keyWords = key.length / 4;
        int blockWords = blockSize / 4;
        int rounds = Math.max(keyWords, blockWords) + 6;
        int roundConstant = 1;
        for (int i = 0; i < blockWords * (rounds + 1); i++) {
            if (i < keyWords) {
                // The first keyWords words are the key itself, read big-endian.
                encryptKeys[i] = (key[4 * i] & 0xFF) << 24 | (key[4 * i + 1] & 0xFF) << 16
                        | (key[4 * i + 2] & 0xFF) << 8 | key[4 * i + 3] & 0xFF;
            } else {
                int word = encryptKeys[i - 1];
                // At each multiple of keyWords the previous word is rotated one byte left,
                // substituted and XORed with the round constant, which doubles in GF(2^8) each
                // time. Keys over six words also substitute the word four places later.
                if (i % keyWords == 0) {
                    word = substituteWord(word << 8 | word >>> 24) ^ roundConstant << 24;
                    roundConstant = multiply(roundConstant, 2);
                } else if (keyWords > 6 && i % keyWords == 4) {
                    word = substituteWord(word);
                }
                encryptKeys[i] = encryptKeys[i - keyWords] ^ word;
            }
        }
        for (int round = 0; round <= rounds; round++) {
            // Round r's words go to slot rounds − r, so decryption reads the last encryption round
            // key first.
            System.arraycopy(encryptKeys, round * blockWords, decryptKeys, (rounds - round) * blockWords, blockWords);
        }
        return rounds;
    }

    static void encryptBlock(byte[] block, int[] keys, int rounds, int blockSize) {
        int blockWords = blockSize / 4;
        addRoundKey(block, keys, 0, blockWords);
        for (int round = 1; round <= rounds; round++) {
            substituteBytes(block, SBOX, blockSize);
            shiftRows(block, blockWords, false);
            // The final round leaves out the column mixing.
            if (round < rounds) {
                mixColumns(block, blockWords, MIX);
            }
            addRoundKey(block, keys, round * blockWords, blockWords);
        }
    }

    static void decryptBlock(byte[] block, int[] keys, int rounds, int blockSize) {
        int blockWords = blockSize / 4;
        addRoundKey(block, keys, 0, blockWords);
        for (int round = 1; round <= rounds; round++) {
            // Undoes the encryption steps in reverse order, so keys must be the decryption
            // schedule for the round keys to line up.
            shiftRows(block, blockWords, true);
            substituteBytes(block, INVERSE_SBOX, blockSize);
            addRoundKey(block, keys, round * blockWords, blockWords);
            if (round < rounds) {
                mixColumns(block, blockWords, INVERSE_MIX);
            }
        }
    }

    private static void addRoundKey(byte[] block, int[] keys, int start, int blockWords) {
        for (int i = 0; i < 4 * blockWords; i++) {
            // The compound XOR keeps only the low 8 bits of the shifted word, taking its bytes
            // most significant first.
            block[i] ^= keys[start + i / 4] >>> (24 - 8 * (i % 4));
        }
    }

    private static void substituteBytes(byte[] block, byte[] box, int blockSize) {
        for (int i = 0; i < blockSize; i++) {
            block[i] = box[block[i] & 0xFF];
        }
    }

    private static int substituteWord(int word) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            result |= (SBOX[word >>> shift & 0xFF] & 0xFF) << shift;
        }
        return result;
    }

    // row r moves left by r columns (by 1, 3 and 4 for 32-byte blocks); the inverse moves it back
    private static void shiftRows(byte[] block, int blockWords, boolean inverse) {
        // The copy is needed because each row reads bytes that the same loop overwrites.
        byte[] old = block.clone();
        for (int row = 1; row < 4; row++) {
            int shift = blockWords == 8 && row > 1 ? row + 1 : row;
            if (inverse) {
                // Moving left by blockWords − shift equals moving right by shift. For a 16-byte
                // block, row 1 moves left by 1 and its inverse by 3.
                shift = blockWords - shift;
            }
            for (int column = 0; column < blockWords; column++) {
                block[row + 4 * column] = old[row + 4 * ((column + shift) % blockWords)];
            }
        }
    }

    private static void mixColumns(byte[] block, int blockWords, int[] matrix) {
        for (int column = 0; column < 4 * blockWords; column += 4) {
            // Copying the column keeps the new values of earlier rows out of the sums for later
            // rows.
            byte[] old = Arrays.copyOfRange(block, column, column + 4);
            for (int row = 0; row < 4; row++) {
                int value = 0;
                for (int i = 0; i < 4; i++) {
                    // The matrix is circulant: row r uses matrix[(i − r) mod 4] for input byte i.
                    // So row 0 weighs the bytes 2, 3, 1, 1 and row 1 weighs them 1, 2, 3, 1.
                    value ^= multiply(matrix[(i - row + 4) % 4], old[i] & 0xFF);
                }
                block[column + row] = (byte) value;
            }
        }
    }

    // multiplication in GF(2^8) modulo x^8 + x^4 + x^3 + x + 1
    private static int multiply(int a, int b) {
        // Shift-and-add: each set bit of b adds the current a, and a doubles each step, reduced by
        // 0x11B when it passes 8 bits. For example, multiply(0x80, 2) turns 0x80 into 0x100 ^
        // 0x11B = 0x1B and returns 0x1B.
        int product = 0;
        for (; b != 0; b >>= 1) {
            if ((b & 1) != 0) {
                product ^= a;
            }
            a = (a & 0x80) != 0 ? (a << 1) ^ 0x11B : a << 1;
        }
        return product;
    }

    private static int rotate(int value, int count) {
        // Rotates an 8-bit value left, and the mask drops the bits shifted past bit 7.
        return (value << count | value >> (8 - count)) & 0xFF;
    }
}
