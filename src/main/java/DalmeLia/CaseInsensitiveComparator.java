/*
 * Orders objects by casting them to String and comparing them in the JDK's case-insensitive order,
 * so non-String elements throw ClassCastException.
 */
package DalmeLia;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator {
    public CaseInsensitiveComparator() {
    }

    public int compareIgnoreCase(String s1, String s2) {
        return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareIgnoreCase((String) o1, (String) o2);
    }
}
