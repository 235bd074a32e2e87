/*
 * Builds the Swing panel for the intent log step of the wizard: the file system name, a size field
 * with a unit combo and, for file systems with a volume set, a checkbox and a combo of sub file
 * system names. initUI runs from the base init once config data and environment are set, then
 * builds the components. The size shown at first comes from a VxILogGetSize query and is expressed
 * in the largest unit it reaches. On Next or Finish, commit turns the entered text back into bytes
 * and stores it with the file system and any volume name under the page id.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import vrts.ob.ci.utils.XError;
import vrts.onegui.util.NumUtil;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxILogGetSize;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.web.javascript.JSUtility;

/**
 * 
 * This is the ILog panel  
* @exclude
 */
 public class ILogPage extends FsPanelWizardPage 
{
    /**
     * Keys of the map that commit stores in the session data.
     */
    public static final String SEL_FS = "SelFs";
    public static final String ILOG_SIZE = "ILogSize";
    public static final String VOL_NAME = "VolumeName";

	/**
	 * Defaults only; putComponents replaces them with localized labels, and convertToBytes
	 * compares the combo's selected item against these same strings.
	 */
	private String SECTORS = "Sectors";
	private String TB = "TB";
	private String GB = "GB";
	private String MB = "MB";
	private String KB = "KB";
 	
 	/**
 	 * Taken from the "SelectedFs" config entry, which ILogWizardHandler adds only after its checks
 	 * pass.
 	 */
 	private VxFileSystem m_selFs;
 	private Object m_response;
	private VLocalizedResource m_resource = FSSchemaHandler.getResource();
	private Locale m_locale;
 	
 	private JTextField m_iLogSize;
 	
 	private JComboBox m_iLogUnit;
 	
 	/**
 	 * Created together with m_volume, and only for file systems with a volume set.
 	 */
 	private JCheckBox m_volumeSelected;
 	
 	private JComboBox m_volume;
    /**
     * Constructor.
     */
    public ILogPage() 
    {
        super();
		// Set in the constructor so the id is in place before init and before commit uses it as
		// the session key.
		m_pageId = FsWizardConstants.ILOG_PAGE_ID;
    }
    
	/**
	 * initialize the UI components from session data and configuration data
	 */
    public void initUI() 
    {
		// m_env and m_configData are assigned by the base init before it calls this method.
		m_locale = m_env.getCurrentLocaleID();
		m_title = m_resource.getText("WEB_ILOG_PAGE_TITLE", m_locale);
 		m_selFs = (VxFileSystem)m_configData.get("SelectedFs");
 		putComponents();
    }

    private void putComponents()
    {
		// Three columns: labels in column 0, inputs in column 1, the unit combo in column 2; the
		// name label and the volume combo span columns 1 and 2.
		setLayout(new GridBagLayout());				
		
		GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets.bottom = 5;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbc.anchor = GridBagConstraints.WEST;
 		
 		JLabel jl = new JLabel(m_resource.getText("ILogEnableDialog_FILESYSTEM"));
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(jl, gbc);        
        JLabel jl1 = new JLabel(m_selFs.getName());
        gbc.gridx = 1;
        gbc.gridy = 0;
		gbc.gridwidth = 2;
        add(jl1, gbc);      	

		// The constraints object is reused, so the span set above must be reset.
		gbc.gridwidth = 1;  

 		jl = new JLabel(m_resource.getText("ILogEnableDialog_SIZE"));
 		gbc.gridx = 0;
 		gbc.gridy = 1;
 		add(jl, gbc);
		m_iLogSize = new JTextField(7);
		gbc.gridx = 1;
		gbc.gridy = 1;
		add(m_iLogSize, gbc);	
		m_iLogSize.setName("ILogSize"); 
		
		NumericJSAction a = new NumericJSAction(m_iLogSize, true);
		m_iLogSize.getActionMap().put("JSAction", a);				
		
		m_iLogUnit = new JComboBox();
		gbc.gridx = 2;
		gbc.gridy = 1;
		add(m_iLogUnit, gbc);
		m_iLogUnit.setName("ILogSizeUnit");
		
		VLocalizedResource res = new VLocalizedResource("OneguiResourceBundle", null, true);
		SECTORS = res.getText("SECTORS", m_locale);

		KB = res.getText("KB", m_locale);
		MB = res.getText("MB", m_locale);
		GB = res.getText("GB", m_locale);
		TB = res.getText("TB", m_locale);					


		// Insertion order fixes the indexes setILog selects: 0 sectors, 1 KB, 2 MB, 3 GB, 4 TB.
		m_iLogUnit.addItem(SECTORS);
		m_iLogUnit.addItem(KB);		
		m_iLogUnit.addItem(MB);
		m_iLogUnit.addItem(GB);
		m_iLogUnit.addItem(TB);	
		
		// If the query fails the error is logged and size stays 0, which setILog shows as 0
		// sectors.
		long size = 0;
		try {
			VxILogGetSize ilogGetSize = new VxILogGetSize(m_selFs);
			ilogGetSize.doOperation();
			size = ilogGetSize.getIntent_log_size();
		}				
		catch (XError e) {
			Bug.log(e);
		}													
		setILog(size);		
		
		if (m_selFs.getVolumeSetAcPt() != null) {
	 		m_volumeSelected = new JCheckBox(m_resource.getText("ILogEnableDialog_VOLUMES"));
			gbc.gridx = 0;
			gbc.gridy = 2;
			add(m_volumeSelected, gbc);
			m_volumeSelected.setSelected(true);
			m_volumeSelected.setName("VolumeSelected");
			
			Vector subFs = m_selFs.getSubFileSystems();
			Vector volName = new Vector();
			for (int i=0; i<subFs.size(); i++) {
				volName.add(((VxSubFileSystem)subFs.get(i)).getName());
			}				
			m_volume = new JComboBox(volName);
			gbc.gridx = 1;
			gbc.gridy = 2;
			gbc.gridwidth = 2;
			add(m_volume,gbc);
			m_volume.setName("VolumeName");
			// An empty combo has no index 0 to select.
			if (volName.size() > 0)
				m_volume.setSelectedIndex(0);				
		}	    	
    }
    
    
	/**
	 * Picks the unit by the NumUtil thresholds and divides by the matching power of 1024; for
	 * example, 3146240 bytes in the MB branch gives 3146240 / 1048576 = 3.
	 */
	private void setILog(long val) {
		double dVal = 0;
		// integer division: the shown value is truncated to whole units
		if (val >= NumUtil.TERA) {
			m_iLogUnit.setSelectedIndex(4);
			dVal = val / (1024L * 1024L * 1024L * 1024L);
		}
		else if (val >= NumUtil.GIGA) {
			m_iLogUnit.setSelectedIndex(3);
			dVal = val / (1024L * 1024L * 1024L);
		}
		else if (val >= NumUtil.MEGA) {
			m_iLogUnit.setSelectedIndex(2);
			dVal = val / (1024L * 1024L);
		}
		else if (val >= NumUtil.KILO) {
			m_iLogUnit.setSelectedIndex(1);
			dVal = val / 1024L;
		}
		else {
			// Values below the KB threshold are shown in blocks of the file system's block size,
			// the inverse of the sectors case in convertToBytes.
			int blkSize = VxVmLibCommon.getBlockSize(m_selFs.getIData());
			m_iLogUnit.setSelectedIndex(0);
			dVal = val / blkSize;
		}
		// The value is a double, so the text reads like "3.0".
		m_iLogSize.setText("" + dVal);						
	}

    /**
     * Invoked on selecting Next/Finish/Cancel button on the page.
     * This method takes the data entered by the user on selecting Next, Finish button
     * and stores it in the session data.
     *
     * @param pressed String
     * @return int 0
     */
    public int commit(String pressed) 
    {
        // Cancel and any other button store nothing.
        if(pressed.equals("Next") ||
           pressed.equals("Finish")) {
        	HashMap data = new HashMap();
        	data.put(SEL_FS, m_selFs);
        	// The result is -1 when the field is empty or unparsable, and that value is stored as
        	// is.
        	long size = convertToBytes(m_iLogSize.getText(), ((String)m_iLogUnit.getSelectedItem()));
        	data.put(ILOG_SIZE, new Long(size));
        	// m_volume is non-null only when the file system has a volume set, so m_volumeSelected
        	// is then non-null too; the name is stored only while the box is checked.
        	if (m_volume != null) {
	        	if(m_volumeSelected.isSelected()) {
	        		data.put(VOL_NAME, (String) m_volume.getSelectedItem());
	        	}
	        }    
	        // A later commit from this page replaces the earlier entry under the same key.
	        m_sessionData.put(m_pageId, data);
        } 
        
        return 0;
    }
    
	/**
	 * Parses with the default-locale NumberFormat, which reads only a leading number, so "12abc"
	 * gives 12, then scales by the unit; "2.5" with MB gives 2.5 * 1048576 = 2621440. A unit
	 * matching no label leaves the value as bytes, and the cast to long drops any fractional byte.
	 */
	private long convertToBytes(String value, String unit) {
		if (value == null || value.length() == 0)
			return -1; // negative to differentiate no value.
		double val;					
		try {	
			NumberFormat format = NumberFormat.getInstance();
			val = format.parse(value).doubleValue();							
			if (unit.equals(SECTORS)) {
				val = val * VxVmLibCommon.getBlockSize(m_selFs.getIData());
			}				
			else if (unit.equals(KB)) {
				val = val * 1024.0;
			}
			else if (unit.equals(MB)) {
				val = val * 1024.0 * 1024.0;
			}	
			else if (unit.equals(GB)) {
				val = val * 1024.0 * 1024.0 * 1024.0;
			}	
			else if (unit.equals(TB)) {
				val = val * 1024.0 * 1024.0 * 1024.0 * 1024.0;
			}											
		}
		catch (ParseException pe) {			
			return -1;			
		}
		return (long) val;
	}
	
	
	/**
	* Method to disable the button status
	*
 	* @return long 4
 	*/
	public long getPreviousButtonStatus() 
	{
		// Overrides the base value of 1, so this page reports Previous as disabled.
		return 4L;
	}	
	
    /**
     * This method returns java script to be used as a script in the page
     *
     *@return String The java script string
     */
    public String getScriptForPage() 
    {
 	   return JSUtility.getFilterSize(m_env.getCurrentLocaleID());
    }
    
    
}
