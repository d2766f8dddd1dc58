/*
 * Describes one Graph endpoint and, when built, scans its URL template for the placeholder names
 * between braces, in order of first appearance.
 */
package DalmeLia;

import java.util.ArrayList;

/**
 * A registered Microsoft Graph endpoint: its method, table, URL template, query options and response.
 */
public class EndpointDefinition {
    public final String httpMethod;
    public final String tableName;
    public final String template;
    public final QueryOptions options;
    public final ResponseSpec response;
    public final boolean isMe;
    // The {Placeholder} names of the template, in order, each once.
    public final ArrayList<String> parameterNames = new ArrayList<String>();

    public EndpointDefinition(String httpMethod, String tableName, String template, QueryOptions options,
                              ResponseSpec response, boolean isMe) {
        this.httpMethod = httpMethod;
        this.tableName = tableName;
        this.template = template;
        this.options = options;
        this.response = response;
        this.isMe = isMe;

        // Each search starts after the previous closing brace, and a name already seen is skipped,
        // so "/plans/{id}/tasks/{id}" gives just [id], and a template without braces gives an
        // empty list.
        int start = template.indexOf(GraphEndpointRegistry.openBrace);
        while (start != -1) {
            int end = template.indexOf(GraphEndpointRegistry.closeBrace, start + 1);
            String name = template.substring(start + 1, end);
            if (!parameterNames.contains(name)) {
                parameterNames.add(name);
            }
            start = template.indexOf(GraphEndpointRegistry.openBrace, end + 1);
        }
    }
}
