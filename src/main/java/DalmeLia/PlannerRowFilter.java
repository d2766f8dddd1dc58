/*
 * Passes rows from a RowSource one at a time. process fetches a row for the current row and
 * channel, drops it unless the optional listener reports MATCHED, appends a kept row to result and
 * records the outcome in matched. Nothing is buffered, so flush adds no rows.
 */
package DalmeLia;

import java.util.List;

class PlannerRowFilter implements RowOperator {
	private RowSource source;
	private RowListener listener;
	/**
	 * Outcome of the most recent process call; it is false before any call.
	 */
	private boolean matched;

	public PlannerRowFilter(RowSource source) {
		this.source = source;
	}

	protected Row resolve(Row currentRow, Row channel) throws Exception {
		return source.fetch(currentRow, channel);
	}

	protected ExecutionContext getContext() {
		return source.getExecutionContext();
	}

	protected boolean isMatched() {
		return matched;
	}

	// Keeps the candidate unless a listener is set and does not report a match.
	protected Row filterCandidate(Row currentRow, Row channel, Row candidate)
			throws Exception {
		return (listener == null || listener.evaluate(candidate).equals(MatchResult.MATCHED))
				? candidate : null;
	}

	@Override
	public void setListener(RowListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean isStreaming() {
		return true;
	}

	@Override
	public boolean isOrderPreserving() {
		return true;
	}

	@Override
	public Row outputSchema(Row channel) throws Exception {
		return source.getSchema();
	}

	@Override
	public boolean process(Row currentRow, Row channel, List<Row> result)
			throws Exception {
		Row resolved = resolve(currentRow, channel);
		Row candidate = filterCandidate(currentRow, channel, resolved);
		// A null fetched row with no listener set counts as no match.
		matched = candidate != null;
		if (matched) {
			result.add(candidate);
		}
		return matched;
	}

	@Override
	public boolean reset(boolean b) {
		// No rows are held between calls, so there is nothing to reset.
		return false;
	}

	@Override
	public void flush(Row channel, List<Row> out) throws Exception {
		return;
	}
}
