/*
 * A mutable pair of name and value strings with public fields and plain accessors; both start as
 * null.
 */
package app.util2;

public class StringPair {
    public String name;
    public String value;

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setName(String name) {
        this.name = name;
    }
}
