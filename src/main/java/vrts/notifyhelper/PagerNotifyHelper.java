package vrts.notifyhelper;

import java.util.Vector;

import org.w3c.dom.Element;

/**
* This class is used to hold all pager notification parameters.
*/
public final class PagerNotifyHelper
    extends NotificationParamsCB
{
    /**
     * This class represents valid values for m_baud
     */
    public static class NPBaudRate 
        extends ValType
    {
        /**
         * Declared before the constants so the list already exists when each constant registers
         * itself. Moving it below them would leave All null while they are constructed.
         */
        private static Vector All = new Vector();
        
        public static final NPBaudRate CBR_110       =  new NPBaudRate("110");    
        public static final NPBaudRate CBR_300       =  new NPBaudRate("300");    
        public static final NPBaudRate CBR_600       =  new NPBaudRate("600");    
        public static final NPBaudRate CBR_1200      =  new NPBaudRate("1200");   
        public static final NPBaudRate CBR_2400      =  new NPBaudRate("2400");   
        public static final NPBaudRate CBR_4800      =  new NPBaudRate("4800");   
        public static final NPBaudRate CBR_9600      =  new NPBaudRate("9600");    
        public static final NPBaudRate CBR_14400     =  new NPBaudRate("14400");    
        public static final NPBaudRate CBR_19200     =  new NPBaudRate("19200");   
        public static final NPBaudRate CBR_38400     =  new NPBaudRate("38400");   
        public static final NPBaudRate CBR_56000     =  new NPBaudRate("56000");   
        public static final NPBaudRate CBR_57600     =  new NPBaudRate("57600");  
        public static final NPBaudRate CBR_115200    =  new NPBaudRate("115200");    
        public static final NPBaudRate CBR_128000    =  new NPBaudRate("128000");   
        public static final NPBaudRate CBR_256000    =  new NPBaudRate("256000");  
        public static final NPBaudRate UNKNOWN       =  new NPBaudRate("");  

        private NPBaudRate(String val)
        {
            super(val, All);
        }

        /**
         * Exact, case-sensitive match: "9600" yields CBR_9600, while "9600 " or null yields null.
         */
        public static NPBaudRate Find(String val)
        {
            return (NPBaudRate) ValType.Find(All, val);
        }

    }

    /**
     * This class represents valid values for m_protocol
     */
    public static class NPProtocol 
        extends ValType
    {
        /**
         * Must stay above the constants that register into it.
         */
        private static Vector All = new Vector();
        
        public static final NPProtocol TAP        =  new NPProtocol("TAP"); //Modem protocol
       
        private NPProtocol(String val)
        {
            super(val, All);
        }

        public static NPProtocol Find(String val)
        {
            return (NPProtocol) ValType.Find(All, val);
        }

    }
  
    /**
     * This class represents valid values for m_priority
     */
    public static class NPPriority 
        extends ValType
    {
        /**
         * Must stay above the constants that register into it.
         */
        private static Vector All = new Vector();
        
        // Pager priorities.
        public static final NPPriority PRIORITY_NORMAL = new NPPriority("NORMAL");
        public static final NPPriority PRIORITY_HIGH = new NPPriority("HIGH");
        public static final NPPriority PAGE_PRI_LOW = new NPPriority("LOW");
       
        private NPPriority(String val)
        {
            super(val, All);
        }

        public static NPPriority Find(String val)
        {
            return (NPPriority) ValType.Find(All, val);
        }

    }
    
    /**
     * This class represents valid values for m_pagerType
     */
    public static class NPType 
        extends ValType
    {
        /**
         * Must stay above the constants that register into it.
         */
        private static Vector All = new Vector();
        
        // Pager types.
        public static final NPType NS_PAGER_NUMERIC       =  new NPType("NUMERIC");
        public static final NPType NS_PAGER_ALPHANUMERIC  =  new NPType("ALPHANUMERIC");
       
        private NPType(String val)
        {
            super(val, All);
        }

        public static NPType Find(String val)
        {
            return (NPType) ValType.Find(All, val);
        }

    }

    /**
     * Base class for a named value that registers itself in a
     * list of all valid values of its kind.
     */
    static class ValType
    {
        private String val;

        public String getValue()
        {
            return val;
        }

        /**
         * Each instance adds itself to the given list. Because the subclass constructors are
         * private, each list holds exactly its subclass's constants, in declaration order.
         */
        protected ValType(String val, Vector all)
        {
            this.val = val;
            all.add(this);
        }

        /**
         * returns the entry of the list whose value equals val, or
         * null if there is none or val is null
         */
        protected static ValType Find(Vector all, String val)
        {
            // Linear scan in declaration order, so the first constant with an equal value wins.
            if (val != null) {
                int size = all.size();
                for (int i = 0; i < size; i++) {
                    ValType type = (ValType) all.get(i);
                    if (type.getValue().equals(val)) {
                        return type;
                    }
                }
                return null;
            }
            return null;
        }
    }

    public PagerNotifyHelper()
    {
	// m_password holds encrypted text; password() decrypts it on every read.
	m_password = Encryption.encryptPassword("");
    }

    /**
     * Encrypts the value before storing it and returns this for chaining.
     */
    public final PagerNotifyHelper password(String aValue)
    {
	m_password = Encryption.encryptPassword(aValue);
	return this;
    }

    public final String password()
    {
	return Encryption.decryptPassword(m_password);
    }
    
    public final PagerNotifyHelper priority(NPPriority aValue)
    {
	m_priority = aValue;
	return this;
    }
    
    public final NPProtocol protocol()
    {
	return m_protocol;
    }
       
    public final PagerNotifyHelper protocol(NPProtocol aValue)
    {
	m_protocol = aValue;
	return this;
    }

    /**
     * Writes every field as an attribute. Enum-like fields are written as their string value, and
     * base class attributes are added last.
     */
    public void DOMEncode(Element e)
    {
	e.setAttribute(attrNAME, m_name);
	// The test flag is stored as "YES" or "NO".
	e.setAttribute(attrISTEST, m_isTest ? valYES : valNO);
	e.setAttribute(attrPAGERID, m_pagerID);
	// The stored encrypted text is written, never the plain password.
	e.setAttribute(attrPASSWORD, m_password);
	e.setAttribute(attrCARRIERAREACODE, m_carrierAreaCode);
	e.setAttribute(attrCARRIERNUMBER, m_carrierNumber);
	e.setAttribute(attrCOUNTRYCODE, m_countryCode);
	e.setAttribute(attrMESSAGE, m_message);
	e.setAttribute(attrBAUDRATE, m_baud.getValue());
	e.setAttribute(attrDATAPARITYSTOP, m_dataParityStop);
	// Numbers are written as decimal text, e.g. the defaults 240 and 3 become "240" and "3".
	e.setAttribute(attrMAXMESSAGELENGTH, Long.toString(m_maxMsgLen));
	e.setAttribute(attrMAXRETRIES, Short.toString(m_maxRetries));
	e.setAttribute(attrPRIORITY, m_priority.getValue());
	e.setAttribute(attrPROTOCOL, m_protocol.getValue());
	e.setAttribute(attrPAGERTYPE, m_pagerType.getValue());
	super.DOMEncode(e);
    }

    public void DOMDecode(Element e)
    {
	// Base attributes are read first, then this class's attributes.
	super.DOMDecode(e);

	m_name = e.getAttribute(attrNAME);
	// Any value other than exactly "YES", including an absent attribute, decodes as false.
	m_isTest = e.getAttribute(attrISTEST).equals(valYES);
	m_pagerID = e.getAttribute(attrPAGERID);
	// Read back as stored, without re-encrypting, matching DOMEncode, which writes the encrypted
	// text.
	m_password = e.getAttribute(attrPASSWORD);
	m_carrierAreaCode = e.getAttribute(attrCARRIERAREACODE);
	m_carrierNumber = e.getAttribute(attrCARRIERNUMBER);
	m_countryCode = e.getAttribute(attrCOUNTRYCODE);
	m_message = e.getAttribute(attrMESSAGE);
            
        // The baud text must match a registered rate exactly, e.g. "9600" maps to CBR_9600.
        NPBaudRate br = NPBaudRate.Find(e.getAttribute(attrBAUDRATE));
	m_baud = br ;
	
	m_dataParityStop = e.getAttribute(attrDATAPARITYSTOP);
	String tmp = e.getAttribute(attrMAXMESSAGELENGTH);
	// MAXMESSAGELENGTH must be decimal digits. Anything else makes parseLong throw
	// NumberFormatException out of DOMDecode, leaving the fields read so far already changed.
	m_maxMsgLen = Long.parseLong(tmp);
	tmp = e.getAttribute(attrMAXRETRIES);
	// MAXRETRIES must fit a short (-32768..32767). For example, "40000" throws
	// NumberFormatException.
	m_maxRetries = Short.parseShort(tmp);
	
	tmp = e.getAttribute(attrPRIORITY);
        // Case-sensitive: "HIGH" maps to PRIORITY_HIGH, but "high" matches nothing.
        NPPriority p = NPPriority.Find(tmp);
        m_priority = (p != null) ? p : NPPriority.PRIORITY_NORMAL;
        
        tmp = e.getAttribute(attrPROTOCOL);
        NPProtocol pr = NPProtocol.Find(tmp);
        m_protocol = (pr != null) ? pr : NPProtocol.TAP;
        
        tmp = e.getAttribute(attrPAGERTYPE);
        NPType pt = NPType.Find(tmp);
        m_pagerType = (pt != null) ? pt : NPType.NS_PAGER_ALPHANUMERIC;

	if (m_password == null) {
	    m_password = "";
	}
    }

    public String DOMElementTag()
    {
	return tagPAGER;
    }

    /**
     * value marking the attribute Name
     */
    private static final String attrNAME = "NAME";

    /**
     * value marking the attribute PagerID
     */
    private static final String attrPAGERID = "PAGERID";

    /**
     * value marking the attribute Password
     */
    private static final String attrPASSWORD = "PASSWORD";

    /**
     * value marking the attribute for the carrier area code for
     * the pager
     */
    private static final String attrCARRIERAREACODE = "CARRIERAREACODE";

    /**
     * value marking the attribute for the carrier number
     */
    private static final String attrCARRIERNUMBER = "CARRIERNUMBER";

    /**
     * value marking the attribute for the country code of
     * the pager
     */
    private static final String attrCOUNTRYCODE = "COUNTRYCODE";

    /**
     * value marking the attribute for the message to send
     */
    private static final String attrMESSAGE = "MESSAGE";

    /**
     * value marking the attribute for the pager's token's priority
     */
    private static final String attrPRIORITY = "PRIORITY";

    /**
     * value marking the attribute for the pager's protocol
     */
    private static final String attrPROTOCOL = "PROTOCOL";

    /**
     * value marking the attribute for the pager's BaudRate
     */
    private static final String attrBAUDRATE = "BAUDRATE";

    /**
     * value marking the attribute for the pager's data bits, parity
     * and stop bits format (e.g. 7-E-1)
     */
    private static final String attrDATAPARITYSTOP = "DATAPARITYSTOP";

    /**
     * value marking the attribute for the pager's maximum message length
     */
    private static final String attrMAXMESSAGELENGTH = "MAXMESSAGELENGTH";

    /**
     * value marking the attribute for the pager's maximum retries
     */
    private static final String attrMAXRETRIES = "MAXRETRIES";

    /**
     * value marking the attribute for the pager's type
     */
    private static final String attrPAGERTYPE = "PAGERTYPE";

    /**
     * value used to mark an unknown value
     */
    private static final String valUNKNOWN = "UNKNOWN";

    /**
     * value marking the attribute for the isTest flag
     */
    private static final String attrISTEST = "ISTEST";

    /**
     * value marking the value of the attribute
     */
    private static final String valYES = "YES";

    /**
     * value marking the value of the attribute
     */
    private static final String valNO = "NO";

    /**
     * the person's (or business') name
     */
    public String m_name = "";

    /**
     * message to send when notifying of an important event
     */
    public String m_message = "";

    /**
     * carrier's area code
     */
    public String m_carrierAreaCode = "";

    /**
     * carrier's telephone number
     */
    public String m_carrierNumber = "";

    /**
     * carrier's country code
     */
    public String m_countryCode = "";

    /**
     * the pager's "address" (or id)
     */
    public String m_pagerID = "";

    /**
     * the encrypted password for the pager
     */
    public String m_password = "";

    /**
     * the pager's baud rate
     */
    public NPBaudRate m_baud = NPBaudRate.CBR_300;

    /**
     * the pager's data bits, parity and stop bits format
     */
    public String m_dataParityStop = "7-E-1";

    /**
     * the pager's maximum message length 
     */
    public long m_maxMsgLen = 240;

    /**
     * the pager's token's priority
     */
    public NPPriority m_priority = NPPriority.PRIORITY_NORMAL;
    
    /**
     * the pager's token's protocol
     */
    public NPProtocol m_protocol= NPProtocol.TAP; //Modem protocol

    /**
     * the pager's submission's number of retries (short)     
     */
    public short m_maxRetries = 3;
    
    /**
     * the pager's type
     */
    public NPType m_pagerType= NPType.NS_PAGER_ALPHANUMERIC; 

    /**
     * if this object is for Test Only
     */
    private boolean m_isTest = false;    
    
    /**
     * value marking the tag for the pager object
     */
    public static final String tagPAGER = "PAGER";
}
