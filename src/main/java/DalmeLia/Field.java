package DalmeLia;

/**
 * A named option of a list; it takes no room.
 */
public class Field implements ListItem {
    private String name;
    private String description;
    private int flags = 1;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public String getText() {
        return name;
    }
}
