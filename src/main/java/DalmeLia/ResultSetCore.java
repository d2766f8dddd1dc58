package DalmeLia;

import java.sql.Types;
import java.util.Collections;
import java.util.List;

/**
 * A result set over rows that the program makes itself.
 */
public class ResultSetCore {
    private final Item[] columns;
    private List<Object[]> rows;
    private int rowIndex = -1;
    private RowHandler rowHandler;

    public ResultSetCore(Item[] columns, List<Object[]> rows) {
        this.columns = columns;
        this.rows = rows;
    }

    public Item[] getColumns() {
        return columns;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public int getRowCount() {
        return rows.size();
    }

    public void setRowHandler(RowHandler rowHandler) {
        this.rowHandler = rowHandler;
    }

    public boolean next() throws Exception {
        return moveTo(rowIndex + 1);
    }

    public boolean previous() throws Exception {
        return moveTo(rowIndex - 1);
    }

    /**
     * Moves to the row; an index outside the rows leaves the cursor before the first or after the last.
     */
    public boolean moveTo(int index) throws Exception {
        rowIndex = Math.max(-1, Math.min(index, rows.size()));
        if (rowIndex < 0 || rowIndex >= rows.size()) {
            return false;
        }
        if (rowHandler != null) {
            rowHandler.onRow(rowIndex);
        }
        return true;
    }

    public void close() {
        rows = Collections.emptyList();
        rowIndex = -1;
    }

    /**
     * Reads the column of the current row as the java.sql.Types type given.
     */
    public Object getValue(int index, int type) {
        Object value = rows.get(rowIndex)[index];
        if (value == null) {
            return null;
        }
        String text = value.toString();
        switch (type) {
            case Types.VARCHAR:
                return text;
            case Types.INTEGER:
                return Integer.valueOf(text);
            case Types.BIGINT:
                return Long.valueOf(text);
            case Types.DOUBLE:
                return Double.valueOf(text);
            case Types.BOOLEAN:
                return Boolean.valueOf(text);
            default:
                return value;
        }
    }
}
