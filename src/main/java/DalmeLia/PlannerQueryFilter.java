/*
 * Decides which WHERE conditions and functions the query can handle for tables such as Plans,
 * Tasks, Groups and GroupMembers, and marks what it rejects. buildQuery stores the context that
 * applyRestrictions and initialize read. checkCondition first attaches restrictions to IN and NOT
 * IN comparisons. It then recurses through AND and NOT, checking each comparison against per-table
 * rules, the LIKE pattern kind and the column's supported-operators property.
 */
package DalmeLia;

/**
 * Validates and resolves query filters.
 */
public class PlannerQueryFilter extends BaseFilter {

	/**
	 * Set only by buildQuery; applyRestrictions and initialize dereference it, so buildQuery must
	 * run before them.
	 */
	private QueryContext queryContext;

	@Override
	protected QueryPlan buildQuery(QueryContext context) {
		queryContext = context;
		restrictive = true;
		fallbackMode = "none";
		return super.buildQuery(context);
	}

	/**
	 * Rejects count functions and leaves all other functions to the base
	 * class.
	 * 
	 * @param function
	 *            The function to check
	 * @param scope
	 *            The current scope to use.
	 * @return Whether the function is accepted.
	 */

	@Override
	protected boolean checkFunction(FunctionExpr function, QueryScope scope) {
		boolean checkSuccessful = true;
		// Only a CountFunction named count, ignoring case, is rejected; a CountFunction with any
		// other name still goes to the base check.
		if ((function instanceof CountFunction && PropertyUtils.equalsIgnoreCase(function.getName(), "count"))) {
			checkSuccessful = false;
		} else {
			checkSuccessful = super.checkFunction(function, scope);
		}

		return checkSuccessful;
	}

	/**
	 * Checks whether the condition is supported.
	 * 
	 * @param condition
	 * @param scope
	 * @return True when item is supported.
	 */
	@Override
	protected boolean checkCondition(final Condition condition, final QueryScope scope) {
		// This walks the whole subtree, and each recursive call below repeats it for its own
		// subtree, so a comparison under n levels of AND or NOT reaches addRestriction n+1 times.
		applyRestrictions(condition);

		// recursively check boolean operations (AND)
		if (condition instanceof AndCondition) {
			// Both sides are checked without short-circuiting, so unsupported parts of each side
			// get marked even when the other side already failed.
			boolean leftResult = checkCondition(((AndCondition) condition).getLeft(), scope);

			boolean rightResult = checkCondition(((AndCondition) condition).getRight(), scope);

			return (leftResult && rightResult);
		}

		// recursively check boolean operations (NOT)
		if (condition instanceof NotCondition) {
			// The NOT node is registered before its operand is checked; the result is just the
			// operand's result.
			registerNode(condition);

			boolean operandResult = checkCondition(((NotCondition) condition).getOperand(), scope);

			return operandResult;
		}

		// check comparisons other than IN
		if (condition instanceof ComparisonCondition && (((ComparisonCondition) condition).getOperator() != Operator.IN)) {
			ComparisonCondition conditionComparison = (ComparisonCondition) condition;

			ParsedField leftParsed = new ParsedField();
			ParsedField rightParsed = new ParsedField();

			Operator compareOp = conditionComparison.getOperator();

			try {
				// An AuthException here is swallowed; if the left column is then still null, the
				// comparison is rejected without being marked unsupported.
				ConditionUtil.resolveOperands(conditionComparison, leftParsed, rightParsed, parameters, compareOp, "");
			} catch (AuthException e) {
				// ignored
			}

			if (leftParsed.column == null) {
				return false;
			}

			// GroupId can only be compared with = on these tables
			if ((PropertyUtils.equalsIgnoreCase(table.getName(), "Plans")
					|| PropertyUtils.equalsIgnoreCase(table.getName(), "TaskComments")
					|| PropertyUtils.equalsIgnoreCase(table.getName(), "GroupMembers")
					) && PropertyUtils.equalsIgnoreCase(leftParsed.text, "GroupId") && compareOp != Operator.EQUAL) {
				markUnsupported(conditionComparison, ClauseType.Where);
				return false;
			}

			// On Tasks, UserId likewise accepts only equality.
			if (PropertyUtils.equalsIgnoreCase(table.getName(), "Tasks") && PropertyUtils.equalsIgnoreCase(leftParsed.text, "UserId") &&
					compareOp != Operator.EQUAL) {
				markUnsupported(conditionComparison, ClauseType.Where);
				return false;
			}

			// Because && binds tighter than ||, description is rejected on Groups whatever the
			// properties are. Any other column except id is rejected only when properties are
			// non-empty, scope is NoAdminConsent and DefaultGroups is CurrentUser.
			if (PropertyUtils.equalsIgnoreCase(table.getName(), "Groups") &&
					(!PlannerAuthConnector.isEmpty(properties) &&
							PropertyUtils.equalsIgnoreCase(properties.getProperty("scope"), "NoAdminConsent") &&
							PropertyUtils.equalsIgnoreCase(properties.getProperty("DefaultGroups"), "CurrentUser") && !PropertyUtils.equalsIgnoreCase(leftParsed.text, "id")
							|| PropertyUtils.equalsIgnoreCase(leftParsed.text, "description"))) {
				markUnsupported(conditionComparison, ClauseType.Where);
				return false;
			}

			// disallow LIKE patterns of kind EndsWith, Contains and Pattern
			if (compareOp.equals(Operator.LIKE)) {
				// Only the right operand's text is classified; kinds other than EndsWith, Contains
				// and Pattern go on to the operator check.
				LikePattern.Kind patternType = LikePattern.classify(rightParsed.text);

				if (patternType.equals(LikePattern.Kind.EndsWith)
						|| patternType.equals(LikePattern.Kind.Contains)
						|| patternType.equals(LikePattern.Kind.Pattern)
				) {
					markUnsupported(conditionComparison, ClauseType.Where);
					return false;
				}
			}

			// A column without an other:supportedoperators property rejects every comparison that
			// reaches this point.
			if (!PropertyUtils.isNullOrEmpty(leftParsed.column.getProperty("other:supportedoperators"))
					&& ConditionUtil.supportsOperator(leftParsed.column.getProperty("other:supportedoperators"),
							compareOp)) {
				return true;
			}

			markUnsupported(conditionComparison, ClauseType.Where);
			return false;
		}

		if (condition instanceof ComparisonCondition
				&& (((ComparisonCondition) condition).getOperator() == Operator.IN)
				&& PropertyUtils.containsName(PlannerAuthConnector.groupEntities, table.getName(), true)) {
			// IN on a group-entity table is never accepted here. Only a column-reference or empty
			// right side gets marked: the right operand on GroupMembers, the whole condition on
			// other tables.
			if (((ComparisonCondition) condition).getRight() instanceof ColumnRef
					|| ((ComparisonCondition) condition).getRight() instanceof EmptyValue) {
				if (PropertyUtils.equalsIgnoreCase(table.getName(), "GroupMembers")) {
					markUnsupported(((ComparisonCondition) condition).getRight(), ClauseType.Where);
				} else {
					markUnsupported(condition, ClauseType.Where);
				}
			}
			return false;
		}

		// Conditions not matched above, including IN on tables outside the group entities, go to
		// the base class.
		return super.checkCondition(condition, scope);
	}

	/**
	 * Adds a Restriction to each IN comparison with an empty right side and to each
	 * NotInCondition, recursing through AND and NOT. With a ListValue on the left and an endpoint
	 * key column, GroupMembers gets Ultimate with 1 and other tables get RestrictedIn with 20. An
	 * EmptyValue on the left gets None with -1.
	 */
	private void applyRestrictions(Condition condition) {
		// recursively check boolean operations (AND)
		if (condition instanceof AndCondition) {
			applyRestrictions(((AndCondition) condition).getLeft());

			applyRestrictions(((AndCondition) condition).getRight());
		} else if (condition instanceof NotCondition) {
			applyRestrictions(((NotCondition) condition).getOperand());
		} else if (condition instanceof ComparisonCondition) {
			ComparisonCondition c = (ComparisonCondition) condition;

			boolean restrictIn = false;

			if ((c.getOperator() == Operator.IN && c.getRight() instanceof EmptyValue)
					|| (condition instanceof NotInCondition)) {
				restrictIn = true;
			}

			if (restrictIn && c.getLeft() instanceof ListValue) {
				if (isEndpointKey(queryContext.getTable().getName(), c
						.getColumnName())) {
					if (PropertyUtils.equalsIgnoreCase(queryContext.getTable().getName(), "GroupMembers")) {
						addRestriction(condition, new Restriction(Restriction.RestrictionScope.Ultimate,
								1));
					} else {
						addRestriction(condition, new Restriction(Restriction.RestrictionScope.RestrictedIn,
								20));
					}
				}
			} else if (restrictIn && c.getLeft() instanceof EmptyValue) {
				addRestriction(condition, new Restriction(Restriction.RestrictionScope.None, -1));
			}
		}
	}

	/**
	 * Both names are normalised with toLookupKey before the lookup; an entity missing from
	 * keysByEntity has no endpoint keys.
	 */
	private boolean isEndpointKey(String entity, String column) {
		String entityName = PropertyUtils.toLookupKey(entity);
		if (PlannerMappings.keysByEntity.containsKey(entityName)) {
			return PlannerMappings.keysByEntity.get(entityName).contains(PropertyUtils.toLookupKey(column));
		}
		return false;
	}

	@Override
	protected void initialize() throws AuthException {
		// We use the custom PlannerQueryBuilder here.
		queryBuilder = new PlannerQueryBuilder(
				queryContext.getCriteria(), queryContext.getTableName(), options);

		super.initialize();
	}
}
