/*
 * Declares a scrollable cursor over rows: next, previous and moveTo set the current row, getValue
 * reads its columns, and a RowHandler is told of moves.
 */
package DalmeLia;

/**
 * A result set: a cursor over rows of columns.
 */
public interface ResultSetApi {
    boolean next() throws Exception;

    boolean previous() throws Exception;

    boolean moveTo(int index) throws Exception;

    void close() throws Exception;

    Item[] getColumns() throws Exception;

    Object getValue(int index) throws Exception;

    Object getValue(int index, int customType) throws Exception;

    int getRowIndex();

    int getRowCount() throws Exception;

    void setRowHandler(RowHandler rowHandler);
}
