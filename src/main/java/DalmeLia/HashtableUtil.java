/*
 * Walks a hashtable's keys through an IteratorWrapper over table.keys().
 */
package DalmeLia;

import java.util.Hashtable;

/**
 * Hashtable helpers.
 */
public class HashtableUtil {
    public static IteratorWrapper keyIterator(Hashtable table) {
        return new IteratorWrapper(table.keys());
    }
}
