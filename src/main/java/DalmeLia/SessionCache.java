package DalmeLia;

import java.util.Hashtable;

/**
 * What a connection keeps between its queries, by name.
 */
public class SessionCache extends Hashtable<String, Object> {
}
