package DalmeLia;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides which parts of a query go to the service. buildQuery runs initialize(), then checkCondition over each
 * part of the WHERE (its operands of AND) and checkFunction over the selected columns, and returns the QueryPlan.
 */
public abstract class BaseFilter {
	// The query's table, its settings, the connection and the request's parameters.
	protected EntityTable table;
	protected Config options;
	protected ConnectionInfo properties;
	protected RequestContext parameters;
	// The builder of the service request, set by initialize().
	protected QueryBuilder queryBuilder;
	// When set, a comparison goes only on a column whose other:supportedoperators lists its operator.
	protected boolean restrictive;
	// "all": once a part is evaluated here, the whole WHERE is; "none": the other parts still go.
	protected String fallbackMode = "all";

	private QueryPlan plan;
	private Condition unit;

	protected QueryPlan buildQuery(QueryContext context) {
		table = context.getTable();
		options = table;
		properties = context.getConnection();
		parameters = context.getParameters();
		plan = new QueryPlan();
		initialize();
		plan.builder = queryBuilder;

		List<String> names = new ArrayList<String>();
		for (Item column : table.getColumns()) {
			names.add(column.getName());
		}
		QueryScope scope = new QueryScope(names);

		for (Condition part : ConditionUtil.andParts(context.getCriteria())) {
			unit = null;
			if (checkCondition(part, scope)) {
				plan.remote.add(part);
			} else {
				markUnsupported(part, ClauseType.Where);
			}
		}
		if ("all".equals(fallbackMode) && !plan.local.isEmpty() && !plan.remote.isEmpty()) {
			plan.remote.clear();
			plan.local.put(context.getCriteria(), ClauseType.Where);
		}

		unit = null;
		for (FunctionExpr function : context.getColumns()) {
			if (!checkFunction(function, scope)) {
				markUnsupported(function, ClauseType.Select);
			}
		}
		return plan;
	}

	/**
	 * Initializes the request builder with the request's parameters.
	 */
	protected void initialize() throws AuthException {
		queryBuilder.init(parameters);
	}

	/**
	 * A comparison goes when the column's operators list its operator (any operator, unless restrictive, when it
	 * lists none); other conditions are evaluated here.
	 */
	protected boolean checkCondition(Condition condition, QueryScope scope) {
		if (condition instanceof ComparisonCondition) {
			ComparisonCondition comparison = (ComparisonCondition) condition;
			ParsedField left = new ParsedField();
			try {
				ConditionUtil.resolveOperands(comparison, left, new ParsedField(), parameters, comparison.getOperator(), "");
			} catch (AuthException e) {
				return false;
			}
			String operators = left.column.getProperty("other:supportedoperators");
			if (PropertyUtils.isNullOrEmpty(operators) ? !restrictive
					: ConditionUtil.supportsOperator(operators, comparison.getOperator())) {
				return true;
			}
		}
		markUnsupported(condition, ClauseType.Where);
		return false;
	}

	/**
	 * A COUNT goes when the columns it reads are in the scope; other functions go.
	 */
	protected boolean checkFunction(FunctionExpr function, QueryScope scope) {
		return !(function instanceof CountFunction) || scope.evaluate((CountFunction) function, false).isValid();
	}

	/**
	 * Notes a node that goes to the service only whole: a node inside it that is evaluated here takes it along.
	 */
	protected void registerNode(Condition node) {
		if (unit == null) {
			unit = node;
		}
	}

	protected void markUnsupported(Condition node, ClauseType clause) {
		plan.local.put(unit != null ? unit : node, clause);
	}

	protected void addRestriction(Condition condition, Restriction restriction) {
		plan.restrictions.put(condition, restriction);
	}
}
