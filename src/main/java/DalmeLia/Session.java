package DalmeLia;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The SQL session a statement runs in.
 */
public class Session {
    private final TimeZone timeZone;
    private final Locale locale;
    private boolean nested;
    private SortOrder sortOrder;

    public Session(TimeZone timeZone, Locale locale) {
        this.timeZone = timeZone;
        this.locale = locale;
    }

    /**
     * Tells whether the session evaluates inside a window function.
     */
    public boolean isNested() {
        return nested;
    }

    public void setNested(boolean nested) {
        this.nested = nested;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Returns the current table of the session.
     */
    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }
}
