package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.dom.notify.EventTreeModel;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 *  Registers for container events and refreshes the info panel
 *  when the selected disk, volume or disk group changes.
 **/
public class NotificationWatcher implements IDatabaseListener {

    /** Panel showing the object information */
    InfoPanel		panel;

    /** Used for registrations */
    IContainer		container = null;
    VxObjID		id;
    VxObjID		dgid = null;

    Vector		dids = new Vector();

    /** Object currently in view **/
    IData 		selectedObject;


    /**
     * default constructor
     */
    public NotificationWatcher() {}

    /**
     *  constructor with a panel to place observed change
     *  @param pan A panel to write changes onto
     *  @param dataObject current IData
     */ 
    public NotificationWatcher(InfoPanel pan,
			       IData dataObject) { 
	panel = pan;
	// The container comes from the watched object and is used for all registrations and lookups.
	container = dataObject.getParentContainer();
	selectedObject = dataObject;
    }

    /**
     *  call for registration
     *  @param path Registration path as specified in IContainer interface
     */
    public void registerForEvent(String path ) { 
    
	try {
	    // A failed registration is only logged; this watcher then receives no notifications for
	    // that path.
	    container.registerForEvent(this, path);
	}
	catch ( XError xe ) {
	    Bug.log("Cannot Register",xe);
	}

    }


    /**
     *  call for unregistration
     *  @param path Unregistration path as specified in IContainer interface
     */
    public void unregisterForEvent(String path ) { 
	try {
	    container.unRegisterForEvent(this, path );
	}
	catch( XError xe ) {
	    Bug.log("Can't unregister",xe);
	}
    }

    /**
     *  gets called when the change occurs
     *  @param cn change notification
     */
    public void onChange( ChangeNotification cn ) {

	// figure out which path
	String curPath = cn.getNotificationId();

	// handle the data changes
	if (EventTreeModel.eventMatch(container, curPath,
				      "event.vrts.dom.object.*.data.change")) {

	    
	    // A panel is redrawn only when the changed object is the same IData instance as
	    // selectedObject. An equal but distinct instance is not redrawn.
	    String otype = cn.getObjectType();
	    
	    if (otype.equals(Codes.vrts_vxvm_disk)) {
		
		VmDisk disk = 
		    getDiskFromIContainer( cn );
		
		if ( disk != null && disk.getIData() == selectedObject) {

		    panel.diskInfoPanel( disk.getIData());
		}


	    }

	    else if(otype.equals(Codes.vrts_vxvm_volume)) {
		
		VmVolume vol = 
		    getVolumeFromIContainer( cn );
		
		if (vol != null && vol.getIData() == selectedObject) {

		    panel.volumeInfoPanel( vol.getIData());
		}

	    }
	    
	    else if(otype.equals(Codes.vrts_vxvm_diskgroup)) {
		
		VmDiskGroup dg = 
		    getDiskGroupFromIContainer( cn );

		if (dg != null && dg.getIData() == selectedObject) {

		    panel.diskGroupInfoPanel( dg.getIData());
		}

	    }

 	    
	} // end data change

	else if ( EventTreeModel.eventMatch(container, curPath,
				   "event.vrts.dom.cache.listen")){
	    // cache notifications are ignored
	}
	
    }

    /**
     * Event notifications and connection breaks are ignored.
     */
    public void onEvent( EventNotification en ) {}

    public void onConnectionBreak( IContainer ic ) {}

    /**
     * Every watcher reports the same fixed id.
     */
    public long getId() { return 999L; }

    /// PRIVATE

    /**
     * Returns VmDiskGroup from change notification object
     */
    private VmDiskGroup getDiskGroupFromIContainer(ChangeNotification chng) {
        // Returns null when the notification or its object id is missing, or when the lookup fails
        // or the object is not a disk group.
        VmDiskGroup  VmDG = null;
	
        if ((chng != null) && (chng.getObjectId() != null) ) {
	    try {
		
		VxObjID dgidx = chng.getObjectId();
		
		VmDG = VmObjectFactory.createDiskGroup(container.getObject( dgidx ) );
		
	    } catch (XError xe) {
		VmDG=null;
	    } catch (InvalidTypeException ite) {
		VmDG=null;
	    }
        }
        return VmDG;
    }


    /**
     * Returns VmVolume from change notification object
     */
    private VmVolume getVolumeFromIContainer(ChangeNotification chng) {
        // Returns null when the notification or its object id is missing, or when the lookup fails
        // or the object is not a volume.
        VmVolume  VmVol = null;

        if ((chng != null) && (chng.getObjectId() != null) ) {
	    try {
		
		VxObjID dgidx = chng.getObjectId();
		
		VmVol = VmObjectFactory.createVolume(container.getObject(dgidx));
		
	    } catch (XError xe) {
		VmVol=null;
	    } catch (InvalidTypeException ite) {
		VmVol=null;
	    }
        }
        return VmVol;
    }


    /**
     * Returns VmDisk from change notification object
     */
    private VmDisk getDiskFromIContainer(ChangeNotification chng) {
        // Returns null when the notification or its object id is missing, or when the lookup fails
        // or the object is not a disk.
        VmDisk  VmDsk = null;

        if ((chng != null) && (chng.getObjectId() != null) ) {
	    try {
		
		VxObjID dgidx = chng.getObjectId();
		
		VmDsk = VmObjectFactory.createDisk(container.getObject(dgidx));
		
	    } catch (XError xe) {
		VmDsk=null;
	    } catch (InvalidTypeException ite) {
		VmDsk=null;
	    }
        }
        return VmDsk;
    }



}
