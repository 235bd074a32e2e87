/*
 * Adds a name and a set of RuleFlags to the persisted id and reads and writes all three in the
 * same Encoding element. An empty name is treated as absent.
 */
package vrts.ruleengine.model;

import vrts.ruleengine.framework.EncodingX;
import vrts.ruleengine.utility.Validate;

public abstract class Rule extends Persistable implements Cloneable {

    protected Rule() {

        name_ = "";
        flags_ = new RuleFlags();
    }

    protected Rule(Rule copy) {

        super(copy);
        name_ = copy.name_;
        // Builds a separate RuleFlags, so changing the copy's flags leaves the source rule
        // untouched.
        flags_ = new RuleFlags(copy.flags_);
    }

    public final Rule name(String name) {

        Validate.ASSERT(name != null);

        name_ = name;

        return this;
    }

    public final String name() {

        return name_;
    }

    public final RuleFlags flags() {

        return flags_;
    }

    public boolean isValid() {

        return name_.length() > 0;
    }

    public abstract Rule cloneRule();

    public void decode(Encoding encoding) throws EncodingX {

        Validate.ASSERT(encoding != null);

        super.decode(encoding);

        name_ = encoding.getString(Rule.NAME);
        if (name_ == null)
            name_ = "";

        flags_.decode(encoding);
    }

    public void encode(Encoding encoding) throws EncodingX {

        Validate.ASSERT(encoding != null);

        super.encode(encoding);

        // An empty name is left out of the encoding. decode turns a missing name back into "", so
        // a round trip keeps the value.
        if (name_ != null && name_.length() > 0)
            encoding.setString(NAME, name_);

        flags_.encode(encoding);
    }

    public Object clone() { return cloneRule(); }
    
    private String name_;

    private RuleFlags flags_;

    static final String NAME = "NAME";
}
