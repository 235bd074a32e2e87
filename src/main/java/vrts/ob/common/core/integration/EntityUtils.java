package vrts.ob.common.core.integration;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.utils.logging.VEALogManager;
import vrts.ob.common.i18n.LocaleUtility;

/** utilities for handling extensions. */
public class EntityUtils {
	/**
	 * Separates the locale from the version in jar names. For example, Id "abc", Skin "S",
	 * Platform "P", Locale "L" and version "1.2" give "ABC_S_P_L$1.2.jar".
	 */
	public static final String VERSION_SEPERATOR = "$";
	public static final String DEFAULT_VERSION = "0.0";
	/**
	 * Reported as the local version when no matching jar is in the download folder.
	 */
	public static final String NO_VERSION = "-";
	public static final String SYMBOLIC_NAME_SEPERATOR = "#";
	public static final String EXTENSIONS_FILE_EXT = "jar";
	/**
	 * Dependency lists are split on this character and each name is trimmed, so "a, b" yields "a"
	 * and "b".
	 */
	private static final String DEPENDANT_SEPERATOR = ",";
	/** extensions local folder */
	private String m_downloaddir = null;
	/** GUI parent frame */
	private Frame m_parentFrame;
	/** logger for all messages */
	private Logger m_logger;
	/**
	 * All jar lookups resolve against localDirectoryParam. setExtensionDownloadDir can change it
	 * later.
	 */
	public EntityUtils(String localDirectoryParam, Frame parentFrameParam) {
		m_downloaddir = localDirectoryParam;
		m_parentFrame = parentFrameParam;
		m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils");
	}
	/** Return true if the Skin property of the JB data object matches
	   * the skin supplied as an argument. */
	public boolean isRightSkin(IData retDataObject, String skin) {
		// The comparison ignores case. The Skin property must be present on the data object.
		if (retDataObject.getProperty("Skin").getValue().toString().equalsIgnoreCase(skin))
			return true;
		else
			return false;
	}
	/** Returns true if the version passed for WebGUI is greater or equal to what the
	   * extension requires.. */
	private boolean checkWebGUIVersion(String guiVersion, String versionInOBExt) {
		// guiVersion drives the loop, so versionInOBExt needs at least as many fields. The first
		// differing field decides, e.g. "2.1" against "2.0" gives true.
		StringTokenizer st1 = new StringTokenizer(guiVersion, ".");
		StringTokenizer st2 = new StringTokenizer(versionInOBExt, ".");
		int nDigit1, nDigit2;
		nDigit1 = nDigit2 = 0;
		while (st1.hasMoreElements()) {
			String guiToken = (String) st1.nextElement();
			String extToken = (String) st2.nextElement();
			try {
				nDigit1 = Integer.parseInt(guiToken);
				nDigit2 = Integer.parseInt(extToken);
			} catch (Exception e) {
				; // do nothing
			}
			if (nDigit1 < nDigit2) return false;
			if (nDigit1 > nDigit2) return true;
		}
		return true;
	}
	/** Return true if the Locale property of the JB data object matches
	   * the locale supplied as an argument. */
	public boolean isRightLocale(IData retDataObject, Locale locale) {
		String strLocale = retDataObject.getProperty("Locale").getValue().toString();
		String locId = LocaleUtility.getLocaleId(locale);
		if (locId.equals(strLocale))
			return true;
		else
			return false;
	}
	/** Returns true if the version passed for the SystemExtension is greater than what the
	   * extension requires. i.e If An extension specifies that it requires SysExt version 1.2
	   * And the installed version is 1.1, this method returns false.
	   * @param extensionVersion version of the extension that we would like to check for
	   * @param sysExtensionVersion the version of system extension currently installed... */
	public boolean checkSystemExtensionVersion(String extensionVersion, String sysExtensionVersion) {
		StringTokenizer st1;
		StringTokenizer st2;
		boolean rc = true;
		// no system extension version known, so the requirement cannot be met
		if (sysExtensionVersion == null) {
			m_logger.log(Level.FINE, new StringBuffer().append("The Extension requires System Extension version ").append(extensionVersion).toString());
			return false;
		}
		// Fields are compared left to right, the first difference decides, and equal versions
		// return true. For example, "1.2" against "1.1" stops at the second field and returns
		// false. sysExtensionVersion needs at least as many fields as extensionVersion.
		st1 = new StringTokenizer(extensionVersion, ".");
		st2 = new StringTokenizer(sysExtensionVersion, ".");
		int nDigit1, nDigit2;
		nDigit1 = nDigit2 = 0;
		while (st1.hasMoreElements()) {
			String requiredToken = (String) st1.nextElement();
			String installedToken = (String) st2.nextElement();
			try {
				nDigit1 = Integer.parseInt(requiredToken);
				nDigit2 = Integer.parseInt(installedToken);
			} catch (Exception e) {
				m_logger.log(Level.SEVERE, "The SystemExtneison version fields are not of the correct format");
			}
			if (nDigit1 < nDigit2) return true;
			if (nDigit1 > nDigit2) return false;
		}
		return rc;
	}
	/** Returns true if versionInOBExt is greater than or equal to guiVersion. */
	public boolean checkOBGUIVersion(String guiVersion, String versionInOBExt) {
		// The direction is the reverse of checkWebGUIVersion: true when guiVersion is not above
		// versionInOBExt, e.g. "3.0" against "3.1" gives true. versionInOBExt needs at least as
		// many fields.
		StringTokenizer st1 = new StringTokenizer(guiVersion, ".");
		StringTokenizer st2 = new StringTokenizer(versionInOBExt, ".");
		int nDigit1, nDigit2;
		nDigit1 = nDigit2 = 0;
		while (st1.hasMoreElements()) {
			String guiToken = (String) st1.nextElement();
			String extToken = (String) st2.nextElement();
			try {
				nDigit1 = Integer.parseInt(guiToken);
				nDigit2 = Integer.parseInt(extToken);
			} catch (Exception e) {
				; // do nothing
			}
			if (nDigit1 < nDigit2) return true;
			if (nDigit1 > nDigit2) return false;
		}
		return true;
	}
	/** Returns TRUE if the running JVM satisfies one of the ';'-separated allowed Java versions. */
	public boolean checkJavaVersion(String allowedJavaVersions) {
		boolean bRet = false;
		// major.minor.micro
		// java.version: the runtime's version; java.vm.version may hold the VM's own build number
		String jvmVer = System.getProperty("java.version");
		// the Java version must have a major.minor.micro form
		if (jvmVer == null) {
			m_logger.severe("Could not get java.version property");
			return false;
		}
		String majTok = null;
		String minTok = null;
		String micTok = null;
		try {
			// Three fields are required. A shorter java.version makes nextElement throw and the
			// method return false. micTok is read only to enforce this.
			StringTokenizer st1 = new StringTokenizer(jvmVer, ".");
			majTok = (String) st1.nextElement();
			minTok = (String) st1.nextElement();
			micTok = (String) st1.nextElement();
			int extjvmMajVer = Integer.parseInt(majTok);
			int extjvmMinVer = Integer.parseInt(minTok);
			// run through the java versions to find allowed versions
			StringTokenizer st2 = new StringTokenizer(allowedJavaVersions, ";");
			while (st2.hasMoreTokens()) {
				// get the version info without extra spaces
				String allowedJavaVersion = ((String) st2.nextElement()).trim();
				// Blank entries, such as the middle one in "1.4; ;1.5", are skipped.
				if (allowedJavaVersion.equals("")) continue;
				// a prefix match is enough
				if (jvmVer.startsWith(allowedJavaVersion)) return true;
				// otherwise compare major and minor numbers
				StringTokenizer st3 = new StringTokenizer(allowedJavaVersion, ".");
				// Each non-blank entry must have major and minor numbers. An entry lacking them
				// throws and ends the whole check as false, even if a later entry would match.
				majTok = (String) st3.nextElement();
				minTok = (String) st3.nextElement();
				int reqVerMaj = Integer.parseInt(majTok);
				int reqVerMin = Integer.parseInt(minTok);
				if (extjvmMajVer > reqVerMaj)
					return true; // treat major as a strict checking
				else if (extjvmMajVer == reqVerMaj) {
					// compare minor
					if (extjvmMinVer >= reqVerMin)
						return true; // for the given major, we are ok with this check
				}
			}
		} // end try
		catch (Exception e) {
			m_logger.log(Level.WARNING, new StringBuffer().append("Exception in check for JavaVersion=").append(allowedJavaVersions).toString(), e);
		}
		// none of the allowed versions matched
		return bRet;
	}
	/** Return true if the size of the recently downloaded file matches
	   * the file size described in the JBackup data object. */
	public boolean checkFileSize(File downloadedFile, IData retDataObject) {
		long fileSize = downloadedFile.length();
		// FileSize must hold a Uint64 value; any other type throws ClassCastException.
		long retFileSize = ((Uint64) retDataObject.getProperty("FileSize").getValue()).longValue();
		if (retFileSize == fileSize)
			return true;
		else
			return false;
	}
	/** Generates the name of the downloaded file. */
	public String generateBasicFileName(IData retDataObject) {
		// Builds "<ID>_<Skin>_<Platform>_<Locale>" with only the Id upper-cased.
		// ExtensionFileFilter uses the result as a case-insensitive prefix.
		String id = retDataObject.getProperty("Id").getValue().toString().toUpperCase();
		String skin = retDataObject.getProperty("Skin").getValue().toString();
		String platform = retDataObject.getProperty("Platform").getValue().toString();
		String locale = retDataObject.getProperty("Locale").getValue().toString();
		StringBuffer buf = new StringBuffer();
		buf.append(id);
		buf.append("_");
		buf.append(skin);
		buf.append("_");
		buf.append(platform);
		buf.append("_");
		buf.append(locale);
		return buf.toString();
	}
	/** Generates the name of the downloaded file.. */
	public String generateFileName(IData retDataObject, String ext) {
		String id = retDataObject.getProperty("Id").getValue().toString().toUpperCase();
		String skin = retDataObject.getProperty("Skin").getValue().toString();
		String platform = retDataObject.getProperty("Platform").getValue().toString();
		String locale = retDataObject.getProperty("Locale").getValue().toString();
		StringBuffer buf = new StringBuffer();
		buf.append(id);
		buf.append("_");
		buf.append(skin);
		buf.append("_");
		buf.append(platform);
		buf.append("_");
		buf.append(locale);
		// The version comes from getLogicallyCorrectVersion, which lists the download folder, so
		// the name depends on which jars are there now.
		buf.append(VERSION_SEPERATOR);
		buf.append(getLogicallyCorrectVersion(retDataObject));
		buf.append(".");
		buf.append(ext);
		return buf.toString();
	}
	/** Checks for circular dependancy in an depending extensions. */
	public void checkCircularDependancy(Vector vecOfSymbolicNamesToCheck, IData retDataObject, EntityCache entMgr, Locale locale, String entityType) throws CircularDependancyException, StrictDependsNotFound {
		// A null vector starts a new check. The same vector is then passed into every recursive
		// call, and each name is removed again when its call returns, so it holds the names on
		// the path from the first extension to this one.
		if (vecOfSymbolicNamesToCheck == null) {
			vecOfSymbolicNamesToCheck = new Vector();
		}
		/** @todo check  here for cases when name is null in the IData */
		String strPropName = getPropertyForDependancy(retDataObject);
		if (!vecOfSymbolicNamesToCheck.isEmpty()) {
			// A name already in the vector raises CircularDependancyException.
			if (vecOfSymbolicNamesToCheck.contains(strPropName)) {
				throw new CircularDependancyException();
			}
		}
		// Strict dependencies are walked before ordinary ones. An unresolved strict dependency
		// raises StrictDependsNotFound from getDependantExtensions.
		Vector vecStrictDependantObjects = getDependantExtensions(retDataObject,
			"StrictDependsOn", entMgr, locale, entityType);
		if (vecStrictDependantObjects != null) {
			for (int i = 0; i < vecStrictDependantObjects.size(); i++) {
				IData retData = (IData) vecStrictDependantObjects.elementAt(i);
				// Objects without a SymbolicName are never recorded, so they cannot be recognised
				// when met again.
				if (strPropName != null) vecOfSymbolicNamesToCheck.addElement(strPropName);
				checkCircularDependancy(vecOfSymbolicNamesToCheck, retData, entMgr, locale, entityType);
				if (strPropName != null) vecOfSymbolicNamesToCheck.removeElement(strPropName);
			}
		}
		Vector vecDependantObjects = getDependantExtensions(retDataObject,
			"DependsOn", entMgr, locale, entityType);
		if (vecDependantObjects != null) {
			for (int i = 0; i < vecDependantObjects.size(); i++) {
				IData retData = (IData) vecDependantObjects.elementAt(i);
				if (strPropName != null) vecOfSymbolicNamesToCheck.addElement(strPropName);
				checkCircularDependancy(vecOfSymbolicNamesToCheck, retData, entMgr, locale, entityType);
				if (strPropName != null) vecOfSymbolicNamesToCheck.removeElement(strPropName);
			}
		}
	}
	/** Returns the entrypoint of the downloaded extension. */
	public String getEntryPoint(IData dataObject, Locale locale, String extensionFlag) {
		// pick up from the jar manifest first
		ExtensionInfo extInfo = getExtensionInfo(dataObject);
		String entryPoint = null;
		if (extInfo != null) entryPoint = extInfo.getExtensionEntryPoint();
		// An empty ExtensionEntryPoint counts as absent.
		if (entryPoint != null && entryPoint.length() != 0) return entryPoint; // found, return
		//Look for the entrypoint in the old way, but only for client extensions!!!!!
		if (extensionFlag.equals("Client_Extension")) { return getOldEntryPoint(dataObject); }
		// Non-client extensions without a manifest entry point yield null. extensionFlag must not
		// be null.
		Logger log = VEALogManager.getLogManager().getLogger("vrts.ob.ci.utils");
		String id = dataObject.getProperty("Id").getValue().toString();
		String meta = new StringBuffer().append("MetaFile not found for: ").append(id).toString();
		log.log(Level.FINE, meta);
		return null;
	}
	private String getPropertyForDependancy(IData retData) {
		Property symName = retData.getProperty("SymbolicName");
		if (symName == null) {
			return null;
		}
		return symName.getValue().toString();
	}
	/** Returns the list of extensions this entity is dependant on. */
	public static Vector getDependantExtensions(IData retObj, String strProp, EntityCache entMgr, Locale locale, String entityType) throws StrictDependsNotFound {
		IData retObjGenData = null;
		// Returns null, not an empty vector, when retObj is null or lacks strProp.
		if (retObj == null) return null;
		retObj.getProperty("Id");
		Property dependsOn = retObj.getProperty(strProp);
		if (dependsOn == null) return null;
		Vector vecDependantObjects = new Vector();
		String extStr = dependsOn.getValue().toString();
		StringTokenizer strToken = new StringTokenizer(extStr, DEPENDANT_SEPERATOR);
		while (strToken.hasMoreTokens()) {
			String symName = strToken.nextToken().trim();
			// need to get the complete ObjDataObject of thisextension
			retObjGenData = null;
			try {
				// Lookup failures are logged and then treated as not found.
				retObjGenData = entMgr.getEntityMetaObjByName(retObj.getParentContainer(), symName, locale, entityType);
			} catch (Exception e) {
				VEALogManager.getLogManager().getLogger("vrts.ob.ci.utils").log(Level.FINE, "Exception while getting the dependant extensions");
			}
			// A missing "StrictDependsOn" name aborts with an exception, while a missing
			// "DependsOn" name is just left out.
			if (retObjGenData == null && strProp.equals("StrictDependsOn")) throw new StrictDependsNotFound(); // strict dependency not fulfilled
			if (retObjGenData != null) vecDependantObjects.addElement(retObjGenData);
		}
		return vecDependantObjects;
	}
	/** Returns TRUE if the extension is a system extension (i.e if extension has Flag=256 in the Jbackup
	   * data object. */
	public static boolean isSystemExtension(IData retData) {
		// Flags must equal exactly 256; this is not a bit test. Absent or unparseable Flags give
		// false. For example, "258" is not a system extension, though isBootstrap reports true for
		// it.
		Property flag = retData.getProperty("Flags");
		if (flag == null) { return false; }
		String sysFlagVal = flag.getValue().toString();
		int flagVal = 0;
		try {
			flagVal = Integer.parseInt(sysFlagVal);
		} catch (Exception e) {
			return false;
		}
		if ((flagVal != 256)) return false;
		return true;
	}
	/** Returns the ExtensionInfo saved inside the jar, if any. */
	public ExtensionInfo getExtensionInfo(IData dataObject) {
		ExtensionInfo info = null;
		try {
			String filename = generateFileName(dataObject, EXTENSIONS_FILE_EXT);
			// A jar without a manifest still yields an ExtensionInfo whose fields are all null. A
			// missing or unreadable jar yields null.
			JarFile extension = new JarFile(new StringBuffer().append(m_downloaddir).append(File.separator).append(filename).toString());
			Manifest manifestinfo = extension.getManifest();
			info = new ExtensionInfo(manifestinfo);
			extension.close();
		} catch (Exception e) {
			m_logger.log(Level.SEVERE, "Error in retriving the entry point");
			return null;
		}
		return info;
	}
	/**
	 * Returns 1 if thisVersion is newer, -1 if thatVersion is newer and 0 if they are equal.
	 * Numeric fields compare as numbers, so "1.10" beats "1.9". When either field is not numeric,
	 * the strings compare lexicographically.
	 */
	public int getLatestVersion(String thisVersion, String thatVersion) {
		String separator = ".";
		StringTokenizer thisST = new StringTokenizer(thisVersion, separator, false);
		StringTokenizer thatST = new StringTokenizer(thatVersion, separator, false);
		int THIS_VERSION_NEW = 1;
		int THAT_VERSION_NEW = -1;
		int EQUAL_VERSION = 0;
		// Compare the version strings token by token.
		while (thisST.hasMoreTokens() && thatST.hasMoreTokens()) {
			boolean thisDigit = true;
			boolean thatDigit = true;
			int thisValue = 0;
			String thisToken = null;
			try {
				thisToken = thisST.nextToken();
				thisValue = Integer.parseInt(thisToken);
			} catch (NumberFormatException nfe) {
				thisDigit = false;
			}
			int latestValue = 0;
			String latestToken = null;
			try {
				latestToken = thatST.nextToken();
				latestValue = Integer.parseInt(latestToken);
			} catch (NumberFormatException nfe) {
				thatDigit = false;
			}
			if (thisDigit && thatDigit) {
				if (thisValue > latestValue) {
					return (THIS_VERSION_NEW);
				} else if (thisValue < latestValue) {
					return (THAT_VERSION_NEW);
				} else continue; //both are equal continue matching the next number.
			} else {
				// if either token is not numeric, just compare the strings
				if (thisToken.compareTo(latestToken) > 0) {
					return (THIS_VERSION_NEW);
				} else return (THAT_VERSION_NEW);
			}
		} // end while loop
		// When all shared fields match, the longer version is newer, e.g. "1.2.1" beats "1.2".
		if (!thisST.hasMoreTokens() && !thatST.hasMoreTokens()) {
			return (EQUAL_VERSION);
		}
		if (thisST.hasMoreTokens()) {
			return (THIS_VERSION_NEW);
		} else return (THAT_VERSION_NEW);
	}
	/** Returns the newer of the local and remote versions, the local one if they are equal. */
	public String getLogicallyCorrectVersion(IData retData) {
		String localFileVersion = getLocalFileVersion(retData);
		String remoteFileVersion = getRemoteFileVersion(retData);
		// Example: no local jar gives "-" against a remote "1.0". "-" sorts before "1", so the
		// remote version wins.
		int bestVersionFlag = getLatestVersion(localFileVersion, remoteFileVersion);
		if (bestVersionFlag > 0) {
			//local file version is the best version
			return localFileVersion;
		} else if (bestVersionFlag < 0) {
			//Remote version is the best version
			return remoteFileVersion;
		} else {
			//both versions are equal, choose the local one
			return localFileVersion;
		}
	}
	public String getLocalFileVersion(IData retData) {
		String fileName = generateBasicFileName(retData);
		ExtensionFileFilter fileFilter = new ExtensionFileFilter(fileName);
		File fileDir = new File(m_downloaddir);
		String list[] = fileDir.list(fileFilter);
		// Only the first match is used, and File.list returns names in no particular order.
		if (list.length == 0) return NO_VERSION;
		String retFileName = list[0];
		// the version follows the version separator in the file name;
		// without a separator the default version is used
		int index = retFileName.indexOf(VERSION_SEPERATOR);
		// Example: "ABC_S_P_L$1.2.jar" yields "1.2"; a name without "$" yields "0.0".
		if (index == -1) return DEFAULT_VERSION;
		else return retFileName.substring(index + 1, retFileName.indexOf(".jar"));
	}
	String getRemoteFileVersion(IData retData) {
		Property versionProp = retData.getProperty("Version");
		// Without a Version property the remote version is "0.0".
		if (versionProp == null) return DEFAULT_VERSION;
		return versionProp.getValue().toString();
	}
	/** Gets the entry point from the "extension" entry inside the jar, for extensions
	   * packaged the old way. */
	public String getOldEntryPoint(IData dataObject) {
		FileInputStream fis = null;
		JarInputStream jis = null;
		String MetaFileName = null;
		String entryPoint = null;
		try {
			String filename = generateFileName(dataObject, EXTENSIONS_FILE_EXT);
			fis = new FileInputStream(new StringBuffer().append(m_downloaddir).append("/").append(filename).toString());
			jis = new JarInputStream(fis);
			int retVal;
			JarEntry entry = jis.getNextJarEntry();
			while (entry != null) {
				MetaFileName = entry.getName();
				// Only the first entry named "extension", in any case, is read. The result is null
				// if there is no such entry or its first line is empty.
				if (MetaFileName.equalsIgnoreCase("extension")) {
					m_logger.log(Level.FINE, "Found the extension entry descriptor");
					try {
						// read the first line of the entry
						retVal = jis.read();
						while (retVal != '\r' && retVal != '\n' && retVal != -1) {
							entryPoint = new StringBuffer().append(entryPoint == null ? "" : entryPoint).append((char) retVal).toString();
							retVal = jis.read();
						}
						break;
					} catch (Exception rxp) {
						m_logger.log(Level.FINE, "Got the entire name");
					}
				}
				entry = jis.getNextJarEntry();
			}
			jis.close();
			fis.close();
		} catch (Exception e1) {
			m_logger.log(Level.SEVERE, "Error in retriving the entry point");
			m_logger.log(Level.INFO, e1.getLocalizedMessage());
			return null;
		}
		return entryPoint;
	}
	/**
	 * Accepts names that start with the basic file name, ignoring case, except those containing
	 * ".temp.jar" in any case.
	 */
	static class ExtensionFileFilter implements FilenameFilter {
		String basicFileName;
		ExtensionFileFilter(String basicFileName) {
			this.basicFileName = basicFileName;
		}
		public boolean accept(File dir, String filename) {
			filename = filename.toUpperCase();
			basicFileName = basicFileName.toUpperCase();
			if (filename.startsWith(basicFileName) && (filename.indexOf(".TEMP.JAR") == -1)) {
				return true;
			}
			return false;
		}
	}
	/**
	 * Shows a message dialog over m_parentFrame. As with any Swing call, it has to run on the
	 * event dispatch thread.
	 */
	private class MessageThread implements Runnable {
		private String message;
		public MessageThread(String message) {
			this.message = message;
		}
		public void run() {
			JOptionPane.showMessageDialog(m_parentFrame, message);
		}
	}
	public boolean isBootstrap(IData retData) {
		Property flag = retData.getProperty("Flags");
		if (flag == null) { return false; }
		String sysFlagVal = flag.getValue().toString();
		int flagVal = 0;
		try {
			flagVal = Integer.parseInt(sysFlagVal);
		} catch (Exception e) {
			; // do nothing...
		}
		// Tests bit 0x2 of Flags. Unparseable Flags count as 0.
		if ((flagVal & 2) == 0) // 0010
			return false;
		return true;
	}
	public boolean isPersistent(IData retData) {
		Property flag = retData.getProperty("Flags");
		if (flag == null) { return false; }
		String sysFlagVal = flag.getValue().toString();
		int flagVal = 0;
		try {
			flagVal = Integer.parseInt(sysFlagVal);
		} catch (Exception e) {
			; // do nothing... dont make this error to bother
		}
		// Tests bit 0x1 of Flags. Unparseable Flags count as 0.
		if ((flagVal & 1) == 0) // 0001
			return false;
		return true;
	}
	/**
	 * Affects all later jar lookups, including version resolution.
	 */
	public void setExtensionDownloadDir(String aDir) {
		m_downloaddir = aDir;
	}
}
