/*
 * Parses a command line into a name plus two position-aligned lists of keys and values. toString
 * renders them back as [name key="value" ...], and the index accessors and truncate keep both
 * lists the same length.
 */
package DalmeLia;

import java.util.Vector;

class AttributedCommand {
    private String name = "";
    private Vector keys = new Vector();
    private Vector values = new Vector();

    public AttributedCommand() {
    }

    /**
     * A lone "-" returns true and changes nothing. Otherwise the first space-separated word is the
     * name, and each later word must be key="value" with a non-empty key and at least one
     * character between the quotes, so values cannot contain spaces. A bad word returns false but
     * keeps any pairs added before it. Example: run x="1" stores key x with value 1.
     */
    public boolean parse(String cmdLine) {
        if ("-".equals(cmdLine)) {
            return true;
        } else {
            String[] words = cmdLine.split(" ");
            this.name = words[0];

            for (int i = 1; i < words.length; ++i) {
                int eq = words[i].indexOf("=");
                if (eq <= 0 || eq >= words[i].length() - 1) {
                    return false;
                }

                String key = words[i].substring(0, eq);
                String value = words[i].substring(eq + 1);
                int len = value.length();
                if (len <= 2 || value.charAt(0) != '"' || value.charAt(len - 1) != '"') {
                    return false;
                }

                this.keys.add(key);
                this.values.add(value.substring(1, len - 1));
            }

            return true;
        }
    }

    @Override
    public String toString() {
        String command = "[" + this.name;

        for (int i = 0; i < this.keys.size(); ++i) {
            command = command + " " + this.keys.get(i) + "=\"" + this.values.get(i) + "\"";
        }

        return command + "]";
    }

    public String getKey(int idx) {
        return (String) this.keys.get(idx);
    }

    public void setKey(String value, int idx) {
        this.keys.setElementAt(value, idx);
    }

    public String getValue(int idx) {
        return (String) this.values.get(idx);
    }

    public void setValue(String value, int idx) {
        this.values.setElementAt(value, idx);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int size() {
        return this.keys.size();
    }

    /**
     * Cuts or pads both lists to sz entries together; padding fills them with nulls.
     */
    public void truncate(int sz) {
        this.keys.setSize(sz);
        this.values.setSize(sz);
    }
}
