package DalmeLia;

/**
 * The SQL statement a query runs, such as SELECT.
 */
public class Dialect {
    private final String statement;

    public Dialect(String statement) {
        this.statement = statement;
    }

    public String getStatement() {
        return statement;
    }
}
