package DalmeLia;

/**
 * The clause of a query that a node stands in.
 */
public enum ClauseType {
	/**
	 * Only two clauses: a node stands in the select list or the filter.
	 */
	Select, Where
}
