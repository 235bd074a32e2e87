package vrts.ob.ci.dom;

import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This class encapsulates a Provider Id - Interface Id pair.
 * 
 */

public class ProviderInterface {
	/**
	 * Provider Id of the ProviderInterface pair.
	 */
	private VxObjID m_providerId;

	/**
	 * Interface Id of the ProviderInterface pair.
	 */
	private GUID m_interfaceId;

	private static Logger m_logger;

	static {
		CILogPreferences defaultCILogger = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger(
				"vrts.ob.ci.utils", defaultCILogger);
	}

	/**
	 * Constructs a ProviderInterface object.
	 * 
	 * @param a_InterfaceId
	 *                Interface Id to be set.
	 * 
	 * @param a_ProviderId
	 *                Provider Id to be set.
	 */
	public ProviderInterface(GUID a_InterfaceId, VxObjID a_ProviderId) {
		// Ids are stored as given. A null interface id makes hashCode and toString throw.
		m_providerId = a_ProviderId;
		m_interfaceId = a_InterfaceId;
	}

	/**
	 * Default constructor.
	 */
	public ProviderInterface() {
		m_providerId = new VxObjID();
		m_interfaceId = new GUID();
	}

	/**
	 * Returns the Provider Id attribute.
	 * 
	 * @return Provider Id of the ProviderInterface pair.
	 */
	public VxObjID getProviderId() {
		return m_providerId;
	}

	/**
	 * Sets the Provider Id attribute.
	 * 
	 * @param a_ProviderId
	 *                Provider Id to be set.
	 */
	protected void setProviderId(VxObjID a_ProviderId) {
		m_providerId = a_ProviderId;
	}

	/**
	 * Returns the Interface Id attribute.
	 * 
	 * @return Interface Id of the ProviderInterface pair.
	 */
	public GUID getInterfaceId() {
		return m_interfaceId;
	}

	/**
	 * Sets the Interface Id attribute.
	 * 
	 * @param a_InterfaceId
	 *                Interface Id to be set.
	 */
	protected void setInterfaceId(GUID a_InterfaceId) {
		m_interfaceId = a_InterfaceId;
	}

	/**
	 * Compares two ProviderInterface pairs for equality.<br>
	 * Two ProviderInterface pairs are equal if their Interface Ids are equal.
	 * 
	 * @param obj
	 *                The other ProviderInterface pair to compare against.
	 * @return Returns <code>true</code> if the two ProviderInterface pairs
	 *         are equal, <code>false</code> otherwise.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;

		if (obj == this)
			return true;

		// The provider id is ignored, so pairs with the same interface but different providers are
		// equal and collapse to one entry in hash-based collections.
		if (obj instanceof ProviderInterface
				&& ((ProviderInterface) obj).getInterfaceId().equals(
				                                                     this.m_interfaceId))
			return true;

		return false;
	}

	/**
	 * Returns the object's hashcode.
	 * 
	 * @return The hashcode value for this object.
	 */
	public int hashCode() {
		// Hashes the interface id only, to stay consistent with equals.
		return m_interfaceId.hashCode();
	}

	/**
	 * this method would unmarshall the provider interface from the property set.
	 *
	 * <br><br>
	 * <b>Uses:</b><br>
	 * <li>In order to convert a property set to a ProviderInterface object.</li>
	 *
	 */
	public void unmarshall(PropertySet a_PropertySet) throws Exception {
		// A missing "Interface" property throws NullPointerException, and a value of another class
		// throws ClassCastException. The interface field is set before Provider is read, so a
		// failure there leaves it updated.
		m_interfaceId = (GUID)((a_PropertySet.getProperty("Interface")).getValue());
		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, "Interface Id: " + m_interfaceId);
		}
		m_providerId = (VxObjID)((a_PropertySet.getProperty("Provider")).getValue());
		if (m_logger.isLoggable(Level.FINE)) {
			m_logger.log(Level.FINE, "Provider Id: " + m_providerId);
		}
	}

	/**
	 * this method would marshall the Provider interface into the property set.
	 */
	public void marshall(PropertySet a_PropertySet) throws Exception {
		try {
			// Keys and type codes 9 (GUID) and 11 (VxObjID) must match unmarshall and the factory
			// registration. insert rejects existing keys, so marshalling twice into one set fails.
			a_PropertySet.insert(
					new Property(9, 0, "Interface", m_interfaceId));
			// If this insert fails, the Interface property remains in the set.
			a_PropertySet.insert(
					new Property(11, 0, "Provider", m_providerId));
		} catch (XError xe) {
			if (m_logger.isLoggable(Level.SEVERE)) {
				m_logger.log(Level.SEVERE, "Exception ", xe);
			}
			// The XError is logged, and its cause is not attached to this exception.
			throw new Exception("Failed to marshall provider interface object.");
		}
	}

	/**
	 * Returns the String representation of the object.
	 * 
	 * @return The String form of the object.
	 */
	public String toString() {
		return (m_interfaceId.toString() + ":" + m_providerId.toString());
	}
}
