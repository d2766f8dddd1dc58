package DalmeLia;

import java.util.Map;

/**
 * A row of data: its index and its values by column name.
 */
public class Row {
    private final int rowIndex;
    private final Map<String, Object> values;

    public Row(int rowIndex, Map<String, Object> values) {
        this.rowIndex = rowIndex;
        this.values = values;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public Object getValue(String column) {
        return values.get(column);
    }
}
