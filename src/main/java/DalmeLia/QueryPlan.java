package DalmeLia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * What a query sends to the service (the parts of its WHERE, and the builder of its request), what is evaluated here
 * (nodes by clause), and the restrictions on conditions it sends.
 */
public class QueryPlan {
	public final List<Condition> remote = new ArrayList<Condition>();
	public final Hashtable<Condition, ClauseType> local = new Hashtable<Condition, ClauseType>();
	public final Hashtable<Condition, Restriction> restrictions = new Hashtable<Condition, Restriction>();
	public QueryBuilder builder;
}
