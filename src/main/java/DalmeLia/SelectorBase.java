package DalmeLia;

/**
 * Chooses a value among the candidates of a range, one candidate at a time.
 */
public abstract class SelectorBase {
    private final EvaluationScope parent;
    private final QueryRange range;

    protected SelectorBase(EvaluationScope parent, Item baseNode, QueryRange range) {
        this.parent = parent;
        this.range = range;
    }

    protected abstract QueryValue chooseNext(NodeSelector selector, QueryValue candidate) throws Exception;

    /**
     * Tells whether the whole range must be searched, rather than stopping at the first value taken.
     */
    public abstract boolean isSearchComplete();

    protected int getComparisonMode() {
        return parent.getComparisonMode();
    }

    /**
     * Runs the candidates through chooseNext and returns the value chosen, or null.
     */
    public Object select() throws Exception {
        NodeSelector selector = new NodeSelector();
        for (QueryValue candidate : range) {
            chooseNext(selector, candidate);
            if (!isSearchComplete() && !selector.isEmpty()) {
                break;
            }
        }
        return selector.getValue();
    }
}
