package vrts.ob.common.core.integration;

import java.awt.Frame;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.core.classloaders.AlreadyLoadedException;
import vrts.ob.common.core.classloaders.LocalExtensionClassLoader;
import vrts.ob.common.i18n.I18NUtility;

/**
 * Entries :
 *
 * LN - IData
 * --> Store Locale
 * --------> LocalExtensionClassLoader
 *
 * This would cache the class instance for each client
 * entry in a server instance.. i.e if one client had loaded this
 * extension then no need to reload it for other client until
 * server is refreshed.
 *
 * This is also single transaction cache.
 *
 *
 * VEA uses class loaders to get client extension classes. The extension Id is
 * used to uniquely define an extension. But this is not enough. We need a
 * GUID to define a container in which we need to get the extension classes.
 * We maintain a hashtable per connection for all the class loaders and look-up
 * the one we need by container -> extensionId arrangement.
 *
 */

public final class ClassLoaderStore {
    /**
     * Maps container to extension Id to Locale to LocalExtensionClassLoader. A loader is reused
     * only for the same container, Id and locale.
     */
    private Hashtable m_loaderTable;
    public static final String DEPENDS_ON = "DependsOn";       //tag name in ExtensionInfo //$NON-NLS-1$
    public static final String STRICT_DEPENDS_ON = "StrictDependsOn"; //$NON-NLS-1$
    private String m_entityType;

    //This Hashtable is used during the shutdown process to obtain the
    //id of Extensions that have a strict dependency on Web enabled
    //Extensions being shut down.And send them a Shutdown call.
    private Hashtable m_extShutdown;
    //The following hashtable is the hashtable of System Extension Class Loaders

    private Hashtable m_systemLoaderTable;

    private ClassLoaderStore m_extensionclassloader;
    private ClassLoaderStore m_webextclassloader;
    private ClassLoaderStore m_schemaextclassloader;

    private EntityCache m_entityCache = null;
    private EntityFileManager  m_entityfilemgr = null;

    private Logger m_logger;//logger class
    /**
     * A not so uncommon herustic is followed by our Container classs.
     * ( IContainer -> IService  )
     * This should follow the same design. When an extension is loaded for a
     * <container , extension id> duplet, we store it in this hashtable. next time
     * when this is asked it returns from the hashtable. This is to positively avoid
     * duplicate loading of extensions in various tranports and also can act a single
     * transaction cache for the fetched extensions.
     */
    ClassLoaderStore(String entityType,
					 EntityCache entityCache, EntityFileManager entityfilemgr)
    {
      m_entityType = entityType;
      m_entityCache = entityCache;
      m_extShutdown = new Hashtable();
      // Only client extension stores get the table of system extension loaders. onDisconnect tests
      // it for null.
      if(entityType.equals("Client_Extension")) //$NON-NLS-1$
      {
		m_systemLoaderTable = new Hashtable();
      }
      m_loaderTable = new Hashtable();
      m_entityfilemgr = entityfilemgr;
      m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils"); //$NON-NLS-1$

    }

    /**
     * Returns the Ids recorded for the container by getClassLoader, or null if none has been
     * loaded for it.
     */
    public Vector getShutdownList(IContainer container)
    {
      return (Vector) m_extShutdown.get(container);
    }
    /**
	 * Returns the class loader of the extension in the container, with its
	 * dependencies added as parents.
	 * @param data
	 * @param container
	 * @param frame
	 * @return the class loader, or null if none could be created
	 */
	public LocalExtensionClassLoader getClassLoader( IData data,
			                                         IContainer container,
			                                         boolean isSystemExt,
			                                         Frame frame,
			                                         Locale locale,
			                                         String ErrorDlgTitle)
					 throws StrictDependsNotFound, AlreadyLoadedException
	{

		// Created on the first call for a container, even when no loader results.
		Vector extList = (Vector) m_extShutdown.get(container);
	        if( extList == null)
	        {
			extList = new Vector();
			m_extShutdown.put(container, extList);
	    	}


	    	LocalExtensionClassLoader leClassLoader = null;
	    	data.getProperty( "SymbolicName" ); //$NON-NLS-1$
	    	data.getProperty( "Id" ); //$NON-NLS-1$
	    	data.getParentContainer();
	    	boolean systemExt = false;
	    	if ( EntityUtils.isSystemExtension(data) )
	    	{
	    		systemExt = true;
	    	}

			// retry until the loader is created or the user declines

			boolean tryAgain = true;

	    	// Only a LocalStoreException repeats the attempt. An offline container returns null at
	    	// once, client stores ask the user, and other stores give up with null.
	    	while(tryAgain)
       		{
				try
	      		{
					if(systemExt)
					{
						leClassLoader = getHostSystemClassLoader(data, container, locale);
				    	}
				    	else
				    	{
						leClassLoader = getClassLoaderForEntity(data, container, locale);
				    	}
				    	tryAgain = false;
	   		}
	   		catch (LocalStoreException le)
			{
				// 1073741824 is the state of a stopped database
				if (data.getParentContainer().getState() == 1073741824L || container.getState() == 1073741824L)
				{
					// Do not popup extension file errors when the container is offline
					return null;
				}
				// put up a dialog asking the user if he wants to try again to load the extension
				// or just carry on with the rest of the extensions.
				if ( m_entityType.equals( "Client_Extension" ) ) //$NON-NLS-1$
				{
					String dialogMsg = I18NUtility.getLocalizedString( "ERRMSG.RETRY", locale ); //$NON-NLS-1$
					int dlgResult = showConfirmDialog( frame, le.getLocalizedMessage() + " " + dialogMsg , //$NON-NLS-1$
						I18NUtility.getLocalizedString( "TITLE.ERROR", locale ), //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION,
						JOptionPane.ERROR_MESSAGE );
					// NO or closing the dialog stops retrying.
					tryAgain = ( dlgResult == JOptionPane.YES_OPTION );
				}
				else //otherwise just log a message and move on.
				{
					m_logger.log(Level.INFO, "Caught LocalStoreException in ExtReg" ); //$NON-NLS-1$
					tryAgain = false;
				}
	      		}
	    	}

		if (leClassLoader == null)
		{
			return null;
		}
		// Dependencies are wired only once per loader. Because loaders are cached, later calls
		// return the wired loader as is.
		if(!leClassLoader.m_hierarchyTraversed)
		{
	    		// Plain dependencies are fetched first but wired after the strict ones, so strict
	    		// parents are searched first.
	    		Vector dependsOnList = EntityUtils.getDependantExtensions(data, DEPENDS_ON, m_entityCache, locale, ErrorDlgTitle);

	    		// get strict dependent classes

	    		Vector strictDependsOnList = EntityUtils.getDependantExtensions(data, STRICT_DEPENDS_ON, m_entityCache, locale, ErrorDlgTitle );

	    		if ( strictDependsOnList != null )
	    		{
				Vector dependencies = new Vector();
				for (int i = 0, size = strictDependsOnList.size() ; i < size; i++)
				{
					IData dependency = (IData) strictDependsOnList.elementAt(i);
		    			data.getProperty( "Id" ); //$NON-NLS-1$
		    			//add this class loader to the list.
		    			dependencies.add( dependency );

					// Recursive call, so each dependency gets its own dependencies wired before it
					// is added here.
					LocalExtensionClassLoader dependencyLoader = getClassLoader( dependency, container, isSystemExt, frame, locale, ErrorDlgTitle );
					// A strict dependency that yields no loader fails the whole load with
					// StrictDependsNotFound.
					if (dependencyLoader == null)
					{

						m_logger.log(Level.FINE, "Strict Depends on class loader failed.. terminating loading of extension"); //$NON-NLS-1$

						throw new StrictDependsNotFound();
					}

					// add this class loader to my list of loaders
					leClassLoader.addClassLoader(dependencyLoader);

					if (m_entityType.equals("Client_Extension")) //$NON-NLS-1$
					{
						dependencyLoader.setSystemExtAncestor(isSystemExt);
					}

				}
				// Ids reach the shutdown list only after every strict dependency has loaded. A
				// dependency shared by several extensions is added each time.
				for (int i = 0, size = dependencies.size() ; i < size; i++)
				{
		    				IData dependency = (IData) dependencies.elementAt(i);
		    				extList.add( dependency.getProperty("Id").getValue().toString()); //$NON-NLS-1$
				}

			}
			if ( dependsOnList != null )
			{
				Vector dependencies = new Vector();
				for (int i = 0, size = dependsOnList.size() ; i < size; i++)
				{
					IData dependency = (IData) dependsOnList.elementAt(i);
					data.getProperty( "Id" ); //$NON-NLS-1$
			    		//add this class loader to the list.
					dependencies.add( dependency );
					// Unlike a strict one, a plain dependency with no loader is left out.
					// AlreadyLoadedException from addClassLoader still propagates.
					LocalExtensionClassLoader dependencyLoader = getClassLoader(dependency, container, isSystemExt, frame, locale, ErrorDlgTitle);
					if (dependencyLoader == null)
					{
						continue; // just carry on with the rest of them
					}
					else
					{
						leClassLoader.addClassLoader(dependencyLoader);
						if (m_entityType.equals("Client_Extension")) //$NON-NLS-1$
						{
							dependencyLoader.setSystemExtAncestor(isSystemExt);
						}

					}

				}
				for (int i = 0, size = dependencies.size() ; i < size; i++)
				{
		    				IData dependency = (IData) dependencies.elementAt(i);
		    				extList.add( dependency.getProperty("Id").getValue().toString()); //$NON-NLS-1$
				}

	    		}
			// The extension's own Id goes after the Ids of its dependencies.
			extList.add(data.getProperty("Id").getValue().toString()); //$NON-NLS-1$

			// This has been added to ensure that there is a correct implementation of
			// the routing mechanism. If the extension being loaded is not a system
			// extension AND if the host system extension has not yet been loaded
			// by this container, then the class loader returned by this method will not be the accurate one
			// note that I am not checking the current service type in this if clause. The reason being that
			// as far as I am concerned, the routing hierarchy MUST be the same across different service types
			// for a particular client side extension.
			if (m_entityType.equals("Client_Extension") && !isSystemExt) //$NON-NLS-1$
			{
				// The container's system extension loader is added last, so it is searched after
				// all dependencies. If none is cached yet, nothing is added, and any failure is
				// only logged.
				try
				{
					LocalExtensionClassLoader host = getHostSystemClassLoader(container);
					if(host != null)
					    leClassLoader.addClassLoader( host );
				}
				catch(Throwable t)
				{
						m_logger.log(Level.SEVERE, "Error in adding system Extension loader parent"); //$NON-NLS-1$

				}
			}

			// Set only after all wiring succeeds.
			leClassLoader.m_hierarchyTraversed = true;
		}
		return leClassLoader;
    	}

    private LocalExtensionClassLoader getClassLoaderForEntity(IData entity,
	IContainer container, Locale locale) throws LocalStoreException
    {
      LocalExtensionClassLoader leClassLoader = null;
      entity.getParentContainer();
      // the id of the extension
      String extId = entity.getProperty("Id").getValue().toString(); //$NON-NLS-1$

      Hashtable extensionTable;

      extensionTable =  (Hashtable)m_loaderTable.get(container);
      if(extensionTable == null)
      {
	extensionTable = new Hashtable();
	m_loaderTable.put(container, extensionTable);
      }

      Hashtable localeTable = null;

      localeTable = (Hashtable)extensionTable.get(extId);
      // A new locale table has no loader yet; an existing one is checked for this locale.
      if(localeTable == null)
      {
	localeTable = new Hashtable();
	extensionTable.put(extId, localeTable);
      }

      else
      {
	leClassLoader = (LocalExtensionClassLoader)localeTable.get(locale);
	if(leClassLoader != null)
	  return  leClassLoader;
      }


	URL[] urls = new URL[1];
       	try
       	{
		  //create a URL of the entity

		  URL obUrl = m_entityfilemgr.getEntityFile(entity, locale);
		  // No entity file means no loader. The empty tables created above stay.
		  if(obUrl == null)
		    return null;

		  urls[0] = obUrl;
		  leClassLoader = null;
	      // Client extension class loaders are children of the System class loader,
	      // the others of the loader of this class.

	    		ClassLoader parent = null;
	    		if(m_entityType.equals("Client_Extension")) //$NON-NLS-1$
	    		{
				parent = ClassLoader.getSystemClassLoader();
	    		}
	    		else
	    		{
				parent = getClass().getClassLoader();
	    		}
		  leClassLoader = new LocalExtensionClassLoader(urls, parent);
		  leClassLoader.m_extensionId = extId;
		  // Cached before returning, so a later call with the same container, Id and locale gets
		  // this loader.
		  localeTable.put(locale, leClassLoader);
		  extensionTable.put(extId, localeTable);
		  return leClassLoader;

       	}
       	catch(LocalStoreException lsex)
       	{
			// LocalStoreException is rethrown so getClassLoader can retry. Any other failure is
			// logged and gives null.
			throw lsex;
       	}
	catch(Exception e)
	{
    		m_logger.log(Level.SEVERE, "Error creating the URL: "+ e); //$NON-NLS-1$
    		m_logger.log(Level.WARNING, e.getLocalizedMessage());
		  return null;
	}

    }

    public LocalExtensionClassLoader getHostSystemClassLoader( IContainer container )
    		throws LocalStoreException
    {
      // Null if no system extension loader is cached for the container.
      return  (LocalExtensionClassLoader) m_systemLoaderTable.get(container);
    }

    public LocalExtensionClassLoader getHostSystemClassLoader(IData extensionData,
	IContainer container, Locale locale) throws LocalStoreException
    {

	LocalExtensionClassLoader leClassLoader = null;
      extensionData.getParentContainer();
      // One system loader per container, whatever the extension. The first one loaded is returned
      // for later system extensions too.
      leClassLoader = (LocalExtensionClassLoader)m_systemLoaderTable.get(container);
      if(leClassLoader == null)
      {
		leClassLoader = getClassLoaderForEntity( extensionData, container, locale );
		if(leClassLoader != null)
			m_systemLoaderTable.put(container, leClassLoader);

      }
      return leClassLoader;
    }


    public void onDisconnect(IContainer conn)
    {
		// Null and offline containers keep all their cached loaders. Otherwise the container's
		// system loader and every extension loader under it are dropped and cleaned up.
		if (conn == null)
			return;
		// 1073741824 is the state of a stopped database
		if (conn.getState() == 1073741824L )
		{
			// database is offline.
			m_logger.log(Level.FINE, "Database Offline: No Extension Store Clean up" ); //$NON-NLS-1$

			return;
		}

		// The table is null for stores other than the client extension store.
		if (m_systemLoaderTable != null)
			m_systemLoaderTable.remove(conn);

		// cleanup only clears each loader's parent list. The container's entry in m_extShutdown is
		// kept.
		Hashtable extensionTable = (Hashtable)m_loaderTable.remove(conn);
		if(extensionTable == null)
			return;

		// clean up all the loaders of this connection
		Enumeration enu = extensionTable.keys();
		Object key = null;
		while(enu.hasMoreElements())
		{
			key = enu.nextElement();
			Object value = null;
			value = extensionTable.get(key);
			Hashtable localeTable;
			if(value instanceof Hashtable)
			{
				localeTable = (Hashtable)value;
				Enumeration localeKeys = localeTable.keys();
				while(localeKeys.hasMoreElements())
				{
					value = localeTable.get(localeKeys.nextElement());
					if(value instanceof LocalExtensionClassLoader)
					{
						((LocalExtensionClassLoader)value).cleanup();
					}
				}
			}
		}
    }


    /**
     * Shows the dialog on the event dispatch thread and blocks until it closes. From another
     * thread, a failed invokeAndWait gives CLOSED_OPTION, which callers read as NO.
     */
    private int showConfirmDialog( Frame frame, String msg, String title, int optType, int msgType)
    {
        // Check if the Thread is a Swing event Dispatch Thread.
        int result = 0;
        if ( !SwingUtilities.isEventDispatchThread())
        {
            ConfirmDialogThread cmd = new ConfirmDialogThread( frame, msg, title, optType, msgType );
            try
            {
                SwingUtilities.invokeAndWait( cmd );
                result = cmd.getResult();
            }
            catch(Throwable th)
            {
                m_logger.log(Level.SEVERE, "Error showing confirm dialog: " + th); //$NON-NLS-1$
                result = JOptionPane.CLOSED_OPTION;
            
            }
        }
        else
        {
            result = JOptionPane.showConfirmDialog( frame, msg, title, optType, msgType);
        }
        return result;
    }

    /**
     * Puts up a Confirm Dialog when run on the Swing event dispatch thread
     * and keeps the result.
     */
    private static class ConfirmDialogThread implements Runnable {
        /**
         * Written on the event dispatch thread and read by the caller after invokeAndWait returns,
         * which orders the two.
         */
        int m_result;
        Frame m_frame;
        String m_msg, m_title;
        int m_optionType;
        int m_msgType;
        public ConfirmDialogThread(Frame f, String msg, String title, int optionType, int msgType)
        {
            m_frame = f;
            m_msg = msg;
            m_title = title;
            m_optionType = optionType;
            m_msgType = msgType;
        }
        public void run()
        {
            m_result = JOptionPane.showConfirmDialog( m_frame, m_msg, m_title, m_optionType, m_msgType );
        }
        public int getResult()
        {
            return m_result;
        }
    }


    /**
     * Unlike onDisconnect, this ignores the container state and leaves the system loader table
     * alone. Every value two levels down must be a LocalExtensionClassLoader, or the cast throws.
     */
    public void shutdown(IContainer conn)
    {

      Hashtable extensionTable = (Hashtable)m_loaderTable.remove(conn);
      if(extensionTable == null)
	return;

      // clean up all the loaders of this connection
      Enumeration enu = extensionTable.elements();
      Hashtable localeTable = null;
      while(enu.hasMoreElements())
      {
      	localeTable = (Hashtable)enu.nextElement();
	      final Enumeration loaders = localeTable.elements();
	      while(loaders.hasMoreElements())
	      {
	        m_logger.log(Level.FINE,"Performing class loader cleanup for extension"); //$NON-NLS-1$
		    ((LocalExtensionClassLoader)loaders.nextElement()).cleanup();
	      }
      }
    }

}
