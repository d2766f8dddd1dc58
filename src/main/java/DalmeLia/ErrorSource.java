package DalmeLia;

/**
 * Where an error came from.
 */
public enum ErrorSource {
    DRIVER, SERVICE, SETTINGS, DISCOVERY
}
