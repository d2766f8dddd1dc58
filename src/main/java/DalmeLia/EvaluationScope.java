package DalmeLia;

/**
 * The scope a selector evaluates in: how it compares values.
 */
public class EvaluationScope {
    public static final int NATURAL = 0;
    public static final int IGNORE_CASE = 1;

    private final int comparisonMode;

    public EvaluationScope(int comparisonMode) {
        this.comparisonMode = comparisonMode;
    }

    public int getComparisonMode() {
        return comparisonMode;
    }
}
