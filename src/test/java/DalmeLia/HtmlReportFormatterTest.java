/*
 * Renders one row as an HTML page. Names are sorted, a "#n" suffix marks repeats of which only the
 * first is shown, and the five markup characters in values are escaped as entities.
 */
package DalmeLia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HtmlReportFormatterTest {
    @Test
    void formatsOnePage() throws Exception {
        AuthRequest row = new AuthRequest();
        row.set("zeta", "<b>&'\"");
        row.set("alpha#1", "first");
        row.set("alpha#2", "second");
        HtmlReportFormatter f = new HtmlReportFormatter();
        assertEquals("<html><body><table><tr><td>alpha</td><td>first</td></tr><tr><td>zeta</td><td>&lt;b&gt;&amp;&#39;&quot;</td></tr></table></body></html>",
                f.getHeader(row, new String[0]) + f.getTable(row) + f.getFooter());
    }
}
