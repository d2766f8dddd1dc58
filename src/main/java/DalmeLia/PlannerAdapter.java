/*
 * Declares PlannerAdapter as a subclass of SortKey that adds no members of its own.
 */
package DalmeLia;

public class PlannerAdapter extends SortKey {
}
