package vrts.ob.ci.compat30.dom.notify;

import java.util.logging.Level;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;

/**
 * <p>
 * Event notification.
 * </p>
 */
public class EventNotification30 extends EventNotification implements NewDOMSerializable {

	
	/**
	 * <p>
	 * Constructor for event notification.
	 * </p>
	 * 
	 * @param parentContainer
	 *         parent node on which this event notification is defined.
	 * @param objectType
	 * 		   type of object to be notified.
	 * @param flag
	 *         flags of the notification.
	 * @param providerId
	 *         id of the event provider.
	 * 
	 */
	public EventNotification30(Database parentContainer,
		SimpleString objectType, long flag, VxObjID providerId) {
		super(parentContainer, objectType, flag, providerId);
	}

	/**
	 * <p>
	 * Default constructor for event notification.
	 * </p>
	 * 
	 * @param container
	 *      parent node on which this notification is defined.
	 */
	public EventNotification30(Database container) {
		super(container);
	}

	
	/* (non-Javadoc)
	 * @see vrts.ob.ci.compat30.io.NewDOMSerializable#marshall(vrts.ob.ci.dom.PropertySet)
	 */
	/**
	 * <p>
	 * This method is required to write the values of the data members to the
	 * PropertySet that would be sent on the wire.
	 * </p>
	 */
	public void marshall(PropertySet propSet) throws DataMarshallException {
		// Data is written only when flag 0x10000 is set, which mirrors unmarshall. Without the
		// flag, a receiver ignores any Data.
		try {
			// send the flags as they are.
			propSet.insert(new Property(
				3,
				0,
				"Flags", new Uint32(getFlags())));
			
			// send the GUID
			propSet.insert(new Property(
				6,
				0,
				"NotificationId", new SimpleString(getNotificationId())));
			
			// send the VxObjId
			propSet.insert(new Property(
				11,
				0,
				"ProviderId", getProviderId()));

			// if the data flag (0x10000) is set, send the data part
			if ((getFlags() & 0x10000L) != 0) {
				
				// send the data, which is a PropertySet
				propSet.insert(
					new Property(10, 0, "Data",
						getPropertySet()));
			}
		} catch (Exception e) {
			// The cause is dropped; only this message reaches the caller.
			throw new DataMarshallException(
				"Failed to marshall event notification.");
		}
	}

	/**
	 * <p>
	 * This method is required to initialize the values of the data members from
	 * the PropertySet object.
	 * </p>
	 */
	public void unmarshall(PropertySet propSet) throws DataMarshallException {
		try {
			// get the flags from the property set
			setFlags((Uint32) ((propSet.getProperty("Flags")).getValue()));
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
					"Flags for event notification: " + getFlags());
			}

			// get the GUID
			setNotificationId((SimpleString) ((propSet.getProperty("NotificationId"))
				.getValue()));
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
					"GUID for event notification: " + getNotificationId());
			}
			
			// Set the provider id
			setProviderId((VxObjID) (propSet.getProperty("ProviderId").getValue()));
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE,
					"Provider id for event notification: " + getProviderId().toString());
			}

			// check the flag if the notification carries the data
			if ((getFlags() & 0x10000L) != 0) {
				// A set flag with no Data property is tolerated, and the existing property set is
				// kept.
				Property prop = propSet.getProperty("Data");
				
				if (prop != null) {
					// copy the child property set
					setPropertySet((PropertySet) prop.getValue());
				}
			}
		} catch (Exception e) {
			// Missing or mistyped Flags, NotificationId or ProviderId all end here, with the
			// original exception discarded.
			throw new DataMarshallException(
				"Exception while unmarshalling event notification.");
		}
	}

	/** 
	 * <p>
	 * Returns the messagetype.
	 * </p>
	 */
	public int getMessageType() {
		return 12;
	}
}
