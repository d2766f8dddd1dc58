package DalmeLia;

import java.util.ArrayList;

/**
 * The arguments of a function call.
 */
public class ArgumentList extends ArrayList<Argument> {

    public Argument argumentAt(int index) {
        return get(index);
    }
}
