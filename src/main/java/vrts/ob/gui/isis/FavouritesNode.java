/*
 * Tree node for the favourites root that keeps its own host-name table of ConnectionInformation,
 * loaded from the MYFAVOURITES preference. The whole table is written back after every add or
 * remove. Adding or removing a host changes the FavouritesDatabase tree first, then the table.
 * isDuplicate checks a host name against the table by key and by resolved address, and records the
 * matched pair for getIdenticalHostNames.
 */
package vrts.ob.gui.isis;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.profiles.ConnectionInformation;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.UserPreferenceUtility;

public class FavouritesNode extends ISISTreeNode {
    public static final String FAVOURITES = "MYFAVOURITES";
    private Hashtable m_favouriteEntries;
    private FavouritesDatabase m_fdb;
   private String[] m_identicalHosts = null; //[0] holds the input hostname, [1] holds the matching favourite's host name
    private IData m_root ;
    
    public FavouritesNode(IData object, FavouritesDatabase fdb) {
	super(object);
	m_identicalHosts = new String[2];
	m_fdb = fdb;
	m_root = object;
	// A missing preference yields an empty table, so later lookups and enumerations never meet
	// null.
	m_favouriteEntries = (Hashtable)UserPreferenceUtility.getUserPreference(FAVOURITES);
	if (m_favouriteEntries == null)
	    m_favouriteEntries = new Hashtable();
	setId(FAVOURITES);
    }

    public IData getDataObject() {
	return m_root;
    }

    public ConnectionInformation getServerFavouriteInfo(String host){
	return (ConnectionInformation)m_favouriteEntries.get(host);
    }
    
    /**
     * Returns one value per key, in the table's enumeration order, in a new Vector on each call.
     */
    public Vector getFavouriteInfo(){
	Vector favInfo = new Vector();
	Enumeration eFav = m_favouriteEntries.keys();
	while(eFav.hasMoreElements()){
	    favInfo.add(m_favouriteEntries.get((String)eFav.nextElement()));
	}
	return favInfo;
    }
    
    public FavouritesDatabase getPrivateDatabase(){return m_fdb;}

    public void saveFavourites()
    {
         UserPreferenceUtility.setUserPreference(FAVOURITES,m_favouriteEntries);
    }
    public void addInFavouriteHistory(ConnectionInformation favInfo)
    {
    
        // Keyed by host, so adding the same host again replaces its earlier entry.
        m_favouriteEntries.put(favInfo.getHost(),favInfo);
	
        UserPreferenceUtility.setUserPreference(FAVOURITES,m_favouriteEntries);
    }
        
    public void addInFavouriteDatabase(ConnectionInformation favInfo)
    {
         m_fdb.addFavouriteHost(favInfo);
         addInFavouriteHistory(favInfo);

    }
    
    public void removeFromFavouriteHistory(String hostName)
    {
    	m_favouriteEntries.remove(hostName);
	UserPreferenceUtility.setUserPreference(FAVOURITES,m_favouriteEntries);
    }

    public void removeHostFromFavourite(IData hostNode){
	    m_fdb.removeFavouriteHost(hostNode);
	// The tree node is deleted first; the table key is then taken from the node's name.
	removeFromFavouriteHistory(ISISUtility.getName(hostNode));
    }

    /**
     * An exact key match returns true and clears both slots. Otherwise each favourite and the
     * input are resolved, with "localhost" taken as the local machine's address, and equal textual
     * addresses return true with both names quoted. For example, input hostA resolving to the same
     * address as favourite hostB gives 'hostA' and 'hostB'. A resolution failure is logged and
     * that favourite is skipped.
     */
    public boolean isDuplicate(String  hostname)
    {
	if(m_favouriteEntries.containsKey(hostname)){
	    m_identicalHosts[0] = null;
		m_identicalHosts[1] = null;
	    return true;
	}
       Enumeration eFav = m_favouriteEntries.elements();
       while(eFav.hasMoreElements())
       {
	   ConnectionInformation connInfo = (ConnectionInformation)eFav.nextElement();
           String host = connInfo.getHost();
	   InetAddress favHostAddr = null; 
	   InetAddress inputHostAddr = null; 
	   try{
            if(host.equalsIgnoreCase("localhost"))
            {
                favHostAddr = InetAddress.getLocalHost();
            }
            else
            {
                favHostAddr = InetAddress.getByName(host);
            }
            if(hostname.equalsIgnoreCase("localhost"))
            {
                inputHostAddr = InetAddress.getLocalHost();
            }
            else
            {
                inputHostAddr = InetAddress.getByName(hostname);
            }
	    if(favHostAddr.getHostAddress().equals(inputHostAddr.getHostAddress())){
			m_identicalHosts[0] = "'" + hostname + "'";
			m_identicalHosts[1] = "'" + favHostAddr.getHostName() + "'";
			return true;
	    }
		}
	   catch(Exception e){
		 Debug.write("Exception While Checking if Host is Duplicate");
		//Not taking any action currently
	   }
       }
        return false;
    }
    public String[] getIdenticalHostNames(){
		return m_identicalHosts;
    }
}
