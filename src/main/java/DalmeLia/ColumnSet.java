package DalmeLia;

import java.util.Vector;

/**
 * The column names of a result, in order.
 */
class ColumnSet
{
    private final Vector names = new Vector();

    void add(String name)
    {
        names.add(name);
    }

    /**
     * The names that match a pattern where '*' stands for any run of characters and '?' for one.
     */
    Vector findAll(String pattern)
    {
        Vector found = new Vector();
        for(int i = 0; i < names.size(); i++)
        {
            if(StringMatcher.matchesWildcard((String)names.get(i), pattern))
                found.add(names.get(i));
        }
        return found;
    }

    /**
     * The position of a name counted from 1, or 0 when it is not there.
     */
    int indexOf(String name)
    {
        return names.indexOf(name) + 1;
    }
}
