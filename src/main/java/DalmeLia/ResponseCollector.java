package DalmeLia;

import java.util.ArrayList;

/**
 * Collects the rows that the response of a request gives.
 */
public class ResponseCollector {
    private ArrayList<AuthRequest> rows = new ArrayList<AuthRequest>();

    public void add(AuthRequest row) {
        this.rows.add(row);
    }

    public AuthRequest[] getRows() {
        return this.rows.toArray(new AuthRequest[0]);
    }
}
