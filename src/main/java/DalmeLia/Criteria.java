package DalmeLia;

import java.util.Hashtable;

/**
 * The comparisons of a WHERE (its operands of AND) as filters, by column name in lower case as written, with its
 * table when the column is qualified ("plans.groupid").
 */
public class Criteria {
    private final Hashtable<String, Filter> filters = new Hashtable<String, Filter>();

    public Criteria(Condition where) {
        for (Condition part : ConditionUtil.andParts(where)) {
            if (part instanceof ComparisonCondition && ((ComparisonCondition) part).getColumnName() != null) {
                ComparisonCondition comparison = (ComparisonCondition) part;
                filters.put(StringUtil.normalizeName(comparison.getColumnName()), new Filter(comparison.getColumnName(),
                        ConditionUtil.valueText(comparison, comparison.getOperator()), comparison.getOperator().token));
            }
        }
    }

    public boolean contains(String column) {
        return filters.containsKey(column);
    }

    public Filter get(String column) {
        return filters.get(column);
    }
}
