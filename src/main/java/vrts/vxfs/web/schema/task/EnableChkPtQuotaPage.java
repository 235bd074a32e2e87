package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxCheckPointGetQuota;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.web.javascript.JSUtility;

/**
 * Allows the user to enter
 * a. Hard limit
 * b. Soft Limit
 * c. Use removable Attribute
 * d. Fail on Quota
 */
public class EnableChkPtQuotaPage extends FsPanelWizardPage {
	public static final String PARENT_FS = "ParentFs";

	public static final String HARD_LIMIT_SIZE = "HardLimitSize";
	public static final String HARD_LIMIT_UNIT = "HardLimitUnit";
	public static final String HARD_LIMIT = "HardLimit";

	public static final String SOFT_LIMIT = "SoftLimit";
	public static final String SOFT_LIMIT_SIZE = "SoftLimitSize";
	public static final String SOFT_LIMIT_UNIT = "SoftLimitUnit";

	public static final String USE_REMOVABLE = "UseRemoveable";
	public static final String FAIL_ON_SLIMIT = "FailOnSLimit";

	private String SECTORS = "Sectors";
	private String KB = "KB";
	private String MB = "MB";
	private String GB = "GB";
	private String TB = "TB";
	private int m_blocksize;

	private boolean m_error = false;
	private String m_strErrorMsg = "";
	private int m_errorType = 0; //unknown
	private JLabel m_errorLabel;

	private VxFileSystem m_selFs;
	private Object m_response;
	private VLocalizedResource m_resource = FSSchemaHandler.getResource();
	private Locale m_locale;
	private JTextField m_hLimitText;
	private JComboBox m_hLimitUnit;

	private JTextField m_sLimitText;
	private JComboBox m_sLimitUnit;

	private JCheckBox m_chkUseRemovable;
	private JCheckBox m_chkFailOnSLimit;

	public EnableChkPtQuotaPage() {
		super();
		m_pageId = "EnableChkPtQuota";
	}

	public void initUI() {
		m_locale = m_env.getCurrentLocaleID();
		m_title = m_resource.getText("WEB_ENABLE_CHECK_POINT_QUOTA_PAGE_TITLE", m_locale);
		m_selFs = (VxFileSystem)m_configData.get("SelectedFs");
		putComponents();
	}

	/**
	 * Shows a pending error message once and clears the flag, so the next display starts with an
	 * empty error label.
	 */
	public void reInitialise() {

		if (m_error) {
			Bug.log("Error Line : " + m_strErrorMsg);
			m_errorLabel.setText(m_strErrorMsg);
			m_error = false;
		} else {
			m_errorLabel.setText("");
		}
	}

	private void putComponents() {
		setLayout(new GridBagLayout());

		GridBagConstraints gc = new GridBagConstraints();
		gc.insets.bottom = 5;
		gc.insets.top = 5;
		gc.insets.left = 5;
		gc.insets.right = 5;
		gc.anchor = GridBagConstraints.WEST;

		// Display Error Label
		m_errorLabel = new JLabel(m_strErrorMsg);
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 4;
		add(m_errorLabel, gc);

		//Restore the gridwidth
		gc.gridwidth = 1;

		//Get the current quota values of the file system
		long chkpt_hlimit = 0;
		long chkpt_slimit = 0;

		// If the query fails, both limits stay 0 and the text fields are left blank.
		try {
			VxCheckPointGetQuota chkpt_get_quota = new VxCheckPointGetQuota(m_selFs);
			chkpt_get_quota.doOperation();
			chkpt_hlimit = chkpt_get_quota.getChkpt_hlimit();
			chkpt_slimit = chkpt_get_quota.getChkpt_slimit();
		} catch (XError xe) {
			Bug.log(xe);
		}

		//This is just done so that we make sure that sector conversion is fine.
		m_blocksize = VxVmLibCommon.getBlockSize(m_selFs.getIData());

		// File System name
		String fsLabel = m_resource.getText("CheckPointQuotaEnableDialog_FILESYSTEM", m_locale);
		JLabel fsLabelObject = new JLabel(fsLabel);
		gc.gridx = 0;
		gc.gridy = 1;
		add(fsLabelObject, gc);

		fsLabel = m_selFs.getName();
		fsLabelObject = new JLabel(fsLabel);
		gc.gridx = 1;
		gc.gridy = 1;
		add(fsLabelObject, gc);

		// Ready for Hard Limit Quota
		String hardLimitStr = m_resource.getText("CheckPointQuotaEnableDialog_HLIMIT", m_locale);
		JLabel hardLimitLabel = new JLabel(hardLimitStr);
		gc.gridx = 0;
		gc.gridy = 2;
		add(hardLimitLabel, gc);

		m_hLimitText = new JTextField(7);
		gc.gridx = 1;
		gc.gridy = 2;
		add(m_hLimitText, gc);

		// The component name becomes the form field name read by the checkEmpty script from
		// getScriptForOnNext.
		m_hLimitText.setName(HARD_LIMIT_SIZE);

		//Add Javascript action
		NumericJSAction np = new NumericJSAction(m_hLimitText, true);
		m_hLimitText.getActionMap().put("JSAction", np);

		m_hLimitUnit = new JComboBox();
		gc.gridx = 2;
		gc.gridy = 2;
		add(m_hLimitUnit, gc);

		// The unit labels are localized. The combo items and the SECTORS to TB fields must hold
		// the same strings, because commit and convertToBytes compare the selected item against
		// these fields.
		VLocalizedResource vm = new VLocalizedResource("OneguiResourceBundle", null, true);
		SECTORS = vm.getText("SECTORS", m_locale);
		KB = vm.getText("KB", m_locale);
		MB = vm.getText("MB", m_locale);
		GB = vm.getText("GB", m_locale);
		TB = vm.getText("TB", m_locale);
		m_hLimitUnit.addItem(SECTORS);
		m_hLimitUnit.addItem(KB);
		m_hLimitUnit.addItem(MB);
		m_hLimitUnit.addItem(GB);
		m_hLimitUnit.addItem(TB);
		m_hLimitUnit.setName(HARD_LIMIT_UNIT);

		// The stored limit is shown divided by 1024 with the KB entry (index 1) selected, e.g.
		// 2097152 shows as 2048. Integer division drops any remainder.
		if (chkpt_hlimit > 0) {
			long hardLimit = chkpt_hlimit / 1024;
			Long longObject = new Long(hardLimit);
			m_hLimitText.setText(longObject.toString());
		}

		m_hLimitUnit.setSelectedIndex(1);

		// Add Use Removable checkbox
		String useRemovableStr = m_resource.getText("CheckPointQuotaEnableDialog_USE_REMOVABLE", m_locale);
		m_chkUseRemovable = new JCheckBox(useRemovableStr);
		gc.gridx = 0;
		gc.gridy = 3;
		gc.gridwidth = 4;
		add(m_chkUseRemovable, gc);
		//Restore the grid width
		gc.gridwidth = 1;

		m_chkUseRemovable.setName("UseRemovable");
		m_chkUseRemovable.setSelected(true);

		// Ready for Soft Limit Quota
		String softLimitStr = m_resource.getText("CheckPointQuotaEnableDialog_SLIMIT", m_locale);
		JLabel softLimitLabel = new JLabel(softLimitStr);
		gc.gridx = 0;
		gc.gridy = 4;
		add(softLimitLabel, gc);

		m_sLimitText = new JTextField(7);
		gc.gridx = 1;
		gc.gridy = 4;
		add(m_sLimitText, gc);

		m_sLimitText.setName(SOFT_LIMIT_SIZE);

		NumericJSAction np1 = new NumericJSAction(m_sLimitText, true);
		m_sLimitText.getActionMap().put("JSAction", np1);

		m_sLimitUnit = new JComboBox();
		gc.gridx = 2;
		gc.gridy = 4;
		add(m_sLimitUnit, gc);

		m_sLimitUnit.addItem(SECTORS);
		m_sLimitUnit.addItem(KB);
		m_sLimitUnit.addItem(MB);
		m_sLimitUnit.addItem(GB);
		m_sLimitUnit.addItem(TB);
		m_sLimitUnit.setName(SOFT_LIMIT_UNIT);

		if (chkpt_slimit > 0) {
			long softLimit = chkpt_slimit / 1024;
			Long longObject = new Long(softLimit);
			m_sLimitText.setText(longObject.toString());
		}

		m_sLimitUnit.setSelectedIndex(1);

		// Add Fail on SLimit checkbox
		String failOnSlimitStr = m_resource.getText("CheckPointQuotaEnableDialog_FAIL_ON_SLIMIT", m_locale);
		m_chkFailOnSLimit = new JCheckBox(failOnSlimitStr);
		gc.gridx = 0;
		gc.gridy = 5;
		gc.gridwidth = 4;
		add(m_chkFailOnSLimit, gc);
		m_chkFailOnSLimit.setName(FAIL_ON_SLIMIT);
		m_chkFailOnSLimit.setSelected(true);
	}

	/**
	 * Validates the hard limit first, then the soft limit, and stops at the first failure. On
	 * failure it sets m_error and the message, returns -1 and stores nothing, so reInitialise can
	 * show the message. Only "Next" and "Finish" save data; any other command returns 0 with
	 * nothing stored.
	 */
	public int commit(String cmd) {
		if ( cmd.equals("Next") || cmd.equals("Finish") ) {
			HashMap hm = new HashMap();
			hm.put(PARENT_FS, m_selFs);

			String temp = m_hLimitText.getText();
			String strHItem = (String)m_hLimitUnit.getSelectedItem();

			// In sectors the raw text must parse as a long, so an empty field, a grouping
			// separator or a decimal point is rejected here.
			if (strHItem.equals(SECTORS)) {
				//It should be a long
				if (checkNumber(temp).equals("")) {
					m_error = true;
					m_errorType = 2;//not continable
					m_strErrorMsg = FSSchemaHandler.getResource().getUMIMessage("WEB_INVALID_NUMBER_FOR_SECTOR_HLIMIT", m_errorType, m_env.getCurrentLocaleID());
					return -1;
				}
			} else {
				// Other units accept locale-formatted decimals; the normalized text replaces the
				// input and is what gets saved below.
				temp = convertToStdDecimal(temp);
				if (temp.equals("")) {
					m_error = true;
					m_errorType = 2;//not continable
					m_strErrorMsg = FSSchemaHandler.getResource().getUMIMessage("WEB_INVALID_NUMBER_HLIMIT", m_errorType, m_env.getCurrentLocaleID());
					return -1;
				}
			}

			long hLimitValue = convertToBytes(temp, strHItem);
			String temp2 = m_sLimitText.getText();
			String strSItem = (String)m_sLimitUnit.getSelectedItem();

			if (strSItem.equals(SECTORS)) {
				//It should be a long
				if (checkNumber(temp2).equals("")) {
					m_error = true;
					m_errorType = 2;//not continable
					m_strErrorMsg = FSSchemaHandler.getResource().getUMIMessage("WEB_INVALID_NUMBER_FOR_SECTOR_SLIMIT", m_errorType, m_env.getCurrentLocaleID());
					return -1;
				}
			} else {
				temp2 = convertToStdDecimal(temp2);
				if (temp2.equals("")) {
					m_error = true;
					m_errorType = 2;
					m_strErrorMsg = FSSchemaHandler.getResource().getUMIMessage("WEB_INVALID_NUMBER_SLIMIT", m_errorType, m_env.getCurrentLocaleID());
					return -1;
				}
			}
	
			long sLimitValue = convertToBytes(temp2, strSItem);
			// Equal limits are accepted; only a soft limit strictly above the hard limit is
			// rejected. Both values are already in bytes, so the units may differ, e.g. 1 MB hard
			// with 1024 KB soft passes.
			if (sLimitValue > hLimitValue) {
				m_error = true;
				m_errorType = 2;//not continable
				m_strErrorMsg = FSSchemaHandler.getResource().getUMIMessage("WEB_SLIMIT_GREATER_THAN_HLIMIT", m_errorType, m_env.getCurrentLocaleID());
				return -1;
			}

			//Save the text what we are showing
			hm.put(HARD_LIMIT_SIZE, temp);
			hm.put(HARD_LIMIT_UNIT, strHItem);

			hm.put(SOFT_LIMIT_SIZE, temp2);
			hm.put(SOFT_LIMIT_UNIT, strSItem);

			hm.put(HARD_LIMIT, new Long(hLimitValue));
			hm.put(SOFT_LIMIT, new Long(sLimitValue));
			hm.put(USE_REMOVABLE, new Boolean(m_chkUseRemovable.isSelected()));
			hm.put(FAIL_ON_SLIMIT, new Boolean(m_chkFailOnSLimit.isSelected()));

			m_sessionData.put(m_pageId, hm);
		}
		return 0;
	}

	/**
	 *	Returns the given string unchanged if it parses as a long.
	 *	Returns an empty string if there was an error.
	 */
	public String checkNumber(String number) {
		try {
			// An empty or null string fails to parse, so "" is returned for it.
			long value = Long.parseLong(number);
			return number;
		} catch(NumberFormatException nfe) {
			return "";
		}
	}

	/*
	 *  Converts user input for hilmit and slimit from locale specific decimal formatting 
	 *  to a string which would be in standard java long/double notation.
	 *  If there is any error in formatting return "" and let the 
	 *  calling function handle it.
	 */
	public String convertToStdDecimal(String number) {
		try {
	        DecimalFormatSymbols symbol = new DecimalFormatSymbols(m_locale);
	        char decPoint = symbol.getDecimalSeparator();
                char groupSep = symbol.getGroupingSeparator();
                StringBuffer str = new StringBuffer();

                // For example, in a locale with '.' grouping and ',' decimal, "1.234,5" becomes
                // "1234.5". Any other character, including a sign, returns "" and sets m_error.
                // Empty input also returns "".
                for(int i=0; i<number.length(); i++) {
		        if (number.charAt(i) == decPoint)
                            str.append(".");
                        else if (number.charAt(i) != groupSep) { 
                            if ((number.charAt(i) >= '0') && (number.charAt(i) <= '9'))
                                str.append(number.charAt(i));
			    else {
		                // This can be a user input error OR the locale may be
		                // different with which the browser was opened and now it's changed.
                                m_error=true;
                                return "";
			    }
                         }
                }
                return str.toString(); 
	    } catch(NumberFormatException nfe) {
            	return "";
	    }
	}

	/**
	 * Converts the text to a long value. Returns -ve value (-1) if there was an error
	 */
	private long convertToBytes(String text, String strHItem) {
		//If the text is empty or null then return -1
		long hLimitValue = -1;
		if ((text == null) || (text.length() == 0)) {
			return hLimitValue;
		}

            
		// The text is in standard notation with '.' as the decimal point.
		// Parse the text to get a number of type double.
		double number = -1.0;
		try {
			number = NumberFormat.getInstance(Locale.US).parse(text).doubleValue();
		} catch ( ParseException pe ) {
			// This can be a user input error OR the locale may be
			// different with which the browser was opened and now it's changed.
			return (long)-1.0;
		}

		// Depending upon the selected unit, multiply it up
		if (strHItem.equals(SECTORS)) {
			// Sector counts scale by the file system block size; other units scale by powers of
			// 1024, e.g. 3 MB gives 3 * 1048576 = 3145728 bytes. A unit matching none of the
			// labels leaves the number unscaled.
			number = number * m_blocksize;
		} else if (strHItem.equals(KB)) {
			number = 1024.0 * number;
		} else if (strHItem.equals(MB)) {
			number = 1024.0 * 1024.0 * number;
		} else if (strHItem.equals(GB)) {
			number = 1024.0 * 1024.0 * 1024.0 * number;
		} else if (strHItem.equals(TB)) {
			number = 1024.0 * 1024.0 * 1024.0 * 1024.0 * number;
		}

		//Truncate to a long
		hLimitValue = (long)number;
		// The cast truncates toward zero, so fractional bytes are dropped, e.g. 0.5 KB gives 512
		// while 0.0001 KB gives 0.
		return hLimitValue;
        }

        public String getScriptForPage() {
                return JSUtility.getFilterSize(m_env.getCurrentLocaleID());
        }

        public String getScriptForOnNext() {
                StringBuffer funcForOnNext = new StringBuffer();
                m_resource.setResource(m_env.getCurrentLocaleID());

                // Emits a browser-side check named checkEmpty, which must match
                // getFunctionSignatureForOnNext. It alerts and blocks Next when either size field
                // is empty, checking the hard limit first.
                funcForOnNext.append("function checkEmpty()\r\n");
                funcForOnNext.append("{\r\n");

                // The field names come from the same constants passed to setName on the text
                // fields.
                funcForOnNext.append("var text = document.Wizard." + HARD_LIMIT_SIZE + ".value;\r\n");
                funcForOnNext.append("if(text.length <= 0)\r\n");
                funcForOnNext.append("{\r\n");
                String umiMessage = m_resource.getUMIMessage("WEB_HARD_LIMIT_EMPTY", VLocalizedResource.WARNING, true);
                funcForOnNext.append("alert(\"" + umiMessage + "\");");
                funcForOnNext.append("\r\nreturn false;");
                funcForOnNext.append("\r\n}");

                funcForOnNext.append("var text = document.Wizard." + SOFT_LIMIT_SIZE + ".value;\r\n");
                funcForOnNext.append("if(text.length <= 0)\r\n");
                funcForOnNext.append("{\r\n");
	        umiMessage = m_resource.getUMIMessage("WEB_SOFT_LIMIT_EMPTY", VLocalizedResource.WARNING, true);
                funcForOnNext.append("alert(\"" + umiMessage + "\");");
                funcForOnNext.append("\r\nreturn false;");
                funcForOnNext.append("\r\n}");

                funcForOnNext.append("\r\nreturn true;\r\n");
                funcForOnNext.append("\r\n}");
                return funcForOnNext.toString();
        }
        public String getFunctionSignatureForOnNext() {
                return "checkEmpty()";
        }
        public long getPreviousButtonStatus() {
                return 4L;
        }
}
