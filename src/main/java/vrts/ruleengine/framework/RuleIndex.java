package vrts.ruleengine.framework;

import java.util.Vector;

import vrts.ruleengine.model.Encodable;
import vrts.ruleengine.model.Encoding;
import vrts.ruleengine.model.RuleFlags;
import vrts.ruleengine.utility.Validate;

/**
 * The RuleIndex class encapsulates an index of rule ids, names and flags.
 */

public final class RuleIndex extends Encodable
{
    //
    //  Construction/Destruction
    //

    public RuleIndex()
    {
        // Entries keep their insertion order. Because update replaces any entry with the same id,
        // each id appears at most once when entries are added through update.
        entries_ = new Vector();
    }


    //
    //  Public Methods 
    //

    public static final class Entry
    {
        /**
         * These fields are public. Writing them directly skips the null checks in the setters, and
         * encode asserts that name_ and flags_ are non-null.
         */
        public int id_;
        public String name_;
        public RuleFlags flags_;

        public Entry()
        {
            id_ = 0;
            // An empty name and default flags, so name() and flags() do not fail on a fresh entry.
            name_ = new String();
            flags_ = new RuleFlags();
        }

        public Entry(int id, String name, RuleFlags flags)
        {
            id_ = id;
            // name is stored without a null check, unlike name(String). flags is copied, so the
            // caller's RuleFlags object is not shared.
            name_ = name;
            flags_ = new RuleFlags(flags);
        }

        /************************************************************************
         * Obtain the id of the rule.
         * @return The id.
         ***********************************************************************/
        public int id()
        {
            return id_;
        }

        /************************************************************************
         * Set the id of a rule.
         * @return The entry for fluent coding.
         ***********************************************************************/
        public Entry id(int id)
        {
            id_ = id;
            return this;
        }

        /************************************************************************
         * Obtain the name of the rule.
         * @return The name.
         ***********************************************************************/
        public String name()
        {
            Validate.ASSERT(name_ != null);
            return name_;
        }

        /************************************************************************
         * Set the name of a rule.
         * @return The entry for fluent coding.
         ***********************************************************************/
        public Entry name(String name)
        {
            Validate.ASSERT(name != null);
            name_ = name;
            return this;
        }

        /************************************************************************
         * Obtain the flags for a rule.
         * @return The rule flags.
         ***********************************************************************/
        public RuleFlags flags()
        {
            Validate.ASSERT(flags_ != null);
            return flags_;
        }

        /************************************************************************
         * Set the flags for a rule.
         * @return The entry for fluent coding.
         ***********************************************************************/
        public Entry flags(RuleFlags flags)
        {
            Validate.ASSERT(flags != null);
            flags_ = new RuleFlags(flags);
            return this;
        }

        /**
         * Only id_ is compared. Two entries with the same id but different names or flags count as
         * equal.
         */
        public boolean equals(Object other)
        {
            if (other == null || other instanceof Entry == false)
            {
                return false;
            }
            else 
            {
                Entry that = (Entry)other;
                return that.id_ == id_;        
            }
        }
    }

    /************************************************************************
     * Update an rule in the index. If there is no such rule, the index
     * will grow to add it.
     * @param id       The id of the rule.
     * @param name     The name of the rule.
     * @param flags    The flags for the rule.
     ***********************************************************************/
    public void update(int id, String name, RuleFlags flags)
    {
        // indexOf matches by id only, through Entry.equals. An existing entry is replaced whole
        // and keeps its position. For example, update(7, "b", f) on [(3, ...), (7, "a", ...)]
        // replaces position 1.
        Entry entry = new Entry(id, name, flags);

        int index = entries_.indexOf(entry);
        if (index >= 0) entries_.setElementAt(entry, index);
        else entries_.add(entry);
    }

    /************************************************************************
     * @return The ith rule index entry.
     * @param i The 0 based index of the entry to obtain.
     ***********************************************************************/
    public Entry elementAt(int i)
    {
        // i must be in 0 <= i < size(); Vector throws otherwise.
        return (Entry)entries_.elementAt(i);
    }

    /************************************************************************
     * @return The size of the index.
     ***********************************************************************/
    public int size()
    {
        return entries_.size();
    }

    /************************************************************************
     * @return The index as an array.
     ***********************************************************************/
    public Entry[] toArray()
    {
        // The array is new, but the Entry objects are the ones held by the index. Changing one
        // changes the index.
        return (Entry[])entries_.toArray(new Entry[size()]);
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
        //  This wipes everything we have.
        //
        entries_.clear();

        //  
        //  Decode the child entries.
        //
        Encoding entry = encoding.getChild(INDEXENTRY);
        // Decoding goes through update. A later entry with a duplicate id replaces the earlier one
        // in place, so the result can be shorter than the encoded list.
        while (entry != null)
        {
            String name = entry.getString(NAME);
            // A missing NAME becomes an empty string and a missing ID becomes 0, so entries
            // without an ID collapse into one.
            if (name == null) name = new String();
            Integer id = entry.getInt(ID);
            if (id == null) id = new Integer(0);
            RuleFlags flags = new RuleFlags();
            // Flags are read from the entry's own encoding, alongside ID and NAME, just as encode
            // writes them.
            flags.decode(entry);

            update(id.intValue(), name, flags);

            //  try another one
            entry = encoding.getNextChild();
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

        // Encode the entries.

        int end = size();
        for (int i=0; i<end; ++i)
        {
            Entry entry = elementAt(i);
            Encoding entryEncoding = encoding.createChild(INDEXENTRY);

            Validate.ASSERT(entry.name_ != null);
            Validate.ASSERT(entry.flags_ != null);
            entryEncoding.setInt(ID, entry.id_);
            entryEncoding.setString(NAME, entry.name_);
            // RuleFlags writes into the same child encoding as ID and NAME, so its keys must
            // differ from those two.
            entry.flags_.encode(entryEncoding);
        }
    }

    public String classId()
    {
        return CLASSID;
    }


    //
    //  Data Members
    //

    private Vector entries_;

    /**
     * Keys shared by encode and decode. Changing them makes data already stored unreadable.
     */
    static final String INDEXENTRY = "INDEXENTRY";
    static final String NAME       = "NAME";
    static final String ID         = "ID";

    public static final String CLASSID  = "3A88D68CFA5B49C8A8D5C3476E2FF2CF";
}
