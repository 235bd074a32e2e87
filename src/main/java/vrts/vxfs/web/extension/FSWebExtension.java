/*
 * Plugs file-system support into the web framework. init switches the shared utilities into web
 * mode and loads the bundle that FSRenderer reads through getResource. getRenderer hands out one
 * lazily built renderer, and getObjectIcon builds icon adapters.
 */
package vrts.vxfs.web.extension;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.extension.IRenderer;
import vrts.ob.web.extension.IWebIcon;
import vrts.ob.web.extension.WebExtensionAdapter;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.util.Codes;

/**
 *
 * Web Extension for File Systems
 */
public class FSWebExtension extends WebExtensionAdapter {

    protected FSRenderer m_renderer;
    protected FSIconAdapter m_iconAdapter;
    /**
     * Static, so one bundle is shared by every instance and by FSRenderer; it stays null until
     * some instance's init runs, and later inits reuse it.
     */
    private static VLocalizedResource m_resource;

    public FSWebExtension() {
        Debug.write(this, "FSWebExtension constructor ");
    }

    public void init() {
        Debug.write(this, "init ");

        /** static call must be done to set VISISCommon web mode */
        VISISCommon.setWeb(true);

	/** Set resource */
        if (m_resource == null) {
            m_resource = new VLocalizedResource("VxFsResourceBundle", null, true);
        }

    }

    public synchronized IRenderer getRenderer(IData obj) {
        Debug.write(this, "getRenderer "+obj.toString());

	if (obj.isA("vrts_fs_basic") || obj.isA(Codes.vrts_vxvm_volume) || obj.isA(Codes.vrts_vxvm_volume_set)) {
	    // Created on first use and then shared by file systems, volumes and volume sets;
	    // synchronized so concurrent callers cannot create two.
	    if (m_renderer == null) {
	        m_renderer = new FSRenderer();
	    }
	    return m_renderer;
	}

        return null;
    }

    /**
     * Every caller receives its own adapter, pointed at this obj.
     */
    public synchronized IWebIcon getObjectIcon( IData obj, Environment env ) {
        Debug.write(this, "getObjectIcon "+obj.toString());        
        FSIconAdapter adapter = new FSIconAdapter();
        adapter.setCurrentObject(obj);
        // Only the most recently created adapter is remembered here.
        m_iconAdapter = adapter;
        return adapter;
    }

    public static VLocalizedResource getResource() {
        return m_resource;
    }
}
