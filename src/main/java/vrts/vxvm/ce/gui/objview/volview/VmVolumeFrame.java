/*
 * Shows, in its own frame, the layout of the volumes of one disk group or of a given list of
 * volumes. buildFrame fetches the relations of all volumes in one call, creates a VmVolumeView and
 * a VolumeForm around it, and then builds the menu bar; view, form and menus share one
 * VmObjectSelection. A selection change rebuilds the action menu through the client extension
 * registered for the first selected object's IData. The window size is read from and saved to the
 * "diskViewSize" preference. Printing is delegated to a view printer bound to the view panel.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.advancedPrint.PrinterFactory;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.VDimensionEvent;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.obguiPrint.extension.IAdvancedPrintable;
import vrts.obguiPrint.extension.IViewPrinter;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmObjViewActionMenu;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Opens a frame to show the layout of volumes
 */
public class VmVolumeFrame extends VGuiFrame implements IView,
        IAdvancedPrintable, VmObjectSelectionChangedListener {
    // menus
    private VMenuBar menubar;

    // resources
    private static final VLocalizedResource resource = VxVmCommon.resource;

    // data
    private VxObjID dgid;
    /**
     * Set only by the disk-group constructor; when it is null, buildFrame builds the view from
     * volumetable instead.
     */
    private VmDiskGroup dgprops;
    private Vector volumetable = null;
    IViewPrinter mViewPrinter = null;

    // window attributes
    private static final String framename = resource
            .getText("VmVolumeFrame_DEFAULT_TITLE");
    private VmVolumeConsoleMenu console_menu;
    private VmVolumeHelpMenu help_menu;
    private VmObjViewActionMenu action_menu;

    private VmVolumeView panel; // volume panel we draw into
    private VmObjectSelection selection = new VmObjectSelection();

    /**
     * Static, so one page format is shared by every volume frame.
     */
    private static PageFormat defaultPageFormat = null;

    ///////////////////////////////////////////////////////////////////////
    // General methods
    ///////////////////////////////////////////////////////////////////////
    // constructor
    public VmVolumeFrame(VBaseFrame f, VmDiskGroup dg_obj) {

        super(framename, f, true);
        // The window title is formatted from the disk group name and its host name; getTitle below
        // still reports the default title.
        setTitle(MessageFormat.format(resource
                .getText("VmVolumeFrame_DG_TITLE"),
                new Object[] {
                        dg_obj.getName(),
                        VxVmCommon.getHostName(dg_obj.getIData())}));
        dgprops = dg_obj;
        dgid = dg_obj.getId();
        volumetable = dg_obj.getVolumes();

        // buildFrame must run before the view printer is bound, because it is what creates panel.
        buildFrame();
        mViewPrinter = PrinterFactory.getViewPrinter();
        mViewPrinter.setComponent(panel);
        mViewPrinter.setTitle(framename);
    }

    // constructor
    public VmVolumeFrame(VBaseFrame f, Vector volumetable, String subwindowtitle) {
        // Used for an explicit volume list; dgprops stays null, so buildFrame takes the
        // volume-list branch.
        super(subwindowtitle, f, true);
        this.volumetable = volumetable;
        buildFrame();
        mViewPrinter = PrinterFactory.getViewPrinter();
        mViewPrinter.setComponent(panel);
        mViewPrinter.setTitle(framename);

        VmVolume vol_obj = (VmVolume) volumetable.elementAt(0);

    }

    VForm innerpanel = null;

    ///////////////////////////////////////////////////////////////////////
    // Build this window
    ///////////////////////////////////////////////////////////////////////
    private void buildFrame() {
        // Get all relations for this and other volumes
        // at one time
        VxVmLibCommon.getAllRelationsToVolumes(volumetable);
        // The frame listens to the same selection it hands to the view, the form and the menus.
        // doSelectedMenuWork creates the empty menu bar that initMenus fills later.
        selection.addVmObjectSelectionChangedListener(this);
        doSelectedMenuWork();
        setBackground((Color) VxVmCommon.vup.get("background"));

        // Create the volume display panel ands an inner panel for the form
        getContentPane().setLayout(new BorderLayout());

        if (dgprops == null) {
            // Panel is not DG inclusive

            panel = new VmVolumeView(this, selection, volumetable);

            // The form gets the disk group of the first listed volume, or null when the list is
            // null or empty.
            if (volumetable != null && volumetable.size() > 0) {
                VmVolume vol0 = (VmVolume) volumetable.elementAt(0);
                innerpanel = new VolumeForm(this, panel, selection,
                        vol0.getDiskGroup());
            } else {
                innerpanel = new VolumeForm(this, panel, selection, null);
            }
        } else {
            panel = new VmVolumeView(this, selection, dgprops);
            innerpanel = new VolumeForm(this, panel, selection, dgprops);
        }

        // Add the readouts & buttons
        getContentPane().add(innerpanel, BorderLayout.CENTER);

        // Add the volume view panel
        innerpanel.add(panel, BorderLayout.CENTER);

        // Build the menus
        initMenus();

        // The initial size comes from the "diskViewSize" preference, with the fallback in
        // getCurrentSize.
        setSize(getCurrentSize());
    }

    // /////
    // Support for printing
    // ////////////////////
    public int print(Graphics g, PageFormat pf, int pageIndex) {
        // Returns whatever the view panel reports for that page index, so the page count is
        // decided there.
        return panel.print(g, pf, pageIndex);

    }

    public static void setDefaultPageFormat(PageFormat pf) {
        defaultPageFormat = pf;
    }

    public static PageFormat getDefaultPageFormat() {
        return defaultPageFormat;
    }

    public void setVolumeExpanded(boolean expandstate) {
        Bug.cjt("VmVolumeFrame: volume expanded " + expandstate);
        // The view panel applies the expansion state to its volumes.
        panel.setVolumeExpanded(expandstate);
    }

    /**
     * The cast holds because each branch of buildFrame creates a VolumeForm.
     */
    public final void setToolbarExpandButtonState(boolean state) {
        ((VolumeForm) innerpanel).getVmVolumeToolbar().setExpandToggleState(
                state);
    }

    private void doSelectedMenuWork() {
        menubar = (new VMenuBar());
    }

    private void addMenu(VoMenu menu) {
        menubar.add(menu);
    }

    private void addHelpMenu(VoMenu menu) {
        // Setting the help menu also installs the menu bar on the frame, which is why initMenus
        // adds it last.
        menubar.setHelpMenu(menu);
        setJMenuBar(menubar);
    }

    public void setMenubar() {
        setJMenuBar(menubar);
    }

    private void initMenus() {
        // Make the disklayout menus
        console_menu = new VmVolumeConsoleMenu(this, selection,
                resource.getText("VmDiskFrame_FILE"));
        addMenu(console_menu);

        // Select menu
        action_menu = new VmObjViewActionMenu(this, selection);
        addMenu(action_menu);
        // The action menu stays disabled until selectionChanged sees a selection that is not
        // cleared.
        action_menu.setEnabled(false);
        VxVmCommon.setIdentity(action_menu, "ACTION_MENU");

        help_menu = new VmVolumeHelpMenu(this, resource
                .getText("VmDiskFrame_HELP"));
        addHelpMenu(help_menu);
    }

    public void windowClosing(WindowEvent e) {
        setVisible(false);
        // Storing the current size lets the next volume frame open at the same size.
        VxVmCommon.vup.put("diskViewSize", getSize());
        cleanup();
        dispose();
    }

    public String dumpRepository() {
        return panel.dumpRepository();
    }

    //
    // Action Menu update code
    //
    public void selectionChanged(VmObjectSelectionChangedEvent e) {
        if (e.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
            // The selection was cleared!
            // Disable the action menu
            action_menu.setEnabled(false);
            // A cleared selection leaves the action menu disabled and empty.
            action_menu.removeAll();
        } else {
            // Selection occured, enable the menu with the appropriate
            // properties
            action_menu.setEnabled(true);
            // The menu is emptied before each rebuild. If the selection vector is empty or no
            // client extension matches, it stays enabled but empty.
            action_menu.removeAll();

            Vector vsel = e.getSelection().getSelectionPropertiesVector();
            // Now, menu update and exposd the menus right action for one
            // selected object
            Vector iDataVector = null;

            if (vsel == null || vsel.size() == 0)
                return;
            // Get the first elements java type which you handled
            VmObject firstObject = (VmObject) vsel.elementAt(0);
            // Convert to client model object
            // And pass it to the Integrator and get back the client extension
            // for a particular type of object.
            IClientExtension clientModule = Integrator.getInstance()
                    .getClientExtension(firstObject.getIData());
            // The client extension is chosen from the first object only, even when several are
            // selected.
            if (clientModule == null)
                return;

            if (vsel.size() > 1) {
                // The more than one element selected,
                // Get multiple select view customizer handler
                MultiSelectCustomizerAdapter mvch = (MultiSelectCustomizerAdapter) clientModule
                        .getViewCustomizerHandler(new MultiSelectView(
                                new BaseTableView()));
                // For several objects, the multi-select customizer receives the IData of each
                // selected object and updates the whole menu bar.
                iDataVector = new Vector();
                // Extract idata from the selection vector and pass it the
                // Customizer
                for (int i = 0; i < vsel.size(); i++) {
                    iDataVector.add(((VmObject) vsel.elementAt(i)).getIData());
                }

                if (mvch != null) // is null if no object selected
                    mvch.updateMenubar(iDataVector, menubar);
                return;
            }

            // Singe object selected
            IMenuCustomizer mch = clientModule.getMenuHandler(firstObject
                    .getIData());

            // For one object, the menu handler updates the menu bar only when the object is a
            // volume, subdisk or plex; other types leave the action menu empty.
            if (mch == null)
                return;
            if (mch != null) {
                // Pass Idata representation to the customizer to update for
                // that object
                if (firstObject instanceof VmVolume) {
                    mch.update(firstObject.getIData(), menubar);
                } else if (firstObject instanceof VmSubdisk) {
                    mch.update(firstObject.getIData(), menubar);
                } else if (firstObject instanceof VmPlex) {
                    mch.update(firstObject.getIData(), menubar);
                }

            }
        }
    }

    //
    // PreferenceListener code
    //
    public void preferenceChanged(PreferenceEvent e) {
        super.preferenceChanged(e);
        // Only dimension events for "diskViewSize" resize the frame.
        if ((Object) e instanceof VDimensionEvent
                && "diskViewSize".equals(e.getPreferenceName())) {
            setSize(getCurrentSize());
            // invalidate and validate in case containers were created with null
            // parents.
            invalidate();
            validate();
        }
    }

    public void preferenceAdded(PreferenceEvent e) {
    }

    public void preferenceRemoved(PreferenceEvent e) {
    }

    // /////////////////////////////////////////////////////////////////////////
    // Local methods
    // /////////////////////////////////////////////////////////////////////////

    private Dimension getCurrentSize() {
        Dimension dim = null;
        try {
            // Any exception from the lookup or the cast falls back to 500 by 500 pixels.
            dim = (Dimension) VxVmCommon.vup.get("diskViewSize");
        } catch (Exception e) {
            dim = new Dimension(500, 500);
        }
        return dim;
    }

    public Dimension getPreferredSize() {
        // The preferred size follows the saved preference, not the content.
        return getCurrentSize();
    }

    public void cleanup() {
        // Unregisters first so that no selection event reaches a frame whose view is being torn
        // down.
        selection.removeVmObjectSelectionChangedListener(this);
        panel.cleanup();
        super.cleanup();
    }

    public String getID() {

        return "VmVolumeFrame"; // $NON-NLS-1$
    }

    public String getTitle() {

        // Returns the default title, not the disk-group title set in the constructor.
        return framename;
    }

    public Image getIcon() {
        return VxVmImages.VOLUME.getImage();
    }

    public JComponent getViewComponent() {

        return panel;
    }

    public boolean isPersistent() {
        return true;
    }

    public int getLocationPreference() {
        return 1;
    }

    public boolean enablePageSetup() {
        // Each printing hook answers false or null when no view printer is set.
        if (mViewPrinter != null)
            return mViewPrinter.enablePageSetup();
        return false;
    }

    public boolean enablePrint() {
        if (mViewPrinter != null)
            return mViewPrinter.enablePrint();
        return false;
    }

    public ActionListener getPageSetupActionListener() {
        if (mViewPrinter != null)
            return mViewPrinter.getPageSetupActionListener();
        return null;
    }

    public ActionListener getPageSetupActionListener(Window window) {
        if (mViewPrinter != null)
            return mViewPrinter.getPageSetupActionListener(window);
        return null;
    }

    public Pageable getPrintDocument() {
        if (mViewPrinter != null)
            return mViewPrinter.getPrintDocument();
        return null;
    }

    // clone and getProperty are not implemented
    public Object clone() throws CloneNotSupportedException {
        return null;
    }

    public Object getProperty(Object client) {
        return null;
    }

}
