package DalmeLia;

/**
 * A value given to a function.
 */
public class Argument extends Value {

    public Argument(int type, Object value) {
        super(type, value);
    }
}
