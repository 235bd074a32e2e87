/*
 * Wraps one dispatched operation on an IData object. A caller sets the target object and the
 * operation, calls callDispatch, and then reads the stored response or its property set, for
 * example through getReturnDescription. callDispatch clears the previous result first. On a remote
 * XError it keeps the response carried in the error before rethrowing, so the response can still
 * be read after a failed call. The static helpers build typed Property values from strings,
 * filling defaults for blank input, and test whether an object exposes a given interface id.
 */
package vrts.isis.action;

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

public class VailMethod {

    protected IData m_object;
    protected String m_interfaceId;
    protected int m_majorCode;
    protected int m_minorCode;
    protected ISISOperation m_operation;
    protected PropertySet m_resultSet;
    protected OperationResponse m_response;

    public VailMethod() {}
     
    public VailMethod(IData obj) {
        m_object = obj;
    }

    public final IData getObject() {
        return m_object;
    }

    public final void setObject(IData obj) {
        m_object = obj;
    }

    public final String getInterfaceId() {
        return m_interfaceId;
    }

    public final void setInterfaceId(String strIid) {
        m_interfaceId = strIid;
    }

    public final int getMajorCode() {
        return m_majorCode;
    }

    public final void setMajorCode(int iMajorCode) {
        m_majorCode = iMajorCode;
    }

    public final int getMinorCode() {
        return m_minorCode;
    }

    public final void setMinorCode(int iMinorCode) {
        m_minorCode = iMinorCode;
    }

    public final ISISOperation getOperation() {
        return m_operation;
    }

    public final void setOperation(ISISOperation op) {
        m_operation = op;
    }

    public final OperationResponse getResponse() {
        return m_response;
    }

    /**
     * Returns null when no result set is held, when the lookup throws, or when there is no
     * "ReturnDescription" property. A value of any other type makes the cast throw
     * ClassCastException.
     */
    public I18NFormattedString getReturnDescription() {
        I18NFormattedString returnDescription = null;
        if (m_resultSet == null) {
            return returnDescription;
        }
        Property prop = null;
        try {
            prop = m_resultSet.getProperty("ReturnDescription");
        } catch (Exception exc) {
            // a failed lookup leaves the description null
        }
        if (prop != null) {
            returnDescription = (I18NFormattedString)prop.getValue();
        }
        return returnDescription;
    }

    public OperationResponse callDispatch() throws Exception {
        OperationResponse tmpResponse = null;
        // Clearing first means that a call failing with a local error leaves no response from the
        // previous call visible.
        m_resultSet = null;
        m_response = null;
        try {
            tmpResponse = m_object.callDispatch(m_operation);
        } catch (XError ex) {

            // Only remote errors are read for a response, taken from the first error parameter.
            // Other XErrors are rethrown with the response fields still null.
            if (ex.isRemote()) {
                tmpResponse = (OperationResponse)ex.getErrorParameters().elementAt(0);
                // m_response was cleared above, so this test in effect only skips a null response.
                if (m_response == null && tmpResponse != null) {
                    m_response = tmpResponse;
                    m_resultSet = tmpResponse.getPropertySet();
                }
            }
            // Rethrown after the response is captured, so the caller sees the failure and can
            // still read getResponse.
            throw ex;
        }
        m_response = tmpResponse;
        if (m_response != null) {
            m_resultSet = m_response.getPropertySet();
        }
        return m_response;
    }

    /**
     * With isArray the single value is wrapped in a one-element array, so the Property's value is
     * a Vector holding one element.
     */
    static public Property createProperty(int type, String id, String value, boolean isArray) throws Exception {
        if (isArray) {
            return createProperty(type, id, new String[] { value });
        } else {
            return createProperty(type, id, value);
        }
    }

    /**
     * Blank or null input is first replaced by the checkString default for its type. The listed
     * types get fixed objects, and for the I18N types, binary and property set the value text is
     * not used. Any other type is passed to PropertyTypeFactory.
     */
    static public Property createProperty(int type, String id, String value) throws Exception {
        value = checkString(type, value);

        switch (type) {
            case 1 : // boolean
                // Boolean.valueOf yields true only for "true" in any letter case, so any other
                // text, including the blank default "false", gives false.
                return new Property(type, 0, id, new Bool(Boolean.valueOf(value).booleanValue()));
            case 65541 : // time ticks
                return new Property(type, 0, id, new TimeTicks(value));
            case 16 : // I18N
                GUID g = new GUID(checkString(9, null));
                return new Property(type, 0, id, new I18N(g, new Uint32(0), new SimpleString("")));
            case 17 : // I18N formatted string
                g = new GUID(checkString(9, null));
                return new Property(type, 0, id, new I18NFormattedString(g, new Uint32(0), new SimpleString("")));
            case 8 : // binary
                return new Property(type, 0, id, new Binary(new byte[1]));
            case 10 : // property set
                PropertySet ps = new PropertySet();
                return new Property(type, 0, id, ps);
        }

        return PropertyTypeFactory.createProperty(type, id, value);
    }

    /**
     * Each element is built through the scalar overload and only its value is kept, so blank
     * elements get defaults. An empty array gives an empty Vector, and a null array throws
     * NullPointerException.
     */
    static public Property createProperty(int type, String id, String[] value) throws Exception {
        Vector array = new Vector();
        for (int i = 0; i < value.length; i++) {
            array.add(createProperty(type, id, value[i]).getValue());
        }
        Property prop = new Property();
        prop.setPropertyType(type);
        prop.setKey(id);
        prop.setFlags(0);
        prop.setValue(array);
        return prop;
    }

    /**
     * Null becomes an empty string. For types 1, 9, 11, 2 to 5 and 65541, a value that is empty
     * after trimming is replaced by that type's default; all other input is returned untrimmed.
     * Example: type 3 with "  " returns "0", and type 3 with " 7" stays " 7".
     */
    static private String checkString(int type, String value) {
        if (value == null) {
            value = "";
        }

        switch (type) {
            case 1 :
                if (value.trim().length() == 0) {
                    value = "false";
                }
                break;
            case 9 :
            case 11 :
                if (value.trim().length() == 0) {
                    value = "{00000000-0000-0000-0000-000000000000}";
                }
                break;
            case 2 :
            case 3 :
            case 4 :
            case 5 :
            case 65541 :
                if (value.trim().length() == 0) {
                    value = "0";
                }
                break;
        }

        return value;
    }

    /**
     * Matches by exact equality of each GUID's toString text, so the id must use the same format
     * and letter case. A null data argument throws NullPointerException.
     */
    static public boolean hasInterface(IData data, String interfaceId) {
        Vector interfaces = data.queryInterfaces();

        for (int i = 0; i < interfaces.size(); i++) {
            if (((GUID)interfaces.elementAt(i)).toString().equals(interfaceId)) {
                return true;
            }
        }

        return false;
    }
}
