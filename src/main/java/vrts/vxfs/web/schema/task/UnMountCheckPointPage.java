/*
 * Lets the user pick one of a file system's mounted checkpoints to unmount, shows that
 * checkpoint's mount point, and offers options to remove its file-system-table entry and to remove
 * the checkpoint. initUI reads the parent VxFileSystem from config data, builds the components,
 * fills the checkpoint combo box, and then builds a browser cache. The cache maps each checkpoint
 * name to its mount point and to the state of the table checkbox. getScriptForPage emits that
 * cache, and the combo box's onChange script refreshes the dependent fields from it in the
 * browser. commit stores the choices under the page ID.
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

public class UnMountCheckPointPage extends FsPanelWizardPage {

    /**
     * MOUNT_POINT and CHECKPOINT_NAME are both session-data keys and component names, and the
     * browser cache refers to components by those names.
     */
    public static final String MOUNT_POINT = "MountPoint";
    public static final String REMOVE_FROM_FS_TAB = "RemoveFromFsTab";
    public static final String REMOVE_CHK_POINT = "RemoveChkPoint";
    public static final String PARENT_FS = "ParentFs";
    public static final String CHECKPOINT_NAME = "CheckPointName";
    public static final String MOUNT_USE_FS_TAB = "MountUsingFsTab";

    private Vector m_vecFs = null;
    private VxFileSystem m_selFs = null;

    private Object m_response = null;
    private VLocalizedResource m_resource = (FSSchemaHandler.getResource());
    private Locale m_locale = null;

    private JTextField m_mountPoint = null;
    private JCheckBox m_removeFromFsTable = null;
    private JCheckBox m_removeChkPoint = null;
    private JComboBox m_chkPointName = null;
    /**
     * Stays null until initBrowserCache assigns it, and getScriptForPage checks for that.
     */
    private CacheGenerator m_cacheGenerator = null;

    /**
     *  Constructor. Calls the super class constructor.
     */
    public UnMountCheckPointPage() {
        super();
        m_pageId = "UnMountChkPoint";
    }

    protected void initUI() {

        m_locale = m_env.getCurrentLocaleID();
        m_title = m_resource.getText("WEB_UNMOUNT_CHK_PT_TITLE", m_locale);
        // Must be a non-null VxFileSystem, because putComponents and the steps after it call
        // methods on it.
        m_selFs = (VxFileSystem) m_configData.get("SelectedFs");

        //Give each component name
        putComponents();

        // Now, setup the checkpoint name combo box
        Vector vecChkPt = m_selFs.getMountedCheckpoints();
        // The combo box exists only after putComponents, and initBrowserCache iterates this model,
        // so the three steps must stay in this order. The model selects its first element when the
        // vector is not empty.
        DefaultComboBoxModel dcbm = new DefaultComboBoxModel(vecChkPt);
        m_chkPointName.setModel(dcbm);

        // Cache the dependant component values for each checkpoint
        initBrowserCache();
    }

    private void initBrowserCache() {

        ComboBoxModel cbm = m_chkPointName.getModel();
        try {
            // ComponentInfo is built from getName(), so the names set in putComponents must
            // already be in place. The numeric arguments are passed as given.
            ComponentInfo primaryCompInfo = new ComponentInfo(m_chkPointName.getName(),
                    2);
            ArrayList algoDependantCompInfo = new ArrayList();
            ComponentInfo mountPointCompInfo = new ComponentInfo(m_mountPoint.getName(),
                    3);
            algoDependantCompInfo.add(mountPointCompInfo);
            ComponentInfo fsTabCompInfo = new ComponentInfo(m_removeFromFsTable.getName(),
                    0);
            algoDependantCompInfo.add(fsTabCompInfo);
            // Assigned only after the ComponentInfo objects are built, so if one of them throws,
            // this stays null and getScriptForPage falls back to the superclass script.
            m_cacheGenerator = new CacheGenerator();

            Object fsMap =
                m_cacheGenerator.definePrimaryDependantCompMap(primaryCompInfo,
                        algoDependantCompInfo);

            // Each model element is cast to String. A name with no match in getCheckpoints gets no
            // cache entry. For a matched name, the mount point is registered as text, and the
            // table checkbox is registered with the negation of inFstab.
            for (int i = 0; i < cbm.getSize(); i++) {
                String chkPoint = (String) cbm.getElementAt(i);
                VxFileSystem chk = getCheckpoint(chkPoint);
                String mountPoint = getMountPoint(chkPoint);

                if (chk != null) {
                    m_cacheGenerator.addTextFieldInfo(fsMap, chkPoint, mountPointCompInfo, mountPoint, true);
                    m_cacheGenerator.addDependantToggleButtonInfo(fsMap, chkPoint,
                            fsTabCompInfo, null, !chk.inFstab());
                    // If this was first one
                    if (i == 0) {
                        // The first entry also sets the visible fields because it is the initially
                        // selected item. If that entry has no match, the mount point text stays
                        // empty and the checkbox stays enabled.
                        m_mountPoint.setText(mountPoint);
                        m_mountPoint.setEnabled(false);
                        m_removeFromFsTable.setEnabled(chk.inFstab());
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
     * Starts from a path under "/vxckpt"; for example, a parent mounted at "/data" and a
     * checkpoint "ck1" give "/vxckpt/data/ck1". That path is replaced by the matching checkpoint's
     * own mount point when one is found, which costs a second scan through getCheckpoint.
     */
    private String getMountPoint(String cpName) {
        String mounPoint = "/vxckpt" + m_selFs.getMount_point() + "/" + cpName;
        VxFileSystem chk = getCheckpoint(cpName);
        if (chk != null)
            mounPoint = chk.getMount_point();

        return mounPoint;
    }

    /**
     * Scans all of the parent's checkpoints, not only the mounted ones, and returns the first
     * whose name equals cpName, or null if none matches.
     */
    private VxFileSystem getCheckpoint(String cpName) {
        VxFileSystem retChk = null;
        Vector chkPoints = m_selFs.getCheckpoints();
        VxFileSystem chkPoint = null;
        for (int i = 0; i < chkPoints.size(); i++) {
            chkPoint = (VxFileSystem) chkPoints.elementAt(i);
            if (chkPoint.getName().equals(cpName)) {
                retChk = chkPoint;
                break;
            }
        }

        return retChk;
    }

    /**
     * Rows used are 0, 1, 3, 4 and 5, with row 2 left empty. gridwidth is reset to 1 for row 3 and
     * then set to 2 so that each checkbox spans both columns.
     */
    private void putComponents() {
        setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets.bottom = 5;
        gbc.insets.top = 5;
        gbc.insets.left = 5;
        gbc.insets.right = 5;
        gbc.anchor = GridBagConstraints.WEST;

        JLabel currentMPLabel = new JLabel(m_resource.getText("UnMountCheckPointDialog_CURRENT_MOUNT_POINT"));
        gbc.gridx = 0;
        gbc.gridy = 0;
        add(currentMPLabel, gbc);

        JLabel currentMPtext = new JLabel(m_selFs.getMount_point());
        gbc.gridx = 1;
        gbc.gridy = 0;
        add(currentMPtext, gbc);

        JLabel chkPointNameLabel = new JLabel(m_resource.getText("UnMountCheckPointDialog_NAME"));
        gbc.gridx = 0;
        gbc.gridy = 1;
        add(chkPointNameLabel, gbc);

        m_chkPointName = new JComboBox();
        gbc.gridx = 1;
        gbc.gridy = 1;
        add(m_chkPointName, gbc);
        m_chkPointName.setName(CHECKPOINT_NAME);

        CheckPointChangeJSAction cpChangeAction = new CheckPointChangeJSAction(this, m_chkPointName);
        // for the combo box action to take place
        m_chkPointName.getActionMap().put("JSAction", cpChangeAction);

        JLabel mountPointLabel = new JLabel(m_resource.getText("UnMountCheckPointDialog_MOUNT_POINT"));
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        add(mountPointLabel, gbc);

        m_mountPoint = new JTextField(30);
        gbc.gridx = 1;
        gbc.gridy = 3;
        add(m_mountPoint, gbc);
        m_mountPoint.setName(MOUNT_POINT);
        // Stays disabled because its text is set only by the cache and by initBrowserCache, never
        // by the user.
        m_mountPoint.setEnabled(false);

        m_removeFromFsTable = new JCheckBox(m_resource.getText("UnMountCheckPointDialog_Remove_File_System"));
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        add(m_removeFromFsTable, gbc);
        m_removeFromFsTable.setName("RemoveFromFsTable");

        m_removeChkPoint = new JCheckBox(m_resource.getText("UnMountCheckPointDialog_REMOVE_CHKPT"));
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 2;
        add(m_removeChkPoint, gbc);
        m_removeChkPoint.setName("RemoveChkPoint");
    }

    /**
     * Returns the cache script when initBrowserCache created a generator, and otherwise returns
     * the superclass script.
     */
    public String getScriptForPage() {
        if (m_cacheGenerator == null) {
            return super.getScriptForPage();
        }

        return m_cacheGenerator.getBrowserCache();
    }

    /**
     * Only Next and Finish write session data. The parent file system is stored under both
     * PARENT_FS and "SelectedFs". The checkpoint name is null if the combo box was empty. The
     * return value is always 0.
     */
    public int commit(String newAction) {

        if (newAction.equals("Next") ||
                newAction.equals("Finish")) {

            HashMap hm = new HashMap();
            hm.put(UnMountCheckPointPage.MOUNT_POINT, m_mountPoint.getText());
            hm.put(UnMountCheckPointPage.REMOVE_FROM_FS_TAB,
                    new Boolean(m_removeFromFsTable.isSelected()));
            hm.put(UnMountCheckPointPage.REMOVE_CHK_POINT,
                    new Boolean(m_removeChkPoint.isSelected()));

            hm.put(UnMountCheckPointPage.PARENT_FS, m_selFs);
            hm.put(UnMountCheckPointPage.CHECKPOINT_NAME,
                    m_chkPointName.getSelectedItem());
            hm.put("SelectedFs", m_selFs);
            m_sessionData.put(m_pageId, hm);
        }

        return (0);
    }

    /**
     * Return the previous bitmask options for this wizard page.
     */
    public long getPreviousButtonStatus() {
        // Always 4, whatever the config data holds.
        long buttonBitMask = 4L;
        return buttonBitMask;
    }

    ///////////////////////////////////////////////////////////
    //
    // Supplies the onChange script that refreshes the page
    // from the browser cache
    //
    ///////////////////////////////////////////////////////////

    static class CheckPointChangeJSAction extends JSActionAdapter {
        private final UnMountCheckPointPage page;

        CheckPointChangeJSAction(UnMountCheckPointPage selectFsPage, JComponent jc) {
            super(jc.getName());
            page = selectFsPage;
        }

        /**
         * Returns a list with one ScriptInfo bound to "onChange". Its script takes the selected
         * value and passes it, with the element and its form, to refreshFromCache.
         */
        public List getScriptInformation() {
            List ret = new ArrayList();

            String script = "var i = getSelectedValue(this);"
                    + "refreshFromCache(this,this.form,i);";

            ret.add(new ScriptInfo("onChange", script));

            return ret;
        }
    }

}
