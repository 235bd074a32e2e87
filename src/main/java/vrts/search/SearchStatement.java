/*
 * Models one search condition: a type, a property, a comparator and up to 16 values, each kept in
 * a raw form and a quoted display form. getStatement turns the condition into a query fragment
 * that opens with " and (" and joins one clause per value. getDisplay renders localized text
 * through resource patterns chosen by comparator. append merges another statement's value into
 * this one, and equalsPrefix, equalsAny and equalsPostfix compare type, property, comparator and
 * values. Comparator type 0, shown with the ANY text, yields an empty fragment.
 */
package vrts.search;

import java.text.MessageFormat;
import java.util.Vector;

public class SearchStatement {
    private SearchType type;
    private SearchProperty property;
    private Comparator comparator;
    /**
     * Parallel to strdisplay: index i holds the raw value used in queries, strdisplay the same
     * value in single quotes; append grows both together.
     */
    private Vector strvalue;
    private Vector strdisplay;
    private static final int NONE = 0;
    private static final int AND = 1;
    private static final int OR = 2;
    /**
     * Chooses the joiner put before each clause after the first: 1 gives and, 2 gives or, 0 none.
     * Being a field, a value set for one clause remains until a later branch changes it.
     */
    private int group;
    private static final int MAX_ADDITIONAL = 16;

    /**
     * Example: param name, comparator 1 (contains), values a and b give  and ("name" matches
     * ".*a.*" and "name" matches ".*b.*"). Branches run in sequence and later ones overwrite
     * clause, so their order decides which text wins.
     */
    public String getStatement() {
        String statement = " and (";
        for(int i = 0; i < strdisplay.size(); i++) {
            // A combination that no branch below handles leaves this empty, so only a joiner is
            // appended for that value.
            String clause = "";
            // flag properties are tested with a bitwise mask
            if(property.getType() == 4 && comparator.getType() == 5) {
                // For param f and value 8 this yields "f" & 8 != 8; these clauses are joined with
                // and, and continue skips the group logic below.
                String maskClause = (new StringBuffer("\"")).append(property.getParam()).append("\" & ").append(strvalue.elementAt(i)).append(" != ").append(strvalue.elementAt(i)).toString();
                if(i > 0)
                    statement = (new StringBuffer()).append(statement).append(" and ").toString();
                statement = (new StringBuffer()).append(statement).append(maskClause).toString();
                continue;
            }
            if(comparator.getType() == 1) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" matches \".*").append(strvalue.elementAt(i)).append(".*\"").toString();
                group = 1;
            }
            if(comparator.getType() == 5) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" != \"").append(strvalue.elementAt(i)).append('"').toString();
                group = 1;
            }
            // Same mask test with ==; values 2 and 4 give "f" & 2 == 2 or "f" & 4 == 4, so any one
            // matching bit satisfies the condition.
            if(property.getType() == 4 && comparator.getType() == 4) {
                String maskClause = (new StringBuffer("\"")).append(property.getParam()).append("\" & ").append(strvalue.elementAt(i)).append(" == ").append(strvalue.elementAt(i)).toString();
                if(i > 0)
                    statement = (new StringBuffer()).append(statement).append(" or ").toString();
                statement = (new StringBuffer()).append(statement).append(maskClause).toString();
                continue;
            }
            if(comparator.getType() == 2) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" matches \"").append(strvalue.elementAt(i)).append(".*\"").toString();
                group = 2;
            }
            if(comparator.getType() == 3) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" matches \".*").append(strvalue.elementAt(i)).append('"').toString();
                group = 2;
            }
            // For property type 0, IS becomes a whole-value matches test, so the value acts as a
            // pattern rather than being compared with ==.
            if(property.getType() == 0) {
                if(comparator.getType() == 4) {
                    clause = (new StringBuffer("\"")).append(property.getParam()).append("\" matches \"").append(strvalue.elementAt(i)).append('"').toString();
                    group = 2;
                }
            } else
            if(comparator.getType() == 4) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" == \"").append(strvalue.elementAt(i)).append('"').toString();
                group = 2;
            }
            if(comparator.getType() == 6) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" >= ").append(strvalue.elementAt(i)).toString();
                group = 2;
            }
            if(comparator.getType() == 7) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" <= ").append(strvalue.elementAt(i)).toString();
                group = 2;
            }
            if(comparator.getType() == 8) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" == ").append(strvalue.elementAt(i)).toString();
                group = 2;
            }
            // The boolean comparators ignore the value and set group 0, so no joiner is placed
            // between their clauses.
            if(comparator.getType() == 9) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" == true").toString();
                group = 0;
            }
            if(comparator.getType() == 10) {
                clause = (new StringBuffer("\"")).append(property.getParam()).append("\" == false").toString();
                group = 0;
            }
            // these properties carry a query template whose placeholder takes the clause
            if(property.getType() == 6 || property.getType() == 7 || property.getType() == 8) {
                StringBuffer buffer = new StringBuffer(property.getQuery());
                // indexOf returns -1 if the template lacks the placeholder and the delete then
                // throws, so the template must contain it. With template X(REPLACE_STATEMENT),
                // param p, comparator 8 and value 3, the result is X( and "p" == 3); comparator 0
                // leaves the clause empty and only removes the placeholder.
                int index = buffer.toString().indexOf("REPLACE_STATEMENT");
                buffer.delete(index, index + "REPLACE_STATEMENT".length());
                if(comparator.getType() != 0)
                    buffer.insert(index, (new StringBuffer(" and ")).append(clause).toString());
                else
                    buffer.insert(index, clause);
                clause = buffer.toString();
            }
            // Property type 9 replaces any clause built above with a test on the object type,
            // joining with or for IS and with and for IS NOT.
            if(property.getType() == 9) {
                if(comparator.getType() == 4) {
                    clause = (new StringBuffer("type \"")).append(strvalue.elementAt(i)).append('"').toString();
                    group = 2;
                }
                if(comparator.getType() == 5) {
                    clause = (new StringBuffer("type not \"")).append(strvalue.elementAt(i)).append('"').toString();
                    group = 1;
                }
            }
            if(i > 0)
                if(group == 1)
                    statement = (new StringBuffer()).append(statement).append(" and ").toString();
                else
                if(group == 2)
                    statement = (new StringBuffer()).append(statement).append(" or ").toString();
            statement = (new StringBuffer()).append(statement).append(clause).toString();
        }

        // Comparator 0 discards everything built above and returns an empty string instead of a
        // parenthesized fragment.
        if(comparator.getType() == 0)
            return "";
        else
            return (new StringBuffer()).append(statement).append(')').toString();
    }

    /**
     * Patterns get the type as {0} and the property as {1}; comparators 0, 9 and 10 take no
     * values, the others add the quoted values from {2} on. An unknown comparator yields an empty
     * string.
     */
    public String getDisplay() {
        String display = "";
        if(comparator.getType() == 0) {
            Object args[] = {
                type, property
            };
            display = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_ANY"), args);
        } else
        if(comparator.getType() == 9) {
            Object args[] = {
                type, property
            };
            display = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_TRUE"), args);
        } else
        if(comparator.getType() == 10) {
            Object args[] = {
                type, property
            };
            display = MessageFormat.format(SearchCommon.resource.getText("SearchStatement_FALSE"), args);
        } else
        if(comparator.getType() == 6)
            display = createDisplayString(type, property, strdisplay, "SearchStatement_GREATER");
        else
        if(comparator.getType() == 7)
            display = createDisplayString(type, property, strdisplay, "SearchStatement_LESS");
        else
        if(comparator.getType() == 8)
            display = createDisplayString(type, property, strdisplay, "SearchStatement_EQUAL");
        else
        if(comparator.getType() == 1)
            display = createDisplayString(type, property, strdisplay, "SearchStatement_CONTAINS");
        else
        if(comparator.getType() == 2)
            display = createDisplayString(type, property, strdisplay, "SearchStatement_STARTS_WITH");
        else
        if(comparator.getType() == 3)
            display = createDisplayString(type, property, strdisplay, "SearchStatement_ENDS_WITH");
        else
        if(comparator.getType() == 4)
            display = createDisplayString(type, property, strdisplay, "SearchStatement_IS");
        else
        if(comparator.getType() == 5)
            display = createDisplayString(type, property, strdisplay, "SearchStatement_IS_NOT");
        return display;
    }

    /**
     * With three values and key SearchStatement_IS, the pattern is looked up under
     * SearchStatement_IS_3 and formatted with type, property and the three values, so a key with
     * each count suffix from 2 to 16 must exist.
     */
    private final String createDisplayString(SearchType type, SearchProperty property, Vector values, String key) {
        String display = "";
        int count = values.size();
        Object args[] = new Object[count + 2];
        args[0] = type;
        args[1] = property;
        for(int i = 0; i < count; i++)
            args[i + 2] = values.elementAt(i);

        // several values use a resource key suffixed with their count
        if(count > 1)
            display = MessageFormat.format(SearchCommon.resource.getText((new StringBuffer()).append(key).append('_').append(count).toString()), args);
        else
            display = MessageFormat.format(SearchCommon.resource.getText(key), args);
        return display;
    }

    /**
     * Takes only the first value of the other statement and ignores its type, property and
     * comparator, so callers check compatibility first. The size check runs before adding, so a
     * statement holds at most 16 values.
     */
    public void append(SearchStatement statement) throws ArrayIndexOutOfBoundsException {
        if(strvalue.size() < 16) {
            strvalue.add(statement.strvalue.elementAt(0));
            strdisplay.add(statement.strdisplay.elementAt(0));
        } else {
            throw new ArrayIndexOutOfBoundsException("Only 16 elements can be specified");
        }
    }

    public boolean equalsPrefix(SearchStatement statement) {
        if(statement == null)
            return false;
        // Operator precedence groups this as three alternatives: both comparators are boolean (9
        // or 10) regardless of type and property; or either is 0 with equal type and property; or
        // type, property and comparator all equal.
        if((comparator.getType() == 9 || comparator.getType() == 10) && (statement.comparator.getType() == 9 || statement.comparator.getType() == 10) || (comparator.getType() == 0 || statement.comparator.getType() == 0) && type.equals(statement.type) && property.equals(statement.property) || type.equals(statement.type) && property.equals(statement.property) && comparator.equals(statement.comparator))
            return true;
        else
            return false;
    }

    public boolean equalsAny(SearchStatement statement) {
        if(statement == null)
            return false;
        if((comparator.getType() == 0 || statement.comparator.getType() == 0) && type.equals(statement.type) && property.equals(statement.property))
            return true;
        else
            return false;
    }

    /**
     * True if any raw value of this statement also appears among the other's raw values, compared
     * with String.equals.
     */
    public boolean equalsPostfix(SearchStatement statement) {
        if(statement == null)
            return false;
        for(int i = 0; i < strvalue.size(); i++) {
            String value = (String)strvalue.elementAt(i);
            if(statement.strvalue.contains(value))
                return true;
        }

        return false;
    }

    /**
     * Overloads rather than overrides Object.equals, so collections still compare statements by
     * identity; here two statements count as equal when their rendered display text matches.
     */
    public boolean equals(SearchStatement statement) {
        if(statement == null)
            return false;
        if(getDisplay().equals(statement.getDisplay()))
            return true;
        else
            return false;
    }

    public String toString() {
        return getDisplay();
    }

    private final void initFields() {
        group = 0;
    }

    public SearchStatement(SearchType type, SearchProperty property, Comparator comparator, String value) {
        this(type, property, comparator, value, value);
    }

    public SearchStatement(SearchType type, SearchProperty property, Comparator comparator, String value, String display) {
        initFields();
        strvalue = new Vector();
        strdisplay = new Vector();
        this.type = type;
        this.property = property;
        this.comparator = comparator;
        strvalue.add(value);
        // For display abc this stores 'abc'; the quotes appear in getDisplay output but not in
        // getStatement.
        strdisplay.add((new StringBuffer("'")).append(display).append('\'').toString());
    }
}
