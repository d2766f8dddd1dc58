/*
 * Wraps the given strings in a fixed-size list and tests membership with equals, so letter case
 * matters.
 */
package DalmeLia;

import java.util.Arrays;
import java.util.List;

/**
 * The tokens of a comparison.
 */
public class Tuple {
    private final List<String> items;

    public Tuple(String... items) {
        this.items = Arrays.asList(items);
    }

    public boolean contains(String item) {
        return items.contains(item);
    }
}
