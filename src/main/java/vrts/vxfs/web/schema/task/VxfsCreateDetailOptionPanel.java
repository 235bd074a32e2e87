/*
 * Builds a Swing panel of extra VxFS creation options and reports their values as a map. The
 * constructor reads the locale and resource before calling putComponents. putComponents lays out,
 * on a two-column grid, a large-file check box, a separator, a log-size check box with a numeric
 * text field, and an extra-options field. getPanelContext reads the widgets back under the public
 * key constants.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.web.schema.FSSchemaHandler;

public class VxfsCreateDetailOptionPanel extends JPanel {

	//Configuration data
	public static final String SUPPORT_LARGE_FILE = "SupportLargeFile";
	public static final String SPECIFY_ACTIVITY_LOG_SIZE = "SpecifyActivityLogSize";	
	public static final String LOG_SIZE= "LogSize";
	public static final String EXTRA_OPTIONS="ExtraOptions";
	

	//swing data
	private JCheckBox m_largeFile;
	private JCheckBox m_specifyLogSize;
	private JTextField m_logSize;
	private JTextField m_extraOption;
	
	//resource
	private VLocalizedResource m_resource;
	
	private Locale m_locale;
	
	/**
	 * The locale and resource must be set before putComponents, because every label lookup uses
	 * them.
	 */
	public VxfsCreateDetailOptionPanel(CommonEnvironment p_env) {
		super();
		m_locale = p_env.getCurrentLocaleID();
		m_resource = FSSchemaHandler.getResource();
		putComponents();
	}
	
	public void putComponents() {
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
			
			gbc.insets.bottom = 5;
			gbc.insets.top = 5;
			gbc.insets.left =5;
			gbc.insets.right =5;
			gbc.anchor = GridBagConstraints.WEST;
			// gridx and gridy keep their RELATIVE defaults here, so the first check box takes the
			// first free cell and spans both columns.
			gbc.gridwidth=2;
		
		m_largeFile = new JCheckBox(m_resource.getText("FSOptions_generic_SUPPORT_LARGEFILES", m_locale));
		add(m_largeFile, gbc);
		m_largeFile.setName("LargeFileLabel");
		// Large-file support starts selected, so an untouched panel reports SUPPORT_LARGE_FILE as
		// true.
		m_largeFile.setSelected(true);
		
		JSeparator separator = new JSeparator();
		gbc.gridx =0;
		gbc.gridy =1;
		gbc.gridwidth=2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(separator, gbc);
		
		// fill is reset so that only the separator stretches across its row.
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=2;	
			
		m_specifyLogSize = new JCheckBox(m_resource.getText("FSOptions_vxfs_SPECIFY_LOGSIZE",m_locale));
		gbc.gridx=0;
		gbc.gridy=2;
		add(m_specifyLogSize, gbc);
		m_specifyLogSize.setName("SpecifyLog");
	
		JLabel logSzLabel = new JLabel(m_resource.getText("FSOptions_vxfs_LOGSIZE",m_locale));		
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.gridwidth = 1;
		add(logSzLabel, gbc);
		logSzLabel.setName("LogSizeLabel");
		
		m_logSize = new JTextField(22);
		gbc.gridx=1;
		gbc.gridy=3;
		gbc.gridwidth=1;
		add(m_logSize, gbc);
		m_logSize.setName("LogSize");
		// The field starts disabled to match the unchecked log-size box.
		m_logSize.setEnabled(false);
		
		NumericJSAction ljs = new NumericJSAction(m_logSize);
		m_logSize.getActionMap().put("JSAction", ljs);
		
		// The log size field is enabled by the "specify log size" check box.
		Vector v = new Vector();
		// The enable/disable action finds its targets by component name, so setName on the field
		// has to come before this line.
		v.add(m_logSize.getName());
		
		EnableDisableJSAction editp1 = new EnableDisableJSAction(m_specifyLogSize.getName(),v);
		m_specifyLogSize.getActionMap().put("JSAction",editp1);			
		
		JLabel extraLabel = new JLabel(m_resource.getText("FSOptions_generic_EXTRA_OPTIONS",m_locale));		
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 1;
		add(extraLabel, gbc);
		extraLabel.setName("ExtraOptionLabel");
		
		m_extraOption = new JTextField(22);
		gbc.gridx=1;
		gbc.gridy=4;
		gbc.gridwidth=1;
		add(m_extraOption, gbc);
		m_extraOption.setName("ExtraOption");
		
	}
	
	public HashMap getPanelContext() {
		HashMap l_ctx = new HashMap();
		
		// Both Boolean keys are put on every call, so every returned map contains them.
		if (m_largeFile.isSelected()) {
			l_ctx.put(SUPPORT_LARGE_FILE, new Boolean(true));
		} else {
			l_ctx.put(SUPPORT_LARGE_FILE, new Boolean(false));
		}
		
		if (m_specifyLogSize.isSelected()) {
			l_ctx.put(SPECIFY_ACTIVITY_LOG_SIZE, new Boolean(true));
		} else {
			l_ctx.put(SPECIFY_ACTIVITY_LOG_SIZE, new Boolean(false));
		}
		// The log size is returned as raw text even when the box is unchecked or the field is
		// empty, so SPECIFY_ACTIVITY_LOG_SIZE tells whether the value applies.
		l_ctx.put(LOG_SIZE,m_logSize.getText());
				
      	l_ctx.put(EXTRA_OPTIONS, m_extraOption.getText());

		return l_ctx;
	}

}
