package vrts.vxvm.util.objects2;

import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VolState;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * This represents a Partition of a WinDisk
 */

public class VmWinPartition extends VmObject implements VmRegion {

    /**
     * Kept apart from the superclass so that each method can tell the extended partition (a
     * container volume) from an ordinary partition.
     */
    IData object;

    /**
     * Constructs a <B>VmWinPartition</B> from a <B>specified object</B> in
     * the domain.
     * 
     * @param object
     *            an IData specifying the partition.
     */
    public VmWinPartition(IData object) throws  
            vrts.util.exceptions.InvalidTypeException {
        super(object);
        this.object = object;
        // This check runs after super(object), so the superclass is already built when a wrong
        // type is rejected. Only container volumes and partitions are accepted.
        if(!(object.getType().equals("vrts_vxvm_containervolume") || object
                .getType().equals(Codes.vrts_vxvm_partition))){
            throw new vrts.util.exceptions.InvalidTypeException();
        }
        if (vrts.util.Bug.DEBUGLOG) {
            vrts.util.Bug.log(this, "Created Partition: \n" + toString()); //NOI18N
        }
    } // constructor

    public String getName() {
        // A container volume is the extended partition, so it shows a fixed resource label instead
        // of its own name.
        if (object.getType().equals("vrts_vxvm_containervolume")) {
            return VxVmLibCommon.resource.getText("VOLUME_BASIC_EXTENDED_ID");
        } else {
            // find out the base name
            return super.getName();
        }
    } // getName

    /**
     * The size of the partition. If the partition is the extended
     * partition, return "size - SUM(size(child partitions))".
     * 
     */
    public long getSize() {
        // For the extended partition this is the space left after its child partitions. Example:
        // size 1000 with children of 300 and 200 gives 500.
        if (object.getType().equals("vrts_vxvm_containervolume")) {
            long ext_size = 0L;
            Property p = object.getProperty("size");
            if (p != null) {
                ext_size = ((vrts.ob.ci.lang.dom.Uint64) p.getValue())
                        .longValue();
            }
            // A missing or zero size returns 0 without looking up the children. A child with no
            // size property subtracts nothing.
            if (ext_size > 0) {
                Vector children = new Vector();
                children = VmObjectFactory.getChildren(object,
                        Codes.vrts_vxvm_partition);
                if (children != null && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        IData obj = (IData) children.elementAt(i);
                        Property cp = obj.getProperty("size");
                        if (cp != null) {
                            ext_size -= ((vrts.ob.ci.lang.dom.Uint64) cp
                                    .getValue()).longValue();
                        }
                    }
                    return ext_size;
                }
            }
            return ext_size;
        } else {
            // An ordinary partition reports its own size, or 0 when the property is missing.
            Property p = getIData().getProperty("size");
            if (p != null) {
                return ((vrts.ob.ci.lang.dom.Uint64) p.getValue()).longValue();
            }
            return 0;
        }
    } // getSize

    /**
     * Retrieves the disk that this partition is built on.
     * 
     * @return an VmDisk that this partition is built on or null if the
     *         query failed.
     */
    public VmDisk getDisk() {
        Vector vol_diskdata = null;
        try {

            // Only the first parent disk is used. No parent disk, a type error or a query error
            // returns null.
            IData obj = getIData();
            IContainer dgCont = obj.getParentContainer();
            vol_diskdata = dgCont.getObjects(obj
                    .getParents(Codes.vrts_vxvm_disk));
            if (vol_diskdata == null || vol_diskdata.size() == 0) {
                return null;
            }
            IData diskdata = (IData) vol_diskdata.elementAt(0);

            return VmObjectFactory.createDisk(diskdata);
        } catch (vrts.util.exceptions.InvalidTypeException it) {
            return null;
        } catch (XError xe) {
            return null;
        }

    }

    /**
     * Retrieves the plex of this partition. Only the first plex is
     * returned.
     * 
     * @return an VmPlex related to this partition or null if the query failed.
     */
    public VmPlex getPlex() {
        Vector vol_plexdata = null;
        try {

            IData obj = getIData();
            IContainer dgCont = obj.getParentContainer();
            // Only the first parent plex is used, as with getDisk.
            vol_plexdata = dgCont.getObjects(obj.getParents(Codes.vrts_vxvm_plex));
            if (vol_plexdata == null || vol_plexdata.size() == 0) {
                return null;
            }
            IData plexdata = (IData) vol_plexdata.elementAt(0);

            return VmObjectFactory.createPlex(plexdata);
        } catch (vrts.util.exceptions.InvalidTypeException it) {
            return null;
        } catch (XError xe) {
            return null;
        }

    }

    /**
     * The partition object does not have any menuItems associated with it.
     * 
     * @param mBar
     *            the menu bar
     */
    public void addMenuItems(JMenuBar mBar) {
    }

    /**
     * Partitions do not have any menu items created for them.
     * 
     * @param pMenu
     *            the popup menu
     */
    public void addPopupMenuItems(JPopupMenu pMenu) {
    }

    /**
     * Gets the String representation of this partition object.
     * 
     * @return the name of the partition
     */
    public String toString() {
        return new String(getName());
    }

    /**
     * get alertflags of the region; 0 if not set
     */
    public int getAlertflags() {
        Property p = getIData().getProperty("alertflags");
        if (p != null) {
            return ((vrts.ob.ci.lang.dom.Int32) p.getValue()).intValue();
        }
        return 0;
    }

    /**
     * Returns the column of the region; 0 if not set.
     */
    public int getColumn() {
        Property p = getIData().getProperty("column");
        if (p != null) {
            return ((vrts.ob.ci.lang.dom.Int32) p.getValue()).intValue();
        }
        return 0;
    }

    /**
     * Returns the starting location of the partition. For the extended
     * partition the sizes of its child partitions are added to its offset.
     */
    public long getOffset() {
        // For the extended partition the offset is moved past every child partition. Example:
        // offset 2048 with children of 300 and 200 gives 2548.
        if (object.getType().equals("vrts_vxvm_containervolume")) {
            long ext_offset = 0L;
            Property p = object.getProperty("offset");
            if (p != null) {
                ext_offset = ((vrts.ob.ci.lang.dom.Uint64) p.getValue())
                        .longValue();
            }
            // A missing or zero offset returns 0 without looking up the children. A child with no
            // size property adds nothing.
            if (ext_offset > 0) {
                Vector children = new Vector();
                children = VmObjectFactory.getChildren(object,
                        Codes.vrts_vxvm_partition);
                if (children != null && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        IData obj = (IData) children.elementAt(i);
                        Property sp = obj.getProperty("size");
                        long cp_size = 0L;
                        if (sp != null) {
                            ext_offset += ((vrts.ob.ci.lang.dom.Uint64) sp
                                    .getValue()).longValue();
                        }
                    }

                    return ext_offset;
                }
            }
            return ext_offset;
        } else {
            Property p = getIData().getProperty("offset");
            if (p != null) {
                return ((vrts.ob.ci.lang.dom.Uint64) p.getValue()).longValue();
            }
            return 0;
        }
    }

    /**
     * Returns the starting position of the partition from within its plex.
     */
    public long getPl_offset() {
        Property p = getIData().getProperty("pl_offset");
        if (p != null) {
            return ((vrts.ob.ci.lang.dom.Uint64) p.getValue()).longValue();
        }
        return 0;
    }

    /**
     * Retrieves the ACTIVE property of this partition.
     * 
     * @return true if the partition is active, false if it is not or the
     *         property is missing.
     */
    public boolean isActive() {
        Property p = getIData().getProperty("ACTIVE"); //NOI18N
        if (p != null) {
            return ((vrts.ob.ci.lang.dom.Bool) p.getValue()).booleanValue();
        }
        return false;
    }

    /**
     * Retrieves the volume that this vm object represents
     */
    public VmVolume getVolume() {
        VmVolume vol = null;
        // The extended partition is never given a volume, so null is returned without a query.
        if (object.getType().equals("vrts_vxvm_containervolume")) {
            return null;
        }
        IContainer volCont = getIData().getParentContainer();
        Vector childpart_commits = new Vector();
        Vector vol_commits = new Vector();
        try {
            // Only parents of the volume type are looked up. A query error is logged and returns
            // null.
            Vector vol_objs = getIData().getParents(Codes.vrts_vxvm_volume);
            if (vol_objs != null && vol_objs.size() > 0) {
                vol_commits = volCont.getObjects(vol_objs);
            }
        } catch (XError e) {
            vrts.util.Bug.log(e);
            return null;
        }

        if (vol_commits != null && vol_commits.size() > 0) {
            IData volume = null;
            // The loop returns on its first pass, so only the first parent volume is used. A
            // failed creation returns null and the next volume is not tried.
            for (int k = 0; k < vol_commits.size(); k++) {
                volume = (IData) vol_commits.elementAt(k);
                try {
                    vol = VmObjectFactory.createVolume(volume);
                    return vol;
                } catch (InvalidTypeException etype) {
                    vrts.util.Bug.log(this, "Unable to create VmVolume"); //NOI18N
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Get the state of this partition. The value is treated as an integer
     * whose bitfields are defined in {@link vrts.vxvm.util.VolState}.
     * 
     * @return the state.
     */
    public int getVxvmstate() {
        // A missing property reads as 0, which VolState.toString then formats like any other
        // value.
        Property p = getIData().getProperty("vxvmstate");
        if (p != null) {
            return ((vrts.ob.ci.lang.dom.Int32) p.getValue()).intValue();
        }
        return 0;
    }

    /**
     * Retrieves the state of this partition as a string.
     * 
     * @return a string describing the state of the partition.
     */
    public String getVxvmstateString() {
        return VolState.toString(getVxvmstate());
    }
}
