package DalmeLia;

/** The bytes waiting on one side of a PairedChannel. */
class DataBuffer extends ByteArrayBuffer {
}
