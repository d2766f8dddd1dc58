package DalmeLia;

/**
 * An AlgorithmIdentifier whose parameters are a hash AlgorithmIdentifier: by default MGF1 over SHA-1.
 */
class NestedAlgorithmId extends AlgorithmIdentifier {
	AlgorithmId hashAlgorithm = new AlgorithmId();

	public NestedAlgorithmId() {
		oid.value = "1.2.840.113549.1.1.8";
		hashAlgorithm.algorithm.value = "1.3.14.3.2.26";
		parameters = hashAlgorithm;
	}
}
