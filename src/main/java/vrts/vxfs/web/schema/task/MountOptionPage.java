/*
 * Builds the first page of the mount wizard as a Swing form and turns its settings into an options
 * map for the wizard session. initUI works out the target device and any existing filesystem from
 * the wizard config data. It then calls putComponents to lay out the form and init to fill the
 * device combo box, in that order because init needs the combo box that putComponents creates.
 * commit reads the widgets back into a HashMap stored under the page id and returns the transition
 * number. getScriptForOnNext and getFunctionSignatureForOnNext supply the checkMount script that
 * validates the mount point for the Next action.
 */
package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolumeAcPt;
import vrts.vxvm.util.objects2.VmVolumeSetAcPt;
import vrts.web.javascript.JSUtility;

public class MountOptionPage extends FsPanelWizardPage {
    
    /**
     * Keys of the options map that commit builds and stores in the session data under the page id;
     * the values are a volume object or name, the filesystem type string, Booleans, the filesystem
     * object and raw text.
     */
    public static final String VOLUME_NAME = "VolumeName";
    public static final String FS_TYPE = "FsType";
    public static final String USE_FS_TAB_OPTIONS = "UseFsTabOption";

    //Used to get the Filesystem (IData) object.
    public static final String FILE_SYS_OBJECT = "FilesystemObject";
    
    public static final String MOUNT_POINT = "MountPoint";
    public static final String CREATE_MOUNT_POINT = "CreateMountPoint";
    public static final String READ_ONLY = "ReadOnly";
    public static final String HONOR_SETUID = "HonorSetUid";
    public static final String ADD_TO_FILE_SYS_TABLE = "AddToFileSysTable";
    public static final String MOUNT_AT_BOOT = "MountAtBoot";
    public static final String FSCK_PASS = "FsckPass";
    
    /**
     * Created only when the config data holds the mount wizard marker, so init and commit check it
     * for null.
     */
    private JComboBox m_volName;
    /**
     * Created under the same condition as m_volName, and offers the single choice vxfs.
     */
    private JComboBox m_fileSys;
    private JTextField m_mountPoint; 
    private JCheckBox m_createMountPoint;
    private JCheckBox m_readOnly;
    private JCheckBox m_honorSetUid;
    /**
     * m_addFileSysTable, m_mountAtBoot and m_fsckPass exist only when no filesystem is known for
     * the device; commit treats a missing checkbox as false and leaves out FSCK_PASS when the
     * field is missing.
     */
    private JCheckBox m_addFileSysTable;
    private JCheckBox m_mountAtBoot;
    private JTextField m_fsckPass;
    /**
     * Its state picks the next page, because commit returns 1 when it is checked and 0 otherwise.
     */
    private JCheckBox m_showMountDetail;
    
    //Created only for a non-cluster filesystem; null otherwise.
    private JCheckBox m_useFsTabOption;
    
    //Used in case volumes need to be shown in the combobox.
    private HashMap m_volHashMap = new HashMap();
    
    /**
     * Localized text source for every label and message; getScriptForOnNext sets its locale before
     * fetching messages.
     */
    private VLocalizedResource m_resource = FSSchemaHandler.getResource();
    
    /**
     * The volume or volume set the page targets, or null; it picks the volume-set label and is the
     * combo box fallback when no volume list is given.
     */
    private VISISObject m_fsdev;
    /**
     * Filesystem already on the target device, or null; null adds the filesystem table fields, and
     * a non-cluster value adds the use-table-options checkbox.
     */
    private VxFileSystem m_currentFileSys;
    
    public MountOptionPage() {
        // Must match the page id the handler registers, and it is also the session data key under
        // which commit stores the options.
        m_pageId = "MountOption";
    }
    
    /**
     * Paints a UI with values set for each component.
     */
    protected void initUI()
    {
        m_title = m_resource.getText("WEB_MOUNT_OPTION_TITLE",
                                     m_env.getCurrentLocaleID());
        
        //Non-null unless the wizard was launched for a filesystem.
        Vector volList = (Vector) m_configData.get(
                                MountWizardHandler.VOLUME_LIST_FOR_MOUNT);
        
        //Non-null only if the wizard was launched for a filesystem.
        VxFileSystem fileSys = (VxFileSystem) m_configData.get(
                                       MountWizardHandler.SELECTED_FS);
        
        // With a volume list, only the first entry seeds the device and the filesystem lookup; the
        // other entries only appear in the combo box.
        if(volList != null && volList.size() > 0) {
            m_fsdev = (VISISObject) volList.get(0);
            // Get the file system associated with the volume.
            try {
                // Looks up parents of class vrts_fs_basic, and only the first parent id is used to
                // build the filesystem.
                Vector parents = m_fsdev.getIData().getParents("vrts_fs_basic");
                if(parents != null && parents.size() > 0) {
                    VxObjID parentID = (VxObjID)parents.get(0);
                    // Create the filesystem based on the object from the
                    // ParentContainer.
                    m_currentFileSys = VxFileSystemObjectFactory.
                        createFileSystem(m_fsdev.getIData().
                                         getParentContainer().getObject(parentID));
                }
            } catch (XError e) {
                // Lookup failures are only logged, which leaves m_currentFileSys null so the page
                // shows the filesystem table fields.
                Bug.log(e);
            } catch(InvalidTypeException e) {
                Bug.log(e);
            }
        }
        //m_currentFileSys may already have been initialized above during
        //getting the parent information.
        if(fileSys != null) {
            // A filesystem passed in directly replaces any found above, and its volume, or else
            // its volume set, becomes the device; if it has neither, m_fsdev keeps its earlier
            // value.
            m_currentFileSys = fileSys;
            VmVolumeAcPt vol = m_currentFileSys.getVolumeAcPt();
            if(vol != null)
                m_fsdev = vol;
            else {
                VmVolumeSetAcPt volset = m_currentFileSys.getVolumeSetAcPt();
                if(volset != null)
                   m_fsdev = volset;
            }
        }
        // putComponents must run first because init sets the model of the combo box it creates,
        // and both read the m_fsdev and m_currentFileSys values set above.
        putComponents();
        init(volList);
    }
    
    /**
     * Initializes the UI components with appropriate values.
     */
    private void init(Vector volList) {
        Vector volNames = new Vector();
        
        // Fallback order is the full volume list, then the single device name, then the filesystem
        // name; with none of them the combo box gets an empty model.
        if(volList != null) {
            //Iterate through the volume list to get the VmObject objects.
            for(int i=0; i<volList.size();i++) {
                VmObject volume = (VmObject) volList.get(i);
                // The map is keyed by name, so two volumes with the same name keep only the later
                // object while both names appear in the combo box.
                volNames.add(volume.getName());
                //The key to the hash map is the volume/volume set name and 
                //the value is the object itself.
                m_volHashMap.put(volume.getName(), volume);
            }
        } else if(m_fsdev != null) {
            volNames.add(m_fsdev.getName());
        } else if(m_currentFileSys != null) {
            volNames.add(m_currentFileSys.getName());
        }
        
        // m_volName is null when the page was not built for the mount wizard, so the names are
        // collected but not shown.
        if(m_volName != null)
            m_volName.setModel(new DefaultComboBoxModel(volNames));
    }
    
    public void putComponents()
    {
        // Uses a four-column grid in which rows 6 and 10 never hold a component, and GridBagLayout
        // gives empty rows no height.
        setLayout(new GridBagLayout());
        
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets.bottom = 3;
        gbc.insets.top = 4;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        
        gbc.anchor = GridBagConstraints.WEST;
        
        // The volume, filesystem type and table-options rows (0 to 3) appear only when the mount
        // wizard marker is present; otherwise the form starts at the mount point row.
        if(m_configData.containsKey(MountWizardHandler.BY_MOUNT_WIZARD)) {
            //Label and field for volume name
            JLabel volNameLabel = new JLabel();
            
            String labelText = m_resource.
                getText("MountFileSystemPanel_VOL_NAME",
                        m_env.getCurrentLocaleID());
            
            // A volume set device switches the label text, while a plain volume or a null device
            // keeps the volume label.
            if(m_fsdev instanceof VmVolumeSetAcPt)
                labelText = m_resource.getText(
                       "MountFileSystemPanel_VOLSET_NAME",
                       m_env.getCurrentLocaleID());
            
            volNameLabel.setText(labelText);
            
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.gridwidth = 1;
            add(volNameLabel, gbc);
            volNameLabel.setName("VolumeNameLabel");
            
            m_volName = new JComboBox();
            gbc.gridx = 1;
            gbc.gridwidth = 3;
            add(m_volName, gbc);
            m_volName.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
            m_volName.setName(VOLUME_NAME);
            
            //Do not allow the user to change the volume in case invoked
            //from context.
            if(m_configData.containsKey(MountWizardHandler.
                                        LAUNCHED_BY_CONTEXT_KEY))
                m_volName.setEnabled(false);
            
            //Label and field for type of filesystem
            JLabel fileSysLabel = new JLabel(m_resource.
                getText("MountFileSystemPanel_FSTYPE",
                        m_env.getCurrentLocaleID()));
            
            gbc.gridx = 0;
            gbc.gridy = 1;
            gbc.gridwidth = 1;
            add(fileSysLabel, gbc);
            fileSysLabel.setName("FileSystemTypeLabel");
            
            String options[] = {"vxfs"};
            m_fileSys = new JComboBox(options);
            gbc.gridx = 1;
            gbc.gridwidth = 3;
            add(m_fileSys, gbc);
            m_fileSys.setName("FileSystemType");
            
            if(m_currentFileSys != null) {
                boolean isCluster = m_currentFileSys.isCluster();
                // Cluster filesystems get no table-options checkbox, so their option fields stay
                // enabled and commit sends no USE_FS_TAB_OPTIONS entry.
                if(isCluster == false) {
                    //Use filesystem table options field.
                    m_useFsTabOption = new JCheckBox(m_resource.
                        getText("MountFileSystemPanel_USE_FSTAB_OPTIONS",
                                m_env.getCurrentLocaleID()));
                    gbc.gridy = 2;
                    gbc.gridx = 0;
                    gbc.gridwidth = 4;
                    gbc.fill = GridBagConstraints.HORIZONTAL;
                    add(m_useFsTabOption, gbc);
                    m_useFsTabOption.setName("UseFsTabOptions");
                    // Starts checked, which is why the option fields are disabled at the end of
                    // putComponents.
                    m_useFsTabOption.setSelected(true);
                }
            }
            //add a horizontal line.
            JSeparator separator = new JSeparator();
            gbc.gridy = 3;
            gbc.gridx = 0;
            gbc.gridwidth = 4;
            
            gbc.fill = GridBagConstraints.HORIZONTAL;
            add(separator,gbc);
            
            // Resets fill after the separator so the mount point label and field keep their
            // natural width.
            gbc.fill = GridBagConstraints.NONE;            
        }
        
        //Label and field for mount point.
        JLabel mountPointLabel = new JLabel(m_resource.
            getText("MntOptions_generic_MOUNT_POINT",
                    m_env.getCurrentLocaleID()));
        
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 1;
        add(mountPointLabel, gbc);
        mountPointLabel.setName("MountPointLabel");
        
        // Ten columns wide; the name MountPoint set below is the field name the checkMount script
        // reads.
        m_mountPoint = new JTextField(10);
        gbc.gridx = 1;
        gbc.gridwidth = 3;
        add(m_mountPoint, gbc);
        m_mountPoint.setName("MountPoint");
        
        //Create mount point checkbox
        m_createMountPoint = new JCheckBox(m_resource.
            getText("MntOptions_generic_CREATE_MOUNT_POINT",
                    m_env.getCurrentLocaleID()));
        gbc.gridy = 5;
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        add(m_createMountPoint, gbc);
        m_createMountPoint.setName("CreateMountPoint");
        // Create mount point and honor setuid start checked, while read only starts unchecked.
        m_createMountPoint.setSelected(true);
        
        //Read only checkbox
        m_readOnly = new JCheckBox(m_resource.
            getText("MntOptions_generic_READ_ONLY",
                    m_env.getCurrentLocaleID()));
        // Shares row 5 with the create checkbox, using columns 2 and 3.
        gbc.gridy = 5;
        gbc.gridx = 2;
        gbc.gridwidth = 2;
        add(m_readOnly, gbc);
        m_readOnly.setName("ReadOnly");
        
        // honor setuid checkbox
        m_honorSetUid = new JCheckBox(m_resource.
            getText("MntOptions_generic_SET_UID", 
                    m_env.getCurrentLocaleID()));
        gbc.gridy = 7;
        gbc.gridx = 0;
        gbc.gridwidth = 4;
        add(m_honorSetUid, gbc);
        m_honorSetUid.setName("HonorSetUid");
        m_honorSetUid.setSelected(true);    
        
        //Portions available only if no filesystem is known for the
        //selected device.
        if(m_currentFileSys == null) {            
            //add to file system table checkbox
            m_addFileSysTable = new JCheckBox(m_resource.
                getText("MntOptions_generic_ADD_TO_FSTAB",
                        m_env.getCurrentLocaleID()));
            gbc.gridy = 8;
            gbc.gridx = 0;
            gbc.gridwidth = 4;
            add(m_addFileSysTable, gbc);
            m_addFileSysTable.setName("AddFileSysTable");
            
            //mount at boot checkbox
            m_mountAtBoot = new JCheckBox(m_resource.
                getText("MntOptions_generic_MOUNT_AT_BOOT",
                        m_env.getCurrentLocaleID()));
            gbc.gridy = 9;
            gbc.gridx = 0;
            gbc.gridwidth = 2;
            add(m_mountAtBoot, gbc);
            m_mountAtBoot.setName("MountAtBoot");
            // Mount at boot and fsck pass start disabled while the add-to-table checkbox starts
            // unchecked; the action registered below on that checkbox names both of them.
            m_mountAtBoot.setEnabled(false); 
            
            //Fsck Pass
            JLabel fsckLabel = new JLabel(m_resource.
                getText("MntOptions_generic_FSCK_PASS",
                        m_env.getCurrentLocaleID()));
            gbc.gridy = 9;
            gbc.gridx = 2;
            gbc.gridwidth = 1;
            add(fsckLabel, gbc);
            fsckLabel.setName("fsckLabel");
            
            m_fsckPass = new JTextField(2);
            gbc.gridy = 9;
            gbc.gridx = 3;
            gbc.gridwidth = 1;
            add(m_fsckPass, gbc);
            m_fsckPass.setName("FsckPass");
            
            // The numeric action goes into the field's action map under the key JSAction, the same
            // key used for both checkbox actions.
            NumericJSAction numAction = new NumericJSAction(m_fsckPass);
            m_fsckPass.getActionMap().put("JSAction", numAction);
            m_fsckPass.setEnabled(false);
            
            //Add javascript to enable or disable mount at boot and fsck
            //pass based on add to file system table checkbox.
            Vector compList = new Vector();
            // Actions refer to components by their setName values, so renaming a component also
            // means changing these name lists and the script strings.
            compList.add(m_mountAtBoot.getName());
            compList.add(m_fsckPass.getName());
            
            EnableDisableJSAction checkBoxAction =
                new EnableDisableJSAction(m_addFileSysTable.getName(),
                                          compList);
            m_addFileSysTable.getActionMap().put("JSAction", checkBoxAction);   
        }
        
        //Show footer separator
        JSeparator footerSeparator = new JSeparator();
        
        gbc.gridy = 11;
        gbc.gridx = 0;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        add(footerSeparator,gbc);
        
        //Show mount detail option checkbox
        m_showMountDetail = new JCheckBox(m_resource.
            getText("WEB_SHOW_MOUNT_DETAIL_OPTION_LABEL",
                    m_env.getCurrentLocaleID()));
        gbc.gridy = 12;
        gbc.gridx = 0;
        gbc.gridwidth = 4;
        gbc.fill = GridBagConstraints.NONE;
        add(m_showMountDetail, gbc);
        m_showMountDetail.setName("ShowMountDetail");
        
        // Non-null only for a known non-cluster filesystem on a page built for the mount wizard.
        if(m_useFsTabOption != null) {
            //Add javascript to enable or disable options based on the filesystem
            //table option checkbox.
            
            Vector compList = new Vector();
            compList.add(m_mountPoint.getName());
            compList.add(m_createMountPoint.getName());
            compList.add(m_readOnly.getName());
            compList.add(m_honorSetUid.getName());
            compList.add(m_showMountDetail.getName());
            
            // The extra true argument is given only here, not in the add-to-table action.
            EnableDisableJSAction defaultJSAction = new EnableDisableJSAction(
                  m_useFsTabOption.getName(), compList, true);
            
            m_useFsTabOption.getActionMap().put("JSAction", defaultJSAction);
            // These five controls start disabled to match the checked table-options box, but
            // commit still reads their values.
            m_mountPoint.setEnabled(false);
            m_createMountPoint.setEnabled(false);
            m_readOnly.setEnabled(false);
            m_honorSetUid.setEnabled(false);
            m_showMountDetail.setEnabled(false);
        }
    }
    
    public int commit( String actionCommand )
    {
        // Any other command returns 0 without writing options and leaves the session data
        // untouched.
        if(actionCommand.equals("Next")||
           actionCommand.equals("Finish")) {
            
            HashMap options = new HashMap();
            
            if(m_volName != null) {
                Object vol = m_volName.getSelectedItem();
                if(vol != null) {
                    // Names that came from the volume list map back to the volume object, while a
                    // name added as the single-device fallback is stored as the plain string.
                    if(m_volHashMap.containsKey(vol))
                        options.put(VOLUME_NAME, m_volHashMap.get(vol));
                    else
                        options.put(VOLUME_NAME, vol);
                }
            }
            
            if(m_fileSys != null) {
                Object fsType = m_fileSys.getSelectedItem();
                if(fsType != null)
                    options.put(FS_TYPE, fsType);
            }
            
            // The filesystem object is sent only together with the table-options flag, that is,
            // only for a known non-cluster filesystem.
            if(m_useFsTabOption != null) {
                options.put(USE_FS_TAB_OPTIONS, new 
                            Boolean(m_useFsTabOption.isSelected()));
                options.put(FILE_SYS_OBJECT, m_currentFileSys);
            }
            
            String mountPt = m_mountPoint.getText();
            // A typed mount point always wins; a blank field stays blank when no filesystem is
            // known and otherwise falls back, e.g. an empty field on an existing filesystem sends
            // that filesystem's current mount point.
            if((mountPt != null && mountPt.length() > 0) || m_currentFileSys == null) {
                options.put(MOUNT_POINT, mountPt);
            } else { // no mount point entered, so use the filesystem's current mount point
                options.put(MOUNT_POINT, m_currentFileSys.getMount_point()); 
            }
            
            // These three checkbox keys are always present, set to true or false.
            if(m_createMountPoint.isSelected())
                options.put(CREATE_MOUNT_POINT, new Boolean(true));
            else
                options.put(CREATE_MOUNT_POINT, new Boolean(false));
            
            if(m_readOnly.isSelected())
                options.put(READ_ONLY, new Boolean(true));
            else
                options.put(READ_ONLY, new Boolean(false));
            
            if(m_honorSetUid.isSelected())
                options.put(HONOR_SETUID, new Boolean(true));
            else
                options.put(HONOR_SETUID, new Boolean(false));
            
            // A checkbox that was never created counts as false, so ADD_TO_FILE_SYS_TABLE and
            // MOUNT_AT_BOOT are always present.
            if(m_addFileSysTable != null
               && m_addFileSysTable.isSelected())
                options.put(ADD_TO_FILE_SYS_TABLE, new Boolean(true));
            else
                options.put(ADD_TO_FILE_SYS_TABLE, new Boolean(false));
            
            if(m_mountAtBoot != null && m_mountAtBoot.isSelected())
                options.put(MOUNT_AT_BOOT, new Boolean(true));
            else
                options.put(MOUNT_AT_BOOT, new Boolean(false));
            
            // FSCK_PASS holds the raw text, possibly empty, with no numeric conversion here.
            if(m_fsckPass != null)
                options.put(FSCK_PASS, m_fsckPass.getText());
            
            //Put options into session data for use by the handler
            m_sessionData.put(m_pageId, options);
            
            //1 leads to the mount detail page, 0 to the summary page.
            if(m_showMountDetail.isSelected()) {
                // These values match the transition numbers the handler's addDefaultPages
                // registers for MountOption.
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }
    
    /**
     * Method for javascript for this page.  
     * @returns the javascript function checking the mount point.
     */
    public String getScriptForOnNext()
    {
        StringBuffer scriptFunction = new StringBuffer();
        
        // Sets the resource to the current locale because the three getUMIMessage calls below take
        // no locale argument.
        m_resource.setResource(m_env.getCurrentLocaleID());
        
        scriptFunction.append("function checkMount()\r\n");
        scriptFunction.append("{\r\n");
        
        //Return true if the Use filesystem table options is checked.
        scriptFunction.append("if(document.Wizard.UseFsTabOptions != null)\r\n");
        // The script first tests that the element exists, since the checkbox is created only for a
        // known non-cluster filesystem; when it is checked, true is returned and every mount point
        // check is skipped.
        scriptFunction.append("{\r\n");
        scriptFunction.append("\r\n\tif(document.Wizard.UseFsTabOptions.checked)");
        scriptFunction.append("\r\n\t\t{");
        scriptFunction.append("return true;\r\n");
        scriptFunction.append("\r\n\t\t}");
        scriptFunction.append("\r\n}\r\n");
        
        // Reads the field named MountPoint in the form named Wizard, which matches the setName
        // given to m_mountPoint.
        scriptFunction.append("var text = document.Wizard.MountPoint.value;\r\n");
        
        //The mount point must be non-empty, contain no spaces and begin with a /.

        scriptFunction.append("if(text.length > 0)\r\n" );
        scriptFunction.append("{\r\n");
                
        // Checks run in order: any space anywhere, then a first character other than slash, else
        // an empty field; e.g. /mnt/a b fails the space check, mnt/a fails the slash check, and
        // /mnt/a returns true.
        scriptFunction.append("if(text.lastIndexOf(\" \") >= 0)");
        scriptFunction.append("{\r\n");
        String invalidPointMsg = m_resource.
            getUMIMessage("MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR",
                          VLocalizedResource.WARNING,
                          true);
        // Each message is placed inside a double-quoted JavaScript string and shown with alert
        // before the script returns false.
        scriptFunction.append("alert(\""+invalidPointMsg+"\");");
        scriptFunction.append("\r\nreturn false;");
        scriptFunction.append("\r\n}\r\n");
        scriptFunction.append("if(text.indexOf(\"/\") != 0)");
        scriptFunction.append("{\r\n");
        String invalidPointMsg2 = m_resource.
            getUMIMessage("MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR2",
                          VLocalizedResource.WARNING,
                          true);
        scriptFunction.append("alert(\""+invalidPointMsg2+"\");");
        scriptFunction.append("\r\nreturn false;");
        scriptFunction.append("\r\n}\r\n");
        // This else belongs to the length test, so only an empty field reaches the third message.
        scriptFunction.append("\r\n}\r\nelse\r\n{\r\n");
        String invalidPointMsg3 = m_resource.
            getUMIMessage("MountFileSystemPanel_INVALID_MOUNT_POINT_ERROR3",
                          VLocalizedResource.WARNING,
                          true);
        scriptFunction.append("alert(\""+invalidPointMsg3+"\");");
        scriptFunction.append("\r\nreturn false;");
        scriptFunction.append("\r\n}\r\n");
        scriptFunction.append("return true;\r\n");
        scriptFunction.append("\r\n}");
        
        return scriptFunction.toString();
    }
    
    /**
     * Method that returns the function signature for this page.
     * @returns the function signature, which has no arguments.
     */
    public String getFunctionSignatureForOnNext()
    {
        // Must equal the function name written by getScriptForOnNext.
        return "checkMount()";
    }
    
    /**
     * Method that returns the default scripts which need to be created for
     * this page only.  
     * @returns the default scripts needed for the page.
     */
    public String getScriptForPage() {
        return JSUtility.getFilterSize(m_env.getCurrentLocaleID());
    }
    
    public long getPreviousButtonStatus()
    {
        // The result depends only on whether the config data holds the mount wizard marker.
        if(m_configData.containsKey(MountWizardHandler.BY_MOUNT_WIZARD))
            return 4L;
        else
            return 1L;
    }
    
}
