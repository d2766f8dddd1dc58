package DalmeLia;

/**
 * Lists the select items of a kind.
 */
public interface ItemProvider {
    ResultList<FunctionExpr> resolveItems(ItemKind type, ItemSource itemSource, Session session) throws Exception;
}
