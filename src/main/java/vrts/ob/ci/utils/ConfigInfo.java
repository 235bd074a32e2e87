/*
 * Keeps a Hashtable of configuration data stored in one file with Java object serialization. The
 * constructor loads the table if the file exists; otherwise, or if reading fails, the failure is
 * logged and the empty table is kept. save replaces the held table when it is given a non-null one
 * and writes it back, first creating missing parent directories and the file. getConfigInfo
 * returns the held table itself, so changes a caller makes to it are written by the next save.
 */
package vrts.ob.ci.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import vrts.ob.ci.utils.logging.VEALogManager;

public class ConfigInfo {

  private File m_configFile;

  private Hashtable m_configInfoTable = new Hashtable();
  /** trace facility. */
  private static Logger m_logger;
  static {
      CILogPreferences logPreferences = CILogPreferences.getInstance();
      m_logger = VEALogManager.getInstance().getLogger("vrts.ob.ci.utils", logPreferences);
  }

  public ConfigInfo (String configFileName) {

    m_configFile = new File(configFileName);

    if(m_configFile.exists()) {

      try {
	
	FileInputStream fis = new FileInputStream(m_configFile);
	// The inner finally closes the file stream whether or not reading succeeds, and the outer
	// catches then log the failure.
	try {
	ObjectInputStream ois =
	  new ObjectInputStream(fis);
	
	m_configInfoTable = (Hashtable)ois.readObject();
	} finally {
	  fis.close();
	}

      } catch (IOException e) {
        if ( m_logger.isLoggable(Level.SEVERE) ) {
            m_logger.log(Level.SEVERE, 
              "Error while reading file " + m_configFile.getName() + "\n",
              e );
        }

      } catch (ClassNotFoundException ce) {
        if ( m_logger.isLoggable(Level.WARNING) ) {
            m_logger.log(Level.WARNING, "Exception : ", ce);
        }

      } catch (Exception e) {
        if ( m_logger.isLoggable(Level.SEVERE) ) {
            m_logger.log(Level.SEVERE, "exception ", e);
        }
      }

    } else {
        if ( m_logger.isLoggable(Level.SEVERE) ) {
            m_logger.log(Level.SEVERE, "Configuration file is not existing.");
        }
    }
      
  } // Constructor ends here

  public void save(Hashtable table){

    // A null argument keeps the current table, so save(null) just rewrites the data already held.
    if(table != null) {

      m_configInfoTable = table;
 
    }
    try {

        if ( ! m_configFile.exists() ) {
            String parent = m_configFile.getParent();

            // getParent is null for a bare file name, and in that case there is no directory to
            // create.
            if ( parent != null && parent.length() > 0 )
                m_configFile.getParentFile().mkdirs();

            m_configFile.createNewFile();
        }

        FileOutputStream fos = new FileOutputStream(m_configFile);
        try {
        ObjectOutputStream oos =
	  new ObjectOutputStream(fos);

        oos.writeObject(m_configInfoTable);
        oos.close();
        } finally {
            fos.close();
        }

    } catch (IOException e) {
        if ( m_logger.isLoggable(Level.SEVERE) ) {
            m_logger.log(Level.SEVERE, 
              "Error while saving file " 
              + m_configFile.getName() + "\n",
              e);
        }

    } catch (Exception e) {
        if ( m_logger.isLoggable(Level.SEVERE) ) {
            m_logger.log(Level.SEVERE, 
              "Error while saving file " 
              + m_configFile.getName() + "\n"
              + e );
        }
    }
  }

  public Hashtable getConfigInfo() {

    return m_configInfoTable;
  }

}
