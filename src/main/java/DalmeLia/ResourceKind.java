package DalmeLia;

/**
 * The kind of a looked-up resource.
 */
enum ResourceKind {
}
