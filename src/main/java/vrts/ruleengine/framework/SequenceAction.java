package vrts.ruleengine.framework;

import vrts.ruleengine.model.Action;
import vrts.ruleengine.model.Encodable;
import vrts.ruleengine.model.Encoding;
import vrts.ruleengine.utility.Validate;

/************************************************************************
 * The SequenceAction class is a subclass of Action. A SequenceAction is
 * an ordered sequence of zero or more Actions.
 *
 ***********************************************************************/
public final class SequenceAction extends Action
{
    //
    //  Construction and destruction
    //


    /************************************************************************
     * Construction an empty sequence.
     ***********************************************************************/
    public SequenceAction()
    {
        //  Default construction 
        actions_ = new ActionVector();
    }

    /************************************************************************
     * Construction a sequence of two nonempty actions.
     *
     * @param l    The first action in the sequence.
     * @param r    The second action in the sequence.
     ***********************************************************************/
    public SequenceAction(Action l, Action r)
    {
        Validate.ASSERT(l != null);
        Validate.ASSERT(r != null);

        actions_ = new ActionVector();

        // Operands that are SequenceActions are flattened into this list instead of nested, and
        // their order is kept. For example, (a, b) with (c, d) gives a, b, c, d.
        if (l instanceof SequenceAction)
        {
            SequenceAction lhs = (SequenceAction)l;
            if (r instanceof SequenceAction)
            {
                SequenceAction rhs = (SequenceAction)r;
                
                // reserve only sizes the storage. append clones each action, so l and r stay owned
                // by the caller.
                actions_.reserve(lhs.actionCount() + rhs.actionCount());
                actions_.append(lhs.actions_);
                actions_.append(rhs.actions_);
            }
            else
            {
                actions_.reserve(lhs.actionCount() + 1);
                actions_.append(lhs.actions_);
                actions_.append(r);
            }
        }
        else
        {
            if (r instanceof SequenceAction)
            {
                SequenceAction rhs = (SequenceAction)r;
                actions_.reserve(1 + rhs.actionCount() + 1);
                actions_.append(l);
                actions_.append(rhs.actions_);
            }
            else
            {
                actions_.reserve(2);
                actions_.append(l);
                actions_.append(r);
            }
        }
    }

    /**
     * Copy construction, deep copy.<p>
     * 
     * @param b the object to be copied.<p>
     *
     * @see #cloneAction()
     */
    public SequenceAction(SequenceAction b)
    {
        Validate.ASSERT(b != null);
        // ActionVector.clone clones each action, so the copy shares no actions with b.
        actions_ = (ActionVector)b.actions_.clone();
    }



    //
    //  Public Methods 
    //

    /************************************************************************
     * Appends an action to the end of the sequence of actions to be
     * performed. If appending a SequenceAction to a SequenceAction then
     * rather than the SequenceAction itself, each of the SequenceAction's
     * child Action will be appended in it's place somewhat `inline'. That
     * is we will flatten out trees of SequenceActions to avoid speical cases.
     *
     * @param action    The action to append.
     * @return the SequenceAction for fluent coding
     ***********************************************************************/
    public SequenceAction appendAction(Action action)
    {
        Validate.ASSERT(action != null);

        // Only the argument's children are cloned in. Appending a sequence to itself doubles it
        // once, because ActionVector.append reads the size before it loops.
        if (action instanceof SequenceAction)
        {
            SequenceAction seq = (SequenceAction)action;
            actions_.append(seq.actions_);
        }
        else
        {
            actions_.append(action);
        }

        return this;
    }

    /************************************************************************
     * @return The number of actions in the the sequence of actions.
     ***********************************************************************/
    public final int actionCount()
    {
        return actions_.size();
    }


    /************************************************************************
     * Retrieve an action from the sequence of actions.
     *
     * @param i   The 0 based index of the action to retrieve.
     *
     * @return The requested action.
     ***********************************************************************/
    public Action actionAt(int i)
    {
        // A negative i is rejected by ActionVector.elementAt.
        Validate.ASSERT(i < actionCount());
        return actions_.elementAt(i);
    }


    //
    //  Action interface.
    //

    public Action cloneAction()
    {
        return new SequenceAction(this);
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
        actions_.purge();

        //
        //  Decode constituent actions.
        //
        Encoding childEncoding = encoding.getChild(ACTION);
        // Children are read in order, from the first ACTION child until getNextChild returns null.
        // Their order is the order of execution. They are attached without cloning because nothing
        // else holds them.
        while (childEncoding != null)
        {
            Encodable child = create(childEncoding);
            // A child that is not an Action aborts the decode. The actions read before it stay in
            // the sequence.
            if (child instanceof Action == false)
            {
                throw new EncodingX("SequenceAction::decode(): action expected");
            }
            actions_.attach((Action)child);
            childEncoding = encoding.getNextChild();
        }

        //
        //  There should be at least one action.
        //
        if (actions_.size() == 0) 
        {
            // An empty sequence can be built and encoded, but decoding needs at least one ACTION
            // child.
            throw new EncodingX("SequenceAction::decode(): at least one action required");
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
        //  Encode constituent actions.
        //
        int end = actions_.size();
        // Each action goes into its own ACTION child, in sequence order, and decode restores that
        // order.
        for (int i=0; i<end; ++i)
        {
            Encoding actionEncoding = encoding.createChild(ACTION);
            actions_.elementAt(i).encode(actionEncoding);
        }
    }

    public String classId()
    {
        return CLASSID;
    }


    //
    //  Data Members
    //

    private ActionVector actions_;

    /**
     * Child key shared by encode and decode. Data already stored under it is unreadable if it
     * changes.
     */
    static final String ACTION = "ACTION";

    public static final String CLASSID  = "5C3DEB1D9479477ABD7F225632449D21";
}
