package DalmeLia;

/**
 * Told of each row a result set moves to.
 */
public interface RowHandler {
    void onRow(int rowIndex) throws Exception;
}
