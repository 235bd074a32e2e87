package vrts.search;

/**
 * One choice of a list-valued search property: the text shown to the user and
 * the value put in the query.
 */
public class VectorItem {
    private String display;
    private String value;

    public VectorItem(String display, String value) {
        this.display = display;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return display;
    }
}
