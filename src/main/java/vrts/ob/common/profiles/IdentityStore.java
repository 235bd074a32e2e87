package vrts.ob.common.profiles;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import vrts.ob.common.identity.Identity;

/**
 * This class contains the list of identities contained in the Wallet Manager.
 * It contains two data member collection classes one of which is a hashtable containing
 * all the identities. The other collection class contains the references to these identities
 * for a reverse lookup on domains.
 *
 * Dynamic data is never serialised in the Wallet manager data . This means 
 * that its always recreated.
 *
 */
public class IdentityStore  implements Serializable {
	
	Hashtable	m_IdentityCollection = new Hashtable();
	
	static final long serialVersionUID = 4378101221906619517L; 
	
	/*
	*	Dynamic collections, are reconstructed during the loading
	*	of the identity collection
	*/
	transient Hashtable	m_IdentityDomainCollection = new Hashtable();

	/*
	*	Set the domain name data for this class. Since this data is dynamic 
	*	this method relies on an identity to set all the attributes, especially here
	* */
	void setDomainIdentity( String 	iDomainName, 
				Identity identity){
		m_IdentityDomainCollection.put( iDomainName, identity.getName() );

	}



	/*
	*	To String for debugging
	*/
	public String toString(){

		// + Construct a new string buffer to return
		StringBuffer returnstring = new StringBuffer(500);

		//+ Identity collection
		
		//+ Append blanks
		returnstring.append("\n IdentityCollection : ");

		//+ Enumerate the identity collection contents
		Enumeration         keyenumerator       = null;
		String              identitykey         = null;
		Identity            identityhashvalue   = null;
		keyenumerator   = m_IdentityCollection.keys();

		while (keyenumerator.hasMoreElements()) {
			//+ Extract the key and its identity
			identitykey         = (String)keyenumerator.nextElement();
			identityhashvalue       = (Identity)m_IdentityCollection.get(identitykey);
			returnstring.append("\n IdentityName (Key) : (" + identitykey + ")" );
			returnstring.append(" IdentityObject (Value) : (" + identityhashvalue + ")" );
		}

		//+ Now append the Domain name collection
		returnstring.append("\n IdentityDomainCollection : ");
		//+ Enumerate the domain collection contents
		Enumeration         domainkeyenumerator         = null;
		String              domainidentitykey           = null;
		Identity            domainidentityhashvalue     = null;
		domainkeyenumerator     = m_IdentityDomainCollection.keys();

		while (domainkeyenumerator.hasMoreElements()) {
			//+ Extract the key and its value
			domainidentitykey               = (String)domainkeyenumerator.nextElement();
			domainidentityhashvalue         = (Identity)m_IdentityDomainCollection.get(domainidentitykey);
			returnstring.append("\n DomainName (Key) : (" + domainidentitykey + ")" );
			returnstring.append(" IdentityName (Value) : (" + domainidentityhashvalue + ")" );
		}

		//+ Done
		return returnstring.toString();

	}

	
	public Identity getDomainIdentity( String iDomainName) {
		
		//+ Initialise local attributes
		Identity	IdentityToReturn	= null;
		String		LookupId			= null;

		//+ First do a reverse domain lookup.
		LookupId		= (String)m_IdentityDomainCollection.get(iDomainName);

		//+ Check if the lookup id is valid.
		if( LookupId == null) {
		
			//+ Identity does not exist , return null.
			return null;

		}
	
		//+ Control has reached here. We can now get a valid identity.
		IdentityToReturn 	= (Identity)m_IdentityCollection.get(LookupId);

		//+ Done.

		return IdentityToReturn;

	}


	public Identity getIdentity( String iName) {
		
		//+ Initialise local data
		Identity IdentityToReturn	= null;

		IdentityToReturn		= (Identity)m_IdentityCollection.get(iName);

		return IdentityToReturn;
		
	}


	public void addIdentity( Identity iIdentity) {
		m_IdentityCollection.put( iIdentity.getName(), iIdentity);
	}
	
	/*	
	* Custom write object method to ensure that transient
	* objects aren't written along with this class.
	* */
	private void writeObject(ObjectOutputStream out) throws IOException {
	  out.writeObject(m_IdentityCollection);

	}


	/*
	* Custom read object method which ensure that after the identity collection
	* object is read, the domain collection is setup.
	* */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
	
		//+ Read identity collection
		m_IdentityCollection = (Hashtable)in.readObject();

		//+ Rebuild the domain collection from the identity collection
		
		//+ Enumerate the identity collection contents
		Enumeration         keyenumerator       		= null;
		String              identitykey         		= null;
		Identity            identityhashvalue   		= null;
		String			domaindata			= null;

		keyenumerator   = m_IdentityCollection.keys();

		while (keyenumerator.hasMoreElements()) {
			//+ Extract the key and its identity
			identitykey         = (String)keyenumerator.nextElement();
			identityhashvalue   = (Identity)m_IdentityCollection.get(identitykey);
			//+ Get domain data
			domaindata	= (String)identityhashvalue.getAuthenticationInformation("domain");
			m_IdentityDomainCollection.put(identitykey,identityhashvalue);
		}

		// + Done
	
	
	}
    

} // CLASS END
