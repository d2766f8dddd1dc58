package DalmeLia;

/**
 * A column in a SQL statement, with its alias.
 */
public class ListValue extends FunctionExpr {
    private final String alias;

    public ListValue(String name, String alias) {
        super(name);
        this.alias = alias;
    }

    @Override
    public String toString() {
        return getName() + " AS " + alias;
    }
}
