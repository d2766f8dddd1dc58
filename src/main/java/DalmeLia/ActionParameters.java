package DalmeLia;

/**
 * The parameters of an action: a RequestContext under the name the action files use.
 */
public class ActionParameters extends RequestContext {
}
