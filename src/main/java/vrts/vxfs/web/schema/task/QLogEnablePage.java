/*
 * Builds a Swing page showing the selected file system's name and a choice of log device number.
 * For cluster file systems, or ones with an fstab entry, it also shows a checkbox to make the
 * change persistent. initUI reads the file system that QLogEnableWizardHandler placed in config
 * data, then lays out the components, so it must run before commit. On Next or Finish, commit
 * gathers the choices into one map and stores it in session data under the page ID. Entries the
 * user did not choose are left out.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

/** Web wizard for QLog Enable action. This class
 * prompts for qlog parameters  and returns the selected
 * options to core.
 */
public class QLogEnablePage extends FsPanelWizardPage {
    /**
     * Keys of the map that commit stores. DEVICE_NUMBER and MAKE_PERSISTENT can be absent from it.
     */
    public static final String SEL_FS = "SelFs";
    public static final String DEVICE_NUMBER = "DeviceNumber";
    public static final String MAKE_PERSISTENT = "MakePersistent";
    private VxFileSystem m_selFs;
    private Object m_response;
    private VLocalizedResource m_resource = FSSchemaHandler.getResource();
    private java.util.Locale m_locale;
    private JComboBox m_device;
    private JCheckBox m_updateFsTab;

    public QLogEnablePage() {
        super();
        // The same name the wizard handler registers for this page, and the session data key that
        // commit uses.
        m_pageId = "QLogEnable";
    }

    public void initUI() {
        m_locale = m_env.getCurrentLocaleID();
        m_title = m_resource.getText("WEB_QLOG_ENABLE_PAGE_TITLE",
                                      m_locale);
        // The handler adds this page only after storing a file system under this key.
        // putComponents reads its name and its cluster and fstab flags at once.
        m_selFs =
            (VxFileSystem) m_configData.get(QLogEnableWizardHandler.SEL_FILE_SYSTEM);
        putComponents();
    }

    private void putComponents() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets.bottom=5;
        c.insets.top = 5;
        c.insets.left = 5;
        c.insets.right = 5;
        c.anchor = GridBagConstraints.WEST;
        JLabel fsLabel = new JLabel(m_resource.getText("QLogEnableDialog_FILESYSTEM"));
        c.gridx = 0;
        c.gridy = 0;
        add(fsLabel, c);
        JLabel fs = new JLabel(m_selFs.getName());
        c.gridx = 1;
        c.gridy = 0;
        add(fs, c);
        JLabel deviceLabel = new JLabel(m_resource.getText("QLogEnableDialog_LOG_DEVICE_NUMBER"));
        c.gridx = 0;
        c.gridy = 1;
        add(deviceLabel, c);
        // The first entry is the localized Default text, followed by the strings 1 through 31.
        // Index n, for n from 1 to 31, therefore holds the text for device n.
        Vector v = new Vector();
        v.add(m_resource.getText("QLogEnableDialog_DEFAULT"));
        int max_log = 31; // highest selectable log device number
        for (int i = 1; i <= max_log; i++) {
            v.add(new String("" + i));
        }
        m_device = new JComboBox(v);
        c.gridx = 1;
        c.gridy = 1;
        add(m_device, c);
        m_device.setName("Device");
        // only show the 'update /etc/fstab' checkbox if the filesystem
        // is a cluster file system or has an /etc/fstab entry
        if(m_selFs.isCluster() || m_selFs.inFstab()){
           // m_updateFsTab stays null otherwise, and commit uses that to decide whether to send
           // MAKE_PERSISTENT.
           m_updateFsTab = new JCheckBox(m_resource.getText("QLogEnableDialog_UPDATE_FSTAB"));
           c.gridx = 0;
           c.gridy = 2;
           // The checkbox spans both columns, below the label and combo box.
           c.gridwidth = 2;
           add(m_updateFsTab, c);
           m_updateFsTab.setName("updateFs");
        }
    }

    public int commit(String navigationID) {
        // Other navigation IDs store nothing.
        if (navigationID.equals("Next")
           || navigationID.equals("Finish")) {
            HashMap map = new HashMap();
            map.put(SEL_FS, m_selFs);
            // Picking 7 parses to 7 and stores Integer 7. Picking Default fails to parse, the
            // exception is ignored, and no DEVICE_NUMBER entry is written.
            String text = (String)m_device.getSelectedItem();
            try{
                int nodeNum = Integer.parseInt(text);
                map.put(DEVICE_NUMBER, new Integer(nodeNum));
            }catch(NumberFormatException e){
            }
            if(m_updateFsTab != null){
               // The entry is present only when the checkbox exists, and it carries the checked
               // state whether true or false.
               map.put(MAKE_PERSISTENT, new Boolean(m_updateFsTab.isSelected()));
            }
            m_sessionData.put(m_pageId, map);
        }
        // Always 0, the transition the wizard handler maps to the summary page.
        return 0;
    }
    public long getPreviousButtonStatus() {
          return 4L;
    }
}
