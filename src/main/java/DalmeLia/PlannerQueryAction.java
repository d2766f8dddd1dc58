/*
 * Runs Planner-style queries against the Graph API base URL held by PlannerAuthConnector.
 * prepareQuery reads connection settings and the parsed query, then picks the request URL, URL
 * type and paging and select rules for the entity set. If the criteria hold an IN clause, it
 * builds one $batch POST; otherwise it hands off to the superclass executeQuery. buildCustomPaths
 * makes batch and plain responses map to the same row layout. handleResponse then receives each
 * parsed row: it gathers next-page links, raises a retryable error on throttling, drops error rows
 * and fills Labels from a plan-details cache shared by the session. configureSearch loads table
 * metadata into requestProps and, once batchMode is set, submits the batch with this object as
 * handler.
 */
package DalmeLia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class PlannerQueryAction extends ODataQueryAction implements QueryHandler, AuthHandler {

    /**
     * Parsed query taken from the request context in prepareQuery; every later step reads its
     * source, criteria and parameters.
     */
    protected ParsedQuery query;
    /**
     * True only for the Tasks entity set when the includelabels connection property is true;
     * handleResponse then adds a Labels column to each row.
     */
    private boolean includeLabels;
    private boolean plansQuery = false;
    /**
     * True when the query builder reports an IN clause; it selects the $batch path and the
     * /json/responses/body/ paths.
     */
    private boolean batchRequest = false;
    /**
     * Set only after the batch payload is built, so the configureSearch calls inside
     * buildBatchPostData do not submit; the final configureSearch call in prepareQuery does.
     */
    private boolean batchMode = false;
    private boolean taskDetailsQuery = false;
    private boolean groupMembersQuery = false;
    /**
     * Plan-details rows keyed by plan id, kept in the connection's session cache, so a plan is
     * fetched once per connection and not once per query.
     */
    private ObjectCache labelCache;
    private String entitySet;
    /**
     * Continuation URL passed in as rows@next; when present, it becomes the request URL and the
     * batch path is skipped.
     */
    private String nextLink;
    /**
     * Last row passed on to the superclass; batch plan queries read its owner, and configureSearch
     * adds it as a row after the batch submit.
     */
    private AuthRequest lastResponse = null;
    /**
     * Distinct next-page URLs seen in responses, handed to the page provider after the request
     * finishes.
     */
    private ArrayList<String> nextLinks = new ArrayList();
    /**
     * Used only in test mode, so batch request ids come out in a fixed order.
     */
    private int idCounter;
    /**
     * Field list given to the URL builder through setSelectFields.
     */
    private static final String[] selectFields = new String[]{"planId", "id", "bucketId", "UserId"};

    public PlannerQueryAction() {
        this.query = null;
        this.idCounter = 0;
    }

    /**
     * In test mode, ids are the fixed prefix followed by the counter formatted to four places, and
     * the counter is read before it is incremented, so the first id uses 0 and the next uses 1. In
     * all other cases a new GUID is used.
     */
    private String nextId() {
        if (ConditionUtil.isTestMode(this.connectionProps)) {
            String prefix = "00000000-0000-0000-0000-0000";
            String nextSegment = PropertyUtils.formatNumber(this.idCounter, 4, false);
            ++this.idCounter;
            return prefix + nextSegment;
        } else {
            return PropertyUtils.newGuid();
        }
    }

    /**
     * Sets all request state for one query and then runs it. Each flag set here (pushSelect,
     * pagingEnabled, urlType, batchRequest) must be in place before buildCustomPaths and the
     * request send, because both branch on them.
     */
    @Override
    public void prepareQuery(final RequestContext requestContext) throws AuthException {
        super.initContext(requestContext);
        this.setDateTimeFormat("yyyy-MM-dd'T'HH:mm:ss.fffZ");
        this.odataVersion = "4.0";
        // Both flags must be true, along with a tasks entity and no task, plan or bucket criteria,
        // before /me/planner is used.
        final boolean userInApp = PropertyUtils.equalsAny(this.connectionProps.get("authscheme"), "AzureAD");
        final boolean currentUser = PropertyUtils.equalsAny(this.connectionProps.get("DefaultUser"), "CurrentUser");
        String groupId = "";
        String userId = "";

        if (!PropertyUtils.isNullOrEmpty(this.connectionProps.get("GroupId"))) {
            groupId = this.connectionProps.get("GroupId");
        }

        if (!PropertyUtils.isNullOrEmpty( this.connectionProps.get("UserId"))) {
            userId = this.connectionProps.get("UserId");
        }

        this.prepared = true;
        this.query = (ParsedQuery) requestContext.getObject("query");
        // A * column list means all columns are wanted, so no $select is pushed to the server.
        if (this.query.getSource().getColumnList().contains("*")) {
            this.pushSelect = false;
        }

        this.entitySet = this.query.getSource().getTableName();
        this.plansQuery = PropertyUtils.equalsAny(this.entitySet, new String[]{"plans"});
        this.taskDetailsQuery = PropertyUtils.equalsAny(this.entitySet, new String[]{"taskdetails"});
        this.groupMembersQuery = PropertyUtils.equalsAny(this.entitySet, new String[]{"groupmembers"});
        this.includeLabels = PropertyUtils.equalsAny(this.entitySet, new String[]{"Tasks"}) && PropertyUtils.toBoolean(this.connectionProps.get("includelabels"), false);
        // Users lookups and label queries also fetch rows without $select.
        if (PropertyUtils.equalsAny(requestContext.getInput().get("table"), new String[]{"users"}) || this.includeLabels) {
            this.pushSelect = false;
        }

        // Page size is fixed at 999, whatever the caller asked for.
        this.pageSize = 999;
        this.nextLink = requestContext.getString("rows@next");
        // A continuation request goes to the server's next-page URL as it was given.
        if (!PropertyUtils.isNullOrEmpty(this.nextLink)) {
            this.requestUrl = this.nextLink;
        }

        PlannerAuthConnector.configureSettings(this.requestProps, this.connectionProps);
        // The builder works on the source criteria and the resolved table; it produces filters,
        // the query type and the IN-clause flag used below.
        PlannerQueryBuilder queryBuilder = new PlannerQueryBuilder(this.query.getSource().getCriteria(), this.entitySet, this.resolveTable(this.connectionProps, requestContext, this.requestProps, null, null, this.entitySet, true));
        this.urlBuilder = queryBuilder;
        queryBuilder.init(requestContext);
        this.batchRequest = queryBuilder.isInClause();
        Iterator iterator;
        FunctionExpr selectField;
        // For Tasks, asking for any of the columns Etag, UserId or GroupId turns off select
        // pushdown; the loop stops at the first match.
        if (PropertyUtils.equalsAny(this.entitySet, new String[]{"Tasks"})) {
            iterator = this.query.getContext().getColumns().iterator();

            while (iterator.hasNext()) {
                selectField = (FunctionExpr) iterator.next();
                if (PropertyUtils.equalsAny(selectField.getName(), new String[]{"Etag"}) || PropertyUtils.equalsAny(selectField.getName(), new String[]{"UserId"}) || PropertyUtils.equalsAny(selectField.getName(), new String[]{"GroupId"})) {
                    this.pushSelect = false;
                    break;
                }
            }
        }

        // TaskAssignments are read as Tasks (see entitySetOverride below), with paging and select
        // pushdown turned off.
        if (PropertyUtils.equalsAny(this.entitySet, new String[]{"TaskAssignments"})) {
            this.pagingEnabled = false;
            this.pushSelect = false;
        }

        // Delegated (non app-only) Groups queries under the NoAdminConsent scope with
        // DefaultGroups=CurrentUser go through me/memberOf/. An id criterion is added to the URL
        // encoded; otherwise the group type segment limits results to groups.
        if (!PlannerAuthConnector.isAppOnly(this.connectionProps) && PropertyUtils.equalsAny(this.entitySet, new String[]{"Groups"}) && PropertyUtils.equalsAny(this.connectionProps.get("scope"), new String[]{"NoAdminConsent"}) && PropertyUtils.equalsAny(this.connectionProps.get("DefaultGroups"), new String[]{"CurrentUser"})) {
            this.requestUrl = this.tableHref = PlannerAuthConnector.graphApiUrl + "me/memberOf/";
            if (!PropertyUtils.isNullOrEmpty(ConditionUtil.getValue(this.query.getContext().getCriteria(), "id"))) {
                this.urlType = "id";
                this.requestUrl = this.requestUrl + PropertyUtils.urlEncode(ConditionUtil.getValue(this.query.getContext().getCriteria(), "id"));
            } else {
                this.urlType = "entityhref";
                this.requestUrl = this.requestUrl + "microsoft.graph.group";
            }
        } else if (!this.batchRequest && PropertyUtils.isNullOrEmpty(this.nextLink)) {
            this.urlType = queryBuilder.getQueryType();
            //Use /me/planner when no task, plan or bucket is given
            if (currentUser && userInApp && PropertyUtils.arrayContains(PlannerAuthConnector.tasksEntities, this.entitySet, true) && PropertyUtils.isNullOrEmpty(ConditionUtil.getValue(this.query.getContext().getCriteria(), "TaskId")) && PropertyUtils.isNullOrEmpty(ConditionUtil.getValue(this.query.getContext().getCriteria(), "planId")) && PropertyUtils.isNullOrEmpty(ConditionUtil.getValue(this.query.getContext().getCriteria(), "bucketId"))) {
                this.requestUrl = this.tableHref = PlannerAuthConnector.graphApiUrl + "me/planner";
            } else {
                this.requestUrl = this.tableHref = PlannerAuthConnector.graphApiUrl + queryBuilder.buildQuery(this.entitySet, this.query.getParameters());
                // Filtered Groups or Users queries send ConsistencyLevel: eventual and
                // $count=true, and the builder is told to use count.
                if ((PropertyUtils.equalsAny(this.entitySet, new String[]{"Groups"}) || PropertyUtils.equalsAny(this.entitySet, new String[]{"Users"})) && this.query.getContext().getCriteria() != null) {
                    this.requestProps.set("header:name", "ConsistencyLevel");
                    this.requestProps.set("header:value", "eventual");
                    this.urlBuilder.setUseCount(true);
                    this.requestProps.set("customqueryoptions", "$count=true&");
                }
            }
        }

        this.urlBuilder.setSupportsLike(true);
        this.urlBuilder.setSelectFields(selectFields);
        // When the override is non-empty, configureSearch sends it as the entityset instead of the
        // resolved table name.
        this.entitySetOverride = PropertyUtils.equalsAny(this.entitySet, new String[]{"TaskAssignments"}) ? "Tasks" : "";
        // Task details are always fetched by id.
        if (this.taskDetailsQuery) {
            this.requestProps.set("urltype", "id");
            this.urlType = "id";
        } else if (PropertyUtils.equalsAny(this.entitySet, new String[]{"TaskComments"})) {
            this.pagingEnabled = false;
            this.pushSelect = false;
            this.urlType = "entityhref";
        } else if (PropertyUtils.equalsAny(this.entitySet, new String[]{"Plans"}) && !PropertyUtils.isNullOrEmpty(ConditionUtil.getValue(this.query.getContext().getCriteria(), "GroupId"))) {
            this.pagingEnabled = false;
            this.pushSelect = false;
            this.urlType = "entityhref";
            this.requestUrl = this.tableHref = this.tableHref + "/plans";
        }

        // A planId filter expands plan details in the same request.
        if (queryBuilder.isPlanIdFilter()) {
            this.requestProps.set("expand", "details");
        }

        // The labels cache is created on first use and then reused by every later query on the
        // same connection.
        SessionCache sessionCache = ((ConnectionHandle)  this.context.getObject("connection")).getCache();
        if (sessionCache.get("labels") == null) {
            sessionCache.put("labels", new ObjectCache());
        }

        this.labelCache = (ObjectCache) sessionCache.get("labels");
        // Must run after batchRequest and nextLink are known, since it chooses between batch and
        // plain response paths.
        this.buildCustomPaths();

        try {
            //Batch call: all requests go in one $batch POST
            if (this.batchRequest && PropertyUtils.isNullOrEmpty(this.nextLink)) {
                // A batch returns all results in one response, so paging is turned off.
                this.pagingEnabled = false;
                // Built before batchMode is set: configureSearch runs once per id inside it and
                // must not submit yet.
                this.requestProps.set("postdata", this.buildBatchPostData(queryBuilder, this.entitySet));
                this.requestProps.set("httpmethod", "POST");
                this.requestProps.set("urltype", "direct");
                this.requestProps.set("customURL", PlannerAuthConnector.graphApiUrl + "$batch");
                this.requestProps.set("format", "JSON");
                this.urlType = "direct";
                this.requestUrl = this.tableHref = PlannerAuthConnector.graphApiUrl + "$batch";
                // With batchMode now true, this configureSearch call submits the $batch request
                // and adds the last row.
                this.batchMode = true;
                this.configureSearch(this.context);
            } else {
                super.executeQuery(requestContext);
            }

            // Next-page links collected by handleResponse during the request are queued on the
            // page provider so they are fetched next.
            PageProvider nextPageRequest = (PageProvider) requestContext.getObject("pageprovider");
            iterator = this.nextLinks.iterator();

            while (iterator.hasNext()) {
                String thisnext = (String) iterator.next();
                nextPageRequest.addPage(thisnext);
            }
        } catch (AuthException exception) {
            String message = PropertyUtils.getMessage(exception);
            if (message.contains("Resource could not be discovered.")) {
                throw ErrorFactory.discoveryError((new ErrorDetails.ErrorDetailsBuilder()).message(message).build());
            }

            if (!(PropertyUtils.equalsAny(this.entitySet, new String[]{"plans"}) && PropertyUtils.isNullOrEmpty(this.requestProps.get("groupid")) && message.contains("You do not have the required permissions to access this item.")) && (!PropertyUtils.equalsAny(this.entitySet, new String[]{"tasks"}) || !PropertyUtils.isNullOrEmpty(this.requestProps.get("groupid")) || !message.contains("You do not have the required permissions to access this item.")) && !message.contains("The requested item is not found.")) {
                throw exception;
            }
        }

    }

    /*
    SET paths so that they follow the standard response setup whether it's a batch or not
     */
    public void buildCustomPaths() throws AuthException {
        String pathToUse = "";
        // Only the first request of a batch returns the $batch envelope; later pages come back as
        // plain responses under /json/.
        boolean subRequest = this.batchRequest && PropertyUtils.isNullOrEmpty(this.nextLink);
        if (subRequest) {
            pathToUse = "/json/responses/body/";
        } else {
            pathToUse = "/json/";
        }

        // TaskComments with a ConversationId criterion read rows directly under the chosen root
        // path.
        if (PropertyUtils.equalsAny("TaskComments", this.entitySet) && !PropertyUtils.isNullOrEmpty(ConditionUtil.getValue(this.query.getSource().getCriteria(), "ConversationId"))) {
            this.requestProps.set("setcustompaths", pathToUse);
        } else if (this.groupMembersQuery) {
            this.requestProps.set("setcustompaths", "/json/value/");
        } else if (this.taskDetailsQuery) {
            this.requestProps.set("setrepeatnameelementmap", "true");
            this.requestProps.add("setcustompaths", pathToUse + "value/details/checklist/*/");
            this.requestProps.add("setcustompaths", pathToUse + "value/details/");
            this.requestProps.add("setcustompaths", pathToUse + "value/");
            this.requestProps.add("setcustompaths", pathToUse + "/checklist/*/");
            this.requestProps.add("setcustompaths", pathToUse);
            if (subRequest) {
                this.requestProps.add("elementmap:path", "responses/body/value/details/description");
                this.requestProps.add("elementmap:path", "responses/body/description");
            } else {
                this.requestProps.add("elementmap:path", "value/details/description");
                this.requestProps.add("elementmap:path", "description");
            }

            // Two names for the two paths just added, in the same order.
            this.requestProps.add("elementmap:name", "description");
            this.requestProps.add("elementmap:name", "description");
            if (subRequest) {
                this.requestProps.add("elementmap:path", "responses/body/value/details/previewType");
                this.requestProps.add("elementmap:path", "responses/body/previewType");
            } else {
                this.requestProps.add("elementmap:path", "value/details/previewType");
                this.requestProps.add("elementmap:path", "previewType");
            }

            this.requestProps.add("elementmap:name", "previewType");
            this.requestProps.add("elementmap:name", "previewType");
            // Each checklist entry becomes a column named after its key, recorded as checklistid.
            if (subRequest) {
                this.requestProps.add("repeatnameelementmap:path", "responses/body/value/details/checklist/*");
            } else {
                this.requestProps.add("repeatnameelementmap:path", "value/details/checklist/*");
            }

            this.requestProps.add("repeatnameelementmap:name", "checklistid");
            if (subRequest) {
                this.requestProps.add("repeatnameelementmap:path", "responses/body/checklist/*");
            } else {
                this.requestProps.add("repeatnameelementmap:path", "checklist/*");
            }

            this.requestProps.add("repeatnameelementmap:name", "checklistid");
        } else if (PropertyUtils.equalsAny(this.entitySet, new String[]{"TaskAssignments"})) {
            this.requestProps.set("setrepeatnameelementmap", "true");
            this.requestProps.add("setcustompaths", pathToUse);
            this.requestProps.add("setcustompaths", pathToUse + "value/");
            this.requestProps.add("setcustompaths", pathToUse + "assignments/*/");
            this.requestProps.add("setcustompaths", pathToUse + "value/assignments/*/");
            if (subRequest) {
                this.requestProps.add("repeatnameelementmap:path", "responses/body/assignments/*");
            } else {
                this.requestProps.add("repeatnameelementmap:path", "assignments/*");
            }

            this.requestProps.add("repeatnameelementmap:name", "assignedtouser");
            if (subRequest) {
                this.requestProps.add("repeatnameelementmap:path", "responses/body/value/assignments/*");
            } else {
                this.requestProps.add("repeatnameelementmap:path", "value/assignments/*");
            }

            this.requestProps.add("repeatnameelementmap:name", "assignedtouser");
        } else if (subRequest) {
            this.requestProps.add("setcustompaths", "/json/responses/body/");
            this.requestProps.add("setcustompaths", "/json/responses/body/value/");
            this.requestProps.add("setcustompaths", "/json/body/value/");
            this.requestProps.add("setcustompaths", "/json/body/");
            this.requestProps.add("setcustompaths", "/json/responses/headers/");
            this.requestProps.add("setcustompaths", "/json/responses/");
        }

        // The nextLink inside a batch body is exposed as meta:nextpage, which handleResponse
        // collects.
        this.requestProps.add("elementmap:path", "responses/body/[@odata.nextLink]");
        this.requestProps.add("elementmap:name", "meta:nextpage");
    }

    /*
    build the payload for a batch request
    */
    public String buildBatchPostData(PlannerQueryBuilder queryBuilder, String entity) throws AuthException {
        // Turns the first IN filter into one GET sub-request per id. Each sub-request swaps in an
        // equality filter on the same column and rebuilds the URL through configureSearch. For
        // example, IN value "a,,b" gives requests[0] for a and requests[1] for b; the empty entry
        // is skipped and does not advance the index.
        JsonBuilder batchJson = new JsonBuilder();
        List<Filter> filterConditions = queryBuilder.getFilters();
        String[] idList = new String[0];
        String idField = null;
        int index = 0;


        // index counts the filters before the IN filter, so it points at that filter when the loop
        // breaks.
        for (Iterator i = filterConditions.iterator(); i.hasNext(); ++index) {
            Filter filter = (Filter)i.next();
            if (PropertyUtils.equalsAny(filter.operator, "IN")) {
                idList = PropertyUtils.split(filter.value, ",");
                idField = filter.column;
                break;
            }
        }

        // With SortBatchIDs set, sub-requests are issued in sorted id order and not in query
        // order.
        if (this.connectionProps.getBoolean("SortBatchIDs", false)) {
            PropertyUtils.sort(idList);
        }

        // The IN filter is removed so that each id's equality filter is the only filter on that
        // column; index is then reused as the request position.
        filterConditions.remove(index);
        index = 0;


        for(String id : idList) {
            if (!PropertyUtils.isNullOrEmpty(id)) {
                Filter newFilter = new Filter(idField, id);
                filterConditions.add(newFilter);
                // Task details keep the urltype held in requestProps; other entities take the
                // builder's query type for each id.
                if (this.taskDetailsQuery) {
                    this.urlType = this.requestProps.get("urltype");
                } else {
                    this.urlType = queryBuilder.getQueryType();
                }

                this.requestUrl = this.tableHref = queryBuilder.buildQuery(entity, this.query.getParameters());
                // Refreshes requestProps url and urltype from the URL just built, which buildUrl
                // reads on the next line.
                this.configureSearch(this.context);
                batchJson.set("/json/requests[" + index + "]/id", this.nextId(), JsonType.STRING);
                batchJson.set("/json/requests[" + index + "]/url", this.buildUrl(this.requestProps.get("url"), this.requestProps.get("urltype")), JsonType.STRING);
                batchJson.set("/json/requests[" + index + "]/method", "GET", JsonType.STRING);
                // The per-id filter is removed so the next id starts from the original filters.
                filterConditions.remove(newFilter);
                ++index;
            }
        }

        return batchJson.toString();
    }

    //Save the URLs we need to request
    @Override
    public void handleResponse(AuthRequest response) throws AuthException {
        // The same link can show up on several rows, so each URL is kept only once.
        if (!PropertyUtils.isNullOrEmpty(response.get("meta:nextpage")) && !this.nextLinks.contains(response.get("meta:nextpage"))) {
            this.nextLinks.add(response.get("meta:nextpage"));
        }

        // Throttling becomes a 429 service error whose retry delay is retry-after in milliseconds;
        // retry-after 5 gives 5000, and a missing value gives 270 × 1000 = 270000.
        if (!PropertyUtils.isNullOrEmpty(response.get("error_message")) && PropertyUtils.equalsAny(response.get("error_message"), "Too many requests.")) {
            String throwMessage = response.get("error_message");
            int retryDelay = PropertyUtils.toInt(response.get("retry-after"), 270);
            retryDelay *= 1000;
            ErrorRecordSet errorRows = ErrorFactory.serviceError((new ErrorDetails.ErrorDetailsBuilder()).message(throwMessage).property("exception.code", "429").build());
            ErrorFactory.setRetryDelay(errorRows, retryDelay);
            throw errorRows;
        } else {
            // In batch plan queries, groupid comes from the owner of the previously handled row.
            if (this.batchRequest && this.plansQuery && this.lastResponse != null && !PropertyUtils.isNullOrEmpty(this.lastResponse.get("owner"))) {
                this.extraValues.put("groupid", this.lastResponse.get("owner"));
            }

            // Labels are looked up before the row is filtered below, so rows that are later
            // dropped still cause a plan-details lookup.
            if (this.includeLabels) {
                this.addLabels(response);
            }

            // Plan rows without an owner are dropped, and so are TaskAssignments rows without
            // assignedtouser.
            if (!this.plansQuery || !PropertyUtils.isNullOrEmpty(response.get("owner"))) {
                if (PropertyUtils.equalsAny(this.entitySet, new String[]{"TaskAssignments"}) && PropertyUtils.isNullOrEmpty(response.get("assignedtouser"))) {
                    return;
                }

                // Not-found, bad-request and permission errors in a row skip that row and do not
                // fail the query.
                if (PropertyUtils.equalsAny(response.get("error_code"), "Request_ResourceNotFound") || PropertyUtils.equalsAny(response.get("error_code"), "Request_BadRequest") || PropertyUtils.contains(response.get("error_message"), "is not found.", true) || PropertyUtils.equalsAny(response.get("error_message"), "You do not have the required permissions to access this item.")) {
                    return;
                }

                super.handleResponse(response);
                this.lastResponse = response;
            }

        }
    }

    /*
    If including labels, need to make a call to Plans (or take it from cache if it's already been encountered) and obtain the label list
     */
    private void addLabels(AuthRequest requestProps) throws AuthException {
        // The parameter is the current row; the field requestProps is set up to fetch the row's
        // plan details. "filter" is removed before the uncached fetch so the plan URL is sent
        // without it.
        this.requestProps.set("httpmethod", "get");
        this.requestProps.set("urltype", "entityhref");
        this.requestProps.set("setcustompaths", "/json/categoryDescriptions/");
        this.requestProps.set("url", PlannerAuthConnector.graphApiUrl + "planner/plans/" + requestProps.get("planid") + "/details");

        String labelList;
        // On a cache hit, the stored plan-details row is used and nothing is sent.
        if (this.labelCache.getMap().get(requestProps.get("planid")) != null) {
            labelList = this.buildLabelList(requestProps, (AuthRequest) this.labelCache.getMap().get(requestProps.get("planid")), null, false);
        } else {
            // On a miss, the first returned row is read and its values are copied into a
            // persistent row, which is then cached under the plan id.
            AuthRequest tempResult = this.context.createRow();
            tempResult.setPersistent(true);
            this.requestProps.remove("filter");
            labelList = this.buildLabelList(requestProps, this.context.send(new DirectRequest(), this.requestProps)[0], tempResult, true);
            this.labelCache.getMap().put(requestProps.get("planid"), tempResult);
        }

        this.context.setColumn("Labels", labelList);
    }

    /**
     * Goes through each plan-detail key and appends that key's value when the row's
     * appliedcategories_<key> is true, joined by ", ". For example, with details category1=A and
     * category3=C and both applied, the result is "A, C". When cache is true, every detail is also
     * copied into labelDetails, with null stored as "".
     */
    private String buildLabelList(AuthRequest requestProps, AuthRequest planDetails, AuthRequest labelDetails, boolean cache) throws AuthException {
        StringBuilder objList = new StringBuilder();
        Iterator iterator = planDetails.keys().iterator();

        while(iterator.hasNext()) {
            String detail = (String)iterator.next();
            if (cache) {
                labelDetails.set(detail, PropertyUtils.defaultIfNull(planDetails.get(detail), ""));
            }

            if (PropertyUtils.toBoolean(requestProps.get("appliedcategories_" + detail), false)) {
                if (!PropertyUtils.isNullOrEmpty(objList.toString())) {
                    objList.append(", ");
                }

                objList.append(planDetails.get(detail));
            }
        }

        return objList.toString();
    }

    /*
    Build out the URL to make requests to
     */
    public String buildUrl(String url, String urltype) throws AuthException {
        String rc = url;
        String select = "";
        // search URLs need a trailing slash before the entity set is added.
        if (!rc.endsWith("/") && !urltype.equals("id") && !urltype.equals("entityhref")) {
            rc = rc + "/";
        }

        if (!urltype.equals("search") && !urltype.equals("id") && !urltype.equals("entityhref")) {
            rc = "";
        } else if (!PropertyUtils.isNullOrEmpty(this.requestProps.get("directurl"))) {
            return this.requestProps.get("directurl");
        } else {
            String expand = "";
            String entity = "";
            int queryOptionMaxSelectLength = 0;
            if (!PropertyUtils.isNullOrEmpty(this.requestProps.get("expand"))) {
                expand = this.requestProps.get("expand");
                // For expand values that start with "Inline", the leading marker is cut and every
                // ",Inline" is removed.
                if (expand.startsWith("Inline")) {
                    expand = PropertyUtils.replace(expand.substring("Inline".length(), expand.length()), ",Inline", "");
                }
            }

            if (urltype.equals("id")) {
                rc = rc + "?";
            } else {
                if (urltype.equals("entityhref")) {
                    entity = rc;
                } else {
                    if (PropertyUtils.isNullOrEmpty(this.requestProps.get("entityset"))) {
                        throw ErrorFactory.settingsError((new ErrorDetails.ErrorDetailsBuilder()).message("Either specify a directurl, or enter the entityset and url to the Odata services file.").build());
                    }

                    entity = rc + PropertyUtils.urlEncode(this.requestProps.get("entityset"));
                }

                rc = entity + "?";
                if (!PropertyUtils.isNullOrEmpty(this.requestProps.get("select"))) {
                    queryOptionMaxSelectLength = PropertyUtils.toInt(this.requestProps.get("maxselectlength"), 1000);
                    // $select is sent only when shorter than maxselectlength (default 1000), or
                    // when that setting is -1; otherwise it is left out entirely.
                    if (queryOptionMaxSelectLength == -1 || this.requestProps.get("select").length() < queryOptionMaxSelectLength) {
                        select = PropertyUtils.replace(this.requestProps.get("select"), " ", "");
                        rc = rc + "$select=" + PropertyUtils.urlEncode(select) + "&";
                    }
                }
            }

            if (!PropertyUtils.isNullOrEmpty(expand)) {
                rc = rc + "$expand=" + PropertyUtils.urlEncode(expand) + "&";
            }

            if (rc.endsWith("&")) {
                rc = rc.substring(0, rc.length() - 1);
            }
        }

        return PropertyUtils.endsWith(rc, "?", false) ? rc.substring(0, rc.length() - 1) : rc;
    }

    /**
     * Loads table metadata and connection options into the URL builder and requestProps. After
     * that, tableHref, requestUrl and urlType from prepareQuery or buildBatchPostData replace the
     * search defaults. This runs once per batch id and again at the end, so each call must leave
     * requestProps current.
     */
    public void configureSearch(RequestContext p) throws AuthException {
        this.activeQuery = (ParsedQuery) p.getObject("query");
        QueryContext _rowContext = this.activeQuery.getContext();
        String entitySet = _rowContext.getTableName();
        EntityTable _entityDocumentTable = TableResolver.resolve(this.connectionProps, p, this.requestProps, _rowContext.getTable().getCatalog(), _rowContext.getTable().getSchema(), entitySet, true);
        Item[] targetFields = ConditionUtil.getColumns(p, _rowContext.getTable().getCatalog(), PropertyUtils.isNullOrEmpty(_rowContext.getTable().getSchema()) ? _entityDocumentTable.getSchema() : _rowContext.getTable().getSchema(), entitySet);
        if (PropertyUtils.isNullOrEmpty(this.serviceUrl)) {
            this.serviceUrl = this.requestProps.get("url");
        }

        this.supportsFormulas = this.connectionProps.getBoolean("SupportsFormulas", this.supportsFormulas);
        this.supportsLike = this.connectionProps.getBoolean("SupportsLike", this.supportsLike);
        this.urlBuilder.setUseGmt(this.connectionProps.getBoolean("UseGMT", false));
        // convertdatetimetogmt takes priority when true; otherwise ConvertToGMT decides.
        this.urlBuilder.setConvertToGmt(this.connectionProps.getBoolean("convertdatetimetogmt", false) ? this.connectionProps.getBoolean("convertdatetimetogmt", false) : this.connectionProps.getBoolean("ConvertToGMT", false));
        this.urlBuilder.setDateFormat(this.getDateFormat());
        this.urlBuilder.setCulture(this.getCulture());
        this.urlBuilder.setTimeZoneOffset(this.getTimeZoneOffset());
        this.urlBuilder.applyOptions(this.filterOptions);
        this.urlBuilder.setSupportsFormulas(this.supportsFormulas);
        this.urlBuilder.setSupportsLike(this.supportsLike);
        this.urlBuilder.applyOptions(this.searchOptions);
        this.urlBuilder.setSupportsGetOnPkFilter(this.connectionProps.getBoolean("SupportsGetOnPKFilter", true));
        // Capabilities are loaded at most once per action, unless loading reports failure.
        if (!this.capabilitiesLoaded) {
            this.capabilitiesLoaded = this.loadCapabilities();
        }

        boolean isNavigation = false;
        if (PropertyUtils.isNullOrEmpty(this.entitySetOverride)) {
            this.requestProps.set("entityset", _entityDocumentTable.getName());
        } else {
            this.requestProps.set("entityset", this.entitySetOverride);
        }

        // Navigation tables skip the parentType setting and key columns in collections.
        if (PropertyUtils.equalsAny(_entityDocumentTable.getProperty("other:TableKind"), new String[]{"navigation_set"}) || PropertyUtils.equalsAny(_entityDocumentTable.getProperty("other:TableKind"), new String[]{"navigation_single"})) {
            isNavigation = true;
        }

        this.urlBuilder.setTableKind(_entityDocumentTable.getProperty("other:TableKind"));
        this.urlBuilder.setCollectionFilterMode(this.connectionProps.get("CollectionFilterMode"));
        this.urlBuilder.setTableColumns(ConditionUtil.getTableColumns(p, _rowContext.getTable().getCatalog(), TableResolver.getTableKey(this.connectionProps, this.requestProps, _rowContext.getTable()), entitySet));
        this.urlBuilder.setPageSize("" + this.getPageSize());
        this.urlBuilder.setQueryOptions(ServiceOptions.getQueryOptions(this.connectionProps, this.serviceUrl));
        this.urlBuilder.setHeaderOptions(ServiceOptions.getHeaderOptions(this.connectionProps, this.serviceUrl));
        this.urlBuilder.setSelectMode("UseStar");
        if (!isNavigation) {
            String parentType = _entityDocumentTable.getProperty("other:TableKind");
            if (PropertyUtils.isNullOrEmpty(parentType)) {
                parentType = "EntitySet";
            }

            // Any table kind other than the four listed is treated as a Singleton; a missing kind
            // means EntitySet.
            if (!"EntitySet".equals(parentType) && !"Collection".equals(parentType) && !"Singleton".equals(parentType) && !"Entity".equals(parentType)) {
                parentType = "Singleton";
            }

            this.requestProps.set("parentType", parentType);
        }

        // search is only the default; the block below replaces it whenever tableHref is set.
        this.requestProps.set("urltype", "search");
        this.urlBuilder.setQueryContext(_rowContext);
        this.addCollections(this.requestProps, targetFields, isNavigation);
        List<Item> keyFields = new ArrayList();
        StringBuilder keyNames = new StringBuilder();
        StringBuilder keyTypes = new StringBuilder();

        for (Item item : targetFields) {
            String QualifiedName = TableResolver.getQualifiedName(item);
            // Key columns other than CData.Id build matching comma lists, for example keynames
            // "A,B" with keytypes in the same order.
            if (item.isKey() && !QualifiedName.equals("CData.Id")) {
                if (keyNames.length() > 0) {
                    keyNames.append(",");
                    keyTypes.append(",");
                }

                keyNames.append(QualifiedName);
                keyTypes.append(this.toKeyType(item.getDataType()));
                keyFields.add(item);
            }
        }

        this.requestProps.set("keynames", keyNames.toString());
        this.requestProps.set("keytypes", keyTypes.toString());
        if (!PropertyUtils.isNullOrEmpty(this.tableHref)) {
            this.requestProps.set("tablehref", this.tableHref);
            this.requestProps.set("url", this.requestUrl);
            this.requestProps.set("urltype", this.urlType);
        }

        this.applyTable(_entityDocumentTable);
        if (!PropertyUtils.isNullOrEmpty(this.parentTypeName)) {
            this.requestProps.set("parenttype", this.parentTypeName);
        }

        this.applyRequestOptions(this.requestProps);
        this.applyTableOptions(this.requestProps, _entityDocumentTable);
        this.setReflectedValues(targetFields, "other:reflectvalue", _rowContext.getCriteria(), this.extraValues);
        Hashtable keys = this.buildKeyMap(targetFields, isNavigation, !PropertyUtils.isNullOrEmpty(this.urlBuilder.getSelect()));
        // In batch mode the batch is submitted with this object as handler, so handleResponse sees
        // every sub-response. The last kept row is then added as an output row.
        if (this.batchMode) {
            p.submit(new BatchRequest(), this.requestProps, this);
            if (this.lastResponse != null) {
                this.addRow(this.lastResponse, true, keys, this.outputColumns, 0, false, this.extraValues, this.outputOptions);
            }
        }

    }

    @Override
    protected void addCollections(AuthRequest requestProps, Item[] fields, boolean skipKeys) throws AuthException {
        StringBuilder collections = new StringBuilder();
        Item[] columns = fields;
        int count = fields.length;

        for(int index = 0; index < count; ++index) {
            Item column = columns[index];
            if ((!skipKeys || !column.isKey()) && PropertyUtils.toBoolean(column.getProperty("other:iscollection"), false)) {
                String reifiedColumn = column.getName();
                if (!PropertyUtils.isNullOrEmpty(column.getProperty("other:internalcolumnname"))) {
                    reifiedColumn = column.getProperty("other:internalcolumnname");
                }

                collections.append((collections.length() > 0 ? "," : "") + reifiedColumn);
            }

            // column names with '[' or ']' need a rename mapping
            if (column.getName().indexOf(91) > -1 || column.getName().indexOf(93) > -1) {
                // renamepath and rename entries are added in pairs, mapping the original name to
                // its lower-case form.
                requestProps.add("renamepath", column.getName());
                requestProps.add("rename", column.getName().toLowerCase());
            }
        }

        requestProps.set("collections", collections.toString());
    }
}
