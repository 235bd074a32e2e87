package vrts.ob.gui.core.frame;

/**
 * A context associated with a frame.
 */
public interface IFrameContext
{
	/**
	 * Returns the active context.
	 * @return Object
	 */
	public Object getContext();

	/**
	 * Returns the ID of this context.
	 * @return String
	 */
	public String getID();
}
