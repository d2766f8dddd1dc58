package DalmeLia;

import java.util.Hashtable;

/**
 * The code, message and named properties of an error, as ErrorFactory turns them into an exception.
 */
public class ErrorDetails {
    public final int code;
    public final String message;
    public final Hashtable<String, String> properties = new Hashtable<String, String>();

    public ErrorDetails(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static class ErrorDetailsBuilder {
        private String message;
        private Hashtable<String, String> properties = new Hashtable<String, String>();

        // Fills the places {0}, {1}, ... of the pattern with the arguments.
        public ErrorDetailsBuilder message(String pattern, Object... args) {
            for (int i = 0; i < args.length; i++) {
                pattern = pattern.replace("{" + i + "}", String.valueOf(args[i]));
            }
            this.message = pattern;
            return this;
        }

        public ErrorDetailsBuilder property(String name, String value) {
            this.properties.put(name, value);
            return this;
        }

        public ErrorDetails build() {
            ErrorDetails details = new ErrorDetails(0, this.message);
            details.properties.putAll(this.properties);
            return details;
        }
    }
}
