package DalmeLia;

/**
 * Finds the custom compare operator of a comparison.
 */
public abstract class CustomCompareBase {
    public abstract String findOperator(CompareContext context) throws Exception;
}
