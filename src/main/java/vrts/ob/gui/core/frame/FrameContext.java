package vrts.ob.gui.core.frame;

import java.util.Vector;

import vrts.ob.ci.dom.IData;

/**
 * Model to hold the various contexts associated with a frame
 */
public class FrameContext implements IFrameContext
{
	private java.util.Vector m_contextList = null;
	private Object m_lastExtraParam = null;
	private String m_id = null;

	public static final String INITIAL_CONTEXT = "InitialContext";
	public static final String SELECTION_CONTEXT = "SelectionContext";
	public static final String CURRENT_CONTEXT = "CurrentContext";

	/**
	 * Constructs the FrameContext with the given ID
	 * @param _frameID String The ID of this context
	 */
	public FrameContext(String _frameID)
		{
			m_id = _frameID;
			m_contextList = new java.util.Vector();
		}

	/**
	 * Returns the context as a Vector of IData
	 * @return Object
	 */
	public Object getContext()
		{
			if (m_contextList == null)
				m_contextList = new java.util.Vector();

			// Returns the live list, not a copy, so callers see later setContext and clearContext
			// changes.
			return m_contextList;
		}

	/**
	 * Sets the context to be the supplied IData
	 * @param val IData
	 */
	public void setContext(Object extraParam, IData val)
		{
			// Replaces, never appends. A null val leaves the context empty but still records
			// extraParam.
			m_contextList.removeAllElements();
			if (val != null)
				m_contextList.addElement(val);

			m_lastExtraParam = extraParam;
		}

	/**
	 * Sets the context to be the supplied Vector of IData objects
	 * @param val Vector
	 */
	public void setContext(Object extraParam, Vector val)
		{
			m_contextList.removeAllElements();
			if (val != null)
				m_contextList.addAll(val);

			m_lastExtraParam = extraParam;
		}

	/**
	 * Clears out the context of this object.
	 */
	public void clearContext()
		{
			m_contextList.removeAllElements();
			m_lastExtraParam = null;
		}

	/**
	 * Returns the ID of this context.
	 * @return String
	 */
	public String getID()
		{
			return m_id;
		}

}
