package DalmeLia;

/**
 * The settings a statement runs with.
 */
public class Settings {
}
