/*
 * Holds an input and output object with a mode set at construction; capacity stays zero until
 * setCapacity gives it.
 */
package DalmeLia;

/**
 * A buffer between an input and an output.
 */
public class BaseBuffer {
    protected Object input;
    protected Object output;
    protected int mode;
    protected int capacity;

    public BaseBuffer(Object input, Object output, int mode) {
        this.input = input;
        this.output = output;
        this.mode = mode;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }
}
