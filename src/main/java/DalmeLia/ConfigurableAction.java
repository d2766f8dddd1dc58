package DalmeLia;

/**
 * An operation that describes its inputs and runs on them.
 */
public interface ConfigurableAction {
    /**
     * The rsb:info text that names the operation's inputs.
     */
    String getDescription();

    void execute(ActionParameters ap) throws ActionException;
}
