/*
 * Shows a yes/no confirmation step for the file system handed over by FCLEnableWizardHandler, and
 * records the answer in the session data. initUI reads the locale, the title and the file system
 * from the config data, then builds the layout: two labels and two grouped radio buttons. commit
 * is called with a button label and stores a map under the page id. The map holds the file system
 * under SEL_FS when yes is chosen, or NO_OPERATION_TO_FIRE set to "true" when no is chosen.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

public class FCLEnablePage extends FsPanelWizardPage
{
    /**
     * Session-data map key for the confirmed file system, used when yes is selected.
     */
    public static final String SEL_FS = "SelFs";
    /**
     * Session-data map key set to the string "true" when no is selected.
     */
    public static final String NO_OPERATION_TO_FIRE = "NoOperationToFire";

    private VxFileSystem m_selFs;
    private Object m_response;
    private VLocalizedResource m_resource = FSSchemaHandler.getResource();
    private Locale m_locale;
    private JRadioButton m_yesButton;
    private JRadioButton m_noButton;

    public FCLEnablePage()
    {
        // Matches the page id that FCLEnableWizardHandler registers; commit also uses it as the
        // session-data key.
        m_pageId = "FCLEnableFs";
    }

    public void initUI()
    {
        m_locale = m_env.getCurrentLocaleID();
        m_title = m_resource.getText("WEB_FCL_ENABLE_PAGE_TITLE", m_locale);

        // Read with the handler's own key constant; null if the config data lacks it, and commit
        // stores whatever is held here.
        m_selFs = (VxFileSystem) m_configData
            .get(FCLEnableWizardHandler.SEL_FILE_SYSTEM);

        putComponents();
    }

    private void putComponents()
    {
        setLayout(new GridBagLayout());
        // One constraints object serves every component; GridBagLayout copies it on each add, so
        // only gridx and gridy need changing between adds.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets.bottom = 5;
        constraints.insets.top = 5;
        constraints.insets.left = 5;
        constraints.insets.right = 5;
        constraints.anchor = GridBagConstraints.WEST;

        String msg = m_resource.getText("WEB_FCL_ENABLE_MSG_LABEL", m_env.getCurrentLocaleID());
        JLabel descriptLabel = new JLabel(msg);
             
        constraints.gridx = 0;
        constraints.gridy = 0;
        add(descriptLabel, constraints);

        msg = m_resource.getText("WEB_FCL_ENABLE_CONFIRM_LABEL", m_env.getCurrentLocaleID());
        descriptLabel = new JLabel(msg);
                
        constraints.gridx = 0;
        constraints.gridy = 1;
        add(descriptLabel, constraints);
        
        ButtonGroup bg = new ButtonGroup();
        m_yesButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_YES",
            m_env.getCurrentLocaleID()));
        constraints.gridx = 0;
        // Row 2 stays empty, and GridBagLayout gives an empty row no height, so the buttons sit
        // directly below the labels.
        constraints.gridy = 3;
        add(m_yesButton, constraints);
        m_yesButton.setName("RadioButton");
        bg.add(m_yesButton);
        // Yes is the default, so committing an untouched page records the file system.
        m_yesButton.setSelected(true);

        m_noButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_NO",
            m_env.getCurrentLocaleID()));
        constraints.gridx = 0;
        constraints.gridy = 4;
        add(m_noButton, constraints);
        m_noButton.setName("RadioButton");
        bg.add(m_noButton);
    }

    public int commit(String buttonLabel)
    {
        // Only Next and Finish record data; any other label leaves the session data unchanged. The
        // method returns 0 in every case.
        if (buttonLabel.equals("Next")
            || buttonLabel.equals("Finish"))
        {
            if (m_yesButton.isSelected())
            {
                HashMap fcldata = new HashMap();
                fcldata.put(SEL_FS, m_selFs);
                m_sessionData.put(m_pageId, fcldata);
            }
            else
            {
                HashMap fcldata = new HashMap();
                fcldata.put(NO_OPERATION_TO_FIRE, "true");
                m_sessionData.put(m_pageId, fcldata);
            }
        }

        return 0;
    }

    public long getPreviousButtonStatus()
    {
        // Fixed value, independent of the page state.
        long status = 4L;
        return status;
    }
}
