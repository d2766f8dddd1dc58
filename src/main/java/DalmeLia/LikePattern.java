package DalmeLia;

/**
 * The kind of a LIKE pattern: without wildcards (Exact), 'abc%' (StartsWith), '%abc' (EndsWith), '%abc%' (Contains),
 * or any other use of % and _ (Pattern).
 */
public final class LikePattern {
	public enum Kind {
		Exact, StartsWith, EndsWith, Contains, Pattern
	}

	private LikePattern() {
	}

	public static Kind classify(String pattern) {
		boolean leading = pattern.startsWith("%");
		boolean trailing = pattern.length() > (leading ? 1 : 0) && pattern.endsWith("%");
		String inner = pattern.substring(leading ? 1 : 0, pattern.length() - (trailing ? 1 : 0));
		if (inner.contains("%") || inner.contains("_")) {
			return Kind.Pattern;
		}
		if (leading && trailing) {
			return Kind.Contains;
		}
		return leading ? Kind.EndsWith : trailing ? Kind.StartsWith : Kind.Exact;
	}
}
