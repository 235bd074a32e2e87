/*
 * Class loader for one extension that searches a list of added loaders, in the order they were
 * added, before its own URLs, for both classes and resources. addClassLoader is the only way to
 * add to that list. It refuses a loader if any of that loader's URLs is already among this
 * loader's own URLs or the URLs recorded from earlier additions and addURL calls.
 * setSystemExtAncestor pushes a flag down through the whole parent chain. cleanup empties the
 * parent list.
 */
package vrts.ob.common.core.classloaders;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.core.integration.ExtensionInfo;

public class LocalExtensionClassLoader extends URLClassLoader
{
	private ExtensionInfo m_extensionInfo;
	private PropertySet m_capabilities;
	/**
	 * Loaders added by addClassLoader, searched in insertion order by findResource and findClass.
	 */
	private ArrayList m_parents;
	public boolean m_hierarchyTraversed = false;
	public String m_extensionId;

	/**
	 * URLs recorded from added parents, each parent's list appended in reverse, and from addURL;
	 * addClassLoader checks new parents against these.
	 */
	private ArrayList m_hierarchyURLs;
	/**
	 * Set once in the static block; any exception there, such as a missing os.name, leaves it
	 * false.
	 */
	private static boolean isWindows = false;
	private boolean m_systemAncestor = false; //flag to indicate if i am ancestor to System Extension(s)
	private Logger m_logger;//logger class
	static
	{
		try
		{
			if ( System.getProperty( "os.name" ).indexOf( "Windows" ) != -1 ) //$NON-NLS-1$ //$NON-NLS-2$
				isWindows = true;
		}
		catch ( Exception e ){
		}
	}
	/**
	 * If the logger lookup returns null, only a console message is printed and m_logger stays
	 * null.
	 */
	public LocalExtensionClassLoader( URL[] urls, ClassLoader parent )
	{
		super( urls, parent );
		m_parents = new ArrayList();
		m_hierarchyURLs = new ArrayList();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils"); //$NON-NLS-1$
		if(m_logger==null)
		{
			System.out.println("logger is null "); //$NON-NLS-1$
		}


	}

	public URL findResource( String name )
	{
		URL resURL = null;

		// Stops at the first parent that returns a non-null URL; an exception from a parent is
		// ignored and the search moves to the next one.
		for ( int i = 0; ( resURL == null && i < m_parents.size() ); i++ )
		{
			LocalExtensionClassLoader child = ( LocalExtensionClassLoader ) m_parents.get( i );
			try
			{
				resURL = child.findResource( name );
			}
			catch ( Exception e )
			{
				//try find this in my URL's
			}
		}

		if ( resURL == null )
			resURL = super.findResource( name );

		if ( !isWindows )
			return resURL;

		// on windows, "file://" in the resource URL is turned into "file:/"
		if ( resURL == null )
			return null;
		String url = resURL.toExternalForm();
		int tmp = url.indexOf( "file://" ); //$NON-NLS-1$
		if ( tmp != -1 )
		{
			String prefix = url.substring( 0, tmp );
			String toFind = "file:/"; //$NON-NLS-1$
			String postfix = url.substring( tmp + toFind.length() + 1 );
			String newUrl = prefix + toFind + postfix;
			try
			{
				return new URL( newUrl );

			}
			catch ( Exception mfue )
			{
				// If the rewritten text is not a valid URL, the unchanged URL is returned.
				return resURL;
			}
		}
		else
			return resURL;
	}

	public void setExtensionInfo( ExtensionInfo info )
	{
		m_extensionInfo = info;
	}

	public void setCapabilities( PropertySet capabilities )
	{
		m_capabilities = capabilities;
	}


	public ExtensionInfo getExtensionInfo() { return m_extensionInfo; }

	public PropertySet getCapabilities() { return m_capabilities; }

	/**
	 * @return Returns the m_systemAncestor.
	 */
	public boolean isSystemExtAncestor()
	{
		return m_systemAncestor;
	}
	/**
	 * Sets the flag on this loader, then recursively and depth first on every loader reachable
	 * through m_parents.
	 */
	public void setSystemExtAncestor(boolean systemAncestor)
	{
	  m_logger.log(Level.FINE,"Setting as System Extnesion Ancestor "+ m_extensionId +" flag");  //$NON-NLS-1$//$NON-NLS-2$

	  m_systemAncestor = systemAncestor;
	  int len = m_parents.size();
	  for(int i = 0; i < len ; i++)
	  {
		Object loader = m_parents.get(i);
		if(loader instanceof LocalExtensionClassLoader)
		{
		  ((LocalExtensionClassLoader)loader).setSystemExtAncestor(systemAncestor);
		}

	  }
	}

	/**
	 * Adds the given URLs to the list, last one first.
	 * @param hierarchyURLs
	 * @param urls
	 */
	private void addURLsToList( List hierarchyURLs, Object[] urls )
	{
		if ( urls == null || hierarchyURLs == null )
			return;
		// Reverse order: urls [a, b, c] are appended as c, b, a.
		for ( int i = urls.length - 1; i >= 0; i-- )
		{
			hierarchyURLs.add( urls[ i ] );
		}
	}

	/**
	 * adds a parent loader for this to search. throws AlreadyLoadedException
	 * if one of its URLs is already in the hierarchy.
	 * @param parent
	 */
	public void addClassLoader( URLClassLoader parent )  throws AlreadyLoadedException
	{
		// A URLClassLoader that is not a LocalExtensionClassLoader fails here with
		// ClassCastException.
		LocalExtensionClassLoader classLoader = ( LocalExtensionClassLoader ) parent;
		/*  checking for duplicates  */
		ArrayList hierarchyURLs = new ArrayList( m_hierarchyURLs );
		addURLsToList( hierarchyURLs, getURLs() );
		URL[] urls = classLoader.getURLs();
		for ( int i = urls.length - 1; i >= 0; i-- )
		{
		  if ( hierarchyURLs.contains( urls[i]) )
			  throw new AlreadyLoadedException();
		}

		// Only the parent's own URLs are recorded, not URLs from the parent's own hierarchy.
		addURLsToList( m_hierarchyURLs, classLoader.getURLs() );
		m_parents.add( classLoader );
	}

    /**
     * Recording the URL means any later parent that contains it is rejected by addClassLoader.
     */
    protected void addURL( URL url )
    {
        m_hierarchyURLs.add( url );
        super.addURL( url );
    }
	/**
	 * Used after the delegating parent from the constructor fails to find the class. Each added
	 * loader's loadClass is then tried in order and the first success is returned. If none
	 * succeeds, this loader's own URLs are searched, and their ClassNotFoundException propagates.
	 */
	protected Class findClass( String name ) throws ClassNotFoundException
	{
		Class c = null;
		for ( int i = 0, size = m_parents.size(); ( i < size && c == null ); i++ )
		{
			ClassLoader loader = ( ClassLoader ) m_parents.get( i );
			try
			{
				c = loader.loadClass( name );
			}
			catch ( ClassNotFoundException cne )
			{

			}
		}
		if ( c == null )
		{
			try
			{
				return super.findClass( name );
			}
			catch ( ClassNotFoundException e )
			{
				throw e;
			}
		}
		else
			return c;
	}

	/**
	 * Only the parent list is cleared; recorded URLs and flags remain.
	 */
	public void cleanup()
	{
		m_parents.clear();
	}
}
