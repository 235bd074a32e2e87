/*
 * Builds java.util.logging Loggers from an ILogPreferences and caches them by name. The first
 * two-argument getLogger call for a name attaches a file handler, a console handler and a memory
 * handler, each only when the preferences return its HandlerInfo. It then stores the logger, so
 * later calls for that name return the cached logger and ignore any new preferences. The
 * one-argument getLogger only looks up that cache. The logger's level starts at SEVERE and is
 * lowered to the lowest handler threshold, so records reach every handler that accepts them.
 */
package vrts.ob.ci.utils.logging;

import java.io.IOException;
import java.util.HashMap;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;
import java.util.logging.MemoryHandler;

import vrts.ob.ci.utils.CILogPreferences;

public class VEALogManager  extends LogManager
{
	public final static String VEA_LOGGER   	 = "vrts.ob.ci.utils";
	
	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static  VEALogManager instance  = null;
	
	/**
	 * Maps each logger name to the Logger configured for it.
	 */
	private HashMap m_loggers ;
	
	public static VEALogManager getInstance()
	{
		if(instance == null)
		{
			instance = new VEALogManager();
		}
		return instance;
	}
	
	private VEALogManager()
	{
		m_loggers = new HashMap();
	}
	
	/**
	 * Returns only loggers already built by the two-argument overload, and null for any other
	 * name.
	 */
	public Logger getLogger(String loggerName)
	{
		Logger log = null;
		log = (Logger) m_loggers.get(loggerName);
		if(log == null)
		{
			System.out.println("A Logger with this name not created as yet..");
		}
		return log;
	}
	
	/**
	 * Example: a file handler at FINE (500) and a console handler at INFO (800). The level starts
	 * at SEVERE (1000), drops to 500 for the file handler, and stays 500 because 800 is not lower.
	 */
	public Logger getLogger(String loggerName , ILogPreferences preferences)
	{
		Logger log = null;
		log = (Logger) m_loggers.get(loggerName);
		if(log != null)
		{
			return log;
		}
		
		log = Logger.getLogger(loggerName);
		// Stops records from also reaching the parent loggers' handlers, so only the handlers
		// added below write them.
		log.setUseParentHandlers(false);
		log.setLevel(Level.SEVERE);
		
		// set the file handler
		FileHandler fileHandler = (FileHandler) getFileHandler(preferences,false);
		if(fileHandler != null)
		{
			log.addHandler(fileHandler);
			if(fileHandler.getLevel().intValue() < log.getLevel().intValue())
			{
				log.setLevel(fileHandler.getLevel());
			}
		}
		
		ConsoleHandler conHandler = (ConsoleHandler) getConsoleHandler(preferences,false);
		if(conHandler != null)
		{
			log.addHandler(conHandler);
			if(conHandler.getLevel().intValue() < log.getLevel().intValue())
			{
				log.setLevel(conHandler.getLevel());
			}
		}


		
		MemoryHandler memHandler = (MemoryHandler) getMemoryHandler(preferences);
		if(memHandler != null)
		{
			log.addHandler(memHandler);
			// A memory handler is compared by its push level, the level at which it flushes its
			// buffer to its target.
			if(memHandler.getPushLevel().intValue() < log.getLevel().intValue())
			{
				log.setLevel(memHandler.getPushLevel());
			}
		}
		// Cached only after all handlers are attached, so a repeat request gets the fully
		// configured logger.
		m_loggers.put(loggerName, log);
		return log;
	}
	
	private Handler getFileHandler(ILogPreferences preferences, boolean bLogPreferencesFileNotFound)
	{
		HandlerInfo handlerInfo = preferences.getFileHandlerInfo();
		if(handlerInfo == null)
			return null;
		
		FileHandler fileHandler = null;
		Level       level       = handlerInfo.getLevel();
		// The size in HandlerInfo is in kilobytes, so the default 25 becomes 25600 bytes per file,
		// rotated across numFiles files and appended to.
		int         size        = handlerInfo.getSize() * 1024;
		try {
			fileHandler = new FileHandler(handlerInfo.getFileName(), 
			                               size, 
			                               handlerInfo.getNumFiles(), 
			                               true);
			fileHandler.setLevel(level);
			fileHandler.setFormatter(new VEAFormatter());

		} catch (IOException e) {
			System.out.println("Unable to create a file handler ");
			e.printStackTrace();
		}
		// Null when the file cannot be opened, and getLogger then skips the file handler.
		return fileHandler;
	}
	
	private Handler getConsoleHandler(ILogPreferences preferences, boolean bLogPreferencesFileNotFound)
	{
		HandlerInfo handlerInfo = 
			          preferences.getConsoleHandlerInfo();
		
		if(handlerInfo == null)
			return null;
		
		Level level = handlerInfo.getLevel();
		ConsoleHandler conHandler = null;
		conHandler = new ConsoleHandler();
		conHandler.setLevel(level);
		
		conHandler.setFormatter(new VEAConsoleFormatter());
		
		return conHandler;
	}

	
	/**
	 * Wraps a file or console target in a MemoryHandler. Here the HandlerInfo size is used as a
	 * record count, with no kilobyte scaling. Returns null when either HandlerInfo is missing or
	 * the target cannot be created.
	 */
	private Handler getMemoryHandler(ILogPreferences preferences)
	{
		Handler handler =null;
		HandlerInfo handlerInfo = 
			          preferences.getMemoryHandlerInfo();
		
		if(handlerInfo == null)
			return null;
		
		Level pushLevel = handlerInfo.getLevel();

		// Get the target handler
		// depending on the target handler
		Handler targetHandler = null;
		HandlerInfo targetHandlerInfo =
			preferences.getMemoryTargetHandlerInfo();		
		
		if(targetHandlerInfo == null)
		{
			System.out.println("No target handler available for the memory handler");
			return null;
		}
		
		try 
		{
			targetHandler = getMemoryTargetHandler(targetHandlerInfo);
			handler     = new MemoryHandler(targetHandler,
			                                handlerInfo.getSize(),
								            pushLevel);
		} catch (IOException e) {
			System.out.println("Cannot obtain target handler");
			e.printStackTrace();
		}
		
		return handler;
	}
	
	private Handler getMemoryTargetHandler(HandlerInfo targetHandlerInfo)
	throws IOException
	{
		Handler targetHandler = null;
			// Only FILE_HANDLER and CONSOLE_HANDLER types give a target; any other type prints a
			// notice and yields null.
			if(targetHandlerInfo.getHandlerType() ==  HandlerInfo.FILE_HANDLER)
			{
				int size  = targetHandlerInfo.getSize() * 1024;
				
				targetHandler = new FileHandler(targetHandlerInfo.getFileName(), 
						                        size, 
						                          targetHandlerInfo.getNumFiles(), 
						                          true);
				targetHandler.setFormatter(new VEAFormatter());
			}
			 else if(targetHandlerInfo.getHandlerType() == HandlerInfo.CONSOLE_HANDLER) 
			{
				targetHandler = new ConsoleHandler();
				targetHandler.setLevel(targetHandlerInfo.getLevel());
				
				targetHandler.setFormatter(new VEAConsoleFormatter());
			}
			else
			{
				System.out.println("No target handler available for the memory handler");
				return null;
			}
		return targetHandler;
	}
	
	/**
	 * Demo: with these preferences, the FINER statement appears only if some handler threshold
	 * allows FINER.
	 */
	public static void main(String args[]) throws Exception
	{
		Logger log = getInstance().getLogger("vrts.ob.web.gui", CILogPreferences.getInstance());
		log.log(Level.parse("FINER"),"Fine log statement");
		log.log(Level.parse("INFO"),"info log statement");
		Integer i = new Integer(1);
		log.log(Level.parse("INFO"),"info log statement with param = ",i);
		log.log(Level.parse("WARNING"),"WARNING log statement");
		log.log(Level.parse("WARNING"),"WARNING log statement with param = ",i);
		log.log(Level.parse("SEVERE"),"SEVERE log statement");
		log.log(Level.parse("SEVERE"),"SEVERE log statement with param = ",i);
		
	}
}
