/*
 * Builds the wizard page for mounting a VxFS checkpoint, with a checkpoint chooser, a mount point
 * field and read-only, use-fstab and add-to-fstab options, and saves the choices to session data
 * on Next or Finish. initUI reads the selected file system and checkpoint from the inherited
 * config data and lays out the components. reInitialise then fills the chooser and calls
 * initBrowserCache, which records for every choice the values the dependent fields should take, so
 * the browser can swap them when the selection changes. getScriptForPage emits that cache, and
 * getScriptForOnNext emits the checkMount validation function named by
 * getFunctionSignatureForOnNext.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import vrts.ob.common.wizard.JSActionAdapter;
import vrts.ob.common.wizard.ScriptInfo;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.web.javascript.browsercache.CacheGenerator;
import vrts.web.javascript.browsercache.ComponentInfo;
import vrts.web.javascript.browsercache.InvalidComponentTypeException;
import vrts.web.javascript.browsercache.UnDefinedComponentInfoException;

public class MountCheckPointPage extends FsPanelWizardPage {
    /**
     * Keys of the map that commit stores in session data; MOUNT_POINT, READ_ONLY, CHECKPOINT_NAME
     * and MOUNT_USE_FS_TAB are also set as component names, so the generated JavaScript reaches
     * those fields as document.Wizard.<name>.
     */
    public static final String MOUNT_POINT = "MountPoint";
    public static final String READ_ONLY = "ReadOnly";
    public static final String ADD_TO_FS_TAB = "AndToFsTab";
    public static final String PARENT_FS = "ParentFs";
    public static final String CHECKPOINT_NAME = "CheckPointName";
    public static final String MOUNT_USE_FS_TAB = "MountUsingFsTab";
    private Vector m_vecFs;
    /**
     * Parent file system whose checkpoints are offered; putComponents, getMountPoint and
     * getCheckpoint all dereference it, so it must be set from config data before they run.
     */
    private VxFileSystem m_selFs;
    /**
     * Checkpoint preselected by the wizard handler; when non-null, the chooser is filled with its
     * name only.
     */
    private VxFileSystem m_selChkPt;
    private Object m_response;
    private VLocalizedResource m_resource;
    private Locale m_locale;
    private JTextField m_mountPoint;
    private JCheckBox m_readOnly;
    private JCheckBox m_addToFsTab;
    /**
     * Created only when config data has FromMountCheckPoint, as is m_mountUsingFsTab; otherwise
     * both stay null.
     */
    private JComboBox m_chkPointName;
    private JCheckBox m_mountUsingFsTab;
    /**
     * Stays null until initBrowserCache runs; getScriptForPage uses the null to fall back to the
     * superclass script.
     */
    private CacheGenerator m_cacheGenerator;
    
    public MountCheckPointPage() {
        Bug.log("In MountCheckPointPage cons");
        m_resource = FSSchemaHandler.getResource();
        m_pageId = "MountChkPoint";
    }
    
    public void initUI() {
        Bug.log("In MountCheckPointPage initUI");
        
        // Either config entry read below may be absent, which leaves the matching field null.
        m_locale = m_env.getCurrentLocaleID();
        m_title = m_resource.getText("WEB_MOUNT_CHK_PT_TITLE", m_locale);
        m_selFs = (VxFileSystem)m_configData.get("SelectedFS");
        m_selChkPt = (VxFileSystem)m_configData.get("SelectedCheckPoint");
        
        // Must run after the lookups above, because putComponents shows m_selFs's mount point as a
        // label.
        putComponents();
    }
    
    protected void reInitialise() {
        Bug.log("In MountCheckPointPage reInitialise");
        
        // A CreateChkPoint entry in session data means only the default mount point is copied; the
        // chooser is not filled and no browser cache is built, so getScriptForPage falls back to
        // the superclass.
        HashMap map = (HashMap)m_sessionData.get("CreateChkPoint");
        
        if (map != null) {
            String defaultMountPoint = (String)map.get("DefaultMountPoint");
            if (defaultMountPoint != null) {
                m_mountPoint.setText(defaultMountPoint);
            }
        } else {            
            // a preselected checkpoint is the only, fixed choice;
            // otherwise all unmounted checkpoints can be chosen
            
            if (m_selChkPt != null) {
                String[] choices = {
                    m_selChkPt.getName()
                };
                
                m_chkPointName.setModel(new DefaultComboBoxModel (choices));
                m_chkPointName.setEnabled(false);
            } else {
                // initBrowserCache casts each model entry to String, so this vector must hold
                // checkpoint names.
                Vector vec = m_selFs.getUnmountedCheckpoints();
                m_chkPointName.setModel(new DefaultComboBoxModel(vec));
            }
            
            // Must run after the model is set, since the cache is built from the model's current
            // entries.
            initBrowserCache();
        }
    }
    
    /**
     * Registers the checkpoint chooser as the primary component and four fields as its dependents
     * with a new CacheGenerator. Then, for each chooser entry, it records the value every
     * dependent takes when that entry is selected. With an empty model, only the dependency map is
     * defined and no field is initialised. Both cache exceptions are logged and swallowed; if one
     * is thrown after the generator is created, m_cacheGenerator keeps the partly filled cache.
     */
    private void initBrowserCache() {
        
        // get the model for the combo box
        ComboBoxModel model = m_chkPointName.getModel();
        
        try {
            //create the primary Component Info
            ComponentInfo primary = new ComponentInfo(m_chkPointName.getName(), 2);
            
            ArrayList vecInfo = new ArrayList();            
            ComponentInfo fsTabInfo = new ComponentInfo(m_mountUsingFsTab.getName(), 0);
            vecInfo.add(fsTabInfo);
            
            ComponentInfo mountPointInfo = new ComponentInfo(m_mountPoint.getName(), 3);
            vecInfo.add(mountPointInfo);
            
            ComponentInfo readOnlyInfo = new ComponentInfo(m_readOnly.getName(), 0);
            vecInfo.add(readOnlyInfo);
            
            ComponentInfo addToFsTabInfo = new ComponentInfo(m_addToFsTab.getName(), 0);
            vecInfo.add(addToFsTabInfo);
            
            // create the cache generator object
            m_cacheGenerator = new CacheGenerator();
            
            // add dependents and assign the new map returned to the primaryMap variable
            Object primaryMap = m_cacheGenerator.definePrimaryDependantCompMap(primary, vecInfo);
            
            for (int i = 0; i < model.getSize(); i++) {
                String chkPtName = (String)model.getElementAt(i);
                String mountPt;
                
                // Searches all of the parent's checkpoints, mounted or not; null means the name is
                // not among them.
                VxFileSystem selCheckpt = getCheckpoint(chkPtName);
                
                mountPt = getMountPoint(chkPtName);
                
                if (selCheckpt != null) {
                    // known checkpoint of the file system: mounting using fstab is allowed,
                    // adding to fstab is not
                    m_cacheGenerator.addDependantToggleButtonInfo(primaryMap, chkPtName, fsTabInfo, new Boolean(false), false); 
                    
                    m_cacheGenerator.addTextFieldInfo(primaryMap, chkPtName, mountPointInfo, mountPt, false);
                    
                    m_cacheGenerator.addDependantToggleButtonInfo(primaryMap, chkPtName, readOnlyInfo, new Boolean(true), false);
                    
                    m_cacheGenerator.addDependantToggleButtonInfo(primaryMap, chkPtName, addToFsTabInfo, new Boolean(false), true);
                    
                    // for the first item in the model set the initial values
                    if (i == 0) {
                        m_mountUsingFsTab.setSelected(false);
                        m_mountUsingFsTab.setEnabled(true);
                        m_mountPoint.setText(mountPt);
                        m_mountPoint.setEnabled(true);
                        m_readOnly.setSelected(true);
                        m_mountPoint.setEnabled(true);
                        m_addToFsTab.setSelected(false);
                        m_addToFsTab.setEnabled(false);
                    }
                } else {                    
                    // Same four dependents as in the branch above, with the settings for the fstab
                    // and add-to-fstab checkboxes swapped.
                    m_cacheGenerator.addDependantToggleButtonInfo(primaryMap, chkPtName, fsTabInfo, new Boolean(false), true);
                    
                    m_cacheGenerator.addTextFieldInfo(primaryMap, chkPtName, mountPointInfo, mountPt, false);
                    
                    m_cacheGenerator.addDependantToggleButtonInfo(primaryMap, chkPtName, readOnlyInfo, new Boolean(true), false);
                    
                    m_cacheGenerator.addDependantToggleButtonInfo(primaryMap, chkPtName, addToFsTabInfo, new Boolean(false), false);
                    
                    // for the first item in the model set the initial values
                    if (i == 0) {
                        m_mountUsingFsTab.setSelected(false);
                        m_mountUsingFsTab.setEnabled(false);
                        m_mountPoint.setText(mountPt);
                        m_mountPoint.setEnabled(true);
                        m_readOnly.setSelected(true);
                        m_mountPoint.setEnabled(true);
                        m_addToFsTab.setSelected(false);
                        m_addToFsTab.setEnabled(true);
                    }
                }
            }
        } catch (InvalidComponentTypeException e) {
            Bug.log(e);
        } catch (UnDefinedComponentInfoException e) {
            Bug.log(e);
        }
    }
        
    /**
     * Suggests a mount point for a checkpoint name. By default it is a path under /vxckpt built
     * from the parent's mount point; for example, parent /data and checkpoint ckpt1 give
     * /vxckpt/data/ckpt1. If the parent lists a checkpoint of that name, that checkpoint's own
     * getMount_point value replaces the default, even when it is null.
     */
    private String getMountPoint(String chkPtName) {
        String result = "/vxckpt" + m_selFs.getMount_point() + "/" + chkPtName;
        
        VxFileSystem newSelFs = getCheckpoint(chkPtName);
        
        if (newSelFs != null) {
            result = newSelFs.getMount_point();
        }
        
        return result;
    }
    
    /**
     * Linear, case-sensitive search by name over the parent's checkpoints; the first match wins,
     * null if none. Each element is cast to VxFileSystem.
     */
    private VxFileSystem getCheckpoint(String name) {
        Vector chkPts = m_selFs.getCheckpoints();
        
        for (int i = 0; i < chkPts.size(); i++) {
            VxFileSystem fs = (VxFileSystem)chkPts.elementAt(i);
            
            if (fs.getName().equals(name)) {
                return fs;
            }
        }
        
        return null;
    }
    
    /**
     * Lays out a two-column grid with one reused constraints object, so any widened gridwidth must
     * be set back before the next single-cell component. Rows 0 to 2 (current mount point,
     * checkpoint chooser, use-fstab) exist only when config data has FromMountCheckPoint; rows 3
     * to 5 (mount point, read-only, add-to-fstab) always do.
     */
    private void putComponents() {
        setLayout(new GridBagLayout());
        
        GridBagConstraints gConstraints = new GridBagConstraints();
        gConstraints.insets.bottom = 5;
        gConstraints.insets.top = 5;
        gConstraints.insets.left = 5;
        gConstraints.insets.right = 5;
        gConstraints.anchor = gConstraints.WEST;
        
        if (m_configData.containsKey("FromMountCheckPoint") == true) {
            JLabel mountPointLabel = new JLabel(m_resource.getText(
                    "MountCheckPointDialog_CURRENT_MOUNT_POINT"));
            gConstraints.gridx = 0;
            gConstraints.gridy = 0;
            add(mountPointLabel, gConstraints);
            
            JLabel fs = new JLabel(m_selFs.getMount_point());
            gConstraints.gridx = 1;
            gConstraints.gridy = 0;
            add(fs, gConstraints);
            
            JLabel msgLabel = new JLabel(m_resource.getText("MountCheckPointDialog_NAME"));
            gConstraints.gridx = 0;
            gConstraints.gridy = 1;
            add(msgLabel, gConstraints);
            
            m_chkPointName = new JComboBox();
            gConstraints.gridx = 1;
            gConstraints.gridy = 1;
            add(m_chkPointName, gConstraints);
            // The name must be set before the JS action below is built, because its constructor
            // passes getName() to JSActionAdapter.
            m_chkPointName.setName(MountCheckPointPage.CHECKPOINT_NAME);
            
            // add the existing list of JS Actions for this combo box 
            CheckPointChangeJSAction existingAction = new CheckPointChangeJSAction(this, m_chkPointName);
            m_chkPointName.getActionMap().put("JSAction", existingAction);
            
            m_mountUsingFsTab = new JCheckBox(m_resource.getText(
                    "MountFileSystemPanel_USE_FSTAB_OPTIONS"));
            
            gConstraints.gridx = 0;
            gConstraints.gridy = 2;
            gConstraints.gridwidth = 2;
            
            add(m_mountUsingFsTab, gConstraints);
            // Set back so the following label occupies one column again.
            gConstraints.gridwidth = 1;            
            m_mountUsingFsTab.setName(MountCheckPointPage.MOUNT_USE_FS_TAB);
        }
        
        JLabel lbl = new JLabel(m_resource.getText("CreateCheckPointDialog_MOUNT_POINT"));
        gConstraints.gridx = 0;
        gConstraints.gridy = 3;
        gConstraints.gridwidth = 1;
        add(lbl, gConstraints);
        
        m_mountPoint = new JTextField(30);
        gConstraints.gridx = 1;
        gConstraints.gridy = 3;
        
        add(m_mountPoint, gConstraints);
        m_mountPoint.setName(MountCheckPointPage.MOUNT_POINT);
        
        m_readOnly = new JCheckBox(m_resource.getText(
                "MountCheckPointOptionsDialog_READONLY"));
        gConstraints.gridx = 0;
        gConstraints.gridy = 4;
        gConstraints.gridwidth = 2;
        
        add(m_readOnly, gConstraints);
        m_readOnly.setName(MountCheckPointPage.READ_ONLY);
        
        m_addToFsTab = new JCheckBox(m_resource.getText(
                "MountCheckPointOptionsDialog_ADD_TO_FSTAB"));
        gConstraints.gridx = 0;
        gConstraints.gridy = 5;
        gConstraints.gridwidth = 2;
        
        add(m_addToFsTab, gConstraints);
        m_addToFsTab.setName("AddToFsTab");
    }
    
    /**
     * getScriptForPage
     *
     * @return The javascript to be displayed on the browser page.
     */
    public String getScriptForPage() {
        // without a cache use the default script from the superclass
        
        if (m_cacheGenerator == null) {
            // Reached when reInitialise took the CreateChkPoint path, or when the cache failed
            // before the generator was created.
            return super.getScriptForPage();
        } else {
            // get the script for the cache
            return m_cacheGenerator.getBrowserCache();
        }
    }
    
    /**
     * commit method - collects the page information & puts in the session object
     *
     */
    public int commit(String command) {
        // Other commands store nothing, and the method returns 0 in every case.
        if (command.equals("Next") || command.equals("Finish")) {
            HashMap map = new HashMap();
            
            map.put(MountCheckPointPage.MOUNT_POINT, m_mountPoint.getText());
            map.put(MountCheckPointPage.READ_ONLY,
                    new Boolean(m_readOnly.isSelected()));
            map.put(MountCheckPointPage.ADD_TO_FS_TAB,
                    new Boolean(m_addToFsTab.isSelected()));
            // The chooser and use-fstab checkbox exist only in this mode, so their values are read
            // only here.
            if (m_configData.containsKey("FromMountCheckPoint")) {
                map.put(MountCheckPointPage.PARENT_FS, m_selFs);
                map.put(MountCheckPointPage.CHECKPOINT_NAME,
                        m_chkPointName.getSelectedItem());
                map.put(MountCheckPointPage.MOUNT_USE_FS_TAB, new Boolean(m_mountUsingFsTab.isSelected()));
            }
            
            // Stored under this page's id, MountChkPoint, replacing any earlier entry.
            m_sessionData.put(m_pageId, map);
        }
        
        return 0;
    }
    
    /**
     * getScriptForOnNext
     */
    public String getScriptForOnNext() {
        // Builds the client-side checkMount function. When the use-fstab checkbox exists and is
        // checked, it returns true without checks. Otherwise the mount point must be non-empty,
        // contain no space and start with "/", and each failure shows a localized alert and
        // returns false. For example, "/mnt/ck 1" fails the space test, "mnt/ck" fails the slash
        // test because indexOf gives -1, and "" gets the third message.
        StringBuffer code = new StringBuffer();
        
        // Sets the resource's locale first, because the getUMIMessage calls below take no locale
        // argument.
        m_resource.setResource(m_env.getCurrentLocaleID());
        
        code.append("function checkMount()\r\n");
        code.append("{\r\n");
        
        // The null test covers pages built without the use-fstab checkbox, where the form has no
        // such element.
        code.append("if(document.Wizard." + MOUNT_USE_FS_TAB + " != null)\r\n");
        code.append("{\r\n");
            //if user checked this box dont verify mount point.
            code.append("\r\n\tif(document.Wizard." + MOUNT_USE_FS_TAB + ".checked)");
            code.append("\r\n\t\t{");
            code.append("return true;\r\n");
            code.append("\r\n\t\t}");
        code.append("\r\n}\r\n");
        
        code.append("var text = document.Wizard." + MountCheckPointPage.MOUNT_POINT
                + ".value;\r\n");
        
        //verify no spaces in mount point
        code.append("if(text.length > 0)\r\n");
        code.append("{\r\n");
        
        code.append("if(text.lastIndexOf(\" \") >= 0)");
        code.append("{\r\n");
        
        String mesg = m_resource.getUMIMessage(
                "MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR", VLocalizedResource.WARNING, true);
        // The message is placed between double quotes as it is, so the localized text must not
        // contain a double quote or a line break.
        code.append("alert(\"" + mesg + "\");");
        code.append("\r\nreturn false;");
        code.append("\r\n}\r\n");
        
        //verify mount pont starts with "/"
        code.append("if(text.indexOf(\"/\") != 0)");
        code.append("{\r\n");
        
        mesg = m_resource.getUMIMessage(
                "MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR2", VLocalizedResource.WARNING, true);
        code.append("alert(\"" + mesg + "\");");
        code.append("\r\nreturn false;");
        
        code.append("\r\n}\r\n");
        
        // Else branch of the length test: the mount point is empty.
        code.append("\r\n}\r\nelse\r\n{\r\n");
        mesg = m_resource.getUMIMessage(
                "MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR3", VLocalizedResource.WARNING, true);
        code.append("alert(\"" + mesg + "\");");
        code.append("\r\nreturn false;");
        
        code.append("\r\n}\r\n");
        
        code.append("return true;\r\n");
        
        code.append("\r\n}");
        
        return code.toString();
    }
    
    /**
     * getFunctionSignatureForOnNext
     */
    public String getFunctionSignatureForOnNext() {
        // Must match the function name emitted by getScriptForOnNext.
        return "checkMount()";
    }
    
    /**
     * Class which acts as an action listener for the drop down list
     */
    
    static class CheckPointChangeJSAction extends JSActionAdapter {
        private final MountCheckPointPage this$0;
        
        /**
         * Constructor
         *
         * @param page the page owning the component
         * @param aJComponent the component for which the 
         * action needs to be attached
         */
        CheckPointChangeJSAction(MountCheckPointPage page, JComponent aJComponent) {
            super(aJComponent.getName());            
            this$0 = page;
        }
        
        /**
         * Returns the JS Script to be attached as the action.
         *
         * @return List List of ScriptInfo objects
         */
        public List getScriptInformation() {
            // A single onChange handler: getSelectedValue reads the chosen entry, which is passed
            // with the element and its form to refreshFromCache.
            List scriptInfoList = new ArrayList();
            
            // call the refresh from cache function with the this object and the index of the selected item
            scriptInfoList.add(new ScriptInfo("onChange", 
                    "var i = getSelectedValue(this);" 
                    + "refreshFromCache(this,this.form,i);"));
            
            // return list
            return scriptInfoList;
        }
    }
    
    /**
     * Returns 1 when config data lacks FromMountCheckPoint and 4 when it has it.
     */
    public long getPreviousButtonStatus() {
        if (m_configData.containsKey("FromMountCheckPoint") == false) {
            return 1L;
        }
        
        return 4L;
    }
}
