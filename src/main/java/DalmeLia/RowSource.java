package DalmeLia;

/**
 * Where the rows of a pipeline step come from.
 */
public interface RowSource {
	// The row of the source for the current row.
	Row fetch(Row currentRow, Row channel) throws Exception;

	ExecutionContext getExecutionContext();

	/**
	 * The columns of the rows that fetch returns.
	 */
	Row getSchema();
}
