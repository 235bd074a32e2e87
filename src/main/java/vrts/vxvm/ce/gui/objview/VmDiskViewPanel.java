/*
 * Shows the disks of the selected disk group, volume, disk or other object as VmDiskBox children,
 * kept sorted by name and laid out in a column or a wrapping flow depending on a preference. The
 * constructor starts a thread that runs buildPanel, which sets up the layout, the listeners and a
 * VmDatabaseWatcher before adding the boxes through processAdded and addDisk. A one-second Swing
 * timer turns changeView requests into refreshView calls. The VmObjectUpdate methods (changeDisk,
 * addSubdisk, changeVolume and the rest) patch single boxes through the shared VxBoxRepository,
 * and children_count must stay in step with every box added or removed. The panel also handles
 * keyboard scrolling, a lazily built popup menu and printing split across pages, and cleanup
 * unregisters everything and stops the timer.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.util.VConstants;
import vrts.common.util.VOrientation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.utils.ObjectUtility;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.layout.VColumnLayout;
import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.menus.VCheckBoxMenuItem;
import vrts.onegui.vm.menus.VoPopupMenu;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VFill;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.actions.VmDVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmRegion;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmWinPartition;

/**
 * DiskViewPanel shows a list of VmDiskBox's 
 *
 */

public class VmDiskViewPanel extends JPanel implements VCleanup, FocusListener, MouseListener, KeyListener, Runnable, PreferenceListener, VmObjectSelectionChangedListener, VmObjectUpdate, Printable {

    /**
     * Scroll pane that hosts this panel; it is used for the focus look, for arrow-key scrolling,
     * for the vertical maximum and for viewport relayout.
     */
    VScrollPane			scroller;
    /**
     * Shared object selection; the panel listens to it to draw projections, and it is passed to
     * every disk box and popup action.
     */
    VmObjectSelection		selection;
    /**
     * Shared registry of display boxes, keyed by object id and by an owner (this panel for disk
     * boxes, a disk box for region boxes); addDisk puts entries, and setTable, removeDisk and
     * cleanup take them out.
     */
    private VxBoxRepository	repository;
    /**
     * Disk vector currently on display; in independent mode refreshView redisplays it rather than
     * asking the global selection.
     */
    private Vector table = null;
    /**
     * Disk group being shown, or null; it decides the watcher's target in buildPanel and is added
     * to tmpsel when the popup opens.
     */
    private VmDiskGroup dgprops = null;
    /**
     * Created in buildPanel, so it stays null until the build thread gets there; that is why the
     * setters check it before use.
     */
    private VmDatabaseWatcher dgw;
    /**
     * Maps each subdisk or partition region id to the VmDiskBox holding it; handed to every new
     * disk box and read by removeSubdisk and removePartition.
     */
    public VoHashtable subdiskParents = new VoHashtable();
    /**
     * Read once in buildPanel from the subdiskOrientationHorizontal preference to choose the
     * layout.
     */
    private boolean subdisks_horizontal;
    private static StringBuffer sb = new StringBuffer();

    /**
     * Number of VmDiskBox children; every loop here indexes components 0 to children_count-1, so
     * each add or remove of a box must adjust it.
     */
    protected int children_count = 0;
    /**
     * When true the constructor builds the panel on a new thread rather than on the caller's.
     */
    private boolean useThread = true;
    private Thread thread;

    /**
     * Pixel gap between disk boxes, given to the layouts and used by childrenSize for spacing and
     * margins.
     */
    private int disk_separation_gap = 5;

    /**
     * Cursor restored by setWaitCursor(false).
     */
    private static final Cursor origCursor = VConstants.defaultCursor;
    private Cursor currentCursor  = VConstants.defaultCursor;
    
    /**
     * Orders disk names in addDisk; it is only created in buildPanel, so boxes can't be inserted
     * before the build has run.
     */
    private VmCompareNumberInString comparator;
    private Timer timer;
    /**
     * Set by changeView and cleared by the timer just before refreshView, so several changeView
     * calls within one second cause a single refresh.
     */
    private boolean bChange;
    /**
     * Once set by setIndependent, refreshView redisplays the stored table instead of deriving
     * disks from the globally selected object.
     */
    private boolean bIndependent = false;
    
    /**
     * VmDisk information are provided as a vector
     */
    public VmDiskViewPanel(VmObjectSelection selection,
			   VScrollPane scroller,
			   Vector table,
			   VmDiskGroup dgprops) {
	super();
	this.scroller = scroller;
	this.dgprops = dgprops;
	this.selection = selection;
	this.repository = VxBoxRepository.getRepository();
	this.table = table;
	// With useThread set, buildPanel runs on its own thread, so the constructor returns before
	// listeners, watcher, comparator and disk boxes exist.
	if(useThread) {
	    thread = new Thread(this);
	    thread.start();
	} else {
	    buildPanel();
	}
	// The tick runs on the event thread and does the refresh deferred by changeView, so a change
	// is seen at most about a second after it is flagged.
	timer = new Timer(1000, new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    if(bChange) {
			bChange = false;
			refreshView();
		    }
		}
	    });
	timer.start();
    }
    
    /**
     * Switches refreshView to redisplaying the stored table and, if the watcher already exists,
     * hands that table to it.
     */
    public void setIndependent() {
    	bIndependent = true;
    	if(dgw != null) {
    		dgw.setIndependent(table);
    	}
    }
    /**
     * Only flags the view as stale; the timer does the actual refreshView on its next tick.
     */
    public void changeView() {
    	bChange = true;
    }

    /**
     * Sets up the layout from preferences, registers focus, mouse, key, selection and preference
     * listeners, creates the watcher and then fills the panel from table; it is called once, from
     * run or straight from the constructor.
     */
    public void buildPanel() {
    	comparator = new VmCompareNumberInString();
        int tmp_disk_separation_gap = disk_separation_gap;
        setBorder(new EmptyBorder(VGuiGlobals.insets_5_5_5_5));
        subdisks_horizontal = 
            ((Boolean) VxVmCommon.vup.get("subdiskOrientationHorizontal")).booleanValue();
        VColumnLayout ltmp;
        // Horizontal subdisks stack the disks in one left and top aligned column without
        // stretching; otherwise the boxes wrap in a flow layout with the same gap in both
        // directions.
        if(subdisks_horizontal) {
            ltmp = new VColumnLayout(VOrientation.LEFT, VOrientation.TOP, tmp_disk_separation_gap);
            ltmp.setFill(VFill.NONE);
            setLayout(ltmp);
        } else {
            setLayout(new VObjFlowLayout(0, tmp_disk_separation_gap, 
                tmp_disk_separation_gap));
        }
        setColors(); 
        addFocusListener(this);
        addMouseListener(this);
        addKeyListener(this);
        selection.addVmObjectSelectionChangedListener(this);
        VxVmCommon.vup.addPreferenceListener(this);
        // The watcher is anchored on the disk group if there is one, else on the first disk of the
        // table, else it is created with no target; when both are null dgw stays null.
        if(dgprops!=null) {
            // register for database changes
            dgw = new VmDatabaseWatcher( this, dgprops );
            dgw.registerForEvent("*"); // register for all events
        } else if(table!=null) {
            if(table.size()>0) {
                dgw = new VmDatabaseWatcher(this, (VmDisk)table.elementAt(0));
                dgw.registerForEvent("*"); // register for all events
            } else {
                dgw = new VmDatabaseWatcher(this);
                if(Bug.DEBUGWARN){
                    Bug.warn(this, "disk table doesn't contain any disks, cannot trigger database watcher");
                }
            }
        }
        // Runs after the watcher exists because addDisk registers each disk with dgw as it places
        // the box.
        processAdded(table);
    }

    /**
     * Thread body: the whole build happens off the caller's thread when useThread is true.
     */
    public void run() {
	if ( useThread && Bug.DEBUGCJT ) {
	    Bug.cjt("RUNNING DiskViewPanel thread");
	}
	buildPanel();
    }

    
    /**
     * Clears the watcher's dgid before replacing the displayed disks with the given vector.
     */
    public void setDisks( Vector newpropsvec ) {
	if(dgw != null) {
	    dgw.dgid = null;
	}

	setTable(newpropsvec);
    }
    /**
     * Stores the object on the watcher; it has no effect while the watcher has not been created
     * yet.
     */
    public void setObserveObject(IData selObject) {
	if(dgw != null) {
	    dgw.selObject = selObject;
	}
    }	

    /**
     * Adds the group to the watcher, then rebuilds the display from the group's disks, which also
     * updates dgprops.
     */
    public void setDiskGroup(VmDiskGroup newsgProperties) {
	if(dgw != null) {
	    dgw.addDiskGroup(newsgProperties);
	}
	setTable(newsgProperties);
    }
    /**
     * The panel always reports itself as opaque.
     */
    public boolean isOpaque() {
	return true;
    }

    public int getChildrenCount() {
	return children_count;
    }
    /**
     * Reports false, so the panel is not a focus traversal stop.
     */
    public boolean isFocusable() {
	return false;
    }
    /**
     * setTable changes the disk list from the diskview
     */
    protected void setTable( Vector new_table ) {
        //
        // For OS type 0, unknown disks are left out unless the
        // readable disk option is set.
        //
        IData iDataForSelectedObject = ObjectUtility.getSelectedObject();
        // Starts as true, so when no preference store is present unknown disks are kept.
        boolean bReadableDisksObjFlag = true;
        // For OS type 0 with readableDiskOption false, disks whose isDiskUnknown is true are
        // dropped; for example three disks with one unknown show two.
        if( VxVmCommon.getOSType(iDataForSelectedObject) == 0) {
            Vector readableDiskVector = new Vector();
            if( VxVmCommon.vup != null ) {
                bReadableDisksObjFlag = 
                  ((Boolean)VxVmCommon.vup.get("readableDiskOption")).
                                                           booleanValue();
            }
            if (new_table != null) {
                for(int ff = 0; ff < new_table.size(); ff++) {
                    VmDisk thisDisk = (VmDisk)new_table.elementAt(ff);
                    if (!bReadableDisksObjFlag) {
                        if (!(thisDisk.isDiskUnknown())) {
                            readableDiskVector.addElement(thisDisk);
                        }
                     } else {
                        readableDiskVector.addElement(thisDisk);
                     }
                 }
            }
            // If filtering removed every disk, or the input was empty, the unfiltered list is
            // kept; for example three unknown disks still show all three.
            if (readableDiskVector != null && 
                readableDiskVector.size() > 0) {
                    new_table = readableDiskVector;
            }
        }

        // Each old box's repository entry under this panel is removed and the box cleaned up
        // before the components are discarded; otherwise addDisk would find the ids and skip the
        // new disks.
        for(int i=children_count-1; i>=0; i--) {
	    Component comp = getComponent(i);
	    if( comp instanceof VmDiskBox ) {
		VmDiskBox db = (VmDiskBox)comp;
		repository.remove(db.getDiskProps().getId(), this);
		db.cleanup();
	    }
	}
	removeAll();
	children_count = 0;
	this.table = new_table;
	// Rebuilds the boxes from the new list and then applies the expand or collapse preference.
	processAdded(this.table);
    }
    
    /**
     * Remembers the group as dgprops and shows all of its disks.
     */
    protected void setTable(VmDiskGroup newsgProperties) {
        this.dgprops = newsgProperties;
        setTable(newsgProperties.getAllDisks());
    }

    /**
     * Over-rode this in order to make sure the diskbox children count
     * is zeroed.
     *
     */
    public void removeAll() {
	// Callers such as setTable and cleanup rely on this reset so that later loops do not index
	// components that are gone.
	super.removeAll();
	children_count = 0;
    }
    
    /**
     * Each box is expanded and measured again before the panel is resized to its new preferred
     * size and laid out.
     */
    public void expandAll() {
	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
	    dbox.setExpanded(true);
	    dbox.measure();
	    dbox.invalidate();
	}
	setSize(getPreferredSize());
	invalidate();
	doLayout();
    }

    /**
     * Synchronized, and the timer is stopped for the whole refresh and restarted on every return
     * path, so ticks do not pile up. The disk list comes from the type of the globally selected
     * object: a disk group gives all its disks, a volume gives its disks, a disk gives itself,
     * anything else gives the disks found under it.
     */
    public synchronized void refreshView() {
    	if (timer != null) {
    		timer.stop();
    	}
    	if (bIndependent) {
    		if (table != null) {
    			// Independent mode reshows the stored table without looking at the global
    			// selection.
    			setTable(table);    			
    		}
    		invalidate();
    		if (timer != null) {
    			timer.start();
    		}
    		return;
    	}
	IData obj = ObjectUtility.getSelectedObject();
	// Without a selected object the current boxes stay as they are.
	if (obj == null) {
	    if (timer != null) {
		timer.start();
	    }
	    return;
	}

	// An InvalidTypeException from any factory call leaves the display unchanged.
	if ( obj.isA(Codes.vrts_vxvm_diskgroup) ) {
	    try {
		VmDiskGroup tmpdg = VmObjectFactory.createDiskGroup(obj);
		setTable(tmpdg);
	    } catch (InvalidTypeException ite) {}
	}
	else if ( obj.isA(Codes.vrts_vxvm_volume) ) {
	    try {
		VmVolume vol = VmObjectFactory.createVolume(obj);
		Vector disklist = vol.getDisksForVolume();
		//
		// If the volume has a DCO volume, show the disks
		// containing the DCO log also.
		//
		if( VxVmCommon.getOSType(vol.getIData()) == 0) {
			boolean bDCOvolume = false;
		Boolean bDCOvolumeObject = (Boolean)VxVmCommon.vup.get("showDCO");
		if (bDCOvolumeObject != null) {
		bDCOvolume = bDCOvolumeObject.booleanValue();
		}
		if (bDCOvolume) {
                    Vector dcoVolIds = vol.getdcoChild();
		    if (dcoVolIds != null && dcoVolIds.size() > 0) {
			VxObjID dcoVolId = (VxObjID)dcoVolIds.elementAt(0);
			IData dcoVIData = VmObjectFactory.getIDataFromId
			                          (vol.getIData(), dcoVolId);
			if (dcoVIData != null) {
			    if (dcoVIData.isA(vrts.vxvm.util.Codes.
			        vrts_vxvm_base_volume)) {
		        try {
			    VmVolume dcoVolObj = 
			           VmObjectFactory.createVolume(dcoVIData);
			    disklist.addAll(dcoVolObj.getDisksForVolume());
			} catch (InvalidTypeException e) {
			    Bug.log(this, e);
			    }
			    }
			}
		    }
		   }
		}
		setTable(disklist);
	    } catch (InvalidTypeException ite) {}
	}
	else if ( obj.isA(Codes.vrts_vxvm_disk) ) {
	    try {
		VmDisk tmpdisk = VmObjectFactory.createDisk(obj);
		Vector tmpvec = new Vector();
		tmpvec.add(tmpdisk);
		setTable(tmpvec);

	    } catch (InvalidTypeException ite) {}
	}
	else {
	    // Any other object type shows the disks found under it by VxVmCommon.getObjects.
	    Vector ov = new Vector();
	    Vector dlist = VxVmCommon.getObjects(obj, Codes.vrts_vxvm_disk);
	    if ( dlist != null ) {
		for(int i=0; i<dlist.size(); i++) {
		    try {
			ov.addElement(new VmDisk((IData)dlist.elementAt(i)));
		    } catch (InvalidTypeException ite) {
		    }
		}
	    }
	    // An empty result keeps the current boxes instead of clearing the panel.
	    if (ov != null && ov.size() > 0) {
            setTable(ov);

        }
	}
	invalidate();
	if (timer != null) {
		timer.start();
	}
    }

    /**
     * Show Disk volume detail
     */
    public void showVolumeDetailsInSubdisks() {
	// Switches each box to volume detail, then lays out and repaints the panel once.
	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
	    dbox.showVolumeDetail();
	    dbox.invalidate();
	}
	invalidate();
	doLayout();
	repaint();
    }
    
    /**
     * show Full Volume detail
     */
    public void showFullVolumeInfo() {
	// Same pass as showVolumeDetailsInSubdisks, but each box shows full volume information.
	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
	    dbox.showFullVolumeInfo();
	    dbox.invalidate();
	}
	invalidate();
	doLayout();
	repaint();
    }

    /**
     * Project Subdisk to volume
     */
    public void projectSubdiskToVolume() {
        // Marks or unmarks the related regions in the repository according to the
        // diskViewSdVolumeMap preference, then each box redraws its projection and is measured
        // before the final validation.
        boolean flag = ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();
	projectSubdiskVolRelationship(flag);
	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
	    dbox.projectSubdiskToVolume();
	    dbox.measure();
	    dbox.invalidate();
	}
	validation();
    }
    /*
     * The bPreferred argument tells whether 
     * the subdisk to volume mapping is to be made or not
     */
    private void projectSubdiskVolRelationship(boolean bPreferredValue) {
        for (int i = 0; i < selection.size(); i++) {
            VmObject vmSelectionObj = selection.getPropertyAt(i);
            if (!(vmSelectionObj instanceof VmSubdisk)) {
                if (!(vmSelectionObj instanceof VmWinPartition)) {
                    continue;
                }
                if (vmSelectionObj.getIData().getType().
                    equals("vrts_vxvm_containervolume")) {
                    continue;
                }
                IData idIData = vmSelectionObj.getIData();
                // Stays 0 when the partition has no "LDM VOLUME TYPE" property.
                long devMntValue = 0L;
                Property devMntProperty = 
                    idIData.getProperty("LDM VOLUME TYPE");
                if (devMntProperty != null) {
                    Uint32 devMntValueUint32 = 
                    (Uint32)devMntProperty.getValue();
                    devMntValue = devMntValueUint32.longValue();
                }
                if (devMntValue >= 6 || devMntValue <= 8) {
                    VmVolume winVol = null;
                    VmWinPartition vmWinPart = null;
                    try {
                        vmWinPart = new VmWinPartition(idIData);
                    } catch(InvalidTypeException kiet) {
                        return;
                    }
                    winVol = vmWinPart.getVolume();
                    if (winVol == null) {
                        return;
                    }
                    Vector volPartitionVector = new Vector();
                    volPartitionVector = VxVmCommon.getChildren
                                    (winVol.getIData(), Codes.vrts_vxvm_partition);
                    // Each partition of the volume is flagged in the repository with the requested
                    // projection state.
                    for (int msi=0; msi < volPartitionVector.size(); msi++) {
                        IData seldataIData = (IData)volPartitionVector.elementAt(msi);
                        repository.project(seldataIData.getId(), bPreferredValue);
                    }
                    return;
                }
            }
            VmSubdisk vms = (VmSubdisk)vmSelectionObj;
            VmPlex vmplex = vms.getPlex();
            if (vmplex == null) {
                return;
            }
            VmVolume vmv = vmplex.getVolume();
            Vector volSubdisks = new Vector();
            // With no volume the list stays empty: nothing is projected for this subdisk and the
            // loop moves on to the next selection.
            if (vmv != null) {
                volSubdisks = vmv.getSubdisksForVolume();
            }
            int volSubdisksvecCount = volSubdisks.size();
            for (int ms=0; ms < volSubdisksvecCount; ms++) {
                VmSubdisk mdsubdisk = (VmSubdisk)volSubdisks.elementAt(ms);
		repository.project(mdsubdisk.getId(), bPreferredValue);
            }
        }
    }
    
    
    /**
     * Collapses the boxes without measuring them again, then resizes and validates the panel and
     * relays out the scroller so the scrollbars follow the smaller size.
     */
    public void collapseAll() {
	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
	    dbox.setExpanded(false);
	}
	setSize(getPreferredSize());
	invalidate();
	validate();
	scroller.doLayout();
    }

    public void setBasicMode() {
        // Collapses first so each box changes mode from its collapsed state, then resizes the
        // panel to fit.
        collapseAll();
	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
            dbox.setBasicMode();
	}
	setSize(getPreferredSize());
	invalidate();
	validate();
    }

    public void setLayoutMode() {
        // Same order as setBasicMode: collapse, switch each box to layout mode, then resize and
        // validate.
        collapseAll();
	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
            dbox.setLayoutMode();
	}
	setSize(getPreferredSize());
	invalidate();
	validate();
    }

    /** 
     * validation is called to complete the layout process
     */
    public void validation() {
	// Resizes the panel to its preferred size, validates it and relays out the viewport so the
	// scroll range matches.
	setSize(getPreferredSize());
	invalidate();
	validate();
	scroller.getViewport().doLayout();
    }

    private void setColors() {
	;
    }


    /**
     * Now, support for printing
     */
    double scale_factor = 0.5D;
    public int print(Graphics g, PageFormat pf, int pi) {
	// Splits the panel across pages. The panel size is scaled by scale_factor and grown by one
	// pixel, and floor(size / page size) + 1 pages are needed along each axis.
	Paper p = pf.getPaper();
	double pwid = p.getImageableWidth();     // imageable area of the page
	double phgt = p.getImageableHeight();
	double px = p.getImageableX();        // upper left of printable area
	double py = p.getImageableY();
	int orientation = pf.getOrientation();

	// get width that we are to print
	Dimension ds = getSize();      

	// treat an unset scale as no scaling
	if (scale_factor == 0.0) scale_factor = 1.0D;
	
	// adjust for scaling if necessary
	if (scale_factor != 1.0) { ds.width *= scale_factor; ds.width++;
	                           ds.height *= scale_factor; ds.height++; }
	
	Graphics2D g2 = null;
	g2 = (Graphics2D)g;

	// Worked example, portrait: a 1000x1500 panel at scale 0.5 becomes 501x751, and a 468x648
	// imageable area gives x_needed 2 and y_needed 2, so four pages. In landscape the page width
	// and height are swapped and x_needed is taken from the height.
	int x_needed, y_needed;

	// do landscape and portrait physically, then just change data
	if (orientation == pf.LANDSCAPE) {
	    double tmp = pwid;
	    pwid = phgt;
	    phgt = tmp;
	    x_needed = (int)Math.floor(ds.height / phgt)+1; // round up to the next whole page
	    y_needed = (int)Math.floor(ds.width / pwid)+1;
	}
	else {
	    y_needed = (int)Math.floor(ds.height / phgt)+1;  // round up to the next whole page
	    x_needed = (int)Math.floor(ds.width / pwid)+1;
	} 
	
	// Page indexes from 0 to x_needed*y_needed-1 exist; any index above that ends the print job.
	if (pi > y_needed*x_needed-1) return Printable.NO_SUCH_PAGE;

	// Pages run row by row: in portrait r = pi / x_needed and c = pi - r*x_needed, so with
	// x_needed 2, page 3 is row 1, column 1.
	int r,c;
	if (orientation == pf.LANDSCAPE) {
	    r = (int)Math.floor(pi / y_needed);
	    c = pi - r*y_needed;
	}
	else {
	    r = (int)Math.floor(pi / x_needed);
	    c = pi - r*x_needed;
	}

	// Shifts the origin back by whole page widths and heights, so this row and column tile lands
	// in the imageable area; the scale is applied after this shift, so the offsets are in page
	// units.
	g2.translate(px - c*pwid, py-r*phgt);
	g2.scale(scale_factor, scale_factor);

	// Only the disk boxes are drawn, each through printComponent with the shifted and scaled
	// graphics.
	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
	    dbox.printComponent(g2);
	}

	return Printable.PAGE_EXISTS;
    }    

    /**
     * Width is the widest box plus a gap on each side; height adds a gap before each box plus two
     * more gaps. For example, boxes of 300x80 and 250x100 with gap 5 give 310x200.
     */
    protected Dimension childrenSize() {
        int tmp_disk_separation_gap = disk_separation_gap;
	int sizey = 0;
	int maxdx = 0;
	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
	    Dimension ds = dbox.getSize();
	    maxdx = Math.max(maxdx, ds.width);
	    sizey += tmp_disk_separation_gap + ds.height;
	}
	return new Dimension(maxdx+2*tmp_disk_separation_gap, sizey+2*tmp_disk_separation_gap);
    }
    
    /**
     * When the object selection changes, we should draw projections of subdisks and volumes
     */
    public void selectionChanged(VmObjectSelectionChangedEvent evt) {
        boolean flag = ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();
	if (!flag) return;
	repository.clearProjection();
	projectSubdiskVolRelationship(true);


	for(int i=0; i<children_count; i++) {
	    VmDiskBox dbox = (VmDiskBox)getComponent(i);
	    dbox.projectSubdiskToVolume();
	    dbox.measure();
	    dbox.invalidate();
	}

	setSize(getPreferredSize());
	validation();
	scroller.getViewport().doLayout();
    }

    /**
     * Focus changes are shown by the scroll pane, which is told the new state and repainted.
     */
    public void focusLost(FocusEvent ev) {
	scroller.setFocus(false);
	scroller.repaint();
    }
    public void focusGained(FocusEvent ev) {
	scroller.setFocus(true);
	scroller.repaint();
    }

    /**
     * Popup menu and its items and actions are created on the first doPopup and kept for reuse.
     */
    VoPopupMenu			popup = null;
    JMenuItem 			refresh;
    JMenuItem 			print;
    VCheckBoxMenuItem		expand;
    VCheckBoxMenuItem		projection;
    VCheckBoxMenuItem		legend;
    VmDiskViewRefreshAction	refresh_action;
    VmDiskViewExpandAction	expand_action;
    VmDiskViewCollapseAction	collapse_action;
    VmDiskViewSDToVolumeAction 	projection_action;
    VmDiskViewShowLegendAction	legend_action;
    VmDiskViewShowSubMenu	showMenu=null;
    VmDVPrintDisplayAction      printAction;
    /**
     * Gets dgprops added on every popup request.
     */
    VmObjectSelection 		tmpsel  = new VmObjectSelection();

    /**
     * Builds the menu once, taking the expand, projection and legend check states from preferences
     * at creation; preferenceChanged keeps them in step afterwards.
     */
    private void doPopup(MouseEvent ev) {
	if( dgprops != null ) {
	    tmpsel.addSelection(dgprops);
	}

	int x = ev.getX();
	int y = ev.getY();
	
	if(popup == null) {
	    popup = new VoPopupMenu();
	    refresh_action = new VmDiskViewRefreshAction(this,selection);
	    refresh = popup.add(refresh_action);
	    refresh.addActionListener(refresh_action);
	    boolean bDiskViewExpand = true;
	    expand_action = new VmDiskViewExpandAction(this, selection);
	    Boolean bDiskViewExpandObject = (Boolean)(VxVmCommon.vup.get("diskViewExpand"));
	    if (bDiskViewExpandObject != null) {
		bDiskViewExpand = bDiskViewExpandObject.booleanValue();
	    }
	    expand = popup.addCheckBox(expand_action);
	    expand.addActionListener(expand_action);
	    expand.setState(bDiskViewExpand);
	    showMenu = new VmDiskViewShowSubMenu(this,selection);
            popup.add(showMenu);

            projection_action = new VmDiskViewSDToVolumeAction(this,selection);
            boolean state = ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap"
)).booleanValue();
        
	    projection = popup.addCheckBox(projection_action);
	    projection.addActionListener(projection_action);
            projection.setSelected(state);

	    legend_action = new VmDiskViewShowLegendAction(this,selection);
            boolean lstate = ((Boolean)VxVmCommon.vup.get("diskViewShowLegend")).booleanValue();
	    legend = popup.addCheckBox(legend_action);
	    legend.addActionListener(legend_action);
            legend.setSelected(lstate);

            printAction = new VmDVPrintDisplayAction(this, this);
            print = popup.add(printAction);
	    print.addActionListener(printAction);
	    add(popup);
	}

        showMenu.setSelectedMenuItem();
	Point vpp = VGuiUtil.getDesiredPopupMenuLocation(ev, popup);
        int width = popup.getWidth();
        // Before the menu has been shown its size is 0, so fixed fallback dimensions are used to
        // test whether it fits.
        if (width == 0){
            width = 133;
        }
        int height = popup.getHeight();
        if (height == 0){
            height = 145;
        }
        Point p1 = new Point(vpp.x+width, vpp.y);
        Point p2 = new Point(vpp.x, vpp.y+height);

        // Only one flip is applied: left by the menu width if its right edge leaves the panel,
        // otherwise up if its bottom does. For example, at x 400 with width 133 on a 450-wide
        // panel, new_x becomes 267.
        int new_x = vpp.x;
        int new_y = vpp.y;
	if (!this.contains(p1))
	    new_x = vpp.x - width;
        else if (!this.contains(p2))
            new_y = vpp.y - height;

	popup.show(this, new_x, new_y);
    }

    /*
     * Popup triggers
     */
    // Take focus on mouse press
    public void mousePressed(MouseEvent ev) { 
	// Takes focus on every press; the popup opens only for button 3 when the platform reports a
	// popup trigger, and this is checked on both press and release because platforms raise the
	// trigger on different events.
	requestFocus(); 
	if ( ( ev.getModifiers() & ev.BUTTON3_MASK ) == ev.BUTTON3_MASK 
	     && ev.isPopupTrigger()) doPopup(ev);
    }
    public void mouseReleased(MouseEvent ev) {
	if ( ( ev.getModifiers() & ev.BUTTON3_MASK ) == ev.BUTTON3_MASK 
	     && ev.isPopupTrigger()) doPopup(ev);
    }
    public void mouseExited(MouseEvent ev) {}
    public void mouseEntered(MouseEvent ev) {}
    public void mouseClicked(MouseEvent ev) {}

    /*
     * Key support
     */
    public void keyPressed(KeyEvent ev) {
	// Arrow keys move the matching scroll value by one unit increment while holding the AWT tree
	// lock and then the shared update lock.
	synchronized(getTreeLock()) {
	    synchronized(VUpdateLock.getVUpdateLock()) {
		int keyCode = ev.getKeyCode();
		if ( keyCode == KeyEvent.VK_DOWN )     scroller.setVValue(scroller.getVValue() + scroller.getVUnitIncrement());
		else if ( keyCode == KeyEvent.VK_UP )  scroller.setVValue(scroller.getVValue() - scroller.getVUnitIncrement()); 
		else if ( keyCode == KeyEvent.VK_LEFT ) scroller.setHValue(scroller.getHValue() - scroller.getHUnitIncrement());
		else if ( keyCode == KeyEvent.VK_RIGHT ) scroller.setHValue(scroller.getHValue() + scroller.getHUnitIncrement());
	    }
	}
    }    
    public void keyReleased(KeyEvent ev) {}
    public void keyTyped(KeyEvent ev) {}
    
    /**
     * Once the popup exists, its projection and expand check boxes follow their preferences;
     * separately, when the selected object has OS type 0, any preference change refreshes the
     * whole view.
     */
    public void preferenceChanged( PreferenceEvent ev ) {
        if (popup != null) {
            if( ("diskViewSdVolumeMap").equals
                                 (ev.getPreferenceName())) {
                boolean flag = 
                 ((Boolean)VxVmCommon.vup.get("diskViewSdVolumeMap")).booleanValue();
                projection.setSelected(flag); 
            } else if (("diskViewExpand").
                equals(ev.getPreferenceName())) {
                boolean bObj = 
                ((Boolean)VxVmCommon.vup.get("diskViewExpand")).booleanValue();
                expand.setSelected(bObj);
            }
        }
        if(VxVmCommon.getOSType(ObjectUtility.getSelectedObject()) == 0) {
           refreshView();
        }
    }
    
    /**
     * process added( container ) for each item
     */
    public void processAdded(Vector container) {
	if ( container == null ) {
	    return;
	}

	Dimension d;
	VmObject dprops;

	int size = container.size();
    	for(int i=0; i<size; i++) {
      
	    dprops = (VmObject)container.elementAt(i);
	    // SAN VM objects are skipped; every other element is cast to VmDisk and added in sorted
	    // position.
	    if (VmObjectFactory.isSANVMObject(dprops)) {
		continue;
	    }
            addDisk((VmDisk)dprops);
      	}
	
	// The panel is sized to its preferred size and the scroller's vertical maximum is set to that
	// height before the expand preference is applied, which resizes again.
	d = getPreferredSize();
	setSize(d);
	scroller.setVMaximum(d.height);
	invalidate();

	doLayout();
	if (((Boolean)VxVmCommon.vup.get("diskViewExpand")).booleanValue()) {
            expandAll();
        } else {
            collapseAll();
        }
    }

    /**
     * Applies the expand or collapse preference to all boxes again, which also resizes and lays
     * out the panel.
     */
    public void repaintAll() {
        if (((Boolean)VxVmCommon.vup.get("diskViewExpand")).booleanValue()) {
                expandAll();
        } else {
                collapseAll();
        }
    }

    /**
     * remove the disk in a diskgroup
     */
    public void removeDisk(VmDiskGroup dg) {
	// compare display list with diskgroup list and remove all the disks that
	// aren't in the disk group

	Vector vec = dg.getAllDisks();

	// remove as needed
	Vector toberemoved = new Vector(200);
	// Boxes are collected first and removed afterwards, because removing during the scan would
	// shift the component indexes.
	for(int i=children_count-1; i>=0; i--) {
	    Component comp = getComponent(i);
	    if(comp instanceof VmDiskBox) {
		VmDiskBox db = (VmDiskBox)comp;
		if(!containsDisk(vec, db.getDiskProps())) {
		    toberemoved.addElement(db);
		}
	    }
	}

	for(int i=0, size=toberemoved.size(); i<size; i++) {
	    VmDiskBox db = (VmDiskBox)toberemoved.elementAt(i);
	    vec.remove(db.getDiskProps());
	    removeDisk(db.getDiskProps().getId());
	}
	vec = null;
    }

    // internal, does a linear search to see if the disk is in the list
    private boolean containsDisk(Vector list, VmDisk disk) {
	// Linear search with VmDisk.equals.
	for(int i=0, size=list.size(); i<size; i++) {
	    VmDisk dprops = (VmDisk)list.elementAt(i);
	    if(dprops.equals(disk)) {
		return true;
	    }
        }
        return false;
    }

    /**
     * remove the DiskBox from the diskview
     */
    public void removeDisk(VxObjID diskid) {
	VmDiskBox db = (VmDiskBox)repository.get(diskid, this);
	repository.remove(diskid, this);
	remove(db);
	children_count--;
	db.cleanup();
	db=null;
    }
    
    /**
     * this method inserts a disk into the current diskview, displayed in alphabetcal order.
     */
    public boolean addDisk(VmDisk disk) {
	// attemp to lookup the disk, if it already exist then just return
	if(repository.contains(disk.getId(), this)) {
	    return false;
	}

	// create new display box
	boolean ret = false;
	// Region boxes made by the new box record their parent in the shared subdiskParents table.
	VmDiskBox db = new VmDiskBox(selection, disk, subdiskParents);

	// now determine where to place the disk box
	if ( dgw != null )
	    dgw.addDisk(disk);
	if ( children_count == 0 ) {
	    repository.put(disk.getId(), this, db);
	    add(db);
	    children_count++;
	} else {
	    boolean inserted = false;
	    // Inserts before the first box whose key is larger, so an already sorted list stays
	    // sorted. With OS type 0 the key is the disk name; otherwise it is dgname/dmname:daname
	    // with missing parts left out, for example dg1/disk02:c0t2d0.
	    for(int index=0; index<children_count; index++) {
		VmDisk dprops =
		    ((VmDiskBox)getComponent(index)).getDiskProps();
		int compval;
		if (VxVmCommon.getOSType(dprops.getIData()) == 0) {
        	compval = comparator.compare(disk.getName(),dprops.getName());
		} else {
		    StringBuffer str1Buffer = new StringBuffer();
		    StringBuffer str2Buffer = new StringBuffer();
		    if (disk.getDgname() != null) {
		    	str1Buffer.append(disk.getDgname()).append("/");
		    }
		    if (disk.getDmname() != null) {
		    	str1Buffer.append(disk.getDmname()).append(":");
		    }
		    	str1Buffer.append(disk.getDaname());
	            if (dprops.getDgname() != null) {
	            	str2Buffer.append(dprops.getDgname()).append("/");
	            }
	            if (dprops.getDmname() != null) {
	            	str2Buffer.append(dprops.getDmname()).append(":");
	            }
		    str2Buffer.append(dprops.getDaname());
		    compval = 
               comparator.compare
               (str1Buffer.toString(), str2Buffer.toString());
		}
		if ( compval < 0 ) {
		    // new disk is "lexicon.. " lower than this disk, insert
		    repository.put(disk.getId(), this, db);
		    addImpl(db,null,index);
		    children_count++;
		    inserted = true;
		    break;
		}
	    }
	    // A disk larger than all current boxes is appended at the end.
	    if(!inserted) {
		repository.put(disk.getId(), this, db);
		add(db);
		children_count++;
		inserted = true;
		// new disk is last one
	    }
	    ret = inserted;
	}
	
	invalidate();
	validate();
	doLayout();
	return(ret);
    }

    /**
     * when a disk is modified we find the disk and replace its
     * properties with those in the disk passed into this method.
     * 
     * Must make sure that the layout of the components within the disk is validated.
     * 
     * This will need to use the repository.
     */
    public void changeDisk(VmDisk disk) {
	// locate disk in the pallette
	VmDiskBox disk_box = (VmDiskBox)repository.get(disk.getId(), this);
	VmDisk old_disk = disk_box.getDiskProps();

	// A renamed disk is taken out and reinserted by plain String.compareTo on names, unlike
	// addDisk's comparator.
	if(!disk.getName().equals(disk_box.getName())) {
	    // we have to move the disk to maintain alph. order
	    remove(disk_box);
	    children_count--;
	    boolean inserted = false;
	    for(int index=0; index<children_count; index++) {
		VmDisk dprops =
		    ((VmDiskBox)getComponent(index)).getDiskProps();
		if (disk.getName().compareTo(dprops.getName()) < 0) {
		    // new disk is "lexicon.. " lower than this disk, insert
		    addImpl(disk_box,null,index);
		    children_count++;
		    inserted = true;
		    break;
		}
	    }
	    if(!inserted) {
		add(disk_box);
		children_count++;
		inserted = true;
		// new disk is last one
	    }
	}
	// A change of dm name, da name, public length or unallocated space rebuilds the box's message
	// string and title and measures it again.
	if(!disk.getDmname().equals(disk_box.getDmname()) ||
	    !disk.getDaname().equals(disk_box.getDaname()) ||
	    (disk.getPublen() != disk_box.getPublen()) ||
	    (disk.getUnallocated() != disk_box.getUnallocated()) ) {
	    // we have to recalculate disk boxes message string
	    disk_box.setMessageString(disk);
	    disk_box.setTitle();
	    disk_box.measure();
	    disk_box.invalidate();
	}
	disk_box.setDiskProps(disk);
    }
    /**
     * Subdisk change
     * check subdisk to see if it changed
     */
    public void changeSubdisk(VmDisk disk, VmRegion vms) {
	// Forwards the region change to the disk's box, found under this panel's scope.
	VmDiskBox disk_box = (VmDiskBox)repository.get(disk.getId(), this);
	disk_box.changeSubdisk(vms);
    }
    
    /**
     * The region id is looked up under the disk's own box, so the same region shown under another
     * disk does not count; a new region is added and the box refreshed.
     */
    public boolean addSubdisk(VmDisk disk, VmRegion vms) {
	VxStorageBox  db = repository.get(disk.getId(), this);
	if(repository.contains(vms.getId(), db)) { 
	    return false;
	}
	VmDiskBox disk_box = (VmDiskBox)repository.get(disk.getId(), this);
	disk_box.addSubdisk(vms);
	disk_box.refreshAll();
	return true;
    }
    
    /**
     * Same scoped lookup as addSubdisk, without changing anything.
     */
    public boolean isSubdiskExist(VmDisk disk, VmRegion vms) {
	VxStorageBox  db = repository.get(disk.getId(), this);
	if(repository.contains(vms.getId(), db)) {
	    return true;
	}
	return false;
    }

    /**
     * remove a subdisk from a a diskgroup
     */
    public void removeSubdisk(VxObjID subdiskId) {
	Object parent = null;
	VmDiskBox basedisk = null;
	// check subdisks to see if it is still there -- use hashtable for lookup
	parent = subdiskParents.get(subdiskId);
	if( parent == null ) {
	    return;
	}
	if ( parent instanceof VmDiskBox ) {
	    basedisk = (VmDiskBox)parent;
	}
	subdiskParents.remove(subdiskId);
	basedisk.removeSubdisk(subdiskId, (VmDiskRegionBox)repository.get(subdiskId, basedisk));
	basedisk.refreshAll();
    }

    /**
     * Same steps as removeSubdisk for a partition region, but the parent box is not refreshed
     * afterwards.
     */
    public void removePartition(VxObjID partRegionId) {
	Object parent = null;
	VmDiskBox basedisk = null;
	parent = subdiskParents.get(partRegionId);
	if( parent == null ) {
	    return;
	}
	if ( parent instanceof VmDiskBox ) {
	    basedisk = (VmDiskBox)parent;
	}
	subdiskParents.remove(partRegionId);
	basedisk.removeSubdisk(partRegionId,
		(VmDiskRegionBox)repository.get(partRegionId, basedisk));
    }

    // check plex to see if it changed
    public void changePlexParent(VmPlex vxplex) {
	// Does nothing unless the diskViewVolumeDetail preference is on; for each subdisk of the plex,
	// every region box registered for it under any owner is updated.
	if(!((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue()) return;
	Vector sdvec = vxplex.getSubdisks();
	for (int i=0, sdvecCount=sdvec.size(); i<sdvecCount; i++) {
	    VmSubdisk vxsd = (VmSubdisk)sdvec.elementAt(i);
	    Enumeration e = repository.get(vxsd.getId());
	    while(e.hasMoreElements()) {
		VmDiskRegionBox drb = (VmDiskRegionBox)e.nextElement();
		drb.changePlexParent(vxplex);
	    }
	}
    }

    public void changeVolume(VmVolume volume) {
	// Also gated by diskViewVolumeDetail; the number of disks the volume needs is compared with
	// the component count to decide whether boxes must be removed, added or only updated.
	if(!((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue()) return;
        int  comNum = getComponentCount();
        Vector tmpvec = volume.getDisksForVolume();
        if(tmpvec.size() != comNum) {
            // we need to add/remove a disk
            if(tmpvec.size()<comNum) {
                // remove
                for(int i=comNum-1; i>=0; i--) {
                    Component comp = getComponent(i);
                    VmDisk disk = null;
                    if(comp instanceof VmDiskBox) {
                        boolean found = false;
                        VmDiskBox db = (VmDiskBox)comp;
                        disk = db.getDiskProps();
                        for(int k=0; k<tmpvec.size(); k++) {
                            VmDisk disk2 = (VmDisk)tmpvec.elementAt(k);
                            if((disk2.getId()).equals((disk.getId()))) {
                                found = true;
                                db.changeVolume(volume);
                                break;
                            }
                        }
                        // Boxes whose disk the volume no longer uses are removed only when the
                        // volume is, by reference, the selected object.
                        if(!found && (disk != null) && ((ObjectUtility.getSelectedObject()) == (volume.getIData()))) {
                            // remove disk (by disk)
                            removeDisk(disk.getId());
                        }
                    }
                }
            } else {
                for(int i=0; i<tmpvec.size(); i++) {
                    VmDisk disk = (VmDisk)tmpvec.elementAt(i);
                    boolean found = false;
                    for(int k=0; k<comNum; k++) {
                        Component comp = getComponent(k);
                        if(comp instanceof VmDiskBox) {
                            VmDiskBox db = (VmDiskBox)comp;
                            VmDisk disk2 = db.getDiskProps();
                            if((disk.getId()).equals((disk2.getId()))) {
                                found = true;
                                db.changeVolume(volume);
                                break;
                            }
                        }
                    }
                    // Missing disks are added only when this volume is, by reference, the selected
                    // object.
                    if(!found) {
			if((ObjectUtility.getSelectedObject()) == (volume.getIData())) {
			    addDisk(disk);
			}
                    }
                }
	    }
        } else {
            // no need to add/remove disk
            for(int i=0; i<comNum; i++) {
                Component comp = getComponent(i);
                if(comp instanceof VmDiskBox) {
                    VmDiskBox db = (VmDiskBox)comp;
                    db.changeVolume(volume);

                }
            }
       }
    }

    public void changeDiskGroup(VmDiskGroup newdgprops) {
	// Debug trace only; nothing on display changes.
	if(Bug.DEBUGCJT) Bug.cjt("Diskgroup "+newdgprops.getName()+" changed");
    }

    /**
     * remove a volume from the diskview
     */
    public void removeVolume(VmVolume volume) {
	// Debug trace only; the boxes are left as they are.
	if(Bug.DEBUGCJT) Bug.cjt("remove volume");
    }

    /**
     * Inserts a component at the given position and keeps the children
     * count in step.
     */
    public void addAt(Component comp, int position) {
        addImpl(comp, null, position);
	children_count++;
    }
    
    public String dumpRepository() {
        // Text form of the shared repository, for debugging.
        return(repository.toString());
    }

    /**
     * No work on observer shutdown; the debug name wraps toString in brackets.
     */
    public void observerShutdown() {;}
    public String observerDebugName(){
	return("["+this.toString()+"]");
    }   

     /**
     * Change cursor 
     */
    public void setWaitCursor(boolean bFlag){
        // The wait cursor is used only when the useWaitCursor preference is on; otherwise a true
        // flag leaves the current cursor as it is.
        if (bFlag) {
            Boolean bUseWaitCursor = (Boolean)VxVmCommon.vup.get("useWaitCursor");
            if (bUseWaitCursor.booleanValue()) { 
                currentCursor = VConstants.waitCursor;
            }   
        } else {
            if(origCursor != null) currentCursor = origCursor;
            else currentCursor = VConstants.defaultCursor;
        }   
        setCursor(currentCursor);
    }

    // Cleanup 

    public void cleanup() {
	removeFocusListener(this);
	removeMouseListener(this);
	removeKeyListener(this);
	selection.removeVmObjectSelectionChangedListener(this);
	selection = null;
	VxVmCommon.vup.removePreferenceListener(this);
	if(dgw != null) {
	    dgw.unregisterForEvent("*");
	    dgw=null;
	}
	if(Bug.DEBUGFINALIZE) Bug.finalize("Cleanup: "+this.getClass().getName()+"["+getName()+"]");
	// Boxes are cleaned while they are still children, before removeAll, so the component indexes
	// are valid.
	for(int i=0; i<children_count; i++) {
	    Component comp = getComponent(i);
	    if ( comp instanceof VCleanup ) ((VCleanup)comp).cleanup();
	    VmDisk disk = (VmDisk)((VmDiskBox)comp).getProps();
	    if ( disk != null ) 
		repository.remove(disk.getId(), this);
	}
	
	if ( popup != null ) popup.removeAll();

	if(timer != null) {
		timer.stop();
	}

	popup = null;
	refresh_action = null;
	expand_action = null;
	collapse_action = null;
	projection_action = null;
	legend_action = null;
	removeAll();
    }

    public Component getPrintPanel() {
        // Returns whatever component the scroller's viewport currently shows.
        return scroller.getViewport().getView();
    }
}
