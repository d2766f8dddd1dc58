package DalmeLia;

/**
 * An action that writes the schema of its tables, one row per column.
 */
public interface ConfigurableAction {
    void buildSchema(ActionParameters options) throws ActionException;
}
