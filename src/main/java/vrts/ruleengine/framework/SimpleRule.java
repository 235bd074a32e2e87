package vrts.ruleengine.framework;

import vrts.ruleengine.model.Action;
import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Encodable;
import vrts.ruleengine.model.Encoding;
import vrts.ruleengine.model.Rule;
import vrts.ruleengine.utility.Validate;

/***********************************************************************
 *  
 *  The SimpleRule represents a conditional action. If the condition
 *  is satisfied, the action is performed.
 *
 *  A SimpleRule that has no condition is not considered to be in a valid 
 *  state.
 *
 ***********************************************************************/

public class SimpleRule extends Rule 
{
    //
    //  Construction and destruction
    //

    /**
     * Construct an unsatisfactory instance. It has no action and no
     * condition.<p>
     * 
     * No parameters taken.<p>
     *
     * @see #condition()
     * @see #action()
     */
    public SimpleRule()
    {
        // Default Construction. 
    }

    /**
     * Construct a rule with just a condition. It has no action.<p>
     * A copy of the condition will be cloned, and retained.
     * 
     * @param condition the condition for the rule.<p>
     *
     * @see #condition()
     * @see #action()
     */
    public SimpleRule(Condition condition)
    {
        // Only a clone is kept, so later changes to the caller's condition do not affect this
        // rule.
        Validate.ASSERT(condition != null);
        condition_ = condition.cloneCondition();
    }

    /**
     * Construct a rule with a condition and an action.<p>
     * A copy of the condition and action will be cloned, and retained.
     * 
     * @param condition the condition for the rule.<p>
     * @param action the action for the rule.<p>
     *
     * @see #condition()
     * @see #action()
     */
    public SimpleRule(Condition condition, Action action)
    {
        Validate.ASSERT(condition != null);
        Validate.ASSERT(action != null);

        condition_ = condition.cloneCondition();
        action_ = action.cloneAction();
    }

    /**
     * Copy construction, deep copy.<p>
     * 
     * @param src the object to be copied.<p>
     *
     * @see #cloneRule()
     */
    public SimpleRule(SimpleRule src)
    {
        // Each part is cloned only when present. A copy of a rule without a condition or action
        // keeps that part null.
        super(src);

        if (src.condition_ != null)
            condition_ = src.condition_.cloneCondition();

        if (src.action_ != null)
            action_ = src.action_.cloneAction();
    }



    //
    //  Public Methods
    //


    /**
     * Determine whether this rule has a meaningful condition.<p>
     * 
     * No parameters taken.
     *
     * @see #condition()
     */
    public final boolean hasCondition()
    {
        return (condition_ != null);
    }


    /**
     * Attach this rule to a condition. We retain our own version of the
     * condition. It is cloned.<p>
     * 
     * The condition may be null.<p>
     *
     * @return This object, for fluent coding.
     *
     * @see #hasCondition()
     */
    public final SimpleRule condition(Condition condition)
    {
        // The field is cleared first so that passing null removes the current condition.
        condition_ = null;
        if (condition != null)
            condition_ = condition.cloneCondition();

        return this;
    }


    /**
     * Return the condition for this rule.
     * 
     * @return The condition for this rule. May be null.
     *
     * @see #hasCondition()
     */
    public final Condition condition()
    {
        // This returns the rule's own object, not a copy. Changes made through it change this
        // rule.
        return condition_;
    }


    /**
     * Determine whether this rule has an action. A rule without an
     * action is still considered valid.<p>
     * 
     * No parameters taken.
     *
     * @see #action()
     */
    public final boolean hasAction()
    {
        return (action_ != null);
    }


    /**
     * Attach an action to this rule. We retain our own version of the
     * action. It is cloned.<p>
     * 
     * The action may be null.<p>
     *
     * @return This object, for fluent coding.
     *
     * @see #hasAction()
     */
    public final SimpleRule action(Action action)
    {
        // The field is cleared first so that passing null removes the current action.
        action_ = null;
        if (action != null)
            action_ = action.cloneAction();

        return this;
    }


    /**
     * Return the action for this rule.
     * 
     * @return The action for this rule. May be null.
     *
     * @see #hasAction()
     */
    public final Action action()
    {
        // This returns the rule's own object, not a copy. Changes made through it change this
        // rule.
        return action_;
    }


    public boolean isValid()
    {
        // A rule without a condition is never valid, whatever the base class reports. A missing
        // action is allowed.
        return super.isValid() && hasCondition();
    }

    public Rule cloneRule()
    {
        return new SimpleRule(this);
    }

    public String classId()
    {
        return CLASSID;
    }

    /** 
     * Decode ourself from an Encoding.
     *
     * @param encoding  Where to decode from.
     * 
     * @see #encode()
     */
    public void decode(Encoding encoding)
    throws EncodingX
    {
        Validate.ASSERT(encoding != null);

        //  
        //  Decode super stuff.
        //
        super.decode(encoding);

        //  
        //  Decode the condition.
        //
        condition_ = null;
        // condition_ is reset before reading, so a missing CONDITION child leaves it null instead
        // of keeping an old value. Only the first CONDITION child is read.
        Encoding childEncoding = encoding.getChild(CONDITION);
        if (childEncoding != null)
        {
            Encodable child = create(childEncoding);
            // When this throws, condition_ is already null and action_ still holds its previous
            // value.
            if (child instanceof Condition == false)
            {
                throw new EncodingX("Rule::decode(): condition expected");
            }
            condition_ = (Condition)child;
        }

        //  
        //  Decode the action.
        //
        action_ = null;
        // The action follows the same pattern. A rule decoded without an ACTION child has no
        // action, which isValid accepts.
        childEncoding = encoding.getChild(ACTION);
        if (childEncoding != null)
        {
            Encodable child = create(childEncoding);
            if (child instanceof Action == false)
            {
                throw new EncodingX("Rule::decode(): action expected");
            }
            action_ = (Action)child;
        }
    }

    /** 
     * Encode ourself into an Encoding.
     *
     * @param encoding  Where to encode into.
     * 
     * @see #decode()
     */
    public void encode(Encoding encoding)
    throws EncodingX    
    {
        Validate.ASSERT(encoding != null);

        //  
        //  Encode super stuff.
        //
        super.encode(encoding);

        //  
        //  Encode the condition.
        //
        if (hasCondition())
        {
            // Absent parts are left out of the encoding, and decode reads them back as null.
            Encoding childEncoding = encoding.createChild(CONDITION);
            condition_.encode(childEncoding);
        }

        //  
        //  Encode the action.
        //
        if (hasAction())
        {
            Encoding childEncoding = encoding.createChild(ACTION);
            action_.encode(childEncoding);
        }
    }


    //
    //  Data Members
    //

    private Condition condition_;
    private Action action_;

    public static final String CLASSID = "85D089C1C61711D48299006008CD3566"; 

    /**
     * Child keys shared by encode and decode. Data already stored under them is unreadable if they
     * change.
     */
    static final String ACTION  = "ACTION";
    static final String CONDITION = "CONDITION";
}
