/*
 * Adapts an Enumeration to hasNext and next calls, each passing straight to the enumeration.
 */
package DalmeLia;

import java.util.Enumeration;

/**
 * Iterates over an enumeration.
 */
public class IteratorWrapper {
    private Enumeration source;

    public IteratorWrapper(Enumeration source) {
        this.source = source;
    }

    public boolean hasNext() {
        return this.source.hasMoreElements();
    }

    /**
     * Past the last element, nextElement's exception passes through.
     */
    public Object next() {
        return this.source.nextElement();
    }
}
