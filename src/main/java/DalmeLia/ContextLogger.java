package DalmeLia;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the errors a context's components recover from.
 */
public class ContextLogger {
    private static final Logger LOG = Logger.getLogger("DalmeLia");

    public void log(String message, Exception error) {
        LOG.log(Level.WARNING, message, error);
    }
}
