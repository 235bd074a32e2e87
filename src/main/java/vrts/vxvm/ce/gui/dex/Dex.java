/*
 * Displays one VxVM volume's object hierarchy as a tree of zoomable Jazz components, inside a
 * frame that can also be hosted as a printable view. setVolume builds a VolData for the volume and
 * passes its initial triples to processChanges, which sends each one to dexAdd, dexChange or
 * dexDelete. dexAdd wraps a component in a visual group, hangs it under its parent's group and
 * records it in db by id. After each structural change the root's layout group, kept in topLayout,
 * is invalidated so the shared tree layout manager repositions the tree. Clicks and popup triggers
 * on volumes, plexes and subdisks update the selection, then rebuild the Actions menu or show a
 * popup from the first selected object's data.
 */
package vrts.vxvm.ce.gui.dex;

import edu.umd.cs.jazz.ZLayoutGroup;
import edu.umd.cs.jazz.ZNode;
import edu.umd.cs.jazz.ZSceneGraphObject;
import edu.umd.cs.jazz.ZTreeLayoutManager;
import edu.umd.cs.jazz.ZVisualComponent;
import edu.umd.cs.jazz.ZVisualGroup;
import edu.umd.cs.jazz.event.ZMouseEvent;
import edu.umd.cs.jazz.event.ZMouseListener;
import edu.umd.cs.jazz.event.ZPanEventHandler;
import edu.umd.cs.jazz.event.ZoomEventHandler;
import edu.umd.cs.jazz.util.ZCanvas;
import edu.umd.cs.jazz.util.ZScrollPane;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JSlider;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.advancedPrint.PrinterFactory;
import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.compat30.dom.DBNode;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.obguiPrint.extension.IAdvancedPrintable;
import vrts.obguiPrint.extension.IViewPrinter;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.actions.VmVVPrintDisplayAction;
import vrts.vxvm.ce.gui.util.VmMenuUtil;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetstructure;

public class Dex extends VGuiFrame implements VmObjectSelectionChangedListener, ZMouseListener, IView, IAdvancedPrintable {
    /**
     * Printer obtained from PrinterFactory in the constructor; every print and page-setup method
     * delegates to it and falls back to false or null while it is null.
     */
    IViewPrinter mViewPrinter=null;

    protected String frametitle;

    /**
     * Root pane of this frame, handed to the printer as the component to print and returned by
     * getViewComponent.
     */
    private JRootPane rp;

    protected ZCanvas canvas;

    /**
     * This one manager instance is assigned to every layout group created in dexAdd, so link
     * style, heading style and orientation set on it apply to the whole tree.
     */
    protected ZTreeLayoutManager manager = new ZTreeLayoutManager ();
    /**
     * Layout group and visual group of the root node, the one added with a null parent id; both
     * stay null until a root is added, and child adds, dexChange and dexDelete invalidate
     * topLayout.
     */
    protected ZLayoutGroup topLayout = null;
    protected ZVisualGroup topGroup = null;

    protected VmVolumeGetstructure volstruct;

    /**
     * Maps each object id given to dexAdd to its DexVmObject component; dexAdd finds parents here
     * by their id, and dexChange, dexDelete and dexRemove find their targets here.
     */
    protected Hashtable db = new Hashtable ();

    /**
     * Data source for the volume currently shown; replaced on each setVolume and released by
     * cleanup, clearView and refreshView.
     */
    protected VolData volData;

    protected DexSelectionManager selectionManager;

    protected DexActionMenu action_menu;
    protected VoMenu view_menu;
    VMenuBar menubar;

    private VmObjectSelection selection = new VmObjectSelection ();

	/**
	 * User preferences for the application, read in buildMenuBar for the menu bar font.
	 */
	private static final VHashMap vup =
		VPreferences.getUserPreferences(VxVmCommon.appname);

    /**
     * Only the first volume of the vector is shown; an empty vector leaves the canvas blank until
     * setVolume is called.
     */
    public Dex (String title, JFrame frame, Vector volumes) {
        super(title,frame,true);
        frametitle = title;
        buildFrame();

        // The printer and rp must be set before setVolume runs, because adding the root node calls
        // mViewPrinter.setComponent(rp).
        mViewPrinter = PrinterFactory.getViewPrinter();
        // construct the printable object.
        rp = getRootPane();
        mViewPrinter.setComponent(rp);
        mViewPrinter.setTitle(frametitle);

        if (volumes.size() > 0) {
            setVolume((VmVolume)volumes.elementAt(0));
        }

        selectionManager = new DexSelectionManager ();
    }


    /**
     * The frame starts at 100,100 with size 800x400; the view is built first so the canvas and
     * layout manager exist before the menu bar listeners that use them.
     */
    private void buildFrame () {
        setBounds (100, 100, 800, 400);
        setResizable (true);
	setBackground (null);
        buildView ();
        buildMenuBar ();
        buildStatusArea ();
        validate();
    }


    /**
     * Turns the slider's percentage into an absolute camera scale; since the camera's scale call
     * multiplies the current scale, it applies the ratio of the wanted scale to the current one.
     */
    class ZoomListener implements ChangeListener {
        public ZoomListener() {}

        public void stateChanged(ChangeEvent e) {
            double lastScale = canvas.getCamera ().getScale ();
            JSlider slider = (JSlider)e.getSource();
            int value = slider.getValue ();
            // Example: at scale 1.0, moving the slider to 150 gives delta 1.5 and scale 1.5;
            // moving it next to 120 gives 1.2 / 1.5 = 0.8, which lands on 1.2.
            double currentScale = value / 100.0;
            double deltaScale = currentScale / lastScale;
            canvas.getCamera ().scale (deltaScale);
        }
    }

    private void buildSlider() {
        // Vertical slider from 60 to 250 percent starting at 100, that is camera scales from 0.6
        // to 2.5, placed on the west edge of the content pane.
        JSlider zoom = new JSlider (JSlider.VERTICAL, 60, 250, 100);
        zoom.setMinorTickSpacing(10);
        zoom.setMajorTickSpacing(40);
        zoom.setPaintTicks(true);
        zoom.setPaintLabels(true);
        zoom.addChangeListener(new ZoomListener());
        getContentPane().add(zoom, BorderLayout.WEST);
    }

    private void buildView () {
    	canvas = new ZCanvas ();
        // The canvas's own navigation handlers are switched off; navigation comes from the
        // handlers created below on the camera node.
        canvas.setNavEventHandlersActive(false);
        ZScrollPane spane = new ZScrollPane (canvas);

	getContentPane ().add (spane);

		// Dragging pans the camera; the zoom handler is created but left inactive.
		ZPanEventHandler panHandler = new ZPanEventHandler ( canvas.getCameraNode());
		panHandler.setActive (true);
		ZoomEventHandler zoomHandler = new ZoomEventHandler ( canvas.getCameraNode());
		zoomHandler.setActive (false);
        // Runs before any node exists, so topLayout is still null when these defaults are given to
        // the manager.
        setupLayoutManager();
    }


    private void buildMenuBar () {

	menubar = new VMenuBar ();
    menubar.setFont ((Font)vup.get("systemFont"));

	// The File menu holds Print, which prints this frame through its IAdvancedPrintable methods,
	// and Close.
	VoMenu main_menu = new VoMenu (VxVmCommon.resource.getText("VmDexView_FILE"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_FILE"), main_menu);
	VmVVPrintDisplayAction printAction	= new VmVVPrintDisplayAction(this, this);
	printAction.setEnabled(true);
	main_menu.add(printAction);
	main_menu.addSeparator();

	JMenuItem close = new JMenuItem (VxVmCommon.resource.getText("VmDexView_CLOSE"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_CLOSE"), close);
	// Close hides the frame and then releases the VolData; the frame itself is not disposed here.
	close.addActionListener (new ActionListener () {
		public void actionPerformed (ActionEvent e) {
		    setVisible(false);
		    cleanup();
		}
	    });
	main_menu.add (close);

	menubar.add (main_menu);

	// VIEW

	view_menu = new VoMenu(VxVmCommon.resource.getText("VmDexView_VIEW"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_VIEW"), view_menu);

	JMenuItem view_refresh = new JMenuItem(VxVmCommon.resource.getText("VmDexView_REFRESH"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_REFRESH"), view_refresh);
	view_refresh.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    refreshView();
		}
	    });
	view_menu.add(view_refresh);

	// Horizontal is preselected to match orientation 1 set by setupLayoutManager; the ButtonGroup
	// below keeps exactly one orientation item selected.
	JMenuItem	viewHorizontalMI = new JRadioButtonMenuItem(VxVmCommon.resource.getText("VmDexView_HORIZONTAL"));
	viewHorizontalMI.setSelected (true);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_HORIZONTAL"), viewHorizontalMI);

	viewHorizontalMI.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    // 1 = horizontal orientation
		    manager.setCurrentOrientation(topLayout, 1);
		}
	    });
	view_menu.add(viewHorizontalMI);

	JMenuItem viewVerticalMI = new JRadioButtonMenuItem(VxVmCommon.resource.getText("VmDexView_VERTICAL"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_VERTICAL"), viewVerticalMI);
	viewVerticalMI.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    // 0 = vertical orientation
		    manager.setCurrentOrientation(topLayout, 0);
		}
	    });

	view_menu.add(viewVerticalMI);

	// add button group
	ButtonGroup bg = new ButtonGroup();
	bg.add(viewVerticalMI);
	bg.add(viewHorizontalMI);

	menubar.add(view_menu);

	// ACTIONS

	action_menu = new DexActionMenu (this, null);
	VxVmCommon.setIdentity(action_menu, "ACTION_MENU");
	action_menu.setEnabled (false);
	action_menu.removeAll ();
	menubar.add (action_menu);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_ACTIONS"), action_menu);

	DexHelpMenu helpMenu = new DexHelpMenu (this, VxVmCommon.resource.getText("VmDexView_HELP"));
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDexView_HELP"), helpMenu);
	menubar.setHelpMenu (helpMenu);

	setJMenuBar (menubar);
    }


    /**
     * Builds a north toolbar with two exclusive button groups: link style (Angled 1, Straight 0)
     * passed to setLinkStyle, and parent alignment (Head In 0, Head Out 1, Head Side 2) passed to
     * setParentAlign.
     */
    private void buildToolBar () {
        JToolBar toolBar = new JToolBar ();
        JToggleButton angled = new JToggleButton ("Angled");
        angled.setToolTipText("Angled Link Style");
        angled.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                setLinkStyle (1);
            }
        });

        JToggleButton straight = new JToggleButton ("Straight");
        straight.setSelected (true);
        straight.setToolTipText ("Straight line link style");
        straight.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                setLinkStyle (0);
            }
        });

        ButtonGroup linkGroup = new ButtonGroup ();
        linkGroup.add (straight);
        linkGroup.add (angled);

        toolBar.add (angled);
        toolBar.add (straight);
        toolBar.addSeparator ();

        ButtonGroup group = new ButtonGroup ();

        JToggleButton headIn = new JToggleButton ("Head In");
        headIn.setSelected (true);
        headIn.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                setParentAlign (0);
            }
        });
        headIn.setToolTipText ("Center node over its immediate children");
        group.add (headIn);
        toolBar.add (headIn);

        JToggleButton headOut = new JToggleButton ("Head Out");
        headOut.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                setParentAlign (1);
            }
        });
        headOut.setToolTipText ("Center node over all of its children");
        group.add (headOut);
        toolBar.add (headOut);

        JToggleButton headSide = new JToggleButton ("Head Side");
        headSide.addActionListener (new ActionListener () {
            public void actionPerformed (ActionEvent e) {
                setParentAlign (2);
            }
        });
        headSide.setToolTipText ("Put parent node on the side");
        group.add (headSide);
        toolBar.add (headSide);

        getContentPane ().add (toolBar, BorderLayout.NORTH);
    }



    /**
     * Called from buildFrame but adds nothing to the frame.
     */
    private void buildStatusArea () {
    }


    /**
     * Both menus stay disabled afterwards.
     */
    public void clearView () {
        view_menu.setEnabled (false);
        action_menu.setEnabled (false);
        // The VolData is released but the field keeps it, so a later refreshView can still reload
        // the same volume.
        if (volData != null) {
            volData.cleanup ();
        }
        // Detaches the root's layout group from the scene graph; the db entries are left in place.
        if (topLayout != null) {
            topLayout.remove ();
            topLayout.invalidate ();
        }
    }

    /**
     * Rebuilds from scratch rather than applying deltas: tears down the drawn tree, releases the
     * old VolData and reloads the same volume through setVolume, which makes a new VolData and
     * re-adds every node. Does nothing when no volume has been set.
     */
    public void refreshView () {
        if (volData == null) {
            return;
        }
        action_menu.setEnabled (false);
        if (topLayout != null) {
            topLayout.remove ();
            topLayout.invalidate ();
        }
        volData.cleanup ();

        setVolume (volData.getVolume());
    }

    private void setupLayoutManager () {
        // angled links, parent on the side, horizontal orientation
        manager.setLinkStyle (topLayout, 1);
        manager.setCurrentHeadingStyle (
            topLayout,
            2);
        manager.setCurrentOrientation (topLayout, 1);
    }


    void setLinkStyle (int linkStyle) {
        // An unchanged value causes no relayout or repaint; otherwise the manager applies the
        // style to the root's layout and the drawing surface is repainted.
        if (linkStyle == manager.getLinkStyle ()) {
            return;
        }

        manager.setLinkStyle (topLayout, linkStyle);
        canvas.getDrawingSurface ().repaint ();
    }

    void setParentAlign (int palign) {
        // Heading style values match the toolbar: 0 centers a node over its immediate children, 1
        // over all its children, 2 puts the parent on the side.
        if (palign == manager.getCurrentHeadStyle ()) {
            return;
        }

        manager.setCurrentHeadingStyle (topLayout, palign);
        canvas.getDrawingSurface ().repaint ();
    }


    // objectView methods //

    public void setDiskGroup (VmDiskGroup rdg) {
        // this should not do anything.  it's required by ObjectView.
    }


    public void setVolume (VmVolume volume) {
        Bug.bsp("set Volume:  "+volume);
        // The previous VolData is not released here; refreshView releases it before calling.
        volData = new VolData (volume, this);
        Vector adds = volData.getInitialConditions ();
        // A null result means nothing to draw, and the frame is then not registered as a listener
        // either.
        if (adds == null) {
            return;
        }
        Vector changes = new Vector ();
        Vector deletes = new Vector ();
        processChanges (adds, changes, deletes);
        // The frame registers with the VolData only after the initial adds have been drawn.
        volData.addListener (this);
    }


    public void setVolumes (Vector rdgs) {
        // this should not do anything.  it's required by ObjectView.
    }


    // dexlistener methods //

    public void processChanges (Vector adds, Vector changes, Vector deletes) {
        Bug.bsp("");
        Bug.bsp("");
        Vector data;

        //  adds
        for (int i = 0; i < adds.size (); i++) {
            data = (Vector)adds.elementAt (i);
            dexAdd ((DBNode)data.elementAt (0),
                     data.elementAt (1), data.elementAt (2));
        }

        //  changes
        for (int i = 0; i < changes.size (); i++) {
            data = (Vector)changes.elementAt (i);
            dexChange ((DBNode)data.elementAt (0),
                        data.elementAt (1), data.elementAt (2));
        }

        //  deletes
        for (int i = 0; i < deletes.size (); i++) {
            data = (Vector)deletes.elementAt (i);
            dexDelete ((DBNode)data.elementAt (0),
                        data.elementAt (1), data.elementAt (2));
        }
    }



    public void dexAdd (DBNode object, Object pid, Object id) {
        Bug.bsp("dexAdd: dexo: "+object);

        // Null objects, and types newDexComponent does not handle, are skipped without touching db
        // or the scene.
        if (object == null) {
            return;
        }

        ZVisualComponent newVC = newDexComponent(object);
        if (newVC == null) {
            return;
        }

        ZVisualGroup group = new ZVisualGroup (newVC, null);

        // The layout group gets this group as the child to lay out and the shared manager, so the
        // tree manager positions this subtree with the rest.
        ZLayoutGroup lgroup = group.editor ().getLayoutGroup ();

        lgroup.setLayoutChild (group);
        lgroup.setLayoutManager (manager);

        // A null parent id marks the root: its top node goes onto the canvas layer, and it becomes
        // topLayout and topGroup, replacing any earlier root reference.
        if (pid == null) {
            // this is the root
            canvas.getLayer ().addChild (group.editor ().getTop ());
            topLayout = lgroup;
            topGroup = group; // the group of top's vc
            mViewPrinter.setComponent(rp);

            topLayout.invalidate ();
        } else {
            // Precondition: the parent and a root were added earlier; otherwise parent or
            // topLayout is null here and this branch throws a NullPointerException.
            DexVmObject parent = (DexVmObject)db.get (pid);
            Bug.bsp("dexAdd: parentNode: "+parent);
            ZVisualGroup parent_vg = parent.getVisualGroup ();
            Bug.bsp("dexAdd: parentVisualGroup="+parent_vg);
            parent_vg.addChild (group.editor ().getTop ());
            topLayout.invalidate ();
        }

        // newDexComponent only creates DexVmObject subclasses, so this cast holds; the group is
        // stored on the object so dexDelete and later child adds can find it.
        DexVmObject dvo = (DexVmObject)newVC;
        dvo.setVisualGroup (group);
        // Mouse events on the component reach this frame's mouseClicked, mousePressed and
        // mouseReleased.
        newVC.addMouseListener (this);

        // A repeated id overwrites the earlier db entry.
        db.put (id, newVC);
    }


    public void dexChange (DBNode object, Object pid, Object id) {
        Bug.bsp("dexChange: dexo: "+object);
        // Unknown ids are ignored; a known component updates itself from the new DBNode and the
        // tree is laid out again. The parent id is not used.
        DexVmObject dvo = (DexVmObject)db.get (id);
        if (dvo != null) {
            dvo.change (object);
            topLayout.invalidate ();
        }
    }


    public void dexDelete (DBNode object, Object pid, Object id) {
        Bug.bsp("dexDelete: dexo: "+object);
        DexVmObject dvo = (DexVmObject)db.get (id);
        if (dvo == null) {
            Bug.bsp("         ERROR object not found in db: "+id);
        } else {
            Bug.bsp("         object found in db, deleting");
            ZVisualGroup vg = dvo.getVisualGroup ();
            // The root's group is never removed, so the tree always keeps its top node; any other
            // group is detached from its parent node and its id dropped from db.
            if (vg != topGroup) {
                Bug.bsp("         removing from vg: "+vg);
                ZNode vgNode = vg.editor ().getTop ();
                vgNode.getParent ().removeChild (vgNode);
                db.remove (id);
                topLayout.invalidate ();
            } else {
                Bug.bsp("         not removing the topGroup");
            }
        }
    }


    public void dexRemove (DBNode object) {
        Bug.bsp("dexRemove: "+object);
        // Same removal as dexDelete, but the id is derived from the DBNode by VolData instead of
        // being passed in.
        Object id = volData.getID_obj (object);
        DexVmObject vmo = (DexVmObject) db.get (id);
        if (vmo == null) {
            Bug.bsp("     ERROR object not found in db: "+id);
        } else {
            ZVisualGroup vg = vmo.getVisualGroup ();
            if (vg != topGroup) {
                ZNode vgNode = vg.editor ().getTop ();
                vgNode.getParent ().removeChild (vgNode);
                db.remove (id);
                topLayout.invalidate ();
            }
        }
    }


    public DexVmObject getDexVmObject (Object id) {
        return (DexVmObject) db.get (id);
    }

    /**
     * Returns null for an id that is not in db.
     */
    public IData getDexIData( Object obj_id ) {
    	DexVmObject vmo = getDexVmObject( obj_id );
    	if ( vmo == null ) return null;
    	return vmo.getIData();
    }
    

    protected DexVmObject newDexComponent (DBNode object) {
        DexVmObject ret = null;
        // Maps VolData's public type string to a component class: plain, volume-set and cache
        // volumes and DCO logs all use DexVolume; a type not listed returns null, which dexAdd
        // skips.
        String type = volData.getPublicType (object);
        Bug.bsp("dexAdd:              type:  "+type);

        if (type.equals (Codes.vrts_vxvm_volume)) {
            ret = new DexVolume (object);
        } 
        else 
        	if (type.equals (Codes.vrts_vxvm_vset_volume)) {
                ret = new DexVolume (object);
        	}
        
        else if (type.equals (Codes.vrts_vxvm_cache_volume)) {
            ret = new DexVolume (object);
        } 
        else if (type.equals (Codes.vrts_vxvm_dco_log)) {
            ret = new DexVolume (object);
        } 
        else if (type.equals (Codes.vrts_vxvm_plex)) {
            ret = new DexPlex (object);
        } else if (type.equals ("layered-subdisk")) {
            ret = new DexLayeredSubdisk (object);
        	} 
        else if (type.equals ("layered-volume")) {
            ret = new DexLayeredVolume (object);
        	} 
        else if (type.equals ("layered-plex")) {
            ret = new DexLayeredPlex (object);
        } else if (type.equals (Codes.vrts_vxvm_subdisk)) {
            ret = new DexSubdisk (object);
        } 
        return ret;
    }


    //	******************************************************************************
    //	Mouse Events
    //	******************************************************************************

    /*
     *	Selection -- mouse click.
     */

    public void mouseClicked (ZMouseEvent e) {
        // Focus moves to the canvas first, whatever button was used.
        canvas.requestFocus ();

        // see if selection was made
        int mask = MouseEvent.BUTTON1_MASK;
        // Only clicks with the left-button bit set select; the picked object is the last one on
        // the event's pick path.
        if ((e.getModifiers () & mask) == mask) {
            Bug.bsp("  mouse clicked");
            ZSceneGraphObject picked = e.getPath ().getObject ();
            doSelect (picked);
        }
    }


    public void mousePressed (ZMouseEvent e) {
        // The popup trigger is checked on both press and release because AWT reports it on press
        // on some platforms and on release on others; the object is selected before the popup so
        // the popup reflects it.
        if (e.isPopupTrigger ()) {
            Bug.bsp("  mouse pressed");
            ZSceneGraphObject picked = e.getPath ().getObject ();
            doSelect (picked);
            doPopup (e);
        }
    }


    public void mouseReleased (ZMouseEvent e) {
        if (e.isPopupTrigger ()) {
            Bug.bsp("  mouse released");
            ZSceneGraphObject picked = e.getPath ().getObject ();
            doSelect (picked);
            doPopup (e);
        }
    }


    public void mouseEntered (ZMouseEvent e) {
    }


    public void mouseExited (ZMouseEvent e) {
    }

	public void selectionChanged(VmObjectSelectionChangedEvent e)
	{

	}


    public void doSelect (ZSceneGraphObject picked) {
        // Only DexVolume, DexPlex and DexSubdisk instances are selectable; picking anything else
        // leaves the selection and the Actions menu as they were.
        if ((picked instanceof DexVolume) ||
            (picked instanceof DexPlex) ||
            (picked instanceof DexSubdisk)) {
            // keep track of selection (to support multiple selection)
            selectionManager.select ((DexVmObject)picked);
            doAction ((DexVmObject)picked);
            }

    }


    public void doAction (DexVmObject selectedObject) {

        // get the selected objects
        Enumeration objects = selectionManager.getSelected ();
        Vector data = new Vector ();

        // clear and rebuild the action menu
        if (action_menu == null)
            return;
        action_menu.setEnabled (true);
        action_menu.removeAll ();
 
        
        // get the data of the selected objects
        while (objects.hasMoreElements ()) {
            DexVmObject dvo = (DexVmObject)objects.nextElement ();
            data.addElement (dvo.getIData ());
        }

        

        // Only the first element's IData is passed, with the menu bar, to
        // VmMenuUtil.getCustomizedMenu; an empty selection makes elementAt(0) throw.
        IData d = (IData)data.elementAt (0);
        VmMenuUtil.getCustomizedMenu(d, menubar);
    }


    public void doPopup (ZMouseEvent e) {

        // get the selected objects
        Enumeration objects = selectionManager.getSelected ();
        Vector data = new Vector ();

        // get the data of the selected objects
        while (objects.hasMoreElements ()) {
            DexVmObject dvo = (DexVmObject)objects.nextElement ();
            data.addElement (dvo.getIData ());
        }

        // the popup acts on the first selected object only
        if (data.size () > 0) {
            IData d = (IData)data.elementAt (0);
            // The popup is shown on this frame at the mouse event's coordinates.
            VmMenuUtil.getCustomizedPopupMenu (d).show (this, e.getX(), e.getY());
        }
    }

    /**
     * Cleanup View
     */
    public void cleanup( )
    {
        // Releases the VolData; Close calls this after hiding the frame, and the field keeps its
        // reference.
        if (volData != null) {
            volData.cleanup ();
        }
    }

    
    public void validation () {
    }


	public void print(Graphics g, PageFormat format, int index) {
    }

	/**
	 * IView identity: the fixed id "Dex", the frame title, the volume image as icon, rp as the
	 * component, persistent, with location preference 1.
	 */
	public String	getID()
	{
		return("Dex");
	}
	
	public String getTitle()
	{
		// a string which will be displayed in the tabs
		return(frametitle);
	}
	

	/**
	 * @return the Image of this iTab
	 */
	public Image getIcon()
	{
		Image image;
		
		image = VxVmImages.VOLUME.getImage();
		return(image);
	}

	/**
	 * @return the JComponent of this iTab
	 */
	public JComponent getViewComponent()
	{
		return(rp);	
	}

	public boolean	isPersistent()
	{
		return( true );
	}

	public int	getLocationPreference()
	{
		return( 1 );
	}
	
	/**
	 * Each printing method delegates to the printer created in the constructor and returns false
	 * or null when there is none.
	 */
	public boolean enablePageSetup() {
		if(mViewPrinter != null)
			return mViewPrinter.enablePageSetup();
		return false;
	}

	public boolean enablePrint() {
		if(mViewPrinter != null)
			return mViewPrinter.enablePrint();
		return false;
	}

	public ActionListener getPageSetupActionListener() {
		if(mViewPrinter != null)
			return mViewPrinter.getPageSetupActionListener();
		return null;
	}

	public ActionListener getPageSetupActionListener(Window parentWindow) {
		if(mViewPrinter != null)
			return mViewPrinter.getPageSetupActionListener(parentWindow);
		return null;
	}

	public Pageable getPrintDocument() {
		if(mViewPrinter != null)
			return mViewPrinter.getPrintDocument();
		return null;
	}

	/**
	 * Returns null instead of a copy, and getProperty returns null for every key.
	 */
	public Object clone() throws CloneNotSupportedException {
		return null;
	}

	
	public Object getProperty(Object arg0) {
		return null;
	}


}
