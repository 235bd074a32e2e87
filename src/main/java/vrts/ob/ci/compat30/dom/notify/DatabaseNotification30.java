package vrts.ob.ci.compat30.dom.notify;

import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.compat30.io.NewDOMSerializable;
import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.DatabaseNotification;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * <p>
 * Database change notification. This class handles the
 * notifications related to database changes.
 * </p>
 *
 */
public class DatabaseNotification30 extends DatabaseNotification implements NewDOMSerializable {

	/**
	 * Logger to log messages.
	 */
	private static Logger m_logger = null;
	
	static{
		CILogPreferences logPrefs = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPrefs);
	}
	
	/**
	 * <p>
	 * Constructor for database change notification.
	 * </p>
	 * 
	 * @param parentContainer change notification containing this notification
	 * @param container database of the notification
	 */
	public DatabaseNotification30(ChangeNotification parentContainer, Database container) {
		super(parentContainer, container);
	}
	
	/* (non-Javadoc)
	 * @see vrts.ob.ci.compat30.io.NewDOMSerializable#marshall(vrts.ob.ci.dom.PropertySet)
	 */
	public void marshall(PropertySet p) throws DataMarshallException {

	}

	/* (non-Javadoc)
	 * @see vrts.ob.ci.compat30.io.NewDOMSerializable#unmarshall(vrts.ob.ci.dom.PropertySet)
	 */
	public void unmarshall(PropertySet p) throws DataMarshallException {
		// get all the notifications.
		try{
			// Data holds a Vector of property sets, each a complete change notification.
			Vector allNotifications = (Vector)p.getProperty("Data").getValue();
			Vector allNotificationData = new Vector(allNotifications.size());
			
			if(m_logger.isLoggable(Level.INFO)){
				m_logger.log(Level.INFO, "Database notification received.");
			}
			
			if(m_logger.isLoggable(Level.FINE)){
				m_logger.log(Level.FINE, "Total number of change notifications received: " + allNotifications.size());
			}
			
			// Every entry is unmarshalled as a ChangeNotification30 that shares this
			// notification's database, in the order received. A nested database change is handled
			// the same way, recursively.
			for(int i = 0; i < allNotifications.size(); i++){
				// create a notification
				ChangeNotification30 changeNotification = new ChangeNotification30((Database)this.getParentContainer());
				// unmarshall
				changeNotification.unmarshall((PropertySet)allNotifications.get(i));
				
				// add to list
				allNotificationData.addElement(changeNotification);
			}
			
			// set it as the data for the notification
			setNotifications(allNotificationData);
		}catch (Exception e) {
			// One failing entry discards the whole list, so setNotifications is never called and
			// the cause is not passed on.
			throw new DataMarshallException(
					"Exception while un-marshalling database notification.");
		}
	}

	/* (non-Javadoc)
	 * @see vrts.ob.ci.dom.notify.DatabaseNotification#getMessageType()
	 */
	public int getMessageType() {
		return 3;
	}

}
