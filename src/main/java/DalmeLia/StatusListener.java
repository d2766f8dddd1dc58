package DalmeLia;

/**
 * Receives status notifications.
 */
public interface StatusListener {

    /**
     * Reports an event.
     */
    void reportEvent(String owner, int code, String description, boolean isError);
}
