/*
 * Pairs a display name with an integer code taken from the constants below. SearchProperty
 * supplies Vectors of these, which CriteriaPanel casts and loads into its comparator combo box.
 * toString returns the name, so that name is what the combo shows.
 */
package vrts.search;

public class Comparator {
    public static final int ANY        = 0;
    public static final int CONTAINS   = 1;
    public static final int STARTS_WITH= 2;
    public static final int ENDS_WITH  = 3;
    public static final int IS         = 4;
    public static final int IS_NOT     = 5;
    public static final int GREATER    = 6;
    public static final int LESS       = 7;
    public static final int EQUAL      = 8;
    public static final int TRUE       = 9;
    public static final int FALSE      = 10; 
    
    private String name;		
    private int    type;  
     
    public void setName(String s) { name = s; }
    public String getName() { return name; }
    public int    getType() { return type; }
    
    public void setType(int t) { type = t; }
    
    public String toString() { return name; } 
    /**
     * Two comparators are equal only when both code and name match. The receiver's name must be
     * non-null, or name.equals throws.
     */
    public boolean equals(Comparator c) {
    	if (type == c.type && name.equals(c.name)) return true;
    	return false;
    }
    public boolean equals(Object o) {
        return o instanceof Comparator && equals((Comparator) o);
    }
    /**
     * Hashes on the code alone. This stays consistent with equals, because equal comparators
     * always share a code.
     */
    public int hashCode() { return type; }
    public Comparator(String s, int i) {
        name = s;
        type = i;                        
    }       
}
