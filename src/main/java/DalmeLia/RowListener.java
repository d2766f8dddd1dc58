package DalmeLia;

/**
 * Tells whether a row matches.
 */
public interface RowListener {
	MatchResult evaluate(Row row) throws Exception;
}
