package vrts.ob.common.core.classloaders;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * This is a util class that helps to unzip an extension
 * and return byte array so that the class can be created out of it.
 */
public class UnZipper
{
	/**
	 * Entries are read forward only, so a second getBytesForFile call starts searching after the
	 * last entry read.
	 */
	JarInputStream m_zs;
	private Logger m_logger;
	public UnZipper( InputStream is )
	{
	    m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils"); //$NON-NLS-1$
	    if(m_logger==null)
	    {
			System.out.println("logger is null "); //$NON-NLS-1$
	    }
		try
		{
		m_zs = new JarInputStream( is );
		}
		catch(Exception e)
		{
			if(m_logger != null)
				m_logger.log(Level.SEVERE, "Unable to open the extension as a jar", e); //$NON-NLS-1$
			else
				e.printStackTrace();
		}
	}

	/**
	 * A binary name becomes a jar entry path, e.g. a.b.C becomes a/b/C.class. Returns null if no
	 * entry matches or anything throws.
	 */
	public byte[] getBytesForFile( String classname )
	{
		String className = classname.replace( '.', '/' ) + ".class"; //$NON-NLS-1$
		try
		{

			for ( JarEntry je = m_zs.getNextJarEntry(); je != null; je = m_zs.getNextJarEntry() )
			{
				if ( je.getName().equals( className ) )
				{
					m_logger.log(Level.FINE,"Found the class: "+je); //$NON-NLS-1$
					ByteArrayOutputStream bais = new ByteArrayOutputStream( );
					// available() drops to 0 once the end of the current entry is reached, so only
					// that entry's bytes are read.
					while(m_zs.available() != 0)
					{
						int i = m_zs.read();
						if(i != -1)
						  bais.write(i);
					}
					m_logger.log(Level.FINE,"Successfully read: "+bais.size()); //$NON-NLS-1$
					return bais.toByteArray();
				}
			}

		}
		catch ( Exception e )
		{
		}
		return null;
	}
}
