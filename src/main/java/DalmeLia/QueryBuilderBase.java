package DalmeLia;

import java.util.ArrayList;

/**
 * Builds the join filters of a query: the parent tables a query of a table is joined to when its WHERE names none of
 * the table's keys.
 */
public abstract class QueryBuilderBase {
    protected ConnectionHandle connection;
    protected Criteria criteria;

    public QueryBuilderBase(ConnectionHandle cn, QueryContext qd) {
        this.connection = cn;
        this.criteria = new Criteria(qd.getCriteria());
    }

    public abstract ArrayList<JoinFilter> buildFilters(String sNetTable, String sSqlTable) throws ActionException;
}
