/*
 * Signs in, asks the connector's query action for the tasks of one plan, and prints each returned
 * row. The connector carries the settings and sits in the request context under "connection".
 * Authentication must run on that context first; only then is the parsed query put under "query"
 * and prepareQuery called, after which the context's rows hold the results.
 */
import DalmeLia.ComparisonCondition;
import DalmeLia.Condition;
import DalmeLia.Dialect;
import DalmeLia.ListValue;
import DalmeLia.OAuthAuthenticator;
import DalmeLia.Operator;
import DalmeLia.ParsedQuery;
import DalmeLia.PlannerAuthConnector;
import DalmeLia.PlannerConnector;
import DalmeLia.PlannerQueryAction;
import DalmeLia.QueryContext;
import DalmeLia.RequestContext;
import DalmeLia.RowData;
import DalmeLia.Value;
import DalmeLia.ValueExpression;
import java.sql.Types;
import java.util.List;

/**
 * Signs in at Microsoft Graph (the stand-in at http://127.0.0.1:8089/, or the endpoint given), lists the tasks of
 * one plan with SELECT * FROM Tasks WHERE planId = 'PLAN-sales-01' and prints them.
 */
public class ListTasks {
    public static void main(String[] args) {
        PlannerConnector connection = new PlannerConnector();
        // The first command-line argument, when given, replaces the default; AzureCloud reads
        // AzureEndpointURL for both the Graph and the sign-in base URLs.
        connection.set("AzureEndpointURL", args.length > 0 ? args[0] : "http://127.0.0.1:8089/");
        connection.set("User", "AdeleV@contoso.onmicrosoft.com");
        connection.set("Password", "stand-in");
        RequestContext context = new RequestContext();
        context.set("connection", connection);
        new OAuthAuthenticator().authenticate(context, new PlannerAuthConnector());

        // The WHERE is the single comparison planId = 'PLAN-sales-01': the column is named by a
        // ListValue and the literal is typed VARCHAR.
        Condition where = new ComparisonCondition(new ListValue("planId", "planId"), Operator.EQUAL,
                new ValueExpression(new Value(Types.VARCHAR, "PLAN-sales-01")));
        // Selecting "*" asks for every column of Tasks.
        QueryContext select = new QueryContext(context, "Tasks", where, List.of(new ListValue("*", "*")));
        context.set("query", new ParsedQuery(select, new Dialect("SELECT")));
        new PlannerQueryAction().prepareQuery(context);

        // The rows are read from the same context that prepareQuery filled, each value looked up
        // by column name.
        for (RowData task : context.getRows()) {
            System.out.println(task.getValue("TaskId") + "  " + task.getValue("title") + "  "
                    + task.getValue("percentComplete") + "% done, bucket " + task.getValue("bucketId"));
        }
    }
}
