package vrts.ob.common.core.classloaders;

/**
 * Class loader that reads the bytes of a class from a jar stream
 * when the system class loader cannot find it.
 */
public class ByteStreamClassLoader extends ClassLoader
{


	/**
	 * Classes are looked up in this order: already defined here, then the system class loader,
	 * then the jar stream. Names under java. never reach the stream.
	 */
	public synchronized Class loadClass( String name, boolean resolve ) throws ClassNotFoundException
	{
		Class c = null;

		if ( ( c = findLoadedClass( name ) ) != null )
			return c;

		try
		{
			return super.findSystemClass( name );
		}
		catch ( ClassNotFoundException cne )
		{
			//try later
		}

		// we look for only OB classes from here.
		if ( name.startsWith( "java." ) ) //$NON-NLS-1$
			throw new ClassNotFoundException();

		UnZipper zer = new UnZipper( null );
		byte[] classBytes = zer.getBytesForFile( name );
		// getBytesForFile returns null on any failure, so that also ends as
		// ClassNotFoundException.
		if ( classBytes == null )
			throw new ClassNotFoundException();

		c = defineClass( name, classBytes, 0, classBytes.length );
		if ( c == null )
			throw new ClassFormatError();
		if ( resolve )
			resolveClass( c );

		return c;
	}

}
