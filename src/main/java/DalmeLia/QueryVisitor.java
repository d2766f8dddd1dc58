/*
 * Declares a visitor that takes queries through visit and has a finish step; both may throw.
 */
package DalmeLia;

public interface QueryVisitor
{
	void visit(Query query) throws Exception;

	void finish() throws Exception;
}
