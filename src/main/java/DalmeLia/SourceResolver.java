package DalmeLia;

/**
 * A rule that resolves the function calls it accepts from a data source, under a key.
 */
public interface SourceResolver extends Rule {
    boolean accepts(FunctionExpr function, KeyHolder keys);

    Condition resolve(FunctionExpr function, KeyHolder keys) throws Exception;

    @Override
    default boolean matches(FunctionExpr function) {
        return accepts(function, new KeyHolder());
    }

    @Override
    default Condition apply(FunctionExpr function) throws Exception {
        return resolve(function, new KeyHolder());
    }
}
