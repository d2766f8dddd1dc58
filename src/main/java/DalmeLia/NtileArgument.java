/*
 * Holds NTILE's bucket count as a BIGINT argument value, and through setBuckets also the time zone
 * and locale given with it.
 */
package DalmeLia;

import java.sql.Types;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The bucket count of NTILE.
 */
public class NtileArgument extends Argument {
    private TimeZone timeZone;
    private Locale locale;

    public NtileArgument(long buckets) {
        super(Types.BIGINT, buckets);
    }

    public void setBuckets(long buckets, TimeZone timeZone, Locale locale) {
        this.value = buckets;
        this.timeZone = timeZone;
        this.locale = locale;
    }

    /**
     * Null until setBuckets is called, since the constructor sets only the count.
     */
    public TimeZone getTimeZone() {
        return timeZone;
    }

    public Locale getLocale() {
        return locale;
    }
}
