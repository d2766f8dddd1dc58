/*
 * Looks up a custom SQL compare operator: the first operator configured for the dialect that the
 * context's tuple contains, in configured order, or null when none matches or none are configured.
 */
package DalmeLia;

public class SqlCustomCompareFinder extends CustomCompareBase {

    @Override
    public String findOperator(CompareContext context) throws Exception {
        String[] compareOps = DialectSettings.instance.getStringArray(DialectOptions.SQLDialectCustomCompareOp);
        if (compareOps != null) {
            Tuple tuple = context.getTuple();
            for (String op : compareOps) {
                if (tuple.contains(op)) {
                    return op;
                }
            }
        }

        return null;
    }

}
