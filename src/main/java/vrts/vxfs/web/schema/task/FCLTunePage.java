/*
 * Builds the FCL tune wizard page as a Swing form for the file system that the wizard handler
 * placed in the config data. initUI reads the locale, title and file system, then putComponents
 * lays out a label for the name, three numeric text fields and a checkbox, and prefills the fields
 * from VxFileSystemFCLGetParams. The checkbox carries a script action that rewrites the write
 * interval field in the browser form. On Next or Finish, commit stores the entered text and
 * checkbox state in the session data under this page's id.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemFCLGetParams;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * Web page class for FCL tune wizard page.
 *  
 */
public class FCLTunePage extends FsPanelWizardPage {
	/**
	 * Identifies selected file system.
	 */
	public static final String SEL_FS = "SelFs";

	/**
	 * Identifies Max Alloc
	 */
	public static final String MAX_LOG_SIZE = "MaxLogSize";

	/**
	 * Identifies Keep time.
	 */
	public static final String KEEP_RECORDS = "KeepRecords";

	/**
	 * Identifies Write interval
	 */
	public static final String WRITE_INTERVAL = "WriteInterval";

	/**
	 * Identifies if NetBackOnly is selected.
	 */
	public static final String NBU = "NetBackUpOnly";

	/**
	 * Must be present before putComponents runs, because its name is read for the first row.
	 */
	private VxFileSystem m_selFs;

	private Object m_response;

	private VLocalizedResource m_resource = FSSchemaHandler.getResource();

	private Locale m_locale;

	private JTextField m_maxLog;

	private JTextField m_keepRecords;

	private JTextField m_writeInterval;

	private JCheckBox m_netBackup;

	/**
	 * Default Constructor
	 */
	public FCLTunePage() {
		super();
		m_pageId = "FCLTune";
	}

	/**
	 * Initializes user interface components
	 * 
	 * @return void
	 */
	public void initUI() {
		// The locale is read first because the title lookup below needs it.
		m_locale = m_env.getCurrentLocaleID();
		m_title = m_resource.getText("WEB_FCL_TUNE_PAGE_TITLE", m_locale);
		// FCLTuneWizardHandler adds this page only on its success path, which is also the only
		// path that stores this entry.
		m_selFs = (VxFileSystem) m_configData
				.get(FCLTuneWizardHandler.SEL_FILE_SYSTEM);
		putComponents();
	}

	/**
	 * Puts relevant components on page.
	 * 
	 * @return void
	 */
	private void putComponents() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// Gives a 5-pixel gap on every side; the WEST anchor left-aligns each cell.
		gbc.insets.bottom = 5;
		gbc.insets.top = 5;
		gbc.insets.left = 5;
		gbc.insets.right = 5;
		gbc.anchor = GridBagConstraints.WEST;
		/*
		 * adding file system field
		 */
		JLabel fileSystem = new JLabel(m_resource
				.getText("FCLTuneDialog_FILESYSTEM"));
		// Labels go in column 0 and values in column 1, one row per setting, rows 0 to 4.
		gbc.gridx = 0;
		gbc.gridy = 0;
		add(fileSystem, gbc);
		JLabel fileSystemName = new JLabel(m_selFs.getName());
		gbc.gridx = 1;
		gbc.gridy = 0;
		add(fileSystemName, gbc);
		/*
		 * adding the allocate field
		 */
		JLabel maxLog = new JLabel(m_resource
				.getText("FCLTuneDialog_MAX_ALLOC"));
		gbc.gridx = 0;
		gbc.gridy = 1;
		add(maxLog, gbc);
		m_maxLog = new JTextField(10);
		gbc.gridx = 1;
		gbc.gridy = 1;
		add(m_maxLog, gbc);
		m_maxLog.setName("MaxLog");
		// Each numeric field gets its own NumericJSAction, stored under the action-map key
		// JSAction.
		NumericJSAction maxLogSizeJSAction = new NumericJSAction(m_maxLog);
		m_maxLog.getActionMap().put("JSAction", maxLogSizeJSAction);
		/*
		 * keep the records
		 */
		JLabel keepRecords = new JLabel(m_resource
				.getText("FCLTuneDialog_KEEP_TIME"));
		gbc.gridx = 0;
		gbc.gridy = 2;
		add(keepRecords, gbc);
		m_keepRecords = new JTextField(10);
		gbc.gridx = 1;
		gbc.gridy = 2;
		add(m_keepRecords, gbc);
		m_keepRecords.setName(KEEP_RECORDS);
		NumericJSAction keepRecordsJSAction = new NumericJSAction(m_keepRecords);
		m_keepRecords.getActionMap().put("JSAction", keepRecordsJSAction);
		/*
		 * write interval
		 */
		JLabel writeInterval = new JLabel(m_resource
				.getText("FCLTuneDialog_WRITE_INTERVAL"));
		gbc.gridx = 0;
		gbc.gridy = 3;
		add(writeInterval, gbc);
		m_writeInterval = new JTextField(10);
		gbc.gridx = 1;
		gbc.gridy = 3;
		add(m_writeInterval, gbc);
		// This name is the WRITE_INTERVAL constant, which NBUCustomAction's script also uses, so
		// the two must stay equal.
		m_writeInterval.setName(WRITE_INTERVAL);
		NumericJSAction writeIntervalJSAction = new NumericJSAction(
				m_writeInterval);
		m_writeInterval.getActionMap().put("JSAction", writeIntervalJSAction);
		/*
		 * netbackup
		 */
		m_netBackup = new JCheckBox(m_resource.getText("FCLTuneDialog_NBU"));
		gbc.gridx = 0;
		gbc.gridy = 4;
		// The checkbox spans both columns; it is the last component added, so no later cell
		// inherits this width.
		gbc.gridwidth = 2;
		add(m_netBackup, gbc);
		m_netBackup.setName("NetBackup");
		// The trigger list holds only the write interval field's name, and the action starts
		// enabled.
		Vector fields = new Vector();
		fields.add(m_writeInterval.getName());
		NBUCustomAction nbuAction = new NBUCustomAction(this, m_netBackup
				.getName(), fields, true);
		m_netBackup.getActionMap().put("JSAction", nbuAction);
		/*
		 * getting the values for the fcl tune
		 */
		try {
			// This runs after the fields exist; if it throws XError, the error is logged and the
			// fields stay empty while the page still shows.
			VxFileSystemFCLGetParams fclGetParams = new VxFileSystemFCLGetParams(m_selFs);
			fclGetParams.doOperation();
			m_maxLog.setText(Long.toString(fclGetParams.getFcl_maxalloc()));
			m_keepRecords.setText(Long.toString(fclGetParams.getFcl_keeptime()));
			m_writeInterval.setText(Long.toString(fclGetParams.getFcl_winterval()));
		} catch (XError e) {
			Bug.log(e);
		}
	}

	/**
	 * Stores the entered values in the session data when next or finish is
	 * pressed.
	 * 
	 * @param action
	 *            the wizard action, e.g. "Next", "Finish"
	 * @return 0
	 * 
	 */
	public int commit(String action) {
		// Any other action stores nothing, and a later commit replaces the earlier map under the
		// same page id.
		if (action.equals("Next")
				|| action.equals("Finish")) {
			HashMap data = new HashMap();
			data.put(SEL_FS, m_selFs);
			// The values are kept as raw text, not parsed, so an empty field is stored as an empty
			// string.
			data.put(MAX_LOG_SIZE, m_maxLog.getText());
			data.put(KEEP_RECORDS, m_keepRecords.getText());
			data.put(WRITE_INTERVAL, m_writeInterval.getText());
			data.put(NBU, new Boolean(m_netBackup.isSelected()));
			m_sessionData.put(m_pageId, data);
		}

		return 0;
	}

	/**
	 * Disables previous button.
	 * 
	 * @return long
	 */
	public long getPreviousButtonStatus() {
		// This is the same 4L value that FSErrorPage returns for all three of its buttons.
		return 4L;
	}

	static class NBUCustomAction extends EnableDisableJSAction {
		private final FCLTunePage page;

		public NBUCustomAction(FCLTunePage page, String fieldName,
				Vector triggerFields, boolean initiallyEnabled) {
			super(fieldName, triggerFields, initiallyEnabled);
			this.page = page;
		}

		protected String getCustomScript() {
			StringBuffer script = new StringBuffer();
			// Builds a browser-side statement that sets the write interval field of the Wizard
			// form to the fixed text 5440.
			script.append("\r\ndocument.Wizard." + WRITE_INTERVAL
					+ ".value = \"5440\";\r\n");
			return script.toString();
		}
	}
    /*
     * function to return the default filter size
     */
    public String getScriptForPage() {
		// Delegates to JSUtility, passing only the current locale.
		return JSUtility.getFilterSize(m_env.getCurrentLocaleID());
    }
}
