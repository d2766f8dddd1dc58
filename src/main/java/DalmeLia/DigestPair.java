/*
 * Holds two byte buffers exposed as strings. clone is Object's shallow copy, so a clone shares
 * both buffers with the original.
 */
package DalmeLia;

public class DigestPair implements Cloneable {
    private ByteArrayBuffer first = new ByteArrayBuffer();
    private ByteArrayBuffer second = new ByteArrayBuffer();

    public DigestPair() {
    }

    public String getFirst() {
        return this.first.asString();
    }

    public String getSecond() {
        return this.second.asString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
