/*
 * Shows a VmDiskView in its own window, for either a disk group or a list of disks, with file,
 * view-option, action and help menus. Every constructor stores its input and calls buildFrame.
 * buildFrame loads disk relations, creates the empty menu bar, builds the view and its form, adds
 * the menus, installs the drag-and-drop glass pane and sizes the window from the "diskViewSize"
 * preference. One VmObjectSelection is shared by the view, the form, all menus and this frame; the
 * frame rebuilds the action menu from the first selected object's client extension. Closing saves
 * the size, and dispose runs cleanup to release listeners and children.
 */
package vrts.vxvm.ce.gui.objview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.VDimensionEvent;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.dnd.VmDndGlassPane;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *
 *
 * A container class for class VmDiskView
 * This class provides a means of running the disk view in its own
 * window for a VmDiskGroup or a list of VmDisks.
 *
 */

public class VmDiskFrame extends VGuiFrame 
implements java.awt.event.ComponentListener,VmObjectSelectionChangedListener,Printable { 

    /**
     * Created before the menus so initMenus can add to it; the customizers in selectionChanged
     * also write their items into this bar.
     */
    private VMenuBar menubar;
    private static final VLocalizedResource resource = VxVmCommon.resource;
    /**
     * Non-null only when built from a disk group; buildFrame and initMenus choose their branch on
     * it.
     */
    private VmDiskGroup dgprops;
    /**
     * Disks shown by the view; for a disk group it comes from dgprops.getDisks(). cleanup empties
     * this vector in place, which also empties a vector the caller passed in.
     */
    private Vector disktable = null;
    /**
     * Static, so it is resolved once when the class loads. The third constructor passes its disk
     * name instead, but setFrameTitle replaces that title right away.
     */
    private static final String framename = resource.getText("VmDiskFrame_DEFAULT_TITLE");
    private VmDiskConsoleMenu console_menu;
    private VmDiskHelpMenu help_menu;
    private VmDiskViewOptionMenu view_menu;
    private VmObjViewActionMenu action_menu;
    private VmDiskView panel;
    /**
     * The single selection shared by the view, the form, every menu and this frame.
     */
    private VmObjectSelection selection = new VmObjectSelection();
    /**
     * Static, so one page format is shared by every disk frame in the process.
     */
    private static PageFormat defaultPageFormat = null;
    private VmDndGlassPane glass = new VmDndGlassPane();
    
    /**
     *
     * Contructor
     *
     */
    
    public VmDiskFrame(VBaseFrame parentFrame, VmDiskGroup dgprops) {
        super(framename,parentFrame,true);
        setFrameTitle(dgprops);
        this.dgprops = dgprops;
        // dgprops must be non-null, since its name, host and disks are all read during
        // construction.
        disktable = dgprops.getDisks();
        buildFrame();
    }

    public VmDiskFrame(VBaseFrame parentFrame, Vector disktable) {
        super(framename, parentFrame,true);
        setFrameTitle(disktable);
        this.disktable = disktable;
        buildFrame();
    }

    public VmDiskFrame(VBaseFrame parentFrame, Vector disktable,String diskname)
    {
	super(diskname,parentFrame,true);
        setFrameTitle(disktable);
        this.disktable = disktable;
        buildFrame();
    }
    
    /**
     * Set by buildFrame; cleanup calls its cleanup and then clears it.
     */
    VForm innerpanel = null;
    
    /**
     *
     * buildFrame() handles creation of the frame, loading of disk information, and building the display.
     * No disk information is loaded until this method is called
     *
     */
    
    private void buildFrame() {
        // Runs first, because no disk information is loaded before buildFrame and the view built
        // below needs it.
        VxVmLibCommon.getAllRelationsToDisks(disktable);
        
        selection.addVmObjectSelectionChangedListener(this);
        
        // The empty menu bar must exist before initMenus adds menus to it.
        doSelectedMenuWork();
        this.setBackground((Color)VxVmCommon.vup.get("background"));
        getContentPane().setLayout(new BorderLayout());

        // The disk-group constructor builds the view from the group; the two disk-list
        // constructors build it from the vector.
        if (dgprops == null) {
            panel = new VmDiskView(this, selection, disktable);
        } else {
            panel = new VmDiskView(this, selection, dgprops);
        }

        if (panel != null) {
            panel.setIndependent();
        }

        // The form shares the selection and holds the view in its center.
        innerpanel = new DiskForm(this,panel,selection);
        getContentPane().add(innerpanel,BorderLayout.CENTER);
        innerpanel.add(panel,BorderLayout.CENTER);   
        
        initMenus();

        setGlassPane(glass);

        // Takes the saved size; see getCurrentSize for the fallback.
        setSize(getCurrentSize());
    }

    public void setFrameTitle(VmDiskGroup dg) {
        String host = VxVmCommon.getHostName(dg.getIData());
        // The title pattern gets the group name as argument 0 and the host as argument 1.
        this.setTitle(MessageFormat.format(resource.getText("VmDiskFrame_DG_TITLE"),dg.getName(),host));    
    }

    public void setFrameTitle(Vector disks) {
        // Only the first disk supplies the host, as argument 0. A null or empty vector gets the
        // default title, and elements must be VmDisk or the cast fails.
        if (disks != null && disks.size() > 0) {
            String defaultTitle = resource.getText("VmDiskFrame_DISKS_TITLE");
            VmDisk disk = (VmDisk) disks.elementAt(0);
            String host = VxVmCommon.getHostName(disk.getIData());
            this.setTitle(MessageFormat.format(defaultTitle,host));    
        } else {
            this.setTitle(resource.getText("VmDiskFrame_DEFAULT_TITLE"));
        }
    }
    
    public void refreshView() {
        panel.refreshView();
    }

    public void setDiskExpanded(boolean expanded) {
        panel.setDiskExpanded(expanded);
    }

    private void doSelectedMenuWork() {
        menubar = new VMenuBar();
    }
    
    private void addMenu(VoMenu menu) {
        menubar.add(menu);
    }

    /**
     * Also attaches the bar to the frame. initMenus calls this last, after the other menus are
     * already on the bar.
     */
    private void addHelpMenu(VoMenu menu)  {
        menubar.setHelpMenu(menu);
        setJMenuBar(menubar);
    }
    public void setMenubar() {
        setJMenuBar(menubar);
    }

    private void initMenus() {
	// Data for the File menu's Open action: the group's data, else the first disk's, else null.
	IData data = null;
	if(dgprops != null){
		data = dgprops.getIData();
	} else if(disktable != null && disktable.size() > 0 ){
	        VmDisk disk = (VmDisk) disktable.elementAt(0);
		data = disk.getIData();
	}

	console_menu = new VmDiskConsoleMenu(this, selection, resource.getText("VmDiskFrame_FILE"), data);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskFrame_FILE"),console_menu);
        addMenu(console_menu);

        view_menu = new VmDiskViewOptionMenu(this, selection);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskViewOptionMenu_OPTIONS"),view_menu);
        addMenu(view_menu);

        action_menu = new VmObjViewActionMenu(this, selection);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ACTION_ID"),action_menu);
        VxVmCommon.setIdentity(action_menu,"ACTION_MENU");

        addMenu(action_menu);
	// Starts disabled and empty; selectionChanged enables and fills it once something is selected.
	action_menu.setEnabled(false);
 
        help_menu = new VmDiskHelpMenu(this, resource.getText("VmDiskFrame_HELP"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskFrame_HELP"),help_menu);
        addHelpMenu(help_menu);
    }
    
    /**
     * Hides the window, stores its size in the preference so the next disk frame opens at that
     * size, then disposes, which runs cleanup.
     */
    public void windowClosing(WindowEvent e) {
        this.setVisible(false);
        VxVmCommon.vup.put("diskViewSize",
        this.getSize());
        dispose();
    }
    
    public String dumpRepository() {
        return panel.dumpRepository();
    }

    /**
     * Printable callback handed straight to the view, whose return value decides whether the page
     * exists.
     */
    public int print(Graphics g, PageFormat format, int page_index) {
        return panel.print(g,format,page_index);
    }

    /**
     * Retitles the window and reloads the view in place; dgprops and disktable keep their old
     * values.
     */
    public void setDiskGroup(VmDiskGroup dg) {
        setFrameTitle(dg);
        panel.setDiskGroup(dg);
    }

    /**
     * Titles the window by the disk's group and passes the view a one-element vector holding the
     * disk.
     */
    public void setDisk(VmDisk disk) {
        setFrameTitle(disk.getDiskGroup());
        Vector disks = new Vector();
        disks.addElement(disk);
        panel.setDisks(disks);
    }

    /**
     * Reads the group from the first element only, so the vector must be non-empty and hold VmDisk
     * objects.
     */
    public void setDisks(Vector disk) {
        VmDisk d = (VmDisk) disk.elementAt(0);
        VmDiskGroup dg = d.getDiskGroup();
        setFrameTitle(dg);
        panel.setDisks(disk);
    }

    public static void setDefaultPageFormat(PageFormat pgf) {
        defaultPageFormat = pgf;
    }

    public static PageFormat getDefaultPageFormat() {
        return defaultPageFormat;
    }

    /**
     * Rebuilds the action menu on each event; a cleared selection leaves it disabled and empty.
     * Otherwise, with several objects, the multi-select customizer gets every object's data; with
     * one, the menu customizer gets that object's data. In volume-detail mode a subdisk is swapped
     * for volumes derived from the selection. First objects that are neither disks nor subdisks
     * leave the menu empty, and any exception is only logged when debug warnings are on.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
        if (e.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
            action_menu.setEnabled(false);
	    action_menu.removeAll();
            return;
        }

      	action_menu.setEnabled(true);
	action_menu.removeAll();


        Vector selectionVector = e.getSelection().getSelectionPropertiesVector();
        // Only the first object's type and extension choose the branch; for example, a disk then a
        // subdisk takes the disk path with both objects' data.
        VmObject firstObject = (VmObject) selectionVector.elementAt(0);

        try {
            IClientExtension clientExtension = Integrator.getInstance().getClientExtension(firstObject.getIData());
            if (clientExtension !=  null) {
                if (selectionVector.size() > 1) {
                    // Multiple selection goes through the view customizer
                    MultiSelectCustomizerAdapter msHandler = (MultiSelectCustomizerAdapter) clientExtension.getViewCustomizerHandler(new MultiSelectView(new BaseTableView()));
                    Vector selectionDataVector = new Vector();
                    for (int i = 0; i < selectionVector.size(); i++) {
                        VmObject on = (VmObject) selectionVector.elementAt(i);
                        selectionDataVector.add(on.getIData());
                    }
                    if (msHandler != null) {
                        if (firstObject instanceof VmDisk) {
                           msHandler.updateMenubar(selectionDataVector, menubar);
                        } else {
                            if (firstObject instanceof VmSubdisk) {
                                if (((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue() == true) {
                                    // Volumes are derived from the whole selection; if none are
                                    // found, the menu bar is not updated and the action menu stays
                                    // empty.
                                    Vector volumeVec = VmDiskRegionBox.createVolumeSelectionFromSubdisk(selection);
                                    if (volumeVec != null && volumeVec.size() > 0) {
                                        Vector selectionVolDataVector = new Vector();
                                        for (int i = 0; i < volumeVec.size(); i++) {
                                            VmObject on = (VmObject) volumeVec.elementAt(i);
                                            selectionVolDataVector.add(on.getIData());
                                            }
                                        msHandler.updateMenubar(selectionVolDataVector, menubar);
                                    }
                                } else {
                                    msHandler.updateMenubar(selectionDataVector, menubar);
                                }
                            }
                        }
                    }
                } else {
                    // Then the customizer action handler        
                    IMenuCustomizer actionHandler = clientExtension.getMenuHandler(firstObject.getIData());

                    if (actionHandler !=  null) {
                        if (firstObject instanceof VmDisk) {
                            actionHandler.update(firstObject.getIData(),menubar);
                        } else if (firstObject instanceof VmSubdisk) {
                            if (((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue() == true) {
                                Vector volumeVec = VmDiskRegionBox.createVolumeSelectionFromSubdisk(selection);
                                if (volumeVec != null && volumeVec.size() > 0) {
                                    // A single selected subdisk maps to the first derived volume
                                    // only.
                                    actionHandler.update((((VmVolume) volumeVec.elementAt(0)).getIData()), menubar);
                                }
                            } else {
                                actionHandler.update(firstObject.getIData(),menubar);
                            }
                        }
                    }       
                }           
            } 
        } catch (Exception e1) {
            if (Bug.DEBUGWARN) {
                Bug.warn("Error updating object menu");
                Bug.stackTrace(e1);
            }
        }
    }
    
    public void componentHidden(java.awt.event.ComponentEvent event) {  
    }
    public void componentMoved(java.awt.event.ComponentEvent event) { }

    public void componentResized(java.awt.event.ComponentEvent event) {}

    public void componentShown(java.awt.event.ComponentEvent event) {
        buildFrame();
    }

    /**
     * Resizes and re-lays out only for the "diskViewSize" dimension preference; every other
     * preference goes to the superclass alone.
     */
    public void preferenceChanged(PreferenceEvent event) {
        super.preferenceChanged(event);
        if (event instanceof VDimensionEvent && 
            "diskViewSize".equals(event.getPreferenceName())) {
            setSize(getCurrentSize());
            invalidate();
            validate();
        }
    }

    public void preferenceAdded(PreferenceEvent event) {}    
    public void preferenceRemoved(PreferenceEvent event) {}  

    /**
     * Returns the stored "diskViewSize" preference. The 500x500 default applies only when the
     * lookup or cast throws.
     */
    private Dimension getCurrentSize() {
        Dimension size;
        try {
            size = (Dimension) VxVmCommon.vup.get("diskViewSize");
        } catch (Exception e) {
            size = new Dimension(500,500);
        }                    
        return size;
    }

    public Dimension getPreferredSize() {
        return getCurrentSize();
    }

    /**
     * Unregisters from the selection first, then releases the menus, the view, the disk vector and
     * the form before the superclass cleanup. Each of these is checked for null, so a repeated
     * call skips what is already released.
     */
    public void cleanup() {
        if (selection != null) {
            selection.removeVmObjectSelectionChangedListener(this);
        }
        selection = null;
        dgprops = null;

        if (menubar != null) {
            menubar.removeAll();
            menubar = null;
        }
        
        if (console_menu != null) {
            console_menu.cleanup();
            console_menu = null;
        }
        
        if (help_menu != null) {
            help_menu.cleanup();
            help_menu = null;
        }
        
        if (view_menu != null) {
            view_menu.cleanup();
            view_menu = null;
        }
        
        if (action_menu != null) {
            action_menu.removeAll();
            action_menu = null;
        }
        
        if (panel != null) {
            panel.cleanup();
            panel = null;
        }
        
        if (disktable != null){
            disktable.removeAllElements();
            disktable = null;
        }
        if (innerpanel != null) {
            innerpanel.cleanup();
        }
        innerpanel = null;
        glass = null;
        super.cleanup();
    }
    
    /**
     * Every dispose, including the one from windowClosing, releases the frame's children before
     * the window itself is disposed.
     */
    public void dispose() {
        cleanup();
        super.dispose();
    }
    
}
