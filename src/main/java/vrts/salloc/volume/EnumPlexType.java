package vrts.salloc.volume;

import java.io.Serializable;

/**
 * This is the enumerator for the LogType.
 *
 */
final public class EnumPlexType implements Serializable{

    private int data;
    private EnumPlexType(int data) {
        this.data=data;
    }
    public int getData(){
        return data;
    }
    public int hashCode() {
        return data;
    }
    /**
     * Equality is by data value, so a deserialized copy equals its constant even though it is a
     * different instance. Compare with equals, not ==.
     */
    public boolean equals(Object obj) {
        if(obj!=null && obj instanceof EnumPlexType){
            EnumPlexType lType=(EnumPlexType)obj;
            return data==lType.getData();
        }
        return false;   
    }

	/**
    	Enumerator for NO_LOG
	*/
    public static final EnumPlexType NO_LOG= new EnumPlexType(0);
	/**
        Enumerator for DCO_LOG
    */
	public static final EnumPlexType DCO_LOG= new EnumPlexType(1);
	/**
        Enumerator for RAID5_LOG
    */
	public static final EnumPlexType RAID5_LOG= new EnumPlexType(2);
	/**
        Enumerator for SEQUENTIAL_DRL_LOG
    */
	public static final EnumPlexType SEQUENTIAL_DRL_LOG= new EnumPlexType(3);
	
	/*
		* Returns the object for corresponding data
		* @param  data 
	*/
    public final static EnumPlexType getObject(int data){
		// Any unrecognized value, including negatives, maps to NO_LOG. For example, getObject(7)
		// returns NO_LOG.
		if(data==SEQUENTIAL_DRL_LOG.getData()){
			return SEQUENTIAL_DRL_LOG;		
		}
		else if(data==RAID5_LOG.getData()){
			return RAID5_LOG;	
		}	
		else if(data==DCO_LOG.getData()){
			return DCO_LOG;	
		} 
		return NO_LOG;
    }
}
