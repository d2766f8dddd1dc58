package DalmeLia;

/**
 * The shared cache entry of a resource, under its normalized key.
 */
class CachedResource {
    /**
     * Both fields are final, so an entry never changes once built.
     */
    final int length;
    final String key;

    CachedResource(int length, String key) {
        this.length = length;
        this.key = key;
    }
}
