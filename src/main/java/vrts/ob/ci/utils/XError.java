package vrts.ob.ci.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

/**
 * XError stores error information extracted when an exception is raised.
 * <P>
 * XError provides facilities for accessing error specific information.
 * This information includes the error's facility and severity values as well as
 * the error number. Together, the error's severity, facility, and number form
 * what is called an error code or a SCODE.
 * </P>
 */
public class XError extends Exception 

{

	/**	 
	 * SEVERITY_INFORMATIONAL severity that is purely informational - low rating  
	 */
	public static final int SEVERITY_INFORMATIONAL   = 1;
	/**	 
	 * SEVERITY_WARNING severity that is cause for attention - medium rating  
	 */
	public static final int SEVERITY_WARNING         = 2;	
	/**	 
	 * SEVERITY_ERROR severity that identifies failure - highest rating
	 */
	public static final int SEVERITY_ERROR           = 3;

	/**	 
	 * DEFAULT_ERROR_DESCRIPTION error description if not found in catalog  
	 */
	public static final String DEFAULT_ERROR_DESCRIPTION = "Localized error description not found in catalog.";

	/**	 
	 * CIERROR_SUCCESS success message, no error encountered
	 */
	public static final int CIERROR_SUCCESS                               = 0;

	//
	// Facility values
	//
	/**	 
	 * FACILITY_VXAPI facility identifier for vx api errors 
	 */
	public static final int FACILITY_VXAPI                                = 0x100; 

	/**	 
	 * FACILITY_UCL facility identifier for communication errors 
	 */
	public static final int FACILITY_UCL				      = 0x120; 

	/**	 
	 * FACILITY_SOCKET facility identifier for socket api errors 
	 */
	public static final int FACILITY_SOCKET                               = 0x121;
	
	/**	 
	 * FACILITY_RESERVED2 facility identifier 2 currently not used
	 */
	public static final int FACILITY_RESERVED2                            = 0x0;

	/**	 
	 * FACILITY_RESERVED1 facility identifier 1 currently not used
	 */
	public static final int FACILITY_RESERVED1                            = 0x7;

	/**	 
	 * FACILITY_ALERT facility identifier for Alert server api errors 
	 */
	public static final int FACILITY_ALERT                           = 0x122; 
	/**	 
	 * FACILITY_CIAPI facility identifier for generic api errors 
	 */
	public static final int FACILITY_CIAPI                                = 0xFFF; 

	// error codes

	/**	 
	 * VXERROR_INVALIDARG cannot make method call the parameters passed are invalid
	 */
	public static final int VXERROR_INVALIDARG                            = 0x80070057; 

	/**	 
	 * VXERROR_ACCESSDENIED cannot make method call access problem
	 */
	public static final int VXERROR_ACCESSDENIED                          = 0x80000009; 

	/**	 
	 * VXERROR_OUTOFMEMORY cannot make method call there is not enough memory to carry out the 
	 * method call
	 */
	public static final int VXERROR_OUTOFMEMORY                           = 0x8007000E; 

	/**	 
	 * VXERROR_NOTIMPL cannot make method call functionality is not implemented currently
	 */
	public static final int VXERROR_NOTIMPL                               = 0x80004001; 

	// CI error codes
	/**	 
	 * CIERROR_UNKNOWN unknown error
	 */
	public static final int CIERROR_UNKNOWN                               = 0xCFFFFFFF; //error
  
	/**	 
	 * CIERROR_INVALID_ARGUMENT invalid argument error
	 */
	public static final int CIERROR_INVALID_ARGUMENT                      = 0xCFFFFFFE; //error

	// Connection manager
	/**	 
	 * CIERROR_CONNECTION_FAILED there has been a failed connection 
	 * to a server
	 */
	public static final int CIERROR_CONNECTION_FAILED                     = 0xCFFF0001; 

	/**	 
	 * CIERROR_EXCHANGE_FAILED there has been a failed exchange between the client and the server
	 */
	public static final int CIERROR_EXCHANGE_FAILED                       = 0xCFFF0002; 

	/**	 
	 * CIERROR_LOGON_FAILED there has been a failed logon attempt for the user
	 */
	public static final int CIERROR_LOGON_FAILED                          = 0xCFFF0003; 
  
	/**	 
	 * CIERROR_DISCONNECT_FAILED failed disconnect attempt
	 */
	public static final int CIERROR_DISCONNECT_FAILED                     = 0xCFFF0004;

	/**	 
	 * CIERROR_CONNECTION_BROKEN the connection is down
	 */
	public static final int CIERROR_CONNECTION_BROKEN                     = 0xCFFF0005;
 
	/**	 
	 * CIERROR_UNKNOWN_SERVER unknown server
	 */
	public static final int CIERROR_UNKNOWN_SERVER                        = 0xCFFF0006;
  
	/**	 
	 * CIERROR_TIMEOUT_SERVER connection timed out
	 */
	public static final int CIERROR_TIMEOUT_SERVER                        = 0xCFFF0007;
  
	/**	 
	 * CIERROR_MISMATCH_SERVER version mismatched
	 */
	public static final int CIERROR_MISMATCH_SERVER                       = 0xCFFF0008;

	/**	 
	 * CIERROR_MISMATCH_SERVER1 version 1 mismatched
	 */
	public static final int CIERROR_MISMATCH_SERVER1                      = 0xCFFF0009;

	/**	 
	 * CIERROR_MISMATCH_SERVER2 version 2 mismatched
	 */
	public static final int CIERROR_MISMATCH_SERVER2                      = 0xCFFF000A;
  
 // Event manager
	/**	 
	 * CIERROR_EVREGSTR_FAILED there has been a failed event record registration
	 */
	public static final int CIERROR_EVREGSTR_FAILED                       = 0xCFFF0010;
	
	/**	 
	 * CIERROR_EVDEREGSTR_FAILED there has been a failed event record deregistration
	 */
	public static final int CIERROR_EVDEREGSTR_FAILED                     = 0xCFFF0011;

	// Object Manager
 /**	 
	 * CIERROR_OBFETCH_FAILED  object fetch attempt has failed
	 */
	public static final int CIERROR_OBFETCH_FAILED                         = 0xCFFF0020;
	
	/**	 
	 * CIERROR_OBJECT_NOT_FOUND there is an object error (no such object or bad information)
	 */
	public static final int CIERROR_OBJECT_NOT_FOUND                       = 0xCFFF0021;
  
	/**	 
	 * CIERROR_PROVIDER_FETCH_FAILED the provider fetch attempt has failed
	 */
	public static final int CIERROR_PROVIDER_FETCH_FAILED                  = 0xCFFF0022;
	
	/**	 
	 * CIERROR_TYPEOBJECTS_FETCH_FAILED type objects cannot be obtained from the server
	 */
	public static final int CIERROR_TYPEOBJECTS_FETCH_FAILED               = 0xCFFF0023;

	/**	 
	 * CIERROR_WRONG_OBJECTTYPE the object type is not the expected type
	 */
	public static final int CIERROR_WRONG_OBJECTTYPE                       = 0xCFFF0024;
	
	/**	 
	 * CIERROR_CHILDREN_FETCH_FAILED children objects cannot be obtained from server
	 */
	public static final int CIERROR_CHILDREN_FETCH_FAILED                  = 0xCFFF0025;
	
	/**	 
	 * CIERROR_PARENT_FETCH_FAILED parent objects cannot be obtained from server
	 */
	public static final int CIERROR_PARENT_FETCH_FAILED                    = 0xCFFF0026;

	/**	 
	 * CIERROR_OPERATION_FAILED attempt to perform an operation has failed
	 */
	public static final int CIERROR_OPERATION_FAILED                       = 0xCFFF0030;

	/**	 
	 * CIERROR_DOWNLOADFILE_FAILED file could not be downloaded from the server
	 */
	public static final int CIERROR_DOWNLOADFILE_FAILED                    = 0xCFFF0040;

	/**	 
	 * CIERROR_INVALID_PROPERTY property that is added is invalid.
	 */
	public static final int CIERROR_INVALID_PROPERTY                       =  0xCFFF0050;
	/**	 
	 * CIERROR_DUPLICATE_PROPERTY_KEY property that is added is a duplicate.
	 */
	
	public static final int CIERROR_DUPLICATE_PROPERTY_KEY                 = 0xCFFF0051;
	
	
	/**	 
	 * CIERROR_PROPERTY_TYPE_MISMATCH property that is added/changed has value type other than
	 * what it should be.
	 */
		public static final int CIERROR_PROPERTY_TYPE_MISMATCH               = 0xCFFF0052;
	
	/**	 
	 * CIERROR_PROPERTY_VALUE_INVALID property that is added/changed has value not convertible
	 * to typed value.
	 */
	public static final int CIERROR_PROPERTY_VALUE_INVALID               = 0xCFFF0053;

	// Group manager
	/**	 
	 * CIERROR_NO_GUIDS the list of GUIDs is empty, unintialized
	 */
	public static final int CIERROR_NO_GUIDS                              = 0xCFFF0060;
	
	/**	 
	 * CIERROR_DUPLICATE_GROUPNODE a duplicate structure in the tree is trying to be 
	 * added to the tree 
	 */
	public static final int CIERROR_DUPLICATE_GROUPNODE                   = 0xCFFF0061;

	/**	 
	 * CIERROR_NO_SYS_PROVIDER there is no system provider
	 */
	public static final int CIERROR_NO_SYS_PROVIDER                       = 0xCFFF0062;

	/**	 
	 * CIERROR_CLIENTOBJECT_CREATE_FAILED a client object cannot be created
	 */
	public static final int CIERROR_CLIENTOBJECT_CREATE_FAILED            = 0xCFFF0063;
	
	/**	 
	 * CIERROR_CLIENTOBJECT_DELETE_FAILED a client object cannot be deleted
	 */
	public static final int CIERROR_CLIENTOBJECT_DELETE_FAILED            = 0xCFFF0064;
	
	/**	 
	 * CIERROR_NO_GROUPNODE a group node is not available
	 */
	public static final int CIERROR_NO_GROUPNODE                          = 0xCFFF0065;

	/**	 
	 * CIERROR_INVALID_TYPE_FOR_GROUPNODE type mismatch cannot perform operation
	 */
	public static final int CIERROR_INVALID_TYPE_FOR_GROUPNODE            = 0xCFFF0066;

 	/**	 
	 * CIERROR_OPERATION_NOT_SUPPORTED operation is not supported 
	 */
	public static final int CIERROR_OPERATION_NOT_SUPPORTED               = 0xCFFF0067;

 	/**	 
	 * CIERROR_NO_SUCH_PROVIDER no such provider found
	 */
	public static final int CIERROR_NO_SUCH_PROVIDER                      = 0xCFFF0068;

 	/**	 
	 * CIERROR_DUPLICATE_INTERFACE duplicate interface
	 */
	public static final int CIERROR_DUPLICATE_INTERFACE                   = 0xCFFF0069;

 	/**	 
	 * CIERROR_NO_SUCH_INTERFACE no such interface exists
	 */
	public static final int CIERROR_NO_SUCH_INTERFACE                   = 0xCFFF0070;


	/**	 
	 * CIERROR_INVALID_OBJECT_REFERENCE invalid object reference
	 */
	public static final int CIERROR_INVALID_OBJECT_REFERENCE                   = 0xCFFF0071;


	/**	 
	 * CIERROR_OUT_OF_MEMORY out of memory
	 */
	public static final int CIERROR_OUT_OF_MEMORY                   = 0xCFFF0072;

	/**	 
	 * CIERROR_TYPE_NOT_FOUND type could not be found
	 */
	public static final int CIERROR_TYPE_NOT_FOUND                   = 0xCFFF0073;
	
	/**	 
	 * CIERROR_PROPERTY_NOT_FOUND property  was not found for the specific object
	 */
	public static final int CIERROR_PROPERTY_NOT_FOUND             = 0xCFFF0074;
	
	/**	 
	 * CIERROR_NOT_LOGGED_IN user no longer logged in
	 */
	public static final int CIERROR_NOT_LOGGED_IN             = 0xCFFF0075;





	//
	// Mapping from the error codes to default strings.
	//
	protected static final transient Hashtable m_map               = new Hashtable();    
	private static String m_localMessageCatalogDirName;

	//Registry to hold the catalogs
	private static Hashtable m_catalogRegistry = new Hashtable(10);

	private static String m_catDirectory;

	static {

		// This must run before any description lookup, because getLocalMessageCatalogDirectory
		// reads m_catDirectory. The logger is only assigned in the later static block, so nothing
		// called from this block may log.
		decideLocalCatalogDirectory();
		// These are default English texts keyed by the boxed error code. They are separate from
		// the catalog lookups, which use hex string keys.
		m_map.put(new Integer(CIERROR_SUCCESS), "Success");
		m_map.put(new Integer(CIERROR_UNKNOWN),"Unknown Error.");
		m_map.put(new Integer(CIERROR_INVALID_ARGUMENT),"Invalid argument.");
		m_map.put(new Integer(CIERROR_CONNECTION_FAILED),"Could not connect to server. Server may be down.");
		m_map.put(new Integer(CIERROR_EXCHANGE_FAILED),"Could not connect to server. Capabilites mismatch.");
		m_map.put(new Integer(CIERROR_LOGON_FAILED),"The user name or password is incorrect. Please retype your user name and password, and try connecting to the server again.");
		m_map.put(new Integer(CIERROR_DISCONNECT_FAILED),"Failed to disconnect from server.");
		m_map.put(new Integer(CIERROR_CONNECTION_BROKEN),"Connection with server is broken. Server may not be alive.");
		m_map.put(new Integer(CIERROR_UNKNOWN_SERVER),"Unknown host.");
		m_map.put(new Integer(CIERROR_TIMEOUT_SERVER),"Request to server has timed out.");
		m_map.put(new Integer(CIERROR_MISMATCH_SERVER),"Server version mismatch.");
		m_map.put(new Integer(CIERROR_MISMATCH_SERVER1),"Connect failed with server version 1.0.");
		m_map.put(new Integer(CIERROR_MISMATCH_SERVER2),"Connect failed with server version 2.X.");

		m_map.put(new Integer(CIERROR_EVREGSTR_FAILED),"Event registration failed.");
		m_map.put(new Integer(CIERROR_EVDEREGSTR_FAILED),"Event de-registration failed.");
		m_map.put(new Integer(CIERROR_OBFETCH_FAILED),"Failed to fetch objects from the server.");
		m_map.put(new Integer(CIERROR_OBJECT_NOT_FOUND),"Object Not Found.");
		m_map.put(new Integer(CIERROR_PROVIDER_FETCH_FAILED),"Provider fetch from the server failed.");
		m_map.put(new Integer(CIERROR_TYPEOBJECTS_FETCH_FAILED),"Failed to fetch type objects from the server.");
		m_map.put(new Integer(CIERROR_WRONG_OBJECTTYPE),"Invalid object type for fetch objects.");
		m_map.put(new Integer(CIERROR_CHILDREN_FETCH_FAILED),"Failed to fetch child objects from server.");
		m_map.put(new Integer(CIERROR_PARENT_FETCH_FAILED),"Failed to fetch parent objects from server.");
		m_map.put(new Integer(CIERROR_OPERATION_FAILED),"Failed to execute operation on server.");
		m_map.put(new Integer(CIERROR_DOWNLOADFILE_FAILED),"Failed to download file from server.");
		//
		// property errors
		//
		m_map.put(new Integer(CIERROR_INVALID_PROPERTY),"Invalid property.");
		m_map.put(new Integer(CIERROR_DUPLICATE_PROPERTY_KEY),"Duplicate property key.");
		m_map.put(new Integer(CIERROR_PROPERTY_TYPE_MISMATCH),"Property type mismatch.");
		m_map.put(new Integer(CIERROR_PROPERTY_VALUE_INVALID),"Property value not an isis data type.");
		
		//
		//group manager error list 
		//
		m_map.put(new Integer(CIERROR_NO_GUIDS),"GUIDs are not received from the server.");
		m_map.put(new Integer(CIERROR_DUPLICATE_GROUPNODE),"Duplicate category.");
		m_map.put(new Integer(CIERROR_NO_SYS_PROVIDER),"Client side object creation failed. System provider is not available.");
		m_map.put(new Integer(CIERROR_CLIENTOBJECT_CREATE_FAILED),"Client side object creation failed.");
		m_map.put(new Integer(CIERROR_CLIENTOBJECT_DELETE_FAILED),"Client side object deletion failed.");
		m_map.put(new Integer(CIERROR_NO_GROUPNODE),"Category not available.");
		m_map.put(new Integer(CIERROR_INVALID_TYPE_FOR_GROUPNODE),"Invalid type for category.");

		//
		//server manager error list 
		//
		m_map.put(new Integer(CIERROR_OPERATION_NOT_SUPPORTED),"Operation not supported.");
		m_map.put(new Integer(CIERROR_NO_SUCH_PROVIDER),"No such provider.");
		m_map.put(new Integer(CIERROR_DUPLICATE_INTERFACE),"Interface is already registered.");
		m_map.put(new Integer(CIERROR_NO_SUCH_INTERFACE),"No such interface.");
		m_map.put(new Integer(CIERROR_INVALID_OBJECT_REFERENCE),"Invalid object reference.");
		m_map.put(new Integer(CIERROR_OUT_OF_MEMORY),"Out of memory.");
		m_map.put(new Integer(CIERROR_TYPE_NOT_FOUND),"Specified type not found.");
		m_map.put(new Integer(CIERROR_PROPERTY_NOT_FOUND),"Property not found.");
		m_map.put(new Integer(CIERROR_NOT_LOGGED_IN),"Not logged in to server.");

	}

	private boolean						m_isRemote;
	private int									m_errorCode;
	private int									m_severity;
	private int									m_facility;
	private int									m_errorNum;
	private Vector							  m_errorParameters;
	private Object 							m_source;
	private Throwable 					m_baseException;


	private static Logger logger;

	static {

		CILogPreferences logPrefs = CILogPreferences.getInstance();
		VEALogManager logManager = VEALogManager.getInstance();

		//initialize the logger
		logger = logManager.getLogger("vrts.ob.ci.utils",logPrefs);
	}

	//
	// no argument constructor
	//
	public XError() {

		// Code 0 equals CIERROR_SUCCESS. Source and base exception stay null.
		m_errorCode = 0;
		m_severity = 0;
		m_facility = 0;
		m_errorNum = 0;
		m_isRemote = false;
		m_errorParameters = new Vector();
	}  

	//
	// constructor to build XError from existing error code
	//
	public XError(int errorCode, boolean isRemote) {

		// Facility, severity and number are derived once, here. setErrorCode does not update them,
		// and their setters do not change the code, so the parts can disagree with the code
		// afterwards.
		m_errorCode				= errorCode;
		m_facility				= extractFacility(errorCode);
		m_severity				= extractSeverity(errorCode);
		m_errorNum				= extractErrorNumber(errorCode);
		m_errorParameters = new Vector();
		m_isRemote				= isRemote;
	}

	//
	// constructor to build XError from existing error code + source
	//
	public XError(int errorCode, Object source, boolean isRemote) {
		this(errorCode, isRemote);
		m_source = source;
	}

	//
	// constructor to build XError from existing error code + errorParameters
	//
	public XError(int errorCode, Vector errorParameters, boolean isRemote) {
		this(errorCode, isRemote);
		// A null Vector is stored as given. toString checks for null, but getErrorParameters can
		// then return null.
		m_errorParameters = errorParameters;
	}

	//
	// constructor to build XError from existing error code + errorParameters + source
	//
	public XError(int errorCode, Vector errorParameters, Object source, boolean isRemote) {
		this(errorCode, errorParameters, isRemote);
		m_source = source;
	}

	//
	// constructor to build XError from existing error code + base exception
	//
	public XError(int errorCode, boolean isRemote, Throwable baseException) {
		this(errorCode, isRemote);
		m_baseException = baseException;
	}

	//
	// gets the source/caller that lead to the error
	// get the error source
	//
	public Object getErrorSource() {
		return m_source;
	}

	//
	// sets the source/caller that lead to the error
	// set the error source
	//
	public void setErrorSource(Object source) {
		m_source = source;
	}

	//
	// gets the underlying exception
	// get base exception
	//
	public Throwable getBaseException() {
		return m_baseException;
	}

	//
	// sets the underlying exception
	// set base exception
	//
	public void setBaseException(Throwable baseException) {
		m_baseException = baseException;
	}

	//
	// gets the error description
	//
	public String getErrorDescription() {
		return getErrorDescription(Locale.getDefault());
	}

	//
	// gets the localized error description
	//
	public String getErrorDescription(Locale locale) {

		// Remote lookups through this overload pass no file name and access point 0.
		if (m_isRemote)
			return getRemoteErrorDescription(locale, null, 0);
		else
			return getLocalErrorDescription(locale);
	}

	//
	// gets the localized error description
	//
	public String getErrorDescription(Locale locale, String fileName, int accessPoint) {

		//Either the error is local and so we pick up the details from the assumed location
		//Else the information is obtained from the Registry.
		if (m_isRemote) {

			return getRemoteErrorDescription(locale, fileName, accessPoint);
		} else
			return getLocalErrorDescription(locale);
	}

	//
	// gets the local error description
	//
	private String getLocalErrorDescription(Locale locale) {

		ResourceBundle cat = null;
		String desc = null;
		// Integer.toHexString writes lowercase digits with no leading zeros, and a negative code
		// as eight unsigned digits. CIERROR_LOGON_FAILED therefore looks up "0xcfff0003", so
		// catalog keys must use exactly this form.
		String key = "0x" + Integer.toHexString(m_errorCode);

		if (locale != null) {

			try {

				try {

					// The bundle from the cat directory or class path takes priority. If it is
					// null, getString throws and the inner catch logs a warning, then the jar
					// bundle below is tried.
					cat = getLocalResourceBundle(locale);
					desc = cat.getString(key);

				} catch (Throwable t) {
					if (logger.isLoggable(Level.WARNING)) {
						logger.log(Level.WARNING,
						"Error while processing user given ResourceBundle from cat directory: ",
						t);
						logger.log(Level.WARNING,
						"Returning string from the ResourceBundle available in jar.");
					}
				}

				if (desc != null) {
					// Catalog values are trimmed here so that spaces left in property files do not
					// reach callers.
					return desc.trim();
				}

				// ResourceBundle.getString throws MissingResourceException for an absent key
				// instead of returning null. A key missing from the jar bundle therefore ends in
				// the outer catch and returns DEFAULT_ERROR_DESCRIPTION.
				cat = ResourceBundle.getBundle("vrts.ob.ci.utils.LocalErrors", locale);

				desc = cat.getString(key);

				if (desc != null) {
					return desc.trim();
				} else
					return DEFAULT_ERROR_DESCRIPTION;

			}//end try
			catch (Throwable t) {

				if (logger.isLoggable(Level.WARNING)) {

						logger.log(Level.WARNING,
							"Error while lookup for error description",
							t);
						logger.log(Level.WARNING,
							"Returning the default error string.");
				}
				return DEFAULT_ERROR_DESCRIPTION;
			}//end catch	

		}//end if
		else
			return DEFAULT_ERROR_DESCRIPTION;
	}

	protected ResourceBundle getLocalResourceBundle(Locale locale) {

		if (locale == null)
			return null;

		ResourceBundle localResourceBundle = null;

		String catName = "LocalErrors";
		// The cache key combines the base name and the full locale, for example
		// "LocalErrors_en_US". Different locales are cached separately.
		String key = catName + "_" + locale.toString();

		try {

			// A cache hit skips every load attempt below. This includes the DummyResourceBundle
			// stored after an earlier failure, so a failed lookup is not repeated.
			localResourceBundle = (ResourceBundle) m_catalogRegistry.get(key);

			if (localResourceBundle == null) {

				//get the file from the class path
				try {

					// This uses the unqualified base name "LocalErrors", which is different from
					// the packaged "vrts.ob.ci.utils.LocalErrors". A LocalErrors bundle on the
					// class path therefore overrides the packaged texts.
					localResourceBundle = ResourceBundle.getBundle(catName, locale);

					if (logger.isLoggable(Level.FINE)) {
							logger.log(Level.FINE,
								"Got the resource bundle from class path.");
					}

				} catch (Throwable t1) {
					if (logger.isLoggable(Level.WARNING)) {

						logger.log(Level.WARNING,
						"Failed to get resource bundle from class path.",
						t1);
					}
				}

				// The file fallback tries the most specific name first, for example
				// LocalErrors_en_US.properties, then LocalErrors_en.properties, then
				// LocalErrors.properties, all in the catalog directory.
				if (localResourceBundle == null) {

					//It is possible that the local resource catalog is a 
					//property file with the exact name as infered from the locale
					//in the local catalog directory.

					String fullFileName = getLocalMessageCatalogDirectory();

					// If the catalog directory does not exist, fullFileName is null and every
					// stream lookup returns null, so no bundle results.
					InputStream is = getMessageCatalogInputStream(fullFileName,
						catName + "_" + locale.toString() +
						".properties");

					//Make an attempt to read the language specific file if the above
					//one does not work.
					if (is == null) {
						is = getMessageCatalogInputStream(fullFileName,
							catName + "_" + locale.getLanguage() +
							".properties");

						if (is == null) {
							is = getMessageCatalogInputStream(fullFileName, catName + ".properties");

						}
					}

					if (is != null) {

						// The properties file is read when the bundle is built. The stream is not
						// used after this point.
						try {
							localResourceBundle = new PropertyResourceBundle(is);
						} finally {
							is.close();
						}

					}

				}

			}

		} catch (Throwable t) {

			if (logger.isLoggable(Level.WARNING)) {

				logger.log(Level.WARNING,
					"Error while creating resource bundle for given catlog: ",
					t);
			}
		}

		// A failure stores a DummyResourceBundle under the key, but this call still returns null.
		// Later calls with the same locale receive the dummy from the cache instead.
		if (localResourceBundle != null) {
			// Hashtable.contains tests values, not keys. The bundle is only stored if that same
			// object is not already cached under any key.
			if (!m_catalogRegistry.contains(localResourceBundle)) {
				m_catalogRegistry.put(key, localResourceBundle);
			}
		} else {
			//The entry is put in the table. It will be used next time as a dummy catalog
			//so that this error handling for an invalid catalog does not happen twice.
			m_catalogRegistry.put(key, new DummyResourceBundle());
		}

		// This can return null on the first failed lookup. Callers must handle a null bundle.
		return localResourceBundle;
	}

	//
	// gets the vea local catalog directory
	//
	public static String getLocalMessageCatalogDirectory() {
		// The directory name is cached only once it has been found to exist as a directory. Until
		// then every call checks the file system again and returns null.
		if (m_localMessageCatalogDirName == null) {
			try {

				// m_catDirectory is set by the static initializer to a derived path or "cat", so
				// it is not null here.
				File catDir = new File(m_catDirectory);

				if (catDir.isDirectory())
					m_localMessageCatalogDirName = catDir.getAbsolutePath();
			} catch (Throwable t2) {

			}
		}
		return m_localMessageCatalogDirName;
	}

	//
	// gets the remote error description
	//
	private String getRemoteErrorDescription(Locale locale, String fileName, int accessPoint) {

		String desc = null;

		if (locale != null) {

			try {

				// Any failure becomes null rather than DEFAULT_ERROR_DESCRIPTION. This includes a
				// null bundle, or a bundle that is not an IntegerBasedResourceBundle, since both
				// throw into the catch below. Remote callers must handle null.
				IntegerBasedResourceBundle intCat = (IntegerBasedResourceBundle) getRemoteResourceBundle(locale, fileName, accessPoint);
				// Remote catalogs are looked up by the integer code, not by the hex string key
				// used for local catalogs.
				desc = intCat.lookUp(m_errorCode);

				if (desc != null) {
					// The result is trimmed just as in the local lookup, but an absent entry gives
					// null here, not the default text.
					return desc.trim();
				} else
					return null;

			} catch (Throwable t) {

				if (logger.isLoggable(Level.SEVERE)) {

						logger.log(Level.SEVERE,
							"Error while lookup for error description",
							t);
						logger.log(Level.SEVERE,
							"Returning the default error string.");
				}
				return null;
			}

		} else
			return null;
	}

	//
	// get the resource bundle
	//
	private ResourceBundle getRemoteResourceBundle(Locale locale, String fileName, int accessPoint) {

		if (locale == null)
			return null;

		ResourceBundle remoteResourceBundle = null;
		try {

			// The registry receives this error, so the bundle it returns may depend on the error's
			// code or facility.
			remoteResourceBundle = CatalogRegistry.getInstance().getResourceBundle(this,
				locale, fileName, accessPoint);

		} catch (Throwable t) {
			if (logger.isLoggable(Level.SEVERE)) {

				logger.log(Level.SEVERE,
					"Error while creating resource bundle for given catlog: ",
					t);
			}
		}

		return remoteResourceBundle;
	}

	//
	// gets the input stream 
	//
	private InputStream getMessageCatalogInputStream(String catDirName,
																									 String catName) {
		// A null directory or name returns null without touching the file system.
		if ((catDirName != null) && (catName != null)) {
			File catDir,
					 catFile;
			FileInputStream catInStream = null;
			try {

				catDir = new File(catDirName);
				catFile = new File(catDir,
					catName);

				// A missing file gives null instead of an exception. Any stream that is returned
				// belongs to the caller.
				if (catFile.exists())
					catInStream = new FileInputStream(catFile);

			} catch (Throwable t) {
				if (logger.isLoggable(Level.SEVERE)) {

						logger.log(Level.SEVERE,
							"Error while creating stream for given catalog: ",
							t);

				}
			}
			return catInStream;
		} else
			return null;
	}

	//
	// gets the error description 
	//
	private String getErrorDescription(Locale locale, String fileName) {

		String desc = null;
		String key = null;

		if ((locale != null) && (fileName != null)) {

			try {

				// fileName is used as a ResourceBundle base name resolved through the class path,
				// not as a file system path.
				ResourceBundle cat = ResourceBundle.getBundle(fileName, locale);

				key = "0x" + Integer.toHexString(m_errorCode);
				desc = cat.getString(key);

			} catch (Throwable t) {

				if (logger.isLoggable(Level.SEVERE)) {

						logger.log(Level.SEVERE,
							"Error while localizing the error: " + key + ": ",
							t);

				}
			}

		}//end of if

		// The text is returned untrimmed, unlike getLocalErrorDescription. A missing key or bundle
		// gives DEFAULT_ERROR_DESCRIPTION.
		if (desc != null)
			return desc;
		else
			return DEFAULT_ERROR_DESCRIPTION;

	}

	//
	// get the error description
	//	
	private String getErrorDescription(ResourceBundle cat) {

		String desc = null;
		String key = null;

		if (cat != null) {

			try {

				key = "0x" + Integer.toHexString(m_errorCode);
				desc = cat.getString(key);
			} catch (Throwable t) {

				if (logger.isLoggable(Level.SEVERE)) {

						logger.log(Level.SEVERE,
							"Error while localizing the error: " + key + ": ",
							t);

				}
			}

		}//end of if

		// A null bundle or a missing key both give DEFAULT_ERROR_DESCRIPTION, and the text is not
		// trimmed.
		if (desc != null)
			return desc;
		else
			return DEFAULT_ERROR_DESCRIPTION;

	}

	//
	// get value of remote property
	//
	public boolean isRemote() {
		return m_isRemote;
	}

	//
	// get error code
	//
	public int getErrorCode() {
		return m_errorCode;
	}

	//
	// get error code as string
	//
	public String getHexErrorCodeString() {
		return "0x" + Integer.toHexString(m_errorCode);
	}

	//
	// set error code
	//
	public void setErrorCode(int errorCode) {
		m_errorCode = errorCode;
	}

	//
	// get error number
	//
	public int getErrorNumber() {
		return m_errorNum;
	}

	//
	// get error number as hex string
	//
	public String getHextErrorNumberString() {
		return "0x" + Integer.toHexString(m_errorNum);
	}

	//
	// set error number
	//
	public void setErrorNumber(int errorNum) {
		m_errorNum = errorNum;
	}

	//
	// get severity of error
	//
	public int getSeverity() {
		return m_severity;
	}

	//
	// get severity as a hex string
	//
	public String getHexSeverityString() {
		return "0x" + Integer.toHexString(m_severity);
	}

	//
	// set severity of an error
	//
	public void setSeverity(int severity) {
		m_severity = severity;
	}

	//
	// get facility the error is present in
	//
	public int getFacilty() {
		return m_facility;
	}

	//
	// get the facility as a hex string
	//
	public String getHexFacilityString() {
		return "0x" + Integer.toHexString(m_facility);
	}

	//
	// set the facility of the error
	//
	public void setFacility(int facility) {
		m_facility = facility;
	}

	//
	// get replacement strings for error
	//
	public Vector getErrorParameters() {
		return m_errorParameters;
	}

	//
	// set the replacement parameters
	//
	public void setErrorParameters(Vector errorParameters) {
		// A null argument is ignored and the current parameters are kept. This differs from the
		// constructors, which store null as given.
		if (errorParameters != null)
			m_errorParameters = errorParameters;
	}

	//
	// gets the string representation of the XError object
	//
	public String toString() {
		StringBuffer errStrBuffer = new StringBuffer();

		errStrBuffer.append("Error: 0x");
		errStrBuffer.append(Integer.toHexString(m_errorCode));
		errStrBuffer.append(" Facility: 0x");
		errStrBuffer.append(Integer.toHexString(m_facility));
		errStrBuffer.append(" Severity: 0x");
		errStrBuffer.append(Integer.toHexString(m_severity));
		errStrBuffer.append(" Error number: 0x");
		errStrBuffer.append(Integer.toHexString(m_errorNum));
		errStrBuffer.append(" ");
		// This triggers a catalog lookup. For remote errors the description can be null and is
		// then appended as "null".
		errStrBuffer.append(getErrorDescription());

		// This is true for every constructor except one given a null parameter Vector.
		if (m_errorParameters != null) {
			errStrBuffer.append(" Params:");
			errStrBuffer.append(m_errorParameters);
		}

		return errStrBuffer.toString();
	}

	//
	// gets the severity from the errorCode
	// Extracts the severity code from the specified error code
	//
	public static int extractSeverity(int errorCode) {
		// Severity is the top two bits of the code. For 0xCFFF0003 the shift sign-extends, and
		// masking with 0x3 leaves 3, which is SEVERITY_ERROR. Bits 28 and 29 are not part of any
		// field.
		return ((errorCode >> 30) & 0x3);
	}

	//
	// gets the facility from the error code
	// Extracts the facility code from the specified error code
	//
	public static int extractFacility(int errorCode) {
		// Facility is the twelve bits 16 to 27. For 0xCFFF0003 this gives 0xCFFF & 0xFFF = 0xFFF,
		// which is FACILITY_CIAPI. For 0x80070057 it gives 0x7.
		return ((errorCode >> 16) & 0xFFF);
	}

	//
	// gets the error number of an errorCode
	// Extracts the error number from the specified error code
	//
	public static int extractErrorNumber(int errorCode) {
		// The error number is the low sixteen bits. For 0xCFFF0003 it is 0x3, and for 0x80070057
		// it is 0x57.
		return (errorCode & 0x0000FFFF);
	}

	//
	// checks a given return code to see if an error has occured
	// Checks a given error return code to see if it represents an error
	//
	public static boolean isFailed(int errorCode) {
		// VXAPI codes fail only at severity 3. Other nonzero facilities also fail at severity 2,
		// so 0x80070057 (facility 7, severity 2) counts as failed. With facility 0, any nonzero
		// code fails, for example 0x80000009, and only 0 counts as success.
		if (extractFacility(errorCode) == FACILITY_VXAPI)
			return (extractSeverity(errorCode) == SEVERITY_ERROR);
		else if (extractFacility(errorCode) != 0)
			return ((extractSeverity(errorCode) == SEVERITY_WARNING) || (extractSeverity(errorCode) == SEVERITY_ERROR));
		else //no facility: any non-zero code is a failure
			return (errorCode != 0);
	}

	//
	// derives the catalog directory from the location of ci.jar on the class path
	//
	private static void decideLocalCatalogDirectory() {


		try {

			
			StringBuffer catDir = new StringBuffer(); 

			// If java.class.path is null, the tokenizer throws and the catch falls back to "cat".
			String classpath = System.getProperty("java.class.path");

			StringTokenizer tokenizer = new StringTokenizer(classpath, System.getProperty("path.separator"));

			String singleFile = null;


			while (tokenizer.hasMoreTokens()) {

				singleFile = tokenizer.nextToken();
	
				// This matches the first entry whose file name is exactly "ci.jar". It keeps the
				// path up to that name, so
				// "/opt/app/lib/ci.jar" yields "/opt/app/lib/cat".
				if(new File(singleFile).getName().equals("ci.jar")) {

					catDir.append(singleFile.substring(0, singleFile.lastIndexOf("ci.jar")));
					break;

				} //end of if
		
			} //end of while	


			// When no entry matches, this leaves "cat", which is relative to the working
			// directory.
			catDir.append("cat");

			m_catDirectory = catDir.toString();

	
		} catch(Throwable tDir) {

			// Any failure while reading the class path leaves the catalog directory relative to
			// the working directory.
			m_catDirectory = "cat";

		}

	}



}//end of class
