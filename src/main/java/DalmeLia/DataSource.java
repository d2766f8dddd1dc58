/*
 * Contract for a source that can be switched on or off, reset, and asked for a list of request
 * contexts.
 */
package DalmeLia;

import java.util.List;

public interface DataSource {
    void setEnabled(boolean enabled);

    void reset();

    List<RequestContext> getItems() throws Exception;
}
