package DalmeLia;

import java.util.Arrays;
import java.util.List;

/**
 * A name/value request of the sign-in, and a row of its answer. A name may hold several values (added in turn,
 * such as the header:name and header:value pairs); get gives the first.
 */
public class AuthRequest extends RequestContext
{
    public void add(String name, String value) {
        set(name + "#" + (count(name) + 1), value);
    }

    public List<String> keys() {
        return Arrays.asList(getNames());
    }

    public int countOf(String name) {
        return count(name);
    }
}
