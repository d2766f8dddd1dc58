package DalmeLia;

/**
 * A column of a list: a field with a java.sql.Types type, a length and a scale; its size is its length.
 */
public class Column extends Field {
    private int type;
    private int length;
    private int scale;

    public void setType(int type) {
        this.type = type;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    @Override
    public int getSize() {
        return length;
    }
}
