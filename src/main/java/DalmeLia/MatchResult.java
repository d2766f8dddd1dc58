package DalmeLia;

/**
 * Whether a row matches.
 */
public enum MatchResult {
	/**
	 * Two outcomes only: a row either matches or does not.
	 */
	MATCHED, NOT_MATCHED
}
