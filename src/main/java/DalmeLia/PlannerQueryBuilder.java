/*
 * Turns a query condition into a list of name/value filters, then into an endpoint request string
 * for an entity. The constructor walks the condition tree and records comparison filters and
 * IN-list filters. init must run before buildQuery or getQueryType, since it loads keyInfo and the
 * GroupId and UserId connection settings. buildQuery adds user or group filters for matching
 * entities and passes all filters with the entity's endpoints to ConnectionTuner.buildFilters.
 * getQueryType reports "id" when any filter hits a key column and "search" otherwise.
 */
package DalmeLia;

import java.util.ArrayList;
import java.util.List;

public class PlannerQueryBuilder extends QueryBuilder
{
	/**
	 * Set when a TaskDetails table is filtered on planId, compared case-insensitively.
	 */
	protected boolean hasPlanIdFilter = false;
	/**
	 * Set once any IN-list filter is recorded.
	 */
	protected boolean hasInClause = false;
	protected Query query = null;
	protected String tableName;
	protected Config config;

	private List<Filter> filters = new ArrayList<Filter>();

	protected String userId = "";
	protected String groupId = "";

	public PlannerQueryBuilder(Condition condition, String tablename, Config config)
	{
		setLenient(true);

		setDateFormat("yyyy-MM-dd'T'HH:mm:ss.fffZ");
		this.tableName = tablename;
		this.config = config;
		collectFilters(condition);
	}

	public void init(RequestContext parameters) throws ActionException
	{
		Connection connection = (Connection)parameters.getObject("connection");
		query = (Query)parameters.getObject("query");

		keyInfo = ConnectionTuner.resolveKey(connection, tableName);

		// Blank settings leave the empty defaults in place.
		if(!StringUtil.isBlank(connection.getSetting("GroupId")))
			groupId = connection.getSetting("GroupId");

		if(!StringUtil.isBlank(connection.getSetting("UserId")))
			userId = connection.getSetting("UserId");
	}

	public String buildQuery(String entity, Dialect dialect) throws ActionException
	{
		// Endpoints are looked up by the normalized entity, then by the dialect's entity name; a
		// null result means that pair is unsupported.
		String[] apiEndpoints = PlannerMappings.endpointsByEntity.get(StringUtil.normalize(entity)).get(ConnectionTuner.entityName(dialect));

		if(apiEndpoints == null)
			throw ErrorFactory.create(new ErrorDetails.ErrorDetailsBuilder()
					.message("{0} is not supported by this table", ConnectionTuner.entityName(dialect))
					.build());

		// Each call appends these filters to the shared list.
		if(StringUtil.contains(PlannerAuthConnector.tasksEntities, entity, true) && !StringUtil.isBlank(userId))
			filters.add(new Filter("userid", userId));

		if(StringUtil.contains(PlannerAuthConnector.planEntities, entity, true) && !StringUtil.isBlank(groupId))
			filters.add(new Filter("groupid", groupId));

		return ConnectionTuner.buildFilters(filters, apiEndpoints);
	}

	private void collectFilters(Condition condition)
	{
		// Names allowed in IN-list filters, taken from a comma-separated config value; a missing
		// value allows none.
		String[] operations= StringUtil.split(StringUtil.valueOrDefault(config.get("other:supportsslicing"), ""), ",");

		// AND nodes are walked on both sides; other condition types add nothing.
		if(condition instanceof AndCondition)
		{
			AndCondition and = (AndCondition)condition;
			collectFilters(and.getLeft());
			collectFilters(and.getRight());
		}
		else if(condition instanceof ComparisonCondition)
		{
			if(((ComparisonCondition)condition).getLeft() instanceof ListValue
					|| ((ComparisonCondition)condition).getRight() instanceof ListValue)
			{
				ComparisonCondition comparisonCondition = (ComparisonCondition)condition;

				// The key prefers a non-blank name on the left and falls back to the right side.
				String key = comparisonCondition.getLeft() instanceof ListValue
						&& !StringUtil.isBlank(((ListValue)comparisonCondition.getLeft()).getName())
						? ((ListValue)comparisonCondition.getLeft()).getName()
						: ((ListValue)comparisonCondition.getRight()).getName();

				if(StringUtil.equalsIgnoreCase(this.tableName, "TaskDetails") && StringUtil.equalsIgnoreCase(key, "planId"))
					hasPlanIdFilter = true;

				if(comparisonCondition.getLeft() instanceof ListValue && comparisonCondition.getRight() instanceof ValueExpression)
				{
					// Blank values are dropped, so comparing with an empty value adds no filter.
					StringBuilder filterValue = new StringBuilder(((ValueExpression)comparisonCondition.getRight()).getValue().asString(""));
					if(!StringUtil.isBlank(filterValue.toString()))
						filters.add(new Filter(((ListValue)comparisonCondition.getLeft()).getName().toLowerCase(), filterValue.toString()));
				}
				else if(comparisonCondition.getLeft() instanceof ListValue && comparisonCondition.getRight() instanceof EmptyValue
						&& StringUtil.contains(operations, key))
				{
					// A NOT IN list adds nothing here; only this left-name form checks the
					// operator.
					if(comparisonCondition.getOperator() != Operator.NOT_IN)
					{
						StringBuilder filterValue = new StringBuilder();
						Condition[] values = ((EmptyValue)comparisonCondition.getRight()).getItems();

						// Values are joined with a trailing comma; for example, slicing "id,name"
						// with id IN (1,2) gives Filter("id", "1,2,", "IN").
						for(Condition value : values)
							filterValue.append(value.getValue().asString(null)).append(",");

						if(filterValue != null)
						{
							filters.add(new Filter(((ListValue)comparisonCondition.getLeft()).getName().toLowerCase(),
									filterValue.toString(), "IN"));
							hasInClause = true;
						}
					}
				}
				else if(comparisonCondition.getRight() instanceof ListValue && comparisonCondition.getLeft() instanceof EmptyValue
						&& StringUtil.contains(operations,key))
				{
					// Mirror case with the list on the left of the comparison; the operator is not
					// checked here.
					StringBuilder filterValue = new StringBuilder();
					Condition[] values = ((EmptyValue)comparisonCondition.getLeft()).getItems();

					for(Condition value : values)
						filterValue.append(value.getValue().asString(null)).append(",");

					if(filterValue != null)
					{
						filters.add(new Filter(((ListValue)comparisonCondition.getRight()).getName().toLowerCase(),
								filterValue.toString(), "IN"));
						hasInClause = true;
					}
				}
				else if(comparisonCondition.getRight() instanceof ListValue && comparisonCondition.getLeft() instanceof ValueExpression)
				{
					StringBuilder filterValue = new StringBuilder(((ValueExpression)comparisonCondition.getLeft()).getValue().asString(""));
					if(!StringUtil.isBlank(filterValue.toString()))
						filters.add(new Filter(((ListValue)comparisonCondition.getRight()).getName().toLowerCase(), filterValue.toString()));
				}
			}
		}
	}

	public String getQueryType() throws ActionException
	{
		String queryType = "search";

		for(int i = 0; i < filters.size(); i++)
		{
			// The first key column found decides the result.
			if(keyInfo.lookup(filters.get(i).column).isKey())
			{
				queryType = "id";
				break;
			}
		}
		return queryType;
	}

	public List<Filter> getFilters()
	{
		// Returns the live list, so callers see later additions and can change it.
		return filters;
	}

	public boolean isInClause()
	{
		return hasInClause;
	}

	public boolean isPlanIdFilter()
	{
		return hasPlanIdFilter;
	}
}
