/*
 * Wizard page holding a VxfsCreateDetailOptionPanel and a checkbox for showing the mount page.
 * initUI sets the localized title and builds the components, which reInitialise and commit then
 * use, so it must run first. reInitialise copies the SHOW_MOUNT_PAGE flag stored by
 * CreateFSOptionPage into the checkbox. commit saves the panel's context under this page's id and
 * returns 1 (to MountOption) when the box is checked, else 0 (to FsSummary).
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JSeparator;

import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.web.javascript.JSUtility;

public class CreateFSDetailOptionPage extends FsPanelWizardPage
{
	private JCheckBox m_showMountOption;

	private VxfsCreateDetailOptionPanel m_vxfsPanel;

	private VLocalizedResource m_resource;

	public CreateFSDetailOptionPage()
	{
		Bug.log("Constructor of CreateFSDetailOptionPage");

		m_resource = FSSchemaHandler.getResource();

		// Used as the session-data key in commit and matches the page name registered in
		// CreateFSWizardHandler.
		m_pageId = "CreateFsDetailOption";
	}

	protected void initUI()
	{
		Bug.log("initUI of CreateFSDetailOptionPage");

		m_title = m_resource.getText("WEB_WIZARD_CREATE_FS_DETAIL_OPTION_PAGE_TITLE", m_env.getCurrentLocaleID());

		putComponents();
	}

	public void putComponents()
	{
		setLayout(new GridBagLayout());
		GridBagConstraints g = new GridBagConstraints();
		g.insets.bottom = 5;
		g.insets.top = 5;
		g.insets.left = 5;
		g.insets.right = 5;
		g.anchor = GridBagConstraints.WEST;

		/* put in our panel */
		m_vxfsPanel = new VxfsCreateDetailOptionPanel(m_env);
		/* row 0 */
		g.gridx = 0; g.gridy = 0;
		add(m_vxfsPanel, g);

		// row 1, the separator
		JSeparator separator = new JSeparator();
		g.gridx = 0; g.gridy = 1;
		// Only the separator stretches; fill is reset afterwards so the checkbox keeps its
		// preferred size.
		g.fill = GridBagConstraints.HORIZONTAL;
		add(separator, g);
		g.fill = GridBagConstraints.NONE;

		/* row 2,  WEB_SHOW_MOUNT_FS_OPTION_LABEL */
		m_showMountOption = new JCheckBox(m_resource.getText("WEB_SHOW_MOUNT_FS_OPTION_LABEL", m_env.getCurrentLocaleID()));
		g.gridx = 0; g.gridy = 2;
		add(m_showMountOption, g);
		m_showMountOption.setName("ShowMountOption");
	}


	protected void reInitialise()
	{
		HashMap configHM = (HashMap)m_sessionData.get("CreateFsOption");

		if( configHM != null )
		{
			Boolean showMountPage = (Boolean)configHM.get(CreateFSOptionPage.SHOW_MOUNT_PAGE);
			// The null check comes first because comparing with true unboxes the value; a missing
			// or false flag clears the checkbox.
			if( showMountPage != null && showMountPage == true )
			{
				m_showMountOption.setSelected(true);
			}
			else
			{
				m_showMountOption.setSelected(false);
			}
		}
	}

	public int commit(String whichButton)
	{
		// Other buttons store nothing and return 0.
		if( whichButton.equals("Next")  ||
		    whichButton.equals("Finish") )
		{
			HashMap hm = m_vxfsPanel.getPanelContext();

			/* the page data is in our panel */
			m_sessionData.put(m_pageId, hm);
			if( m_showMountOption.isSelected() )
			{
				return 1;
			}
		}

		return 0;
	}

        public String getScriptForPage()
	{
                return JSUtility.getFilterSize(m_env.getCurrentLocaleID());

        }
}
