package vrts.ob.gui.profiles;

import java.util.Enumeration;
import java.util.Vector;

import vrts.ob.common.profiles.WalletManager;

/**
 * The observable object to hold the list of available profiles.  
 */
public class ProfileStore extends java.util.Observable {
    private static ProfileStore m_instance = null;
    
    Vector m_profileVector = null;
    
    /**
     * The list is read from the wallet manager once. Later changes reach it only through
     * addProfile and removeProfile.
     */
    private ProfileStore() {
	m_profileVector = new Vector();
	    
	Enumeration allProfiles = 
	    WalletManager.getWalletManager().getWalletNames();
	while (allProfiles.hasMoreElements()) {
	    m_profileVector.addElement(allProfiles.nextElement());
	}			   
    }
    
    /**
     * Creation is unsynchronized, and the first caller's moment decides the initial snapshot.
     */
    public static ProfileStore getInstance() {
	if (m_instance == null) {
	    m_instance = new ProfileStore();
	}
	return m_instance;
    }
    
    public void notifyObservers() {
	// Observers receive the store's own vector as the argument.
	notifyObservers(m_profileVector);
    }
    
    Enumeration getProfiles() {
	return m_profileVector.elements();
    }
    
    /**
     * @param name the profile to be added to the 
     * store 
     *
     * This method adds the profile to the store and 
     * notifies its observers 
     */
    void addProfile(String name) {
	// add the element 
	m_profileVector.addElement(name);
	// Without setChanged, Observable.notifyObservers does nothing.
	setChanged();
	notifyObservers();
    }
 
    /**
     * @param name the profile to be removed from the 
     * store 
     *
     * This method removes the profile from the store and 
     * notifies its observers 
     */
    void removeProfile(String name) {
	// remove the element 
	m_profileVector.removeElement(name);
	setChanged();
	notifyObservers();
    }

    /**
     * This method simply notifies all its observers of 
     * a change so that UI can update itself
     */
    void forceUpdate() {
	// setChanged is needed here too, or observers would not be called.
	setChanged();
	notifyObservers();
    }
}
