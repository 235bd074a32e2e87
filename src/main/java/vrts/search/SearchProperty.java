package vrts.search;

import java.util.Vector;

/**
 * A property of a search type that the user can put conditions on. The type
 * code picks the value editor and the comparators: 0 text, 1 size, 2 number,
 * 3 yes/no, 4 flag mask, 5 choice, 9 object type choice; 6, 7 and 8 are text,
 * choice and size matched on a related object through the query template,
 * whose REPLACE_STATEMENT takes the clause.
 */
public class SearchProperty {
    private String prompt;
    private String param;
    private String query;
    private double unitSize;
    private String unitName;
    private Vector arrayValues;
    private int type;

    public SearchProperty(String prompt, String param, int type) {
        this.prompt = prompt;
        this.param = param;
        this.type = type;
    }

    public SearchProperty(String prompt, String param, String query, int type) {
        this(prompt, param, type);
        this.query = query;
    }

    public SearchProperty(String prompt, String param, double unitSize, String unitName, int type) {
        this(prompt, param, type);
        this.unitSize = unitSize;
        this.unitName = unitName;
    }

    public SearchProperty(String prompt, String param, Vector arrayValues, int type) {
        this(prompt, param, type);
        this.arrayValues = arrayValues;
    }

    public int getType() { return type; }
    public String getParam() { return param; }
    public String getQuery() { return query; }
    public double getUnitSize() { return unitSize; }
    public String getUnitName() { return unitName; }
    public Vector getArrayValues() { return arrayValues; }

    /**
     * The comparators that fit this property's type. A property matched through
     * a query template also offers "any", which only asks for the related object.
     */
    public Vector getComparators() {
        Vector v = new Vector();
        if (type == 6 || type == 7 || type == 8)
            v.add(comparator("ANY", Comparator.ANY));
        switch (type) {
        case 0: case 6:
            v.add(comparator("CONTAINS", Comparator.CONTAINS));
            v.add(comparator("STARTS_WITH", Comparator.STARTS_WITH));
            v.add(comparator("ENDS_WITH", Comparator.ENDS_WITH));
            v.add(comparator("IS", Comparator.IS));
            v.add(comparator("IS_NOT", Comparator.IS_NOT));
            break;
        case 1: case 2: case 8:
            v.add(comparator("GREATER", Comparator.GREATER));
            v.add(comparator("LESS", Comparator.LESS));
            v.add(comparator("EQUAL", Comparator.EQUAL));
            break;
        case 3:
            v.add(comparator("TRUE", Comparator.TRUE));
            v.add(comparator("FALSE", Comparator.FALSE));
            break;
        default:
            v.add(comparator("IS", Comparator.IS));
            v.add(comparator("IS_NOT", Comparator.IS_NOT));
        }
        return v;
    }

    private static Comparator comparator(String key, int t) {
        return new Comparator(SearchCommon.resource.getText("Comparator_" + key), t);
    }

    public String toString() {
        return prompt;
    }
}
