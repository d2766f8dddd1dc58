package DalmeLia;

/**
 * An item of a list.
 */
public interface ListItem {
    int getSize();

    /**
     * The text is read on its own, apart from getSize.
     */
    String getText();
}
