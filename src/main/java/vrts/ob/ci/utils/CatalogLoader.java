/*
 * Finds an extension's message-catalog object among the container's VRTS_Extension objects and
 * turns it into an IntegerBasedResourceBundle, keeping the catalog file in a local cache.
 * downloadResourceBundle picks the catalog by ID, platform, skin and locale through
 * getCatalogObject, falling back to a Locale 1033 catalog. getMessageCatalogInputStream then
 * supplies the bytes. Cached files live in a per-user msgCatalogs folder, named from ID, skin,
 * platform and locale plus a "$"-separated version. A missing file is downloaded through the
 * container's file stream, older versions are deleted, and the stream is opened on a ".temp.txt"
 * copy.
 */
package vrts.ob.ci.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * Catalog loader utility
 */

public class CatalogLoader
{

	/**
	 * Created lazily by getInstance; the constructor is private, so this is the only instance
	 * handed out.
	 */
	private static CatalogLoader SINGLE_INSTANCE;

	/**
	 * Splits a cache file name into its base and its version, as in "Ext_Java_2_1033$4.1.txt"; the
	 * file filter and getLocalFileVersion both rely on it.
	 */
	private static final String VERSION_SEPERATOR = "$";
	/**
	 * Used when the catalog has no Version property, or when a cached file name carries no
	 * separator.
	 */
	private static final String DEFAULT_VERSION = "0.0";
	/**
	 * Reported when no cached file exists; as a token it is not a number and sorts below digits,
	 * so the server version wins the comparison.
	 */
	private static final String NO_VERSION = "-";

	private static Logger m_logger;

	/**
	 * Runs once at class load, so every method can log through m_logger, configured from the
	 * shared CILogPreferences instance.
	 */
	static 
	{
		CILogPreferences preferences = CILogPreferences.getInstance();
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", preferences);
	}

	/** 
	 * This private constructor prevents outsiders from creating an instance
	 * of this class.
	 */
	private CatalogLoader()
	{
	}


	/**
	* This method will return the instance of this singleton class
	*/
	public static CatalogLoader getInstance()
	{

		if (SINGLE_INSTANCE == null)
		{
			SINGLE_INSTANCE = new CatalogLoader();
		}
		return SINGLE_INSTANCE;
	}

	/**
	 * Returns null when any of container, locale, extension name or skin is null, or when any step
	 * below throws.
	 */
	public ResourceBundle downloadResourceBundle(IContainer container,
			String targetExtName,
			Locale aLocale,
			String aSkin,
			int aPlatform)
	{

		if (container == null || aLocale == null || targetExtName == null || aSkin == null)
		{
			return null;
		}
		IntegerBasedResourceBundle iResourceBundle = null; 
		IData catalogData;     
		InputStream inputStream = null;

		try
		{
			// A failure in any of these steps, including a thrown Error, lands in the Throwable
			// catch below, which logs a warning and leaves the result null.
			catalogData = getCatalogObject(container, targetExtName, aLocale, aSkin, aPlatform);

			//if somehow we have found the catalog object, go ahead and get the
			//message catalog.
			inputStream = getMessageCatalogInputStream(catalogData, container);

			iResourceBundle = new IntegerBasedResourceBundle(inputStream);

		}
		catch(Throwable e)
		{
			if (m_logger.isLoggable(Level.WARNING))
			{
				m_logger.log(Level.WARNING, "Problem while downloading resource bundle: ", e);
			}
		} 
		return iResourceBundle;
	}


	/**
	 * This method returns catalog object depending on the target extension
	 * name, locale ID, skin platform etc. If the catalog object of requested
	 * locale is not found, the default locale (i.e. English US) is returned.
	 */    

	private IData getCatalogObject(IContainer container, String targetExtName, Locale aLocale, String aSkin, int aPlatform)
	{

		Vector catalogObjs;

		IData data = null;
		IData defaultCatalog = null;
		int index;
		boolean isDefaultScenario = true;


		try
		{
			// Objects of type VRTS_Extension are the candidate catalogs; a retrieval error or an
			// empty result gives null.
			catalogObjs = container.getObjects("VRTS_Extension");

		}
		catch (XError e)
		{
			if (m_logger.isLoggable(Level.WARNING))
			{
				m_logger.log(Level.WARNING,"Failed to get objects of extension type.", e);
			}
			return null;
		}

		if (catalogObjs == null || catalogObjs.size() == 0)
		{
			if (m_logger.isLoggable(Level.WARNING))
			{
				m_logger.log(Level.WARNING, "Failed to get objects of extension type.");
			}
			return null;
		}

		// A catalog must match ID (ignoring case), platform and skin before its locale is tested;
		// the first one that also matches the locale ends the loop with data holding it.
		for (index = 0; index < catalogObjs.size(); index++)
		{
			data = (IData) catalogObjs.elementAt(index);

			//Match the catalog's ID, platform and skin.
			if ((data != null)      &&
					(data.getProperty("Id").getValue().toString().equalsIgnoreCase(targetExtName))  
					&&
					(isRightPlatform(data, aPlatform))       &&
					(isRightSkin(data, aSkin)))
			{
				if (isRightLocale(data, aLocale))
				{
					isDefaultScenario = false;
					if (m_logger.isLoggable(Level.FINE))
					{
						m_logger.log(Level.FINE,"Found catalog for right skin and right locale.");
					}
					break;

				}
				else
				{
					isDefaultScenario = true;
					// A catalog right in all but locale is kept as the fallback when its Locale is
					// 1033, the value isRightLocale also falls back to; with several such catalogs
					// the last one wins.
					if (((Uint32) (data.getProperty("Locale").getValue())).intValue() == 1033)
					{
						//Found default catalog object, save it.
						defaultCatalog = data;
					}
				}

			} 
		}

		// The index equals the size only when the loop ran out without a break, that is, with no
		// full match. The saved fallback is then returned, which is null if no Locale 1033 catalog
		// matched the other three fields.
		if (index == catalogObjs.size())
		{

			if (m_logger.isLoggable(Level.WARNING))
			{
				m_logger.log(Level.WARNING, 
						  new StringBuffer().append("Catalog for ID: ").append(targetExtName).append(" not found").toString());
			}

			if (isDefaultScenario) 
			{
				if (m_logger.isLoggable(Level.FINE))
				{
					m_logger.log(Level.FINE, "Returning the default catalog object.");
				}
				return defaultCatalog;
			}
			else
			{
				if (m_logger.isLoggable(Level.FINE))
				{
					m_logger.log(Level.FINE, "Catalog object is not found.");
				}
				return null;
			}
		}
		else
		{
			// After the break, data still holds the fully matching catalog.
			return data;
		}
	}



	/**
	 * This method checks whether we got the catalog object for right platform
	 * or not. 
	 */
	private boolean isRightPlatform(IData dataObj, int aPlatform)
	{
		// Compares the Platform property, read as a Uint32, with aPlatform by value.
		if (((Uint32)(dataObj.getProperty("Platform").getValue())).intValue() == (aPlatform))
			return true;
		else
			return false;

	}



	/**
	 * This method checks whether we got the catalog object for right skin
	 */
	private boolean isRightSkin(IData dataObj, String targetSkin)
	{

		// Skin names match without regard to case, like the ID in getCatalogObject.
		if (dataObj.getProperty("Skin").getValue().toString().equalsIgnoreCase(targetSkin))
			return true;
		else
			return false;

	}

	/**
	 * This method checks whether we got the catalog object for right locale
	 */
	private boolean isRightLocale(IData dataObj, Locale targetLocale)
	{   
		String targetLocaleStr = null;
		// The catalog's Locale is compared as text with an ID string taken from LOCALE_IDS.
		String localeString = dataObj.getProperty("Locale").getValue().toString();
		String aLocaleStr = targetLocale.toString();
        String language = targetLocale.getLanguage();
        int length = LOCALE_IDS.length;
		// A row matching the full locale string (e.g. "fr_CA") decides; without one, the first row
		// matching only its language ("fr") does.
		for (int index = 0; index < length; index++)
		{

			// For fr_CA the earlier "fr" row first sets "1036" by language; the "fr_CA" row then
			// matches in full, sets "3084" and stops. For fr_FR no row matches in full, so "1036"
			// stays. A variant such as en_US_POSIX takes "9" from the "en" row.
			if (aLocaleStr.equals(LOCALE_IDS[index][0]))
			{
				targetLocaleStr = LOCALE_IDS[index][1];
				break;
			}
            else
                if (targetLocaleStr == null && language != null && language.equals(LOCALE_IDS[index][0]))
                {
                    targetLocaleStr = LOCALE_IDS[index][1];
                }
		}

		if (targetLocaleStr == null) 
		{    
			// A locale with no row, full or by language, is treated as "1033", the ID the table
			// gives en_US.
			targetLocaleStr = "1033";
		}


		//compare strings
		if (targetLocaleStr.equals(localeString))
			return true;
		else
			return false;

	}

	private InputStream getMessageCatalogInputStream(IData resBundleCatalog, IContainer container)
	{
		InputStream inputStream;

		byte buffer[] = new byte[1024];
		int bytesRead = 0;
		// ImageFile holds the name passed to container.getFileStream for the download; without the
		// property nothing can be fetched and null is returned.
		Property p1 = resBundleCatalog.getProperty("ImageFile");
		UnicodeString unicodeString = null;
		if (p1 == null)
		{
			if (m_logger.isLoggable(Level.WARNING))
			{
				m_logger.log(Level.WARNING, "Image file property for message catalog not found.");
			}
			return null;
		}
		unicodeString = (UnicodeString) (p1.getValue());
		if (unicodeString == null)
		{
			if (m_logger.isLoggable(Level.WARNING))
			{
				m_logger.log(Level.WARNING, "Image file property empty.");
			}
		}
		//get name of file.
		String fileName = generateFileName(resBundleCatalog, false);
		// Downloads go first to this fixed name in the catalog directory and reach the versioned
		// name only through the rename below, so an interrupted download is not taken as a cached
		// catalog.
		String temp = "temp.txt";
		File file = null;
		File tempFile = null;
		FileOutputStream fileOutputStream = null;
		InputStream inStream = null;

		try
		{
			//copy the catalog file
			File catalogDir = new File(getcatalogDirName());
			tempFile = new File(catalogDir, temp);
			File target = new File(catalogDir, fileName);
			// Rejects a generated name that resolves outside the catalog directory, for example an
			// ID containing "../". An IOException from resolving the paths is caught below and
			// also gives null.
			if (!isInsideDirectory(catalogDir, target))
			{
				if (m_logger.isLoggable(Level.WARNING))
				{
					m_logger.log(Level.WARNING, 
							  new StringBuffer().append("Message catalog file name not within catalog directory: ").append(fileName).toString());
				}
				return null;
			}
			file = target;
			boolean stopLoop = false;
			// The name carries the newer of the local and server versions, so a newer server
			// version yields a name not yet on disk and forces a download. A file already under
			// that name is reused without contacting the server.
			if (!file.exists())
			{
				if (m_logger.isLoggable(Level.WARNING))
				{
					m_logger.log(Level.WARNING, "Message catalog not found in cache... downloading from the server");
				}
				//Download the file from the server and store to keep using it
				inStream = container.getFileStream(unicodeString); 
				fileOutputStream = new FileOutputStream(tempFile);  
				while(!stopLoop)
				{
					bytesRead = inStream.read(buffer, 0, 1024);
					if (bytesRead != -1)
					{
						fileOutputStream.write(buffer, 0, bytesRead);
						bytesRead = bytesRead + 1024;

					}
					else
						stopLoop = true;
				}
				//Close the streams created
				inStream.close();
				// Both streams are closed before the rename so the file is no longer held open
				// when it is moved.
				fileOutputStream.close();
				if (m_logger.isLoggable(Level.INFO))
				{
					m_logger.log(Level.INFO, 
							  new StringBuffer().append("Download successful, renaming file to: ").append(fileName).toString());
				}
				tempFile.renameTo(file);
			}
			else
			{
				if (m_logger.isLoggable(Level.INFO))
				{
					m_logger.log(Level.INFO, "Extension file found in cache, re-using");
				}
			}
		}
		catch (Throwable e)
		{
			if (m_logger.isLoggable(Level.SEVERE))
			{
				m_logger.log(Level.SEVERE, "Error creating the file: ", e);
				m_logger.log(Level.SEVERE, "Returning Direct input stream"); 
			}
			// After a failure this closes whatever was opened and deletes the versioned file, then
			// returns null whether or not the cleanup itself throws.
			try
			{
				if (inStream != null)
					inStream.close();
				if (fileOutputStream != null)
					fileOutputStream.close();
				if (file != null)
					file.delete();
			}
			catch (Exception e2)
			{
				return null;
			}
			return null;
		}
		finally
		{
			// Runs on every path; after a successful rename temp.txt no longer exists, so this
			// only removes a partial download.
			tempFile.delete();
		}
		
		// First removes every other cached file with the same base name, including a stale
		// ".temp.txt" copy. The stream is then opened on a fresh ".temp.txt" copy rather than on
		// the cached file.
		try
		{
			//Clean up older version..
			cleanupOlderFiles(file, resBundleCatalog);
			
			// If copyFile returns null the FileInputStream constructor throws, and the catch below
			// logs it and returns null.
			file = copyFile(file);
			inputStream = new FileInputStream(file); 
			return inputStream;
		}
		catch (Exception e)
		{
			if (m_logger.isLoggable(Level.SEVERE))
			{
				m_logger.log(Level.SEVERE, "Error creating the InputStream: ", e);
			}
			return null;
		}	
	}

	private static boolean isInsideDirectory(File dir, File file) throws IOException
	{
		// Canonical paths resolve "..", "." and symbolic links before the prefix test. The added
		// separator stops a sibling such as "/home/u/msgCatalogs2" from passing as inside
		// "/home/u/msgCatalogs".
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator))
		{
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	private  String generateFileName(IData catalog, boolean removeVersion)
	{
		// With ID "Ext", skin "Java", platform 2, locale 1033 and version 4.1 the name is
		// "Ext_Java_2_1033$4.1.txt". With removeVersion true it is just "Ext_Java_2_1033", the
		// prefix the file filter matches.
		String dataID = catalog.getProperty("Id").getValue().toString();
		String dataSkin = catalog.getProperty("Skin").getValue().toString();
		String dataPlatform = catalog.getProperty("Platform").getValue().toString();
		String dataLocale = catalog.getProperty("Locale").getValue().toString();

		if ( !removeVersion )
			return
				new StringBuffer().append(dataID).append("_").
				append(dataSkin).append("_").
				append(dataPlatform).append("_").
				append(dataLocale).append(VERSION_SEPERATOR).
				append(getLogicallyCorrectVersion(catalog)).
				append(".txt").toString();
		else
			return
				new StringBuffer().append(dataID).
				append("_").append(dataSkin).
				append("_").append(dataPlatform).
				append("_").append(dataLocale).
				toString();
	}

	/**
	 * Picks the version to put in the cache file name: the newer of the server's Version property
	 * and the version in the cached file's name, compared dot-separated token by token.
	 */
	private  String getLogicallyCorrectVersion(IData catalog)
	{
		String serverVersion;
		String localVersion;
		String seperators = ".";
		StringTokenizer stoServer;
		StringTokenizer stoLocal;
		String strServer = null;
		String strLocal = null;
		int iServer = 0;
		int iLocal = 0;
		boolean isNumberServer = true;
		boolean isNumberLocal = true;

		Property property = null;

		property = catalog.getProperty("Version");
		serverVersion = (property == null) ? DEFAULT_VERSION : property.getValue().toString();

		localVersion = getLocalFileVersion(catalog);

		stoLocal = new StringTokenizer(localVersion, seperators, false);

		stoServer = new StringTokenizer(serverVersion, seperators, false);

		// Numeric tokens compare as integers, so local "4.2" against server "4.10" gives the
		// server version at the second token; equal pairs move on to the next.
		while ( stoLocal.hasMoreTokens() && stoServer.hasMoreTokens() )	
		{

			isNumberServer = true;
			isNumberLocal = true;
			try
			{
				strLocal = stoLocal.nextToken();
				iLocal = Integer.parseInt(strLocal);
			}
			catch (java.lang.NumberFormatException nfe)
			{
				isNumberLocal = false;
			}

			try
			{
				strServer = stoServer.nextToken();
				iServer = Integer.parseInt(strServer);
			}
			catch (java.lang.NumberFormatException nfe)
			{
				isNumberServer = false;
			}


			if (isNumberServer && isNumberLocal)
			{
				if ( iLocal > iServer )
					return localVersion;

				if ( iLocal < iServer )
					return serverVersion;
			}
			else
			{
				// When either token is not a number the pair decides at once by string order, ties
				// going to the server; with no cached file the local "-" sorts below "4", so the
				// server version is used.
				int i = strLocal.compareTo(strServer);

				if ( i > 0 )
					return localVersion;
				else 
					return serverVersion;
			} 
		}

		// All common tokens were equal: equal lengths keep the local version, otherwise the longer
		// one wins, so local "4.1.1" beats server "4.1".
		if ( !stoLocal.hasMoreTokens() && !stoServer.hasMoreTokens() )
			return localVersion;
		else
		{
			if ( stoLocal.hasMoreTokens() )
				return localVersion;
			else
				return serverVersion;
		}
	}

	private  String getLocalFileVersion(IData catalog)
	{
		String filterStr = generateFileName(catalog, true);
		CatalogFileFilter filter = new CatalogFileFilter(filterStr);
		// Lists cached files that share the base name; File.list returns them in no set order, and
		// the first entry is the one read.
		String fileList[] = new File(getcatalogDirName()).list(filter);


		if ( fileList.length == 0 )
			return NO_VERSION;

		String fileName = fileList[0];

		int start = fileName.indexOf(VERSION_SEPERATOR);

		if ( start == -1 )
			return DEFAULT_VERSION;

		// The version sits between "$" and the extension; ".temp.txt" is checked first so
		// "Ext_Java_2_1033$4.1.temp.txt" yields "4.1" rather than "4.1.temp".
		int end = fileName.indexOf(".temp.txt");
		if ( end == -1 )
			end = fileName.indexOf(".txt");
		return fileName.substring(start+1, end);
	}


	/**
	 * Creates, one level at a time, user.home/Application Data/VERITAS/VRTSBus/Temp/msgCatalogs on
	 * Windows or user.home/.VRTSob/msgCatalogs elsewhere, the same parents CILogPreferences uses
	 * for logs. Any Throwable is swallowed and null is returned.
	 */
	private  String getcatalogDirName()
	{
		File dirForCatalogs = null;
		String catalogDir = null;
		try	
		{
			String userHome = System.getProperty("user.home");

			if (System.getProperty("os.name").indexOf("Windows") != -1)
			{	

				dirForCatalogs = new File( userHome, "Application Data");
				if (!dirForCatalogs.exists())
				{
					dirForCatalogs.mkdir();
				}
				dirForCatalogs = new File(dirForCatalogs, "VERITAS");
				if (!dirForCatalogs.exists())
				{
					dirForCatalogs.mkdir();
				}

				dirForCatalogs = new File(dirForCatalogs, "VRTSBus");
				if (!dirForCatalogs.exists())
				{
					dirForCatalogs.mkdir();
				}
			    dirForCatalogs = new File(dirForCatalogs, "Temp");
				if (!dirForCatalogs.exists())
				{
				    dirForCatalogs.mkdir();	
				}
				dirForCatalogs = new File(dirForCatalogs, "msgCatalogs");
				if (!dirForCatalogs.exists())
				{
					dirForCatalogs.mkdir();
				}
				catalogDir = dirForCatalogs.getAbsolutePath();
			}
			else
			{					
				dirForCatalogs = new File(userHome, ".VRTSob");	
				if (!dirForCatalogs.exists())
				{
					dirForCatalogs.mkdir();
				}

				dirForCatalogs = new File(dirForCatalogs, "msgCatalogs");
				if (!dirForCatalogs.exists())
				{
					dirForCatalogs.mkdir();
				}
				catalogDir = dirForCatalogs.getAbsolutePath();
			}
		}
		catch (Throwable exp)
		{
		}

		return catalogDir;
	}

	private  File copyFile (File originalFile)
	{
		// A name already containing ".temp.txt" is itself a copy and is returned as is.
		if (originalFile.getName().indexOf(".temp.txt") > 0)
		{
			//Already a temp file created, go ahead and reuse it.
			return originalFile;
		}
		int index = originalFile.getName().indexOf(".txt");
		String actualName = originalFile.getName().substring(0, index); 

		// For example "Ext_Java_2_1033$4.1.txt" gives the copy "Ext_Java_2_1033$4.1.temp.txt" in
		// the same directory.
		File tempFile = new File(originalFile.getParent(), actualName + ".temp.txt");
		int BUFFER_SIZE = 64 * 1024;
		// Registered before the existence check, so the copy is removed on normal JVM exit whether
		// it is new or reused; an existing copy is returned without recopying.
		tempFile.deleteOnExit();
		int bytesRead = 0;
		boolean stopLoop = false;
		if (tempFile.exists())
		{
			return tempFile;
		}

		BufferedInputStream inStream = null;
		BufferedOutputStream outStream = null;
		try
		{
			// Copies in 64 KB chunks until read returns -1. On any exception the stack trace is
			// printed and null is returned, and the finally block closes both streams again,
			// ignoring errors.
			byte buffer[] = new byte[BUFFER_SIZE];
			inStream = new BufferedInputStream (new FileInputStream(originalFile));
			outStream = new BufferedOutputStream(new FileOutputStream(tempFile));
			while (!stopLoop)
			{
				bytesRead = inStream.read(buffer, 0, BUFFER_SIZE);
				if (bytesRead != -1)
				{
					outStream.write(buffer, 0, bytesRead);
					bytesRead = bytesRead + BUFFER_SIZE;
				}
				else
				{
					stopLoop = true;
				}
			}
			inStream.close();
			outStream.close();
			return tempFile;
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				if (inStream != null)
					inStream.close();
			}
			catch (IOException e)
			{
			}
			try
			{
				if (outStream != null)
					outStream.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	private  void cleanupOlderFiles (File currentFile, IData catalog)
	{
		// Deletes every cached file for this ID, skin, platform and locale except currentFile; a
		// file that cannot be deleted now is scheduled for deletion at exit.
		String filterStr = generateFileName(catalog, true);

		CatalogFileFilter filter = new CatalogFileFilter(filterStr);

		File catalogDir = new File(getcatalogDirName());
		File fileList[] = catalogDir.listFiles(filter);

		for (int index = 0;  index < fileList.length; index++)
		{
			if (!(fileList[index].equals(currentFile)))
			{
				if (m_logger.isLoggable(Level.WARNING))
				{
					m_logger.log(Level.WARNING,
							  new StringBuffer().append("Deleting older version file...: ").append(fileList[index]).toString());
				}
				if (!fileList[index].delete())
				{
					fileList[index].deleteOnExit();
				}
			}
		}
	}

	/**
	 * Selects the cache files of one base name, both to read the local version and to find older
	 * versions to delete.
	 */
	static class CatalogFileFilter implements FilenameFilter
	{
		String m_basicFileName;

		public CatalogFileFilter(String basicFileName)
		{
			m_basicFileName = basicFileName;
		}

		public  boolean accept (File aDir, String aName)
		{
			// The base name must be followed by the version separator or the extension, so
			// versioned files and their ".temp.txt" copies all pass.
			if (aName.startsWith(m_basicFileName))
			{
				// For base "Ext_Java_2_1033" this accepts "Ext_Java_2_1033$4.1.txt" and its
				// ".temp.txt" copy, but rejects "Ext_Java_2_10330$1.0.txt", whose remainder starts
				// with "0".
				String rest = aName.substring(m_basicFileName.length());
				if (rest.startsWith(VERSION_SEPERATOR) || rest.startsWith("."))
				{
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Each row pairs a Java locale string, full or language only, with the ID string compared
	 * against a catalog's Locale property. Rows are searched in order, so the first language-only
	 * match counts.
	 */
	private static String LOCALE_IDS[][] = {
		{"af","1078"},
		{"he","1037"},
		{"sq","1052"},
		{"hi","1081"},
		{"ar_AE","14337"},
		{"hu","1038"},
		{"ar_BH","15361"},
		{"is","1039"},
		{"ar_DZ","5121"},
		{"in","1057"},
		{"ar_EG","3073"},
		{"it","1040"},
		{"ar_IQ","2049"},
		{"it_CH","2064"},
		{"ar_JO","11265"},
		{"ja","1041"},
		{"ar_KW","13313"},
		{"ko","1042"},
		{"ar_LB","12289"},
		{"lv","1062"},
		{"ar_LY","4097"},
		{"lt","1063"},
		{"ar_MA","6145"},
		{"mk","1071"},
		{"ar_OM","8193"},
		{"ms","1086"},
		{"ar_QA","16385"},
		{"mt","1082"},
		{"ar_SA","1025"},
		{"no","1044"},
		{"ar_SY","10241"},
		{"pl","1045"},
		{"ar_TN","7169"},
		{"pt","2070"},
		{"ar_YE","9217"},
		{"pt_BR","1046"},
		{"eu","1069"},
		{"rm","1047"},
		{"be","1059"},
		{"ro","1048"},
		{"bg","1026"},
		{"ro_MO","2072"},
		{"ca","1027"},
		{"ru","1049"},
		{"zh","4"},
		{"ru_MO","2073"},
		{"zh_CN","2052"},
		{"sr","3098"},
		{"zh_HK","3076"},
		{"tn","1074"},
		{"zh_SG","4100"},
		{"sl","1060"},
		{"zh_TW","1028"},
		{"sk","1051"},
		{"hr","1050"},
		{"sb","1070"},
		{"cs","1029"},
		{"es","1034"},
		{"da","1030"},
		{"es_AR","11274"},
		{"nl","1043"},
		{"es_BO","16394"},
		{"nl_BE","2067"},
		{"es_CL","13322"},
		{"en","9"},
		{"es_CO","9226"},
		{"en_AU","3081"},
		{"es_CR","5130"},
		{"en_BZ","10249"},
		{"es_DO","7178"},
		{"en_CA","4105"},
		{"es_EC","12298"},
		{"en_IE","6153"},
		{"es_GT","4106"},
		{"en_JM","8201"},
		{"es_HN","18442"},
		{"en_NZ","5129"},
		{"es_MX","2058"},
		{"en_ZA","7177"},
		{"es_NI","19466"},
		{"en_TT","11273"},
		{"es_PA","6154"},
		{"en_GB","2057"},
		{"es_PE","10250"},
		{"en_US","1033"},
		{"es_PR","20490"},
		{"et","1061"},
		{"es_PY","15370"},
		{"fa","1065"},
		{"es_SV","17418"},
		{"fi","1035"},
		{"es_UY","14346"},
		{"fo","1080"},
		{"es_VE","8202"},
		{"fr","1036"},
		{"sx","1072"},
		{"fr_BE","2060"},
		{"sv","1053"},
		{"fr_CA","3084"},
		{"sv_FI","2077"},
		{"fr_LU","5132"},
		{"th","1054"},
		{"fr_CH","4108"},
		{"tr","1055"},
		{"gd","1084"},
		{"ts","1073"},
		{"de","1031"},
		{"uk","1058"},
		{"de_AT","3079"},
		{"ur","1056"},
		{"de_LI","5127"},
		{"vi","1066"},
		{"de_LU","4103"},
		{"xh","1076"},
		{"de_CH","2055"},
		{"ji","1085"},
		{"el","1032"},
		{"zu","1077"}
	};
}
