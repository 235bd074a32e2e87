/*
 * Resolves an entity's extension jar to a local file URL in one of three ways: it reuses a jar
 * already in the download directory, copies a preloaded jar out of a precache directory, or
 * streams the jar from the entity's parent container into a temp file and renames it. init must
 * run before getEntityFile, because it stores the EntityUtils used for names, sizes and versions
 * and loads each precache XML descriptor into the shared static table keyed by entity Id. Once the
 * jar is in place, other jars with the same basic name are deleted, and the caller gets a URL to a
 * separate ".temp.jar" copy. The two 64 KB buffers are instance fields reused on every call, so
 * calls on one instance share them.
 */
package vrts.ob.common.core.integration;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.i18n.LocaleUtility;

public class EntityFileManager {
	private String m_downloaddir;

	private EntityUtils m_entityutils;

	/**
	 * 64 * 1024 = 65536 bytes per read in every copy loop.
	 */
	private static final int BUFFER_SIZE = 1024 * 64;

	/**
	 * m_dump serves the server download in getEntityFile and m_tempBuffer serves createTempCopy,
	 * while moveFile allocates its own buffer.
	 */
	private byte[] m_dump;

	private byte[] m_tempBuffer;

	/**
	 * Maps an entity Id string to a Hashtable read here under the keys "filename", "skin",
	 * "platform", "locale", "version" and "location", filled by ExtensionContentHandler during
	 * initLocalStore.
	 */
	private static Hashtable m_extensiondet;

	private Logger m_logger;

	private static EntityFileManager m_instance;

	private String m_strprecahceDir;

	public EntityFileManager(String downloaddir) {
		m_downloaddir = downloaddir;
		// The table is static, so constructing another instance replaces it with an empty one and
		// drops entries loaded through any earlier instance.
		m_extensiondet = new Hashtable();
		m_logger = VEALogManager.getLogManager().getLogger(
				"vrts.ob.ci.utils");
		m_strprecahceDir = null;
		m_dump = new byte[BUFFER_SIZE];
		m_tempBuffer = new byte[BUFFER_SIZE];
	}

	public void init(EntityUtils entityutils) {
		m_entityutils = entityutils;
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
		// This sets m_strprecahceDir, which moveFile needs to build the preload source path.
		initLocalStore();
	}

	public void setExtensionDownloadDir(String downloaddir) {
		m_downloaddir = downloaddir;
	}

	public URL getEntityFile(IData data, Locale locale)
			throws LocalStoreException, FileManagerException {

		boolean fileOK = false;
		int totalbytes = 0;
		URL fileurl = null;

		// With no ImageFile property the method returns null, while a null property value only
		// fails later, when a download is actually needed.
		Property p = data.getProperty("ImageFile");

		if (p == null) {
			m_logger.log(Level.FINE, "Image file property not found");
			return null;
		}

		UnicodeString filename = (UnicodeString) p.getValue();
		if (filename == null) {
			m_logger.log(Level.FINE, "Image file property empty");
		}
			InputStream inputStream = null;

			

			File tempLocation = null; // The new downloaded file in the temp location
			File destLocation = null; // The new downloaded file in the actual location
			FileOutputStream fOutStream = null;

			boolean fileAlreadyInCache = false;

			File dir = new File(m_downloaddir);
			// This name is the final cache location, and it is checked first so an existing jar is
			// reused without touching the precache or the server.
			String targetfilename = m_entityutils.generateFileName(data, "jar");
			
			destLocation = new File(dir, targetfilename);
			if(destLocation.exists()) {
				m_logger.log(Level.FINE, "Extension file found in cache, re-using");
				fileAlreadyInCache = true;
			} else {
				// It is empty when the Id has no precache entry, and isPresentInPreload then
				// returns false.
				String strFileName = getExtensionFileName(data);
				boolean fileAlreadyInPreload = false;
					// search in Preload
				if(isPresentInPreload(targetfilename,strFileName)) {
					m_logger.log(Level.FINE,
							strFileName + " File found in the local precache directoy ");
					
					// moveFile returns a temp copy of the preloaded jar, or null when its locale
					// can't be mapped or the copy fails, which falls through to the server
					// download below.
					tempLocation = moveFile(data);
					if(tempLocation == null) {
						fileAlreadyInPreload = false;
					} else {
						fileAlreadyInPreload = true;
						// move the copy of the preloaded file to its name in the download directory
						tempLocation.renameTo(destLocation);
						fileAlreadyInCache = true;
					}
				}
				if(!fileAlreadyInPreload) {

				// The download goes to a uniquely named isis_*.jar temp file, so the target name
				// only appears after the full content passes the size check; the finally block
				// deletes the temp file, which is a no-op once renameTo has moved it.
				try {
					
						// creating the temp file with downlod extension
						tempLocation = File.createTempFile("isis_", ".jar", dir);
						
						destLocation = new File(dir, targetfilename);

						//If the file is already present, we do not download the new file.
						if(!destLocation.exists()) {
						
							m_logger.log(Level.FINE,
									"Extension file not found in cache... downloading from the server in a temporary file");
							boolean downloadSuccess = false;

							if (filename == null)
								throw new LocalStoreException("ERROR.DOWNLOAD_FAILED",locale);

							// The whole stream is copied until read returns -1; the counter adds
							// BUFFER_SIZE per chunk rather than the bytes read.
							inputStream = data.getParentContainer().getFileStream(filename);

							fOutStream = new FileOutputStream(tempLocation);

							while (!downloadSuccess) {
								int bytesRead = inputStream.read(this.m_dump, 0,
										BUFFER_SIZE);
								if (bytesRead != -1) {
									fOutStream.write(this.m_dump, 0, bytesRead);
									totalbytes += BUFFER_SIZE;
								} else
									downloadSuccess = true;
							}

							inputStream.close();
							fOutStream.close();

							m_logger.log(Level.FINE,
									"Download successful, renaming file to: " + targetfilename);

							// LocalStoreException is not an IOException, so a size mismatch skips
							// the catch block, and finally still removes the unrenamed temp file.
							if (!m_entityutils.checkFileSize(tempLocation, data)) {
								throw new LocalStoreException("ERROR.INCORRECT_FILE_SIZE",locale);
							}
							fileAlreadyInCache = true;		

							// rename the temphjar file to actual name
							tempLocation.renameTo(destLocation);
							
						}else{
							m_logger.log(Level.FINE,
									"Extension file found in cache, re-using");
							fileAlreadyInCache = true;
						}
	
					} catch (IOException e) {
						m_logger.log(Level.SEVERE, "Error creating the file: " + e);
						m_logger.log(Level.INFO,
								"Downloading extension and creation of file failed");
						// TODO: if possible delete the file that was downloaded
						try {
							if (inputStream != null)
								inputStream.close();

							if (fOutStream != null)
								fOutStream.close();

							// On an I/O failure the streams are closed quietly and any destination
							// file is deleted before the localized error is thrown.
							if (destLocation != null)
								destLocation.delete();
						} catch (Exception ex) {
						}
						throw new LocalStoreException(
								"ERROR.EXTENSION_DOWNLOADING_FAILED",locale);
	
					} finally {
						if (tempLocation != null)
							tempLocation.delete();
					}
				}

			
			
			
		}

		try {
			if (fileAlreadyInCache) {
				cleanupOlderFiles(destLocation, data);
				File tempFile = createTempCopy(destLocation,data);
				if (tempFile != null)
					fileurl = new URL("file:////" + tempFile.toString());
				else
					throw new LocalStoreException(
							"ERROR.EXTENSION_COPYING_FAILED",locale);
			} else {
				throw new LocalStoreException("ERROR.DOWNLOAD_FAILED",locale);
			}
		} catch (LocalStoreException e) {
			throw e;
		} catch (Exception e) {
			m_logger.log(Level.SEVERE, "Error creating the URL: " + e);
			m_logger.log(Level.INFO, e.getLocalizedMessage());
		}

		return fileurl;
	}



	/**
	 * Both names must contain "$" and "jar": the prefix is cut one character before the last "$",
	 * for example "ab_x$2.jar" gives "ab_" and version "2" (from after "$" to one character before
	 * "jar"); the preload counts as present when the target prefix ends with the preload prefix
	 * and getLatestVersion on (preload, installed) is not negative.
	 */
	private boolean isPresentInPreload(String destFileName, String sourceFileName) {
		if(sourceFileName.length() == 0)
			return false;
		
		String strActualName =  destFileName.substring(0, destFileName.lastIndexOf("$")-1);
		String strInstalledName = sourceFileName.substring(0, sourceFileName.lastIndexOf("$")-1);
		if(!strActualName.endsWith(strInstalledName))
			return false;
		
		int nlatest = 0;
		String strinstallVersion = destFileName.substring(destFileName.lastIndexOf("$")+1, destFileName.lastIndexOf("jar")-1);
		String strpreloadversion = sourceFileName.substring(sourceFileName.lastIndexOf("$")+1, sourceFileName.lastIndexOf("jar")-1);
		
		nlatest= m_entityutils.getLatestVersion(strpreloadversion,strinstallVersion);
		if(nlatest < 0)
			return false;
		else
			return true;	
	}



	/**
	 * Every file in the download directory whose upper-cased name starts with the basic file name
	 * is deleted, except excludefile and ".temp.jar" copies; files that can't be deleted now are
	 * marked for deletion at exit.
	 */
	void cleanupOlderFiles(File excludefile, IData data) {
		String basicFileName = m_entityutils.generateBasicFileName(data);

		FilenameFilter filter = new ExtensionFileFilter(basicFileName);

		File list[] = new File(m_downloaddir).listFiles(filter);

		for (int i = 0; i < list.length; i++) {
			if (!list[i].equals(excludefile)) {
				m_logger.log(Level.FINE, "Deleting older version file...: "
						+ list[i]);
					if(!list[i].delete())
						list[i].deleteOnExit();
			}
		}
	}



	/**
	 * Returns the precache "filename" entry for the Id, or null when the Id was not loaded.
	 */
	private String getActualFileName(IData data){
		String strid = data.getProperty("Id").getValue().toString();
		Object obj = m_extensiondet.get(strid);
		if(obj == null) {
			return null;
		}
		return (String)((Hashtable)obj).get("filename");
	}

	private String getExtensionFileName(IData data) {
		String strid = data.getProperty("Id").getValue().toString();
		Object obj = m_extensiondet.get(strid);
		if(obj != null){
			String strskin = (String)((Hashtable)obj).get("skin");
			String strplatform = (String)((Hashtable)obj).get("platform");
			String strlocale = (String)((Hashtable)obj).get("locale");
			String strversion = (String)((Hashtable)obj).get("version");
			// Produces "id_skin_platform_locale$version.jar", which mirrors the shape
			// isPresentInPreload parses.
			String strFileName = strid + "_" + strskin + "_" + strplatform + "_" + strlocale + "$" + strversion + "." + "jar";
			return strFileName;
		}
		return new String("");
	}

	private String getExtensionLocation(IData data) {

		String strid = data.getProperty("Id").getValue().toString();
		Object obj = m_extensiondet.get(strid);
		if(obj != null){
			return (String)((Hashtable)obj).get("location");
		}else{
			return null;
		}
	}

	/**
	 * The copy is named "basic$localVersion.temp.jar" beside the source; an existing copy is
	 * returned without recopying, and a failed copy is deleted and reported as null.
	 */
	File createTempCopy(File sourcefile, IData data) {
		File toFile;
		boolean downloadSuccess = false;
		BufferedInputStream eInStream = null;
		BufferedOutputStream fOutStream = null;
		int totalbytes = 0;

		toFile = new File(sourcefile.getParent(),m_entityutils.generateBasicFileName(data) +"$"+m_entityutils.getLocalFileVersion(data) + ".temp" + "."
				+ "jar");

		if (toFile.exists()) {
			return toFile;
		} else {
			try {
				eInStream = new BufferedInputStream(new FileInputStream(
						sourcefile));
				fOutStream = new BufferedOutputStream(new FileOutputStream(
						toFile));

				while (!downloadSuccess) {
					int bytesRead = eInStream.read(this.m_tempBuffer, 0,
							BUFFER_SIZE);
					if (bytesRead != -1) {
						fOutStream.write(this.m_tempBuffer, 0, bytesRead);
						totalbytes += BUFFER_SIZE;
					} else
						downloadSuccess = true;
				}

				eInStream.close();
				fOutStream.close();

				return toFile;
			} catch (Exception e) {
				try { if (eInStream != null) eInStream.close(); } catch (IOException ex) {}
				try { if (fOutStream != null) fOutStream.close(); } catch (IOException ex) {}
				toFile.delete();
			}

			return null;
		}
	}

	/**
	 * Matching is case-insensitive and ignores ".temp.jar" copies, so cleanup never removes the
	 * file behind a URL already handed out.
	 */
	class ExtensionFileFilter implements FilenameFilter {

		String basicFileName;

		ExtensionFileFilter(String filename) {
			basicFileName = filename;
		}

		public boolean accept(File dir, String name) {

			String upper_name = name.toUpperCase();
			// Upper-casing the field on every call is idempotent, so repeated accept calls see the
			// same prefix.
			basicFileName = basicFileName.toUpperCase();
			if (upper_name.startsWith(this.basicFileName)
					&& upper_name.indexOf(".TEMP.JAR") == -1) {
				return true;
			} else
				return false;
		}
	}

	private void initLocalStore() {
		// The precache directory is taken from the VRTSobdir system property, with a fixed default
		// path chosen by whether os.name contains "Windows".
		String strInstalDir = System.getProperty("VRTSobdir");
		StringBuffer strprecahceDir = new StringBuffer();
		if (strInstalDir != null) {
			strprecahceDir.append(strInstalDir);
			strprecahceDir.append(File.separator);
			strprecahceDir.append("precache");
		} else {
			String os =  System.getProperty("os.name");
			if(os.indexOf("Windows") != -1) {
				strprecahceDir.append("C:\\Program Files\\VERITAS\\VERITAS Object Bus\\precache");
			} else {
				strprecahceDir.append("/opt/VRTSob/precache");
			}
		}
		String strprecacheDir = strprecahceDir.toString();
		m_strprecahceDir = strprecacheDir;
		File dir = new File(strprecahceDir.toString());
		
		File files[] = dir.listFiles(new FileFilter() {
			public boolean accept(File pathname) {
				if (pathname.isFile() && pathname.getName().endsWith(".xml"))
					return true;
				else
					return false;
			}
		});
		
		// listFiles returns null when the directory is missing or unreadable; the table then stays
		// empty and no preload ever matches.
		if (files == null)
			return;
		
		for (int i = 0; i < files.length; i++) {
			String strxmlname = files[i].getName();
			StringBuffer fullPath = new StringBuffer(strprecacheDir);
			fullPath.append(File.separator);
			fullPath.append(strxmlname);
			try {
				// Each descriptor is parsed with validation and namespaces turned on; parse and
				// I/O errors are logged at FINE and the loop moves on to the next file.
				XMLReader sxp = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
					
				ExtensionContentHandler exHandler = new ExtensionContentHandler(m_extensiondet);
				// Set up the handler....
				JValidatorErrorHandler eHandler = new JValidatorErrorHandler();

				// Set both on the parser...
				sxp.setContentHandler(exHandler);
				sxp.setErrorHandler(eHandler);

				// Turn on validation
				sxp.setFeature("http://xml.org/sax/features/validation", true);
				// turn on the Namespace feature
				sxp.setFeature("http://xml.org/sax/features/namespaces", true);

				// Here we go...
				sxp.parse(new InputSource(fullPath.toString()));
			} catch (ParserConfigurationException pce) {
				SAXException e = new SAXException(pce);
				m_logger.log(Level.FINE,
						"SAXException: " + e.getLocalizedMessage());
			} catch (SAXException se) {
				m_logger.log(Level.FINE,
						"SAXException: " + se.getLocalizedMessage());
			} catch (IOException ie) {
				m_logger.log(Level.FINE,
						"IOException: " + ie.getLocalizedMessage());
			}

		}

	}

	/**
	 * The source is precache/<locale name>/<filename>, where the locale code from the table is
	 * mapped through LocaleUtility; the content is copied into a new isis_*.jar temp file in the
	 * download directory for the caller to rename, and on failure the partial copy is deleted and
	 * null is returned.
	 */
	private File moveFile(IData data){
				

		StringBuffer strActName = new StringBuffer(m_strprecahceDir);
		String strId = data.getProperty("Id").getValue().toString();
		Object obj = m_extensiondet.get(strId);
		String strlocale = null;
		if(obj != null) {
			strlocale = (String)((Hashtable)obj).get("locale");
			strlocale = LocaleUtility.getLocaleNameForCode(strlocale);
			if(strlocale == null)
				return null;
		}
		
		
		System.getProperty("os.name");
		strActName.append(File.separator).append(strlocale);
		String strAct = getActualFileName(data);
		File srcFile = new File(strActName.toString(),strAct);
		
		File toFile = null;
		boolean downloadSuccess = false;
		BufferedInputStream eInStream = null;
		BufferedOutputStream fOutStream = null;
		int totalbytes = 0;

		File sourcefile = srcFile;
		File dir = new File(m_downloaddir);
		try{
			// copy to a temp location; the caller renames it to the actual install location
			toFile = File.createTempFile("isis_", ".jar", dir);
				
			byte tempBuffer[] = new byte[BUFFER_SIZE];
			eInStream = new BufferedInputStream(new FileInputStream(sourcefile));
			fOutStream = new BufferedOutputStream(new FileOutputStream(toFile));

			while (!downloadSuccess) {
				int bytesRead = eInStream.read(tempBuffer, 0,
						BUFFER_SIZE);
				if (bytesRead != -1) {
					fOutStream.write(tempBuffer, 0, bytesRead);
					totalbytes += BUFFER_SIZE;
				} else {
					downloadSuccess = true;
				}
			}

			eInStream.close();
			fOutStream.close();

			return toFile;
		} catch (Exception e) {
			m_logger.log(Level.FINE, "Error copying the preloaded file: " + e);
			try { if (eInStream != null) eInStream.close(); } catch (IOException ex) {}
			try { if (fOutStream != null) fOutStream.close(); } catch (IOException ex) {}
			if (toFile != null)
				toFile.delete();
		}

		return null;
	}

	/**
	 * Checks if the file needs to be downloaded or not
	 * @param data
	 * @return true if the file needs to be downloaded otherwise false
	 */
	boolean shouldDownloadFile(IData data) {
		//to check whether to download the extension file from the server or not
		if(m_entityutils.getLocalFileVersion(data).compareTo(m_entityutils.getRemoteFileVersion(data))>=0){
			//	The file needs to be downloaded only if the version of the one on the server is higher than the version on the local store
			m_logger.log(Level.FINE,"Local version higher than remote version.. not downloading again");
			// This is reached when the local version string sorts at or after the remote one under
			// String.compareTo, which compares character by character, so equal versions also skip
			// the download.
			return false;
		}

		return true;
	}


}
