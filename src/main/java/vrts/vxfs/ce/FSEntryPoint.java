/*
 * Plugs file-system support into a management console as a client extension. init loads
 * locale-specific resources and builds the tree, view, menu and task customizers. It also
 * registers online help, search types, a view listener and user preferences, and shares itself and
 * other state through static fields of FSCommon. The console then asks for handlers by node or
 * view, and updateViews swaps the default table view for content panels chosen by the kind of node
 * selected. Each view and its panel is built once on first need and reused for later nodes.
 * shutdown saves preferences, unregisters help and the listener, and drops references.
 */
package vrts.vxfs.ce;

import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import vrts.HelpFinder;
import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.VIPViewListener;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.IClientExtension;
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
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.utils.I18NUtility;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.search.SearchCommon;
import vrts.search.SearchProperty;
import vrts.search.SearchType;
import vrts.search.VectorItem;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.gui.props.FileSystemGroupPropertyPage;
import vrts.vxfs.ce.gui.props.FileSystemPropertyPage;
import vrts.vxfs.ce.gui.props.SubFileSystemPropertyPage;
import vrts.vxfs.ce.gui.props.TaskPropertyPage;
import vrts.vxfs.ce.gui.views.AllFSView;
import vrts.vxfs.ce.gui.views.CheckPointView;
import vrts.vxfs.ce.gui.views.ContentPanel;
import vrts.vxfs.ce.gui.views.FSDetailsView;
import vrts.vxfs.ce.gui.views.FSSnapshotView;
import vrts.vxfs.ce.gui.views.FileSystemView;
import vrts.vxfs.ce.gui.views.SubFileSystemView;
import vrts.vxfs.ce.gui.views.VTaskViewCustomizer;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class FSEntryPoint extends ClientExtensionAdapter {

    /**
     * URL of the registered help set; loadHelp sets it, and shutdown passes it to removeHelpSet
     * and then clears it.
     */
    private URL hs_url;

    private FSCommon commonHandler = new FSCommon();
    private FSViewCustomizer viewCustomizer;
    private FSMenuCustomizer menuCustomizer;
    private VTaskViewCustomizer taskCustomizer;
    protected FSTreeCustomizer treeCustomizer;

    private AllFSView allFSView;
    private ContentPanel allFSViewCP;
    private FileSystemView fsView;
    private ContentPanel fsViewCP;
    private FSSnapshotView snapshotView;
    private ContentPanel snapshotViewCP;
    private CheckPointView chkptView;
    private ContentPanel chkptViewCP;
    private FSDetailsView detailsView;
    private ContentPanel detailsViewCP;
    private SubFileSystemView subfsView;
    private ContentPanel subfsViewCP;

    /**
     * True only while a secondary_init call runs; init resets it on the way out, so customizers,
     * help and search types are set up only by a first init.
     */
    private boolean secondary_init = false;

    /**
     * Filled by loadHelpId from HelpFinder; once shutdown sets it to null, loadHelp does nothing.
     */
    public static String onlineHelpsetLocation = "";
    private boolean loadedFSOnlineHelp;
    /**
     * Key under which the help set is added and later removed.
     */
    protected GUID helpGUID;

    // View listener shared by this extension
    private static VIPViewListener vListener;



/**
 * Runs on first load and again through secondary_init; an XError inside the try stops the
 * resource, customizer and help setup, but the listener and preferences below are still set up.
 */
public void init( Environment ce ) {
    try{
	// A failure here is only logged and leaves helpGUID null.
	helpGUID = new GUID(
	    "{1f0e1106-1dd2-11b2-959a-0003ba118d2f}");
    }catch(Exception e){
	Bug.log("helpGUID init failed");
	Bug.log(this, e);
    }

    FSCommon.locale = I18NUtility.getLoadedLocale();
    try {
	// The first VRTS_SystemGroup object serves as the domain for OS detection, help lookup and
	// search types.
	IData domain =
	    (IData)ce.getContainer().getObjects("VRTS_SystemGroup").elementAt( 0 );

	// Figure out which OS we are working with
	VISISCommon.getOSType(domain);

	// Resources are reloaded on every init, so a secondary init picks up the newly loaded locale.
	FSCommon.resource = new VLocalizedResource(
			FSCommon.locale,
			"VxFsResourceBundle",
			getClass().getClassLoader()
			);
	// Resources used by the VxVm library
	vrts.vxvm.util.VxVmLibCommon.resource = new VLocalizedResource(
			FSCommon.locale,
			"VmLibResourceBundle",
			(new VxVmLibCommon()).getClass().getClassLoader()
			);

	if (!secondary_init) {
	    I18NUtil.setLocale( FSCommon.getCurrentResourceLocale() );
	}

	// Other classes reach this instance through FSCommon.entryPoint.
	FSCommon.entryPoint = this;
	FSCommon.fsIcon = new FSIcon();

	if (!secondary_init) {
	    treeCustomizer = new FSTreeCustomizer();
	    viewCustomizer = new FSViewCustomizer();
	    menuCustomizer = new FSMenuCustomizer();
	    taskCustomizer = new VTaskViewCustomizer();
	}
	// Runs on every init, but it only fetches the help ID and location while FSCommon.help_id is
	// still null.
	loadHelpId(domain);

	// Help and search types are only loaded on the first initialization,
	// not when switching locales.
	if (!secondary_init) {
	    loadHelp();
	    loadSearchTypes(domain);
	}
    }  catch( XError xe ) {
	Bug.log(xe);
    }

    // Add the view listener for our Extension
    vListener = new FSViewEvent();
    // The static vListener field holds this listener, and shutdown later removes it.
    EventInfrastructure.getEventInfrastructure().addViewEventListener(vListener);

    // Get VxFs preferences
    VHashMap vup = VPreferences.getUserPreferences("VxFs");
    // Kept in FSCommon so that shutdown can save it.
    FSCommon.vup = vup;
    new FSPreferences().initPreferences(vup);


    // Reset here so that the next plain init is treated as a first one.
    secondary_init = false;
}

/**
 * Reruns init with the flag set: resources, the icon, the help ID, the listener and the
 * preferences are redone, while customizers, help sets and search types stay as they are.
 */
public void secondary_init( Environment ce ) {
    secondary_init = true;
    init( ce );
}


/**
 * Resolves onlineHelpsetLocation to a URL and adds it under helpGUID; on a null URL it only logs
 * when debug logging is on, and loadedFSOnlineHelp stays false.
 */
public void loadHelp(){
    if (onlineHelpsetLocation != null) {
        hs_url = HelpFinder.getHelpURL( onlineHelpsetLocation );
        if (hs_url == null) {
            if (Bug.DEBUGLOG) {
                Bug.log(this, "Failed to fs load help...");
                Bug.log(this,"URL: " + hs_url);
                Bug.log(this,"Location: " + onlineHelpsetLocation);
            }

        } else {
            VRTSHelp.addHelpSet( hs_url, helpGUID );
            loadedFSOnlineHelp = true;
        }
    }
}

public void loadHelpId(IData domain) {
    if (FSCommon.help_id == null) {
        FSCommon.help_id = HelpFinder.getHelpID();
        onlineHelpsetLocation = HelpFinder.getHelpLoc();
    }
}

/**
 * Registers one search type, vrts_fs_basic, with four properties: mount point, file-system type
 * picked from a list, free space and capacity in bytes. FSCommon.loadedSearchTypes stops a second
 * registration.
 */
public void loadSearchTypes( IData domain ) {
    if (FSCommon.loadedSearchTypes)
	return;

    SearchProperty fileSystem = new SearchProperty(
	FSCommon.resource.getText( "SEARCH_Filesystem_Mount_point" ),
	"mount_point",
	0
    );

    Vector fsTypes = VxFileSystemObjectFactory.getFileSystemTypes(domain);
    Vector vfsTypes = new Vector();

    for (int i = 0; i < fsTypes.size(); i++) {
        // Each known type becomes a list item whose label and value are both its type name; a type
        // "vxfs", for example, gives the item ("vxfs", "vxfs").
        String fsName = ((VxFileSystemType)fsTypes.elementAt(i)).getType();
        vfsTypes.add(new VectorItem(fsName, fsName));
    }
    SearchProperty fsType = new SearchProperty(
	FSCommon.resource.getText( "SEARCH_Filesystem_Type" ),
	"type_of_file_system",
	vfsTypes,
	5
    );

    SearchProperty freeSpace = new SearchProperty(
	FSCommon.resource.getText( "SEARCH_Filesystem_Free_size" ),
	"free_space_in_bytes",
	1.0,
	FSCommon.resource.getText("UNIT_BYTE_ID"),
	1
    );

    SearchProperty capacity = new SearchProperty(
	FSCommon.resource.getText( "SEARCH_Filesystem_Capacity" ),
	"size_in_bytes",
	1.0,
	FSCommon.resource.getText("UNIT_BYTE_ID"),
	1
    );

    Vector filesystemVector = new Vector();
    filesystemVector.add( fileSystem );
    filesystemVector.add( fsType );
    filesystemVector.add( freeSpace );
    filesystemVector.add( capacity );

    SearchType ntSearchType = new SearchType(
	FSCommon.resource.getText( "SEARCH_Filesystems" ),
	"vrts_fs_basic",
	filesystemVector
    );
    SearchCommon.addType( ntSearchType );
    FSCommon.loadedSearchTypes = true;
}


public IMenuCustomizer getMenuHandler( IData nodeDO ) {
    // The same menu customizer is returned for every node.
    return menuCustomizer;
}

public IToolBarCustomizer getToolBarHandler( IData nodeDO ) {
    return null;
}

public IStatusBarCustomizer getStatusBarHandler() {
    return null;
}

/**
 * A view with a component gets the tree customizer if navigational, the task customizer if a
 * TaskView, and otherwise the general view customizer. A view without a component gets the general
 * customizer only if it is a MultiSelectView, and null otherwise.
 */
public ICustomize getViewCustomizerHandler( IView view ) {
    ICustomize customizer = null;
    if (view.getViewComponent() != null) {
    	if (view instanceof ISISNavigationalView) {
	    customizer = treeCustomizer;
	} else if (view instanceof TaskView) {
	    customizer = taskCustomizer;
	}else
	    customizer = viewCustomizer;
    } else if (view instanceof MultiSelectView) {
	customizer = viewCustomizer;
    }

    return customizer;
}

/**
 * Replaces the console's default views for nodeDO with this extension's panels, working on each
 * ISISTableView found in the store. File-system group nodes get the all-file-systems panel.
 * File-system nodes get volume-manager views plus sub-file-system, snapshot, checkpoint or details
 * panels. Disk groups get the file-system list panel.
 */
public void updateViews( IData nodeDO, IViewStore viewStore ) {
    Enumeration views = viewStore.getViews();
    IView currentView;

    // Stays false only when the store holds no views; then the panels built earlier are added
    // directly.
    boolean badView = false;

    while (views.hasMoreElements()) {
	badView = true;
	currentView = (IView) views.nextElement();

	if (currentView instanceof ISISTableView) {
	    if (FSCommonUtility.isGenericGroup(nodeDO)) {
		if (FSCommonUtility.getTypeOfGenericGroup(nodeDO) ==
		    FSCommonUtility.FS_GROUP_NODE) {
		    // The default table is removed before the group panel takes its place.
		    viewStore.remove(currentView);

		    if (allFSView == null) {
			allFSView = new AllFSView(nodeDO);
			allFSView.refresh();
		    }

		    if (allFSViewCP == null) {
			allFSViewCP = new ContentPanel(allFSView);
			allFSViewCP.buildViews(nodeDO, true);
		    }

		    viewStore.add(allFSViewCP);
		}
	    } else if (nodeDO.isA("vrts_fs_basic")) {
		VxFileSystem fsObject;
		try {
		    fsObject = VxFileSystemObjectFactory.createFileSystem(nodeDO);
		    VxFileSystemType fsTypeObject = fsObject.getFileSystemTypeObject();

		    // updated means the default view was already removed or handled, so it is removed at
		    // most once; viewsAdded means some panel was added, so the details panel serves only
		    // as a fallback.
		    boolean updated = false;

		    boolean viewsAdded = false;

		    // Get the VM info about this
		    VmMisc miscObject = VmObjectFactory.getMiscObject(nodeDO);

		    // Add the VM-specific views
		    if (fsObject.getVolumeAcPt() != null && miscObject != null) {
			// When the file system sits on a volume, the volume-manager extension found through
			// the misc object adds its own views to the same store.
			IClientExtension vmClient =
			    VISISCommon.getClientExtension(miscObject.getIData());
			if (vmClient != null) {
			    vmClient.updateViews(nodeDO, viewStore);
			    updated = true;
			    viewsAdded = true;
			}
		    }

		    // Worked case: a VxFS file system on a volume set with a checkpoint gets the
		    // volume-manager views (updated set), then the sub-file-system panel, then the
		    // checkpoint panel without a second removal, and no details panel.
		    if (fsObject.getVolumeSetAcPt() != null) {

			// Add the VM-Defined views
			if (miscObject != null) {
			    IClientExtension vmClient =
				VISISCommon.getClientExtension(miscObject.getIData());
			    if (vmClient != null) {
				vmClient.updateViews(nodeDO, viewStore);
				updated = true;
			    }
			}

			// Remove the default view if it has not been replaced yet
                        if (!updated) {
                            updated = true;
                            viewStore.remove(currentView);
                        }

                        // Set up for inclusion
			if (subfsView == null) {
			    subfsView = new SubFileSystemView(nodeDO);
			    subfsView.refresh();
			}

			if (subfsViewCP == null) {
			    subfsViewCP = new ContentPanel( subfsView );
			}

			// Views are built once, but buildViews runs on every call so the reused panel shows
			// the current node.
			subfsViewCP.buildViews(nodeDO, true);
			viewStore.add(subfsViewCP);
			viewsAdded = true;
		    }

		    // The snapshot panel appears only for a VxFS file system that is not itself a
		    // snapshot, is licensed for snapshots and has a snapshot.
		    if (fsTypeObject != null &&
			    fsTypeObject.isVxfs() && !fsObject.isSnapshot() &&
			    LicenseManager.getInstance(fsObject.getIContainer()).isSnapshotSupported() &&
			    fsObject.hasSnapshot()) {

                        // Check to see if we need to delete the "normal"
                        // view
                        if (!updated) {
                            updated = true;
                            viewStore.remove(currentView);
                        }

			// Set up snapshots for inclusion
			if (snapshotView == null) {
			    snapshotView = new FSSnapshotView(nodeDO);
			    snapshotView.refresh();
			}

			if (snapshotViewCP == null) {
			    snapshotViewCP = new ContentPanel( snapshotView );
			}

			snapshotViewCP.buildViews(nodeDO, true);
			viewStore.add(snapshotViewCP);

			viewsAdded = true;
		    }

		    // The same test for checkpoints, using the checkpoint licence check and the checkpoint
		    // flags.
		    if (fsTypeObject != null && fsTypeObject.isVxfs() &&
			    !fsObject.isCheckpoint() &&
			    LicenseManager.getInstance(fsObject.getIContainer()).isCkptInstalled() &&
			    fsObject.hasCheckpoint()) {

                        // Check to see if we need to delete the "normal"
                        // view
                        if (!updated) {
                            updated = true;
                            viewStore.remove(currentView);
                        }

		        // Set up checkpoints for inclusion
		        if (chkptView == null) {
		            chkptView = new CheckPointView(nodeDO);
		            chkptView.refresh();
		        }

		        if (chkptViewCP == null) {
		            chkptViewCP = new ContentPanel( chkptView );
		        }

		        chkptViewCP.buildViews(nodeDO, true);
		        viewStore.add(chkptViewCP);

                        viewsAdded = true;
		    }

		    // Set up the normal client extension
		    if (!viewsAdded) {
                        // Reached only when no other panel was added; the details panel then
                        // replaces the default view.
                        if (!updated)
                            viewStore.remove(currentView);

			if (detailsView == null) {
			    detailsView = new FSDetailsView(nodeDO);
			    detailsView.refresh();
			}

			if (detailsViewCP == null) {
			    detailsViewCP = new ContentPanel( detailsView );
			}

			detailsViewCP.buildViews(nodeDO, true);
			viewStore.add(detailsViewCP);

		    }

		} catch (InvalidTypeException ite) {
		    // The exception is only logged; views already added or removed before it stay that
		    // way.
		    Bug.log(ite);
		}

	    } else if (nodeDO.isA(Codes.vrts_vxvm_diskgroup)) {
		if (fsView == null) {
		    fsView = new FileSystemView(nodeDO);
		    fsView.refresh();
		}

		if (fsViewCP == null) {
		    fsViewCP = new ContentPanel( fsView );
		    fsViewCP.buildViews(nodeDO, true);
		}

		fsViewCP.buildViews(nodeDO, true);
		viewStore.add(fsViewCP);
	    }
	} else if (nodeDO.isA(Codes.vrts_vxvm_diskgroup)) {
	    // For disk groups, the file-system panel is also added alongside any view that is not a
	    // table.
	    if (fsView == null) {
		fsView = new FileSystemView(nodeDO);
		fsView.refresh();
	    }

	    if (fsViewCP == null) {
		fsViewCP = new ContentPanel( fsView );
		fsViewCP.buildViews(nodeDO, true);
	    }

	    fsViewCP.buildViews(nodeDO, true);
	    viewStore.add(fsViewCP);
	}
    }

    // With an empty store, the panels kept from earlier calls are added as they are, without being
    // rebuilt for this node.
    if (!badView) {
	if (FSCommonUtility.isGenericGroup(nodeDO)) {
	    if (FSCommonUtility.getTypeOfGenericGroup(nodeDO) ==
		FSCommonUtility.FS_GROUP_NODE) {
		viewStore.add(allFSViewCP);
	    }
	} else if (nodeDO.isA("vrts_fs_basic")) {
            IClientExtension vmClient = null;
	    VmMisc miscObject = VmObjectFactory.getMiscObject(nodeDO);
	    try {
	        // The result is not kept; an InvalidTypeException from this call skips all the
	        // additions below.
	        VxFileSystemObjectFactory.createFileSystem(nodeDO);
	        if (miscObject != null)
	            vmClient = VISISCommon.getClientExtension(miscObject.getIData());
	        if (vmClient != null)
	            vmClient.updateViews(nodeDO, viewStore);
	        viewStore.add(snapshotViewCP);
	        viewStore.add(chkptViewCP);
	        viewStore.add(detailsViewCP);
	        viewStore.add(subfsViewCP);
	    } catch (InvalidTypeException ite) {
	    }
	} else if (nodeDO.isA(Codes.vrts_vxvm_diskgroup)) {
	    viewStore.add(fsViewCP);
	}
    }
}

/**
 * Builds property pages by node type, passing propertyPages to each page constructor and keeping
 * none of the new objects.
 */
public void updatePropertyPages( IData nodeDO, IPropertyPages propertyPages ) {
    if (nodeDO.isA("vrts_fs_basic")) {
	try {
	    VxFileSystem fsObject =
		VxFileSystemObjectFactory.createFileSystem(nodeDO);
	    FileSystemPropertyPage fsPage =
		new FileSystemPropertyPage(fsObject, propertyPages);
	} catch (InvalidTypeException ite) {
	}

    }
    // Tested apart from vrts_fs_basic, so a node matching both types gets both pages; a node that
    // matches here skips the task and group checks.
    if (nodeDO.isA("vrts_fs_vxfs_subfs")) {
	try {
	    VxSubFileSystem vxSubFsObject =
		VxFileSystemObjectFactory.createSubFileSystem(nodeDO);
	    SubFileSystemPropertyPage fsPage =
		new SubFileSystemPropertyPage(vxSubFsObject, propertyPages);
	} catch (InvalidTypeException ite) {
	}

    } else if (nodeDO.isA("VRTS_Task")) {
        try {
	    VISISProgress visisProgress = new VISISProgress(nodeDO);
	    TaskPropertyPage taskPage =
		new TaskPropertyPage(visisProgress, propertyPages);
	} catch (InvalidTypeException ite) {
	}
    } else if (FSCommonUtility.isGenericGroup(nodeDO)) {
	VISISObject rootObject = new VISISObject(nodeDO);
	FileSystemGroupPropertyPage groupPage =
	    new FileSystemGroupPropertyPage(rootObject, propertyPages);
    }
}

public ICommon getCommonHandler() {
    return commonHandler;
}

public String getId(){
    // The text comes from the resource bundle, so init must have loaded FSCommon.resource first.
    return FSCommon.resource.getText("FS_Extension");
}

public void updateChildVector( IData nodeDO, java.util.Vector childVector ) {
    // Any child list passed in for a file-system node is emptied, so this extension shows no
    // children under it.
    if (nodeDO.isA("vrts_fs_basic") &&
	childVector != null && childVector.size() > 0) {
	childVector.removeAllElements();
    }
}

/**
 * Must follow init, since it saves FSCommon.vup; a failed save is only traced when debug warnings
 * are on.
 */
public void shutdown() {
    // Called when the console shuts down; release resources
    VRTSHelp.removeHelpSet( hs_url, helpGUID );
    // Tells registered dialogs that the console is closing.
    VDialogRegistry.getDialogRegistry().fireShutdownEvent(new VShutdownEvent(this));
    try{
	FSCommon.vup.save();
    }catch(Exception e){
	if (Bug.DEBUGWARN)
	    Bug.stackTrace(e);
    }
    hs_url = null;
    commonHandler = null;
    treeCustomizer = null;
    viewCustomizer = null;
    menuCustomizer = null;
    taskCustomizer = null;
    allFSView = null;
    allFSViewCP = null;
    fsView = null;
    fsViewCP = null;
    snapshotView = null;
    snapshotViewCP = null;
    chkptView = null;
    chkptViewCP = null;
    detailsView = null;
    detailsViewCP = null;
    onlineHelpsetLocation = null;
    helpGUID = null;
    EventInfrastructure.getEventInfrastructure().removeViewListener(vListener);
    vListener = null;

    // Static state shared through FSCommon is released last, after the listener is removed.
    FSCommon.cleanup();
}

}
