/*
 * Lazily created singleton that keeps one ClassLoaderStore per entity type string. The store for a
 * type is built on the first request for it, and later requests return that same store.
 */
package vrts.ob.common.core.integration;

import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This is singleton class
 */

public class ClassLoaderFactory {
    /**
     * Entity type to ClassLoaderStore; access is serialized by synchronizing on this table in
     * factory.
     */
    private Hashtable m_classloaders = new Hashtable();
	private static volatile ClassLoaderFactory m_instance = null;
	private Logger m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils"); //$NON-NLS-1$
	private ClassLoaderFactory()
	{
		if(m_logger==null)
		{
			System.out.println("logger is null "); //$NON-NLS-1$
		}
	}

	public static ClassLoaderFactory getInstance()
	{
		 // Double-checked creation: the volatile field lets later calls skip the lock, and the
		 // lock is the Class object looked up once and cached in classLoaderFactoryClass.
		 if ( m_instance == null )
		 {
			Class clazz = null;
			if(classLoaderFactoryClass==null)
			{
				clazz=classForName("vrts.ob.common.core.integration.ClassLoaderFactory"); //$NON-NLS-1$
				classLoaderFactoryClass = clazz;
			}
			else
			{
				clazz = classLoaderFactoryClass;
			}
			synchronized ( clazz )
			{
				if ( m_instance == null )
				m_instance = new ClassLoaderFactory();
			}
		 }
		 return m_instance;
	}

	/**
	 * An unrecognized type is only logged at INFO and still gets a store. After the first call for
	 * a type, the cache and file manager arguments are ignored.
	 */
	public ClassLoaderStore factory(String entityType,
									EntityCache entityCache, EntityFileManager entityfilemgr)
	{
		if (!(entityType.equals("Client_Extension") || //$NON-NLS-1$
						entityType.equals("Schema_Extension") || //$NON-NLS-1$
						entityType.equals("Web_Extension"))) //$NON-NLS-1$
		{
			m_logger.log(Level.INFO,"In valid entity type "+entityType); //$NON-NLS-1$
		}
		ClassLoaderStore leStore = null ;
		synchronized (m_classloaders)
		{
		leStore = (ClassLoaderStore)m_classloaders.get(entityType);
		if(leStore == null)
		{
		    leStore = new ClassLoaderStore(entityType,entityCache,
			                                                        entityfilemgr);
			m_classloaders.put(entityType,leStore);
		}
		}

		return leStore;
	}
	/**
		Returns the class object for name
	*/
	static Class classForName(String name)
	{
	  try
	  {
		  return Class.forName( name );
	  }
	  catch(ClassNotFoundException ex)
	  {
		// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
		throw new NoClassDefFoundError(ex.getMessage());
	  }
	}

	static Class classLoaderFactoryClass;
}
