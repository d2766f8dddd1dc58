package DalmeLia;

import java.sql.JDBCType;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * The base of a query on an OData service. A subclass plans the request (its url, urltype and the url builder of
 * the query) in configureSearch; executeQuery sends it, reads the rows of the answer and hands each to
 * handleResponse, which writes it to the context's output under the table's columns.
 */
public abstract class ODataQueryAction extends ODataHandlerBase implements QueryHandler {
    protected RequestContext context;
    protected ConnectionSettings connectionProps;
    // The request of the query: its url, urltype, entityset, select, headers and the paths its rows are read at.
    protected AuthRequest requestProps;
    protected ParsedQuery activeQuery;
    protected QueryBuilder urlBuilder;
    protected boolean prepared;
    // Whether the selected fields go as $select, and $top and the link to the next page are used.
    protected boolean pushSelect = true;
    protected boolean pagingEnabled = true;
    protected boolean supportsFormulas;
    // LIKE 'text%' goes to the service unless the connection's SupportsLike says no.
    protected boolean supportsLike = true;
    protected boolean capabilitiesLoaded;
    protected String odataVersion;
    protected int pageSize = 100;
    // The URL to request; the table's URL (none when requestUrl is a page link), and its type (search, id, ...).
    protected String requestUrl;
    protected String tableHref;
    protected String urlType;
    protected String entitySetOverride;
    protected String serviceUrl;
    protected String parentTypeName;
    // The columns of the output, and the values of columns that the rows of the answer do not have.
    protected Item[] outputColumns = new Item[0];
    protected Hashtable<String, String> extraValues = new Hashtable<String, String>();
    // Options of the url builder's filter and search, and the output names of columns.
    protected Hashtable<String, String> filterOptions = new Hashtable<String, String>();
    protected Hashtable<String, String> searchOptions = new Hashtable<String, String>();
    protected Hashtable<String, String> outputOptions = new Hashtable<String, String>();
    private String dateTimeFormat;
    private Hashtable<String, String> keys = new Hashtable<String, String>();
    private final Set<String> writtenKeys = new HashSet<String>();

    public abstract void configureSearch(RequestContext requestContext) throws AuthException;

    public abstract String buildUrl(String url, String urltype) throws AuthException;

    protected abstract void addCollections(AuthRequest requestProps, Item[] fields, boolean incrementIds) throws AuthException;

    /**
     * Takes the connection and the request (with the connection's access token) of the context; the context gets
     * a PageProvider for the links to further pages when it has none.
     */
    protected void initContext(RequestContext requestContext) throws AuthException {
        this.context = requestContext;
        prepare(requestContext);
        this.connectionProps = this.properties;
        this.requestProps = this.settings;
        // An existing provider is kept, so one set by the caller or an earlier query is not
        // replaced.
        if (requestContext.getObject("pageprovider") == null) {
            requestContext.set("pageprovider", new PageProvider());
        }
    }

    protected EntityTable resolveTable(ConnectionSettings connection, RequestContext requestContext, AuthRequest request, String catalog,
            String schema, String table, boolean required) throws AuthException {
        return TableResolver.resolve(connection, requestContext, request, catalog, schema, table, required);
    }

    /**
     * Sends the planned request: the page link, or the table's URL with the query of the url builder (not for an
     * id), and hands each row of the answer to handleResponse. With paging the rows carry the answer's
     * @odata.nextLink as meta:nextpage.
     */
    public void executeQuery(RequestContext requestContext) throws AuthException {
        configureSearch(requestContext);
        String url = this.requestUrl;
        // Without a table URL, requestUrl goes as it is: a page link already carries its whole
        // query.
        if (!PropertyUtils.isNullOrEmpty(this.tableHref)) {
            // buildUrl reads the request's own "url" here, so this must come before that key is
            // overwritten below.
            url = buildUrl(this.requestProps.get("url"), this.requestProps.get("urltype"));
            String query = this.urlBuilder.getQueryString();
            // An id URL addresses one entity and gets no query. The query joins with "&" when the
            // URL already has a "?", else with "?".
            if (!"id".equals(this.requestProps.get("urltype")) && !query.isEmpty()) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
        }
        if (this.pagingEnabled) {
            // The path and name are added as a pair, and each call adds another pair.
            this.requestProps.add("elementmap:path", "[@odata.nextLink]");
            this.requestProps.add("elementmap:name", "meta:nextpage");
        }
        this.requestProps.set("url", url);
        requestContext.submit(new DirectRequest(), this.requestProps, this);
    }

    @Override
    public void handleResponse(AuthRequest response) throws AuthException {
        // Rows of the answer are never unique here, so rows with equal keys are all written.
        addRow(response, false, this.keys, this.outputColumns, 0, false, this.extraValues, this.outputOptions);
    }

    /**
     * Writes a row of the answer to the context's output: each column (from the index on, only the keys when
     * keysOnly) takes the row's value of its qualified name, else the value given for it; a column without a value
     * keeps what the context holds. A unique row is not written when a row with its key values was.
     */
    protected void addRow(AuthRequest row, boolean unique, Hashtable<String, String> keys, Item[] columns, int from,
            boolean keysOnly, Hashtable<String, String> values, Hashtable<String, String> names) {
        // The key values are joined with "\n" in the map's order, and a missing value gives
        // "null". With key id and a row with id 5 the text is "5\n"; with no keys it is "", the
        // same for every row.
        StringBuilder keyValues = new StringBuilder();
        for (String key : keys.values()) {
            keyValues.append(row.get(key)).append('\n');
        }
        // Every row's key text is recorded, unique or not, so a later unique row with the same
        // keys is skipped.
        if (!this.writtenKeys.add(keyValues.toString()) && unique) {
            return;
        }
        for (int i = from; i < columns.length; i++) {
            String name = columns[i].getName();
            String value = row.get(TableResolver.getQualifiedName(columns[i]));
            if (value == null) {
                // Given values are looked up by the normalized column name, not by the qualified
                // name.
                value = values.get(PropertyUtils.normalizeName(name));
            }
            // keys maps column names to qualified names, so keysOnly tests the plain column name.
            if (value != null && (!keysOnly || keys.containsKey(name))) {
                // The output name comes from names when it has one, else it is the column's own
                // name.
                this.context.setColumn(names.getOrDefault(name, name), value);
            }
        }
        // A row is ended even when no column got a value, so it still adds a row to the context.
        this.context.finish();
    }

    // The columns of the table are the columns of the output.
    protected void applyTable(EntityTable table) {
        this.outputColumns = table.getColumns().toArray(new Item[0]);
    }

    // The $select of the request when the query pushes it, and the connection's custom headers.
    protected void applyRequestOptions(AuthRequest request) {
        // Without pushSelect the select is set to "" rather than left as it was.
        request.set("select", this.pushSelect ? this.urlBuilder.getSelect() : "");
        // Custom headers are one "Name: value" per line. A line with no colon, or with the colon
        // first, is skipped.
        for (String header : this.urlBuilder.getHeaderOptions().split("\n")) {
            if (header.indexOf(':') > 0) {
                request.add("header:name", header.substring(0, header.indexOf(':')).trim());
                // The value is split at the first colon only, so "X-A: b:c" gives the name X-A and
                // the value "b:c".
                request.add("header:value", header.substring(header.indexOf(':') + 1).trim());
            }
        }
    }

    // The table's settings go with its request.
    protected void applyTableOptions(AuthRequest request, EntityTable table) {
        request.set("tablekind", table.getProperty("other:TableKind"));
        request.set("supportsslicing", table.getProperty("other:supportsslicing"));
    }

    // Columns whose schema has the property set take the value the WHERE gives them with "=".
    protected void setReflectedValues(Item[] fields, String property, Condition criteria, Hashtable<String, String> values) {
        for (Item field : fields) {
            String value = ConditionUtil.getValue(criteria, field.getName());
            if (PropertyUtils.toBoolean(field.getProperty(property), false) && value != null) {
                values.put(PropertyUtils.normalizeName(field.getName()), value);
            }
        }
    }

    /**
     * The key columns of the fields by name, with their qualified names; of a navigation also the columns its
     * parent gives (reflected from the WHERE). The rows written are told apart by these.
     */
    protected Hashtable<String, String> buildKeyMap(Item[] fields, boolean navigation, boolean hasSelect) {
        // A new map replaces the keys of any earlier call, and addRow of handleResponse uses this
        // one.
        this.keys = new Hashtable<String, String>();
        for (Item field : fields) {
            // && binds first: a key column always counts, a reflected column only for a
            // navigation.
            if (field.isKey() || navigation && PropertyUtils.toBoolean(field.getProperty("other:reflectvalue"), false)) {
                this.keys.put(field.getName(), TableResolver.getQualifiedName(field));
            }
        }
        return this.keys;
    }

    // The OData version the action speaks goes with its requests.
    protected boolean loadCapabilities() {
        this.requestProps.set("odataversion", PropertyUtils.defaultIfNull(this.odataVersion, this.requestProps.get("odataversion")));
        return true;
    }

    protected String toKeyType(int dataType) {
        // An int that is no java.sql.Types code throws IllegalArgumentException. Types.VARCHAR
        // gives "varchar".
        return JDBCType.valueOf(dataType).getName().toLowerCase(Locale.ROOT);
    }

    protected void setDateTimeFormat(String format) {
        this.dateTimeFormat = format;
    }

    protected String getDateFormat() {
        return this.dateTimeFormat;
    }

    protected String getCulture() {
        return Locale.getDefault().toLanguageTag();
    }

    // Minutes of the local time zone from GMT.
    protected int getTimeZoneOffset() {
        // The raw offset leaves out daylight saving: UTC+05:30 gives 19800000 / 60000 = 330.
        return TimeZone.getDefault().getRawOffset() / 60000;
    }

    // No page size without paging.
    protected int getPageSize() {
        // A page size of 0 means no $top is asked for.
        return this.pagingEnabled ? this.pageSize : 0;
    }
}
