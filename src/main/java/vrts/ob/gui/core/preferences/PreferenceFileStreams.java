package vrts.ob.gui.core.preferences;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.LocalStoreEnvironment;
import vrts.ob.gui.utils.Debug;

/**
 * Opens object streams on the preferences file in LocalStoreEnvironment.preferenceStoreDir. Both
 * methods return null instead of throwing, and the caller owns and closes the stream.
 */
public class PreferenceFileStreams {
    /**
     * true for prefs stored in home dir 
     */
   static final boolean HOME_DIR_PREFS = true;
    
    static final String HOME_PREFS_NAME = "vea.preference";
    
    //old name for home dir prefs
    static final String OLD_HOME_PREFS_NAME = "userpref.vxobg";
    
    /** 
     * Returns a buffered ObjectInputStream for preferences file or null on error.
     */
    public ObjectInputStream getPrefInputStream() {
    	//first check for old-style preferences
    	oldPreferenceCheck();

    	try {
    		String fName = null;
    		    	    	    	    		
    		fName = LocalStoreEnvironment.preferenceStoreDir;
    		/*
    		 * get file object for this file
    		 */
    		File f = null;
    		f = new File(fName, HOME_PREFS_NAME);
    		
    		if (!f.exists() || !f.isFile()) {
    			if (Environment.debug)
    				Debug.write("doesn't exist, use look and feel defaults");
    			
    			// A missing file is not an error: null means use look-and-feel defaults.
    			return null;
    		}
    		
    		if (!f.canRead()) {
    			if (Environment.debug)
    				Debug.write("Prefs.loadPrefs: prefs file \"" +
    						HOME_PREFS_NAME + "\" in home directory not readable");
    			
    			return null;
    		}
    		
    		BufferedInputStream bin = new BufferedInputStream(new FileInputStream(f));
    		// The ObjectInputStream constructor reads the stream header, so an empty or corrupt
    		// file throws here and yields null.
    		return new ObjectInputStream(bin);
    		
    	} catch (Exception e) {
    		if (Environment.debug)
    			Debug.write("can't create input stream: " + e);
    		Debug.write(e);
    		return null;
    	}
    }
    
    /**
     * Renames the old-style preferences file to the current name,
     * or deletes it if a current preferences file already exists.
     */
    private void oldPreferenceCheck() {
        String fName = LocalStoreEnvironment.preferenceStoreDir;
			
		/*
		 * get file object for this file
		 */
		File f = null;
		f = new File(fName, OLD_HOME_PREFS_NAME);
		File newFile = new File(fName, HOME_PREFS_NAME);

		// If both files exist, the current one wins and the old one is deleted.
		if (f.exists()) {
			if (newFile.exists())
				f.delete();
			else
				f.renameTo(newFile);
		} 
    }
    
    /** 
     * Returns a buffered ObjectOutputStream for preferences file or null on error.
     */
    public ObjectOutputStream getPrefOutputStream() {
        File f = null;
        
        String fName = LocalStoreEnvironment.preferenceStoreDir;
			
		/*
		 * get file object for this file
		 */
		f = new File(fName);

		// The directory must already exist and be writable; it is never created here.
		if (!f.exists() || !f.isDirectory() || !f.canWrite()) {
			if (Environment.debug)
				Debug.write("Prefs.savePrefs: can't find writable home dir \""
					+ fName + "\"");
			return null;
		}
			
			f = new File(fName, HOME_PREFS_NAME);
			if (f.exists() && !f.canWrite()) {
				if (Environment.debug)
					Debug.write("Prefs.loadPrefs: prefs file \"" +
						HOME_PREFS_NAME + "\" in home directory not writable");
					
				return null; // return after error
			}
			
			try {
				// Opening truncates any existing file at once, before anything is written to the
				// stream.
				BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(f));	
				return new ObjectOutputStream(bout);
			} catch (IOException ioe) {
				if (Environment.debug)
					Debug.write("Prefs: error saving preferences file: " + ioe);
				Debug.write(ioe);
				return null;
			}		
    }
}
