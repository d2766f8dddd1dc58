package DalmeLia;

import java.sql.Types;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Builds the Graph request of a query; init reads the connection and the query from the request's parameters.
 */
public abstract class QueryBuilder
{
	// The keys of the table from its schema.
	protected EntityTable keyInfo;

	public abstract void init(RequestContext parameters) throws ActionException;

	// What the URL of a search says besides its path: the $filter of the WHERE, $select, $top and $count.
	protected QueryContext queryContext;
	protected Item[] tableColumns = new Item[0];
	protected String tableKind;
	protected String[] selectFields = new String[0];
	protected String selectMode;
	protected String pageSize;
	protected boolean useCount;
	protected boolean supportsLike;
	protected boolean supportsGetOnPkFilter;
	// Custom query text and headers of the connection.
	protected String queryOptions = "";
	protected String headerOptions = "";

	public void setQueryContext(QueryContext queryContext)
	{
		this.queryContext = queryContext;
	}

	public void setTableColumns(Item[] tableColumns)
	{
		this.tableColumns = tableColumns;
	}

	// Only an entity set (of Graph's directory: users, groups) takes a $filter; Planner's navigations do not.
	public void setTableKind(String tableKind)
	{
		this.tableKind = tableKind;
	}

	// Fields selected with any selection, when the table has them.
	public void setSelectFields(String[] selectFields)
	{
		this.selectFields = selectFields;
	}

	// "UseStar": a SELECT * selects no fields.
	public void setSelectMode(String selectMode)
	{
		this.selectMode = selectMode;
	}

	public void setPageSize(String pageSize)
	{
		this.pageSize = pageSize;
	}

	public void setUseCount(boolean useCount)
	{
		this.useCount = useCount;
	}

	// LIKE 'text%' goes as startswith.
	public void setSupportsLike(boolean supportsLike)
	{
		this.supportsLike = supportsLike;
	}

	// A key compared with "=" is in the path, not in the $filter.
	public void setSupportsGetOnPkFilter(boolean supportsGetOnPkFilter)
	{
		this.supportsGetOnPkFilter = supportsGetOnPkFilter;
	}

	public void setQueryOptions(String queryOptions)
	{
		this.queryOptions = queryOptions;
	}

	public void setHeaderOptions(String headerOptions)
	{
		this.headerOptions = headerOptions;
	}

	public String getHeaderOptions()
	{
		return headerOptions;
	}

	// How a value compared on a date-time column is written (dateLiteral), and the lambda operator of a comparison on a
	// collection column.
	protected boolean lenient;
	protected String dateFormat;
	protected boolean useGmt;
	protected boolean convertToGmt;
	protected int timeZoneOffset;
	protected String collectionFilterMode;

	// yyyy-MM-dd, with THH:mm[:ss[.fraction]] and a zone that may follow.
	private static final DateTimeFormatter DATE_TEXT = new DateTimeFormatterBuilder().append(DateTimeFormatter.ISO_LOCAL_DATE)
			.optionalStart().appendLiteral('T').append(DateTimeFormatter.ISO_LOCAL_TIME).optionalStart().appendOffsetId()
			.optionalEnd().optionalEnd().parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
			.parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0).toFormatter();

	// A text that does not read as a date goes as it is.
	public void setLenient(boolean lenient)
	{
		this.lenient = lenient;
	}

	// .NET style: fff are the milliseconds, Z the letter Z (the value is in GMT).
	public void setDateFormat(String dateFormat)
	{
		this.dateFormat = dateFormat;
	}

	// The settings for formulas, culture and options: nothing that reaches the filter needs them.
	public void setSupportsFormulas(boolean supportsFormulas)
	{
	}

	// The values without a zone are GMT already.
	public void setUseGmt(boolean useGmt)
	{
		this.useGmt = useGmt;
	}

	// The values without a zone are local time of the time-zone offset, converted to GMT.
	public void setConvertToGmt(boolean convertToGmt)
	{
		this.convertToGmt = convertToGmt;
	}

	public void setCulture(String culture)
	{
	}

	// Minutes of the local time from GMT.
	public void setTimeZoneOffset(int timeZoneOffset)
	{
		this.timeZoneOffset = timeZoneOffset;
	}

	// "any" when none is set.
	public void setCollectionFilterMode(String collectionFilterMode)
	{
		this.collectionFilterMode = collectionFilterMode;
	}

	public void applyOptions(Hashtable<String, String> options)
	{
	}

	/**
	 * The fields to $select: the top-level properties of the selected columns and of the select fields that are
	 * columns of the table; none for a SELECT * in the "UseStar" mode.
	 */
	public String getSelect()
	{
		List<String> names = queryContext.getColumnList();
		// With SELECT * in the "UseStar" mode no $select goes, so the service returns all
		// properties.
		if("UseStar".equals(selectMode) && names.contains("*"))
			return "";
		// This adds to the list the query context returned.
		names.addAll(Arrays.asList(selectFields));
		List<String> fields = new ArrayList<String>();
		for(Item column : tableColumns)
		{
			// The part before the first "_" is the top-level property: "address_city" selects
			// "address".
			String field = TableResolver.getQualifiedName(column).split("_")[0];
			// Annotations ("@...") cannot be selected, and each property is listed once.
			if(StringUtil.contains(names.toArray(new String[0]), column.getName()) && !field.startsWith("@")
					&& !StringUtil.contains(fields.toArray(new String[0]), field))
				fields.add(field);
		}
		return String.join(",", fields);
	}

	/**
	 * The query of a search URL: the connection's query options, $filter, $top of the page size and $count.
	 */
	public String getQueryString()
	{
		List<String> parts = new ArrayList<String>();
		// The connection's query options go first, as written and not encoded.
		if(!StringUtil.isNullOrEmpty(queryOptions))
			parts.add(queryOptions);
		String filter = getFilter();
		if(!filter.isEmpty())
			parts.add("$filter=" + PropertyUtils.urlEncode(filter));
		if(PropertyUtils.toInt(pageSize, 0) > 0)
			parts.add("$top=" + pageSize);
		if(useCount)
			parts.add("$count=true");
		return String.join("&", parts);
	}

	// The comparisons of the WHERE (its operands of AND) that the columns support, joined with "and".
	private String getFilter()
	{
		List<String> terms = new ArrayList<String>();
		// Only an entity set gets a $filter. For any other table kind the WHERE adds nothing to
		// the URL.
		if("EntitySet".equals(tableKind))
			for(Condition part : ConditionUtil.andParts(queryContext.getCriteria()))
				addTerm(part, terms);
		return String.join(" and ", terms);
	}

	private void addTerm(Condition condition, List<String> terms)
	{
		// Only a comparison on a column becomes a term. An OR, or a comparison of two values,
		// leaves the $filter.
		if(!(condition instanceof ComparisonCondition) || ((ComparisonCondition)condition).getColumnName() == null)
			return;
		ComparisonCondition comparison = (ComparisonCondition)condition;
		Operator op = comparison.getOperator();
		Item column = null;
		// Names match without case, and the last column that matches wins.
		for(Item item : tableColumns)
			if(item.getName().equalsIgnoreCase(comparison.getColumnName()))
				column = item;
		// A skipped comparison simply gives no term, and the other AND operands still go.
		if(column == null || "false".equalsIgnoreCase(column.getProperty("other:supportsfilter"))
				|| !ConditionUtil.supportsOperator(StringUtil.valueOrDefault(column.getProperty("other:supportedoperators"), ""), op)
				|| supportsGetOnPkFilter && column.isKey() && op == Operator.EQUAL)
			return;
		// a collection is compared through its elements c: name/any(c:c eq 'x')
		boolean collection = PropertyUtils.toBoolean(column.getProperty("other:iscollection"), false);
		String name = collection ? "c" : TableResolver.getQualifiedName(column);
		String value = ConditionUtil.valueText(comparison, op);
		String term = null;
		// Only eq, ge, le, in and a prefix LIKE are written. Other operators give no term.
		if(op == Operator.EQUAL || op == Operator.GREATER_EQUAL || op == Operator.LESS_EQUAL)
			term = name + (op == Operator.EQUAL ? " eq " : op == Operator.GREATER_EQUAL ? " ge " : " le ") + literal(column, value);
		else if(op == Operator.IN)
		{
			List<String> values = new ArrayList<String>();
			// The IN text is split at every comma: "1,2,3" gives "in (1,2,3)".
			for(String item : value.split(","))
				values.add(literal(column, item));
			term = name + " in (" + String.join(",", values) + ")";
		}
		else if(op == Operator.LIKE && supportsLike && value.endsWith("%") && value.indexOf('%') == value.length() - 1 && value.indexOf('_') < 0)
			term = "startswith(" + name + "," + literal(column, value.substring(0, value.length() - 1)) + ")";
		if(term != null)
			terms.add(collection ? TableResolver.getQualifiedName(column) + "/"
					+ (PropertyUtils.isNullOrEmpty(collectionFilterMode) ? "any" : collectionFilterMode) + "(c:" + term + ")" : term);
	}

	// Text is quoted; a date-time is written as dateLiteral gives it; numbers and booleans as they are.
	private String literal(Item column, String value)
	{
		// Only TIMESTAMP columns go through dateLiteral.
		if(column.getDataType() == Types.TIMESTAMP)
			return dateLiteral(value);
		// A quote in text is doubled: O'Brien gives 'O''Brien'. Every other type goes as it is,
		// unquoted.
		return column.getDataType() == Types.VARCHAR ? "'" + value.replace("'", "''") + "'" : value;
	}

	/**
	 * A date or date-time (as a Timestamp or Date writes it, or ISO 8601) in the date format in GMT; one without a zone
	 * is taken as local time of the time-zone offset when convertToGmt (and not useGmt), else as GMT.
	 */
	private String dateLiteral(String value)
	{
		Instant instant;
		try
		{
			// A space becomes "T", so "yyyy-MM-dd HH:mm:ss" text reads as ISO. A zone gives an
			// OffsetDateTime. A date alone reads as midnight through the defaulted hour and
			// minute.
			TemporalAccessor date = DATE_TEXT.parseBest(value.trim().replace(' ', 'T'), OffsetDateTime::from, LocalDateTime::from);
			// With convertToGmt and not useGmt, an offset of 60 minutes reads local 10:00 as 09:00
			// GMT.
			instant = date instanceof OffsetDateTime ? ((OffsetDateTime)date).toInstant()
					: ((LocalDateTime)date).toInstant(ZoneOffset.ofTotalSeconds(convertToGmt && !useGmt ? timeZoneOffset * 60 : 0));
		}
		catch(DateTimeParseException e)
		{
			// A lenient literal is the raw text, not quoted.
			if(lenient)
				return value;
			throw new AuthException(e);
		}
		// .NET to Java pattern: every f becomes S and a bare Z becomes the literal 'Z', so
		// "ss.fffZ" prints as "ss.SSS'Z'".
		String pattern = dateFormat.replace('f', 'S').replaceAll("(?<!')Z(?!')", "'Z'");
		// An Instant has no date fields of its own, so the formatter needs the UTC zone.
		return DateTimeFormatter.ofPattern(pattern).withZone(ZoneOffset.UTC).format(instant);
	}
}
