/*
 * Builds DOM input and output streams by type code. The code is mapped to a class name through
 * DOMObjectFactory, with the compat30 class names as the fallback, and that class is instantiated
 * by reflection around the given stream. The setters change only the codes used for streams
 * created afterwards.
 */
package vrts.ob.ci.io;

import java.io.InputStream;
import java.io.OutputStream;

import vrts.ob.ci.dom.DOMObjectFactory;

/**
 * Creates the DOM streams of the current default type. The type is looked up in
 * DOMObjectFactory; the compat30 streams (1050/1051) are the default from the start.
 */
public class DOMStreamFactory
{
	private static final String DEFAULT_INPUT = "vrts.ob.ci.compat30.io.ISISDOMInputStream";
	private static final String DEFAULT_OUTPUT = "vrts.ob.ci.compat30.io.ISISDOMOutputStream";

	private static int m_inputType = 1050;
	private static int m_outputType = 1051;

	public static synchronized void setDefaultDOMInputStreamType(int type)
	{
		m_inputType = type;
	}

	public static synchronized void setDefaultDOMOutputStreamType(int type)
	{
		m_outputType = type;
	}

	public static DOMInputStream getDefaultDOMInputStream(InputStream in)
	{
		return (DOMInputStream)create(m_inputType, DEFAULT_INPUT, InputStream.class, in);
	}

	public static DOMOutputStream getDefaultDOMOutputStream(OutputStream out)
	{
		return (DOMOutputStream)create(m_outputType, DEFAULT_OUTPUT, OutputStream.class, out);
	}

	/**
	 * The class needs a public constructor taking exactly param; any lookup, access or constructor
	 * failure becomes an IllegalStateException naming the type code.
	 */
	private static Object create(int type, String defaultName, Class param, Object stream)
	{
		String name = DOMObjectFactory.getClassNameForType(type);
		// An unmapped code falls back to the fixed compat30 class, even after a setter has picked
		// another code.
		if (name == null)
			name = defaultName;
		try
		{
			return Class.forName(name).getConstructor(new Class[] { param }).newInstance(new Object[] { stream });
		}
		catch (Exception e)
		{
			throw new IllegalStateException("DOM stream type " + type + " is not available: " + e);
		}
	}
}
