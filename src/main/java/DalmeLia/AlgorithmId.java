package DalmeLia;

/**
 * An AlgorithmIdentifier whose OID goes by the name algorithm.
 */
class AlgorithmId extends AlgorithmIdentifier {
	ObjectIdentifier algorithm = oid;
}
