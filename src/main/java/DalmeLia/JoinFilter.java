package DalmeLia;

/**
 * A join of a query's table to a parent table (column = parentTable.parentColumn), or a SQL filter that does it.
 */
public class JoinFilter {
    public final String column;
    public final String parentTable;
    public final String parentColumn;
    public final String sql;

    public JoinFilter(String column, String parentTable, String parentColumn) {
        this(column, parentTable, parentColumn, null);
    }

    public JoinFilter(String column, String parentTable, String parentColumn, String sql) {
        this.column = column;
        this.parentTable = parentTable;
        this.parentColumn = parentColumn;
        this.sql = sql;
    }
}
