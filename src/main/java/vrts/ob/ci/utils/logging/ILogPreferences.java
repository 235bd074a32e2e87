package vrts.ob.ci.utils.logging;

/**
 * Where and how much a logger writes: one HandlerInfo per kind of handler.
 */
public interface ILogPreferences
{
	public HandlerInfo getFileHandlerInfo();

	public HandlerInfo getConsoleHandlerInfo();

	public HandlerInfo getMemoryHandlerInfo();

	public HandlerInfo getMemoryTargetHandlerInfo();
}
