/*
 * Plugs the volume-manager views, customizers, property pages and online help into a host GUI
 * through the ClientExtensionAdapter callbacks. init, or secondary_init, which skips locale,
 * preference, search-type and help loading, fills the static VxVmCommon state (locale, resource
 * bundles, preferences, images, entry point) that the other methods read. updateViews and the
 * update/add helpers replace the host's first table view with cached view and ContentPanel
 * instances, which are created on first use and reselected afterwards. Subclasses supply the
 * disk-group, volume, disk and search-type handling. shutdown fires a shutdown event, saves user
 * preferences and queues run on the Swing event thread, which unregisters help and the preference
 * page and drops the cached references.
 */
package vrts.vxvm.ce;

import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.SwingUtilities;

import vrts.HelpFinder;
import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.VIPViewListener;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISNavigationalView;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.isis.alert.ActiveAlertView;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.UserPreferenceUtility;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.gui.prefs.VmGeneralPreferencePage;
import vrts.vxvm.ce.gui.props.DGPropertyPage;
import vrts.vxvm.ce.gui.props.DiskPropertyPage;
import vrts.vxvm.ce.gui.props.GapPropertyPage;
import vrts.vxvm.ce.gui.props.PlexPropertyPage;
import vrts.vxvm.ce.gui.props.SDPropertyPage;
import vrts.vxvm.ce.gui.props.TaskPropertyPage;
import vrts.vxvm.ce.gui.props.VmAlertPropertyPage;
import vrts.vxvm.ce.gui.props.VmGroupPropertyPage;
import vrts.vxvm.ce.gui.props.VolPropertyPage;
import vrts.vxvm.ce.gui.views.AllDGsView;
import vrts.vxvm.ce.gui.views.AllDisksView;
import vrts.vxvm.ce.gui.views.AllGroupsView;
import vrts.vxvm.ce.gui.views.AllVolumesView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.DCLVolumeView;
import vrts.vxvm.ce.gui.views.DiskRegionView;
import vrts.vxvm.ce.gui.views.DiskView;
import vrts.vxvm.ce.gui.views.GraphView;
import vrts.vxvm.ce.gui.views.LogView;
import vrts.vxvm.ce.gui.views.MirrorView;
import vrts.vxvm.ce.gui.views.SnapView;
import vrts.vxvm.ce.gui.views.SnapVolumeView;
import vrts.vxvm.ce.gui.views.SubDiskView;
import vrts.vxvm.ce.gui.views.VTaskViewCustomizer;
import vrts.vxvm.ce.gui.views.VmAlertView;
import vrts.vxvm.ce.gui.views.VolumeView;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Gap;
import vrts.vxvm.util.objects2.VmAlert;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Implements Runnable so that shutdown can hand the final release work in run to
 * SwingUtilities.invokeLater.
 */
abstract public class VxVmEntryPoint extends ClientExtensionAdapter implements Runnable {

    /**
     * Set only by loadPreferences when this instance is the one that registers the general page;
     * run removes it again.
     */
    protected VmGeneralPreferencePage generalPrefs = null;
    protected VxVmMenuCustomizer menuCustomizer = new VxVmMenuCustomizer();
    protected VxVmToolbarCustomizer toolbarCustomizer = new VxVmToolbarCustomizer();
    protected VxVmStatusBarCustomizer statusbarCustomizer = new VxVmStatusBarCustomizer();
    protected VxVmCommon commonHandler = new VxVmCommon();
    /**
     * Helpset URL resolved by loadHelp; it stays null when the lookup fails, and run passes it to
     * VRTSHelp.removeHelpSet either way.
     */
    protected URL hs_url;

    // View stores
    public IViewStore ivstore;

    // Table views and table ContentPanels
    protected DiskView diskView;
    protected ContentPanel diskViewCP;
    protected VolumeView volumeView;
    protected ContentPanel volumeViewCP;
    protected SnapVolumeView snapVolumeView;
    protected ContentPanel snapVolumeViewCP;
    protected DCLVolumeView dclVolumeView;
    protected ContentPanel dclVolumeViewCP;
    protected MirrorView mirrorView;
    protected ContentPanel mirrorViewCP;
    protected SnapView snapView;
    protected ContentPanel snapViewCP;
    protected LogView logView;
    protected ContentPanel logViewCP;
    protected SubDiskView sdView;
    protected ContentPanel sdViewCP;
    protected DiskRegionView diskRegionView;
    protected ContentPanel diskRegionViewCP;
    /**
     * Shared graph view, created lazily by addDiskView and reused for every node; shutdown calls
     * cleanup on it before run clears it.
     */
    protected GraphView graphView;
    protected ContentPanel graphViewCP;
    /**
     * Created once by addAlertView and then repointed at each new node instead of being rebuilt.
     */
    protected VmAlertView alertView;
    protected ContentPanel alertViewCP;
    protected AllGroupsView allGroupsView;
    protected AllVolumesView allVolumesView;
    protected ContentPanel allVolumesViewCP;
    protected AllDisksView allDisksView;
    protected ContentPanel allDisksViewCP;
    protected AllDGsView allDGsView;
    protected ContentPanel allDGsViewCP;

    protected VxVmTreeCustomizer treeCustomizer;
    protected VxVmViewCustomizer viewCustomizer;
    protected VTaskViewCustomizer taskCustomizer;

    /**
     * True only when this instance registered the general preference page, so run removes the page
     * and resets the system property only in that case.
     */
    protected boolean loadedVxVmGeneralPrefPage; 
    /**
     * These keys are static, so run's nulling of them affects every instance in the process that
     * runs afterwards.
     */
    public static String showWizardModeOptionKey = "showVxVmWizardModeOption";
    public static String showDiskReadOptionKey = "showDiskReadOption";
    /**
     * Also used as a System property name, which acts as a process-wide flag recording whether the
     * general page is registered.
     */
    public static String generalPageKey = "VxVmGeneralPreferences";
    /**
     * Replaced by loadHelpId from HelpFinder; once run sets it to null, loadHelp does nothing.
     */
    public static String onlineHelpsetLocation = "";
    /**
     * Set only after a helpset was actually added to VRTSHelp.
     */
    protected boolean loadedVxVmOnlineHelp;
    protected GUID helpGUID;

    /**
     * Hooks for subclasses; updateViews calls the three update methods when the node is a disk
     * group, a volume or volume-set volume, or a disk.
     */
    protected abstract void loadSearchTypes(IData data);
    protected abstract void updateDiskGroupView(IData data, IViewStore ivstore, IView previousView);
    protected abstract void updateVolumeView(IData data, IViewStore ivstore, IView previousView);
    protected abstract void updateDiskView(IData data, IViewStore ivstore, IView previousView);

    /**
     * Debug processing is set up before any field initializer's object is used by the host.
     */
    public VxVmEntryPoint() {
	Bug.processDebugging();
    }

    /**
     * Returns a map from panel name to a freshly built view or panel for the volume passed under
     * the key "Volume"; without that key the map is empty. Unlike updateViews, nothing is cached,
     * so each call builds new instances.
     */
    public Object getObject(Object theArg) {
	// The argument must be a HashMap; anything else fails here with a ClassCastException.
	HashMap argParams = (HashMap) theArg;
	HashMap vobjects = new HashMap();
	String compName = "Volume";
	if (argParams.containsKey (compName) == true) {
	    IData theVol = (IData) argParams.get (compName);

	    // Disk View
	    DiskView vView = new DiskView (theVol);
	    // Each table view is selected and refreshed before a ContentPanel wraps it and builds its
	    // sub-views for the same volume.
	    vView.setSelectedObject(theVol);
	    vView.refresh();
	    ContentPanel cPanel = new ContentPanel (vView);
	    cPanel.buildViews(theVol, true);
	    
	    vobjects.put ("Disks", cPanel);

	    // Windows NT objects get only the "Disks" panel; every other key is added below this
	    // check.
	    if (VxVmCommon.isWinNTObject (theVol) == false) {
		try {
		    // If the volume cannot be typed, only the mirror and log panels are lost; the
		    // exception is logged and the subdisk, snapshot, DCL, graph and alert views are still
		    // built.
		    VmVolume vol  = VmObjectFactory.createVolume (theVol);
		    // Layered volumes get no "Mirrors" or "Logs" entries.
		    if (vol.isLayered() == false) {
			// Mirror Views
			MirrorView mView = new MirrorView (theVol);
			mView.setSelectedObject (theVol);
			mView.refresh();
			ContentPanel cPanel2 = new ContentPanel (mView);
			cPanel2.buildViews (theVol, true);
			vobjects.put ("Mirrors", cPanel2);

			LogView lView = new LogView (theVol);
			lView.setSelectedObject (theVol);
			lView.refresh();
			ContentPanel cPanel4 = new ContentPanel (lView);
			cPanel4.buildViews (theVol, true);
			vobjects.put ("Logs", cPanel4);
		    }
		} catch (InvalidTypeException ite) {			    
		    Bug.log("Create snap volume failed.");
		}

		// Subdisk View
		SubDiskView sdView = new SubDiskView (theVol);
		sdView.setSelectedObject (theVol);
		sdView.refresh();
		ContentPanel cPanel3 = new ContentPanel (sdView);
		cPanel3.buildViews (theVol, true);
		vobjects.put ("Subdisks", cPanel3);

		// Snapshot volume View
		SnapVolumeView snvView = new SnapVolumeView(theVol);
		snvView.setSelectedObject(theVol);
		snvView.refresh();
		ContentPanel cPanel4 = new ContentPanel (snvView);
		cPanel4.buildViews (theVol, true);
		vobjects.put ("Snapshots", cPanel4);

		DCLVolumeView dclVolView = new DCLVolumeView(theVol);
		dclVolView.setSelectedObject(theVol);
		dclVolView.refresh();
		ContentPanel cPanel5 = new ContentPanel(dclVolView);
		cPanel5.buildViews(theVol, true);
		vobjects.put("DCLVolumeView", cPanel5);
		
		// Graphical views
		GraphView gView = new GraphView();
		// The graph view is cleared before it is given the volume and drawn.
		gView.removeAll();
		gView.setSelectedObject (theVol);
		gView.drawViews();
		vobjects.put ("GraphView", gView);
	    
		// Event History Table
		VmAlertView aView = new VmAlertView (theVol); 
		// The add-data bit is reset before fillData so the event history is filled for this
		// volume.
		aView.resetAddDataBit();
		aView.setSelectedObject (theVol);
		aView.fillData (); 
		aView.refresh();
		vobjects.put ("AlertView", aView);
	    }
	}
	return vobjects;
    }

    /**
     * Sets the shared VxVmCommon state for the extension; an XError from any step is logged, and
     * the steps after it are skipped.
     */
    public void init(Environment theEnv) {
	// Assigned before the try block, so it is set even when a later step fails.
	VxVmCommon.clientSystem =  VoSystemUtil.getSystemUtil();

	try {
	    // Takes the first system-group object as the node; an empty result raises an index
	    // exception, which the XError handler does not catch.
	    IData node = (IData) theEnv.getContainer().getObjects("VRTS_SystemGroup").elementAt(0);

	    VISISCommon.getOSType(node);

	    // set the Locale
	    VxVmCommon.locale = I18NUtility.getLoadedLocale();

	    // Initialize Resource Bundles based on the locale
	    VxVmCommon.resource = new VLocalizedResource (VxVmCommon.locale, "VmResourceBundle",
							  this.getClass().getClassLoader());
	    // This instance is only needed for its class loader when loading the library bundle.
	    VxVmLibCommon vxLibCommn = new VxVmLibCommon();
	    VxVmLibCommon.resource = new VLocalizedResource (VxVmCommon.locale, "VmLibResourceBundle",
							     vxLibCommn.getClass().getClassLoader());
	    // Bold text is enabled only when the bundle's BOLD_ID text exactly equals its TRUE text
	    // (compareTo is case-sensitive).
	    if (VxVmCommon.resource.getText("BOLD_ID").compareTo(VxVmCommon.resource.getText("TRUE")) == 0) {
		VxVmCommon.bBold = true;
	    } else {
		VxVmCommon.bBold = false;
	    }

	    // A secondary init keeps the locale already set by the first init.
	    if (secondary_init == false) {
		I18NUtil.setLocale(VxVmCommon.getCurrentResourceLocale());
	    }

	    VHashMap vup = VPreferences.getUserPreferences(VxVmCommon.appname);
	    VxVmPreferences prefs = new VxVmPreferences();
	    prefs.initPreferences(vup);
	    // The preference map is kept statically so shutdown can save it.
	    VxVmCommon.vup = vup;
	    // Static, so the most recently initialized instance is the one VxVmCommon refers to.
	    VxVmCommon.entryPoint = this;

	    treeCustomizer = new VxVmTreeCustomizer();
	    taskCustomizer = new VTaskViewCustomizer();

	    VxVmCommon.images = new VxVmImages();

	    // Runs on both init paths, but loadHelpId does its work only while VxVmCommon.help_id is
	    // still null.
	    loadHelpId(node);

	    if (secondary_init == false) {
		loadPreferences(null);
		loadSearchTypes(node);
		loadHelp();
	    }
	} catch (XError theXErr) {
	    Bug.log (theXErr);
	}
    }

    /**
     * Set before init is called and never cleared, so every later init on this instance also skips
     * the primary-only steps.
     */
    protected boolean secondary_init = false;
    public void secondary_init(Environment theEnv) {
	secondary_init = true;
        init(theEnv);
    }

    public IMenuCustomizer getMenuHandler(IData theData) {
	return menuCustomizer;
    } 

    /**
     * Adds the helpset only when HelpFinder resolves a URL; a failed lookup is logged in debug
     * mode and loadedVxVmOnlineHelp stays false.
     */
    protected void loadHelp () {
	if (onlineHelpsetLocation != null) {
	    hs_url = HelpFinder.getHelpURL(onlineHelpsetLocation);
	    if (hs_url == null) {
		if (Bug.DEBUGLOG) {
		    Bug.log (this, "Failed to load help: ");
		    Bug.log (this, "URL: " + hs_url);
		    Bug.log (this, "Location: " + onlineHelpsetLocation);
		}
	    } else {
		VRTSHelp.addHelpSet (hs_url, helpGUID);
		loadedVxVmOnlineHelp = true;
	    }
	}
    }

    /**
     * The static help_id guard means only the first instance to get here sets the help location
     * and its own helpGUID; a failure to get the GUID is logged and helpGUID stays null.
     */
    protected void loadHelpId(IData node) {
	if (VxVmCommon.help_id == null) {
	    VxVmCommon.help_id = HelpFinder.getHelpID();
	    onlineHelpsetLocation = HelpFinder.getHelpLoc();
	    try {
		helpGUID = VxVmCommon.getHelpGUID(VxVmCommon.help_id);
	    } catch (Exception e) {
		Bug.log ("helpGUID init failed");
		Bug.log (this, e);
	    }
	}
    }

    /**
     * Registers the general page only when the system property is absent or "false", then sets it
     * to "true", so repeated calls and other instances add no second page. After run nulls
     * generalPageKey this method does nothing.
     */
    protected void loadPreferences(IData node) {
	if (generalPageKey != null) {
	    String loaded = System.getProperty(generalPageKey);
	    if (loaded == null || loaded.equals("false")) {
		generalPrefs = new VmGeneralPreferencePage();
		UserPreferenceUtility.addPreferencePage(generalPrefs);
		System.setProperty (generalPageKey, "true");
		loadedVxVmGeneralPrefPage = true; 
	    }
	}
    }

    //Create and Initialize Standard VXVM views. 
    //Remove the Event History Table from a component's ViewStore
    public void updateViews(IData theData, IViewStore theVS) {
	loadPreferences(theData);
	Enumeration evw = theVS.getViews();
	ivstore = theVS;
	IView aView;
	boolean viewsA = true;

	while (evw.hasMoreElements()) {
	    viewsA = false;
	    aView = (IView) evw.nextElement();
	    if (aView instanceof ActiveAlertView) {
		theVS.remove(aView);
	    } else if (aView instanceof ISISTableView) {
		if (theData.isA("VRTS_SystemGroup")) {
		    updateSystemGroupView (theData, theVS, aView);
		} else if (VxVmCommon.isGenericGroup(theData)) {
		    if (VxVmCommon.getTypeOfGenericGroup(theData) == VxVmCommon.VOLUME_GROUP_NODE) {
			updateAllVolumesView (theData, theVS, aView);
		    } else if (VxVmCommon.getTypeOfGenericGroup (theData) == VxVmCommon.DISK_GROUP_NODE) {
			updateAllDisksView (theData, theVS, aView);
		    } else if (VxVmCommon.getTypeOfGenericGroup (theData) == VxVmCommon.DG_GROUP_NODE) {
			updateAllDiskGroupsView (theData, theVS, aView);
		    }
		} else if (theData.isA (Codes.vrts_vxvm_diskgroup)) {
		    updateDiskGroupView (theData, theVS, aView);
		} else if ( theData.isA (Codes.vrts_vxvm_volume) || 
			    theData.isA (Codes.vrts_vxvm_vset_volume) )       {
		    updateVolumeView (theData, theVS, aView);
		} else if ( theData.isA(Codes.vrts_vxvm_disk) ) {
		    updateDiskView (theData, theVS, aView);
		}
		// Only the first table view is handled; later views in the store are not examined.
		break;
	    } 
	}

	// Adds whatever panels earlier calls cached in these fields; nothing is built here.
	if (viewsA) {
	    if (theData.isA("VRTS_SystemGroup")) {
		// add alert view
		theVS.add(alertViewCP);
	    } else if (VxVmCommon.isGenericGroup(theData)) {
		if (VxVmCommon.getTypeOfGenericGroup(theData) == VxVmCommon.VOLUME_GROUP_NODE) {
		    theVS.add(allVolumesViewCP);
		    theVS.add(graphView);
		    theVS.add(alertViewCP);
		} else if (VxVmCommon.getTypeOfGenericGroup(theData) == VxVmCommon.DISK_GROUP_NODE) {
		    theVS.add(allDisksViewCP);
		    theVS.add(graphView);
		    theVS.add(alertViewCP);
		} else if (VxVmCommon.getTypeOfGenericGroup(theData) == VxVmCommon.DG_GROUP_NODE) {
		    theVS.add (allDGsViewCP);
		    theVS.add(graphView);
		    theVS.add(alertViewCP);
		}
	    }
	}
    }

    public IToolBarCustomizer getToolBarHandler(IData theData) {
	return toolbarCustomizer;
    } 

    public IStatusBarCustomizer getStatusBarHandler() {
	return statusbarCustomizer;
    }

    /**
     * The all-groups view is added directly, without a ContentPanel, followed by the alert panel.
     */
    protected void updateSystemGroupView(IData theData, IViewStore theVS, IView aView) {
	theVS.remove(aView);
	if (allGroupsView == null) {
	    allGroupsView = new AllGroupsView (theData);
	    allGroupsView.refresh();
	} else {
	    allGroupsView.setCurrentSelectedObject (theData);
	}

	theVS.add (allGroupsView);
	addAlertView (theData, theVS);
    }

    protected void updateAllVolumesView(IData theData, IViewStore theVS, IView aView) {
	theVS.remove(aView);

	// The view is built once and later calls only reselect it.
	if (allVolumesView == null) {
	    allVolumesView = new AllVolumesView (theData);
	    allVolumesView.refresh();
	} else {
	    allVolumesView.setCurrentSelectedObject (theData);
	}

	// The ContentPanel is built once, with the first node it sees, and is not rebuilt for later
	// nodes.
	if (allVolumesViewCP == null) {
	    allVolumesViewCP = new ContentPanel(allVolumesView);
	    allVolumesViewCP.buildViews(theData, true);
	}
	theVS.add(allVolumesViewCP);


	addDiskView (true, theData, theVS);
	addAlertView(theData, theVS);
    }
    
    protected void updateAllDisksView(IData theData, IViewStore theVS, IView aView) {
	theVS.remove(aView);

	if (allDisksView == null) {
	    allDisksView = new AllDisksView (theData);
	    allDisksView.refresh();
	} else {
	    allDisksView.setCurrentSelectedObject (theData);
	}

	if (allDisksViewCP == null) {
	    allDisksViewCP = new ContentPanel (allDisksView);
	    allDisksViewCP.buildViews (theData, true);
	}
	theVS.add (allDisksViewCP);

	addDiskView (true, theData, theVS);
	addAlertView (theData, theVS);
    }

    protected void updateAllDiskGroupsView(IData theData, IViewStore theVS, IView aView) {
	theVS.remove (aView);

	if (allDGsView == null) {
	    allDGsView = new AllDGsView (theData);
	    allDGsView.refresh();
	} else {
	    allDGsView.setCurrentSelectedObject (theData);
	}

	if (allDGsViewCP == null) {
	    allDGsViewCP = new ContentPanel (allDGsView);
	    // Unlike the volume and disk panels, this one is built with false as the second argument.
	    allDGsViewCP.buildViews (theData, false);
	}	    
	theVS.add (allDGsViewCP);

	addDiskView (true, theData, theVS);
	addAlertView(theData, theVS);
    }

    /**
     * Both the view and its panel are reused, but unlike the all-views panels the panel is rebuilt
     * for the new node on every call.
     */
    protected void addAlertView (IData theData, IViewStore theVS) {
	if (alertView == null) {
	    alertView = new VmAlertView (theData);
	}
	alertView.resetAddDataBit();
	alertView.setSelectedObject (theData);
	    
	if (alertViewCP == null) {
	    alertViewCP = new ContentPanel (alertView);
	}

	alertViewCP.buildViews(theData, false);
	theVS.add(alertViewCP);
    }

    /**
     * With isEmpty false nothing is added; every caller shown passes true.
     */
    protected void addDiskView (boolean isEmpty, IData theData, IViewStore theVS) {
	if (isEmpty) {
	    //add the graphics view to replace the disk location view
	    if (graphView == null) {
		graphView = new GraphView();
	    }
	    graphView.removeAll();
	    graphView.setSelectedObject (theData);
	    theVS.add (graphView);
	}
    }

    /**
     * The first matching type picks a single page; generic groups are tested before any VxVM type.
     * The page objects are not kept, so any effect on pp comes from their constructors. An
     * InvalidTypeException is ignored and no page is added.
     */
    public void updatePropertyPages(IData theData, IPropertyPages pp) {
	String objType = theData.getType();

	if (Bug.DEBUGLOG) {
	    Bug.log("updatePropertyPages");
	    Bug.log(this, "Object Type: " + objType);
	}

	if (VxVmCommon.isGenericGroup(theData)) {
	    VmObject vxGroup = VmObjectFactory.createVmObject(theData);
	    VmGroupPropertyPage vxGroupPage = new VmGroupPropertyPage(vxGroup, pp);
	} else if (theData.isA (Codes.vrts_vxvm_disk)) {
	    try {
		VmDisk theVmDiskObj =  VmObjectFactory.createDisk (theData);
		DiskPropertyPage theDiskPage = new DiskPropertyPage (theVmDiskObj, pp);
	    } catch (InvalidTypeException ite) {			    
	    }
	} else if (theData.isA (Codes.vrts_vxvm_gap)) {
	    try {
		Gap theVmGapObj = VmObjectFactory.createClientGap (theData);
		GapPropertyPage theDiskPage = new GapPropertyPage (theVmGapObj, pp);
	    } catch (InvalidTypeException ite) {
	    }
	} else if (theData.isA ("VRTS_Task")) {
	    try {
		VmProgress theTaskObj = VmObjectFactory.createTask (theData);
		TaskPropertyPage theDiskPage = new TaskPropertyPage (theTaskObj, pp);
	    } catch (InvalidTypeException ite) {			    
	    }
	} else if (theData.isA( Codes.vrts_vxvm_alert )) {
	    try {
		VmAlert theAlertObj = VmObjectFactory.createAlert (theData);
		VmAlertPropertyPage theAlertPage = new VmAlertPropertyPage (theAlertObj, pp);
	    } catch (InvalidTypeException  ite) {
	    }
	} else if ( theData.isA( Codes.vrts_vxvm_base_volume ) ) {
	    try {
		VmVolume theVolumeObj = VmObjectFactory.createVolume (theData); 
		VolPropertyPage theVolPage = new VolPropertyPage (theVolumeObj, pp);
	    } catch (InvalidTypeException ite) {			    
	    }
	} else if ( theData.isA( Codes.vrts_vxvm_diskgroup )) {
	    try {
		VmDiskGroup theDiskGroupObj = VmObjectFactory.createDiskGroup (theData);
		DGPropertyPage theDGPage = new DGPropertyPage (theDiskGroupObj, pp);
	    } catch (InvalidTypeException ite) {			    
	    }
	} else if ( theData.isA( Codes.vrts_vxvm_plex )) {
	    try {
		VmPlex thePlexObj = VmObjectFactory.createPlex (theData);
		PlexPropertyPage thePlexPage = new PlexPropertyPage (thePlexObj, pp);
	    } catch (InvalidTypeException ite) {			    
	    }
	} else if ( theData.isA( Codes.vrts_vxvm_subdisk ) ) {
	    try {
		VmSubdisk theSubdiskObj = VmObjectFactory.createSubdisk (theData);
		SDPropertyPage theSDPage = new SDPropertyPage (theSubdiskObj, pp);
	    } catch (InvalidTypeException ite) {			    
	    }
	}
    }

    /**
     * With a view component: navigational views get the tree customizer, task views the task
     * customizer, and all others viewCustomizer. Without one, only a MultiSelectView gets a
     * customizer and every other view gets null.
     */
    public ICustomize getViewCustomizerHandler(IView theView) {
	if (theView.getViewComponent() != null) {
	    if (theView instanceof ISISNavigationalView)
		return treeCustomizer;

	    else if (theView instanceof TaskView)
		return taskCustomizer;
            else
		return viewCustomizer;
	} else { //return a view customizer for multiview as well
	    if (theView instanceof MultiSelectView)
		return viewCustomizer;
	}
        return null;
    }
    
    public ICommon getCommonHandler() {
	return commonHandler;
    }

    //clears the child vector for VxVM objects and cluster node groups
    public void updateChildVector(IData theData, Vector childVector) {
	// A null or already empty vector is left alone; for disks, base volumes, volume sets, disk
	// groups and cluster-node generic groups the vector is emptied in place.
	if (theData.isA(Codes.vrts_vxvm_disk) || theData.isA(Codes.vrts_vxvm_base_volume) || theData.isA(Codes.vrts_vxvm_volume_set) || theData.isA(Codes.vrts_vxvm_diskgroup)) {
	    if (childVector != null) {
		if (childVector.size() > 0) {
		    childVector.removeAllElements();
		}
	    }
	}
	if (VxVmCommon.isGenericGroup(theData)) {
	    if (VxVmCommon.getTypeOfGenericGroup(theData) == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
		if (childVector != null) {
		    if (childVector.size() > 0) {
			childVector.removeAllElements();
		    }
		}
	    }
	}
    }

    public String getId() {
	// Depends on init having loaded VxVmCommon.resource.
	return VxVmCommon.resource.getText("VxVm_Extension");
    }

    public void removeViewListener () {
	// vListener is static, so this removes the listener shared by all instances; a null listener
	// is skipped.
	if (vListener != null) {
	    EventInfrastructure.getEventInfrastructure().removeViewListener(vListener);
	}
    }

    public void shutdown () {
	// The shutdown event is fired before any view or preference is released.
	VDialogRegistry.getDialogRegistry().fireShutdownEvent(new VShutdownEvent (this));
	if (graphView != null) {
	    graphView.cleanup();
	    graphView = null;
	}
	try {
	    // A failed save, including a NullPointerException when init never set vup, shows an error
	    // dialog, and shutdown then continues.
	    VxVmCommon.vup.save();
	} catch (Exception saveExcp) {
	    VBaseFrame parent = (VBaseFrame) Environment.getParentFrame();
	    String mymsg = VxVmCommon.resource.getUMIMessage("VxVmEntryPoint_SAVE_PREFERENCES_ERROR_MESSAGE", VLocalizedResource.ERROR);
	    VOptionPane.showErrorDialog(parent, VxVmCommon.resource.getText("PRODUCT_NAME"), mymsg, true);
	    if (Bug.DEBUGWARN) {
		Bug.stackTrace(saveExcp);
	    }
	}
	// The release work in run is queued on the event thread after any events already pending.
	SwingUtilities.invokeLater(this);
    }

    /**
     * Unregisters help and the preference page, then nulls every cached reference and the static
     * keys, so a later instance skips preference and help loading.
     */
    public void run(){
	// Called even when no helpset was added, in which case hs_url and helpGUID may be null.
	VRTSHelp.removeHelpSet(hs_url, helpGUID);
	if (loadedVxVmGeneralPrefPage) {
	    UserPreferenceUtility.removePreferencePage(generalPrefs);
	    // Must come before generalPageKey is nulled below, because System.setProperty throws on a
	    // null key.
	    System.setProperty(generalPageKey, "false");
	}
	hs_url = null;
	generalPrefs = null;
	menuCustomizer = null;
	toolbarCustomizer = null;
	commonHandler = null;
	ivstore = null;

	// Table views and table ContentPanels
	diskView = null;
	diskViewCP = null;
	volumeView = null;
	volumeViewCP = null;
	snapVolumeView = null;
	snapVolumeViewCP = null;
	dclVolumeView = null;
	dclVolumeViewCP = null;
	mirrorView = null;
	mirrorViewCP = null;
	snapView = null;
	snapViewCP = null;
	logView = null;
	logViewCP = null;
	sdView = null;
	sdViewCP = null;
	diskRegionView = null;
	diskRegionViewCP = null;
	graphView = null;
	graphViewCP = null;
	alertView = null;
	alertViewCP = null;
	allGroupsView = null;
	allVolumesView = null;
	allVolumesViewCP = null;
	allDisksView = null;
	allDisksViewCP = null;
	allDGsView = null;
	allDGsViewCP = null;

	treeCustomizer = null;
	viewCustomizer = null;
	taskCustomizer = null;

	showWizardModeOptionKey = null;
	showDiskReadOptionKey = null;
	generalPageKey = null;
	onlineHelpsetLocation = null;
	helpGUID = null;
	// Removal has to happen before vListener is cleared, or the listener would stay registered.
	removeViewListener();
	vListener = null;
	// VxVmCommon's shared state is released last, after every use of VxVmCommon in this method.
	VxVmCommon.cleanup();
    }

    /**
     * Static and shared by all instances; it is not assigned in this class.
     */
    protected static VIPViewListener vListener;
    
}
