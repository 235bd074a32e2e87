/*
 * VoldiskData keeps the model behind the volume/disk grid and mirrors every change into the grid
 * at the same index. volumes_tab holds one VolNode per column, in volume-name order, and disks_tab
 * holds one node per row. A subdisk can arrive before its disk or its volume. In that case it is
 * parked in diskSdCache or volSdCache under that owner's id, and addDiskTab or addVolTab replays
 * it through addSubdisk once the owner is inserted. Subdisks that have no volume are also queued
 * in sdWaitParent until updateSdVolTab is called. sdid_to_dmnode records which disk node shows
 * each subdisk, so later deletes and replays can find it.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Image;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.DmItem;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VoldiskData
{
    // Variables to hold key grid elements.
    public VoldiskGrid grid;
    /**
     * One VolNode per grid column, and a node's position here is its column number, so each insert
     * or removal is paired with grid.addCol or grid.deleteColumn at the same index.
     */
    public VoldVector volumes_tab = new VoldVector();
    /**
     * Grid rows by position: DmNode entries for disks, plus other VoldNode kinds such as SdNode,
     * which isADisk and isASubdisk tell apart.
     */
    public VoldVector disks_tab = new VoldVector();

    // cache incoming subdisks & volainfo 
    private Hashtable sdid_to_dmnode = new Hashtable();
    /**
     * Icon sources: each DmItem's data object is compared with an id's string form; the setters
     * replace these references and are also handed on to DmNodes.
     */
    private Vector dmSDItems = new Vector();
    private Vector dmDiskItems = new Vector();

    /**
     * Owner id to a Vector of VmSubdisk waiting for that volume (volSdCache) or disk
     * (diskSdCache); an entry is removed once it has been replayed.
     */
    private Hashtable volSdCache = new Hashtable();
    private Hashtable diskSdCache = new Hashtable();

    public VoldiskData(VoldiskGrid grid)
    {
        super();
        // grid must not be null, since image lookups and every table change call into it.
        this.grid = grid;
    }
    
    /**
     *
     * @param volume
     */
    public void addVolume(VmVolume volume) {
        // A known id with the same name is a no-op; a renamed volume is removed and re-added so it
        // lands at its sorted place, e.g. columns a,c with c renamed to b gives a,b.
        int index =
            volumes_tab.indexOfId(volume.getId());
        if (index > -1) {
            VolNode volumeNode = (VolNode) volumes_tab.elementAt(index);
            if (volume.getName().compareTo(volumeNode.name) == 0) {
                // the addition is a false one.  it is actually the same volume.  
                return;
            } else {
                volumeNode.name = volume.getName();
            }
            delVolTab(volume.getId());
        }
        addVolTab(volume);
    }

    /**
     *
     * @param volume
     */
    public void changeVolume(VmVolume volume) {
        // Same steps as addVolume: an unknown id adds a column, an unchanged name does nothing,
        // and a rename deletes the column and reinserts it in name order.
        int index =
            volumes_tab.indexOfId(volume.getId());
        if (index > -1) {
            VolNode volumeNode = (VolNode) volumes_tab.elementAt(index);
            if (volume.getName().compareTo(volumeNode.name) == 0) {
                // the addition is a false one.  it is actually the same volume.  
                return;
            } else {
                String oldName = volumeNode.name;
                volumeNode.name = volume.getName();
            }
            delVolTab(volume.getId());
        }
        addVolTab(volume);        
    }

    /**
     *
     * @param id
     */
    public void deleteVolume(VxObjID id) {
        // An unknown id only logs a warning and leaves the grid untouched.
        if (volumes_tab.containsId(id)) {
            delVolTab(id);
        } else {
            Bug.log("Warn: deleting volume not in table");
        }
    }

    /**
     *
     */
    public void deleteAllVolumes() {
        delAllVolsTab();
    }

    /**
     *
     * @param disk
     */
    public void addDisk(VmDisk disk) {
        // A repeated add of a known disk id updates its row instead of inserting a second one.
        if (disks_tab.containsId(disk.getId())) {
            chgDiskTab(disk);
        } else {
            addDiskTab(disk);
        }
    }

    /**
     *
     * @param disk
     */
    public void changeDisk(VmDisk disk) {
        if (disks_tab.containsId(disk.getId())) {
            chgDiskTab(disk);
        } else {
            addDiskTab(disk);
        }
    }

    /**
     *
     * @param id
     */
    public void deleteDisk(VxObjID id) {
        int index =
            disks_tab.indexOfId(id);
        if (index > -1) {
            DmNode dmnode = (DmNode) disks_tab.elementAt(index);
            // The disk is collapsed at its current row first, because delDiskTab removes only the
            // single row at that index.
            if (dmnode.expanded) {
                dmnode.collapse(index);
            }
            delDiskTab(id);
        } else {
            Bug.log(" Warn: deleting disk not in table ");
        }
    }

    /**
     *
     */
    public void deleteAllDisks() {
        delAllDisksTab();
    }

    /**
     *
     * @param _dmSDItems
     */
    public void setSDItems(Vector _dmSDItems) {
        dmSDItems=_dmSDItems;
    }

    /**
     *
     * @param _dmDiskItems
     */
    public void setDiskItems(Vector _dmDiskItems)
    {
        dmDiskItems=_dmDiskItems;
    }

    // type 0 looks the id up among the disk items, any other type among the subdisk items
    private Image getImageForObject(VxObjID id, int type)
    {

        Image diskImage = null;
        // With stat monitoring off, every id gets the grid's default image and the item vectors
        // are not consulted.
        if(!grid.isStatMonitoring())
            return grid.getDefaultImage();
        if(type == 0)
        {
            for(int ii=0; ii<dmDiskItems.size(); ii++) {
                DmItem item = (DmItem) dmDiskItems.elementAt(ii);
                // The first item whose data object equals the id's string wins.
                if(item.getDataObject().equals(id.toString())) {
                    diskImage = item.getImage();
                    break;
                }
            }
        } else
        {
            for(int i=0; i<dmSDItems.size(); i++) {
                DmItem item = (DmItem) dmSDItems.elementAt(i);
                if(item.getDataObject().equals(id.toString())) {
                    diskImage = item.getImage();
                    break;
                }
            }
        }

        // No match falls back to the LOW_IO image.
        if(diskImage == null)
            diskImage = VxVmImages.LOW_IO.getImage();
        return diskImage;
    }
    /**
     * Subdisks seen without a volume; addSubdisk appends them here while still drawing them on
     * their disk, and updateSdVolTab retries them.
     */
    private Vector sdWaitParent = new Vector();
    public Vector getSdWaitParent() {
        return sdWaitParent;
    }

     public void setSdWaitParent(Vector s) {
        sdWaitParent = s;
    }

    /**
     * Resolves queued subdisks whose plex and volume are now set and whose disk row exists, by
     * updating that row's subdisk; the others stay queued.
     */
    public void updateSdVolTab() {
	if (sdWaitParent == null || sdWaitParent.size() <= 0)
            return;
        for (int i = 0; i < sdWaitParent.size(); i++) {
            VmSubdisk sd = (VmSubdisk) sdWaitParent.elementAt(i);
            if (sd.getPlex() == null || sd.getVolume() == null)
                continue;

            int index = disks_tab.indexOfId(sd.getDisk().getId());
            if (index > -1) {
                DmNode dmnode = (DmNode) disks_tab.elementAt(index);
                dmnode.chgSdTab(sd.getId(), sd);
                sdWaitParent.removeElementAt(i);
                // Step back because removeElementAt shifts the rest left: with [s0,s1,s2],
                // removing s0 at i=0 makes i -1, then 0, so s1 is checked next.
                i--;
            }
        }
    }

    
    /**
     *
     * @param sd
     */
    public void addSubdisk(VmSubdisk sd) {
        /* first, see if disk is in the table.  If not, cache the subdisk */
        VxObjID id = sd.getDisk().getId();
        int index =
            disks_tab.indexOfId(sd.getDisk().getId());
        // The disk has no row yet, so the subdisk is cached under the disk id until
        // addDiskTab(VmDisk) replays it.
        if (index == -1) {
            addToDiskCache(id, sd);
            return;
        }
        // The image is looked up with the disk id and type 0, so it comes from the disk items, not
        // the subdisk items.
        Image diskIOImage = getImageForObject(id, 0);
        DmNode dnode = (DmNode)disks_tab.elementAt(index);
        dnode.setSDItems(dmSDItems);
        SdNode newSd;
        try {
            VmVolume volume = sd.getVolume();
            if (volume == null)
                sdWaitParent.addElement(sd);

            // cache any subdisks corresponding to volumes which aren't yet on screen. 
            if (volume != null) {

                // The volume has no column yet. addVolTab re-adds these subdisks when it
                // drains volSdCache.
                if (volumes_tab.indexOfId(volume.getId()) == -1) {
                    addToVolCache(volume.getId(), sd);
                } else {
                    // The subdisk goes under the disk's row index, then rescan adjusts
                    // neighbouring spacing and checkList rebuilds the subdisk/gap list.
                    newSd = dnode.addSdTab(sd, index, diskIOImage);
                    sdid_to_dmnode.put(sd.getId(), dnode);
                    dnode.rescan(newSd);        // scan the tab to see if any space needs to be added to other SD's

                    dnode.checkList();
                }
            } else {
                // Volume-less subdisks are drawn right away even though they were also queued in
                // sdWaitParent above.
                newSd =
                    dnode.addSdTab(sd, index, diskIOImage);
                sdid_to_dmnode.put(sd.getId(), dnode);
                dnode.rescan(newSd);        // scan the tab to see if any space needs to be added to other SD's
                
                dnode.checkList();
            }
        } catch (NullPointerException e) {
        }
    }
 
    /**
     * 
     * Caches a subdisk whose disk is not yet in the table.
     *
     */
    private void addToDiskCache(VxObjID id, VmSubdisk sd) {
        // The per-id Vector is created on first use. Adding the same subdisk twice stores it
        // twice, but the replay skips the second copy once sdid_to_dmnode holds it.
        Vector b = (Vector) diskSdCache.get(id);
        if (b == null)  {
            b = new Vector();
            diskSdCache.put(id, b);
        }
        b.addElement(sd);
    }

    /**
     * 
     * Caches a subdisk whose volume is not yet in the table.
     *
     */
    private void addToVolCache(VxObjID id, VmSubdisk sd) {
        Vector b = (Vector) volSdCache.get(id);
        if (b == null)  {
            b = new Vector();
            volSdCache.put(id, b);
        }
        b.addElement(sd);
    }

    /** 
     *
     * @param sd
     * @param diskIOImage
     */
    public void changeSubdisk(VmSubdisk sd, Image diskIOImage) {
        SdNode newSd;
        DmNode dnode;
        int index =
            disks_tab.indexOfId(sd.getDisk().getId());
        // A known disk row updates the subdisk in place; otherwise a placeholder disk row is
        // created for it.
        if (index > -1) {
            dnode = (DmNode) disks_tab.elementAt(index);
            dnode.chgSdTab(sd.getId(), sd);
        } else {
            // The placeholder comes from addDiskTab(VxObjID): row 0, empty label, and diskSdCache
            // is not drained.
            dnode = addDiskTab(sd.getDisk().getId());
            newSd = dnode.addSdTab(sd, 0, diskIOImage);
            sdid_to_dmnode.put(sd.getId(), dnode);
            dnode.rescan(newSd);
        }
   
        // re-form the subdisk structure based on the presence/absence of space between sd's
        dnode.checkList();
    }

    /**
     *
     * @param disk
     * @param diskIOImage
     */    
    public void changeDiskIO(VmDisk disk, Image diskIOImage) {
        int index =
            disks_tab.indexOfId(disk.getId());
        // IO changes for a disk with no row are silently ignored; the current disk items are
        // passed down before the update.
        if (index > -1) {
            DmNode dnode = (DmNode) disks_tab.elementAt(index);
            dnode.setDiskItems(dmDiskItems);
            dnode.changeDiskIO(disk, diskIOImage);
        }
    }

    /**
     *
     * @param disk
     * @param diskIOImage
     */ 
    public void setDiskIO(VmDisk disk, Image diskIOImage) {
        int index =
            disks_tab.indexOfId(disk.getId());
        if (index > -1) {
            DmNode dnode = (DmNode) disks_tab.elementAt(index);
            dnode.setDiskItems(dmDiskItems);
            dnode.setDiskIO(disk, diskIOImage);
        }
    }

    /**
     *
     * @param sd
     * @param diskIOImage
     */    
    public void changeSubdiskIO(VmSubdisk sd, Image diskIOImage) {
        DmNode dnode = null;
        int index = -1;
        // Null subdisks or subdisks without a disk return early; setSubdiskIO has no such guard.
        if(sd == null || sd.getDisk()  == null) {
            return;
        }
        index = disks_tab.indexOfId(sd.getDisk().getId());
        if (index > -1) {
            dnode = (DmNode) disks_tab.elementAt(index);
            dnode.setSDItems(dmSDItems);
            dnode.chgSdTabIO(sd, diskIOImage);
            dnode.checkList();
        }
    }

    /**
     *
     * @param sd
     * @param diskIOImage
     */ 
    public void setSubdiskIO(VmSubdisk sd, Image diskIOImage) {
        DmNode dnode = null;
        int index = -1;
        index = disks_tab.indexOfId(sd.getDisk().getId());
        if (index > -1) {
            dnode = (DmNode) disks_tab.elementAt(index);
            dnode.setSDItems(dmSDItems);
            dnode.setSdTabIO(sd, diskIOImage);
            dnode.checkList();
        }
    }

    /**
     *
     * @param sd_id
     */
    public void deleteSubdisk(VxObjID sd_id) {
        // The disk is found through the map rather than by scanning rows, and the map entry is
        // dropped even when no node was recorded.
        DmNode dnode = (DmNode) sdid_to_dmnode.get(sd_id);
        if (dnode != null) {
            dnode.delSdTab(sd_id);
            dnode.checkList();
        }
        sdid_to_dmnode.remove(sd_id);
    }
    
    /**
     *
     */
    public void deleteAllSubdisks() {
        for (int i = 0; i < disks_tab.size(); i++) {
            VoldNode node = (VoldNode) disks_tab.elementAt(i);
            // Only disk rows are cleared, each given its own row index.
            if (node.type == node.DM) {
                DmNode dnode = (DmNode) node;
                dnode.delAllSdGapTab(i);
            }
        }
    }
 
    /**
     *
     * @param id
     */
    private void addVolTab(VxObjID id) {
        // An id-only column is always inserted at column 0 with an empty header, not at a sorted
        // position.
        VolNode node = new VolNode(id);
        int index;
        
        volumes_tab.insertElementAt(node,0);
        index = 0;
        
        grid.addCol("", index);
        
        /* retrieve all subdisks cached while this volume was not in the table. */
        addCachedSubdisks(volSdCache, id);

        // Mappings are set after the cached subdisks are replayed, so rows added by the replay are
        // included.
        updateSdMappings(id, index);
    }
    
    /**
     *
     * @param volume
     */
    private void addVolTab(VmVolume volume) {
        VolNode node = new VolNode(volume);
        int index;
        
        // Keep the columns sorted by volume name.
        String volName = node.name;
        
        // Insert before the first column whose name sorts after this one; equal names go after the
        // existing ones, e.g. a,c plus b gives index 1, plus c gives index 2.
        for(index = 0; index < volumes_tab.size(); index++) {
            if (volName.compareTo(((VolNode) volumes_tab.elementAt(index)).name) < 0)   {
                volumes_tab.insertElementAt(node,index);
                grid.addCol(node.name, index);
                addCachedSubdisks(volSdCache, node.id);
           
                updateSdMappings(node.id, index);
                return;
            }
        }
        // The loop found no later name and left index equal to the size, so the column is appended
        // at the end.
        volumes_tab.addElement(node);
        grid.addCol(node.name, index);
        addCachedSubdisks(volSdCache, node.id);
           
        updateSdMappings(node.id, index);
    }
    
    /**
     *
     * @param volume
     * @param oldName
     */
    public void changeVolTab(VmVolume volume, String oldName) {
        // The id must already be a column; the column keeps its position even if the new name
        // breaks name order.
        int col = volumes_tab.indexOfId(volume.getId());
        VolNode node = (VolNode) volumes_tab.elementAt(col);
        node.name = volume.getName();
        grid.chgCol(node.name, col);
        return;
    }
    
    /**
     *
     * @param id
     */
    private void delVolTab(VxObjID id) {
        // Callers check that the id exists first. The node is removed and cleaned before
        // grid.deleteColumn so both indexes stay aligned.
        int index = volumes_tab.indexOfId(id);
        VoldNode node = (VoldNode) volumes_tab.elementAt(index);
        volumes_tab.removeElementAt(index);
        String oldName = node.name;
        node.cleanup();
        grid.deleteColumn(index);
    }
 
    /**
     *
     */
    private void delAllVolsTab() {
        String oldName;
        // Column 0 is deleted once per volume, because the grid shifts the remaining columns left
        // after each delete.
        for(int index = volumes_tab.size(); index > 0; index --) {
            oldName = ((VoldNode) volumes_tab.elementAt(index - 1)).name;
            grid.deleteColumn(0);
        }
        volumes_tab.removeAllElements();
    }
  
    /**
     *
     * @param id
     */
    public DmNode addDiskTab(VxObjID id) {
        DmNode node = new DmNode(id, this);
        int row;
        
        // A placeholder disk row goes first, with an empty label, and no cached subdisks are
        // replayed.
        disks_tab.insertElementAt(node, 0);
        row = 0;
        grid.addPrimaryRow("",row);
        return node;
    }

    /**
     *
     * @param disk
     */
    public DmNode addDiskTab(VmDisk disk) {
        DmNode node = new DmNode(disk, this);
        int index;
        
        // Keep the disk rows sorted by disk name.
        
        String diskName = node.name;
        
        for(index = 0; index < disks_tab.size(); index++) {
            // Only DmNode rows are compared, so other row kinds are stepped over. A new disk
            // therefore goes just before the first disk whose name sorts after it.
            if (isADisk(index)) {
                if (diskName.compareTo(((DmNode) disks_tab.elementAt(index)).name) < 0)  {
                    disks_tab.insertElementAt(node,index);
                    grid.addPrimaryRow(node.dispString(), index);
                    addCachedSubdisks(diskSdCache, disk.getId());
                    return node;
                }
            }
        }
        disks_tab.addElement(node);
        grid.addPrimaryRow(node.dispString(), index);
        addCachedSubdisks(diskSdCache, disk.getId());
        return node;
    }

    // if this disk (or volume) has regions corresponding to cached subdisks which have been seen, refresh their display
    private void addCachedSubdisks(Hashtable cache, VxObjID id) {
        // With the disk (or volume) now in its table, addSubdisk does not re-cache to this Vector,
        // so its size is fixed for the loop.
        Vector b = (Vector ) cache.get(id);
        if (b != null) {
            int sz = b.size();
            for (int i = 0; i < sz; i++) {
                VmSubdisk sd  = (VmSubdisk) b.elementAt(i);
                // Subdisks already placed, such as a duplicate cached earlier in this loop, are
                // skipped.
                if (sdid_to_dmnode.get(sd.getId()) == null) {
                    addSubdisk(sd);
                }
            }
            cache.remove(id);
        }
    }
    
    /**
     *
     * @param disk
     */
    private void chgDiskTab(VmDisk disk) {
        // A disk id with no row is ignored.
        int index = disks_tab.indexOfId(disk.getId());
        DmNode node;
        if (index  > -1) {
            node = ((DmNode) disks_tab.elementAt(index));            
            node.change(disk);
            grid.chgRow1(node.dispString(), index);            
        }
    }

    /**
     *
     * @param id
     */
    private void delDiskTab(VxObjID id) {
        int index = disks_tab.indexOfId(id); 
        if (index > -1) {
            disks_tab.removeElementAt(index);
            grid.delRow(index);
        }
    }
    
    /**
     *
     */
    private void delAllDisksTab() {
        int index;
        // Row 0 is removed once per entry, as the grid shifts rows up after each delete.
        for(index = disks_tab.size(); index > 0; index --)
            grid.delRow(0);
        
        disks_tab.removeAllElements();
    }
   
    /**
     *
     * @param index
     */
    public boolean expandDisk(int index) {
        // Only disk rows expand; any other row kind returns false.
        if(isADisk(index)) {
            ((DmNode) disks_tab.elementAt(index)).expand(index);
            return true;
        }
        return false;
    }

    /**
     *
     * @param index
     */
    public boolean isDiskExpanded(int index) {
        if(isADisk(index)) {
            return ((DmNode) disks_tab.elementAt(index)).isDiskExpanded(index);
        }
        return false;
    }
    
    /**
     *
     * @param index
     */    
    public boolean collapseDisk(int index) {
        if(isADisk(index)){
            ((DmNode) disks_tab.elementAt(index)).collapse(index);
            return true;
        } else
            return false;
    }

    /**
     *
     * @param index
     */
    public boolean isADisk(int index) {
        if( disks_tab.elementAt(index) instanceof DmNode)
            return true;
        return false;
    }

    /**
     *
     * @param index
     */
    public boolean isASubdisk(int index) {
        if( disks_tab.elementAt(index) instanceof SdNode)
            return true;
        return false;
    }
    
    /**
     *
     * @param row
     */
    public VmObject getPropsFromRow(int row) {
        return ((VoldNode) disks_tab.elementAt(row)).props;
    }

    /**
     *
     * @param column
     */
    public VmObject getPropsFromColumn(int column) {
        return ((VoldNode) volumes_tab.elementAt(column)).props;
    }

    /**
     *
     * @param id
     * @param col
     */
    private void updateSdMappings(VxObjID id, int col){
        /* for each node in the table, if it is a dm, check whether it maps to this volume id.
           if so, set the content. if it is an sd, compare its volume id as well */
        int numItems = disks_tab.size();
        for (int i = 0; i < numItems; i++) {
            if (isADisk(i)) {
                DmNode dmNode = (DmNode) disks_tab.elementAt(i);
                // Each row showing this volume gets grid content 0 in the new column: disks by
                // volid_maps_to_vol, subdisk rows by their own volid.
                if (dmNode.volid_maps_to_vol(id)) {
                    grid.setContent(0, i, col);
                }
            } else if (isASubdisk(i)) {
                SdNode sdNode = (SdNode) disks_tab.elementAt(i);
                // Subdisk rows without a volume id are skipped.
                if (sdNode.volid != null && sdNode.volid.equals(id))
                    grid.setContent(0, i, col);
            }
        }
    }
    
    /**
     *
     * @return
     */
    public VoldVector getVolumesTab() {
        return volumes_tab;
    }
    
    /**
     *
     * @return
     */
    public VoldVector getDisksTab() {
        return disks_tab;
    }

    /**
     * After this, grid and volumes_tab are null, so no other method of this object can be called.
     */
    public void cleanup()
    {
        grid = null;
        int size = volumes_tab.size();
        for (int ii=0; ii<size; ii++)
            ((VoldNode)volumes_tab.elementAt(ii)).cleanup();
        volumes_tab.removeAllElements();
        volumes_tab = null;
	
        // Disk nodes are reached through the subdisk map, then the map itself is cleared and
        // dropped.
        for(Enumeration e = sdid_to_dmnode.elements(); e.hasMoreElements();)
            ((DmNode)e.nextElement()).cleanup();
        sdid_to_dmnode.clear();
        sdid_to_dmnode = null;        
    }
}
