/*
 * Maps integer property type codes to value classes, and reads and writes property values of those
 * types on DOM streams. A static table from Integer code to class name is filled once by the
 * private constructor when the class initializes. registerClass and unRegisterClass change the
 * table afterwards, and the lookup and reflection helpers read it. readObject and writeObject
 * switch on the code: built-in codes use the stream's typed calls, other codes use the registered
 * class, and codes with high 16 bits set fall back to their low 16 bits. createProperty builds a
 * Property from a key and a textual value.
 */
package vrts.ob.ci.dom;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.io.DOMInputStream;
import vrts.ob.ci.io.DOMOutputStream;
import vrts.ob.ci.io.DOMSerializable;
import vrts.ob.ci.io.DataMarshallException;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.CILogPreferences;
import vrts.ob.ci.utils.logging.VEALogManager;

public class PropertyTypeFactory {

	/**
	 * This initializer runs before the static block below, so the constructor fills
	 * m_propertyTypes while the class loads. m_propertyTypes must keep no initializer of its own,
	 * or that later assignment would replace the filled table.
	 */
	private static PropertyTypeFactory m_propertyTypeFactory = new PropertyTypeFactory();
	private static Hashtable m_propertyTypes;
	private static Logger m_logger;

	static {
		CILogPreferences defaultCILogger = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger(
				"vrts.ob.ci.utils", defaultCILogger);
	}

	/**
	 * Initialize the property type maps
	 */
	private PropertyTypeFactory() {
		m_propertyTypes = new Hashtable();

		// Registrations run in order, and a duplicate code throws out of the whole block, so the
		// codes after it stay unregistered.
		try {
			registerClass(1,
			              "vrts.ob.ci.lang.dom.Bool");
			registerClass(2,
			              "vrts.ob.ci.lang.dom.Int32");
			registerClass(3,
			              "vrts.ob.ci.lang.dom.Uint32");
			registerClass(4,
			              "vrts.ob.ci.lang.dom.Int64");
			registerClass(5,
			              "vrts.ob.ci.lang.dom.Uint64");
			registerClass(6,
			              "vrts.ob.ci.lang.dom.SimpleString");
			registerClass(7,
			              "vrts.ob.ci.lang.dom.UnicodeString");
			registerClass(8,
			              "vrts.ob.ci.lang.dom.Binary");
			registerClass(9, "vrts.ob.ci.lang.dom.GUID");
			registerClass(10,
					              "vrts.ob.ci.dom.PropertySet");
			registerClass(11, "vrts.ob.ci.lang.dom.VxObjID");
			registerClass(65541, "vrts.ob.ci.lang.dom.TimeTicks");
	        registerClass(14, "vrts.ob.ci.dom.Database");
	        registerClass(15, "vrts.ob.ci.dom.TypeObject");
	        // internationalization classes.... 
	        registerClass(16, "vrts.ob.ci.lang.dom.I18N");
			registerClass(17,
					"vrts.ob.ci.lang.dom.I18NFormattedString");
		} catch (Exception ex) {
			if (m_logger.isLoggable(Level.SEVERE)) {
				m_logger.log(Level.SEVERE, "Initialization of PropertyTypeFactory failed.", ex);
			}
		}
	}

	/**
	 * registers a new class with the property type factory
	 */
	public static void registerClass(int a_Type, String className)
	throws Exception {
		// Keys are boxed Integers, so every lookup boxes the code the same way. Re-registering a
		// code needs unRegisterClass first; otherwise this throws.
		if (m_propertyTypes.containsKey(new Integer(a_Type))) {
			throw new Exception("Type is already registered.");
		} else {
			m_propertyTypes.put(new Integer(a_Type), className);
		}
	}

	/**
	 * un registers a class with the property type factory
	 */
	public static void unRegisterClass(int a_Type) throws Exception {
		if (!m_propertyTypes.containsKey(new Integer(a_Type))) {
			throw new Exception("Type is not registered.");
		} else {
			m_propertyTypes.remove(new Integer(a_Type));
		}
	}

	/**
	 * gets the class name for the given property type
	 */
	public static String getClassNameForType(int a_Type) {
		// Returns null when the code is not registered.
		return (String) m_propertyTypes.get(new Integer(a_Type));
	}

	/**
	 * gets the Class object for the given property type
	 */
	public static Class getClassForType(int a_Type) {
		String className = (String) m_propertyTypes.get(new Integer(a_Type));
		try {
			// An unregistered code gives a null name, which Class.forName rejects. That case and a
			// class that can't be loaded both end in the null return.
			return Class.forName(className);
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * creates an instance of the class registered for the given property type
	 */
	public static Object getObjectForType(int a_Type) {
		String className = (String) m_propertyTypes.get(new Integer(a_Type));
		try {
			// newInstance needs an accessible no-argument constructor. Any failure, including an
			// unregistered code, yields null rather than an exception.
			return Class.forName(className).newInstance();
		} catch (Exception ex) {
			return null;
		}
	}

	/**
	 * Reads the given object with the given type from the stream.
	 */
	public static Object readObject(int a_Type, DOMInputStream a_DOMInputStream)
	throws DataMarshallException {

		// Every failure below, including a stream error or a bad cast, is rethrown as a
		// DataMarshallException without the original cause.
		Object value = null;	

		int highBits = 0, mask = 0, baseType = 0;
		try {
			switch (a_Type) {
			case 1:
				value = a_DOMInputStream.readBool();
				break;
			case 2:
				value = a_DOMInputStream.readInt32();
				break;
			case 3:
				value = a_DOMInputStream.readUint32();
				break;
			case 4:
				value = a_DOMInputStream.readInt64();
				break;
			case 5:
				value = a_DOMInputStream.readUint64();
				break;
			case 6:
				value = a_DOMInputStream.readSimpleString();
				break;
			case 7:
				value = a_DOMInputStream.readUnicodeString();
				break;
			case 8:
				value = a_DOMInputStream.readBinary();
				break;
			case 9:
				value = a_DOMInputStream.readGUID();
				break;
			case 10:
				value = a_DOMInputStream.readPropertySet();
				break;
			case 11:
				value = a_DOMInputStream.readVXObjID();
				break;
			// 65541 is matched by its own case here, so its nonzero high bits never send it down
			// the derived-type path in the default branch.
			case 65541:
				value = a_DOMInputStream.readTimeTicks();
				break;
			// These codes are filled by reflection: an empty instance of the registered class is
			// created, then populated from the stream by readDOMObject.
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				value = getObjectForType(a_Type);
				DOMSerializable domobj = (DOMSerializable)value;
				a_DOMInputStream.readDOMObject(domobj);
				break;
			default:
				/* derived types carry their base type in the lower 16 bits */
				mask = 0xFFFF0000;
				// Example: 0x00020006 & 0xFFFF0000 = 0x00020000, which is nonzero, so baseType = 6 and
				// the value reads as SimpleString. The recursion ends because baseType has no high bits.
				highBits = a_Type & mask;
				if (highBits != 0) {
					mask = 0xFFFF;
					baseType = a_Type & mask;
					if (m_logger.isLoggable(Level.FINE)) {
						m_logger.log(Level.FINE, new Object()
						             + "Came across new derived type");
						m_logger.log(Level.FINE, new Object()
						             + "Calling again readobject for older type.");
					}
					value = readObject(baseType, a_DOMInputStream);
				} else {
					// A code with no high bits and no built-in case is tried first as a registered
					// DOMSerializable class.
					value = getObjectForType(a_Type);
					if ((value != null) && (value instanceof DOMSerializable)) {
						DOMSerializable serial = (DOMSerializable) value;
						a_DOMInputStream.readDOMObject(serial);
						if (m_logger.isLoggable(Level.INFO)) {
							m_logger.log(Level.INFO, m_propertyTypeFactory
							             + "Encountered unsupported but registered "
							             + "type" + " while unmarshalling" + a_Type);
						}
					} else {
						// Otherwise the value is skipped: a Uint32 length prefix is read and that
						// many bytes are consumed, so the stream stays aligned for the next
						// property. A length of 0, as writeObject emits for unknown types,
						// consumes nothing.
						Uint32 lLength = a_DOMInputStream.readUint32();
						a_DOMInputStream.readBytes(lLength.intValue());
						value = null; /* NULL for unregistered types */
						if (m_logger.isLoggable(Level.INFO)) {
							m_logger.log(Level.INFO, m_propertyTypeFactory
							             + "Encountered unknown/unsupported " + "type"
							             + " while unmarshalling" + a_Type);
						}
					}
				}
			}
			// A null result means an unregistered type was skipped, so callers must handle a null
			// value.
			return value;
		} catch (Exception ioe) {
			throw new DataMarshallException(
			                                "Exception while un-marshalling property value.");
		}
	}

	/**
	 * Writes the given input object with the given type to the stream.
	 */
	public static void writeObject(int a_Type, Object a_Obj,
	                               DOMOutputStream a_DOMOutputStream) throws DataMarshallException {
		int highBits = 0, mask = 0, baseType = 0;
		try {
			// Each built-in case casts a_Obj to the class expected for the code. A mismatch throws
			// ClassCastException, which the catch below turns into a DataMarshallException.
			switch (a_Type) {
			case 11:
				a_DOMOutputStream.writeVXObjectID( (VxObjID)a_Obj);
				break;
			case 9:
				a_DOMOutputStream.writeGUID( (GUID)a_Obj);
				break;
			case 1:
				a_DOMOutputStream.writeBool( (Bool)a_Obj);
				break;
			case 2:
				a_DOMOutputStream.writeInt32( (Int32)a_Obj);
				break;
			case 3:
				a_DOMOutputStream.writeUint32( (Uint32)a_Obj);
				break;
			case 4:
				a_DOMOutputStream.writeInt64( (Int64)a_Obj);
				break;
			case 5:
				a_DOMOutputStream.writeUint64( (Uint64)a_Obj);
				break;
			case 6:
				a_DOMOutputStream.writeSimpleString( (SimpleString)a_Obj);
				break;
			case 10:
				a_DOMOutputStream.writePropertySet( (PropertySet)a_Obj);
				break;
			case 8:
				a_DOMOutputStream.writeBinary( (Binary)a_Obj);
				break;
			case 7:
				a_DOMOutputStream.writeUnicodeString( (UnicodeString)a_Obj);
				break;
			case 65541:
				a_DOMOutputStream.writeTimeTicks( (TimeTicks)a_Obj);
				break;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
				a_DOMOutputStream.writeDOMObject( (DOMSerializable)a_Obj);
				break;
			default:
				/* derived types carry their base type in the lower 16 bits */
				mask = 0xFFFF0000;
				highBits = a_Type & mask;
				if (highBits != 0) {
					mask = 0xFFFF;
					baseType = a_Type & mask;
					if (m_logger.isLoggable(Level.INFO)) {
						m_logger.log(Level.INFO, new Object()
						             + "Came across new derived type");
						m_logger.log(Level.INFO, new Object()
						             + "Calling again writeobject for older type.");
					}
					// Example: code 0x00030007 has high bits 0x00030000, so the value is written
					// as base type 7, UnicodeString, and readObject applies the same split when
					// reading it back.
					writeObject(baseType, a_Obj, a_DOMOutputStream);
				}else {
					String className = (String) m_propertyTypes.get(new Integer(
					                                                            a_Type));
					// Only registration of the code is checked here, not that a_Obj is an instance
					// of the registered class.
					if ((className != null) && (a_Obj instanceof DOMSerializable)) {
						a_DOMOutputStream.writeDOMObject( (DOMSerializable)a_Obj);
						if (m_logger.isLoggable(Level.INFO)) {
							m_logger.log(Level.INFO, m_propertyTypeFactory
							             + "Encountered unsupported but registered "
							             + "type " + "while marshalling" + a_Type);
						}
					} else {
						// An unregistered or non-DOMSerializable value is logged and written as a
						// zero Uint32 length with no bytes, which readObject skips.
						a_DOMOutputStream.writeUint32(new Uint32(0));
						if (m_logger.isLoggable(Level.INFO)) {
							m_logger.log(Level.INFO, m_propertyTypeFactory
							             + "Encountered unknown/unsupported " + "type "
							             + "while marshalling" + a_Type);
						}
					}
				}
			}
		} catch (Exception iae) {
			throw new DataMarshallException (
				"Excpetion while marshalling property value.");
		}
	}

	/**
	 * Creates a Property from a key, Type and Value.
	 */
	public static Property createProperty(int type, String key, String value)
	throws Exception {
		// Type, key and zero flags are set before the value is parsed. A parse failure, such as
		// NumberFormatException for "abc" with type 2, propagates to the caller and the half-built
		// property is dropped.
		Object propertyValue = null;
		Property property = new Property();
		property.setPropertyType(type);
		property.setKey(key);
		property.setFlags(0);
		switch (type) {
		case 1:
			// The match is exact and case-sensitive: only "FALSE" and "0" give false, so "false"
			// or "no" give true. A null value throws NullPointerException.
			if (value.equals("FALSE") || value.equals("0"))
				propertyValue = new Bool(false);
			else
				propertyValue = new Bool(true);
			break;
		case 2:
			int i = Integer.parseInt(value);
			propertyValue = new Int32(i);
			break;
		case 3:
			long l = Long.parseLong(value);
			propertyValue = new Uint32(l);
			break;
		case 4:
			l = Long.parseLong(value);
			propertyValue = new Int64(l);
			break;
		case 5:
			l = Long.parseLong(value);
			propertyValue = new Uint64(l);
			break;
		case 6:
			propertyValue = new SimpleString(value);
			break;
		case 7:
			propertyValue = new UnicodeString(value);
			break;
		case 9:
			propertyValue = new GUID(value);
			break;
		case 11:
			GUID guid = new GUID(value);
			propertyValue = new VxObjID(guid);
			break;
		case 65541:
			propertyValue = new TimeTicks(value);
			break;
		// Codes with no text form here, such as 8, 10, 12 through 17 and derived codes, are logged
		// as a warning and then rejected with an exception.
		default:
			if (m_logger.isLoggable(Level.WARNING)) {
				m_logger.log(Level.WARNING, m_propertyTypeFactory + "Property creation for type "
				             + type + " not supported");
			}
			throw new Exception(
			                    "Property creation for type " + type + " not supported");
		}
		property.setValue(propertyValue);
		return property;
	}
}
