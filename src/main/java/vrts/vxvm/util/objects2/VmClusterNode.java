/*
 * Wraps a vrts_vxvm_cluster_node record and exposes its name, cluster id and membership flags;
 * each getter reads one property and falls back to "" or false when it is absent. The static
 * getActive lets callers test a raw IData without building a wrapper.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.util.exceptions.InvalidTypeException;

/*
 * The class represent a VM cluster node.
 *
 */

public class VmClusterNode extends VmObject
{
    /**
     * Any other record class throws InvalidTypeException, after the superclass constructor has
     * run.
     */
    public VmClusterNode( IData od) throws InvalidTypeException
	{
		super(od);
		if (! od.isA("vrts_vxvm_cluster_node")) {
			throw new InvalidTypeException();
		}
	}

	public String toString()
	{
		return new String(getName());
	}

	/**
	 * Get name of host.
	 */
	 
	public String getName() {
		// Overrides the inherited name with the "Name" property; a node without it prints as an
		// empty string through toString.
		Property p = getIData().getProperty("Name");
		if (p != null) {
			return p.getValue().toString();
		} else {
			return "";
		}
	}

	/**
	 * Missing flags read as false, so a node without joining, leaving or ismaster data counts as
	 * not in that state.
	 */
	public boolean getJoining()
	{
		Property p = getIData().getProperty("joining");
		if(p != null) {
			Bool valBool = (Bool) p.getValue();
			return(valBool.booleanValue());
		}
		return(false);
	}

	public boolean getLeaving()
	{
		Property p = getIData().getProperty("leaving");
		if(p != null) {
			Bool valBool = (Bool) p.getValue();
			return(valBool.booleanValue());
		}
		return(false);
	}

	public boolean getIsmaster()
	{
		Property p = getIData().getProperty("ismaster");
		if(p != null) {
			Bool valBool = (Bool) p.getValue();
			return(valBool.booleanValue());
		}
		return(false);
	}

	public boolean getActive( ) {
		return getActive( getIData() );
	}
	
	/**
	 * Get unique cluster ID for host.
	 */
	 
	public String getClusterid() {
		Property p = getIData().getProperty("clusterid");
		if (p != null) {
			return p.getValue().toString();
		} else {
			return "";
		}
	}
	
    /**
     * The instance getActive delegates here; an absent "active" property means false.
     */
    public static boolean getActive( IData data )
    {
        Property p = data.getProperty( "active" );

        if( p != null ) {
            Bool valBool = (Bool)p.getValue();

            return valBool.booleanValue();
        }

        return false;
    }
} // end of VmClusterNode class
