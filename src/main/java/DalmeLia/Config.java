package DalmeLia;

/**
 * The settings of a table from the table list, such as other:supportsslicing, by name in any letter case.
 */
public interface Config {
    String get(String name);
}
