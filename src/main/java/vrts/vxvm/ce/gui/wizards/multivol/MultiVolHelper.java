/*
 * Looks up localized wizard text by key through VxVmCommon.resource; the private constructor
 * prevents instances.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import vrts.vxvm.ce.VxVmCommon;

public final class MultiVolHelper {
    private MultiVolHelper() { }

    public final static String getResourceString(String key) { 
        return VxVmCommon.resource.getString(key);
    }
}
