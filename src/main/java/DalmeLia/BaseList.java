package DalmeLia;

/**
 * A list of a kind, whose text is its items' text unless a subclass says otherwise.
 */
public abstract class BaseList {
    private int kind;

    protected void setKind(int kind) {
        this.kind = kind;
    }

    public abstract int size();

    public abstract ListItem getItem(int idx);

    public String getText() {
        return defaultText();
    }

    /**
     * Returns the items' text joined by commas.
     */
    protected String defaultText() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < size(); i++) {
            text.append(i > 0 ? ", " : "").append(getItem(i).getText());
        }
        return text.toString();
    }
}
