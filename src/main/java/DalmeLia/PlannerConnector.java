/*
 * Public connector that adds nothing to what BaseConnector provides.
 */
package DalmeLia;

public class PlannerConnector extends BaseConnector {}
