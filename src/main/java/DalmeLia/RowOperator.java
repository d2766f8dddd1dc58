package DalmeLia;

import java.util.List;

/**
 * A step of the row pipeline: takes the rows of its source and hands on rows to the next step.
 */
public interface RowOperator {
	void setListener(RowListener listener);

	/**
	 * Whether it hands on rows as they come, not only at flush.
	 */
	boolean isStreaming();

	/**
	 * Whether the rows it hands on keep the order of its input.
	 */
	boolean isOrderPreserving();

	// The columns of the rows it hands on.
	Row outputSchema(Row channel) throws Exception;

	// Adds the rows it hands on for the current row to result; whether it handed on any.
	boolean process(Row currentRow, Row channel, List<Row> result) throws Exception;

	boolean reset(boolean b);

	// Adds the rows it still holds at the end of the input.
	void flush(Row channel, List<Row> out) throws Exception;
}
