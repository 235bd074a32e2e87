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

/**
 * The wizard handler of this class should add this page only if the
 * IRelationShips objectData contains atleast one IData selected by the user.
 * Else this wizard must effectively do nothing.
 */
public class DefragFsPage extends FsPanelWizardPage
{
	// keys to get the data out of context.
	public static final String PARENT_FS            = "ParentFs";

	// key
	public static final String NO_OPERATION_TO_FIRE   =  "NoOperationToFire";

	private VxFileSystem m_selFs;

	/* to store the response of the selections */
	private Object m_response;
	private VLocalizedResource m_resource;
	private Locale m_locale;

	private JRadioButton m_yesButton;
	private JRadioButton m_noButton;

	public DefragFsPage()
	{
		m_resource = FSSchemaHandler.getResource();
		m_pageId = "DefragFs";
	}

	public void initUI()
	{
		/* get the locale now */
		m_locale = m_env.getCurrentLocaleID();

		/* title of the page */
		m_title = m_resource.getText("WEB_DEFRAG_FS_PAGE_TITLE", m_locale);

		// Config data must hold "SelectedFs": putComponents calls getName on it without a null
		// check.
		m_selFs = (VxFileSystem)(m_configData.get("SelectedFs"));

		/* put in gui components */
		putComponents();
	}

	private void putComponents()
	{
		setLayout(new GridBagLayout());
		java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();
		constraints.insets.bottom	= 5;
		constraints.insets.top		= 5;
		constraints.insets.left		= 5;
		constraints.insets.right	= 5;
		constraints.anchor          = constraints.WEST;

		// add the jlabels
		Object args[] = {m_selFs.getName()};
		// The file system name fills placeholder {0} of the localized text; with name fs1, "{0}"
		// becomes "fs1". A single quote in that text must be doubled, as MessageFormat treats it
		// as a quote.
		String label = MessageFormat.format(m_resource.getText("WEB_DEFRAG_FS_CONFIRM_LABEL", m_env.getCurrentLocaleID()), args);
		JLabel selectData = new JLabel(label);
		constraints.gridx = 0; constraints.gridy = 0;
		add(selectData, constraints);

		// button group
		ButtonGroup bGroup = new ButtonGroup();

		// yes - no buttons
		m_yesButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_YES", m_env.getCurrentLocaleID()));
		constraints.gridx = 0; constraints.gridy = 2;
		add(m_yesButton, constraints);
		m_yesButton.setName("RadioButton");
		bGroup.add(m_yesButton);

		// Yes is preselected, so Next without a change stores PARENT_FS.
		m_yesButton.setSelected(true);

		m_noButton = new JRadioButton(m_resource.getText("WEB_CONFIRM_NO", m_env.getCurrentLocaleID()));
		constraints.gridx = 0; constraints.gridy = 3;
		add(m_noButton, constraints);
		m_noButton.setName("RadioButton");
		bGroup.add(m_noButton);
	}

	public int commit(String whichButton)
	{
		// if the user selects the next or finish button then
		// we send data to summary page.
		if(    whichButton.equals("Next")
		    || whichButton.equals("Finish") )
		{
			if( m_yesButton.isSelected() )
			{
				// put the selected file system in the session data.
				HashMap hm = new HashMap();
				hm.put(PARENT_FS, m_selFs);
				m_sessionData.put(m_pageId, hm );
			}
			else
			{
				// Declining stores only NO_OPERATION_TO_FIRE; the two keys never appear in the
				// same map.
				HashMap hm = new HashMap();
				hm.put(NO_OPERATION_TO_FIRE, "true");
				m_sessionData.put(m_pageId, hm );
			}
		}

		// Both choices lead to the same next page; other buttons write no session data.
		return 0; /* go to next page of page stack */
	}

        public long getPreviousButtonStatus()
	{
		// previous button disabled
                return 4L;
        }
}
