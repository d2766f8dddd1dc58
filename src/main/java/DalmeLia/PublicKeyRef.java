package DalmeLia;

/**
 * A reference to a key.
 */
public class PublicKeyRef {
}
