/*
 * Runs the block engine against known-answer vectors for 16-, 24- and 32-byte keys, each in four
 * modes. Each engine processes one 16-byte block in place, so the test copies the input into
 * engine.buffer, calls processBlock and compares the same buffer with the expected hex.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class CipherBlockEngineTest {

    @Test
    void matchesFips197ForEachKeySize() throws Exception {
        String plain = "00112233445566778899aabbccddeeff";
        String[][] vectors = {{"000102030405060708090a0b0c0d0e0f", "69c4e0d86a7b0430d8cdb78070b4c55a"},
                {"000102030405060708090a0b0c0d0e0f1011121314151617", "dda97ca4864cdfe06eaf70a0ec0d7191"},
                {"000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f", "8ea2b7ca516745bfeafc49904b496089"}};
        HexFormat hex = HexFormat.of();
        for (String[] vector : vectors) {
            // modes 3 and 4 encrypt, the others decrypt
            for (int mode = 1; mode <= 4; mode++) {
                // Encrypting modes must turn the shared plaintext into the vector's ciphertext;
                // the others must turn that ciphertext back into the plaintext.
                boolean encrypts = mode >= 3;
                CipherBlockEngine engine = new CipherBlockEngine(hex.parseHex(vector[0]), new byte[16], 0, 0, 16, mode);
                System.arraycopy(hex.parseHex(encrypts ? plain : vector[1]), 0, engine.buffer, 0, 16);
                engine.processBlock();
                // The whole buffer is formatted, so this only passes when the buffer is exactly
                // one 16-byte block.
                assertEquals(encrypts ? vector[1] : plain, hex.formatHex(engine.buffer));
            }
        }
    }
}
