package DalmeLia;

/**
 * The mapping of statement parameters.
 */
public interface ParameterMapping {

    /**
     * The parameters once mapped.
     */
    interface Result {
    }
}
