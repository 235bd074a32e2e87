/*
 * Shows the last page of a volume-creation wizard. It summarises the chosen volume settings in a
 * read-only text area, and on finish either asks the parent wizard to create an allocator volume
 * or builds and runs a VmDiskGroupVolcreate operation. The parent's isIsAllocDg() picks the mode.
 * In allocator mode, showing() builds the summary from VolumeCreationData and offers a panel that
 * saves the settings as a named user template. Otherwise setSpecifications supplies the summary
 * lines and showing() removes the template panels. The constructor must call buildUI first,
 * because the later methods share specText and containerPanel, whose SOUTH region is swapped
 * between the save panel and a post-save message panel.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.ui.VolumeInfoPage;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.util.ResponseAnalyzer;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;

/**
 *
 * This class is the final summary page in Create Volume
 * wizard
 * @see CreateVolumeWizard
 *
 */

public class CreateVolumePage3
    extends DefaultSFWizardPage implements ActionListener
{
    /**
     * Identifier under which the wizard can refer to this page.
     */
    public static final String PAGE_ID = "CreateVolumePage3";
    private CreateVolumeWizard m_parentHandle;
    /**
     * Clicking this button runs performOperation in read-only mode and refreshes descriptionText;
     * its listener is registered only in the non-zero OS-type branch of buildUI.
     */
    private VButton cmdScript = new VButton(VxVmCommon.resource.getText("CreateVolumeWizard_GET_CMD_SCRIPT"));
    /**
     * Holds the command lines kept in the parent wizard; filled when the UI is built and again
     * after each cmdScript click.
     */
    private VoTextArea descriptionText = new VoTextArea();
    private VLabel spcText = new VLabel();
    /**
     * the class constructor creates the buttons and
     * text areas and populates them suitably
     *
     */
    public CreateVolumePage3(CreateVolumeWizard parent, String title) {
	// FINISH_PAGE is passed as the page kind to the superclass wizard page.
	super(parent, title, FINISH_PAGE);
	m_parentHandle = parent;
	setWelcomeMsg(VxVmCommon.resource.getText("CreateVolumeWizard_CLOSING"));
	setDescription("");
	// buildUI must run here: it creates specText and containerPanel, which showing() and
	// setSpecifications use without null checks.
	setUIPanel(buildUI());
	setSkipButtonFlags(1);
	// Sized after the UI panel is set, so the preferred size includes the built components.
	setSize(this.getPreferredSize());
	setWaterMark(VxVmImages.CREATE_VOLUME_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY);
    }

    /**
     * This creates the display panel for the specification page.
     *
     * @see:actionPerformed
     */
    public VPanel buildUI() {
	// CENTER of this BorderLayout holds the summary; SOUTH holds either the template-save panel or
	// the message shown after a save, and the save listener and showing() swap them.
	containerPanel = new VPanel(new BorderLayout());
	VPanel panel = new VPanel();
	panel.setLayout(new GridBagLayout());
	GridBagConstraints g = new GridBagConstraints();
	VLabel label = new VLabel(VxVmCommon.resource.getText("CreateVolumeWizard_SPECIFICATION_TITLE"));
	int height = label.getPreferredSize().height;

        // Filled later by setSpecifications or showing(); word wrapping means text mostly scrolls
        // vertically.
        specText = new VTextArea("");
	specText.setWrapStyleWord(true);
	specText.setLineWrap(true);
        VScrollPane specPane = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                               VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	specPane.getViewport().add(specText);

        // The viewport takes the table background colour from the look-and-feel so the summary
        // blends with the panel.
        specPane.getViewport().setBackground(UIManager.getColor("Table.background"));
        specPane.setPreferredSize(new Dimension(250,300));
	specPane.setBorder(new VThinBevelBorder());
	panel.setPreferredSize(new Dimension(300,300));

        // A non-zero OS type also builds the template-save panel and wires cmdScript; zero places
        // only the label and summary. Both branches give the label weighty 1.0 and the scroll pane
        // weighty 10.0, so the summary gets most spare height.
        if (VxVmCommon.getOSType( m_parentHandle.getDiskGroup() )
            != 0) {
        panel.setBackground(UIManager.getColor("Table.background"));
	descriptionText.setBackground(UIManager.getColor("Table.background"));
        descriptionText.setEnabled(false);
        descriptionText.setDisabledTextColor(getForeground());
        descriptionText.setLineWrap( true );
        descriptionText.setWrapStyleWord( true );
        // Shows whatever commands the parent holds when the UI is built, which may be empty before
        // any read-only run.
        descriptionText.setText(m_parentHandle.getCommands());
	panel.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
					GridBagConstraints.NONE, new Insets( 2, 2, 0, 2 ), 0, 0));
	panel.add(specPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 10.0, GridBagConstraints.CENTER,
					   GridBagConstraints.BOTH, new Insets( 0, 2, 2, 2 ), 0, 0));
	containerPanel.add(panel, BorderLayout.CENTER);
	
        
        
        // create the panel to save template
        templateSavePnl = getTemplateSavePanel();
        containerPanel.add(templateSavePnl, BorderLayout.SOUTH);
        cmdScript.addActionListener( this );
            } else {
        panel.setBackground(UIManager.getColor("Table.background"));
	panel.add(label, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
					GridBagConstraints.NONE, new Insets( 2, 2, 0, 2 ), 0, 0));
	panel.add(specPane, new GridBagConstraints(0, 1, 1, 1, 1.0, 10.0, GridBagConstraints.CENTER,
					   GridBagConstraints.BOTH, new Insets( 0, 2, 2, 2 ), 0, 0));
	containerPanel.add(panel, BorderLayout.CENTER);
            } 

	// Ties the label to the summary text for assistive technologies.
	label.setLabelFor(specText);
	label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateVolumeWizard_SPECIFICATION_TITLE"));
	
	return containerPanel;

    }

    /**
     * Builds a bordered panel with the question banner on top, a name field in the middle and a
     * right-aligned Save button below; the button's listener does the whole save-and-replace
     * sequence.
     */
    private JPanel getTemplateSavePanel() {
        JPanel savePanel = new JPanel();
        // add components to the save panel
        JLabel banner = new JLabel(AllocatorHelper.getLocalizedString("SAVE_TEMPLATE_QUESTION"));
        // set accessible names
        banner.getAccessibleContext().setAccessibleName(
            AllocatorHelper.getLocalizedString("SAVE_TEMPLATE_QUESTION"));
        // panel for name of user template
        JPanel namePanel = new JPanel();
        namePanel.setLayout(new BorderLayout());
        JLabel nameLabel = new JLabel(AllocatorHelper.getLocalizedString("NAME"));
        // set accessible names
        nameLabel.getAccessibleContext().setAccessibleName(
            AllocatorHelper.getLocalizedString("NAME"));
        // The field's document is replaced by an AsciiTextListener, so everything typed into the
        // name goes through that class.
        nameText = new JTextField(20);
        nameText.setDocument(new AsciiTextListener());
        namePanel.add(nameLabel,BorderLayout.WEST);
        namePanel.add(nameText,BorderLayout.CENTER);
        namePanel.setBorder(BorderFactory.createEmptyBorder(3,3,0,5));
        // panel for save button
        JPanel savebtnPanel = new JPanel();
        savebtnPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton btnSave = new JButton(AllocatorHelper.getLocalizedString("SAVE"));
        // set accessible names
        btnSave.getAccessibleContext().setAccessibleName(
            AllocatorHelper.getLocalizedString("SAVE"));
        // set mnemonic
        btnSave.setMnemonic(AllocatorHelper.getMnemonicFromString(AllocatorHelper.getLocalizedString("SAVE_MNEMONIC")));
        btnSave.setMargin(new Insets(2,9,2,9));
        savebtnPanel.add(btnSave);
        // Validates the name, confirms any overwrite, saves the template through the capability
        // model, then replaces this panel with a confirmation message.
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // get Allocator volume creation detail object
                VolumeCreationData vcreateData =
                    m_parentHandle.getNewVolumeCreationDetail();
                // get capability model
                CapabilityModel capModel = m_parentHandle.getCapabilityModel();
                // get user template name
                String userTName = nameText.getText();
                // ensure user template name is valid, if not error dialog displayed
                if ((userTName == null) || (userTName.trim().equals("")) ) {
                    // show error dialog
                    VOptionPane.showMessageDialog(CreateVolumePage3.this,
                        AllocatorUMIResource.getUMIMessage("WARNING.SAVE_ERROR_MSG"),
                        AllocatorUMIResource.getProductName(),
                        JOptionPane.WARNING_MESSAGE);
                    return;
                }
                // After the blank check the name has at least one character, and that first
                // character must pass Character.isJavaIdentifierStart: "vol1" and "_v" pass, while
                // "1vol" and " vol" (a leading space survives the trim check) are rejected.
                if (userTName.length() > 0) {
                    // check the first char
                    if (!Character.isJavaIdentifierStart(userTName.charAt(0)))  {
                        // show error dialog
                        VOptionPane.showMessageDialog(CreateVolumePage3.this,
                            AllocatorUMIResource.getUMIMessage("WARNING.UT_NAME_INVALID"),
                            AllocatorUMIResource.getProductName(),
                            JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
                // check if the user template exists, if yes, overwrite ?
                boolean bOverwrite = false;
                // Existing names are compared with the typed name through toString and exact,
                // case-sensitive equality; a match asks for confirmation, and any answer other
                // than YES, including closing the dialog, stops the save.
                ArrayList userTemplateList = capModel.getUserTemplateNames();
                if (userTemplateList != null) {
                    Iterator iter = userTemplateList.iterator();
                    while (iter.hasNext()) {
                        if (userTName.equals(iter.next().toString())) {
                            bOverwrite = true;
                            break;
                        }
                    }
                }
                if (bOverwrite) {
                    int retval = VOptionPane.showConfirmDialog(CreateVolumePage3.this,
                                    AllocatorHelper.getLocalizedString("OVERWRITE_UT"),
                                    AllocatorHelper.getLocalizedString("OVERWRITE"),
                                    JOptionPane.YES_NO_OPTION);
                    // we do what the user wants
                    if (retval != JOptionPane.YES_OPTION)
                        return;
                }
                // set the new template name to the cap model
                vcreateData.setUserTemplateName(userTName);
                // If the save fails, an error dialog appears and the save panel stays in place so
                // the user can try again with the same or another name.
                try {
                    // save the user template to server
                    capModel.createUserTemplate(vcreateData);
                } catch (XError e) {
                    // show the error dialog
                    String message = AllocatorRequestHandler.getFormattedString(e);
                    String title = AllocatorRequestHandler.getProductName(e);
                    VOptionPane.showMessageDialog(CreateVolumePage3.this,
                        message, title, JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // create message to be displayed after save
                saveMsgPanel = new JPanel();
                saveMsgPanel.setLayout(new BorderLayout());
                JTextArea msgArea = new JTextArea(4, 25);
                msgArea.setText(AllocatorHelper.getLocalizedString("SAVE_TEMPLATE_MSG") + userTName);
                // set accessible names
                msgArea.getAccessibleContext().setAccessibleName(
                    AllocatorHelper.getLocalizedString("SAVE_TEMPLATE_MSG") + userTName);
                // set wrapping mode to wrap words
                msgArea.setEditable(false);
                msgArea.setLineWrap(true);
                msgArea.setWrapStyleWord(true);
                msgArea.setBackground(Color.white);
                saveMsgPanel.add(msgArea,BorderLayout.CENTER);
                saveMsgPanel.setBorder(BorderFactory.createEtchedBorder());
                // remove the save panel
                containerPanel.remove(templateSavePnl);
                // add the save message panel
                containerPanel.add(saveMsgPanel,BorderLayout.SOUTH);
                // validate recomputes the layout after the SOUTH component changes, and repaint
                // redraws it.
                containerPanel.validate();
                containerPanel.repaint();
            }
        });
        // now layout the panel
        savePanel.setLayout(new BorderLayout());
        savePanel.add(banner,BorderLayout.NORTH);
        savePanel.add(namePanel,BorderLayout.CENTER);
        savePanel.add(savebtnPanel,BorderLayout.SOUTH);
        savePanel.setBorder(BorderFactory.createEtchedBorder());
        return savePanel;
    }

    /**.
     * @param specifications is the format of the volume specifications for
     * the screen
     */
    public void setSpecifications(java.util.Vector specifications) {
    // Used only outside allocator mode; in allocator mode showing() builds the text, so this call
    // changes nothing. Each element is cast to String and followed by a newline, e.g. ["a","b"]
    // gives "a\nb\n". An empty vector clears the text, and a null vector throws
    // NullPointerException at size().
    if(m_parentHandle.isIsAllocDg() == false) {
    	StringBuffer tmpBuf = new StringBuffer();

    	for(int i=0;i<specifications.size();i++) {
	    	tmpBuf.append((String)specifications.elementAt(i));
		    tmpBuf.append("\n");
    	}

	    specText.setText(tmpBuf.toString());
	    // The accessible name and description both carry the full summary text.
	    specText.getAccessibleContext().setAccessibleName(tmpBuf.toString());
	    specText.getAccessibleContext().setAccessibleDescription(tmpBuf.toString());
	    specText.setEditable(false);
    }
    }



    /**
     * This displays the page. This is necessary in this class as the frequency at
     * which this screen is visited multiple times needs to have this.
     *
     */
    public boolean showing() {
        // this is for custom ui
        StringBuffer strBuffer = new StringBuffer();
        // Runs each time the page is shown, so in allocator mode the summary is rebuilt from the
        // current VolumeCreationData and reflects changes made on earlier pages.
        if (m_parentHandle.isIsAllocDg()) {
            // get Allocator volume creation detail object
            VolumeCreationData vcreateData =
                m_parentHandle.getNewVolumeCreationDetail();
            // get the volume name
            String volName =  vcreateData.getVolumeName();
            // Copies the allocator volume name into the parent wizard.
            m_parentHandle.setVolumeName(volName);
            strBuffer.append(AllocatorHelper.getLocalizedString("VOLUME_NAME")).
                append(vcreateData.getVolumeName()).append("\n");
            // create spec for volume size
            strBuffer.append(AllocatorHelper.getLocalizedString("VOLUME_SIZE")).
                append(m_parentHandle.getVolSize()).append("\n");
            // create spec for disk group
            strBuffer.append(AllocatorHelper.getLocalizedString("DISK_GROUP")).
                append(vcreateData.getDiskGroupName()).append("\n\n");
            // create spec for capabilities
            ArrayList capabilityList = vcreateData.getCapabilityList();
            // Each capability becomes one line, "DisplayName(p1,p2)" or just "DisplayName". For A
            // with parameters x,y and B with none, the result is "A(x,y)\nB". Parameter order
            // follows HashMap key iteration.
            StringBuffer capBuffer = new StringBuffer();
            if (capabilityList != null) {
                Iterator iterator = capabilityList.iterator();
                while (iterator.hasNext()) {
                    SelectedCapability capability =
                        (SelectedCapability)iterator.next();
                        capBuffer.append(capability.getDisplayName());
                        // add parameters if any
                        HashMap parameters = capability.getAllParameters();
                        if ((parameters != null) && (parameters.size() > 0)) {
                            Set keys = parameters.keySet();
                            Iterator it = keys.iterator();
                            capBuffer.append("(");
                            while (it.hasNext()) {
                                Object key = it.next();
                                Parameter param = (Parameter)parameters.get(key);
                                capBuffer.append(param).append(",");
                            }
                            // remove the last comma
                            capBuffer.deleteCharAt(capBuffer.length()-1);
                            capBuffer.append(")");
                        }
                        capBuffer.append("\n");
                }
                // remove the last new line
                if (capabilityList.size() > 0)
                    capBuffer.deleteCharAt(capBuffer.length()-1);
            }
            // A null capability list leaves capBuffer empty, so only the heading is shown.
            strBuffer.append(AllocatorHelper.getLocalizedString("SELECTED_CAPABILITIES")).
                append(capBuffer).append("\n\n");
            // get any rule selection (reserve, mirror,...) and display
            String rule = AllocatorHelper.getSelRule(vcreateData.getRuleModel());
            // Adds a rule line only when the rule text is non-blank; getSelRule is called a second
            // time to get the appended text.
            if ((rule != null) && (!rule.trim().equals(""))) {
                strBuffer.append(AllocatorHelper.getLocalizedString("RULE_SELECTION")).
                    append(AllocatorHelper.getSelRule(vcreateData.getRuleModel())).append("\n\n");
            }
            // get selected disks is any
            ArrayList alDisks = vcreateData.getStorageList();
            // Joins disks with commas, e.g. [d1,d2] gives "d1,d2"; the length check keeps an empty
            // list from deleting anything.
            StringBuffer diskBuffer = new StringBuffer();
            if (alDisks != null) {
                Iterator it = alDisks.iterator();
                while (it.hasNext()) {
                    // diskDM1,diskDM1
                    diskBuffer.append(it.next()).append(",");
                }
                // remove the last comma
                if (diskBuffer.length() > 0)
                    diskBuffer.deleteCharAt(diskBuffer.length()-1);
            }
            strBuffer.append(AllocatorHelper.getLocalizedString("SELECTED_DISKS")).
                append(diskBuffer).append("\n");
            // The summary replaces any earlier text and is mirrored into the accessible name and
            // description.
            specText.setText(strBuffer.toString());
            specText.getAccessibleContext().setAccessibleName(strBuffer.toString());
            specText.getAccessibleContext().setAccessibleDescription(strBuffer.toString());
            specText.setEditable(false);
            // check if any previous save msg still exists
            if (saveMsgPanel != null) {
                // remove the save msg panel
                containerPanel.remove(saveMsgPanel);
                // add the save template panel, again
                containerPanel.add(templateSavePnl,BorderLayout.SOUTH);
            }

        } else {
            // remove the save panel
            if (templateSavePnl != null)
                containerPanel.remove(templateSavePnl);
            // check if any previous save msg still exists
            if (saveMsgPanel != null) {
                // remove the save msg panel
                containerPanel.remove(saveMsgPanel);
            }
        }      
	// The return value comes from the superclass.
	return super.showing();
    }

    /**
     * This is the routine which actually creates the volume with the specifications
     * @exception java.lang.Exception
     * @param readonly is a flag which decides if this routine should create the volume
     * or should display the actual command. It is true if the command is viewed
     */
    public void performOperation(boolean readonly) throws java.lang.Exception {
	// The size string is the parent's volume size followed by "s", e.g. 2048 becomes "2048s".
	String size = new String(m_parentHandle.getVolumeSize()+"s");
	String volumeName = m_parentHandle.getVolumeName();
	int layout = m_parentHandle.getVolumeLayout();
	String comment = m_parentHandle.getVolumeComment().trim();
	boolean enable_logging = m_parentHandle.getLog();
	boolean initzero = m_parentHandle.getInitializeZero();
	boolean notlayered = m_parentHandle.getNoLayeredVolume();
	boolean mirrored = m_parentHandle.getMirrored();
	boolean override_ok = m_parentHandle.getOverride();
	int nmirrors = m_parentHandle.getNumberMirrors();
	int ncolumns = m_parentHandle.getNumberColumns();
	int stripeunit = m_parentHandle.getStripeUnitSize();
	m_parentHandle.getCreateFS();
	Vector includedStorage = m_parentHandle.getIncludedStorage();
	Vector excludedStorage = m_parentHandle.getExcludedStorage();
	Vector disks = m_parentHandle.getDisks();
	boolean ordered = m_parentHandle.getOrdered();
	int mirror_across = m_parentHandle.getMirrorAcross();
	int stripe_across = m_parentHandle.getStripeAcross();
    // instant snapshot support
    boolean instant = m_parentHandle.getInstant();
        try {
            String name = null;
            VmDiskGroup dgroup = m_parentHandle.getDiskGroup();
            VmDiskGroupVolcreate setSize = new VmDiskGroupVolcreate(dgroup);
            // With instant on and a layout other than 1, DCO log specs go in as extra specs, and
            // enable_logging only picks drl=yes or drl=no. Otherwise enable_logging goes straight
            // to setEnable_logging.
            if(instant==true && layout!=1) {
                // if the instant is ON and volume layout is not RAID5, we add dcolog
                if (enable_logging == true)
                    setSize.setExtra_specs(" logtype=dco dcoversion=20 drl=yes ");
                else
                    setSize.setExtra_specs(" logtype=dco dcoversion=20 drl=no ");
            }
            else
                setSize.setEnable_logging(enable_logging);
            setSize.setInitzero(initzero);
            setSize.setNotlayered(notlayered);
            setSize.setMirrored(mirrored);
            setSize.setOverride(override_ok);
            setSize.setNcolumns(ncolumns);
            setSize.setNmirrors(nmirrors);
            setSize.setSize(size);
            // Verification is turned off for the operation.
            setSize.setVerify(false);
            setSize.setLayout(layout);
            setSize.setComment(comment);
            setSize.setVolname(volumeName);
            setSize.setStripeunit(stripeunit);
            // For a non-zero OS type, storage is assigned by precedence: a non-empty included list
            // (with excluded), else a non-empty excluded list (with the included list as passed),
            // else non-empty disks (with excluded). With included empty, excluded [d3] and disks
            // [d1], disks is not used.
            if (VxVmCommon.getOSType( m_parentHandle.getDiskGroup() )
                != 0) {  
        if (includedStorage != null && includedStorage.size() > 0)
        setSize.setAssignedStorage(includedStorage,excludedStorage);
        else if (excludedStorage != null && excludedStorage.size() > 0)
        setSize.setAssignedStorage(includedStorage,excludedStorage);
        else if (disks != null && disks.size() > 0)
        setSize.setAssignedStorage(disks,excludedStorage);
            // Both storage vectors must be non-null here because size() is called on each;
            // ordering is applied only when included storage is given and nothing is excluded.
            if (includedStorage.size() > 0 && excludedStorage.size() == 0)
        setSize.setOrdered(ordered);
            //added for layout customization
                if(stripe_across != 100)
                setSize.setStripeAcross(stripe_across);
                if(mirror_across != 200)
                setSize.setMirrorAcross(mirror_across);
           } else {
        // For OS type zero, only the disks vector is used; included and excluded storage are
        // ignored.
        if (disks != null && disks.size() > 0)
        setSize.setDisks(disks);
            }
        // In read-only mode the operation runs as a dry run and ResponseAnalyzer pulls out its
        // commands. These are joined after a header, one per line (c1, c2 give header + "c1\n" +
        // "c2\n"), and stored in the parent, where actionPerformed reads them.
        if (readonly) {
                setSize.setReadOnly(true);
                Vector m_vCommandList = ResponseAnalyzer.getCommands(setSize.doOperation());
                name = new String("The command line(s) to be executed: \n");
                for (int i = 0; i < m_vCommandList.size(); i++) {
                        name = name + m_vCommandList.elementAt(i) + "\n";
                }
                m_parentHandle.setCommands(name);
        } else {
                 // Otherwise the configured operation is handed to the parent, and the parent's
                 // action runs it.
                 m_parentHandle.setCreateVolumeOp(setSize);
                 m_parentHandle.getAction().doOperation();
        }
        } catch(XError e) {
                // errors from the volume operation are ignored here
        }
    }

    /**
     * Specifies which page is to be visited on pressing the "BACK" button
     * It is the Disk page or the filesystem page.
     * @return java.lang.String - the panel ID
     */
    public String actOnPrevious() {
        // For a non-zero OS type the back target depends on mode. In allocator mode it is the
        // file-system page when includeFS is set and the disk group is not a SAN VM group, else
        // VolumeInfoPage. Otherwise it is the file-system page when includeFS is set, else
        // CreateVolumePage2. OS type zero uses the superclass default.
        if (VxVmCommon.getOSType( m_parentHandle.getDiskGroup() )
            != 0) {
            if(m_parentHandle.isIsAllocDg() == true) {
                if (m_parentHandle.includeFS == true && !m_parentHandle.getDiskGroup().isSANVMDiskGroup()) 
                	return "CreateFilssystemPage";
                else
                	return VolumeInfoPage.PAGE_ID;
            } else {
                if (m_parentHandle.includeFS == true)
                    return "CreateFilssystemPage";
                else
                    return "CreateVolumePage2";
        }
        }
    return super.actOnPrevious();
    }

    /**
     * Reacts only to cmdScript. It does a dry run, then shows the commands the dry run stored in
     * the parent; on any exception Bug.warn reports it and the text stays as it was.
     */
    public void actionPerformed(ActionEvent event) {

    	if (event.getSource().equals(cmdScript)) {
		try {
			performOperation(true);
			descriptionText.setText(m_parentHandle.getCommands());
		} catch (Exception e) {
                      Bug.warn(e);
		}
    	}
    }

    /**
     * This is the routine which finally initiates the creation of the volume.
     * Also, for this wizard, finish and cancel are the same.
     */
    public void actOnFinish() {
	    setPreviousButtonFlags(2);
	    setFinishButtonFlags(2);
        // Allocator mode creates the volume through the parent; otherwise performOperation(false)
        // runs the built operation.
        try {
            // allocator volume creation
            if (m_parentHandle.isIsAllocDg()) {
                this.m_parentHandle.createAllocatorVolume();
            } else {
	            this.performOperation(false);
	        }
        } catch (XError e) {
            // XError is shown as an error dialog with text and title taken from the error; other
            // exceptions go to Bug.warn.
            String message = AllocatorRequestHandler.getFormattedString(e);
            String title = AllocatorRequestHandler.getProductName(e);
            VOptionPane.showMessageDialog(this, message, title, JOptionPane.ERROR_MESSAGE);
    	} catch (Exception e) {
	    	 Bug.warn(e);
	    }
	    // Runs after success or failure alike, so the page always ends through the cancel path.
	    this.actOnCancel();
    }

    public void actOnHelp() {
    	// Opens the help document registered under this key.
    	VxVmCommon.showDocument("NewVolumeSpecScreen");
    }
    /**
     * Created in buildUI, read-only once filled, shared by setSpecifications and showing().
     */
    private VTextArea specText;
    /**
     * Created in buildUI only for a non-zero OS type; removed or re-added by showing() and removed
     * by the save listener.
     */
    private JPanel templateSavePnl; 
    /**
     * Null until the first successful template save; after that it stays set and marks that the
     * message may occupy SOUTH.
     */
    private JPanel saveMsgPanel; 
    /**
     * Root panel returned by buildUI, whose SOUTH region the save listener and showing()
     * rearrange.
     */
    private VPanel containerPanel;
    private TableColumn column; 
    private JLabel label = new JLabel("A");
    /**
     * Created in getTemplateSavePanel; the save listener reads it as the user template name.
     */
    private JTextField nameText;

}
