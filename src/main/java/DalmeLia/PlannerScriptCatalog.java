/*
 * Holds named script texts and metadata rows for each catalog, filled once when the class loads.
 * The static block registers one catalog under an uppercased key and adds XML script definitions
 * keyed by uppercased file-style names; initMetadata registers the matching metadata list under
 * the same key. forName and forPlanner build an instance that points at one catalog's script table
 * and metadata list, or stays empty for an unknown name. getScript, hasScript, getScriptNames and
 * getMetadata then read from that instance, and lookups uppercase their argument, so names match
 * in any case.
 */
package DalmeLia;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class PlannerScriptCatalog {
	/**
	 * Maps an uppercased catalog key to its script table, whose keys are uppercased script names
	 * and whose values are the script XML. It is declared before the static block so its
	 * initializer has already run when the block fills it; placed after the block, it would still
	 * be null there and the block would throw a NullPointerException.
	 */
	private static Hashtable<String, Hashtable<String, String>> catalogs = new Hashtable<String, Hashtable<String, String>>();
	/**
	 * Maps a catalog key to its list of metadata rows. It is filled by initMetadata from the
	 * static block, so it too must be declared above that block.
	 */
	private static Hashtable<String, List<String[]>> metadataTables = new Hashtable<String, List<String[]>>();

	static {
		// Fills metadataTables first; the script table below is registered under the same
		// uppercased key, so both maps answer to one name.
		initMetadata();
		// Script table for the single catalog. It is put into catalogs before any entries are
		// added, and the puts that follow still reach it because the map holds this same object.
		Hashtable<String, String> plannerScripts = new Hashtable<String, String>();
		// Stored uppercased because forName and isKnownCatalog uppercase their argument before
		// looking it up.
		catalogs.put("MicrosoftPlanner".toUpperCase(), plannerScripts);
		// Internal table with two read-only key columns, GroupId and MemberId, which reference
		// Groups.Id and Users.Id. Its internal flag matches the metadata row that addMetadataRow
		// adds for GroupMembersInternal.
		plannerScripts.put("GROUPMEMBERSINTERNAL.RSD",
				"<api:script xmlns:api=\"http://apiscript.com/ns?v1\" xmlns:xs=\"http://www.cdata.com/ns/rsbscript/2\" xmlns:other=\"http://apiscript.com/ns?v1\"><api:info title=\"GroupMembersInternal\" other:isinternal=\"true\"><attr name=\"GroupId\" xs:type=\"string\" key=\"true\" isrequired=\"\" readonly=\"true\" description=\"\" references=\"Groups.Id\" other:reflectvalue=\"true\" other:internaldatatype=\"Edm.String\" other:includeinpostdata=\"false\" other:internalcolumnname=\"CData.GroupId\" other:isvalidinwhere=\"true\" other:datasourcedatatype=\"Edm.String\" /><attr name=\"MemberId\" xs:type=\"string\" key=\"true\" isrequired=\"\" readonly=\"true\" description=\"\" references=\"Users.Id\" other:internaldatatype=\"Edm.String\" other:includeinpostdata=\"false\" other:internalcolumnname=\"Id\" other:isvalidinwhere=\"true\" other:datasourcedatatype=\"Edm.String\" /></api:info></api:script>");
		// Connection-test table that declares no columns and only calls the test-connection
		// operation.
		plannerScripts.put("SYS_CONNECT.RSD",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Connect\" description=\"This is a system table that you can use to test a connection.\"></rsb:info><rsb:call op=\"msplanneradoTestConnection\" /></rsb:script>");
		// Generic data table in which Table is the one required input, and Filter, InlineData and
		// DirectUrl change where rows come from. Each request method maps to one operation: GET to
		// select, MERGE to update, POST to insert and DELETE to delete, each pushing what its
		// operation returns.
		plannerScripts.put("SYS_DATA.RSD",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_data\" description=\"This is a system table that provides data from the specified OData service. Normally you do not use this table directly. It is used when you access data.\"><attr name=\"Id\" desc=\"Name of the item being passed in.\" key=\"true\" /><input name=\"*\" desc=\"Input varies depending on the table.\" /><input name=\"Table\" desc=\"The name of the table.\" required=\"true\" /><input name=\"Filter\" desc=\"An optional custom filter that can be used instead of the one generated from the query.\" /><input name=\"QueryOptions\" /><input name=\"InlineColumns\" desc=\"In-line columns to return. In-line columns are entities associated with the row.\" /><input name=\"InlineData\" desc=\"The content of the in-line data. If this parameter is set, the product will parse this data instead of getting data from the source.\" /><input name=\"DirectUrl\" desc=\"A direct URL to get data from. Overrides all other inputs other than InlineData and gets data from this URL.\" /></rsb:info><rsb:script method=\"GET\"><rsb:call op=\"msplanneradoSelect\" in=\"_input\"><rsb:push /></rsb:call></rsb:script><rsb:script method=\"MERGE\"><rsb:call op=\"msplanneradoUpdate\" input=\"_input\"><rsb:push /></rsb:call></rsb:script><rsb:script method=\"POST\"><rsb:call op=\"msplanneradoInsert\" input=\"_input\"><rsb:push /></rsb:call></rsb:script><rsb:script method=\"DELETE\"><rsb:call op=\"msplanneradoDelete\" input=\"_input\"><rsb:push /></rsb:call></rsb:script></rsb:script>");
		// Index listing filled by the coreListIndexes operation, with an optional TableName input
		// naming the table to list. IsUnique and IsPrimary are typed boolean.
		plannerScripts.put("SYS_INDEXES.RSD",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"Sys_Indexes\" description=\"This is a system table that lists the indexes of the table.\"><attr name=\"IndexName\" desc=\"The name of the index.\" /><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"CatalogName\" desc=\"The name of the catalog.\" /><attr name=\"SchemaName\" desc=\"The name of the schema.\" /><attr name=\"TableName\" desc=\"The name of the table.\" /><attr name=\"IsUnique\" xs:type=\"boolean\" desc=\"Indicates whether the index value is unique.\" /><attr name=\"IsPrimary\" xs:type=\"boolean\" desc=\"Indicates whether the column is primary key.\" /><attr name=\"Type\" desc=\"The type of the column.\" /><attr name=\"SortOrder\" desc=\"The order used in the collation of the index.\" /><input name=\"TableName\" desc=\"The name of the table to list indexes for.\" /></rsb:info><rsb:push op=\"coreListIndexes\" /></rsb:script>");
		// Column listing for the table named by TableName; IsKey and IsReadOnly are boolean, and
		// each row from the list-columns operation is pushed as a result.
		plannerScripts.put("SYS_TABLECOLUMNS.RSD",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_tablecolumns\" description=\"This script lists the table columns.\"><attr name=\"ColumnName\" desc=\"The name of the column.\" /><attr name=\"IsKey\" desc=\"Whether or not the column is a key.\" xs:type=\"boolean\" /><attr name=\"SystemDataType\" desc=\"The data type of the column.\" /><attr name=\"IsReadOnly\" desc=\"Whether or not the column is read-only.\" xs:type=\"boolean\" /><attr name=\"Description\" desc=\"The description of the column.\" /><input name=\"TableName\" desc=\"The name of the table to describe.\" /></rsb:info><rsb:call op=\"msplanneradoListColumns\"><rsb:push /></rsb:call></rsb:script>");
		// Table listing that makes two calls in turn, tables and then views, and pushes the rows
		// of both into one result, so views are listed with tables.
		plannerScripts.put("SYS_TABLES.RSD",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_tables\" description=\"This lists the available tables.\"><attr name=\"Id\" /><attr name=\"SchemaName\" /><attr name=\"CatalogName\" /><attr name=\"TableType#\" /><attr name=\"TableName\" desc=\"The name of the table.\" /></rsb:info><rsb:call op=\"msplanneradoListTables\"><rsb:push /></rsb:call><rsb:call op=\"msplanneradoListViews\"><rsb:push /></rsb:call></rsb:script>");
		// Procedure whose only output is URL, built from the optional CallbackUrl, State and Scope
		// inputs; the wildcard input accepts any other input as well.
		plannerScripts.put("GETADMINCONSENTURL.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetAdminConsentURL\" description=\"Generates the URL required for an admin to grant your application access to an organization's domain. Necessary for custom OAuth configurations.\"><input name=\"CallbackUrl\" description=\"The redirect URL to which Microsoft Entra (formerly Azure AD) will send the user after they authorize your application. Ensure this matches the Reply URL specified in your Azure AD app settings to avoid authorization errors.\" /><input name=\"State\" desc=\"A unique string used to maintain state between the authorization request and callback. This is typically used for mitigating cross-site request forgery (CSRF) attacks.\" /><input name=\"Scope\" desc=\"A list of space-separated permissions requested by the application. The default permissions include 'offline_access' for refresh tokens and specific Microsoft Graph API permissions for group and user data.\" /><input name=\"*\" /><output name=\"URL\" desc=\"The generated authorization URL to be entered into a web browser, allowing the admin to grant consent and authorize your application.\" /></rsb:info><rsb:call op=\"msplanneradoGetAdminOAuthAuthorizationURL\"><rsb:push /></rsb:call></rsb:script>");
		// Token procedure in which AuthMode defaults to APP and allows APP or WEB. It sets
		// operationName and OAuthEndpointVersion 2.0 before the token call, and outputs the access
		// token, ExpiresIn and a refresh token.
		plannerScripts.put("GETOAUTHACCESSTOKEN.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAccessToken\" description=\"Fetches the OAuth Access Token, which is used to authenticate and authorize API calls made to Microsoft Planner.\"><input name=\"AuthMode\" description=\"Specifies the authentication mode to use for obtaining the access token. Use 'App' for scenarios involving desktop applications and 'Web' for web-based applications, ensuring proper alignment with the application type.\" default=\"APP\" values=\"APP, WEB\" /><input name=\"Scope\" description=\"Defines a space-separated list of permissions the application is requesting from the user. For 'OAuthGrantType=CODE', the default scope includes 'offline_access https://graph.microsoft.com/User.ReadBasic.All', granting basic user profile access and offline refresh capabilities. For 'OAuthGrantType=CLIENT', the scope defaults to 'https://graph.microsoft.com/.default', leveraging permissions already configured for the app in Azure AD.\" /><input name=\"CallbackUrl\" description=\"The URL where the user will be redirected after authorizing the application. This must exactly match the 'Reply URL' configured in the Azure AD application settings to ensure a successful authentication process.\" /><input name=\"Verifier\" description=\"The unique verifier string issued by Azure AD after the user authorizes the application. This value is returned as a parameter to the callback URL and is essential for completing the authentication workflow.\" /><input name=\"State\" description=\"An optional arbitrary string provided by the app to maintain state between the request and callback. A successful roundtrip of this string confirms that the authentication process was initiated by your application.\" /><input name=\"Prompt\" description=\"Controls the user interaction during authentication. Default is 'select_account', prompting the user to choose an account. Other options include 'None' for silent authentication, 'login' to force credential input, or 'consent' to display the permissions consent dialog.\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" description=\"The access token issued by Azure AD, used for authenticated communication with Office 365 APIs. This token is required to perform authorized actions on behalf of the user.\" /><output name=\"ExpiresIn\" description=\"The duration, in seconds, for which the access token remains valid. A value of -1 indicates that the token does not expire, although such cases are uncommon and depend on Azure AD configuration.\" /><output name=\"OAuthRefreshToken\" description=\"The refresh token provided by Azure AD, allowing the application to obtain a new access token without requiring user interaction. This token is essential for maintaining long-lived sessions.\" /></rsb:info><rsb:set attr=\"operationName\" value=\"GetOAuthAccessToken\" /><rsb:set attr=\"OAuthEndpointVersion\" value=\"2.0\" /><rsb:call op=\"msplanneradoGetOAuthAccessToken\"><rsb:push /></rsb:call></rsb:script>");
		// Authorization-URL procedure that sets endpoint version 2.0 before its call and outputs
		// only URL.
		plannerScripts.put("GETOAUTHAUTHORIZATIONURL.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"GetOAuthAuthorizationURL\" description=\"Retrieves the OAuth Authorization URL, allowing the client to direct the user's browser to the authorization server and initiate the OAuth process.\"><input name=\"Scope\" description=\"Specifies the permissions being requested from the user during the OAuth flow. For 'CODE' grant type, this typically includes permissions like 'offline_access' and 'https://graph.microsoft.com/User.ReadBasic.All' for user-related access. For 'CLIENT' grant type, the '.default' scope automatically uses the permissions pre-configured in your Azure AD app.\" /><input name=\"CallbackUrl\" description=\"The URL to which the user will be redirected after successfully authorizing the application. Ensure this URL exactly matches one of the configured Reply URLs in the Azure AD app registration settings.\" /><input name=\"State\" desc=\"A unique value used to maintain state between the authorization request and callback. This value is typically used to prevent cross-site request forgery (CSRF) attacks and should match the state sent in the initial authorization request.\" /><input name=\"Prompt\" description=\"Determines the type of user interaction required during the authentication process. Options include 'select_account' to prompt for account selection, 'None' to suppress prompts, 'login' to force credential entry, and 'consent' to explicitly display the permissions consent dialog.\" /><input name=\"*\" /><output name=\"URL\" desc=\"The dynamically generated authorization URL that the user can navigate to in their browser. This URL initiates the OAuth flow and enables the user to grant permissions to your application.\" /></rsb:info><rsb:set attr=\"operationName\" value=\"GetOAuthAccessToken\" /><rsb:set attr=\"OAuthEndpointVersion\" value=\"2.0\" /><rsb:call op=\"msplanneradoGetOAuthAuthorizationURL\"><rsb:push /></rsb:call></rsb:script>");
		// Refresh procedure that reuses the token operation of GETOAUTHACCESSTOKEN.RSB.
		// OAuthRefreshToken is required, and the script sets the grant type to REFRESH and the
		// auth mode to WEB itself, so callers need not pass either.
		plannerScripts.put("REFRESHOAUTHACCESSTOKEN.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"RefreshOAuthAccessToken\" description=\"Refreshes an expired OAuth Access Token to maintain continuous authenticated access to Microsoft Planner resources without requiring reauthorization from the user.\"><input name=\"OAuthRefreshToken\" desc=\"The token used to refresh the user's access, obtained during the initial authorization process. Required for generating a new access token.\" required=\"true\" /><input name=\"*\" /><output name=\"OAuthAccessToken\" desc=\"The newly generated OAuth Access Token returned by Azure AD. Use this token to authenticate and authorize subsequent API requests to the service.\" /><output name=\"OAuthRefreshToken\" desc=\"A newly issued OAuth Refresh Token that can be used to request another access token when the current one expires.\" /><output name=\"ExpiresIn\" desc=\"The duration, in seconds, for which the access token remains valid before it expires.\" /></rsb:info><rsb:set attr=\"_input.GrantType\" value=\"REFRESH\" /><rsb:set attr=\"authMode\" value=\"WEB\" /><rsb:call op=\"msplanneradoGetOAuthAccessToken\"><rsb:push /></rsb:call></rsb:script>");
		// First of three board-format procedures that share one update operation, each setting
		// constraintType to update and pushing the out item. This one also requires UserId, and
		// its root ends in orderHintsByAssignee/ rather than a single orderHint.
		plannerScripts.put("UPDATEASSIGNEDTOTASKBOARDTASKFORMAT.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"UpdateAssignedToTaskBoardTaskFormat\" description=\"Formats and displays tasks in the 'Assigned To' view of the Task Board, organizing them by the users responsible for each task.\"><input name=\"TaskId\" desc=\"The unique identifier of the task being updated in the task board format.\" required=\"true\" /><input name=\"UserId\" desc=\"The unique identifier of the user being assigned to the task.\" required=\"true\" /><input name=\"OrderHint\" desc=\"A string used to determine the position of the task within the task board.\" required=\"true\" /></rsb:info><rsb:set attr=\"operationName\" value=\"UpdateAssignedToTaskBoardTaskFormat\" /><rsb:set attr=\"constraintType\" value=\"update\" /><rsb:set attr=\"restOfUrl\" value=\"/assignedToTaskBoardFormat\" /><rsb:set attr=\"root\" value=\"/json/orderHintsByAssignee/\" /><rsb:call op=\"msplanneradoUpdateBoardFormats\" out=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>");
		// Bucket-view variant that requires TaskId and OrderHint, with restOfUrl
		// /bucketTaskBoardFormat and root /json/orderHint.
		plannerScripts.put("UPDATEBUCKETTASKBOARDFORMAT.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"UpdateBucketTaskBoardFormat\" description=\"Formats and displays tasks in the 'Buckets' view of the Task Board, showing tasks grouped by their designated bucket categories.\"><input name=\"TaskId\" desc=\"The unique identifier for the task to be updated.\" required=\"true\" /><input name=\"OrderHint\" desc=\"A hint used to determine the task's position in the task board, typically for sorting or ordering purposes.\" required=\"true\" /></rsb:info><rsb:set attr=\"operationName\" value=\"UpdateBucketTaskBoardFormat\" /><rsb:set attr=\"constraintType\" value=\"update\" /><rsb:set attr=\"restOfUrl\" value=\"/bucketTaskBoardFormat\" /><rsb:set attr=\"root\" value=\"/json/orderHint\" /><rsb:call op=\"msplanneradoUpdateBoardFormats\" out=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>");
		// Progress-view variant that matches the bucket one except for its operationName and
		// restOfUrl /progressTaskBoardFormat.
		plannerScripts.put("UPDATEPROGRESSTASKBOARDFORMAT.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"UpdateProgressTaskBoardFormat\" description=\"Formats and displays tasks in the 'Progress' view of the Task Board, arranging them by their completion status (for example, Not Started, In Progress, Complete).\"><input name=\"TaskId\" desc=\"The unique identifier for the task to be updated. Typically a globally unique identifier (GUID) or primary key.\" required=\"true\" /><input name=\"OrderHint\" desc=\"A hint indicating the order or position of the task on the task board. Used for sorting or display purposes.\" required=\"true\" /></rsb:info><rsb:set attr=\"operationName\" value=\"UpdateProgressTaskBoardFormat\" /><rsb:set attr=\"constraintType\" value=\"update\" /><rsb:set attr=\"restOfUrl\" value=\"/progressTaskBoardFormat\" /><rsb:set attr=\"root\" value=\"/json/orderHint\" /><rsb:call op=\"msplanneradoUpdateBoardFormats\" out=\"out\"><rsb:push item=\"out\" /></rsb:call></rsb:script>");
		// Hidden procedure that pushes the same coreInstallLicense operation as
		// SYS_INSTALLTRIALLICENSE.RSB. The two differ only in inputs: ProductKey here, Name and
		// Email there, with FileLocation required in both.
		plannerScripts.put("SYS_ACTIVATELICENSE.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_ACTIVATELICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"ProductKey\" required=\"true\" desc=\"The product key to be activated.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");
		// Hidden procedure whose CacheType is limited to All, Tables, Views, TableColumns,
		// Procedures or ProcedureParameters, with an optional Name for one table or procedure.
		plannerScripts.put("SYS_CLEARMETADATACACHE.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_CLEARMETADATACACHE\" description=\"\" other:ishidden=\"true\"><input name=\"CacheType\" desc=\"The cache type.\" values=\"All,Tables,Views,TableColumns,Procedures,ProcedureParameters\" /><input name=\"Name\" desc=\"The table or procedure name.\" /></rsb:info><rsb:push op=\"coreClearMetadataCache\" /></rsb:script>");
		// Hidden trial counterpart of SYS_ACTIVATELICENSE.RSB, in which all three inputs are
		// required.
		plannerScripts.put("SYS_INSTALLTRIALLICENSE.RSB",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"SYS_INSTALLTRIALLICENSE\" description=\"\" other:ishidden=\"true\"><input name=\"Name\" required=\"true\" desc=\"The user name.\" /><input name=\"Email\" required=\"true\" desc=\"The user email address.\" /><input name=\"FileLocation\" required=\"true\" desc=\"The location to store the license file.\" /></rsb:info><rsb:push op=\"coreInstallLicense\" /></rsb:script>");
		// Internal definition that declares NextPageToken, a 255-character string flagged as an
		// api_call extension column. It makes no call and pushes nothing.
		plannerScripts.put("SYS_EXTENSIONCOLUMNS.RSD",
				"<rsb:script xmlns:rsb=\"http://www.rssbus.com/ns/rsbscript/2\"><rsb:info title=\"sys_extensionColumns\" description=\"A list of extension columns\" other:isinternal=\"true\"><attr name=\"NextPageToken\" xs:type=\"string\" columnsize=\"255\" description=\"The token of the next page data.\" other:extension=\"api_call\" /></rsb:info></rsb:script>");
	}

	/**
	 * Defaults to an empty table, so an instance for an unknown catalog returns null from
	 * getScript and an empty array from getScriptNames. forName replaces it with the shared static
	 * table when the name is known.
	 */
	private Hashtable<String, String> scripts = new Hashtable<String, String>();

	/**
	 * Empty by default for the same reason, so getMetadata on an unknown catalog returns an empty
	 * list.
	 */
	private List<String[]> metadata = new ArrayList<String[]>();

	/**
	 * Private, so instances come only from forName, which forPlanner also uses.
	 */
	private PlannerScriptCatalog() {
	}

	/**
	 * Returns the XML for a script name given in any case, or null when the name is null, empty or
	 * absent. For example, "sys_tables.rsd" becomes "SYS_TABLES.RSD", which the Planner catalog
	 * holds, while "SYS_TABLES" without its extension is not found.
	 */
	public String getScript(String name) {
		String ret = null;
		if (name != null && name.length() > 0) {
			// Keys are stored uppercased, so uppercasing here makes the lookup case-insensitive; a
			// key stored with lowercase letters could not be matched.
			name = name.toUpperCase();
			if (scripts.containsKey(name)) {
				ret = scripts.get(name);
			}
		}
		return ret;
	}

	/**
	 * Returns the list held in metadataTables itself, so every instance for the same catalog sees
	 * a change made through it.
	 */
	public List<String[]> getMetadata() {
		return metadata;
	}

	/**
	 * True exactly when getScript finds text, so the same case, null and empty rules apply.
	 */
	public boolean hasScript(String name) {
		return (getScript(name) != null);
	}

	/**
	 * Returns the stored uppercase names with their extensions, such as "SYS_DATA.RSD". The order
	 * follows the Hashtable's enumeration, not the order of registration, and an empty catalog
	 * yields an empty array.
	 */
	public String[] getScriptNames() {
		Enumeration<String> en = scripts.keys();
		String[] arr = new String[scripts.size()];
		int count = 0;
		while (en.hasMoreElements()) {
			arr[count++] = en.nextElement();
		}
		return arr;
	}

	/**
	 * Shortcut for the one catalog the static block registers; forName uppercases the name to the
	 * key stored there.
	 */
	public static PlannerScriptCatalog forPlanner() throws AuthException {
		return forName("MicrosoftPlanner");
	}

	/**
	 * Uppercases before checking, so "microsoftplanner" counts as known; a null name throws
	 * NullPointerException from toUpperCase.
	 */
	public static boolean isKnownCatalog(String name) {
		name = name.toUpperCase();
		return catalogs.containsKey(name);
	}

	/**
	 * Never returns null. An unknown name gives an instance with empty tables, and a known name
	 * gives one that shares the static script table and metadata list, so it sees the same entries
	 * as every other instance for that name.
	 */
	public static PlannerScriptCatalog forName(String name)
			throws AuthException {
		name = name.toUpperCase();
		// A new instance is built on each call, even for a name seen before.
		PlannerScriptCatalog cat = new PlannerScriptCatalog();
		// Scripts and metadata are registered under the same uppercased key, so a name found in
		// catalogs also has a metadata list.
		if (catalogs.containsKey(name)) {
			cat.scripts = catalogs.get(name);
			cat.metadata = metadataTables.get(name);
		}
		return cat;
	}

	// Registers the metadata list of the Planner catalog and fills it.
	private static void initMetadata() {
		List<String[]> md = new ArrayList<String[]>();
		// The list is put into the map before it is filled; since the map holds the same object,
		// rows added next are visible through metadataTables.
		metadataTables.put("MicrosoftPlanner".toUpperCase(), md);
		addMetadataRow(md);
	}

	/**
	 * Each row is a leading string followed by name/value pairs. Here it is "VIEW", then
	 * title=GroupMembersInternal, other:isinternal=true and isInsertable, isUpdateable and
	 * isDeletable each set to false, 11 strings in all.
	 */
	private static void addMetadataRow(List<String[]> md) {
		md.add(new String[] { "VIEW", "title", "GroupMembersInternal",
				"other:isinternal", "true", "other:isInsertable", "false",
				"other:isUpdateable", "false", "other:isDeletable", "false" });
	}
}
