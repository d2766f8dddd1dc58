package DalmeLia;

/**
 * A named key value that fills the {key} of an href.
 */
public class AccessKey {
    public String name;
    public String value;

    public AccessKey(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
