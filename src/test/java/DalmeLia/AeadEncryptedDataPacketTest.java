/*
 * Builds AEAD Encrypted Data packets by hand with Bouncy Castle's OCB mode and checks that
 * AeadEncryptedDataPacket decrypts, rejects and describes them. body() lays out the four header
 * bytes, the IV, each encrypted 64-byte chunk and a final empty chunk that carries only an
 * authentication tag. ocb() derives each chunk's nonce and associated data, and packet() wraps the
 * body with either one length or a run of partial lengths. Tests that expect a parse error call
 * only read(), while those that expect a decryption error also call readBody.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.OCBBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.jupiter.api.Test;

class AeadEncryptedDataPacketTest {
    static final byte[] KEY = new byte[32];
    /**
     * These 15 bytes are both written into every body and used as the base of each chunk nonce, so
     * the two uses must stay the same.
     */
    static final byte[] IV = "0123456789ABCDE".getBytes();

    // version 1, AES-256, OCB, 64-byte chunks, then the IV, the chunks and the final tag
    static byte[] body(byte[] plain) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(new byte[] {1, 9, 2, 0});
        b.write(IV);
        // i ends as the number of data chunks, which is the index the final tag chunk takes: 150
        // bytes give chunks of 64, 64 and 22 bytes and a final index of 3, while 128 bytes give
        // two full chunks and a final index of 2.
        long i = 0;
        for (int off = 0; off < plain.length; off += 64, i++) {
            b.write(ocb(i, -1, Arrays.copyOfRange(plain, off, Math.min(off + 64, plain.length))));
        }
        // The final chunk encrypts nothing, so it yields only the 16-byte tag, and its associated
        // data also carries the total plaintext length.
        b.write(ocb(i, plain.length, new byte[0]));
        return b.toByteArray();
    }

    static byte[] ocb(long index, long total, byte[] plain) throws Exception {
        byte[] nonce = IV.clone();
        // Data chunks use 13 bytes of associated data, the five header bytes and an eight-byte
        // index; the final chunk uses 21, adding the eight-byte total length.
        byte[] ad = new byte[total < 0 ? 13 : 21];
        // The associated data starts with the same byte packet() writes before the length, then
        // the four body header bytes.
        System.arraycopy(new byte[] {(byte) 0xD4, 1, 9, 2, 0}, 0, ad, 0, 5);
        // Index and total are written big-endian: k = 0 puts the lowest byte last, at nonce[14],
        // ad[12] and ad[20], so only the last eight nonce bytes are changed by the XOR with the
        // index.
        for (int k = 0; k < 8; k++) {
            nonce[14 - k] ^= (byte) (index >>> (8 * k));
            ad[12 - k] = (byte) (index >>> (8 * k));
            if (total >= 0) ad[20 - k] = (byte) (total >>> (8 * k));
        }
        OCBBlockCipher c = new OCBBlockCipher(AESEngine.newInstance(), AESEngine.newInstance());
        // A 128-bit MAC size makes each output 16 bytes longer than its input, so a 64-byte chunk
        // becomes 80 bytes.
        c.init(true, new AEADParameters(new KeyParameter(KEY), 128, nonce, ad));
        byte[] out = new byte[c.getOutputSize(plain.length)];
        // doFinal continues at the offset processBytes returned, appending the rest of the
        // ciphertext and the tag.
        c.doFinal(out, c.processBytes(plain, 0, plain.length, out, 0));
        return out;
    }

    // one packet with one length, or with 32-byte partial body lengths
    static byte[] packet(byte[] body, boolean partial) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write(0xD4);
        // Each 0xE5 byte introduces exactly 32 bytes of body, and the loop runs only while more
        // than 32 bytes remain, so with partial set the last part has 1 to 32 bytes and takes the
        // one-byte length below.
        int off = 0;
        for (; partial && body.length - off > 32; off += 32) {
            b.write(0xE5);
            b.write(body, off, 32);
        }
        int n = body.length - off;
        // Lengths above 191 use the five-byte form, 255 then a four-byte big-endian length whose
        // top two bytes stay zero; a 150-byte plaintext gives a body of 19 + 80 + 80 + 38 + 16 =
        // 233 bytes, which takes this form, while in partial mode the same body ends with 233 - 7
        // * 32 = 9 bytes.
        if (n > 191) {
            b.write(new byte[] {(byte) 255, 0, 0, (byte) (n >> 8), (byte) n}, 0, 5);
        } else {
            b.write(n);
        }
        b.write(body, off, n);
        return b.toByteArray();
    }

    static AeadEncryptedDataPacket read(byte[] packet) throws Exception {
        AeadEncryptedDataPacket p = new AeadEncryptedDataPacket();
        p.read(new ByteArrayInputStream(packet));
        p.setKey(KEY, 0);
        return p;
    }

    @Test
    void decryptsChunksWholeAndPartial() throws Exception {
        // 150 bytes end with a short 22-byte chunk and 128 bytes end exactly on a chunk boundary;
        // each plaintext is read both as one packet and in 32-byte partial parts.
        for (int n : new int[] {150, 128}) {
            byte[] plain = new byte[n];
            Arrays.fill(plain, (byte) n);
            for (boolean partial : new boolean[] {false, true}) {
                assertArrayEquals(plain, read(packet(body(plain), partial)).readBody(), n + " " + partial);
            }
        }
    }

    @Test
    void changedFinalTagFails() throws Exception {
        byte[] body = body(new byte[100]);
        // The last body byte belongs to the final 16-byte tag, so flipping one bit there leaves
        // every data chunk intact and only the final check fails, with code 130 and the tag error
        // as the cause.
        body[body.length - 1] ^= 1;
        PgpException e = assertThrows(PgpException.class, () -> read(packet(body, true)).readBody());
        assertEquals(130, e.getCode());
        assertEquals("Invalid final AEAD authentication tag.", e.getCause().getMessage());
    }

    @Test
    void unsupportedVersionAndAlgorithm() throws Exception {
        byte[] body = body(new byte[10]);
        // Byte 0 of the body is the version and byte 2 the AEAD algorithm, in the order body()
        // writes them; both faults are reported by read() alone, without readBody.
        body[0] = 2;
        PgpException e = assertThrows(PgpException.class, () -> read(packet(body, false)));
        assertEquals("Do not support version 2 AEAD Encrypted Data Packet.", e.getMessage());
        // The version is restored so the only remaining fault is the algorithm byte.
        body[0] = 1;
        body[2] = 1;
        e = assertThrows(PgpException.class, () -> read(packet(body, false)));
        assertEquals(108, e.getCode());
        assertEquals("Do not support AEAD Algorithm ID 1", e.getMessage());
    }

    @Test
    void describesAndWritesHeaderBack() throws Exception {
        byte[] body = body(new byte[70]);
        AeadEncryptedDataPacket p = read(packet(body, true));
        String text = p.toString();
        // The IV appears as the hex of its ASCII characters.
        for (String part : new String[] {"Version: 1", "Cipher Algorithm: AES-256", "AEAD Algorithm: OCB", "Chunk Size: 0",
                "IV: 303132333435363738394142434445", "[Dynamic Data], len = 13"}) {
            assertTrue(text.contains(part), text);
        }
        ByteArrayBuffer header = new ByteArrayBuffer();
        p.writeDetails(header);
        // writeDetails emits the header without packet framing: the four header bytes and the
        // 15-byte IV, 19 bytes in all.
        assertArrayEquals(Arrays.copyOf(body, 19), Arrays.copyOf(header.data, header.length));

        AeadEncryptedDataPacket whole = new AeadEncryptedDataPacket();
        whole.read(new ByteArrayInputStream(packet(body, false)));
        // Read from a single-length packet, encode() reproduces every byte, framing included.
        assertArrayEquals(packet(body, false), whole.encode());
    }
}
