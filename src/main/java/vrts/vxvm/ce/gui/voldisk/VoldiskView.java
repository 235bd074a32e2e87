/*
 * Shows one disk group's disks and volumes in a scrollable table framed by labels, with File,
 * Action, View and Help menus, a statistics legend and printing. Both constructors call
 * buildVoldiskFrame, which builds the menus, then the VoldiskScrollableTable, the layout, and
 * finally the VoldiskTables returned by startTables. The VmObjectSelection is shared by the table,
 * the action menu and this frame, and its change events decide what the action and property menus
 * offer. The View menu's check boxes set the static bRealTime flag and a stat-monitoring flag,
 * which resetStats pushes into the tables and grid. Print requests either go through the
 * IViewPrinter bound to the root pane, or through print, which tiles a scaled image of the frame
 * across pages.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;

import vrts.advancedPrint.PrinterFactory;
import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.obguiPrint.extension.IAdvancedPrintable;
import vrts.obguiPrint.extension.IViewPrinter;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VCheckBoxMenuItem;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.onegui.vm.widgets.VVerticalLabel;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.ce.gui.views.StatTabLegendPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Acts as its own selection listener, as the action listener for the View menu's check boxes and
 * statistics item, and as a Printable that draws its own root pane.
 */
public class VoldiskView extends VGuiFrame implements 
	VmObjectSelectionChangedListener,
	ComponentListener, IView, IAdvancedPrintable, Printable,
	ActionListener {

    /**
     * Also passed to menu customizers in selectionChanged, so extensions can change these menus
     * for the selected object.
     */
    private VMenuBar mb = new VMenuBar();
    private static final VLocalizedResource resource = VxVmCommon.resource;
    private static final String framename = 
		resource.getText("VoldiskView_DEFAULT_TITLE");

    /**
     * Read for the systemFont and systemTitleFont entries that style the menu bar and labels.
     */
    private static final VHashMap vup = 
	VPreferences.getUserPreferences(VxVmCommon.appname);

    private VmVoldiskViewExpandAction expand;
    private VmVoldiskViewCollapseAction collapse;
    private VmVoldiskViewActionMenu action_menu;
    private VmVoldiskViewHelpMenu help_menu;
    private VoldiskScrollableTable vgrid;
    private VoldiskTables vtables;
    /**
     * The object passed to the constructor, cast to a disk group; the statistics parameter dialog
     * is built from its IData.
     */
    private VmDiskGroup dgprops;
    private VmObjectSelection selection = new VmObjectSelection();
    VVerticalLabel leftLabel;
    boolean bStatMonitoring = false;
    
    /**
     * Static, so every open view shares it; each newly built view sets it back to true, and the
     * compare-on-refresh check box updates it.
     */
    public static boolean bRealTime = false;
    
    private String dgname;
    private IData object;
    PropertyAction propsAction;
    private static PageFormat defaultPageFormat = null;
    private VCheckBoxMenuItem chkCompareOnRefresh;
    private VCheckBoxMenuItem chkCollectStats; 
    StatTabLegendPanel sPanel;
    /**
     * Bound to the root pane after the frame is built; the enable and get methods below delegate
     * to it and return false or null while it is null.
     */
    IViewPrinter mViewPrinter = null;
    private String title;
    private JRootPane rp;
    public VmSetOnlineStatParamDialog spd;

    VContentPanel viewPanel;
    VContentPanel outsidePanel;
    
    /**
     * Computes the title once for the superclass and again for the printer; the frame is always
     * built with statistics collection off.
     */
    public VoldiskView (VmObject voldisk, Vector volumes, VBaseFrame frame) {
	super(
	    VxVmCommon.getLocalizedDialogTitle(
		"VoldiskView_DEFAULT_TITLE", voldisk.getIData()), 
		frame, 
		true);
	title = 
	    VxVmCommon.getLocalizedDialogTitle(
		"VoldiskView_DEFAULT_TITLE", voldisk.getIData());
	buildVoldiskFrame(voldisk, volumes, frame, false);
	mViewPrinter = PrinterFactory.getViewPrinter();
	rp = getRootPane();
	mViewPrinter.setComponent(rp);
	mViewPrinter.setTitle(title);
    }
    
    /**
     * Same as the other constructor with the parameters in a different order.
     */
    public VoldiskView (VBaseFrame baseframe, 
	VmObject voldisk, Vector volumes) {
	super(
	    VxVmCommon.getLocalizedDialogTitle(
		"VoldiskView_DEFAULT_TITLE", voldisk.getIData()), 
		baseframe, 
		true);
	title = 
	    VxVmCommon.getLocalizedDialogTitle(
		"VoldiskView_DEFAULT_TITLE", voldisk.getIData());
	buildVoldiskFrame(voldisk, volumes, baseframe, false);
	mViewPrinter = PrinterFactory.getViewPrinter();
	rp = getRootPane();
	mViewPrinter.setComponent(rp);
	mViewPrinter.setTitle(title);
    }

    /**
     * voldisk must be a VmDiskGroup, or the cast on the next line throws ClassCastException. The
     * menus come first because the action menu and selection are handed to the table, and
     * startTables runs last, after layout and sizing.
     */
    private void buildVoldiskFrame (VmObject voldisk, Vector volumes, 
	VBaseFrame baseFrame, boolean bStat) {

	dgprops = (VmDiskGroup) voldisk;

	VxVmLibCommon.getAllRelationsToDiskGroup((VmDiskGroup) voldisk);
	
	mb.setFont((Font) vup.get("systemFont"));

	selection.addVmObjectSelectionChangedListener(this);
	this.bStatMonitoring = bStat;

	// File menu for property and close
	VoMenu file = 
		new VoMenu(VxVmCommon.resource.getText("VoldiskView_File"));
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("VoldiskView_File"), file);

	mb.add(file);

	// action menu option
	action_menu = 
		new VmVoldiskViewActionMenu(this, selection);
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("VoldiskView_Action"), action_menu);
	mb.add(action_menu);
	// Stays disabled until selectionChanged sees a non-cleared selection.
	action_menu.setEnabled(false);
	VxVmCommon.setIdentity(action_menu, "ACTION_MENU");
	
	// view menu 
	VoMenu view_Menu = 
		new VoMenu(VxVmCommon.resource.getText("VoldiskView_View"));
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("VoldiskView_View"), view_Menu);
	mb.add(view_Menu);
	view_Menu.setEnabled(true);
	JMenuItem view_option;
	
	expand = new VmVoldiskViewExpandAction(this, voldisk);
	view_option = 
		view_Menu.add(expand);
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("VoldiskViewExpandAction_MENU_ITEM"), 
									view_option);

	collapse = new VmVoldiskViewCollapseAction(this, voldisk);
	view_option = 
		view_Menu.add(collapse);
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("VoldiskViewCollapseAction_MENU_ITEM"), 
									view_option);
	
	view_Menu.addSeparator();

	// This frame is the listener; actionPerformed recognises the item by comparing the action
	// command with the same localized text.
	JMenuItem statParamItem = new JMenuItem(VxVmCommon.resource
			.getText("STAT_DISPLAY_PARAM_ID"));
	statParamItem.addActionListener(this);
	statParamItem.setMnemonic(VxVmCommon.resource
			.getMnemonic("STAT_DISPLAY_PARAM_ID"));
	view_Menu.add(statParamItem);

	view_Menu.addSeparator();

	chkCompareOnRefresh = new VCheckBoxMenuItem(VxVmCommon.resource
			.getText("VoldiskView_COMPARE_ON_REFRESH"));
	// Every new view resets the shared flag to true, overriding whatever another open view had
	// set, and the check box then mirrors it.
	bRealTime = true;
	chkCompareOnRefresh.setSelected(true);
	chkCompareOnRefresh.addActionListener(this);

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VoldiskView_COMPARE_ON_REFRESH"), 
				    chkCompareOnRefresh);

	chkCompareOnRefresh.setSelected(bRealTime);
	view_Menu.add(chkCompareOnRefresh);

	chkCollectStats = new VCheckBoxMenuItem(VxVmCommon.resource.getText("VoldiskView_COLLECT_STATS"));

	chkCollectStats.addActionListener(this);

	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VoldiskView_COLLECT_STATS"), chkCollectStats);
	// Starts from bStat, which both constructors pass as false.
	chkCollectStats.setSelected(bStatMonitoring);

	view_Menu.add(chkCollectStats);

	// help
	help_menu = 
		new VmVoldiskViewHelpMenu(this, 
			VxVmCommon.resource.getText("VmDiskFrame_HELP"));
	MnemonicUtil.setMnemonicToControl(
		VxVmCommon.resource.getMnemonic("VmDiskFrame_HELP"), help_menu);

	mb.setHelpMenu(help_menu);

	// Print option
	VmVDVPageSetupAction action = 
			new VmVDVPageSetupAction(this);
	action.setEnabled(true);
	JMenuItem pageSetupMI = 
			file.add(action);
	MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("PAGE_SETUP_MENU_ITEM"), 
											pageSetupMI);

	VmVDVPrintDisplayAction printAction = 
			new VmVDVPrintDisplayAction(this, this);
	printAction.setEnabled(true);
	JMenuItem printMI = 
			file.add(printAction);
	MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("PRINT_MENU_ITEM"), printMI);

	file.addSeparator();

	// Property menu option
	propsAction = PropertyAction.getPropertyAction();

	JMenuItem prop_option = 
		new JMenuItem(propsAction);

	prop_option.setEnabled(false);
	prop_option.setText(
			VxVmCommon.resource.getText("PROP_MENU_ITEM"));
	file.add(prop_option);
	file.addSeparator();

	JMenuItem close_option;

	FrameCloseAction closeAction = new FrameCloseAction(this);
	close_option = file.add(closeAction);

	MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("CLOSE"), close_option);

	this.setJMenuBar(mb);

	viewPanel =  new VContentPanel();

	GridBagConstraints gbc  =  new GridBagConstraints();
	// vgrid is a ScrollableTable
	vgrid = new VoldiskScrollableTable(voldisk, volumes, action_menu, selection);

	vgrid.configureMatrix();

	// Fills the two placeholders of the VoldiskView_DG pattern: the disk group name first, then
	// the host name.
	Object args[] = {voldisk.getName(), VxVmCommon.getHostName(voldisk.getIData())};
	VLabel dgName = null;
	
	String diskgroup = 
			resource.getText("VoldiskView_DG");
	
	dgName = new VLabel(MessageFormat.format(diskgroup, args), 
							    VLabel.CENTER);


	dgName.setFont((Font) vup.get("systemTitleFont"));

	// Grid layout: row 0 holds the title, row 1 the volumes header, and row 2 the vertical disks
	// label in column 0 beside the table in column 1.
	gbc.gridx = 1;
	gbc.gridy = 0;
	gbc.anchor = GridBagConstraints.SOUTH;
	viewPanel.add(dgName, gbc);

	leftLabel = new VVerticalLabel(VxVmCommon.resource.getText("FOLDER_DISKS"),
			3, 3);

	leftLabel.setSize(getPreferredSize());

	VLabel topLabel = new VLabel(resource.getText("VOLUMES_ID"));

	topLabel.setFont((Font) vup.get("systemFont"));

	gbc.gridx = 1;
	gbc.gridy = 1;
	gbc.anchor = GridBagConstraints.SOUTH;
	// The same constraints object is reused for every add, so each row resets anchor and insets;
	// fill and weights are set only for the table, which is added last and takes all extra space.
	gbc.insets = VGuiGlobals.insets_0_0_4_0;
	viewPanel.add(topLabel, gbc);

	gbc.gridx = 0;
	gbc.gridy = 2;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.insets = VGuiGlobals.insets_0_0_0_4;
	viewPanel.add(leftLabel, gbc);

	gbc.gridx = 1;
	gbc.gridy = 2;
	gbc.anchor = GridBagConstraints.CENTER;
	gbc.fill = GridBagConstraints.BOTH;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	viewPanel.add(vgrid, gbc);

	outsidePanel = new VContentPanel();
	outsidePanel.setLayout(new BorderLayout());
	// Adding dgName here moves it out of viewPanel, because an AWT component has only one parent;
	// it ends up only at the top of outsidePanel.
	outsidePanel.add("North", dgName);
	outsidePanel.add("Center", viewPanel);

	getContentPane().setLayout(new BorderLayout());
	getContentPane().add("Center", outsidePanel);

	// Visible only while statistics are collected; resetStats toggles it.
	sPanel = new StatTabLegendPanel();
	getContentPane().add("South", sPanel);
	sPanel.setVisible(bStatMonitoring);

	Dimension screendim;

	try {
		screendim = new Dimension(600, 400);
	} catch (NumberFormatException nfe) {
		screendim = new Dimension(500, 500);
	}

	// The initial frame size is 600 by 400.
	setSize(screendim);

	selection.addVmObjectSelectionChangedListener(this);

	// vtables must be set before resetStats can run, and its parent reference lets the tables
	// reach back to this view.
	vtables = vgrid.startTables(voldisk, volumes, bStatMonitoring);
	vtables.parent = this;
	Dimension vdim = null;

	Dimension sdim = null;

	}

    /**
     * print draws the frame at this scale; print treats a value of 0 as 1.
     */
    double scale_factor = .5;
	/**
	 * Captured while instance fields are initialised, after the superclass constructor and before
	 * buildVoldiskFrame adds anything, and never updated; print draws the root pane this many
	 * times.
	 */
	int children_count = getComponentCount();
    public int getChildrenCount() {
	return children_count;
    }

    /**
     * Tiles the scaled frame over pages. For example, in portrait a 600x400 frame at 0.5 becomes
     * 301x201; on a 468x648 imageable area that gives floor(301/468)+1 = 1 column and
     * floor(201/648)+1 = 1 row, so one page, and page index 1 returns NO_SUCH_PAGE.
     */
    public int print(Graphics graphics, PageFormat pf, int page_index) {
		Paper paper = pf.getPaper();
		double width, height, startx, starty;
		width = paper.getImageableWidth();
		height = paper.getImageableHeight();
		startx = paper.getImageableX();
		starty = paper.getImageableY();
		int orientation = pf.getOrientation(); 
		Dimension bounds = getSize();
		if(scale_factor == 0) {
			scale_factor = 1;
		}
		if(scale_factor != 1) {
			bounds.width = ((int)Math.floor(bounds.width * scale_factor)) + 1;
			bounds.height = ((int)Math.floor(bounds.height * scale_factor)) + 1;
		}
		
		double dtemp;
		Graphics2D g2d = ((Graphics2D)graphics);
		int totalMajorPages, totalMinorPages;
		// In landscape the imageable width and height are swapped before counting tiles, so the
		// major count follows the frame height and the minor count follows its width.
		if(orientation == PageFormat.LANDSCAPE) {
			dtemp = width;
			width = height;
			height = dtemp;
			totalMajorPages = ((int)Math.floor(bounds.height / height)) + 1;
			totalMinorPages = ((int)Math.floor(bounds.width / width)) + 1;
		} else {
			totalMinorPages = ((int)Math.floor(bounds.height / height)) + 1;
			totalMajorPages = ((int)Math.floor(bounds.width / width)) + 1;
		}
		int totalPages = totalMajorPages * totalMinorPages;
		if(page_index > totalPages-1) {
		   return Printable.NO_SUCH_PAGE;
		}
		int xPage, yPage;
		// now find out major and minor pages based on orientation
		if(orientation == PageFormat.LANDSCAPE) {
			// Splits the page index into a row and a column. For example, in portrait with 2 tiles
			// across, page 3 gives xPage 1 and yPage 1, so the origin shifts left by one page
			// width and up by one page height.
			xPage = ((int)Math.floor(page_index / totalMinorPages));
			yPage = page_index - (xPage * totalMinorPages);
		} else {
			xPage = ((int)Math.floor(page_index / totalMajorPages));
			yPage = page_index - (xPage * totalMajorPages);
		}
		startx = startx - (yPage * width);
		starty = starty - (xPage * height);
		g2d.translate(startx, starty);
		// The scale is applied after the translate, so the shift is in page units while the frame
		// is drawn at scale_factor.
		g2d.scale(scale_factor, scale_factor);
		for(int i = 0; i < children_count; i++) {
			printComponent(g2d);
		}
		return Printable.PAGE_EXISTS;
	}

    /**
     * Prints the whole root pane, so the menu bar appears with the content.
     */
    public void printComponent(Graphics2D g2d) {
		getRootPane().printAll(g2d);
    }
    /**
     * Static, so one page format is shared by every view.
     */
    public static void setDefaultPageFormat(PageFormat pageFormat) {
	VoldiskView.defaultPageFormat = pageFormat;
    }

    public static PageFormat getDefaultPageFormat () {
	return defaultPageFormat;
    }

    public void componentHidden(ComponentEvent e) {
	return;
    }

    public void componentMoved(ComponentEvent e) {
	return;
    }

    public void componentResized(ComponentEvent e) {
	return;
    }

    public void componentShown(ComponentEvent e) {
	return;
    }

    /**
     * true expands every disk row in the table, false collapses them all.
     */
    public void setDiskExpanded(boolean toExpand) {

	if (toExpand)
	    vgrid.expandAllDisks();
	else
	    vgrid.collapseAllDisks();

    }

    /**
     * Hides the frame and cleans up the grid without disposing it; closeView also disposes.
     */
    public void windowClosing(WindowEvent we) {
        
        super.windowClosing(we);
        setVisible(false);
		if (vgrid != null)
			vgrid.cleanup();
    }

    public void closeView() {
		setVisible(false);
		if (vgrid != null)
			vgrid.cleanup();

		dispose();
    }

    public Container getContentPane()
    {
    	return super.getContentPane();
    }
    
    private boolean initialized;

    public void setVisible(boolean visible)
    {
    	if(visible) 
    	{
    		if(!initialized)
    		{
    			initialized = true;
    		}
    	}
    	super.setVisible(visible);
    }
    
    /**
     * A cleared selection disables and empties the action menu and disables properties. Otherwise
     * the action menu is emptied and refilled only by the extension's menu customizer.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent event) {

	if (event.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
	    action_menu.setEnabled(false);
            action_menu.removeAll();
	    propsAction.setEnabled(false);
	    return;
	}
	action_menu.setEnabled(true);
        action_menu.removeAll();

	VmObjectSelection sel = event.getSelection();
	Vector selectedObjects = sel.getSelectionPropertiesVector();

	if (sel.size() > 0) {	
	    propsAction.setObject(selection.getDataAt(0));
	    propsAction.setEnabled(true);	
	} else {
	    propsAction.setEnabled(false);	
	}

	// Only the first selected object decides customization, and only volumes, disks and subdisks
	// update the menu bar; any other type leaves the action menu empty.
	VmObject selectedObject = (VmObject)selectedObjects.elementAt(0);
	IClientExtension extension = Integrator.getInstance().getClientExtension(selectedObject.getIData());

	if(extension != null) {

	    IMenuCustomizer menuCustomizer = extension.getMenuHandler(selectedObject.getIData());

	    if (menuCustomizer != null) {
		if(selectedObject instanceof VmVolume) {
		    menuCustomizer.update(selectedObject.getIData(), mb);
		} else if(selectedObject instanceof VmDisk) {
		    menuCustomizer.update(selectedObject.getIData(), mb);
		} else if(selectedObject instanceof VmSubdisk) {
		    menuCustomizer.update(selectedObject.getIData(), mb);
		}
	    } 
	}
    }

    /**
     * Applies background and foreground colour changes and the categoryHeaderFont to the vertical
     * disks label, then passes the event on to the superclass.
     */
    public void preferenceChanged(PreferenceEvent preferenceevent)
    {
        String preferenceName = preferenceevent.getPreferenceName();
        if(preferenceevent instanceof ColorEvent)
        {
            if("background".equals(preferenceName))
            {
                leftLabel.setBackground(((ColorEvent)preferenceevent).getColorValue());
            }
            if("foreground".equals(preferenceName))
            {
                leftLabel.setForeground(((ColorEvent)preferenceevent).getColorValue());
            }
        } else
        if((preferenceevent instanceof FontEvent) && "categoryHeaderFont".equals(preferenceName))
        {
            leftLabel.setFont(((FontEvent)preferenceevent).getFontValue());
        }
        super.preferenceChanged(preferenceevent);
    }
    /**
     * The three checks are independent; the statistics item is matched by its localized text
     * rather than by its source, and each match opens a new parameter dialog for the disk group.
     */
    public void actionPerformed(ActionEvent e)
    {
    	Object source = e.getSource();
    	if(source == chkCompareOnRefresh)
    	{
    		bRealTime = chkCompareOnRefresh.isSelected();
    	}
    	if(source == chkCollectStats)
    	{
    	    resetStats();
    	}
    	if(e.getActionCommand().equals(
    			VxVmCommon.resource.getText("STAT_DISPLAY_PARAM_ID")))
        {
                spd = new VmSetOnlineStatParamDialog(this, new VmObject(dgprops.getIData()), null);
        }
    }
    
    /**
     * Sets the check box, then calls resetStats so the flags and legend follow the new state.
     */
    public void setCollectStats(boolean bVal)
    {
    	chkCollectStats.setSelected(bVal);
    	resetStats();
    }
    
    /**
     * Copies the check box state to this view, the tables and their grid, shows or hides the
     * legend, and has the tables reset their images. Requires vtables, which buildVoldiskFrame
     * sets.
     */
    private void resetStats()
    {
    	this.bStatMonitoring = chkCollectStats.isSelected();
    	vtables.bStatMonitoring = chkCollectStats.isSelected();
    	vtables.grid.bStatMonitoring = chkCollectStats.isSelected();
    	if(sPanel != null)
    		sPanel.setVisible(bStatMonitoring);
    	vtables.resetImages();
    }
    
    /**
     * Cleans up every direct child that implements VCleanup, empties and drops both panels, and
     * cleans up the grid before the superclass dispose. Setting the fields to null makes a later
     * windowClosing or closeView skip the grid cleanup.
     */
    public void dispose()
    {
        removeComponentListener(this);
        int componentCount = getComponentCount();
        for(int j = 0; j < componentCount; j++)
        {
            Component component = getComponent(j);
            if(component instanceof VCleanup)
                ((VCleanup)component).cleanup();
        }

        if(outsidePanel != null)
        {
            outsidePanel.removeAll();
            remove(outsidePanel);
            outsidePanel = null;
        }
        if(viewPanel != null)
        {
            viewPanel.removeAll();
            viewPanel = null;
        }
        if(vgrid != null)
        {
            vgrid.cleanup();
            vgrid = null;
        }
        super.dispose();
    }

    /**
     * Fixed view ID; the title, volume icon and root pane below also describe this frame when it
     * is shown as a view.
     */
    public String getID() {
	return "VoldiskView";
    }
    
    public String getTitle() {
    	return title;
    }
    
    public Image getIcon() {
    	return VxVmImages.VOLUME.getImage();
    }
    public JComponent getViewComponent() {
    	return rp;
    }
    public boolean isPersistent()
    {
        return true;
    }
    /**
     * Persistent, and placed in an additional pane.
     */
    public int getLocationPreference()
    {
        return IView.ADDITIONAL_PANE;
    }
    
	/**
	 * Page setup is offered only if the view printer exists and allows it.
	 */
	public boolean enablePageSetup() {
		if(mViewPrinter != null) {
			return mViewPrinter.enablePageSetup();
		}
		return false;
	}
	
	public boolean enablePrint() {
		if(mViewPrinter != null) {
			return mViewPrinter.enablePrint();
		}
		return false;
	}
	
	/**
	 * No view properties are exposed; every key returns null.
	 */
	public Object getProperty(Object key) {
		return null;
	}
	
	public java.awt.event.ActionListener getPageSetupActionListener() {
		if(mViewPrinter != null) {
			return mViewPrinter.getPageSetupActionListener();
		}
		return null;
	}
	public java.awt.event.ActionListener getPageSetupActionListener(Window owner) {
		if(mViewPrinter != null) {
			return mViewPrinter.getPageSetupActionListener(owner);
		}
		return null;
	}
	public Pageable getPrintDocument()  {
		if(mViewPrinter != null) {
			return mViewPrinter.getPrintDocument();
		}
		return null;
	}
	/**
	 * Returns null without throwing, so a caller gets no copy.
	 */
	public Object clone() throws java.lang.CloneNotSupportedException {
		return null;
	}
}
