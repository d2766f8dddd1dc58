/*
 * Encodes a list of two extensions to DER, compares the bytes with a fixed expected encoding,
 * decodes them back and checks that each critical flag survives. An item that is not an Extension
 * makes encode fail with code 222.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ExtensionListTest {

    @Test
    void encodesExtensionsAsOneSequenceAndRejectsOtherItems() throws Exception {
        Extension basic = new Extension();
        basic.oid.value = "2.5.29.19";
        basic.critical = true;
        basic.value = new byte[] {0x30, 0};
        Extension keyId = new Extension();
        keyId.oid.value = "2.5.29.14";
        keyId.value = new byte[] {4, 1, 7};
        ExtensionList list = new ExtensionList();
        list.items.add(basic);
        list.items.add(keyId);
        DerWriter out = new DerWriter();
        list.encode(out);
        assertEquals("301a300c0603551d130101ff04023000300a0603551d0e0403040107",
                java.util.HexFormat.of().formatHex(out.toByteArray()));

        ExtensionList back = new ExtensionList();
        back.decode(out.toByteArray(), 0);
        // After decoding, valid must be set and the flags must match: true for the first entry and
        // false for the second, which never set it.
        assertTrue(back.valid && ((Extension) back.items.get(0)).critical && !((Extension) back.items.get(1)).critical);

        list.items.add(new AsnInteger());
        // Adding the wrong item is accepted; the type check happens only when encoding.
        CodedException e = assertThrows(CodedException.class, () -> list.encode(new DerWriter()));
        assertEquals(222, e.getCode());
        assertEquals("Type validation error in Extensions.", e.getMessage());
    }
}
