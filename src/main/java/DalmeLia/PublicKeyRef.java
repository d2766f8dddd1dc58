package DalmeLia;

/**
 * A reference to a key that KeyHolder hands on.
 */
interface PublicKeyRef {
}
