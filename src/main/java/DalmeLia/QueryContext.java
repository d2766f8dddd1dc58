package DalmeLia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The state of a running query, shared by its parts: the parameters of its request ("connection", "query"), its
 * table, its WHERE and the columns it selects.
 */
public class QueryContext {
    private final Hashtable<String, Object> stateStore = new Hashtable<>();
    private RequestContext parameters;
    private String tableName;
    private Condition criteria;
    private List<FunctionExpr> columns;

    public QueryContext() {
    }

    public QueryContext(RequestContext parameters, String tableName, Condition criteria, List<FunctionExpr> columns) {
        this.parameters = parameters;
        this.tableName = tableName;
        this.criteria = criteria;
        this.columns = columns;
    }

    public Hashtable<String, Object> getStateStore() {
        return stateStore;
    }

    public RequestContext getParameters() {
        return parameters;
    }

    public Connection getConnection() {
        return (Connection) parameters.getObject("connection");
    }

    public String getTableName() {
        return tableName;
    }

    // The table with its columns, from the connection's schema.
    public EntityTable getTable() {
        return ConnectionTuner.resolveKey(getConnection(), tableName);
    }

    public Condition getCriteria() {
        return criteria;
    }

    public List<FunctionExpr> getColumns() {
        return columns;
    }

    // The names of the selected columns ("*" for all).
    public List<String> getColumnList() {
        List<String> names = new ArrayList<String>();
        for (FunctionExpr column : columns) {
            names.add(column.getName());
        }
        return names;
    }
}
