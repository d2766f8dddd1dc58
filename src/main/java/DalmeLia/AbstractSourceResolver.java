/*
 * Base resolver that accepts no function, and whose resolve always returns null.
 */
package DalmeLia;

abstract class AbstractSourceResolver implements SourceResolver {
   public Condition resolve(FunctionExpr function, KeyHolder keys) throws Exception {
      return null;
   }

   public boolean accepts(FunctionExpr function, KeyHolder keys) {
      return false;
   }
}
