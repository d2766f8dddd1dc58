/*
 * Keeps the greater of the selector's value and each candidate under the current comparison mode,
 * and reports the search complete after any step.
 */
package DalmeLia;

public class PathSelector extends SelectorBase
{

    public PathSelector(EvaluationScope parent, Item baseNode, QueryRange range)
    {
        super(parent, baseNode, range);
    }

    @Override
    protected QueryValue chooseNext(NodeSelector selector, QueryValue candidate)
        throws Exception
    {
        // An empty selector takes the candidate, and on a tie the existing value wins; the
        // selector is returned holding the chosen value.
        QueryValue next = selector.isEmpty() ? candidate : selector.compare(candidate, getComparisonMode()) >= 0 ? selector : candidate;
        selector.setValue(next.getValue());
        return selector;
    }

    @Override
    public boolean isSearchComplete()
    {
        return true;
    }
}
