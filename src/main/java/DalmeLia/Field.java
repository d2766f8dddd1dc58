/*
 * A list option holding a name, description and flags (1 unless set); it reports size 0 and its
 * name as text, which is null until setName.
 */
package DalmeLia;

/**
 * A named option of a list; it takes no room.
 */
public class Field implements ListItem {
    private String name;
    private String description;
    private int flags = 1;

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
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
