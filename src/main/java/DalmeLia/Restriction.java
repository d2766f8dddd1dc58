package DalmeLia;

/**
 * How a condition goes to the service: an IN list in requests of at most limit values (RestrictedIn), one request
 * per value (Ultimate, limit 1), or not at all (None, limit -1).
 */
public class Restriction {
	public enum RestrictionScope {
		None, RestrictedIn, Ultimate
	}

	public final RestrictionScope scope;
	public final int limit;

	public Restriction(RestrictionScope scope, int limit) {
		this.scope = scope;
		this.limit = limit;
	}
}
