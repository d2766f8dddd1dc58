/*
 * One shared instance maps each dialect option to a string array; getStringArray returns null for
 * an option never set, and otherwise the stored array itself.
 */
package DalmeLia;

import java.util.EnumMap;

/**
 * The SQL dialect options in force.
 */
public class DialectSettings {
    public static final DialectSettings instance = new DialectSettings();

    private final EnumMap<DialectOptions, String[]> options = new EnumMap<>(DialectOptions.class);

    public String[] getStringArray(DialectOptions option) {
        return options.get(option);
    }

    public void setStringArray(DialectOptions option, String[] values) {
        options.put(option, values);
    }
}
