package DalmeLia;

/**
 * The operator of a comparison, with its token in the supported-operator lists of the schema ("=, IN, LIKE").
 */
public enum Operator {
    EQUAL("="), GREATER_EQUAL(">="), LESS_EQUAL("<="), LIKE("LIKE"), IN("IN"), NOT_IN("NOT IN"), IS_NOT("IS_NOT");

    public final String token;

    Operator(String token) {
        this.token = token;
    }
}
