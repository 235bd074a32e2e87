/*
 * Shows a confirmation page that lists the file systems to remove from the file system table and
 * records the yes or no answer as session data. initUI reads the list from config data under
 * REMOVE_FS_LIST and then builds the layout. The wording depends on whether config data has the
 * "FromRemoveFsWizard" key, which RemoveFsTabWizardHandler sets. commit stores, under the page ID,
 * either the list or a NO_OPERATION_TO_FIRE marker, depending on which radio button is selected.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;

public class RemoveFsTabPage extends FsPanelWizardPage {

    public static final String REMOVE_FS_LIST = "RemoveFsList";
    /**
     * Session-data key whose value "true" records that the user answered no.
     */
    public static final String NO_OPERATION_TO_FIRE = "NoOperationToFire";
    private static final String SEPARATOR = ",";

    private Vector m_vecFs = null;
    private JRadioButton m_yesButton = null;
    private JRadioButton m_noButton = null;

    private Object m_response = null;

    private VLocalizedResource m_resource = (FSSchemaHandler.getResource());

    public RemoveFsTabPage() {
        super();
        // Session data is stored under this ID, which matches the page name that
        // RemoveFsTabWizardHandler registers.
        m_pageId = "RemoveFS";
    }

    protected void initUI() {
        m_title = m_resource.getText("WEB_REMOVE_FS_CONFIRMATION_PAGE_TITLE",
                m_env.getCurrentLocaleID());

        // Must be read before putComponents, which uses it; it may be null or empty.
        m_vecFs = (Vector) m_configData.get(REMOVE_FS_LIST);

        //Give each component name
        putComponents();
    }

    private void putComponents() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets.bottom = 5;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbc.anchor = GridBagConstraints.WEST;

        // Only a list of exactly one file system gets a label with its name filled in by
        // MessageFormat. A null, empty or longer list goes to the else branch.
        if (m_vecFs != null &&
                m_vecFs.size() == 1) {

            String msg = null;
            Object[] oa = {((VxFileSystem) m_vecFs.get(0)).getName()
            };

            //Check whether this wizard was called from the UnMount filesystem
            //wizard or the Remove filesystem wizard.
            if (!m_configData.containsKey("FromRemoveFsWizard")) {
                msg = MessageFormat.format(
                        m_resource.getText(
                                "WEB_UNMOUNT_REMOVE_FS_SINGLE_SELECT_CONFIRM_LABEL",
                                m_env.getCurrentLocaleID()), oa);
            } else {
                msg = MessageFormat.format(
                        m_resource.getText(
                                "WEB_REMOVE_FS_SINGLE_SELECT_CONFIRM_LABEL",
                                m_env.getCurrentLocaleID()), oa);
            }

            JLabel lbl = new JLabel(msg);
            gbc.gridx = 0;
            gbc.gridy = 0;
            add(lbl, gbc);
            lbl.setName("confirmMessageLabel");
        } else {
            String msg = null;

            if (!m_configData.containsKey("FromRemoveFsWizard")) {
                msg = m_resource.getText(
                        "WEB_UNMOUNT_REMOVE_FS_MULTIPLE_SELECT_CONFIRM_LABEL",
                        m_env.getCurrentLocaleID());
            } else {
                msg = m_resource.getText(
                        "WEB_REMOVE_FS_MULTIPLE_SELECT_CONFIRM_LABEL",
                        m_env.getCurrentLocaleID());
            }

            JLabel lbl = new JLabel(msg);
            gbc.gridx = 0;
            gbc.gridy = 0;

            add(lbl, gbc);
            lbl.setName("confirmMessageLabel");

            // Rows: the label is at 0, this name area at 1, yes at 2 and no at 3. In the
            // single-selection case row 1 is left empty.
            JTextArea jta = new JTextArea(2, 30);
            gbc.gridx = 0;
            gbc.gridy = 1;

            StringBuffer sbNames = new StringBuffer();

            // Joins the names with SEPARATOR and no spaces, so file systems named a, b and c give
            // "a,b,c". A null or empty list leaves the text area empty.
            for (int i = 0; (m_vecFs != null && i < m_vecFs.size()); i++) {
                if (i != 0) {
                    sbNames.append(SEPARATOR);
                }

                sbNames.append(((VxFileSystem) m_vecFs.get(i)).getName());
            }

            jta.setText(sbNames.toString());
            add(jta, gbc);
            jta.setEditable(false);
            jta.setName("fsNames");
        }

        ButtonGroup rdGrp = new ButtonGroup();
        m_yesButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_YES",
                m_env.getCurrentLocaleID()));
        gbc.gridx = 0;
        gbc.gridy = 2;
        add(m_yesButton, gbc);
        m_yesButton.setName("RadioButton");
        rdGrp.add(m_yesButton);
        // Yes is preselected, so confirming without touching the buttons carries the list forward
        // to the session data.
        m_yesButton.setSelected(true);

        m_noButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_NO",
                m_env.getCurrentLocaleID()));
        gbc.gridx = 0;
        gbc.gridy = 3;
        add(m_noButton, gbc);
        m_noButton.setName("RadioButton");
        rdGrp.add(m_noButton);
    }

    /**
     * Only Next and Finish write session data; any other action leaves it unchanged. The page ID
     * entry is replaced, so a later commit overwrites an earlier answer. The return value is
     * always 0.
     */
    public int commit(String newAction) {

        if (newAction.equals("Next") ||
                newAction.equals("Finish")) {
            if (m_yesButton.isSelected()) {
                HashMap hm = new HashMap();
                hm.put(RemoveFsTabPage.REMOVE_FS_LIST, m_vecFs);
                m_sessionData.put(m_pageId, hm);
            } else {
                HashMap hm = new HashMap();
                hm.put(RemoveFsTabPage.NO_OPERATION_TO_FIRE, "true");
                m_sessionData.put(m_pageId, hm);
            }
        }

        return (0);
    }

    /**
     * Return the previous bitmask options for this wizard page.
     */
    public long getPreviousButtonStatus() {
        // Returns 4 when the config data has the "FromRemoveFsWizard" key and 1 otherwise.
        if (m_configData.containsKey("FromRemoveFsWizard")) {
            return 4L;
        }

        return 1L;
    }
}
