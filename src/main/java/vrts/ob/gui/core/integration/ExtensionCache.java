/*
 * Caches client extensions per container in two levels. Each container entry maps an extension id
 * to a per-locale map, which holds either the loaded extension or a NullExtension marker for a
 * failed attempt. getGlobalExtension and getSystemExtension walk or create these nested maps, pick
 * metadata from the container's VRTS_Extension objects by skin and locale, check dependencies, and
 * load through m_entityLoader. Most other lookups delegate to the inherited EntityCache methods
 * with the current locale and skin name, turning an XError into a reconnect dialog or error
 * message plus a NullExtension container entry. shutdown and onDisconnect walk the same maps,
 * calling shutdown on cached IExtension values before clearing them.
 */
package vrts.ob.gui.core.integration;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.core.classloaders.AlreadyLoadedException;
import vrts.ob.common.core.integration.CircularDependancyException;
import vrts.ob.common.core.integration.ClassLoaderFactory;
import vrts.ob.common.core.integration.ClassLoaderStore;
import vrts.ob.common.core.integration.EntityCache;
import vrts.ob.common.core.integration.EntityUtils;
import vrts.ob.common.core.integration.LoadExtensionException;
import vrts.ob.common.core.integration.NullExtension;
import vrts.ob.common.core.integration.StrictDependsNotFound;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IExtension;
import vrts.ob.gui.extension.system.ISystemExtension;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.XErrorHelper;

/**
 *  This singleton cache is used to hold the extensions that need to be loaded
 * into OB thread. The host extensions contained in
 * a Container is stored in a HashMap.
 * <br><br>
 * The entry stored per container is an Object. It holds one of the following cases:
 * <br>Case 1)- A NullExtension, if fetching the extensions of the container failed
 * <br>Case 2)- A HashMap keyed by extension id, whose values are HashMaps keyed by locale
 * holding the loaded extension or a NullExtension if loading failed
 */

public class ExtensionCache extends EntityCache {

    /**
     * Created eagerly when the class is initialized, so the constructor's Environment calls run at
     * that moment, and every caller shares this one cache.
     */
    public static final ExtensionCache EXT_CACHE_INSTANCE = new ExtensionCache();

    /**
     *  Constructs the singleton instance of ExtensionCache.
     */
    private ExtensionCache() {
        super("Client_Extension", Environment.getParentFrame(), LocalStoreEnvironment.extensionStoreDir);
        // The ExtensionLoader is built from this cache and the inherited m_entityFilemanager, and
        // is handed to the inherited init.
        init(new ExtensionLoader(this, m_entityFilemanager));
    }

    /**
     *  Load the Global Extensions into the cache
     *
     * @param  id This is the unique extension id
     * @param  container This is the the IContainer from which the extensions have to be loaded
     * @param  pool Container into whose cache entry the extension is loaded
     * @return  Global extension for Global system extension
     */
    public Object getGlobalExtension(String id, IContainer container,
            IContainer pool) {
        HashMap regMapLang = null;
        HashMap regMapLocale = null;
        Locale currentLocale = Environment.getCurrentLocale();
        Object extEntity = null;
		// The pool, not the container, keys the cache entry, so metadata can be read from one
		// container while the result is stored under another.
		Object regEntryObj = m_containerEntites.get(pool);

		// A NullExtension at container level marks an earlier failed fetch, and returning null
		// avoids retrying it on every call.
		if (regEntryObj instanceof NullExtension) {
			if(Environment.debug) {
				Debug.write("Global Extension fetching had failed previously... hence ignoring request");
			}

			return null;
		}
		else if (regEntryObj instanceof HashMap) {
			regMapLang = (HashMap)regEntryObj;
		} else {
            // On the first request for this pool, an empty id map is created and stored before any
            // loading, so later failures can record markers inside it.
            regMapLang = new HashMap();
			m_containerEntites.put(pool, regMapLang);
		}

		Object regMapLocaleObj = regMapLang.get(id);

		// A NullExtension stored in place of the locale map blocks this id for every locale.
		if (regMapLocaleObj instanceof NullExtension) {
			return null;
		}
		else if (regMapLocaleObj instanceof HashMap) {
        	regMapLocale = (HashMap)regMapLocaleObj;
        } else {
        	regMapLocale = new HashMap();
        	regMapLang.put(id, regMapLocale);
        	m_containerEntites.put(pool, regMapLang);
        }

		// Example: with the current locale en_US, an earlier success returns the cached object at
		// once, while an earlier failure left a NullExtension, which returns null without
		// reloading.
		extEntity = regMapLocale.get(currentLocale);

		if (extEntity != null) {
			if (extEntity instanceof NullExtension) {
				return null;
			} else {
				return extEntity;
			}

		} else {
			try {
		        // On a cache miss the container's system extension is loaded first.
		        // loadSystemExtensionIntoCache stores it under the current locale in regMapLocale,
		        // the same slot the global extension result overwrites further down. Failures here
		        // are only logged, and the global load continues.
		        IData sysExt = getSystemExtensionMetaObj(container);

		        if (sysExt != null && regMapLocale != null) {
		        	String sysExtId = sysExt.getProperty("Id").getValue().toString();

					loadSystemExtensionIntoCache(regMapLocale, sysExt,
							sysExtId, pool);
		        }
			} catch (LoadExtensionException le) {
				if (Environment.debug) {
					Debug
							.write(" Error in loading System Exntension for Global Extension");
				}

				Debug.write(le);
			} catch (AlreadyLoadedException e) {
				if (Environment.debug) {
					Debug
							.write(" Error in loading System Exntension for Global Extension");
				}

				Debug.write(e);
			}

		}

        IData extObject = null;

        try {
            // Metadata for the requested id is looked up in container, not pool, using the current
            // locale and skin name.
            extObject = getEntityMetaObject(container, id, Environment.getCurrentLocale(), Environment.getCurrentSkinObject().getName());
        } catch (XError xerr) {
            // Only state 536870912L leads to the reconnect dialog; any other state reports the
            // error through XErrorHelper with a localized message.
            if (container.getState() == 536870912L) {
                DatabaseUtility._showReconnectDialog(xerr, container);
            } else {
                XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"), xerr);
            }

            // The marker goes under container, so later calls whose pool is that container stop at
            // the top-level check.
            this.m_containerEntites.put(container, new NullExtension());
            return null;
        }

        // Missing metadata is remembered as a NullExtension for this locale, so the lookup is not
        // repeated.
        if (extObject == null) {
        	regMapLocale.put(currentLocale, new NullExtension());
            return null;
        }

        try {
			// A circular dependency or a missing strict dependency caches a NullExtension for this
			// locale and stops. Any other exception from the check is ignored, and loading goes
			// on.
			m_entityutils.checkCircularDependancy(null, extObject, this,
					Environment.getCurrentLocale(), Environment.getCurrentSkinObject().getName());
		} catch (CircularDependancyException ex) {
			if (Environment.debug) {
				Debug.write("Circular dependancy detected in global extension.. terminating loading...");
			}

			regMapLocale.put(currentLocale, new NullExtension());
			return null;
		} catch (StrictDependsNotFound ex2) {
			if (Environment.debug) {
				Debug.write("Circular dependancy detected in global extension.. terminating loading...");
			}

			regMapLocale.put(currentLocale, new NullExtension());
			return null;
		} catch (Exception e) {
			
		}

		Object obj = null;        

        try {
            // The boolean false is the only argument that differs from the system-extension load,
            // which passes true.
            obj = m_entityLoader.loadExtension(extObject, pool, false, Environment.getCurrentLocale());
		} catch (LoadExtensionException le) {
			if (Environment.debug) {
				Debug.write("Error loading global extenion");
			}

			Debug.write(le);
		} catch (AlreadyLoadedException e) {
			if (Environment.debug) {
				Debug
						.write(" Error in loading System Exntension for Global Extension");
			}

			Debug.write(e);
		}

        // Both outcomes are cached under the current locale: the object on success, a
        // NullExtension otherwise.
        if (obj == null) {
			if (Environment.debug) {
				Debug.write("Global Extension for ID: " + id
						+ " could not be instantiated");
			}

			regMapLocale.put(currentLocale, new NullExtension());
            return null;
        } else {
			regMapLocale.put(currentLocale, obj);

			if (Environment.debug) {
				Debug.write("Global Extension instantiated. Class: "
						+ obj.getClass());
			}

            return obj;
        }
    }

    /**
     *  Loads the System Extensions present in the entity container into the
     * cache.
     *
     * @param  pool The Container from which to load the System Extensions
     * @return  The system extenions contained in the container
     * @exception  AlreadyLoadedException  Extension is already loaded
     * @exception  LoadExtensionException  Load system extension failed
     */
    public ISystemExtension getSystemExtension(IContainer pool)
            throws LoadExtensionException, AlreadyLoadedException {
    	Locale currentLocale = Environment.getCurrentLocale();
    	String sysExtId = null;
		HashMap regMapLang = null;
		HashMap regMapLocale = null;
		Object regMapLocaleObj = null;
		Object regEntryObj = null;
		ISystemExtension sysExtEntity = null;

		// State 536870912L returns null before the cache is touched, so nothing is recorded for
		// the pool.
		if (pool.getState() == 536870912L) {
			return null;
		}

		regEntryObj = m_containerEntites.get(pool);

		// Unlike getGlobalExtension, a container-level failure marker here is reported by throwing
		// LoadSystemExtensionException instead of returning null.
		if (regEntryObj instanceof NullExtension) {
			if (Environment.debug) {
				Debug.write("System Extension fetching had failed previously... hence ignoring request");
			}

			throw new LoadSystemExtensionException(
					"Container registry entry was NULL");
		} else if (regEntryObj instanceof HashMap) {
			regMapLang = (HashMap)regEntryObj;
		} else {
            regMapLang = new HashMap();
			m_containerEntites.put(pool, regMapLang);
		}

		// The matched metadata's Id decides which id-map key holds the result. Null means no
		// system extension matched the skin, or the fetch failed; in that case
		// getSystemExtensionMetaObj has already replaced the pool entry with a NullExtension.
		IData extDataObject = getSystemExtensionMetaObj(pool);

		if (extDataObject == null) {
			return null;
		}

		if (extDataObject == null) {
			return null;
		}

		sysExtId = extDataObject.getProperty("Id").getValue().toString();

        regEntryObj = regMapLang.get(sysExtId);

        if (regEntryObj instanceof NullExtension) {
			return null;
		}

		if (regEntryObj instanceof HashMap) {
			regMapLocale = (HashMap)regEntryObj;
		} else {
			regMapLocale = new HashMap();
			regMapLang.put(sysExtId, regMapLocale);
			m_containerEntites.put(pool, regMapLang);
		}

		regMapLocaleObj = regMapLocale.get(Environment.getCurrentLocale());

		// A cached value for the current locale takes one of three paths. A failure marker is
		// thrown as previously failed. An object of another type is replaced by a marker and
		// thrown. An ISystemExtension is returned without reloading.
		if (regMapLocaleObj != null) {
			if(regMapLocaleObj instanceof NullExtension) {
				if (Environment.debug) {
					Debug.write("System Extension for ID: " + sysExtId
							+ " not added");
				}
            
				throw new LoadSystemExtensionException("Previously failed");
			} else if(!(regMapLocaleObj instanceof ISystemExtension)) {
				regMapLocale.put(currentLocale, new NullExtension());	
				throw new LoadSystemExtensionException("Not ISystemExtension implementation");
			} else {
            	return (ISystemExtension) regMapLocaleObj;
			}         
		}
		
		// On a cache miss the extension is checked, loaded and stored under the current locale;
		// its exceptions propagate to the caller.
		sysExtEntity = loadSystemExtensionIntoCache(regMapLocale, extDataObject, sysExtId, pool);  
        return sysExtEntity;
    }
    
    /**
     * Scans the pool's VRTS_Extension objects for a system extension matching the current skin.
     * The first one that also matches the current locale is returned at once; otherwise the result
     * is the last skin-matching one whose Locale is 1033, or null. An XError marks the pool with a
     * NullExtension and returns null.
     */
    private IData getSystemExtensionMetaObj(IContainer pool){
        int     i = 0;
        Vector  extensions = null;
        String  objId = null;

        try {
            extensions = pool.getObjects("VRTS_Extension");
        } catch (XError xerr) {
            // This handler tests state 1073741824L, whereas the public lookups test 536870912L.
            if (pool.getState() == 1073741824L) {
                DatabaseUtility._showReconnectDialog(xerr, pool);
            } else {
                XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"), xerr);
            }

            m_containerEntites.put(pool, new NullExtension());
            return null;
        }

        if (extensions == null || extensions.size() == 0) {
            if (Environment.debug) {
                Debug.write("Extensions not found");
            }

            return null;
        }

        IData extDataObject = null;
		IData defaultExt = null;
		IData foundExt = null;
        Locale currentLocale = Environment.getCurrentLocale();
        boolean seenLoc = false;

        for (i = 0; i < extensions.size(); i++) {
			extDataObject = (IData) extensions.elementAt(i);
			objId = extDataObject.getProperty("Id").getValue().toString();	
			
            if (EntityUtils.isSystemExtension(extDataObject)){
	            if (m_entityutils.isRightSkin(extDataObject, Environment.getCurrentSkinObject().getName())) {
	            	if(m_entityutils.isRightLocale(extDataObject, currentLocale)) {
	            		if (Environment.debug) {
							Debug.write("System extension found");
						}

						return extDataObject;
	            	} else {
						seenLoc = true;

						// Fall back to the US English (LCID 1033) extension
						if (extDataObject.getProperty("Locale").getValue().toString()
							.equals("1033")) {
	            			defaultExt = extDataObject;
						}
	            	}
	            }
            }
        }
        // foundExt is not assigned inside the loop, so the value returned here is defaultExt,
        // which may be null.
        if(foundExt == null) {
			foundExt = defaultExt;
	    }
        return foundExt;
    }

    /**
     *  Find the extension that has to be loaded in OB Thread
     *
     * @param  provider IProvider object which is registered as an entity
     * @param  container IContainer from which the IProvider object had been instantiated
     * @return  IExtension The returns the IExtension found that corresponds to the ExtensionId found in the provider
     *
     */
    public synchronized Object getExtension(Provider provider,
            IContainer container) {
        String extensionId = null;

        if (provider == null) {
            return null;
        }

        extensionId = provider.getExtensionId();

        try {
            // The inherited getEntity resolves the provider's extension for the current locale and
            // skin name. This method and getExtensionByName are synchronized on the cache
            // instance.
            return getEntity(provider, container, Environment.getCurrentLocale(), Environment.getCurrentSkinObject().getName());
        } catch (XError xerr) {
            if (container.getState() == 536870912L) {
                DatabaseUtility._showReconnectDialog(xerr, container);
            } else {
                XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"), xerr);
            }

            // After an XError the container entry becomes a NullExtension. From then on,
            // getGlobalExtension returns null and getSystemExtension throws for this container.
            this.m_containerEntites.put(container, new NullExtension());
            return null;
        }

    }

    /**
     *  Find the extension that has to be loaded in OB Thread
     *
     * @param  objId ObjectId which is the name of the entity
     * @param  container IContainer from which the object had been instantiated
     * @return  IExtension The returns the IExtension found that corresponds to the ExtensionId found in the mo.
     *
     */
    public synchronized Object getExtensionByName(String objId,
            IContainer container) {
        try {
            return getEntityByName(objId, container, Environment.getCurrentLocale(), Environment.getCurrentSkinObject().getName());
        } catch (XError xerr) {
            if (container.getState() == 536870912L) {
                DatabaseUtility._showReconnectDialog(xerr, container);
            } else {
                XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"), xerr);
            }

            this.m_containerEntites.put(container, new NullExtension());
            return null;
        }
    }

    /**
     *  Find the IData representing the extension  and return it.
     *
     * @param  objId ObjectId which is the name of the entity
     * @param  container IContainer from which the object had been instantiated
     * @return  IData
     */
    IData getExtensionObjectByName(IContainer container, String objId) {
        try {
            // Delegates to the inherited metadata lookup and returns the IData itself; no load
            // call is made here.
            return getEntityMetaObjByName(container, objId, Environment.getCurrentLocale(), Environment.getCurrentSkinObject().getName());
        } catch (XError xerr) {
            if (container.getState() == 536870912L) {
                DatabaseUtility._showReconnectDialog(xerr, container);
            } else {
                XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"), xerr);
            }

            this.m_containerEntites.put(container, new NullExtension());
            return null;
        }
    }

    /**
     *  Find all Bootstrap extensions, that have to be loaded into  OB Thread
     *
     * @param  container IContainer
     * @return  Vector of IData that represents the Bootstrap extensions that have to be loaded into OB Thread
     *
     */
    public Vector getBootstrapExtensions(IContainer container) {
        try {
            // The inherited getEntityByType result is cast to Vector. The type argument 2 is what
            // differs from getPersistentExtensions, which passes 1.
            return (Vector) getEntityByType(container, 2, Environment.getCurrentLocale(), Environment.getCurrentSkinObject().getName());
        } catch (XError xerr) {
            if (container.getState() == 536870912L) {
                DatabaseUtility._showReconnectDialog(xerr, container);
            } else {
                XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"), xerr);
            }

            this.m_containerEntites.put(container, new NullExtension());
            return null;
        }
    }

    /**
     *  Find all extensions, that are loaded when an MO is being constructed
     *
     * @param  mo IData whose extensions have to be found
     * @return  Vector of <code> IClientExtension </code>s that have to be loaded into OB Thread when an MO is being constructed.
     *
     */
    public Vector getPersistentExtensions(IData mo) {
        Vector persistentExtensions = null;
        // The container comes from the MO's parent, so mo must be non-null.
        IContainer container = mo.getParentContainer();

        try {
            persistentExtensions = (Vector) getEntityByType(container, 1, Environment.getCurrentLocale(), Environment.getCurrentSkinObject().getName());
        } catch (XError xerr) {
            if (container.getState() == 536870912L) {
                DatabaseUtility._showReconnectDialog(xerr, container);
            } else {
                XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"), xerr);
            }

            // Unlike the other lookups, an XError here returns null without storing a
            // NullExtension for the container.
            return null;
        }

        // Keep only client extensions
        if (persistentExtensions != null) {
            // Iterating from the end keeps the indexes of unvisited elements valid while removing.
            // Example: for [client, other, client], index 1 is removed, leaving [client, client].
            for (int i = persistentExtensions.size() - 1; i >= 0; i--) {
                if (!(persistentExtensions.elementAt(i) instanceof IClientExtension)) {
                    persistentExtensions.remove(i);
                }
            }
        }

        return persistentExtensions;
    }

    /**
     * Checks dependencies, loads the metadata as a system extension, and stores the result under
     * the current locale in cacheLocaleMap. A dependency failure stores a NullExtension there
     * before throwing ERR.DEPENDENCY, so a later getSystemExtension throws previously failed for
     * that locale.
     */
    private ISystemExtension loadSystemExtensionIntoCache(HashMap cacheLocaleMap, IData extension, String extensionId, IContainer pool) 
		throws LoadExtensionException, AlreadyLoadedException {
    	IData extDataObject = extension;
        
		try {
			m_entityutils.checkCircularDependancy(null, extDataObject, this,
					Environment.getCurrentLocale(), Environment.getCurrentSkinObject().getName());
		} catch (CircularDependancyException ex) {
			if (Environment.debug) {
				Debug.write("Circular dependancy detected.. terminating loading...");
			}

			cacheLocaleMap.put(Environment.getCurrentLocale(), new NullExtension());

			throw new LoadExtensionException("ERR.DEPENDENCY",
					Environment.getCurrentLocale());

		} catch (StrictDependsNotFound ex2) {

			if (Environment.debug) {
				Debug.write("Circular dependancy detected.. terminating loading...");
			}

            cacheLocaleMap.put(Environment.getCurrentLocale(), new NullExtension());
			
			throw new LoadExtensionException("ERR.DEPENDENCY",
					Environment.getCurrentLocale());
		}

		Object sysExtToLoadObj = null;		
            
        try{
			// Load exceptions are rethrown unchanged and leave nothing cached for this locale, so
			// a later call retries the load.
			sysExtToLoadObj = m_entityLoader.loadExtension(extDataObject, pool, true, Environment.getCurrentLocale());
        } catch (LoadExtensionException le) {
			throw le;
		} catch (AlreadyLoadedException de) {
			throw de;			
		}

		// The cast happens before caching, so a loaded object that is not an ISystemExtension
		// throws ClassCastException and is never stored.
		ISystemExtension sysExtEntity = (ISystemExtension)sysExtToLoadObj;
		cacheLocaleMap.put(Environment.getCurrentLocale(), sysExtToLoadObj);
		return sysExtEntity;
    }

    /**
     *  Goes through the entity container and sends a shutdown message to all
     * extensions
     */
	public void shutdown()
	{
        Object    key    = null;
        Object    langKey = null;
        Object    value  = null;
        // For each container entry that is an id map, every per-locale map goes through cleanUp,
        // then the id map itself, and finally the container entry is removed.
        Enumeration cntrEnum = m_containerEntites.keys();
        HashMap regMapLang = null;
        HashMap regMapLocale = null;
        Iterator langIter = null;

        while (cntrEnum.hasMoreElements()) {
        	key = cntrEnum.nextElement();

            value = m_containerEntites.get(key);

            regMapLang = null;

            if (value instanceof HashMap) {
            	regMapLang = (HashMap) value;

				langIter = regMapLang.keySet().iterator();

				while (langIter != null && langIter.hasNext()) {
					langKey = langIter.next();
					regMapLocale = null;
					value = regMapLang.get(langKey);					

					if(value instanceof HashMap) {
						regMapLocale = (HashMap)value;						
						cleanUp(regMapLocale);
						regMapLang.remove(key);
					}
				}            				
            }

            // Entries that are not id maps, such as a NullExtension marker, hold nothing to shut
            // down and are simply removed.
            if (regMapLang == null) {
                if (Environment.debug) {
                    Debug.write("No extensions were loaded for container: " + key);
                }

                m_containerEntites.remove(key);
                continue;
            }

			// cleanUp on the id map shuts down any IExtension values it holds directly and then
			// empties the map.
			cleanUp(regMapLang);
			m_containerEntites.remove(key);
        }
	}
	
	/**
	 * Calls shutdown on every IExtension value, catching any exception so one failing extension
	 * does not stop the rest. It then clears the map and requests garbage collection and
	 * finalization.
	 */
	private void cleanUp(HashMap map) {		
		Object value  = null;
		
		Object key    = null;
        
        Iterator cntrIter = map.keySet().iterator();

        if (cntrIter == null) {
        	return;
        }
        
        while (cntrIter.hasNext()) {
			key = cntrIter.next();
			
			value = map.get(key);

			if (value instanceof IExtension) {
				if (Environment.debug) {
					Debug.write("Calling shutdown for ID: " + key
							+ ". Class: " + value.getClass());
				}

				try {
					((IExtension) value).shutdown();
				} catch (Exception e) {
					if (Environment.debug) {
						Debug.write("Exception while calling shutdown for  "
								+ key + ". Class: " + value.getClass());
					}

				}
			}
		}
		
        map.clear();
        Runtime.getRuntime().gc();        
        System.runFinalization();
	}

    /**
     *  Gets the System Extension Version. The version is read from the local
     * store
     *
     * @param  pool  Container from which to load extension
     * @return       The system extension version
     */
    public String getSystemExtensionVersion(IContainer pool) {
        IData extDataObject = null;
        String version = null;
        try {
            extDataObject = getSystemExtensionMetaObj(pool);	
			
			if (extDataObject != null) {	
				// The version is read from the local file for the matched metadata. Any exception,
				// or no matching system extension, yields null.
				version = m_entityutils.getLocalFileVersion(extDataObject);				
			}			

           } catch (Exception e) {
               version = null;
           }
        return version;
    }

    /**
     * Finds the VRTS_Extension object whose Id equals id ignoring case and that matches the
     * current skin and locale. Failing that, it returns the last same-id, same-skin object with
     * Locale 1033, or null. Null elements are skipped, and an XError marks the pool with a
     * NullExtension.
     */
    public IData getExtensionObject(IContainer pool, String id) {
        Vector extensions = null;
        try {
            extensions = pool.getObjects("VRTS_Extension");
        } catch (XError xerr) {
            if (pool.getState() == 536870912L) {
                DatabaseUtility._showReconnectDialog(xerr, pool);
            } else {
                XErrorHelper.processXError(I18NUtility.getLocalString("ERRMSG.EXTENSIONREGISTRY1"), xerr);
            }

            m_containerEntites.put(pool, new NullExtension());
            return null;
        }

        if (extensions == null || extensions.size() == 0) {
			if (Environment.debug) {
				Debug.write("Extension for ID: " + id + " not found");
			}

			return null;
		}
		boolean seenLoc = true;
		IData defaultExt = null;
		IData extDataObject = null;
		IData foundExt = null;

		int i = 0;
		for (i = 0; i < extensions.size(); i++) {
			extDataObject = (IData) extensions.elementAt(i);
			if (extDataObject == null) {
				continue;
			}

			// Example: for id abc with [ABC at 1033, abc at the current locale], both on the right
			// skin, the loop breaks at the second and returns it. If only the first exists, the
			// loop runs to the end and returns it as the fallback.
			if (extDataObject.getProperty("Id").getValue().toString()
					.equalsIgnoreCase(id)) {
				if (m_entityutils.isRightSkin(extDataObject, Environment.getCurrentSkinObject().getName())) {
					if (m_entityutils
							.isRightLocale(extDataObject, Environment.getCurrentLocale())) {

						seenLoc = false;
						if (Environment.debug) {
							Debug
									.write("found extension for right skin and right locale");
						}

						break;
					} else {
						seenLoc = true;

						// Fall back to the US English (LCID 1033) extension
						if (extDataObject.getProperty("Locale").getValue()
								.toString().equals("1033")) {
							defaultExt = extDataObject;
						}
					}
				}
			}
		}

		// Reaching the end of the list means no break happened; a break leaves extDataObject on
		// the exact match.
		if (i == extensions.size()) {
			if (Environment.debug) {
				Debug.write("Extension for ID: " + id + " not found");
			}

			if (seenLoc) {
				foundExt = defaultExt;
			}

			return foundExt;
		}

		return extDataObject;
	}

	/**
	 * If the container state is 1073741824L, cached data is kept. Otherwise the class loader store
	 * supplies the ids to shut down, each of their locale maps is cleaned, and the container entry
	 * is cleared and removed before the store is told of the disconnect.
	 */
	public void onDisconnect(IContainer provider)
	{
		if(provider.getState() == 1073741824L)
		{
			if (Environment.debug) {
				Debug.write("Container Offline: Not removing data from Extension Registry");
			}

			return;
		}
        
		ClassLoaderStore loader = ClassLoaderFactory.getInstance().factory(
				"Client_Extension", this, m_entityFilemanager);
		Vector shtDwnVec = loader.getShutdownList(provider);
		// lookupKey drops duplicate and null ids, so each id's locale maps are cleaned at most
		// once.
		Vector lookupKey = new Vector();
		
		if(shtDwnVec != null) {
			String id = null;
			
			for(int i=0; i<shtDwnVec.size(); i++)
			{
				id = (String)shtDwnVec.get(i);				
				
				if(id != null&&!lookupKey.contains(id))
					lookupKey.add(id);
			}
		}
 
		Object value = m_containerEntites.get(provider);
		Object key = null;
		
		// With nothing cached for this container, no shutdown runs and loader.onDisconnect is not
		// called. A non-map entry such as a NullExtension marker is likewise left in place without
		// notifying the store.
		if(value == null) {
			
			if(Environment.debug) {
				Debug.write("No extensions were loaded for container: " + provider);			
			}
			
			return;
		}

		HashMap regMapLang = null;
		HashMap regMapLocale = null;

		if(value instanceof HashMap) {
			regMapLang = (HashMap)value;
			
			key = null;
			value = null;
			
			for(int i = 0;i<lookupKey.size();i++) {
				key = lookupKey.get(i);
				
				if(key != null) {
					value = regMapLang.get(key);					
					
					if(value instanceof HashMap) {
						
						regMapLocale = (HashMap)value;						
						cleanUp(regMapLocale);
						regMapLocale.clear();
					}
				}
			}
			
			// Ids missing from the shutdown list get no shutdown call; their entries are dropped
			// when the id map is cleared.
			regMapLang.clear();
			
			m_containerEntites.remove(provider);
			loader.onDisconnect(provider);			
		}
	}
}
