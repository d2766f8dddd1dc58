package DalmeLia;

/**
 * The description of a SQL function.
 */
public class FunctionSpec {
}
