package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 *	Diskgroup
 */

public class VmDiskGroup extends VmDiskGroupAbs
{

//---------------------------------------------------------------
//	Constructors
//---------------------------------------------------------------

    public VmDiskGroup (IData iData)
    throws	InvalidTypeException
    {
        super (iData);
        // The super call must come first, so the wrapped data is stored before the type check
        // runs. Any IData that is not a disk group is then rejected, so every instance wraps a
        // disk group.
        if(!iData.isA(Codes.vrts_vxvm_diskgroup))
        {
            throw new InvalidTypeException();
        }
    }

//---------------------------------------------------------------
//	Query methods.
//---------------------------------------------------------------

    public String toString()
    {
        // A new String is built from getName(), so a null name throws NullPointerException here.
        return (new String(getName()));
    }

    /**
     *	Get the name.
     *	@return	Name of the disk group
     */

    public String getName()
    {
        return super.getName();
    }

    /**
     * The instance getters delegate to the static forms taking IData. Code holding only raw IData
     * then gets the same values and the same defaults.
     */
    public boolean getCurrent ()
    {
        return (getCurrent(getIData()));
    }

    /**
     *	Get the value of dgid.
     *	@return	Value of dgid
     */

    public String getDgid ()
    {
        // A missing dgid yields an empty string, never null.
        Property prop = getIData().getProperty("dgid");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (prop.getValue ().toString ());
        }
        return ("");
    }

    /**
     *	Get the value of freespace.
     *	@return	Value of freespace
     */

    public long getFreespace ()
    {
        return (getFreespace(getIData()));
    }

    /**
     *	Get the value of hasalert.
     *	@return	Value of hasalert
     */

    public boolean getHasalert ()
    {
        // A missing property gives false. A present value must be a Bool, or the cast throws
        // ClassCastException.
        Property prop = getIData().getProperty("hasalert");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Bool)prop.getValue ()).booleanValue ());
        }
        return (false);
    }

    /**
     *	Get the value of imported.
     *	@return	Value of imported
     */

    public boolean getImported ()
    {
        return (getImported(getIData()));
    }

    /**
     *	Get the value of numdisks.
     *	@return	Value of numdisks
     */

    public int getNumdisks ()
    {
        return (getNumdisks(getIData()));
    }

    /**
     *	Get the value of numvolumes.
     *	@return	Value of numvolumes
     */

    public int getNumvolumes ()
    {
        return (getNumvolumes(getIData()));
    }

    /**
     *	Get the value of relocated.
     *	@return	Value of relocated
     */

    public boolean getRelocated ()
    {
        Property prop = getIData().getProperty("relocated");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Bool)prop.getValue ()).booleanValue ());
        }
        return (false);
    }

    /**
     *	Get the value of sanflag.
     *	@return	Value of sanflag
     */

    public boolean getSanflag ()
    {
        Property prop = getIData().getProperty("sanflag");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Bool)prop.getValue ()).booleanValue ());
        }
        return (false);
    }

    /**
     *	Get the value of shared.
     *	@return	Value of shared
     */

    public boolean getShared ()
    {
        return (getShared(getIData()));
    }

    /**
     *	Get the value of disabled.
     *	@return	Value of disabled
     */

    public boolean getDisabled ()
    {
        return (getDisabled(getIData()));
    }

    /**
     *	Get the value of dgversion.
     *	@return	Value of dgversion
     */

    public int getDgversion ()
    {
        return (getDgversion(getIData()));
    }

    /**
     *	Get the value of size.
     *	@return	Value of size
     */

    public long getSize ()
    {
        return (getSize(getIData()));
    }

    /**
     *	Get the value of bits.
     *	@return	Value of bits
     */

    public long getBits ()
    {
        // The result is a set of flags to test against the BITS_ constants below with bitwise AND.
        return (getBits(getIData()));
    }

    /**
     *	Get the value of current.
     *	@return	Value of current
     */

    public static boolean getCurrent (IData iData)
    {
        // The static helpers return a fixed default when the property is absent. A present value
        // is cast to the expected type, so a value of another type throws ClassCastException.
        Property prop = iData.getProperty("current");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Bool)prop.getValue ()).booleanValue ());
        }
        return (false);
    }

    /**
     *	Get the value of freespace.
     *	@return	Value of freespace
     */

    public static long getFreespace (IData iData)
    {
        Property prop = iData.getProperty("freespace");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Uint64)prop.getValue ()).longValue ());
        }
        // A result of 0 means either no freespace property or a real zero, and callers cannot tell
        // them apart.
        return (0);
    }

    /**
     *	Get the value of imported.
     *	@return	Value of imported
     */

    public static boolean getImported (IData iData)
    {
        Property prop = iData.getProperty("imported");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Bool)prop.getValue ()).booleanValue ());
        }
        return (false);
    }

    /**
     *	Get the value of numdisks.
     *	@return	Value of numdisks
     */

    public static int getNumdisks (IData iData)
    {
        Property prop = iData.getProperty("numdisks");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Int32)prop.getValue ()).intValue ());
        }
        return (0);
    }

    /**
     *	Get the value of numvolumes.
     *	@return	Value of numvolumes
     */

    public static int getNumvolumes (IData iData)
    {
        Property prop = iData.getProperty("numvolumes");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Int32)prop.getValue ()).intValue ());
        }
        return (0);
    }

    /**
     *	Get the value of shared.
     *	@return	Value of shared
     */

    public static boolean getShared (IData iData)
    {
        Property prop = iData.getProperty("shared");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Bool)prop.getValue ()).booleanValue ());
        }
        return (false);
    }

    /**
     *	Get the value of disabled.
     *	@return	Value of disabled
     */

    public static boolean getDisabled (IData iData)
    {
        Property prop = iData.getProperty("disabled");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Bool)prop.getValue ()).booleanValue ());
        }
        return (false);
    }

    /**
     *	Get the value of dgversion.
     *	@return	Value of dgversion
     */

    public static int getDgversion (IData iData)
    {
        // Unlike the other numeric getters, a missing dgversion returns -1. That keeps an absent
        // version distinct from a real value of 0.
        Property prop = iData.getProperty("dgversion");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Int32)prop.getValue ()).intValue ());
        }
        return (-1);
    }

    /**
     *	Get the value of size.
     *	@return	Value of size
     */

    public static long getSize (IData iData)
    {
        Property prop = iData.getProperty("size");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Uint64)prop.getValue ()).longValue ());
        }
        return (0);
    }

    /**
     *	Get the value of bits.
     *	@return	Value of bits
     */

    public static long getBits (IData iData)
    {
        Property prop = iData.getProperty("bits");
        if (prop!=null)
        {
            //Get the value of attribute.
            return (((Uint64)prop.getValue ()).longValue ());
        }
        return (0);
    }

//---------------------------------------------------------------
//	Operation factory methods.
//---------------------------------------------------------------

    public VmDiskGroupClear_unrelocation clear_unrelocationOp()
    {
        // Each factory call returns a new operation bound to this disk group. Nothing is cached or
        // shared between calls.
        return new VmDiskGroupClear_unrelocation (this);
    }

    public VmDiskGroupDeport deportOp()
    {
        return new VmDiskGroupDeport (this);
    }

    public VmDiskGroupDestroy destroyOp()
    {
        return new VmDiskGroupDestroy (this);
    }

    public VmDiskGroupDowngrade_sandg downgrade_sandgOp()
    {
        return new VmDiskGroupDowngrade_sandg (this);
    }

    public VmDiskGroupImport importOp()
    {
        return new VmDiskGroupImport(this);
    }

    public VmDiskGroupJoin joinOp()
    {
        return new VmDiskGroupJoin (this);
    }

    public VmDiskGroupMove moveOp()
    {
        return new VmDiskGroupMove (this);
    }

    public VmDiskGroupRecover recoverOp()
    {
        return new VmDiskGroupRecover (this);
    }

    public VmDiskGroupRename renameOp()
    {
        return new VmDiskGroupRename (this);
    }

    public VmDiskGroupSetactivation setactivationOp()
    {
        return new VmDiskGroupSetactivation (this);
    }

    public VmDiskGroupSetcomment setcommentOp()
    {
        return new VmDiskGroupSetcomment(this);
    }

    public VmDiskGroupSplit splitOp()
    {
        return new VmDiskGroupSplit (this);
    }

    public VmDiskGroupUnrelocate_disk unrelocate_diskOp()
    {
        return new VmDiskGroupUnrelocate_disk (this);
    }

    public VmDiskGroupUpgrade upgradeOp()
    {
        return new VmDiskGroupUpgrade	(this);
    }

    public VmDiskGroupUpgrade_sandg upgrade_sandgOp()
    {
        return new VmDiskGroupUpgrade_sandg (this);
    }

    public VmDiskGroupVolcreate volcreateOp()
    {
        return new VmDiskGroupVolcreate (this);
    }

    public VmDiskGroupGetfields getfieldsOp()
    {
        return new VmDiskGroupGetfields(this);
    }

    public VmDiskGroupStatistics statisticsOp()
    {
        return new VmDiskGroupStatistics(this);
    }


//---------------------------------------------------------------
//	Static members
//---------------------------------------------------------------

    static public final int BITS_SPPRESENT  = 1;

    /**
     * The BITS_ values, including BITS_SPPRESENT, are distinct powers of two, so they combine
     * without overlap. For example, bits 6 is 2 | 4, with BITS_SANVM and BITS_CDS set and
     * BITS_SPPRESENT clear.
     */
    static public final int BITS_SANVM      = 2;

    static public final int BITS_CDS      	= 4;


}
