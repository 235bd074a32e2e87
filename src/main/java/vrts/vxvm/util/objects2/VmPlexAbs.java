package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.AlertState;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.event.VmPlexListener;
import vrts.vxvm.util.event.VmPlexWatcher;

/**
 * An abstract base class representing a Plex Object.
 * Needed to provide a point for PlexWatcher functionality.
 */
abstract class VmPlexAbs extends VmObject implements VmPlexListener {
    /**
     * Created on the first addPlexListener call and released by cleanup().
     */
    protected VmPlexWatcher  plexwatcher = null;

    /**
     * Constructor
     * @param dat The IData the Base plex object represents.
     * @throws InvalidTypeException 
     */
    public VmPlexAbs (IData dat) throws InvalidTypeException {
	super(dat);
    }

    /**
     * This method returns the alert flags on the plex.
     * @return  integer representing the alert flags on the plex.
     */
     abstract int getAlertflags ();

    /**
     * This method returns integer.
     * @return  integer representing the state of plex.
     */
    abstract int getVxvmstate ();

    /**
     * This method returns integer representing the plex type.
     * @return  integer representing the plex type.
     */
    abstract int getType ();

    /**
     * This method returns long.
     * @return the long representing the bits of the plex.
     */
    abstract long getBits ();

    /**
     * This method returns String describing the alert flags on the plex.
     * @return  String describing the alert flags on the plex.
     */
    public String getAlertflagsString () {
        // The int comes from the subclass getter, so an absent property formats as state 0.
        return AlertState.toString(getAlertflags());
    }

    /**
     * This method returns string representing the state of plex.
     * @return  string representing the state of plex.
     */
    public String getVxvmstateString () {
        return PlexState.toString(getVxvmstate());
    }

    /**
     * This method returns string describing the plex type.
     *
     * @return a String describing the plex type.
     */
    public String getTypeString(){
        return PlexType.toString(getType());
    }

    /**
     * This method returns whether the plex read from is preferred or not.
     *
     * @return true if the plex read from is preferred.
     */
    public boolean getPreferred() {
        Property prop = null;
        prop = getIData().getProperty("preferred");
        if(prop != null){
        // A missing "preferred" property counts as false.
        return ((Bool)prop.getValue()).booleanValue();
        }else
            return false;
    }

    /**
     * This method gets the <code>VmVolume</code> for this plex
     * @return the VmVolume that contains this plex
     */
    public VmVolume getVolume() {
        // Returns null when there is no container, no base-volume parent, or a lookup or factory
        // failure. Only the first parent found is used.
        IData vioptIData = null;
        try {
            IContainer cont =  getIData().getParentContainer();
            // The parent lookup runs twice: once for the empty check and once to take element 0.
            if(cont == null || cont.getObjects(getIData().getParents(Codes.vrts_vxvm_base_volume)).size() == 0){
               return null;
            }
            vioptIData = (IData)cont.getObjects(getIData().getParents(Codes.vrts_vxvm_base_volume)).elementAt(0);
            return VmObjectFactory.createVolume(vioptIData);
        } catch (InvalidTypeException inex){
           return null;
        } catch (XError xex){
           return null;
        }
    }

    public Vector getSubdisks() {
        return  VmObjectFactory.getSubdisksOnPlex(getIData());
    }

    /**
     * Returns null, not an empty Vector, when the volume is missing or layered. Otherwise each
     * disk appears once, even if several subdisks sit on it.
     */
    public Vector getDisks() {
        VmVolume vol = getVolume();
        Vector disks = new Vector();
        if (vol != null && !vol.isLayered()){
            Vector subdisks = getSubdisks();
            for (int i = 0; i < subdisks.size(); i++) {
                VmSubdisk sd = (VmSubdisk)subdisks.elementAt(i);
                VmDisk disk = sd.getDisk();
                if (!isDisksExist(disks, disk)) {
                   disks.addElement(disk);
                }
            }
            return disks;
        }
        return null;
    }

    /**
     * This method returns the comment about the plex.
     * @return a string containing the comment.
     */
    public String getComment () {
        Property prop;
        prop = getIData().getProperty("comment");
        if(prop != null){
                return prop.getValue().toString();
        } else {
                // A missing comment yields an empty string, not null.
                return "";
        }
    }

    /**
     * Null entries in the list are skipped. A match is decided by VmDisk.equals.
     */
    public boolean isDisksExist(Vector disks, VmDisk disk){
        for(int i=0; i< disks.size(); i++){
            VmDisk d = (VmDisk) disks.elementAt(i);
            if(d != null && d.equals(disk) )
                return true;
        }
         return false;
    }

    public void addPlexListener(VmPlexListener listener) {
        // listeners is the same Vector that VmObject uses. The plex watcher starts whenever none
        // exists yet, even if object listeners are already registered.
        if(plexwatcher == null){
              plexwatcher = new VmPlexWatcher( (VmPlex)this);
              plexwatcher.addObjectListener(this);
       }
       listeners.add(listener);
    }

    public void removePlexListener(VmPlexListener listener){
       // When the last listener goes, cleanup() releases both the plex watcher and, through
       // super.cleanup(), the object watcher.
       listeners.remove(listener);
       if(listeners.size() == 0){
              cleanup();
       }
    }

    public void addSubdisk(VmPlex plex, VmSubdisk subdisk) {
        // Null entries are dropped during the walk, and i-- keeps the index on the element that
        // moved into the gap. The same pattern repeats in the three methods below.
        for(int i = 0; i < listeners.size(); i++){
            VmPlexListener listener = (VmPlexListener) listeners.elementAt(i);
            if(listener != null){
                listener.addSubdisk(plex, subdisk);
            }else{
                listeners.removeElementAt(i);
                i--;
            }
        }
    }

    public void removeSubdisk(VmPlex plex, VxObjID subdiskid) {
        for(int i = 0; i < listeners.size(); i++){
            VmPlexListener listener = (VmPlexListener) listeners.elementAt(i);
            if(listener != null){
                listener.removeSubdisk(plex, subdiskid);
            }else{
                listeners.removeElementAt(i);
                i--;
            }
        }
    }

    public void  attachPlex(VmVolume parent, VmPlex plex){
         for(int i = 0; i < listeners.size(); i++){
            VmPlexListener listener = (VmPlexListener) listeners.elementAt(i);
             if(listener != null){
                 listener.attachPlex(parent, plex);
            }else{
                listeners.removeElementAt(i);
                i--;
            }
        }
    }

    public void dissociatePlex(VmPlex plex){
         for(int i=0; i < listeners.size(); i++){
            VmPlexListener listener = (VmPlexListener) listeners.elementAt(i);
             if(listener != null){
                 listener.dissociatePlex(plex);
            }else{
                listeners.removeElementAt(i);
                i--;
            }
        }
    }

    public boolean isSANVMPlex() {
        // Only the SAN VM bit counts. For example, bits 2 or 3 give true, and bits 0 or 4 give
        // false.
        long bits = getBits();
        if((bits & VmPlex.BITS_SANVM) != 0) {
            return true;
        } else {
            return false;
        }
    }

    protected void finalize() throws Throwable{
        cleanup();
    }

    /**
     * Releases the plex watcher first, then VmObject's watcher. Each is set to null, so repeat
     * calls do nothing.
     */
    public void cleanup() {
        if( plexwatcher != null) {
           plexwatcher.cleanup();
           plexwatcher = null;
        }
        super.cleanup();
    }
}
