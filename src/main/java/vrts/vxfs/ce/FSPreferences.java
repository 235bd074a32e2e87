/*
 * Sets the application name, then runs the shared volume manager preference setup on the same
 * observer, then merges file system defaults: best-choice size unit, a detailed precision of 3 and
 * a comma file delimiter.
 */
package vrts.vxfs.ce;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VUnits;
import vrts.onegui.vm.util.VoPreferences;

/**
 *	Handle preferences specific for FileSystems
 */
public class FSPreferences	{

	/**
	 *	init the preferences via observer.mergeDefaults()
	 */
	public void initPreferences( VHashMap observer )	{
		VGuiGlobals.setAppname(FSCommon.appname);

        VoHashtable hash = new VoHashtable();
        (new VoPreferences()).initPreferences(observer);

        hash.put( "displaySizeUnit", VUnits.BESTCHOICE );
        hash.put( "detailedSizePrecision", new Integer(3) );
        hash.put( "fileDelimiter", new String(",") );
        
        observer.mergeDefaults(hash);
	}

    public static void save() {
    }
}
