package vrts.ob.ci.utils;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This class is used store the host information. This is a wrapper
 * class for the Host object which is part of ISIS database. It is 
 * <CODE>unmarshalled</CODE> from the Property object obtained from 
 * any one of the <code>queryNodes</code> method.
 * <PRE>
 * For,
 * IContainer c = new Container( "hostname" );
 * c.connect( -1, -1, -1 );
 *
 * Here c is the complete and fully connected database. 
 *
 * use, 
 * IConnectedBDFactory obj = (IConnectedBDFactory)c;
 *  
 * obj.queryNodes( ... )
 * returns multiple PropertySet's and for each PropertySet's
 * cast it with the IMarshalOps interface and call, pps.unmarshal()
 * which gives the object Host
 *
 * Once having the instance of the host object, 
 * IMarshalOps  obj = (IMarshalOps)pps;
 * Host hostObj = (Host)obj.unmarshal();
 *
 * To access the information, use,
 * String domainName = hostObj.getName();
 *
 * e.g.
 * ----
 * for (int n=0; n < propSetArray.length; n++) {
 *
 *    IMarshalOps pps = (IMarshalOps)propSetArray[ n ];
 *	  Host host = (Host)pps.unMarshal();
 *	  System.out.println("Domain Name: " + host.getName());
 *	  System.out.println("Domain ID: " + host.getId());
 *	  System.out.println("Domain Version: " + host.getVersion());
 *	  System.out.println("All Info: " + host.toString());
 * }//end of for
 *
 * returns a List of Domains of the Host
 *
 * We can also call<p>
 *
 * host.equals(domains[n]).
 *
 * ie. Object obj = (Object)domains[n];
 * if( obj // that's Host equal comparator
 *     for ( i = 0...) {
 *        if( host[i].getId().equals( Id[i] ) )
 *        then matched.
 *
 *  Here, host is the Host object and 'Id' is the VxObjID from queryHosts().
 * </PRE>
 * @see PropertySet
 */

public class Host {


    /**
     * This is the initial capacity of the protocol table, not a limit; further protocols are still
     * stored.
     */
    private static final int MAX_PROTOCOLS = 20;

    // NodeType
    public static final int MANAGED_NODE_TYPE  = 0;
    public static final int DOMAIN_NODE_TYPE = 1;
    public static final int ENTERPRISE_NODE_TYPE = 2;

    // Host ServerFlags
    public static final long HOST_VISIBLE = 0x0;
    /**
     * Flags are bits, tested as (getFlags() & HOST_HIDDEN) != 0. HOST_VISIBLE is the value with no
     * bits set.
     */
    public static final long HOST_HIDDEN  = 0x01;
    public static final long HOST_INDOMAIN = 0x02;

    private SimpleString m_name;
    private Uint32 m_version;
    private VxObjID m_hostId;
    private Vector m_ipAddress;
    private Uint32 m_hostType;
    /* Holds (protocolName, protocolVersion) pair */
    private Hashtable m_protocols;
    // Host flags - unavble, server, unmanaged ..
    private Uint32 m_flags;

    /** trace facility. */
    private static Logger m_logger;
    static {
        CILogPreferences logPreferences = CILogPreferences.getInstance();
        m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPreferences);
    }

    /* extract host addresses from PropertySpec */
    private void extractHostAddresses (Vector hostids) {

        int noOfHostAddr = hostids.size();

        for ( int i = 0; i < noOfHostAddr; i++ ) {
	
            /*
             * Need to check from UI 
             *  - whether 32-bit Ip address passing is Ok or not?
             *  - is that they are passing as array of int or 4 int's.
             *
             * Otherwise Host should be a class offering set&get methods.
             */
            int ipAddr = ((Uint32)hostids.elementAt(i)).intValue();

            // split ipAddr into its four octets.
            int addr_pc1, addr_pc2, addr_pc3, addr_pc4;

            // Most significant byte first. Using >>> with the mask keeps the high octet positive,
            // e.g. 0xC0A80001 gives 192.168.0.1.
            addr_pc1 = (ipAddr >>> 24) & 0xFF;
            addr_pc2 = (ipAddr >>> 16) & 0xFF;
            addr_pc3 = (ipAddr >>> 8) & 0xFF;
            addr_pc4 = (ipAddr >>> 0) & 0xFF;

            String ipAddrStr = 
              new StringBuffer()
                .append(addr_pc1).append(".")
                .append(addr_pc2).append(".")
                .append(addr_pc3).append(".")
                .append(addr_pc4).toString();

            if ( m_logger.isLoggable(Level.FINE) ) {
                m_logger.log(Level.FINE, "Host address: " + ipAddrStr);
            }

            // Appended, not replaced, so unmarshalling into the same Host twice accumulates
            // addresses.
            m_ipAddress.addElement(ipAddrStr);

        } // for ends here

    } // extractHostAddresses ends here

    /* extract all the protocol related information */
    private void extractProtocols(Vector protocolPropertySets )
    {
        String protocolName;
        Uint32 protocolVersion;

        int noOfProtocols = protocolPropertySets.size();

        for ( int i = 0; i < noOfProtocols; i++ ) {

            PropertySet protocolPropertySet =
                (PropertySet)protocolPropertySets.elementAt(i);
            protocolName =
                ((SimpleString)(protocolPropertySet.getProperty("ProtocolName")).getValue()).toString();
            protocolVersion =
                ((Uint32)(protocolPropertySet.getProperty("ProtocolVersion" )).getValue());

            if ( m_logger.isLoggable(Level.FINE) ) {
                m_logger.log(Level.FINE, "Protocol Name: " + protocolName);
                m_logger.log(Level.FINE, 
                  "Protocol Version: " + protocolVersion);
            }

            // A repeated protocol name keeps the last version read. A set without ProtocolName or
            // ProtocolVersion throws, and unmarshall turns that into an IOException.
            m_protocols.put( protocolName, protocolVersion );

        } // for ends here

    } // extractProtocols ends here

    /**
     * Constructs an object of this class.
     */
    public Host () {

        m_name        = new SimpleString();
        m_version     = new Uint32();
        m_hostId      = new VxObjID();
        m_ipAddress   = new Vector();
        m_hostType    = new Uint32();
        m_protocols   = new Hashtable(MAX_PROTOCOLS);
        m_flags   = new Uint32(HOST_VISIBLE);
    }

    /**
     * Constructs an object of this class.
     * @param name 
     * @param version
     * @param hostId
     */
    public Host (String name, long version, VxObjID hostId) {

        m_name        = new SimpleString(name);
        m_version     = new Uint32(version);
        // hostId is stored as given, and toString needs it to be non-null.
        m_hostId      = hostId;
        m_ipAddress   = new Vector();
        m_hostType    = new Uint32();
        m_protocols   = new Hashtable(MAX_PROTOCOLS);
        m_flags       = new Uint32(HOST_VISIBLE);
    }

    /**
     * Gets the host name.
     *
     * @return 	host name
     */
    public String getName() {

        return m_name.toString();
    }

    /**
     * Get host flags
     * @return 	flags
     */

    public long getFlags() {

        return m_flags.longValue();
    }

    /**
     * Gets the server version.
     *
     * @return 	server version
     */

    public long getVersion() {

        return m_version.longValue();
    }
    
    /**
     * Gets the host id.
     *
     * @return 	hostid
     */
    public VxObjID getId() {

        return m_hostId;
    }

    /**
     * Checks whether two objects are same or not.
     * @param obj object to be checked with
     * @return determines whether both objects are same
     */
    public boolean equals( Object obj ) {

        if ( obj != null ) {
            if ( this == obj ) {
                return true;
            } else if ( obj instanceof Host ) {

                Host host = (Host)obj;

                // Equality uses the name only, matching hashCode, so hosts with different ids but
                // the same name are equal.
                if ( m_name.equals(host.m_name) ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Return the hashcode of the the member m_name.
     */
    public int hashCode() {
       return m_name.hashCode();
    }

    /**
     * Returns the Host information, that includes
     * <lu>
     * <li>Server Name</>
     * <li>Server Version</li>
     * <li>Server Host ID</li>
     * </lu>
     *
     * @return string representation of this object.
     */
    public String toString() {

        String toStringData = new StringBuffer()
          .append("Host Name: ")
          .append(m_name.toString()).toString();

        toStringData = new StringBuffer()
          .append(toStringData).append(" Server version: ")
          .append(m_version.toString()).toString();

        toStringData = new StringBuffer()
          .append(toStringData).append(" Host ID: ")
          .append(m_hostId.toString()).toString();

        return toStringData;
    }

    /**
     *  get host type.
     *
     *  @return Node type <br>
     *          (MANAGED_NODE_TYPE | DOMAIN_NODE_TYPE | ENTERPRISE_NODE_TYPE)
     */
    public int getHostType() {

        return m_hostType.intValue();
    }

    /**
     *  get host addresses.
     *
     *  @return host addresses of the host  in a vector
     */
    public Vector getHostAddresses() {

        // Returns the live vector, so changes made by the caller affect this Host.
        return m_ipAddress;
    }
    /**
     *  get supported protocol informations.
     *
     *  @return protocols and protocol versions of the host in a hashtable.
     */
    public Hashtable getProtocolInfo () {

        return m_protocols;
    }

    /* unmarshall method */
    public void unmarshall (PropertySet ps)
        throws IOException {

        Property temp;

        // Fields are assigned as they are read, so a failure part-way leaves earlier fields
        // updated and later ones unchanged. Every property except ServerFlags is required. A
        // missing property or a value of the wrong type ends in an IOException that carries no
        // cause.
        try {

            /* extract HostId */
            temp = ps.getProperty("DatabaseId");
            m_hostId = (VxObjID)temp.getValue();

            if ( m_logger.isLoggable(Level.FINE) ) {
                m_logger.log(Level.FINE, "Host Id: " + m_hostId);
            }

            /* extract Name */
            temp = ps.getProperty("Hostname");
            m_name = (SimpleString)temp.getValue();

            if ( m_logger.isLoggable(Level.FINE) ) {
                m_logger.log(Level.FINE, "Host name: " + m_name);
            }

            /* extract version */
            temp = ps.getProperty("IsisVersion");
            m_version = (Uint32)temp.getValue();

            if ( m_logger.isLoggable(Level.FINE) ) {
                m_logger.log(Level.FINE, "Host version: " + m_version);
            }

            /* extract type */
            temp = ps.getProperty("IsisType");
            m_hostType = (Uint32)temp.getValue();

            if ( m_logger.isLoggable(Level.FINE) ) {
                m_logger.log(Level.FINE, "Host type: " + m_hostType);
            }

            /* extract Host Addresses */
            extractHostAddresses(
              (Vector)(ps.getProperty("HostIP")).getValue());

            /* extract Supported Protocols information */

            extractProtocols(
              (Vector)ps.getProperty("SupportedProtocols").getValue());

            /* extract Server Flags information */

            temp = ps.getProperty("ServerFlags"); 
            // ServerFlags is optional. When it is absent, the flags keep their previous value,
            // which is HOST_VISIBLE for a new Host.
            if(temp!=null)
                m_flags = (Uint32)temp.getValue();

        } catch (Exception ex) {

            throw new IOException("Failed to un-marshall host object.");

        }

    } // unmarshall ends here

    public void marshall (PropertySet ps) {
    
    }

}
