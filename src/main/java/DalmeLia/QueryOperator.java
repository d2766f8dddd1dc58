/*
 * Contract for a query operator node. An operator resolves its input expressions, evaluates over a
 * left and right node, and reports its type name and symbol. It can be tested for applicability
 * and then applied or expanded against variable and node-pair tables. reset, setIndex and
 * isEvaluated expose per-evaluation state.
 */
package DalmeLia;

import java.util.Hashtable;
import java.util.List;

interface QueryOperator
    extends QueryExpression
{

    public abstract List<QueryExpression> resolveInputs(List<QueryExpression> list);

    public abstract QueryValue evaluateBinary(QueryNode left, QueryNode right, int i)
        throws Exception;

    public abstract String getTypeName();

    public abstract String getSymbolText();

    public abstract boolean isApplicable(Hashtable<String, Variable> hashtable, Hashtable<String, NodePair<NodeKey, QueryNode>> hashtable1);

    public abstract void applyAt(QueryNode node, int i, Hashtable<String, Variable> hashtable, Hashtable<String, NodePair<NodeKey, QueryNode>> hashtable1)
        throws Exception;

    public abstract List<QueryNode> expandRange(QueryRange range, int i, Hashtable<String, Variable> hashtable, Hashtable<String, NodePair<NodeKey, QueryNode>> hashtable1)
        throws Exception;

    public abstract void reset();

    public abstract void setIndex(int i);

    public abstract boolean isEvaluated();
}
