package DalmeLia;

/**
 * A column of a table or a result.
 */
public class Item {
    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
