/*
 * Builds a Swing confirmation page that shows the selected file system's raw device and a Yes/No
 * choice, then records the answer in session data under the page ID. initUI must run first. It
 * reads the file system that QLogDisableWizardHandler stored in config data, then lays out the
 * components that commit reads later. On Next or Finish, commit stores either the file system
 * under SEL_FS or a NO_OPERATION_TO_FIRE marker, never both.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

/** Web wizard page for the QLog Disable action. This class
 * asks for confirmation and returns the response to core.
 */


public class QLogDisablePage extends FsPanelWizardPage {
    public static final String SEL_FS = "SelFs";
    public static final String NO_OPERATION_TO_FIRE = "NoOperation";
    private VxFileSystem m_selFs;
    private JRadioButton m_yesButton;
    private JRadioButton m_noButton;
    private Object m_response;
    private VLocalizedResource m_resource = FSSchemaHandler.getResource();
    private boolean m_error;

    public QLogDisablePage() {
        super();
        // This ID keys the map that commit puts in session data, and it is the same name the
        // wizard handler registers for this page.
        m_pageId = "QLogDisable";
    }

    protected void initUI() {
        m_title = m_resource.getText("WEB_DISABLE_QLOG_CONFIRMATION_PAGE_TITLE",
                                      m_env.getCurrentLocaleID());

        // The wizard handler adds this page only on the path where it has stored a file system
        // under this key. putComponents reads the raw device from this file system straight away.
        m_selFs =
            (VxFileSystem) m_configData.get(QLogDisableWizardHandler.SEL_FILE_SYSTEM);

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

        // The raw device is element 0 of the argument array, so it fills the {0} placeholder of
        // the localized message.
        Object[] methodArguments = { m_selFs.getRaw_device() };
        String message = MessageFormat.format(m_resource.getText("QLogDisableAction_MESSAGE_ID"), methodArguments);
        JLabel confirmMessageLabel = new JLabel(message);
        
        c.gridx=0;
        c.gridy=0;
        add(confirmMessageLabel, c);
        confirmMessageLabel.setName("confirmMessageLabel");

        // create Yes/No radio buttons
        ButtonGroup responseGroup = new ButtonGroup();
        
        m_yesButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_YES", m_env.getCurrentLocaleID()) );
        c.gridx = 0;
        c.gridy = 2;
        add(m_yesButton, c);
        m_yesButton.setName("RadioButton");
        // Grouping makes Yes and No mutually exclusive, so commit only needs to test the Yes
        // button.
        responseGroup.add(m_yesButton);
        m_yesButton.setSelected(true); // Yes will be default selection
        
        m_noButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_NO", m_env.getCurrentLocaleID()) );
        c.gridx = 0;
        c.gridy = 3;
        add(m_noButton, c);
        m_noButton.setName("RadioButton");
        responseGroup.add(m_noButton);
    }

    /**
     * Only Next and Finish write session data; any other navigation ID leaves it unchanged. The
     * method returns 0 in every case.
     */
    public int commit(String navigationID) {
        if (navigationID.equals("Next")
           || navigationID.equals("Finish")) {
           if(m_yesButton.isSelected()) {                
                HashMap map = new HashMap();
                map.put(QLogDisablePage.SEL_FS, m_selFs);
                m_sessionData.put(m_pageId, map);
           }else{
                // Declining stores the string "true" under the marker key, and this map holds no
                // file system.
                HashMap map = new HashMap();
                map.put(QLogDisablePage.NO_OPERATION_TO_FIRE, "true");
                m_sessionData.put(m_pageId, map);
            }
         
        }
        return 0;
    }
    public long getPreviousButtonStatus() {
          return 4L;
    }    
}
