package vrts.ob.ci.utils.logging;

import java.io.Serializable;
import java.util.logging.Level;

/**
 * Settings for one log handler, read by VEALogManager to build a file, console or memory handler.
 */
public class HandlerInfo implements Serializable
{
	/**
	 * Type codes. Only FILE_HANDLER and CONSOLE_HANDLER can serve as a memory handler's target.
	 */
	public final static int  FILE_HANDLER      = 1;
	public final static int  CONSOLE_HANDLER   = 2;
	public final static int  MEMORY_HANDLER    = 3;
	
	private int     m_handlerType;
	private String  m_fileName;
	private int     m_size;
	private int     m_numFiles;
	private Level   m_logLevel;
	private int     m_targetHandler;
	
	public HandlerInfo(int handlerType, boolean bLogPreferencesFileNotFound)
	{
		m_handlerType = handlerType;
		// Size is in kilobytes for file handlers, so 25 gives a 25600-byte limit per file. For
		// memory handlers it is a count of records.
		m_size = 25;
		// There is no setter, so file handlers always rotate over 2 files.
		m_numFiles = 2;
	}
	
	/**
	 * @param fileName The fileName to set.
	 */
	public void setFileName(String fileName) {
		m_fileName = fileName;
	}
	
	/**
	 * @param level The level to set.
	 */
	public void setLevel(Level level) {
		m_logLevel = level;
	}
	
	/**
	 * @param size The size to set.
	 */
	public void setSize(int size) {
		m_size = size;
	}
	
	/**
	 * @param targetHandler The target handler to set.
	 */
	public void setTargetHandler(int targetHandler) {
		m_targetHandler = targetHandler;
	}
	
	/**
	 * @return Returns the fileName.
	 */
	public String getFileName() {
		return m_fileName;
	}
	
	/**
	 * @return Returns the level.
	 */
	public Level getLevel() {
		return m_logLevel;
	}
	
	/**
	 * @return Returns the size.
	 */
	public int getSize() {
		return m_size;
	}
	
	/**
	 * @return Returns the handlerType.
	 */
	public int getHandlerType() {
		return m_handlerType;
	}

	/**
	 * @return Returns the numFiles.
	 */
	public int getNumFiles() {
		return m_numFiles;
	}
	
	public int getTargetHandler()
	{
		return m_targetHandler;
	}
}
