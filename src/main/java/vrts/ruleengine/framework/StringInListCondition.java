/*
 * Holds a list of strings and a case-sensitivity flag for list-membership conditions, and moves
 * both to and from an Encoding. The list is filled by the constructors, list(Vector), append or
 * decode. encode writes it back as one LIST_MEMBER child per entry, with the entry's text under
 * VALUE.
 */
package vrts.ruleengine.framework;

import java.util.Collections;
import java.util.Vector;

import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Encoding;
import vrts.ruleengine.utility.Validate;

/**
 * Abstract base condition class for testing whether a string is a member of a
 * given list of strings.
 */
public abstract class StringInListCondition extends Condition {

    protected StringInListCondition() {

        caseSensitive(false);
    }

    protected StringInListCondition(
        StringInListCondition copy) {

        // Copies the other condition's entries into this object's own Vector, so later edits to
        // either list leave the other alone.
        list(copy.list_);
        caseSensitive_ = copy.caseSensitive_;
    }

    protected StringInListCondition(
        boolean caseSensitive) {

        caseSensitive(caseSensitive);
    }

    protected StringInListCondition(
        Vector lst) {

        list(lst);
        caseSensitive(false);
    }

    protected StringInListCondition(
        Vector lst,
        boolean caseSensitive) {

        list(lst);
        caseSensitive(caseSensitive);
    }

    public final StringInListCondition list(
        Vector list) {

        Validate.ASSERT(list != null);

        // Collections.copy needs the target to be at least as long as the source. setSize grows or
        // truncates list_ to exactly that length, so no entries from a longer earlier list remain.
        list_.setSize(list.size());
        Collections.copy(list_, list);

        return this;
    }

    /**
     * Returns the internal Vector itself, so changes made through it alter this condition.
     */
    public final Vector list() {

        return list_;
    }

    public final StringInListCondition caseSensitive(
        boolean caseSensitive) {

        caseSensitive_ = caseSensitive;

        return this;
    }

    public final boolean caseSensitive() {

        return caseSensitive_;
    }

    public final StringInListCondition clear() {

        list_.clear();

        return this;
    }

    public final StringInListCondition append(
        String string) {

        list_.add(string);

        return this;
    }

    public void decode(
        Encoding encoding)
      throws EncodingX {

        Validate.ASSERT(encoding != null);

        // Existing entries are dropped, so decoding replaces the list rather than extending it. If
        // a member lacks a value, the entries read before it stay in place.
        clear();

        String caseSensitive;
        if ((caseSensitive = encoding.getString(CASESENSITIVE)) == null)
            throw new EncodingX("decode: missing case sensitive flag");

        // Only the exact text "true" turns case sensitivity on; any other value turns it off.
        caseSensitive_ = VAL_TRUE.equals(caseSensitive);

        Encoding child;
        for (child = encoding.getChild(LISTMEMBER);
            child != null;
            child = encoding.getNextChild()) {

            String listItem;
            if ((listItem = child.getString(VALUE)) == null)
                throw new EncodingX("decode: list member missing value");
            list_.add(listItem);
        }
    }

    public void encode(
        Encoding encoding)
      throws EncodingX {

        Validate.ASSERT(encoding != null);

        encoding.setClassInfo(this).
            setString(
                CASESENSITIVE,
                caseSensitive_ ? VAL_TRUE : VAL_FALSE);

        int size = list_.size();

        for (int i = 0; i < size; i++) {

            Encoding child = encoding.createChild(LISTMEMBER);
            Validate.ASSERT(child != null);
            // append accepts any reference, so each entry is checked here before toString is
            // called on it.
            Validate.ASSERT(list_.elementAt(i) != null);
            child.setString(VALUE, list_.elementAt(i).toString());
        }
    }

    private Vector list_ = new Vector();

    private boolean caseSensitive_;

    static final String CASESENSITIVE = "CASE_SENSITIVE";

    static final String VAL_TRUE = "true";

    static final String VAL_FALSE = "false";

    static final String LISTMEMBER = "LIST_MEMBER";

    static final String VALUE = "VALUE";
}
