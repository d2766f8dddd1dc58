/*
 * Abstract subtype of BaseMessage that adds no members of its own.
 */
package DalmeLia;

public abstract class AbstractMessage extends BaseMessage {
}
