package DalmeLia;

/**
 * One operation of a batch; OperationResult records its outcome.
 */
class BatchOperation {
}
