/*
 * Keeps an ordered list of Action objects in a Vector. append stores clones so the list owns its
 * own copies, while attach stores the given object as is. clone rebuilds the list through append,
 * so a copy shares no Action with its source.
 */
package vrts.ruleengine.framework;

import java.util.Vector;

import vrts.ruleengine.model.Action;
import vrts.ruleengine.utility.Validate;

public final class ActionVector implements Cloneable
{
    //
    //  Construction
    //

    public ActionVector()
    {
        //
        //  default construction
        //
        actions_ = new Vector();
    }

    //
    //  Public Methods 
    //

    public int size()
    {
        return actions_.size();
    }

    public Action elementAt(int i)
    {
        Validate.ASSERT(i >= 0);
        Validate.ASSERT(i < actions_.size());

        return (Action)actions_.elementAt(i);        
    }

    public ActionVector append(Action action)
    {
        Validate.ASSERT(action != null);

        // Stores a clone, so later changes to the caller's action do not reach this list.
        actions_.add(action.cloneAction());
        return this;
    }

    public ActionVector append(ActionVector actions)
    {
        Validate.ASSERT(actions != null);

        actions_.ensureCapacity(actions_.size() + actions.size());

        int end = actions.size();
        for (int i=0; i<end; ++i)
            actions_.add(actions.elementAt(i).cloneAction());

        return this;
    }

    public ActionVector attach(Action action)
    {
        Validate.ASSERT(action != null);

        // No clone is made: the list holds the caller's own object, as SequenceAction.decode does
        // with actions it has just created.
        actions_.add(action);
        return this;
    }

    public void purge()
    {
        actions_.clear();
    }

    public void reserve(int n)
    {
        Validate.ASSERT(n >= 0);
        actions_.ensureCapacity(n);
    }

    public Object clone()
    {
        ActionVector actions = new ActionVector();
        actions.append(this);

        return actions;        
    }

    //
    //  Data Members
    //

    private Vector actions_;
}
