/*
 * An operand naming a column and its table; getValue looks the row up by column name alone, so the
 * table name never picks the value.
 */
package DalmeLia;

/**
 * An operand that reads a column of the row.
 */
public class FieldRef implements Operand {
    private final String tableName;
    private final String columnName;

    public FieldRef(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public String getTableName() {
        return tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    @Override
    public Object getValue(Row row) {
        return row.getValue(columnName);
    }
}
