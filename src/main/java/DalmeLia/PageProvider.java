package DalmeLia;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the links to the further pages of a query's answer; running the query again with a link as its
 * "rows@next" input gives the rows of that page.
 */
public class PageProvider {
    private final List<String> pages = new ArrayList<String>();

    public void addPage(String link) {
        this.pages.add(link);
    }

    public List<String> getPages() {
        return this.pages;
    }
}
