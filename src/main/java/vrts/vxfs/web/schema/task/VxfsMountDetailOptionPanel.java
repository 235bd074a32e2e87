/*
 * Builds a Swing form of VxFS mount options and turns the form's current state into a map of named
 * values. The constructor takes the locale from the environment and the text bundle from the
 * schema handler, then lays out every control once. After that, getContext can be called at any
 * time to read the controls back. Each option is stored under one of the public key constants, and
 * the permission and owner values appear only when their checkbox is ticked.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.web.schema.FSSchemaHandler;

public class VxfsMountDetailOptionPanel extends JPanel
{
    
    public VxfsMountDetailOptionPanel(CommonEnvironment common)
    {
	super();
	// Locale and resource must be set before putComponents runs, because every label is looked up
	// through them.
	locale = common.getCurrentLocaleID();
	
	resource = FSSchemaHandler.getResource();
	putComponents();
    }
    
    public void putComponents()
    {        
        this.setLayout(new GridBagLayout());
        
        // One constraints object is reused for every add. GridBagLayout copies it on each add, so
        // later edits do not move controls already placed, but every field set here carries over
        // to the next add unless it is changed.
        GridBagConstraints grid = new GridBagConstraints();
        grid.insets.bottom = 3;
        grid.insets.top = 4;
        grid.insets.left = 5;
        grid.insets.right = 5;
        
        grid.anchor = GridBagConstraints.WEST;
        
        //QUICKIO 
        m_quickIOCheckBox = new JCheckBox(resource.getText("MntOptions_vxfs_QUICK_IO", locale));
        grid.gridx = 0;
        grid.gridy = 0;
        // The grid uses four columns: full-width rows span 4, label or checkbox cells span 2, and
        // the inputs start at column 2.
        grid.gridwidth = 4;
        this.add(m_quickIOCheckBox, grid);
        m_quickIOCheckBox.setName("quickio");
        
        JSeparator sep2 = new JSeparator();
        grid.gridx = 0;
        grid.gridy = 1;
        grid.gridwidth = 4;
        grid.fill = GridBagConstraints.HORIZONTAL;
        this.add(sep2, grid);
        
        // Fill must go back to NONE after each separator, otherwise the following checkboxes and
        // fields would also be stretched across the row.
        grid.fill = GridBagConstraints.NONE;
        
        //PERMISSIONS
        m_dirPerm = new JCheckBox(resource.getText("MntOptions_generic_PERMISSIONS", locale));
        grid.gridx = 0;
        grid.gridy = 2;
        grid.gridwidth = 2;
        this.add(m_dirPerm, grid);
        // Component names are what the enable/disable action is given, so each name must be set
        // before it is read into the vector below; a name read earlier would be null.
        m_dirPerm.setName("checkDirPerm");
        
        m_permTextfield = new JTextField(5);
        grid.gridx = 2;
        grid.gridy = 2;
        grid.gridwidth = 1;
        this.add(m_permTextfield, grid);
        // The numeric action goes into the field's action map under the key JSAction, the same key
        // the checkboxes use for their actions.
        NumericJSAction action = new NumericJSAction(m_permTextfield);
        m_permTextfield.getActionMap().put("JSAction", action);
        m_permTextfield.setName("dirPerm");
        m_permTextfield.setEnabled(false);   // enabled when checkbox is checked
        
        Vector vecDirPerm = new Vector();
        vecDirPerm.add(m_permTextfield.getName());
        // Links the permission checkbox, by name, to the one field it governs.
        EnableDisableJSAction action_checkDirPerm = new EnableDisableJSAction(m_dirPerm.getName(), vecDirPerm);
        m_dirPerm.getActionMap().put("JSAction", action_checkDirPerm);
        
        //OWNER
        m_dirOwner = new JCheckBox(resource.getText("MntOptions_generic_OWNER", locale));
        grid.gridx = 0;
        grid.gridy = 3;
        grid.gridwidth = 2;
        this.add(m_dirOwner, grid);
        m_dirOwner.setName("checkDirOwn");
	
	// The user and group inputs share one sub-panel with its default flow layout, so the pair
	// takes a single full-width grid row below the owner checkbox.
	JPanel p = new JPanel();
        JLabel userlabel = new JLabel(resource.getText("MntOptions_generic_USER", locale));
        p.add(userlabel);
        m_userTextField = new JTextField(7);
        p.add(m_userTextField);
        m_userTextField.setEnabled(false);
        m_userTextField.setName("user");
        
        JLabel grouplabel = new JLabel(resource.getText("MntOptions_generic_GROUP", locale));
        p.add(grouplabel);
        m_groupTextField = new JTextField(7);
        p.add(m_groupTextField);
        m_groupTextField.setEnabled(false);
        m_groupTextField.setName("group");
        
        
        // Both owner field names go into one list, so the owner checkbox governs the two fields
        // together.
        Vector vecDirUser = new Vector();
        vecDirUser.add(m_userTextField.getName());
        vecDirUser.add(m_groupTextField.getName());
        EnableDisableJSAction action_checkDirOwner = new EnableDisableJSAction(m_dirOwner.getName(), vecDirUser);
        m_dirOwner.getActionMap().put("JSAction", action_checkDirOwner);
        
        grid.gridx = 0;
        grid.gridy = 4;
        grid.gridwidth = 4;
        this.add(p, grid);
        
        JSeparator sep1 = new JSeparator();
        grid.gridx = 0;
        grid.gridy = 5;
        grid.gridwidth = 4;
        grid.fill = GridBagConstraints.HORIZONTAL;
        this.add(sep1, grid);
        
        
        grid.fill = GridBagConstraints.NONE;
        
        //BLKCLEAR
        m_clearDataExtent = new JCheckBox(resource.getText("MntOptions_vxfs_BLKCLEAR", locale));
        grid.gridx = 0;
        grid.gridy = 6;
        grid.gridwidth = 4;
        this.add(m_clearDataExtent, grid);
        m_clearDataExtent.setName("clearDataExtent");
        
        //NOATIME
        m_disableAccess = new JCheckBox(resource.getText("MntOptions_vxfs_NOATIME", locale));
        grid.gridx = 0;
        grid.gridy = 7;
        grid.gridwidth = 4;
        this.add(m_disableAccess, grid);
        m_disableAccess.setName("disableAccess");
        
        
        //MINCACHE
        JLabel label = new JLabel(resource.getText("MntOptions_vxfs_MINCACHE", locale));
        grid.gridx = 0;
        grid.gridy = 8;
        grid.gridwidth = 2;
        this.add(label, grid);
        
        // Only the first choice is localized text; the rest are fixed literal policy names, so the
        // CACHE_POLICY value read back is either that localized string or one of the literals.
        String[] ops_policy = new String[] {resource.getText("MntOptions_vxfs_DEFAULT", locale), 
		"closesync", "direct", "dsync", "unbuffered", "tmpcache"
		};
        m_cachePolicy = new JComboBox(ops_policy);
        grid.gridx = 2;
        grid.gridy = 8;
        grid.gridwidth = 2;
        this.add(m_cachePolicy, grid);
        m_cachePolicy.setName("cache");
        
        //EXTRA OPTIONS
        label = new JLabel(resource.getText("MntOptions_generic_EXTRA_OPTIONS", locale));
        grid.gridx = 0;
        grid.gridy = 9;
        grid.gridwidth = 2;
        this.add(label, grid);
        
        m_options = new JTextField(10);
        grid.gridx = 2;
        grid.gridy = 9;
        grid.gridwidth = 2;
        this.add(m_options, grid);
        m_options.setName("extraOptions");
        
    }
    
    /**
     * Builds a fresh map on each call from the live control state, with nothing cached. The
     * Boolean entries are always present, and the text entries hold the raw field text with no
     * checks, so they can be empty.
     */
    public HashMap getContext()
    {
        HashMap option = new HashMap();        
        
        //QUICKIO
        if(m_quickIOCheckBox.isSelected() == true) {
            option.put(DISABLE_QUICK_IO, new Boolean(true));
        }
        else {
            option.put(DISABLE_QUICK_IO, new Boolean(false));
        }        
        
	//PERM
	if(m_dirPerm.isSelected()) {
	    option.put(IS_SET_DIRECTORY_PERM, new Boolean(true));
	    String perm = m_permTextfield.getText();
	    option.put(SET_DIRECTORY_PERM, perm);
	} 
	else {
	    option.put(IS_SET_DIRECTORY_PERM, new Boolean(false));
	}
	
	//OWNER
        if(m_dirOwner.isSelected()) {
	    option.put(IS_SET_DIRECTORY_OWNER, new Boolean(true));
	    String user = m_userTextField.getText();
	    option.put(SET_DIRECTORY_USER, user);
	    String group = m_groupTextField.getText();
	    option.put(SET_DIRECTORY_GROUP, group);
        } 
	else {
	    option.put(IS_SET_DIRECTORY_OWNER, new Boolean(false));
        }
	
        //BLKCLEAR
        if(m_clearDataExtent.isSelected()) {
	    option.put(CLEAR_DATA_EXTENT, new Boolean(true));
        } else {
	    option.put(CLEAR_DATA_EXTENT, new Boolean(false));
        }
        
        //NOATIME
        if(m_disableAccess.isSelected()) {
	    option.put(DISABLE_ACCESS_TIME_LOGGING, new Boolean(true));
        } else {
	    option.put(DISABLE_ACCESS_TIME_LOGGING, new Boolean(false));
        }
	
	// mount cache
	option.put(CACHE_POLICY, m_cachePolicy.getSelectedItem());
	
	// extra options
	String opt = m_options.getText();
	// Always present; it is an empty string when nothing was typed.
	option.put(EXTRA_OPTIONS, opt);
	
        return option;
    }
    
    
    
    /**
     * Keys of the map returned by getContext; code reading that map must use these same strings.
     */
    public final static String DISABLE_QUICK_IO = "DisableQuickIO";
    public final static String IS_SET_DIRECTORY_PERM = "IsSetDirPerm";
    public final static String SET_DIRECTORY_PERM = "SetDirPerm"; 
    public final static String IS_SET_DIRECTORY_OWNER = "IsSetDirOwner"; 
    public final static String SET_DIRECTORY_USER = "SetDirUser"; 
    public final static String SET_DIRECTORY_GROUP = "SetDirGroup"; 
    public final static String CLEAR_DATA_EXTENT = "ClearDataExtent"; 
    public final static String DISABLE_ACCESS_TIME_LOGGING = "DisableAccessTimeLogging";
    public final static String CACHE_POLICY = "CachePolicy";
    public final static String EXTRA_OPTIONS = "ExtraOptions";
    
    
    
    private JCheckBox m_quickIOCheckBox;
    
    private JCheckBox m_dirPerm;
    private JTextField m_permTextfield;
    private JCheckBox m_dirOwner;
    private JTextField m_userTextField;
    private JTextField m_groupTextField;
    private JCheckBox m_clearDataExtent;
    private JCheckBox m_disableAccess;
    private JComboBox  m_cachePolicy;
    private JTextField m_options;
    
    /**
     * The bundle and locale serve only the label lookups in putComponents; getContext does not use
     * them.
     */
    private VLocalizedResource resource;
    private Locale locale;
    
}
