package DalmeLia;

/**
 * Rewrites the expressions of a query; a function call goes to rewriteQuery.
 */
public abstract class QueryRewriter {
    protected PublicKeyRef key;

    protected Condition rewriteExpression(Condition expr) throws Exception {
        return expr instanceof FunctionExpr ? rewriteQuery((FunctionExpr) expr) : expr;
    }

    protected FunctionExpr rewriteQuery(FunctionExpr function) throws Exception {
        return function;
    }
}
