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
     * The comparators that fit this property's type (see ComparatorFactory).
     */
    public Vector getComparators() {
        return SearchCommon.comparators.getComparators(type);
    }

    public String toString() {
        return prompt;
    }
}
