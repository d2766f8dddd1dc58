/*
 * Carries one Tuple, fixed at construction, to CustomCompareBase.findOperator when it looks up a
 * custom compare operator.
 */
package DalmeLia;

/**
 * A comparison being translated.
 */
public class CompareContext {
    private final Tuple tuple;

    public CompareContext(Tuple tuple) {
        this.tuple = tuple;
    }

    public Tuple getTuple() {
        return tuple;
    }
}
