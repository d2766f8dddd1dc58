/*
 * Mutable holder for one public key reference, read and written directly through its public field.
 */
package DalmeLia;

final class KeyHolder {
    public PublicKeyRef key;

    KeyHolder() {
    }
}
