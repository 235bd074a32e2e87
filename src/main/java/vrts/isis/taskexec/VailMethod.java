package vrts.isis.taskexec;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.PropertyTypeFactory;
import vrts.ob.ci.lang.dom.Binary;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.TimeTicks;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;

/***
 * Encapsulates a VAIL operation.
 *
 */
public class VailMethod
{
    /**
     * The object.
     */
    protected IData m_object;

    /**
     * The interface ID.
     */
    protected String m_interfaceId;

    /**
     * The major code.
     */
    protected int m_majorCode;

    /**
     * The minor code.
     */
    protected int m_minorCode;

    /**
     * The operation.
     */
    protected ISISOperation m_operation;

    /**
     * The response.
     */
    protected OperationResponse m_response;

    /**
     * The property set.
     */
    protected PropertySet m_resultSet;

    /***
     * The constructor.
     */
    public VailMethod()
    {
    }

    /***
     * The constructor.
     *
     * @param object The object.
     */
    public VailMethod(IData object)
    {
        m_object = object;
    }

    /***
     * Gets the object.
     *
     * @return The object.
     */
    public final IData getObject()
    {
        return m_object;
    }

    /***
     * Sets the object.
     *
     * @param object The object.
     */
    public final void setObject(IData object)
    {
        m_object = object;
    }

    /***
     * Gets the interface ID.
     *
     * @return The interface ID.
     */
    public final String getInterfaceId()
    {
        return m_interfaceId;
    }

    /***
     * Sets the interface ID.
     *
     * @param id The interface ID.
     */
    public final void setInterfaceId(String id)
    {
        m_interfaceId = id;
    }

    /***
     * Gets the major code.
     *
     * @return The major code.
     */
    public final int getMajorCode()
    {
        return m_majorCode;
    }

    /***
     * Sets the major code.
     *
     * @param code The major code.
     */
    public final void setMajorCode(int code)
    {
        m_majorCode = code;
    }

    /***
     * Gets the minor code.
     *
     * @return The minor code.
     */
    public final int getMinorCode()
    {
        return m_minorCode;
    }

    /***
     * Sets the minor code.
     *
     * @param code The minor code.
     */
    public final void setMinorCode(int code)
    {
        m_minorCode = code;
    }

    /***
     * Gets the operation.
     *
     * @return The operation.
     */
    public final ISISOperation getOperation()
    {
        return m_operation;
    }

    /***
     * Sets the operation.
     *
     * @param operation The operation.
     */
    public final void setOperation(ISISOperation operation)
    {
        m_operation = operation;
    }

    /***
     * Gets the response.
     *
     * @return The response.
     */
    public final OperationResponse getResponse()
    {
        return m_response;
    }

    /**
     * Gets the return description. This will be the human readable descriptive
     * text, which can be placed in a user dialog
     *
     * @return The description of the return from
     * the complete message, which contains all the
     * returns
     */
    public I18NFormattedString getReturnDescription()
    {
        I18NFormattedString rvalue = null;
        Property property = null;

	// The result set is only filled by callDispatch, so before a call, or after one with no
	// response, there is no description.
	if (m_resultSet == null) {
	    return rvalue;
	}

        // find the return-property description
        try {
            // A lookup failure is treated as an absent description.
            property = m_resultSet.getProperty("ReturnDescription");
        } catch (Exception e) {
        }

        return (property != null) ?
            (I18NFormattedString) property.getValue() :
            rvalue;
    }

    /***
     * call the current "method". The object and operation need to be set.
     *
     * @return The operation response that contains the response code.  The
     * response code is interpreted later by functions that query
     * the return type
     */
    public OperationResponse callDispatch()
        throws Exception
    {
        // Cleared first so a failed call never leaves the previous call's response or result set
        // visible.
        m_resultSet = null;
        m_response = null;

        try
        {
            // Needs m_object and m_operation set; only XError is caught, so other exceptions leave
            // both fields null.
            OperationResponse r = m_object.callDispatch(m_operation);
            // A refused operation comes back as a response; it is raised as the remote error below.
            if (r != null && !r.isOperationSuccess())
                throw new XError(r.getResult(), new Vector(java.util.Collections.singleton(r)), m_object.getParentContainer(), true);
            m_response = r;
        }
        catch (XError tExcp)
        {
            if (tExcp.isRemote())
            {
                // A remote error carries the server's OperationResponse as its first error
                // parameter; a local error leaves the response null.
                OperationResponse tResponse = (OperationResponse)tExcp.getErrorParameters().elementAt(0);

                // save the response to be used in getReturnDescription
                if ((m_response == null) && (tResponse != null))
                {
                    m_response = tResponse;
                    m_resultSet = tResponse.getPropertySet();
                }
            }

            // Rethrown after saving, so a caller that catches it can still read getResponse and
            // getReturnDescription.
            throw tExcp;
        }

        if (m_response != null)
        {
            m_resultSet = m_response.getPropertySet();
        }

        return m_response;
    }

    /***
     * Creates property.
     *
     * @param type The property type.
     * @param key The property key.
     * @param value The property value.
     * @param isArray Whether the property is an array.
     * @return The newly created property.
     */
    public static Property createProperty(int type, String key, String value, boolean isArray)
        throws Exception
    {
        if (isArray)
        {
            // An array property with one element: its value is a Vector holding the single
            // converted value.
            return createProperty(type, key, new String[] { value });
        }
        else
        {
            return createProperty(type, key, value);
        }
    }

    /***
     * Creates property.
     *
     * @param type The property type.
     * @param key The property key.
     * @param value The property value.
     * @return The newly created property.
     */
    public static Property createProperty(int type, String key, String value)
        throws Exception
    {
        // Blank input becomes the type's default before conversion, e.g. type 2 with "" becomes
        // "0", type 1 with "  " becomes "false".
        value = checkString(type, value);

        switch (type)
        {
            case 1: // boolean
                // Any text other than "true", ignoring case, gives false.
                return new Property(type, 0L, key, new Bool(Boolean.valueOf(value).booleanValue()));

            case 8: // binary
                // The value is ignored; the property is always built from a one-byte zero array.
                return new Property(type, 0L, key, new Binary(new byte[1]));

            case 10: // property set
                return new Property(type, 0L, key, new PropertySet());

            case 16: // i18n
            {
                // The value is ignored; the GUID comes from checkString's type 9 default, with id
                // 0 and empty text.
                GUID guid = new GUID(checkString(9, null));
                return new Property(type, 0L, key,
                    new I18N(guid, new Uint32(0), new SimpleString("")));
            }

            case 17: // i18n formatted string
            {
                GUID guid = new GUID(checkString(9, null));
                return new Property(type, 0L, key,
                    new I18NFormattedString(guid, new Uint32(0), new SimpleString("")));
            }

            case 65541: // time ticks
                return new Property(type, 0L, key, new TimeTicks(value));

            default:
                // All other types, including the numeric and GUID ones defaulted above, are
                // converted by the factory from the string.
                return PropertyTypeFactory.createProperty(type, key, value);
        }
    }

    /***
     * Creates property array.
     *
     * @param type The property type.
     * @param key The property key.
     * @param value The property value.
     * @return The newly created property.
     */
    public static Property createProperty(int type, String key, String[] value)
        throws Exception
    {
        Vector values = new Vector();

        // Each element goes through the single-value path, so defaults apply per element and only
        // the converted value is kept. An empty array gives an empty Vector.
        for (int index = 0; index < value.length; index++)
        {
            values.add(createProperty(type, key, value[index]).getValue());
        }

        Property property = new Property();
        property.setPropertyType(type);
        property.setKey(key);
        // Flags 0, matching the single-value properties.
        property.setFlags(0L);
        property.setValue(values);

        return property;
    }

    /***
     * Checks string.
     *
     * @param type The property type.
     * @param value The property value.
     * @return The checked string.
     */
    private static String checkString(int type, String value)
    {
        if (value == null)
        {
            value = "";
        }

        // Unlisted types pass through unchanged, so an empty string stays empty.
        switch (type)
        {
            case 1: // boolean
                if (value.trim().length() == 0)
                {
                    value = "false";
                }
                break;

            // numeric and time types
            case 2:
            case 3:
            case 4:
            case 5:
            case 65541:
                // Whitespace-only counts as blank, but other values are returned untrimmed: " 5 "
                // stays " 5 ".
                if (value.trim().length() == 0)
                {
                    value = "0";
                }
                break;

            // GUID types
            case 9:
            case 11:
                if (value.trim().length() == 0)
                {
                    value = "{00000000-0000-0000-0000-000000000000}";
                }
                break;
        }

        return value;
    }

    /**
     * Queries the interface.
     *
     * @param object The object.
     * @param id The interface ID.
     * @return <code>true</code> if it has the interface, <code>false</code>
     * otherwise.
     */
    public static boolean hasInterface(IData object, String id)
    {
        Vector idList = object.queryInterfaces();

        // Compare each interface ID with the requested one.
        for (int index = 0; index < idList.size(); index++)
        {
            // Exact comparison with GUID.toString, so id must use the same text form and case;
            // each element must be a GUID or the cast throws.
            if (((GUID)idList.elementAt(index)).toString().equals(id))
            {
                return true;
            }
        }

        // Only reached if no interface ID is equal to id.
        return false;
    }
}
