/*
 * Plugs volume manager views, search types, property pages and startup checks into the management
 * console on Unix. At init it installs a view listener, view customizer and icon set, then looks
 * under the system object for a marker saying the configuration daemon is unavailable. Depending
 * on what it finds, it shows a warning or starts an asynchronous refresh, and watches that
 * refresh's progress through the listener callbacks. Later, updateViews picks the views for the
 * selected object's type. Each view is paired with a ContentPanel; both are built on first use,
 * kept in fields and re-pointed at each new selection until shutdown clears them.
 */
package vrts.vxvm.unix.ce;

import java.util.Enumeration;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.isis.ISISTableView;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.search.SearchCommon;
import vrts.search.SearchProperty;
import vrts.search.SearchType;
import vrts.search.VectorItem;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.event.VISISObjectListener;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISProgress;
import vrts.vxfs.ce.FSEntryPoint;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.props.ClusterNodePropertyPage;
import vrts.vxvm.ce.gui.props.ControllerPropertyPage;
import vrts.vxvm.ce.gui.props.EnclosurePropertyPage;
import vrts.vxvm.ce.gui.props.HostPropertyPage;
import vrts.vxvm.ce.gui.props.PathPropertyPage;
import vrts.vxvm.ce.gui.props.VolumeSetPropertyPage;
import vrts.vxvm.ce.gui.views.AllClusterNodesView;
import vrts.vxvm.ce.gui.views.AllControllersView;
import vrts.vxvm.ce.gui.views.AllEnclosuresView;
import vrts.vxvm.ce.gui.views.AllVolumeSetsView;
import vrts.vxvm.ce.gui.views.CacheVolumeView;
import vrts.vxvm.ce.gui.views.ContentPanel;
import vrts.vxvm.ce.gui.views.ControllerView;
import vrts.vxvm.ce.gui.views.DCLVolumeView;
import vrts.vxvm.ce.gui.views.DiskRegionView;
import vrts.vxvm.ce.gui.views.DiskView;
import vrts.vxvm.ce.gui.views.EnclosureView;
import vrts.vxvm.ce.gui.views.LogView;
import vrts.vxvm.ce.gui.views.MirrorView;
import vrts.vxvm.ce.gui.views.PathView;
import vrts.vxvm.ce.gui.views.SnapView;
import vrts.vxvm.ce.gui.views.SnapVolumeView;
import vrts.vxvm.ce.gui.views.StoragePoolView;
import vrts.vxvm.ce.gui.views.SubDiskView;
import vrts.vxvm.ce.gui.views.VolumeSetView;
import vrts.vxvm.ce.gui.views.VolumeView;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmClusterNode;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscCheckInstall;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmRefresh;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.util.resource.VLocalizedResource;

/**
 * Adds Unix-only views and property pages to the shared entry point. It listens to a single
 * progress object so it can warn once when the refresh started by init finishes and the daemon is
 * still unavailable.
 */
public class VxVmEntryPoint extends vrts.vxvm.ce.VxVmEntryPoint implements VISISObjectListener {
    /**
     * Each view field below is paired with the ContentPanel field after it. Both are created the
     * first time an update method needs them and reused for later selections through
     * setCurrentSelectedObject. shutdown sets all of them back to null.
     */
    private ControllerView controllerView;
    private ContentPanel controllerViewCP;
    private PathView pathView;
    private ContentPanel pathViewCP;
    private EnclosureView enclosureView;
    private ContentPanel enclosureViewCP;
    private AllControllersView allControllersView;
    private ContentPanel allControllersViewCP;
    private AllClusterNodesView allClusterNodesView;
    private ContentPanel allClusterNodesViewCP;
    private AllEnclosuresView allEnclosuresView;
    private ContentPanel allEnclosuresViewCP;
    private AllVolumeSetsView allVolumeSetsView;
    private ContentPanel allVolumeSetsViewCP;
    private VolumeSetView vsetView;
    private ContentPanel vsetViewCP;
    private CacheVolumeView cvolView;
    private ContentPanel cvolViewCP;
    private StoragePoolView storagePoolView;
    private ContentPanel storagePoolViewCP;
    /**
     * Progress object of the refresh started by init. This instance is registered as its listener
     * until removed() or shutdown() detaches it.
     */
    private VISISProgress task;
    /**
     * Latch that keeps change() from showing its warning more than once for the same task. setTask
     * resets it only when it replaces an earlier task; otherwise it keeps the Java default of
     * false.
     */
    protected boolean taskCompleted;

    public VxVmEntryPoint() {
    }

    /**
     * The superclass init runs first. Then the static listener, customizer and icon holders are
     * replaced with this package's versions. After that the daemon check runs, and the file system
     * extension is initialised last.
     */
    public void init(Environment env) {
        super.init(env);
        // Assigns a new listener to the inherited static field and registers it with the global
        // event infrastructure. Every later view event is therefore routed through this listener.
        VxVmEntryPoint.vListener = new VxVmViewEvent();
        EventInfrastructure.getEventInfrastructure().addViewEventListener(VxVmEntryPoint.vListener);
        viewCustomizer = new VxVmViewCustomizer();
        // Sets the icon provider that the shared common class hands out to the rest of the volume
        // manager code.
        VxVmCommon.vxvmIcon = new VxVmIcon();
//Need to do Refresh on load if vxconfigd not running
        try {
            // Uses only the first element of the system group container. The code assumes at least
            // one system object is present.
            IData systemData = (IData)env.getContainer().getObjects("VRTS_SystemGroup").elementAt(0);
            // Marker objects under the system object signal that the daemon is unavailable. A null
            // or empty result means no warning and no refresh.
            Vector m = VmObjectFactory.getObjects(systemData,Codes.vrts_vxvm_vxconfigd_unavailable);
            if(m ==null ||m.size() <= 0){
            }
            else{
                // When the marker is present, a check-install operation picks one of three cases:
                // the install database exists, there is no misc object, or a misc object exists.
                VmMiscCheckInstall checkinstall = new VmMiscCheckInstall(new VmObject(systemData));
                checkinstall.doOperation();
                // Case one: the install database exists. A NO_VXINSTALL warning is shown and no
                // refresh is attempted.
                if(checkinstall.getInstall_db_exists()){
                    String msg = VxVmCommon.resource.getUMIMessage("NO_VXINSTALL",VLocalizedResource.WARNING);
                    VOptionPane.showMessageDialog(
                        (VBaseFrame)Environment.getParentFrame(),
                        msg,
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        VOptionPane.WARNING_MESSAGE);
                }
                else if(VmObjectFactory.getMiscObject(systemData) == null){//case of vxconfigd not found
                    // Case two: no misc object could be found for the system. A refresh is tried
                    // in case the daemon becomes reachable.
                    try {
                        VmRefresh refreshSystem = new VmRefresh(new VmObject(systemData));
                        // The refresh runs asynchronously, so init returns without waiting.
                        // Completion is reported later through change().
                        refreshSystem.setAsynchronous(true);
                        refreshSystem.doOperation();
                        // A task is only watched when the refresh hands one back. With a null
                        // task, no completion warning can follow.
                        VmProgress refreshSystemTask = refreshSystem.getTask();
                        if(refreshSystemTask != null)
                            setTask(refreshSystemTask);
                    }    
                    catch(XError err) {
                        // A failed refresh is only printed to standard output. init carries on and
                        // still runs the file system setup.
                        System.out.println(err);
                    } 
                }
                else{
                    // Case three: a misc object exists but the marker is still present. The
                    // NO_VXCONFIGD warning is shown at once, without a refresh.
                    String msg = VxVmCommon.resource.getUMIMessage("NO_VXCONFIGD",VLocalizedResource.WARNING);
                    VOptionPane.showMessageDialog(
                        (VBaseFrame)Environment.getParentFrame(),
                        msg,
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        VOptionPane.WARNING_MESSAGE);
                }
            }
        } catch (XError xe) {
            // Lookup errors are logged. The file system initialisation below still runs.
            Bug.log(xe);
        }
        // Runs on every path through the method, so the file system extension is set up after the
        // volume manager state is in place.
        new FSEntryPoint().secondary_init(env);
    }

    /**
     * Listener callback for removal of the watched object. It detaches this instance and forgets
     * the task, and it expects setTask to have set one earlier.
     */
    public void removed(VxObjID id, PropertySet props) {
        task.removeObjectListener(this);
        task = null;
    }

    /**
     * Removal notices through this overload are ignored; only removed(id, props) drops the task.
     */
    public void remove(VISISObject iobject) {
    }

    /**
     * Reacts only when the progress object reports state 2 and no warning has yet been shown for
     * this task. For example, two change events that both carry state 2 produce one dialog. The
     * cast assumes only progress objects report here.
     */
    public void change(VISISObject iobject) {
        if ((((VISISProgress) iobject).getState() == 2) && !taskCompleted) {
            // The latch is set before the marker check, so a state-2 event without the marker also
            // ends any further checks for this task.
            taskCompleted = true;
            IData progressData = iobject.getIData();
            // Looks for the unavailable marker under the progress object's own data, not under the
            // system data used in init.
            Vector m = VmObjectFactory.getObjects(progressData, Codes.vrts_vxvm_vxconfigd_unavailable);
            if(m !=null &&m.size() > 0){
                String msg = VxVmCommon.resource.getUMIMessage("NO_VXCONFIGD",VLocalizedResource.WARNING);
                VOptionPane.showMessageDialog(
                    (VBaseFrame)Environment.getParentFrame(),
                    msg,
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Swaps the watched task. The listener is taken off the old one first, so events from a stale
     * refresh cannot reach change().
     */
    private void setTask(VISISProgress newTask) {
        if (task != null) {
            task.removeObjectListener(this);
             // Clearing the latch lets the new task show its own warning even if the old one
             // already did.
             taskCompleted = false;
        }

        task = newTask;
        task.addObjectListener(this);
        // Calling change() right after attaching covers a task that reached state 2 before the
        // listener was added.
        this.change(task);
    }

    /**
     * Builds and registers six search types: volumes, volume sets, disks, disk groups, controllers
     * and enclosures. The shared static flag makes every call after the first successful or
     * skipped one return at once.
     */
    public void loadSearchTypes(IData systemData) {
        if (VxVmCommon.loadedSearchTypes == true)
            return;
        try { 
           // Probes for the optional search package by class name. If it is missing, the flag is
           // still set, so later calls skip the probe.
           Class.forName("vrts.search.SearchCommon");
        } 
        catch( ClassNotFoundException e) { 
            VxVmCommon.loadedSearchTypes = true;
            Bug.log( "Not loading Search Types, since extension not found");
            return;
        }

        /* register this package's search help ids, must provide dotted parent locale,
         * and dotted group label, strings
         */
        String helpId = VxVmCommon.help_id + "VmSearchDialog";
        // Registers the search dialog help id under the product name before any type is added.
        SearchCommon.addHelpID( helpId, VxVmCommon.resource.getText( "PRODUCT_NAME" ) );

		    /* create the Volume properties and search, 
		     * prompt should be of the form GROUP_PROPERTY 
		     */

        SearchProperty nameProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_Name"), "Name", 0 );
        // Unlike the plain name property, this one tests the Name of the parent disk group through
        // the relationship query in the third argument, not the volume's own Name.
        SearchProperty dgnameProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_Disk_group"), "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)", 6 );
        // Size properties receive the system's block size and the sector unit label along with the
        // attribute name. This is the same pattern used for disk and disk group sizes below.
        SearchProperty sizeProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_Size"), "size", VxVmCommon.getBlockSize(systemData), VxVmCommon.resource.getText( "UNIT_SECTOR_ID" ), 1);

        Vector vectorElements = new Vector();
        // Each VectorItem pairs a localized label with the string value compared against the
        // vxvmstate attribute. The values offered here are 1, 2, 4, 8 and 16, in that order.
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLSTATE_UNINITIALIZED"), "1" ));
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLSTATE_STARTED"), "2" ));
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLSTATE_STOPPED"), "4" ));
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLSTATE_DEGRADED"), "8" ));
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLSTATE_UNUSABLE"), "16" ));
        SearchProperty statusProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_Status"), "vxvmstate", vectorElements, 4 );

        // Disk name and device name reach a volume through the chain volume to plex to subdisk to
        // parent disk, so they match volumes that have any subdisk on a matching disk.
        SearchProperty dmName = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_Disk_name"), "dmname",
							" child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )", 6 );
        SearchProperty daName = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_Device_name"), "daname",
							" child in (type vrts_vxvm_plex and child in (type vrts_vxvm_subdisk and parent in (type vrts_vxvm_disk REPLACE_STATEMENT) ) )", 6 );
        // Mirror count is searched directly on the nummirrors attribute of the volume.
        SearchProperty mirrorProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_Number_mirrors"), "nummirrors", 2);

        vectorElements = new Vector();
        // Layout choices carry values 1 to 5, then 7 and 8, all compared against the type
        // attribute.
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLTYPE_RAID5"), "1" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLTYPE_STRIPED"), "2" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLTYPE_CONCAT"), "3" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLTYPE_STRIPEDMIRROR"), "4" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLTYPE_CONCATMIRROR"), "5" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLTYPE_ROOT"), "7" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLTYPE_MIXED"), "8" ) );
        SearchProperty layoutProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_layout"), "type", vectorElements, 5 );

        vectorElements = new Vector();
        // Usage choices are also tested against the type attribute, but their values are object
        // type names instead of numbers.
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLUSE_DATA"), "vrts_vxvm_volume" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLUSE_CACHE"), "vrts_vxvm_cache_volume" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLUSE_DCO"), "vrts_vxvm_dco_log" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "VOLUSE_VSET"), "vrts_vxvm_vset_volume") );

        SearchProperty volTypeProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_use"), "type", vectorElements, 9 );

        // Nine volume properties. They are added in the order listed here.
        Vector properties = new Vector();
        properties.add( nameProp );
        properties.add( dgnameProp );
        properties.add( sizeProp );
        properties.add( statusProp );
        properties.add( dmName );
        properties.add( daName );
        properties.add( mirrorProp );
        properties.add( layoutProp );
        properties.add( volTypeProp );
        // The volume search is registered against the base volume type code, together with the
        // nine properties above.
        SearchType volumeType = new SearchType( VxVmCommon.resource.getText( "SEARCH_Volumes" ), Codes.vrts_vxvm_base_volume, properties);

        // The volume set search reuses the variables, with only a name and a parent disk group
        // property.
        nameProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_Set_Name"), "Name", 0 );
        dgnameProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Volume_Set_Disk_group"), "Name", " parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)", 6 );

        properties = new Vector();
        properties.add( nameProp );
        properties.add( dgnameProp );
        SearchType volumeType1 = new SearchType( VxVmCommon.resource.getText( "SEARCH_Volume_Sets" ), Codes.vrts_vxvm_volume_set, properties );

        // Disk search starts with the disk media name and the parent disk group name.
        SearchProperty dmNameProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Name"), "dmname",
							0 );
        SearchProperty dgNameProp= new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Disk_group"), "Name",
							" parent in (type vrts_vxvm_diskgroup REPLACE_STATEMENT)", 6 );
        // The controller property reaches a disk through the ddl disk and path objects up to a
        // controller. It is only used if controllers exist (see below).
        SearchProperty ctrlProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Controller_Name"), "Name",
								"child in (type vrts_ddl_disk and child in (type vrts_ddl_path and parent in (type vrts_ddl_controller REPLACE_STATEMENT) ) )", 6 );
        SearchProperty daNameProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Device"), "daname", 0 );


        vectorElements = new Vector();
        // Disk state choices run from 0 to 13 and are compared against the vxvmstate attribute, as
        // for volumes.
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_DISCONNECTED"), "0" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_OFFLINE"), "1" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_NOTSETUP"), "2" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_NOTINITIALIZED"), "3" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_IMPORTED"), "4" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_NOATTRS"), "5" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_FREE"), "6" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_DEPORTED"), "7" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_LOCKED"), "8" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_INACTIVE"), "9" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_IMPORTFAILED"), "10" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_FOREIGNOWNED"), "11" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_FAILING"), "12" ) );
        vectorElements.add( new VectorItem( VxVmLibCommon.resource.getText( "DISKSTATE_UNREADABLE"), "13" ) );

        SearchProperty statusPropDisk = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Status"), "vxvmstate", vectorElements, 5 );

        // Public length and unallocated space are both sized with the system block size and sector
        // unit.
        SearchProperty publeLenProp =
            new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Size" ),
                            "publen", VxVmCommon.getBlockSize(systemData), VxVmCommon.resource.getText( "UNIT_SECTOR_ID" ), 1);
        SearchProperty availLenProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Free_space" ),
                                "unallocated", VxVmCommon.getBlockSize(systemData), VxVmCommon.resource.getText( "UNIT_SECTOR_ID" ), 1 );

        properties = new Vector();
        properties.add( dmNameProp );
        properties.add( dgNameProp );
        // The controller property is offered only when the system reports at least one ddl
        // controller. Without controllers the disk search has six properties; with them it has
        // seven.
        Vector ctrlObjs = VxVmCommon.getObjects( systemData, "vrts_ddl_controller" );
        if( ctrlObjs != null && ctrlObjs.size() > 0 )
            properties.add( ctrlProp );
        properties.add( daNameProp );
        properties.add( statusPropDisk );
        properties.add( publeLenProp );
        properties.add( availLenProp );
        SearchType diskType = new SearchType( VxVmCommon.resource.getText( "SEARCH_Disks" ), Codes.vrts_vxvm_disk, properties );

        /* create the DiskGroup properties and search, prompt should be of the form GROUP_PROPERTY */

        nameProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Group_Name"), "Name", 0 );
        // The imported flag uses the same last argument, 3, as the enclosure Connected property.
        SearchProperty importedProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Group_Imported" ), "imported", 3 );
        SearchProperty sizeProp1 =
            new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Group_Size" ),
                                "size", VxVmCommon.getBlockSize(systemData), VxVmCommon.resource.getText( "UNIT_SECTOR_ID" ), 1);
        SearchProperty freespaceProp =
            new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Group_Free_space" ),
                                "freespace", VxVmCommon.getBlockSize(systemData), VxVmCommon.resource.getText( "UNIT_SECTOR_ID" ), 1);
        SearchProperty numvolumesProp =
            new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Group_Num_Volumes" ), "numvolumes", 2);
        SearchProperty numdisksProp =
            new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Disk_Group_Num_Disks"),  "numdisks", 2);

        // Six disk group properties: name, imported, size, free space, volume count and disk
        // count.
        properties = new Vector();
        properties.add( nameProp );
        properties.add( importedProp );
        properties.add( sizeProp1 );
        properties.add( freespaceProp );
        properties.add( numvolumesProp );
        properties.add( numdisksProp );
        SearchType dgType = new SearchType( VxVmCommon.resource.getText( "SEARCH_Disk_Groups" ), Codes.vrts_vxvm_diskgroup, properties );

        /* create the Controller properties and search, prompt should be of the form GROUP_PROPERTY */
        nameProp      = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Controller_Name"), "Name", 0 );
        // Controllers can be searched by logical Name or by PhysicalName.
        SearchProperty physNameProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Controller_Physical_name"), "PhysicalName", 0 );

        properties = new Vector();
        properties.add( nameProp );
        properties.add( physNameProp );
        SearchType ctrlType = new SearchType( VxVmCommon.resource.getText( "SEARCH_Controllers" ), "vrts_ddl_controller", properties );

        /* create the Enclosure properties and search, prompt should be of the form GROUP_PROPERTY */
        nameProp      = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Enclosure_Name"), "Name", 0 );
        // Enclosures are searched by name, array type and connected flag.
        SearchProperty arrayTypeProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Enclosure_Type" ), "ArrayType", 0 );
        SearchProperty boolProp = new SearchProperty( VxVmCommon.resource.getText( "SEARCH_Enclosure_Connected" ), "Connected", 3 );

        properties = new Vector();
        properties.add( nameProp );
        properties.add( arrayTypeProp );
        properties.add( boolProp );
        SearchType enclType = new SearchType( VxVmCommon.resource.getText( "SEARCH_Enclosures" ), "vrts_ddl_enclosure", properties );

        // All types are added only after every one has been built, and the flag is set last. A
        // throw while building therefore registers nothing and lets a later call try again.
        SearchCommon.addType( volumeType );
        SearchCommon.addType( volumeType1 );
        SearchCommon.addType( diskType );
        SearchCommon.addType( dgType );
        SearchCommon.addType( ctrlType );
        SearchCommon.addType( enclType );

        VxVmCommon.loadedSearchTypes = true;
    }

    /**
     * After the inherited preferences load, the wizard-mode option is switched on as a JVM-wide
     * system property, but only when system data is present.
     */
    protected void loadPreferences(IData systemData) {
       super.loadPreferences(systemData);
       if( systemData != null ) {
          System.setProperty(showWizardModeOptionKey, "true");
       }
    }

    /**
     * Two paths. If the store already holds views, the first ISISTableView is handed to a
     * type-specific update method and the loop stops. If the store is empty, the cached panels for
     * the selected type are added.
     */
    public void updateViews(IData data, IViewStore store) {
        super.updateViews(data, store);
        // Disk state handling is set to the non-NT variant before any view is built.
        DiskState.setNT(false);

        boolean foundView = false;
        Enumeration e = store.getViews();
        IView view;
        while (e.hasMoreElements()) {
            // Any view at all marks the store as filled. A store with only non-table views
            // therefore takes neither path.
            foundView = true;
            view = (IView) e.nextElement();
            if( view instanceof ISISTableView) {
                // Generic group nodes are checked first and dispatched by their group kind. Any
                // other generic kind leaves the table view in place.
                if( VxVmCommon.isGenericGroup(data)) {
                    if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.CONTROLLER_GROUP_NODE) {
                        updateAllControllersView(data, store, view);
                    }
                    else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.ENCLOSURE_GROUP_NODE) {
                        updateAllEnclosuresView(data, store, view);
                    }
                    else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
                        updateAllClusterNodesView(data, store, view);
                    }
                    else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.VOLUME_SET_GROUP_NODE) {
                        updateAllVolumeSetsView(data, store, view);
                    }
                }
                // Test for a Cache Volume.
                else if (data.isA( Codes.vrts_vxvm_cache_volume)) {
                    updateCacheVolumeView(data, store, view);
                }
                // Test for a Volume Set.
                else if (data.isA( Codes.vrts_vxvm_volume_set)) {
                    updateVolumeSetView(data, store, view);
                } 
                // Test for a Controller.
                else if (data.isA( "vrts_ddl_controller")) {
                    updateControllerView(data, store, view);
                }
                else if (data.isA( "vrts_ddl_enclosure")) {
                updateEnclosureView(data, store, view);
                }
                else if (data.isA( "vrts_fs_basic" )) {
                    updateFileSystemView(data, store, view);
                }
                // ISIS will handle Disk Groups and everything else.
                break;
            }
        }
        // First-time fill. It adds whatever panels the fields hold from earlier update calls,
        // always ending with the graph and alert views, except for file systems.
        if ( !foundView ) {         // 1st time
            if( VxVmCommon.isGenericGroup(data)) {
                if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.CONTROLLER_GROUP_NODE) {
                    store.add(allControllersViewCP);
                    store.add(graphView);
                    store.add(alertViewCP);
                }
                else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.ENCLOSURE_GROUP_NODE) {
                    store.add(allEnclosuresViewCP);
                    store.add(graphView);
                    store.add(alertViewCP);
                }
                else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.CLUSTER_NODE_GROUP_NODE) {
                    store.add(allClusterNodesViewCP);
                    store.add(graphView);
                    store.add(alertViewCP);
                }
                else if (VxVmCommon.getTypeOfGenericGroup(data) == VxVmCommon.VOLUME_SET_GROUP_NODE) {
                    store.add(allVolumeSetsViewCP);
                    store.add(graphView);
                    store.add(alertViewCP);
                }
            }
            else if( data.isA(Codes.vrts_vxvm_diskgroup)) {
                store.add(diskViewCP);
                store.add(volumeViewCP);
                store.add(vsetViewCP);
                store.add(cvolViewCP);
                store.add(storagePoolViewCP);
                // let the file system extension add its views for the disk group
                if (!VmDiskGroup.isSANVMDiskGroup(data)){
                    if (VxFileSystemObjectFactory.isProviderLoaded(data)){
                Vector fsv = VxFileSystemObjectFactory.getFileSystems(data);
                if (fsv != null && fsv.size() > 0) {
                    // Only the first file system is used, to find the client extension that owns
                    // file system objects.
                    VISISObject vvo = (VISISObject) fsv.elementAt(0);
                    IClientExtension fs_extn = VISISCommon.getClientExtension(vvo.getIData());
                    if (fs_extn != null)
                        fs_extn.updateViews(data,store);
                }
            }
                }
                store.add(graphView);
                store.add(alertViewCP);
            }
            else if( data.isA(Codes.vrts_vxvm_volume)) {
                store.add(diskViewCP);
                store.add(mirrorViewCP);
                store.add(logViewCP);
                store.add(snapViewCP);
                store.add(sdViewCP);
                store.add(snapVolumeViewCP);
                store.add(dclVolumeViewCP);
                store.add(cvolViewCP);
                store.add(graphView);
                store.add(alertViewCP);
            }
            else if( data.isA(Codes.vrts_vxvm_cache_volume)) {
                store.add(diskViewCP);
                store.add(mirrorViewCP);
                store.add(sdViewCP);
                store.add(snapVolumeViewCP);
                store.add(graphView);
                store.add(alertViewCP);
            }
            else if(data.isA(Codes.vrts_vxvm_volume_set) ) {
                store.add(cvolViewCP);
                store.add(volumeViewCP);
                store.add(snapVolumeViewCP);
                store.add(diskViewCP);
                store.add(graphView);
                store.add(alertViewCP);
            }
            else if(data.isA( Codes.vrts_vxvm_disk) ) {
                store.add(volumeViewCP);
                store.add(diskRegionViewCP);
                store.add(controllerViewCP);
                store.add(pathViewCP);
                store.add(graphView);
                store.add(alertViewCP);
            }
            else if(data.isA( "vrts_ddl_controller" )) {
                store.add(diskViewCP);
                store.add(pathViewCP);
                store.add(enclosureViewCP);
                store.add(graphView);
                store.add(alertViewCP);
            }
            else if( data.isA( "vrts_ddl_enclosure") ) {
                store.add(diskViewCP);
                store.add(controllerViewCP);
                store.add(graphView);
                store.add(alertViewCP);
            }
            else if( data.isA("vrts_fs_basic") ) {
                store.add(volumeViewCP);
                store.add(vsetViewCP);
            }
        }
    }


    /**
     * Swaps the table view for the all-controllers panel and then appends the disk and alert
     * views. The panel is built with buildViews only when first created; later selections re-point
     * the view with setCurrentSelectedObject.
     */
    protected void updateAllControllersView(IData data, IViewStore store, IView view) {
        store.remove(view);
        if (allControllersView == null) {
            allControllersView = new AllControllersView(data);
            // The controllers view is refreshed both when created and when re-pointed, unlike the
            // other all-objects views below.
            allControllersView.refresh();
        }
        else {
            allControllersView.setCurrentSelectedObject(data);
            allControllersView.refresh();
        }

        if (allControllersViewCP == null) {
            allControllersViewCP = new ContentPanel(allControllersView);
            allControllersViewCP.buildViews(data, false);
        }
        store.add(allControllersViewCP);
        addDiskView(true, data, store);
        addAlertView(data, store);
    }

    /**
     * Same pattern as for controllers, but an existing enclosures view is only re-pointed, not
     * refreshed.
     */
    protected void updateAllEnclosuresView(IData data, IViewStore store, IView view) {
        store.remove(view);
        if (allEnclosuresView == null) {
            allEnclosuresView = new AllEnclosuresView(data);
            allEnclosuresView.refresh();
        }
        else {
            allEnclosuresView.setCurrentSelectedObject(data);
        }

        if (allEnclosuresViewCP == null) {
            allEnclosuresViewCP = new ContentPanel(allEnclosuresView);
            allEnclosuresViewCP.buildViews(data, false);
        }

        store.add(allEnclosuresViewCP);
        addDiskView(true, data, store);
        addAlertView(data, store);
    }

    /**
     * Cluster nodes get only their panel and the alert view, with no disk view.
     */
    protected void updateAllClusterNodesView(IData data, IViewStore store, IView view) {
        store.remove(view);
        if (allClusterNodesView == null) {
            allClusterNodesView = new AllClusterNodesView(data);
            allClusterNodesView.refresh();
        }
        else {
            allClusterNodesView.setCurrentSelectedObject(data);
        }

        if (allClusterNodesViewCP == null) {
            allClusterNodesViewCP = new ContentPanel(allClusterNodesView);
            allClusterNodesViewCP.buildViews(data, false);
        }
        store.add(allClusterNodesViewCP);
        addAlertView(data, store);
    }

    /**
     * Same pattern for volume sets: refresh only on creation, then the disk and alert views.
     */
    protected void updateAllVolumeSetsView(IData data, IViewStore store, IView view) {
        store.remove(view);
        if (allVolumeSetsView == null) {
            allVolumeSetsView = new AllVolumeSetsView(data);
            allVolumeSetsView.refresh();
        }
        else {
            allVolumeSetsView.setCurrentSelectedObject(data);
        }

        if (allVolumeSetsViewCP == null) {
            allVolumeSetsViewCP = new ContentPanel(allVolumeSetsView);
            allVolumeSetsViewCP.buildViews(data, false);
        }

        store.add(allVolumeSetsViewCP);
        addDiskView(true, data, store);
        addAlertView(data, store);
    }

   	/**
   	 * Swaps the table view for disk-group panels. The disk and volume panels are rebuilt on every
   	 * call, passing true. Volume set and storage pool panels are added only when the disk group
   	 * has them. File system views and the disk and alert views follow.
   	 */
   	protected void updateDiskGroupView(IData data, IViewStore store, IView view) {
        store.remove(view);
    
        if (diskView == null) {
            diskView = new DiskView(data);
            diskView.refresh();
        }
        else {
            diskView.setCurrentSelectedObject(data);
        }
    
        if (diskViewCP == null) {
            diskViewCP = new ContentPanel(diskView);
        }
        // buildViews runs on every call here, not just when the panel is created as in the
        // all-objects methods.
        diskViewCP.buildViews(data, true);

        store.add(diskViewCP);
    
        if (volumeView == null) {
            volumeView = new VolumeView(data);
            volumeView.refresh();
        }
        else {
            volumeView.setCurrentSelectedObject(data);
        }
        if (volumeViewCP == null) {
            volumeViewCP = new ContentPanel(volumeView);
        }
        volumeViewCP.buildViews(data, true);

        store.add(volumeViewCP);
    
        VmDiskGroup vdg = null;
        try {
            // If the disk group cannot be created, vdg stays null and the volume set and storage
            // pool panels are skipped without logging.
            vdg = VmObjectFactory.createDiskGroup(data);
        }
        catch(InvalidTypeException itex) {
        }
        if (vdg != null && vdg.hasVolumeSet()) {
            if (vsetView == null) {
                vsetView = new VolumeSetView(data);
                vsetView.refresh();
            }
            else {
                vsetView.setCurrentSelectedObject(data);
            }
            if (vsetViewCP == null) {
                vsetViewCP = new ContentPanel(vsetView);
            }
            vsetViewCP.buildViews(data, false);

            store.add(vsetViewCP);
        }
        // Report Storage Pools if Storage Pools are supported.
        Vector spvector = vdg != null ? vdg.getStoragePools() : null;
        // Storage pools are shown only when the disk group reports at least one pool. A null or
        // empty list adds nothing.
        if (vdg != null && spvector != null && spvector.size() > 0) {
            if (storagePoolView == null) {
                storagePoolView = new StoragePoolView(data);
                storagePoolView.refresh();
            }
            else {
                storagePoolView.setCurrentSelectedObject(data);
            }
            if (storagePoolViewCP == null) {
                storagePoolViewCP = new ContentPanel(storagePoolView);
            }
            storagePoolViewCP.buildViews(data, false);
            store.add(storagePoolViewCP);
        }

		// Unlike the first-time path in updateViews, this path adds file system views without the
		// SAN VM disk group check.
		if (VxFileSystemObjectFactory.isProviderLoaded(data)){
            Vector fsv = VxFileSystemObjectFactory.getFileSystems(data);
            if (fsv != null && fsv.size() > 0) {
                VISISObject vvo = (VISISObject) fsv.elementAt(0);
                IClientExtension fs_extn = VISISCommon.getClientExtension(vvo.getIData());
                if (fs_extn != null)
                    fs_extn.updateViews(data,store);
            }
        }
        addDiskView(true, data, store);
        addAlertView(data, store);
   	}


   	/**
   	 * A controller always gets the disk panel. Path and enclosure panels follow only when a misc
   	 * object exists and reports DMP enabled.
   	 */
   	protected void updateControllerView(IData data, IViewStore store, IView view) {
   		store.remove(view);
        if (diskView == null) {
            diskView = new DiskView(data);
            diskView.refresh();
        }
        else {
            diskView.setCurrentSelectedObject(data);
        }
        if (diskViewCP == null) {
            diskViewCP = new ContentPanel(diskView);
        }
        diskViewCP.buildViews(data, true);

        store.add(diskViewCP);
        // With no misc object, the DMP-dependent panels are skipped as if DMP were off.
        VmMisc vmMisc = VmObjectFactory.getMiscObject(data);
        if(vmMisc!=null){
            boolean dmpEnabled = vmMisc.getDmp_enabled();
            if(dmpEnabled) {
                if (pathView == null) {
                    pathView = new PathView(data);
                    pathView.refresh();
                }
                else {
                    pathView.setCurrentSelectedObject(data);
                }
                if (pathViewCP == null) {
                    pathViewCP = new ContentPanel(pathView);
                }
                pathViewCP.buildViews(data, false);
    
                store.add(pathViewCP);

                if (enclosureView == null) {
                    enclosureView = new EnclosureView(data);
                    enclosureView.refresh();
                }
                else {
                    enclosureView.setCurrentSelectedObject(data);
                }
                if (enclosureViewCP == null) {
                    enclosureViewCP = new ContentPanel(enclosureView);
                }
                enclosureViewCP.buildViews(data, false);
                store.add(enclosureViewCP);
            }
        }
        addDiskView(true, data, store);
        addAlertView(data, store);
   	}


   	/**
   	 * An enclosure gets the disk panel and then the controller panel, both rebuilt each call,
   	 * before the disk and alert views.
   	 */
   	protected void updateEnclosureView(IData data, IViewStore store, IView view) {
   		store.remove(view);
        if (diskView == null) {
            diskView = new DiskView(data);
            diskView.refresh();
        }
        else {
            diskView.setCurrentSelectedObject(data);
        }
        if (diskViewCP == null) {
            diskViewCP = new ContentPanel(diskView);
        }
        diskViewCP.buildViews(data, true);

        store.add(diskViewCP);

        if (controllerView == null) {
            controllerView = new ControllerView(data);
            controllerView.refresh();
        }
        else {
            controllerView.setCurrentSelectedObject(data);
        }
        if (controllerViewCP == null) {
            controllerViewCP = new ContentPanel(controllerView);
        }
        controllerViewCP.buildViews(data, false);
        store.add(controllerViewCP);
        addDiskView(true, data, store);
        addAlertView(data, store);
   	}


   	/**
   	 * Two independent blocks, each creating its own VmVolume. The first builds the disk, snap or
   	 * mirror and log, and subdisk panels, only for volumes without a cache volume. The second adds
   	 * the cache, snapshot and DCO panels for data that is not itself a cache volume. The alert
   	 * view is always added.
   	 */
   	protected void updateVolumeView(IData data, IViewStore store, IView view) {
   		store.remove(view);
        try {
            VmVolume vol = VmObjectFactory.createVolume(data);
            if (!vol.hasCacheVolume()){
                if (diskView == null) {
                    diskView = new DiskView(data);
                    diskView.refresh();
                }
                else {
                    diskView.setCurrentSelectedObject(data);
                }
                if (diskViewCP == null) {
                    diskViewCP = new ContentPanel(diskView);
                }
                diskViewCP.buildViews(data, true);
    
                store.add(diskViewCP);
                // Layered volumes show a snap panel instead of mirrors and logs, and only when
                // they have a snap and are not cache volumes.
                if( vol.isLayered()) {
                    if( vol.getHassnap() && !data.isA( Codes.vrts_vxvm_cache_volume )) {
                        if (snapView == null) {
                            snapView = new SnapView(data);
                            snapView.refresh();
                        }
                        else {
                            snapView.setCurrentSelectedObject(data);
                        }
                        if (snapViewCP == null) {
                            snapViewCP = new ContentPanel(snapView);
                        }
                        snapViewCP.buildViews(data, false);

                        store.add(snapViewCP);
                    }
                } 
                else {
                    if (mirrorView == null) {
                        mirrorView = new MirrorView(data);
                        mirrorView.refresh();
                    }
                    else {
                        mirrorView.setCurrentSelectedObject(data);
                    }
                    if (mirrorViewCP == null) {
                        mirrorViewCP = new ContentPanel(mirrorView);
                    }
                    mirrorViewCP.buildViews(data, false);

                    store.add(mirrorViewCP);

                    // Instant volumes get the mirror panel but no log panel.
                    if( !vol.isInstant( )) {
                        if (logView == null) {
                            logView = new LogView(data);
                            logView.refresh();
                        }
                        else {
                            logView.setCurrentSelectedObject(data);
                        }
                        if (logViewCP == null) {
                            logViewCP = new ContentPanel(logView);
                        }
                        logViewCP.buildViews(data, false);

                        store.add(logViewCP);
                    }
                }
    
                if (sdView == null) {
                    sdView = new SubDiskView(data);
                    sdView.refresh();
                }
                else {
                    sdView.setCurrentSelectedObject(data);
                }
                if (sdViewCP == null) {
                    sdViewCP = new ContentPanel(sdView);
                }
                sdViewCP.buildViews(data, true);

                store.add(sdViewCP);
            }
        }
        catch(InvalidTypeException itex) {
            // A creation failure is logged and the second block runs anyway. It tries to create
            // the volume again and will fail the same way.
            Bug.log("Create snap volume failed.");
        }

        try {
        // Cache volumes get none of the following views
        VmVolume vol = VmObjectFactory.createVolume(data);
        // Cache volume data skips all three panels in this block. Other volumes get each panel
        // only when the matching flag is set.
        if( !data.isA( Codes.vrts_vxvm_cache_volume )) {
            if( vol.hasCacheVolume()) {
                if (cvolView == null) {
                    cvolView = new CacheVolumeView(data);
                    cvolView.refresh();
                }
                else {
                    cvolView.setCurrentSelectedObject(data);
                }
                if (cvolViewCP == null) {
                    cvolViewCP = new ContentPanel(cvolView);
                }
                cvolViewCP.buildViews(data, false);
                store.add(cvolViewCP);
            }

            if( vol.hasSnapshot()) {
                if (snapVolumeView == null) {
                    snapVolumeView = new SnapVolumeView(data);
                    snapVolumeView.refresh();
                }
                else {
                    snapVolumeView.setCurrentSelectedObject(data);
                }
                if (snapVolumeViewCP == null) {
                    snapVolumeViewCP = new ContentPanel(snapVolumeView);
                }
                snapVolumeViewCP.buildViews(data, false);
                store.add(snapVolumeViewCP);
            }

            if( vol.hasdco() ) {
                if (dclVolumeView == null) {
                    dclVolumeView = new DCLVolumeView(data);
                    dclVolumeView.refresh();
                }
                else {
                    dclVolumeView.setCurrentSelectedObject(data);
                }

                if (dclVolumeViewCP == null) {
                    dclVolumeViewCP = new ContentPanel(dclVolumeView);
                }
                dclVolumeViewCP.buildViews(data, false);
                store.add(dclVolumeViewCP);
            }
        }

        // The extra disk view is added only when there is no cache volume. This matches the first
        // block, which built no disk panel in that case.
        if( !vol.hasCacheVolume())
            addDiskView(true, data, store);
        }
        catch(InvalidTypeException itex) {
            Bug.log( itex );
        }

        addAlertView(data, store);
   	}


   	/**
   	 * A cache volume always gets the disk panel, gets mirrors only when not layered, and then gets
   	 * the subdisk and snapshot volume panels without any condition.
   	 */
   	protected void updateCacheVolumeView(IData data, IViewStore store, IView view) {
   		store.remove(view);
        // Add cache volume view.
        try {
            VmVolume cvol = VmObjectFactory.createVolume(data);
            if (diskView == null) {
                diskView = new DiskView(data);
                diskView.refresh();
            }
            else {
                diskView.setCurrentSelectedObject(data);
            }
            if (diskViewCP == null) {
                diskViewCP = new ContentPanel(diskView);
            }
            diskViewCP.buildViews(data, true);
            store.add(diskViewCP);
    
            if( !cvol.isLayered( ) ) {
                if (mirrorView == null) {
                    mirrorView = new MirrorView(data);
                    mirrorView.refresh();
                }
                else {
                    mirrorView.setCurrentSelectedObject(data);
                }
                if (mirrorViewCP == null) {
                    mirrorViewCP = new ContentPanel(mirrorView);
                }
                mirrorViewCP.buildViews(data, false);

                store.add(mirrorViewCP);
            }
        }
        catch(InvalidTypeException itex) {
            // If the volume cannot be created, the disk and mirror panels are skipped, but the
            // subdisk and snapshot panels below are still added.
            Bug.log("Create snap volume failed.");
        }

        if (sdView == null) {
            sdView = new SubDiskView(data);
            sdView.refresh();
        }
        else {
            sdView.setCurrentSelectedObject(data);
        }
        if (sdViewCP == null) {
            sdViewCP = new ContentPanel(sdView);
        }
        sdViewCP.buildViews(data, true);

        store.add(sdViewCP);

        if (snapVolumeView == null) {
            snapVolumeView = new SnapVolumeView(data);
            snapVolumeView.refresh();
        }
        else {
            snapVolumeView.setCurrentSelectedObject(data);
        }
        if (snapVolumeViewCP == null) {
            snapVolumeViewCP = new ContentPanel(snapVolumeView);
        }

        // The snapshot panel is built with true here, while the other callers pass false for it.
        snapVolumeViewCP.buildViews( data, true );
        store.add(snapVolumeViewCP);
        addDiskView(true, data, store);
        addAlertView(data, store);
   	}

   	/**
   	 * A volume set always gets the volume panel. A snapshot panel is added when snapshots exist.
   	 * It then gets either a cache volume panel, when space optimized, or the disk panel plus the
   	 * disk view.
   	 */
   	protected void updateVolumeSetView(IData data, IViewStore store, IView view) {
   		store.remove(view);
        if (volumeView == null) {
            volumeView = new VolumeView(data);
            volumeView.refresh();
        }
        else {
            volumeView.setCurrentSelectedObject(data);
        }
        if (volumeViewCP == null) {
            volumeViewCP = new ContentPanel(volumeView);
        }
        volumeViewCP.buildViews(data, true);

        store.add(volumeViewCP);
        // Check if Volume Set has snapshots attached.
        try {
            VmVolumeSet vset = VmObjectFactory.createVolumeSet(data);
            if (vset.hasSnapshot()) {
                if (snapVolumeView == null) {
                    snapVolumeView = new SnapVolumeView(data);
                    snapVolumeView.refresh();
                }
                else {
                    snapVolumeView.setCurrentSelectedObject(data);
                }
                if (snapVolumeViewCP == null) {
                    snapVolumeViewCP = new ContentPanel(snapVolumeView);
                }
                snapVolumeViewCP.buildViews(data, false);
                store.add(snapVolumeViewCP);
            }

            // Space-optimized sets show the cache volume panel instead of disks. addDiskView is
            // then not called for them.
            if (vset.isSpaceOptimized()) {
                if (cvolView == null) {
                    cvolView = new CacheVolumeView(data);
                    cvolView.refresh();
                }
                else {
                    cvolView.setCurrentSelectedObject(data);
                }
                if (cvolViewCP == null) {
                    cvolViewCP = new ContentPanel(cvolView);
                }
                cvolViewCP.buildViews(data, false);
                store.add(cvolViewCP);
            }
            else {

                if (diskView == null) {
                    diskView = new DiskView(data);
                    diskView.refresh();
                }
                else {
                    diskView.setCurrentSelectedObject(data);
                }
                if (diskViewCP == null) {
                    diskViewCP = new ContentPanel(diskView);
                }
                diskViewCP.buildViews(data, true);
    
                store.add(diskViewCP);
                addDiskView(true, data, store);
            }
        }
        catch(InvalidTypeException itex) {
            // If the volume set cannot be created, only the volume panel and the alert view
            // remain.
            Bug.log( itex );
        }
        addAlertView(data, store);
   	}

   	/**
   	 * A disk gets volume and region panels every time. A controller panel is added when controller
   	 * objects are found, and a path panel when DMP is enabled and ddl disk children exist.
   	 */
   	protected void updateDiskView(IData data, IViewStore store, IView view) {
   		store.remove(view);
        if (volumeView == null) {
            volumeView = new VolumeView(data);
            volumeView.refresh();
        }
        else {
            volumeView.setCurrentSelectedObject(data);
        }
        if (volumeViewCP == null) {
            volumeViewCP = new ContentPanel(volumeView);
        }
        volumeViewCP.buildViews(data, true);

        store.add(volumeViewCP);
    
        if (diskRegionView == null) {
            diskRegionView = new DiskRegionView(data);
            diskRegionView.refresh();
        }
        else {
            diskRegionView.setCurrentSelectedObject(data);
        }
        if (diskRegionViewCP == null) {
            diskRegionViewCP = new ContentPanel(diskRegionView);
        }
        diskRegionViewCP.buildViews(data, false);

        store.add(diskRegionViewCP);
        try {
            // Controllers are found with the common object lookup, while paths below are tested
            // through the disk's direct ddl disk children.
            Vector children = VxVmCommon.getObjects(data, "vrts_ddl_controller");
            if (children != null && children.size() > 0) {
                if (controllerView == null) {
                    controllerView = new ControllerView(data);
                    controllerView.refresh();
                } 
                else {
                    controllerView.setCurrentSelectedObject(data);
                }
                if (controllerViewCP == null) {
                    controllerViewCP = new ContentPanel(controllerView);
                }
                controllerViewCP.buildViews(data, false);
                    
                store.add(controllerViewCP);
            }

            VmMisc vmMisc = VmObjectFactory.getMiscObject(data);
            // A missing misc object is treated as DMP off, so no path panel is added.
            if(vmMisc != null && vmMisc.getDmp_enabled()) {
                children = data.getChildren("vrts_ddl_disk");
                if (children != null && children.size() > 0) {
                    if (pathView == null) {
                        pathView = new PathView(data);
                        pathView.refresh();
                    } 
                    else {
                        pathView.setCurrentSelectedObject(data);
                    }
                    if (pathViewCP == null) {
                        pathViewCP = new ContentPanel(pathView);
                    }
                    pathViewCP.buildViews(data, false);
                    
                    store.add(pathViewCP);
                }
            }
        }
        catch(XError xerr) {
        }
        // An XError in the lookups above is swallowed, and the disk and alert views are still
        // appended.
        addDiskView(true, data, store);
        addAlertView(data, store);
   	}

   	/**
   	 * A file system gets the volume panel when it has a volume access point and the volume set
   	 * panel when it has a volume set access point. No disk or alert view is added. If the file
   	 * system cannot be created, the removed table view is not replaced.
   	 */
   	protected void updateFileSystemView(IData data, IViewStore store, IView view) {
   		store.remove(view);
        try {
            VxFileSystem vfs = VxFileSystemObjectFactory.createFileSystem(data);
            if (vfs.getVolumeAcPt() != null) {
                if (volumeView == null) {
                    volumeView = new VolumeView(data);
                    volumeView.refresh();
                }
                else {
                    volumeView.setCurrentSelectedObject(data);
                }
                if (volumeViewCP == null) {
                    volumeViewCP = new ContentPanel(volumeView);
                }
                volumeViewCP.buildViews(data, true);

                store.add(volumeViewCP);                
            }
            if (vfs.getVolumeSetAcPt() != null) {
                if (vsetView == null) {
                    vsetView = new VolumeSetView(data);
                    vsetView.refresh();
                }
                else {
                    vsetView.setCurrentSelectedObject(data);
                }
                if (vsetViewCP == null) {
                    vsetViewCP = new ContentPanel(vsetView);
                }
                vsetViewCP.buildViews(data, false);
                store.add(vsetViewCP);
            }
        }
        catch(InvalidTypeException itex) {
        }
   	}

    /**
     * After the inherited pages, a host page is added for the system group. Then a page is added
     * for at most one of: controller, enclosure, path, volume set or cluster node. Each page is
     * constructed with props and not kept here. If the wrapper object cannot be created, that page
     * is skipped without logging.
     */
    public void updatePropertyPages(IData vlData, IPropertyPages props) {
        super.updatePropertyPages( vlData, props );
        vlData.getType();

        if( VxVmCommon.isSystemGroup(vlData)) {
            VmObject vo = VmObjectFactory.createVmObject(vlData);
		new HostPropertyPage(vo, props);
        }
        if( vlData.isA("vrts_ddl_controller")) {
            try {
                Controller controller = VmObjectFactory.createController(vlData);
                new ControllerPropertyPage(controller, props);
            }
            catch(InvalidTypeException itex) {
                }
        }
        else if( vlData.isA("vrts_ddl_enclosure")) {
            try {
                Enclosure enc = VmObjectFactory.createEnclosure(vlData);
                new EnclosurePropertyPage(enc, props);
            }
            catch(InvalidTypeException itex) {
                }
        }
        else if( vlData.isA("vrts_ddl_path")) {
            try {
                Path path = VmObjectFactory.createDdlPath(vlData);
                new PathPropertyPage(path, props);
            }
            catch(InvalidTypeException itex) {
                }
        }
        else if( vlData.isA(Codes.vrts_vxvm_volume_set)) {
            try {
                VmVolumeSet vset = VmObjectFactory.createVolumeSet(vlData);
                new VolumeSetPropertyPage(vset, props);
            }
            catch(InvalidTypeException itex) {
                }
        } 
        else if( vlData.isA( "vrts_vxvm_cluster_node" )) {
            try {
                VmClusterNode cnode = VmObjectFactory.createClusterNode(vlData);
                new ClusterNodePropertyPage( cnode, props );
            }
            catch(InvalidTypeException itex) {
                }
        }
   }

    /**
     * After the inherited update, the child list is emptied in place for enclosures, cache volumes
     * and controllers. These objects therefore contribute no children through this list.
     */
    public void updateChildVector( IData dataIn, Vector childrenVector ) {
        super.updateChildVector(dataIn, childrenVector);
        if( dataIn.isA("vrts_ddl_enclosure") ||
            dataIn.isA(Codes.vrts_vxvm_cache_volume ) ||
            dataIn.isA("vrts_ddl_controller")) {
            if( childrenVector != null && childrenVector.size() > 0 )
                childrenVector.removeAllElements( );
        }
    }

    /**
     * Detaches from any watched task and drops every view and panel field declared here. Inherited
     * fields are left to the superclass shutdown, which runs first.
     */
    public void shutdown() {
        super.shutdown();
        if (task != null) {
            task.removeObjectListener(this);
            task = null;
        }
        controllerView = null;
        controllerViewCP = null;
        vsetView = null;
        vsetViewCP = null;
        cvolView = null;
        cvolViewCP = null;
        storagePoolView = null;
        storagePoolViewCP = null;
        pathView = null;
        pathViewCP = null;
        enclosureView = null;
        enclosureViewCP = null;
        allControllersView = null;
        allControllersViewCP = null;
        allClusterNodesView = null;
        allClusterNodesViewCP = null;
        allVolumeSetsView = null;
        allVolumeSetsViewCP = null;
        allEnclosuresView = null;
        allEnclosuresViewCP = null;
    }

}
