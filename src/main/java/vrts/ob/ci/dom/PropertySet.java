package vrts.ob.ci.dom;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DOMStreamFactory;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.XError;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Aggregates Property objects keyed by their names. Provides the functions
 * that are required to access, insert, update and remove properties, and the
 * capability to merge two property sets together.
 */

@SuppressWarnings("rawtypes")
public class PropertySet implements DOMSerializable, Cloneable {
	/** hash table of properties */
	protected Hashtable m_properties;
	/**
	 * Initial capacity of the property table only; the table grows as properties are added.
	 */
	private static int DEFAULT_PROPERTY_COUNT = 89;
	private static Logger m_logger = null;

	static {
		CILogPreferences defaultCILogger = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger(
				"vrts.ob.ci.utils", defaultCILogger);
	}

	/**
	 * Performs duplicate checking for the given property against the properties
	 * already in the property set.
	 * 
	 * @param newProperty Property that has to be checked for duplicates
	 * @return <code>true</code> If the property is a duplicate<br>
	 *         <code>false</code> otherwise
	 */
	protected boolean isDuplicate(Property newProperty) {
		// Keys are compared with String equality, so keys that differ only in case are separate
		// properties.
		return m_properties.containsKey(newProperty.getKey());
	}

	/**
	 * Decides whether the stored property with the same key and type as the
	 * given property has a different value.
	 * 
	 * @param property Property to be checked for a changed value
	 * @return <code>true</code> The value has been changed<br>
	 *         <code>false</code> otherwise
	 */
	protected boolean isChanged(Property property) {
		Property tmpProp = (Property) m_properties.get(property.getKey());
		// Returns false when the key is absent or the stored type differs, so update() never
		// replaces a property whose type changed.
		if (tmpProp != null && tmpProp.getPropertyType() == property.getPropertyType())
			return !(tmpProp.getValue().equals(property.getValue()));
		return false;
	}

	/**
	 * Creates an instance of property set object <br>
	 * 
	 */
	@SuppressWarnings("unchecked")
	public PropertySet() {
		m_properties = new Hashtable(DEFAULT_PROPERTY_COUNT);
	}

	/** Initializes this PropertySet to it's default state */
	public void clear() {
		m_properties.clear();
	}

	/**
	 * Removes the property with the given key from the list of properties.
	 * 
	 * <br>
	 * <br>
	 * <b>Preconditions</b><br>
	 * <br>
	 * <li> Key != null</li><br>
	 */
	public void remove(String key) {

		Property property;

		// A null key is ignored without error, and removing an absent key leaves the set
		// unchanged.
		if (key == null) {
			return;
		}

		if (m_properties.containsKey(key)) {
			property = (Property) m_properties.get(key);
			m_properties.remove(key);
		}
	}

	/**
	 * Updates the property with the value in the <code>newProperty</code>.
	 * The stored property is replaced only if its value differs from the
	 * value of the given property.
	 * 
	 * <br>
	 * <br>
	 * <b>Preconditions</b><br>
	 * <br>
	 * <li> Key != null, Value != null</li><br>
	 * <li> The property to update exists in the set</li><br>
	 */
	public void update(Property newProperty) throws XError {
		if (newProperty == null)
			return;
		// Checks run in order: empty key or null value, then isValid(). The first failing check
		// decides which error is thrown.
		if (newProperty.getKey().length() == 0 || newProperty.getValue() == null) {
			throw new XError( -805371824, false);
		}

		// Validate the property
		if (!newProperty.isValid()) {
			Vector v = new Vector(1);
			v.addElement(newProperty.getKey());
			throw new XError( -805371822, v, false);
		}

		// If the key is absent, or the stored type differs, nothing is stored and no error is
		// raised, so updating a missing key does nothing.
		if (isChanged(newProperty)) {
			m_properties.put(newProperty.getKey(), newProperty);
		}
		return;
	}

	/**
	 * Inserts the property into the existing list of properties
	 * 
	 * <br>
	 * <br>
	 * <b>Preconditions</b><br>
	 * <br>
	 * <li> Key != null, Value != null</li><br>
	 * <li> The property to insert does NOT exist in the set</li><br>
	 */
	public void insert(Property newProperty) throws XError {
		if (newProperty == null)
			return;
		if (newProperty.getKey().length() == 0 || newProperty.getValue() == null) {
			throw new XError( -805371824, false);
		}

		// Validate the property
		if (!newProperty.isValid()) {
			Vector v = new Vector(1);
			v.addElement(newProperty.getKey());
			throw new XError( -805371822, v, false);
		}

		// Duplicate checking
		if (isDuplicate(newProperty)) {
			Vector v = new Vector(1);
			v.addElement(newProperty.getKey());
			throw new XError( -805371823, v, false);
		}

		m_properties.put(newProperty.getKey(), newProperty);
		return;
	}

	/**
	 * Inserts the property into the existing list of properties
	 * 
	 * <br>
	 * <br>
	 * <b>Preconditions</b><br>
	 * <br>
	 * <li> Key != null, Value != null</li><br>
	 * <li> The property to insert does NOT exist in the set</li><br>
	 */
	public void insert(String propertyName, Object propertyValue,
	                   long propertyFlags) throws XError {
		// A null name or value returns quietly, unlike an empty key, which insert(Property)
		// rejects with an error.
		if (propertyName == null || propertyValue == null) {
			return;
		}
		//find the type of the object and create a new property accordingly
		int type = Property.findType(propertyValue);
		// -1 means findType matched no property type for the value's class; the name is passed as
		// the error argument.
		if (type == -1) {
			Vector v = new Vector(1);
			v.addElement(propertyName);
			throw new XError( -805371821, v , false);
		}
		Property property = new Property(type, propertyFlags, propertyName,
		                                 propertyValue);
		try {
			insert(property);
		} catch (XError e) {
			throw e;
		}
	}

	/**
	 * Updates the property with based on the inputs: Can be used when a
	 * property is of derived type
	 * 
	 * <br>
	 * <br>
	 * <b>Preconditions</b><br>
	 * <br>
	 * <li> Key != null, Value != null</li><br>
	 * <li> The property to update exists in the set</li><br>
	 */
	public void update(String propertyName, Object propertyValue,
	                   long propertyFlags) throws XError {
		if (propertyName == null || propertyValue == null) {
			return;
		}
		//find the type of the object and create a new property accordingly
		int type = Property.findType(propertyValue);
		if (type == -1) {
			Vector v = new Vector(1);
			v.addElement(propertyName);
			throw new XError( -805371821, v , false);
		}
		Property property = new Property(type, propertyFlags, propertyName,
		                                 propertyValue);
		try {
			this.update(property);
		} catch (XError e) {
			throw e;
		}
	}

	/**
	 * Merge the property based on the inputs: Can be used when a property is of
	 * derived type
	 * 
	 * <br>
	 * <br>
	 * <b>Preconditions</b><br>
	 * <br>
	 * <li> Key != null and Value != null</li><br>
	 */
	public synchronized void merge(String propertyName, Object propertyValue,
	                               long propertyFlags) throws XError {

		if (propertyName == null || propertyValue == null) {
			return;
		}
		//find the type of the object and create a new property accordingly
		int type = Property.findType(propertyValue);
		if (type == -1) {
			Vector v = new Vector(1);
			v.addElement(propertyName);
			throw new XError( -805371821, v , false);
		}
		Property property = new Property(type, propertyFlags, propertyName,
		                                 propertyValue);
		try {
			this.merge(property);
		} catch (XError e) {
			throw e;
		}
	}

	/**
	 * Merges the given property to the keys of the current property set. If the
	 * property does not exist in the current key set, then the current key set
	 * is extended accordingly.
	 */
	public synchronized void merge(Property srcProperty) throws XError {
		//if src is null return
		if (srcProperty == null)
			return;

		try {
			// An existing key goes through update(), so a stored property of another type is kept
			// unchanged; a new key goes through insert().
			if (isDuplicate(srcProperty)) {
				/* update */
				update(srcProperty);

			} else {
				/* new property */
				insert(srcProperty);
			}
		} catch (XError e) {
			throw e;
		}
	}

	/**
	 * Gets the property from the property set. Returns null if the property does
	 * not exist
	 */
	public synchronized Property getProperty(String key) {
		if (key == null)
			return null;
		return (Property) m_properties.get(key);
	}

	/**
	 * Returns the vector of properties. This will allow the programmer to access
	 * the properties one by one
	 */
	public synchronized Vector getProperties() {
		// Builds a new snapshot vector in unspecified order. Later changes to the set are not
		// reflected, but the Property objects are shared.
		Enumeration e = m_properties.elements();
		Vector properties = new Vector();

		while (e.hasMoreElements()) {
			properties.addElement(e.nextElement());
		}
		return properties;
	}

	/**
	 * Returns the vector of property names in the object.
	 */
	public synchronized Vector getPropertyNames() {
		Enumeration e = m_properties.keys();
		Vector propertyNames = new Vector();

		while (e.hasMoreElements()) {
			propertyNames.addElement(e.nextElement());
		}
		return propertyNames;
	}

	/**
	 * Merges the given set of properties to the current prop list
	 */
	public synchronized void merge(PropertySet srcPropertySet) throws XError {
		//if the property set is null return
		if (srcPropertySet == null)
			return;

		try {
			// Enumeration order is unspecified. An XError stops the merge, and properties merged
			// before it stay in this set.
			Enumeration e = srcPropertySet.m_properties.elements();

			while (e.hasMoreElements()) {
				Property property = (Property) e.nextElement();

				if (isDuplicate(property)) {
					/* update */
					update(property);
				} else {
					/* new property */
					insert(property);
				}
			}
		} catch (XError e) {
			throw e;
		}
	}

	/**
	 * Gets the property count of the propertyset.
	 */
	public synchronized int getPropertyCount() {
		return m_properties.size();
	}

	/**
	 * Initializes this object's state from the given input stream
	 * 
	 * @param a_DOMInputStream
	 *                DOMInputStream to read from
	 */
	public void fromInputStream(DOMInputStream a_DOMInputStream)
	throws DataMarshallException {

		try {
			// The count is unsigned 32-bit and held in a long, so counts above Integer.MAX_VALUE
			// still loop correctly.
			long lPropertyCount = a_DOMInputStream.readUint32().longValue();
			if (m_logger.isLoggable(Level.FINE)) {
				m_logger.log(Level.FINE, "\n\nNum Of Properties.:"
				             + lPropertyCount + "\n");
			}
			Property property;
			// Existing entries are not cleared; each property read replaces any stored one with
			// the same key.
			for (long i = 0; i < lPropertyCount; i++) {
				property = new Property();
				try {
					// An IllegalArgumentException skips only this property, and the loop still
					// counts it toward lPropertyCount.
					property = (Property) a_DOMInputStream.readDOMObject(property);
				} catch (IllegalArgumentException iae) {
					if (m_logger.isLoggable(Level.WARNING)) {
						m_logger.log(Level.WARNING, "Error while reading Property:", iae);
					}
					if (m_logger.isLoggable(Level.FINE)) {
						m_logger.log(Level.FINE, "Ignoring the property");
					}
					property = null;
					continue;
				}
				m_properties.put(property.getKey(), property);
			}
		} catch (Exception iae) {
			// Any other failure aborts the read. Properties read so far stay in the table, and the
			// cause is not attached to the thrown exception.
			if (m_logger.isLoggable(Level.SEVERE)) {
				m_logger.log(Level.SEVERE, "Exception ", iae);
			}
			throw new DataMarshallException("Exception while un-marshalling "
			                                + "property set.");
		}
	}

	/**
	 * Write this object's data to the given output stream in
	 * packed format.
	 *
	 * @param a_DOMOutputStream
	 *                DOMOutputStream to write to
	 */
	public void toOutputStream(DOMOutputStream a_DOMOutputStream)
	throws DataMarshallException {
		DOMOutputStream dos = null;
		// Serialize into a buffer first, so the target stream receives nothing if writing fails
		// part way.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			dos = DOMStreamFactory.getDefaultDOMOutputStream(baos);
		} catch (Exception iae) {
			if (m_logger.isLoggable(Level.SEVERE)) {
				m_logger.log(Level.SEVERE, "Exception ", iae);
			}
			throw new DataMarshallException("Default DOMOutputStream is not "
			                                + "available.");
		}
		try {
			// The count comes from the current size and must equal the number of Property objects
			// written next, because the reader loops on it.
			dos.writeUint32(new Uint32(m_properties.size()));
			for (Enumeration e = m_properties.elements(); e.hasMoreElements();) {
				dos.writeDOMObject((Property) e.nextElement());
			}
			/* write the serialized content */
			a_DOMOutputStream.writeBytes(baos.toByteArray());
		} catch (Exception iae) {
			if (m_logger.isLoggable(Level.SEVERE)) {
				m_logger.log(Level.SEVERE, "Exception ", iae);
			}
			throw new DataMarshallException(
			                                "Exception while marshalling PropertySet.");
		}
	}

	/**
	 * Creates and returns a copy of this object with its own property table.
	 * The Property objects themselves are shared.
	 */
	public Object clone() {
		try {
			PropertySet cloned = (PropertySet) super.clone();
			// The table is copied so that put or remove on the clone leaves this set unchanged.
			cloned.m_properties = (Hashtable) m_properties.clone();
			return cloned;
		} catch (CloneNotSupportedException e) {
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING, "  exception ", e);
			}
			throw new InternalError();
		}
	}

	/**
	 * Returns a String representation of the object's data.
	 * 
	 * @return String representing the object
	 */
	public String toString() {
		StringBuffer stringBuf = new StringBuffer("[PropertySet:{ \n\t");
		String key;
		for (Iterator e = m_properties.keySet().iterator(); e.hasNext();) {
			key = (String) e.next();
			stringBuf.append(((Property) m_properties.get(key)).toString());
			stringBuf.append("\n\t");
		}
		stringBuf.append(" }]");
		return stringBuf.toString();
	}

	/**
	 * Returns the DOM object type as an int for this object.
	 * 
	 * @return constant specifying the DOM object type
	 */
	public int getDOMObjectType() {
		return 1003;
	}
}
