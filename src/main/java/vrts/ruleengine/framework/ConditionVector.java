/*
 * Keeps an ordered list of Condition objects in a Vector, in the same way as the action list.
 * append stores clones so the list owns its entries, and attach stores the given object without
 * copying. clone copies the list element by element through append.
 */
package vrts.ruleengine.framework;

import java.util.Vector;

import vrts.ruleengine.model.Condition;
import vrts.ruleengine.utility.Validate;

public final class ConditionVector  
{
    //
    //  Construction
    //

    public ConditionVector()
    {
        //
        //  default construction
        //
        conditions_ = new Vector();
    }

    //
    //  Public Methods 
    //

    public int size()
    {
        return conditions_.size();
    }

    public Condition elementAt(int i)
    {
        Validate.ASSERT(i >= 0);
        Validate.ASSERT(i < conditions_.size());

        return (Condition)conditions_.elementAt(i);        
    }

    public ConditionVector append(Condition condition)
    {
        Validate.ASSERT(condition != null);

        conditions_.add(condition.cloneCondition());
        return this;
    }


    public ConditionVector append(ConditionVector conditions)
    {
        Validate.ASSERT(conditions != null);

        // Grows once to the combined size before the loop, so adding n conditions does not resize
        // the Vector repeatedly.
        conditions_.ensureCapacity(conditions_.size() + conditions.size());

        int end = conditions.size();
        for (int i=0; i<end; ++i)
            conditions_.add(conditions.elementAt(i).cloneCondition());

        return this;
    }

    public ConditionVector attach(Condition condition)
    {
        Validate.ASSERT(condition != null);

        // Holds the caller's object itself; AndCondition.decode uses this for conditions it has
        // just created.
        conditions_.add(condition);
        return this;
    }

    public void purge()
    {
        conditions_.clear();
    }

    public void reserve(int n)
    {
        Validate.ASSERT(n >= 0);
        conditions_.ensureCapacity(n);
    }

    public Object clone()
    {
        ConditionVector conditions = new ConditionVector();
        // Appending this list to an empty one clones every condition, giving a deep copy.
        conditions.append(this);

        return conditions;        
    }

    //
    //  Data Members
    //

    private Vector conditions_;
}
