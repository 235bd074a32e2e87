package vrts.ruleengine.framework;

import vrts.ruleengine.model.Condition;
import vrts.ruleengine.model.Encodable;
import vrts.ruleengine.model.Encoding;
import vrts.ruleengine.utility.Validate;

/************************************************************************
 * The AndCondition class represents a boolean 'and' of zero or more
 * constituent conditions. It is true if all constituent conditions are 
 * true.<p>
 *
 ***********************************************************************/
public final class AndCondition extends Condition
{
    //
    //  Construction
    //


    /************************************************************************
     * Construct an empty condition. The constituent conditions can be
     * added with the appendWithAnd() function later.
     ***********************************************************************/
    public AndCondition()
    {
        //  Default construction 
        conditions_ = new ConditionVector();
    }


    /************************************************************************
     * Construction a condition from two constituent conditions.
     *
     * @param c1      A Condition which may be an AndCondition
     * @param c2      Another Condition which may be an AndCondition
     *
     ***********************************************************************/
    public AndCondition(Condition c1, Condition c2)
    {
        Validate.ASSERT(c1 != null);
        Validate.ASSERT(c2 != null);

        conditions_ = new ConditionVector();

        // Constituents that are AndConditions are flattened into this list instead of nested. For
        // example, (a and b) with (c and d) gives four conditions a, b, c, d, in that order.
        if (c1 instanceof AndCondition)
        {
            AndCondition lhs = (AndCondition)c1;
            if (c2 instanceof AndCondition)
            {
                AndCondition rhs = (AndCondition)c2;
                
                // reserve only sizes the storage. append clones each condition, so c1 and c2 stay
                // owned by the caller.
                conditions_.reserve(lhs.conditionCount() + rhs.conditionCount());
                conditions_.append(lhs.conditions_);
                conditions_.append(rhs.conditions_);
            }
            else
            {
                conditions_.reserve(lhs.conditionCount() + 1);

                conditions_.append(lhs.conditions_);
                conditions_.append(c2);
            }
        }
        else
        {
            if (c2 instanceof AndCondition)
            {
                AndCondition rhs = (AndCondition)c2;
                
                conditions_.reserve(1 + rhs.conditionCount() + 1);

                conditions_.append(c1);
                conditions_.append(rhs.conditions_);
            }
            else
            {
                conditions_.reserve(2);

                conditions_.append(c1);
                conditions_.append(c2);
            }
        }
    }


    /**
     * Copy construction, deep copy.<p>
     * 
     * @param b the object to be copied.<p>
     *
     * @see #cloneCondition()
     */
    public AndCondition(AndCondition b)
    {
        Validate.ASSERT(b != null);
        // ConditionVector.clone clones each constituent, so the copy shares no conditions with b.
        conditions_ = (ConditionVector)b.conditions_.clone();
    }



    //
    //  Public Methods 
    //

    /************************************************************************
     * Appends a condition to the list of conditions which are 'and'ed.
     *
     * @param condition       The condition to append.
     *
     * @return The AndCondition for fluent coding.
     *
     * If appending a condition that is an AndCondition, then rather than 
     * the AndCondition itself, each of that condition's child conditions
     * will be appended somewhat `inline'. That is we will flatten out trees of
     *  AndConditions to avoid speical cases.
     ***********************************************************************/
    public AndCondition appendWithAnd(Condition condition)
    {
        Validate.ASSERT(condition != null);

        // Only the argument's children are cloned in. Appending an AndCondition to itself doubles
        // its list once, because ConditionVector.append reads the size before it loops.
        if (condition instanceof AndCondition)
        {
            AndCondition and = (AndCondition)condition;
            conditions_.append(and.conditions_);
        }
        else
        {
            conditions_.append(condition);
        }

        return this;
    }

    /************************************************************************
     * @return The number of constituent conditions.
     ***********************************************************************/
    public int conditionCount()
    {
        return conditions_.size();
    }

    /************************************************************************
     * Retrieve the i'th condition in the list of 'and'ed conditions. The
     * index must be in the range 0 <= i < conditionCount().
     *
     * @param i   Index of condition to retrieve.
     *
     * @return The requested condition.
     ***********************************************************************/
    public Condition conditionAt(int i)
    {
        // A negative i is rejected by ConditionVector.elementAt.
        Validate.ASSERT(i < conditionCount());
        return conditions_.elementAt(i);
    }


    //
    //  Condition interface
    //

    public Condition cloneCondition()
    {
        return new AndCondition(this);
    }



    //
    //  Encodable Interface
    //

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
        //  Clear anything we already have.
        //
        conditions_.purge();

        //
        //  Decode constituent conditions.
        //
        Encoding childEncoding = encoding.getChild(CONDITION);
        // Children are read in order, from the first CONDITION child until getNextChild returns
        // null. Decoded children are attached without cloning because nothing else holds them.
        while (childEncoding != null)
        {
            Encodable child = create(childEncoding);
            // A child that is not a Condition aborts the decode. The conditions read before it
            // stay in the list.
            if (child instanceof Condition == false)
            {
                throw new EncodingX("AndCondition::decode(): condition expected");
            }
            conditions_.attach((Condition)child);
            childEncoding = encoding.getNextChild();
        }

        //
        //  There should be at least one condition.
        //
        if (conditions_.size() == 0) 
        {
            // An empty AndCondition can be built and encoded, but decoding needs at least one
            // CONDITION child.
            throw new EncodingX("AndCondition::decode(): at least one condition required");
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
        //  Mark our class.
        //

        encoding.setClassInfo(this);

        //  
        //  Encode constituent conditions.
        //
        int end = conditions_.size();
        // Each constituent goes into its own CONDITION child, in list order. decode reads them
        // back in that order.
        for (int i=0; i<end; ++i)
        {
            Encoding conditionEncoding = encoding.createChild(CONDITION);
            conditions_.elementAt(i).encode(conditionEncoding);
        }
    }

    public String classId()
    {
        return CLASSID;
    }


    
    //
    //  Data Members
    //

    private ConditionVector conditions_;

    /**
     * Child key shared by encode and decode. Data already stored under it is unreadable if it
     * changes.
     */
    static final String CONDITION = "CONDITION";

    /**
     * Returned by classId(). Keep it unchanged.
     */
    public static final String CLASSID = "155E2191BB4011D48295006008CD3566"; 
}
