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
        Arrays.sort(names);
        for(int i = 0; i < names.length; i++)
        {
            String val = data.get((new StringBuilder(String.valueOf(names[i]))).append("#1").toString());
            table = (new StringBuilder(String.valueOf(table))).append("<tr><td>").append(escapeHtml(names[i])).append("</td><td>").append(escapeHtml(val)).append("</td></tr>").toString();
        }

        table = (new StringBuilder(String.valueOf(table))).append("</table>").toString();
        return table;
    }

    private static String escapeHtml(String s)
    {
        if(s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
            {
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
