package vrts.ob.ci.utils;

import java.io.File;
import java.util.logging.Level;

import vrts.ob.ci.utils.logging.HandlerInfo;
import vrts.ob.ci.utils.logging.ILogPreferences;

/**
* This class defines the default properties for the file, console and memory log handlers
* The properties are of two kinds
* User defined - The user can modify these properties by using the setter and getter methods
* Default -- The default values that the above said properties are set to.
*/
public class CILogPreferences implements ILogPreferences
{


	/**
	 * Each info stays null until the matching set or log call enables that handler, so the getters
	 * return null until then.
	 */
	HandlerInfo m_hFileInfo = null;
	HandlerInfo m_hConsoleInfo = null;
	HandlerInfo m_hMemoryInfo = null;
	private static CILogPreferences m_Instance = null;

	// Define different buffer sizes.
	public static final int DEFAULT_FILE_SIZE = 5000;
	/**
	 * Only Level.FINE gets this larger size; every other level gets DEFAULT_FILE_SIZE.
	 */
	public static final int DETAILED_LOG_FILE_SIZE = 50000;
	public static final int MEMORY_BUFFER_SIZE = 25;
	HandlerInfo m_hMemoryTargetHandlerInfo = null;
	/**
	* Constructor for CILogPreferences
	*/
	public CILogPreferences()
	{};

	/**
	* Returns the current instance of CILogPreferences class
	* instance
	*/
	public static CILogPreferences getInstance()
	{
		if (m_Instance == null)
		{
			m_Instance = new CILogPreferences();
		}
		return m_Instance;

	}

	/**
	* Returns the details of the FILE handlers.
	* Returns a structure of type HandlerInfo which contains the following attributes
	* 1. log level  2. Name of the file handler 3. Maximum size of the file
	* in bytes 4. The referred target Handler (useful only in case of memory handler)
	* 5. countFlag
	*/
	public HandlerInfo getFileHandlerInfo()
	{
		return m_hFileInfo;
	}

	/**
	* Returns the details of the CONSOLE handlers.
	* Returns a structure of type HandlerInfo which contains the following attributes
	* 1. log level  2. Name of the file handler 3. Maximum size of the file
	* in bytes 4. The referred target Handler (useful only in case of memory handler)
	* 5. countFlag
	*/
	public HandlerInfo getConsoleHandlerInfo()
	{
		return m_hConsoleInfo;
	}

	/**
	* Returns the details of the Memory handlers.
	* Returns a structure of type HandlerInfo which contains the following attributes
	* 1. log level  2. Name of the file handler 3. Maximum size of the file
	* in bytes 4. The referred target Handler (useful only in case of memory handler)
	* 5. countFlag
	*/

	public HandlerInfo getMemoryHandlerInfo()
	{
		return m_hMemoryInfo;
	}
	/*
	 * Builds the path to keep the newly created File with the given file name
	 * Checks whether the Folder for OB exists or not. If not creates the Folder
	 * for storing the logs.
	 */
	private String setFilePath(String aFileName)
	{
		// Returns null when user.home or file.separator is unset. Otherwise the log folder is
		// created if needed and the full file path is returned.
		String obfolderPath = null;
		String userHomeDir = System.getProperty("user.home");
		String fileSep = System.getProperty("file.separator");

		if ((userHomeDir != null) && (fileSep != null))
		{
			//1. First check for the presence of Folder in the user's Directory to 
			//store the log files which would be hidden. 
			File  newdir = null;         
			File libdir = null;
			File tempdir = null;
			File logdir = null;

			// Any os.name containing "Windows" takes this branch; every other OS takes the
			// Unix-like branch.
			if ((System.getProperty("os.name")).indexOf("Windows") != -1)
				// This is a Windows Platform. Adjust path according to this
			{
				// Folders are created one level at a time, parent first, because mkdir does not
				// create missing parents. A failed mkdir is not reported.
				newdir = new File(userHomeDir,"Application Data");
				if (!newdir.exists())
				{
					//create the Folder    	
					newdir.mkdir();
				}
				libdir = new File(newdir,"VERITAS");
				if (!libdir.exists())
				{
					//create the Folder    	
					libdir.mkdir(); 
				}
				tempdir = new File(libdir,"VRTSBus");
				if (!tempdir.exists())
				{
					tempdir.mkdir();
				}
			    File temp = new File(tempdir, "Temp");
				if (!temp.exists())
				{
				    temp.mkdir();
				}
				logdir = new File(temp,"log");
				if (!logdir.exists())
				{
				    logdir.mkdir();
				}
		
				StringBuffer vrtsobfolderPathBUffer = new StringBuffer();
				vrtsobfolderPathBUffer.append(userHomeDir).append(fileSep);
				vrtsobfolderPathBUffer.append("Application Data").append(fileSep);
				vrtsobfolderPathBUffer.append("VERITAS").append(fileSep);
				vrtsobfolderPathBUffer.append("VRTSBus").append(fileSep);	
				vrtsobfolderPathBUffer.append("Temp").append(fileSep);
				vrtsobfolderPathBUffer.append("log").append(fileSep);
			    vrtsobfolderPathBUffer.append(aFileName);
				obfolderPath = vrtsobfolderPathBUffer.toString(); 
			}
			else 
			{
				// 2. This is a Unix like platform. Adjust path according to this
				tempdir = new File(userHomeDir,".VRTSob");
				if (!tempdir.exists())
				{
					tempdir.mkdir();
				}
				logdir = new File(tempdir,"log");
				if( !logdir.exists())
				{
				    logdir.mkdir();
				}
		    	// Example: home /home/u gives /home/u/.VRTSob/log/DebugLog.txt.
		    	StringBuffer securitypath = new StringBuffer();
				securitypath.append(userHomeDir).append(fileSep);
				securitypath.append(".VRTSob").append(fileSep);
				securitypath.append("log").append(fileSep);
			    securitypath.append(aFileName);
				obfolderPath = securitypath.toString(); 
			}
		}         
		return obfolderPath; 
	}

	/**
	* Deletes the rotated log files "<fileName>.0" and, if the first one
	* existed, "<fileName>.1".
	*/
	public static void deleteFileIfExists(String fileName)
	{
		// ".1" is looked at only when ".0" existed.
		File aTempFile = new File(fileName + ".0");
		if (aTempFile.exists())
		{
			aTempFile.delete();
			aTempFile = new File(fileName + ".1");
			if (aTempFile.exists())
				aTempFile.delete();
		}
	} 

	/**
	* Set logging parameters for one file handler.Need to specify the logging 
	* level and the file name.If the file name is not specified default value 
	* set will be taken. But cannot have multiples handlers of type 
	* FileHandler. Reuse the parameters if another file handler of this type 
	* has to be instantiated.
	*/

	public void setLogParams(int handlerType, Level aLevel, String aFileName)
	{
		// The info is always built as a file handler (type 1), also when it becomes the memory
		// handler's target.
		HandlerInfo fInfo = null;
		String fileName = null;
		 
		// OFF returns before anything is built, leaving every stored handler unchanged.
		if (aLevel == Level.OFF)
		{
			return;  
		}
		else
		{
			// 1: file handler
			fInfo = new HandlerInfo(1, true);
		}
		if (handlerType == 1)
		{
			// Once a file handler exists, its file name replaces any aFileName passed, so a later
			// call cannot move the log file.
			if (m_hFileInfo == null)
			{
				if (aFileName == null)
				{
					fileName = setFilePath("DebugLog.txt");
				}
			}
			else
			{
				aFileName = m_hFileInfo.getFileName();
			}
		}
		if (aFileName != null)
		{
			fileName = aFileName;
		}
		// Remove log files left from an earlier session
		deleteFileIfExists(fileName);

		if (aLevel == Level.FINE)
		{
			fInfo.setSize(DETAILED_LOG_FILE_SIZE);
		}
		else
		{
			fInfo.setSize(DEFAULT_FILE_SIZE); 
		}
		fInfo.setFileName(fileName);
		fInfo.setLevel(aLevel);

		// For any type other than 1 or 3, the info is built and old files are deleted, but nothing
		// is stored.
		if (handlerType == 1) 
		{
			m_hFileInfo = fInfo;  
		}
		else if (handlerType == 3)
		{
			// 3: memory handler, this is its target
			m_hMemoryTargetHandlerInfo = fInfo; 
		} 

	}

	/**
	* Method to enable console logging. To enable console logging client has to specify the logging level.
	*
	*/ 
	public void logToConsole(Level aLevel)
	{
		// Only the first call with a level other than OFF takes effect; later calls keep that
		// first level.
		if (m_hConsoleInfo == null)
		{
			if (aLevel != Level.OFF)
			{
				// 2: console handler
				m_hConsoleInfo = new HandlerInfo(2, true);
				m_hConsoleInfo.setLevel(aLevel); 
			}
		} 	  	
	}

	/**
	* Method to enable memory logging. To enable memory logging client has to specify the logging level.
	*
	*/ 
	public void logToMemory(Level aLevel)
	{
		if (m_hMemoryInfo == null)
		{
			if (aLevel != Level.OFF)
			{
				// 3: memory handler, writing to a file handler (1)
				m_hMemoryInfo = new HandlerInfo(3, true);
				m_hMemoryInfo.setLevel(aLevel);
				m_hMemoryInfo.setSize(MEMORY_BUFFER_SIZE);
				// The target is set up at once as a file handler writing MDebugLog.txt at INFO.
				// This also deletes that file's old .0 and .1 copies.
				m_hMemoryInfo.setTargetHandler(1);
				setMemoryTargetHandlerInfo(1);
			}
		}
	}
	/**
	 * Type 1 makes a file target and type 2 a console target; any other value leaves the target as
	 * it was.
	 */
	private void setMemoryTargetHandlerInfo(int aHandlerType)
	{
		if (aHandlerType == 1)
		{
			String filePath = setFilePath("MDebugLog.txt"); 
			setLogParams(3, Level.INFO, filePath);
		}
		else if (aHandlerType == 2)
		{
			m_hMemoryTargetHandlerInfo = new HandlerInfo(2, true);
			m_hMemoryTargetHandlerInfo.setLevel(Level.INFO);
		}
	}
	public HandlerInfo getMemoryTargetHandlerInfo()
	{
		return m_hMemoryTargetHandlerInfo;
	}




}
