/*
 * Renders an AuthRequest as a bare HTML page. The header and footer are fixed opening and closing
 * tags. The table lists each name in ascending order beside its first value, with both escaped.
 */
package DalmeLia;

import java.util.Arrays;

class HtmlReportFormatter
    implements ResultFormatter
{

    HtmlReportFormatter()
    {
    }

    @Override
    public String getFooter()
        throws AuthException
    {
        return "</body></html>";
    }

    @Override
    public String getHeader(AuthRequest base, String info[])
        throws AuthException
    {
		
        return "<html><body>";
    }

    @Override
    public String getTable(AuthRequest data)
        throws AuthException
    {
        String table = "<table>";
        String names[] = data.getNames();
        // Sorting here gives ascending row order by name.
        Arrays.sort(names);
        for(int i = 0; i < names.length; i++)
        {
            // The lookup uses the name plus a '#1' suffix, so only the first value of each name is
            // shown. If get returns null, escapeHtml returns null and string concatenation prints
            // "null".
            String val = data.get(names[i] + "#1");
            table += "<tr><td>" + escapeHtml(names[i]) + "</td><td>" + escapeHtml(val) + "</td></tr>";
        }

        table += "</table>";
        return table;
    }

    private static String escapeHtml(String s)
    {
        // Null input gives null, not an empty string.
        if(s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
            {
            // Each markup-significant character becomes its entity; for example a<b&c becomes
            // a&lt;b&amp;c.
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c); break;
            }
        }
        return sb.toString();
    }
}
