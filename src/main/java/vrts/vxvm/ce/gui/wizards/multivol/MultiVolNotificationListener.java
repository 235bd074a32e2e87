/*
 * Collects the volumes that are added to a container while the listener is alive. The constructor
 * registers for the volume-add event. Each change notification is resolved to its object and
 * stored in a synchronized set, which getVolumeList hands out. cleanUp unregisters and empties
 * that set. After a connection break, both the container and the set are dropped, and
 * getVolumeList returns null.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;

public class MultiVolNotificationListener implements IDatabaseListener
{
	private static final String VOLUME_ADD_EVENT = "event.vrts.dom.object.vrts_vxvm_volume.object.add";
	private static final String BASE_VOLUME_PARENT_EVENT = "event.vrts.dom.object.vrts_vxvm_base_volume.relation.parent";
	private MultiVolumeWizardModel model = null;
	private IContainer theContainer = null;
	private Set volumes = null;
	/**
	 * Stays -1 only until the constructor replaces it with a random value.
	 */
	private long eventId = -1;
	
	public MultiVolNotificationListener(IContainer con)throws XError
	{
		theContainer = con;
		con.registerForEvent(this, VOLUME_ADD_EVENT);
		// Id of this listener, seeded from the current time
		Date date = new Date();
        Random rand = new Random(date.getTime());
		eventId = rand.nextLong();
		// The synchronized wrapper serializes adds from onChange with clear from cleanUp.
		volumes = Collections.synchronizedSet(new HashSet());
	}
	
	public long getId()
	{
		return eventId;
	}
	
	public void onChange(ChangeNotification notification)
	{
		try
		{
			// If the lookup fails with XError, it is swallowed, so that volume is simply not
			// recorded. The set holds each equal object once.
			IData object = theContainer.getObject(notification.getObjectId());
			volumes.add(object);
		}
		catch(XError e)
		{
		}
	}
	
	public void cleanUp()
	{
		// Local copies keep a concurrent onConnectionBreak from nulling the fields between the
		// null checks and their use.
		IContainer con = theContainer;
		Set vols = volumes;
		try
		{
			if (con != null)
				con.unRegisterForEvent(this, VOLUME_ADD_EVENT);
		}
		catch(XError e)
		{
		}
		if (vols != null)
			vols.clear();
	}

	public void onConnectionBreak(IContainer con)
	{
		// Once these are null, cleanUp skips both steps.
		volumes = null;
		theContainer = null;
	}
	
	public void onEvent(EventNotification notification)
	{
	}
	
	public Set getVolumeList()
	{
		return volumes;
	}
			
}
