package DalmeLia;

/**
 * The base of the messages.
 */
public abstract class BaseMessage {
}
