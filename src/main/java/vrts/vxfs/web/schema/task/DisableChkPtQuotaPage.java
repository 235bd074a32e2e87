/*
 * Wizard page that asks the user to confirm turning off checkpoint quota on the file system that
 * the wizard handler put into config data. initUI reads the locale and that file system, then lays
 * out a message naming it, a confirmation prompt and a Yes/No radio pair with Yes preselected.
 * commit stores the choice in session data under the page ID: either the file system as PARENT_FS
 * or a NO_OPERATION_TO_FIRE flag.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

public class DisableChkPtQuotaPage extends FsPanelWizardPage {

    /**
     * Session-data key for the file system to act on when the user confirms.
     */
    public static final String PARENT_FS = "ParentFs";
    /**
     * Session-data key, set to the string "true" when the user picks No.
     */
    public static final String NO_OPERATION_TO_FIRE = "NoOperationToFire";
    private VxFileSystem m_selFs;
    private Object m_response;
    private VLocalizedResource m_resource = FSSchemaHandler.getResource();
    private Locale m_locale;
    private JRadioButton m_yesButton;
    private JRadioButton m_noButton;

    /**
     * The page ID doubles as the session-data key that commit writes under.
     */
    public DisableChkPtQuotaPage() {
        m_pageId = "DisableChkPtQuota";
    }

    public void initUI() {
        m_locale = m_env.getCurrentLocaleID();
        m_title = m_resource.getText("WEB_DISABLE_CHECK_POINT_QUOTA_PAGE_TITLE", m_locale);
        
        // DisableChkPtQuotaWizardHandler adds this key only on its success path; putComponents
        // calls getName on it, so it must be present.
        m_selFs = (VxFileSystem)m_configData.get(DisableChkPtQuotaWizardHandler.SEL_FILE_SYSTEM);
        putComponents();
    }
    
    private void putComponents() {
        // All components sit in column 0, one per row from gridy 0 to 3, anchored left with a
        // 5-pixel inset on each side; GridBagLayout copies the constraints on each add, so reusing
        // one object while changing gridy gives each component its own row.
        setLayout(new GridBagLayout());
        
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets.bottom = 5;
        constraints.insets.top    = 5;
        constraints.insets.left   = 5;
        constraints.insets.right  = 5;
        constraints.anchor   = GridBagConstraints.WEST;

        // The file system's name fills placeholder {0} in the localized label text.
        Object[] args = {m_selFs.getName()}; 
        String generalLabelStr = MessageFormat.format(
            m_resource.getText("WEB_DISABLE_CHK_PT_GENERAL_LABEL", 
                               m_env.getCurrentLocaleID()), args); 
        JLabel generalLabel = new JLabel(generalLabelStr);
        constraints.gridx = 0;
        constraints.gridy = 0;
        add(generalLabel, constraints);
        
        String confirmLabelStr = m_resource.getText("WEB_DISABLE_CHK_PT_CONFIRM_LABEL", 
                                m_env.getCurrentLocaleID());
        JLabel confirmLabel = new JLabel(confirmLabelStr);
        constraints.gridx = 0;
        constraints.gridy = 1;
        add(confirmLabel, constraints);
        
        // The group makes the two buttons mutually exclusive, and Yes starts selected, so going on
        // without a change confirms the operation.
        ButtonGroup buttonGroup = new ButtonGroup();
        m_yesButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_YES", 
                                        m_env.getCurrentLocaleID()));
        constraints.gridx = 0;
        constraints.gridy = 2;
        add(m_yesButton, constraints);
        m_yesButton.setName("RadioButton");
        buttonGroup.add(m_yesButton);
        m_yesButton.setSelected(true);
        
        m_noButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_NO",
                            m_env.getCurrentLocaleID()));
        constraints.gridx = 0;
        constraints.gridy = 3;
        add(m_noButton, constraints);
        m_noButton.setName("RadioButton");
        buttonGroup.add(m_noButton);
    }
    
    /**
     * Only Next or Finish write session data; any other transition leaves it alone. Each write
     * replaces the whole map under the page ID, so only the latest choice is kept. The result is
     * always 0.
     */
    public int commit(String transition) {
        if (transition.equals("Next") ||
                transition.equals("Finish")) {
            if (!m_yesButton.isSelected()) {
                HashMap map = new HashMap();
                map.put(NO_OPERATION_TO_FIRE, "true");
                m_sessionData.put(m_pageId, map);
            } else {
                HashMap map = new HashMap();
                map.put(PARENT_FS, m_selFs);
                m_sessionData.put(m_pageId, map);
            }
        
        }
        return 0;
    }  
    
    public long getPreviousButtonStatus() {
        return 4L;
    }
}
