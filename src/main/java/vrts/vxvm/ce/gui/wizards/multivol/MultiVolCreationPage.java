/*
 * Wizard page where the user builds a list of volumes in the shared wizard model and then creates
 * them. The constructor registers the page as a listener on the model, so model changes call back
 * into the listener methods, which refresh the table and the Next and Finish buttons. Add and Edit
 * share one VolumeDialog. That dialog is built on the first Add and reopened in a loop until the
 * model accepts the input or the dialog closes without OK. On Finish, volumes go to the capability
 * model when the disk group is an allocator one. Otherwise prepareOperation turns them into
 * parallel per-volume arrays on a VmDiskGroupMultiVolCreate, which the wizard's action runs.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VTable;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NoSpaceTextField;
import vrts.vxvm.util.objects2.VmDiskGroupMultiVolCreate;
import vrts.util.resource.VLocalizedResource;

public class MultiVolCreationPage extends DefaultWizardPage implements ActionListener, MultiVolumeWizardEventListener {

    /**
     * Placeholder for per-volume string fields that a layout code does not use in
     * prepareOperation.
     */
    private static final String EMPTY = "";

    /**
     * Returned by actOnSkip, and by MultiVolDGSelectionPage.actOnNext, to route to this page.
     */
    public static final String PAGE_ID = "MultiVolumeCreationPage";

    /**
     * Source of the shared model, and of the action that runs the operation on Finish.
     */
    private CreateMultiVolumeWizard parentWizard = null;
    /**
     * Built lazily by the first Add and then reused by Add and Edit; DGModified updates it only
     * once it exists.
     */
    private VolumeDialog volDialog = null;

    /**
     * Table over a MultiVolTableModel of the wizard model; its selected row index is used directly
     * as the model's volume index in Remove and Edit.
     */
    private VTable volTab = null;
    /**
     * Enabled and made editable only while the component named enablevset is selected.
     */
    private NoSpaceTextField vsetName = null;

    public MultiVolCreationPage(CreateMultiVolumeWizard wizard, String id, String title) {
        super(wizard, id, title);
        parentWizard = wizard;
        setTitle(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_TITLE"));
        setDescription(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_DESC"));
        // From here on, the model's volume and disk-group callbacks reach this page for as long as
        // the model holds it.
        parentWizard.getModel().addMultiVolumeWizardEventListener(this);
        // buildUI reads parentWizard's model, so it must run after the field is set.
        setUIPanel(buildUI());
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
    }

    /**
     * Lays out the table across grid columns 1-2 and rows 1-4 with all the resize weight, and a
     * 4x1 button column at its preferred size in column 3.
     */
    private VPanel buildUI() {
        VPanel uiPanel = new VPanel();
        uiPanel.setPreferredSize(new Dimension(250, 375));
        
        MultiVolTableModel volTabModel = new MultiVolTableModel(parentWizard.getModel());
        volTab = new VTable(volTabModel);
        uiPanel.setBorder(new TitledBorder(new EtchedBorder(), MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_PANEL_TITLE")));

        GridBagConstraints volTabCon = new GridBagConstraints();
        Dimension buttonSize = new Dimension(100, 25);

        VButton addButton = new VButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_ADD"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_VolCreatePage_ADD"), addButton);
        // The component name is the key actionPerformed dispatches on, so it must match the string
        // tested there.
        addButton.setName("add");
        addButton.addActionListener(this);

        VButton editButton = new VButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_EDIT"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_VolCreatePage_EDIT"), editButton);
        editButton.setName("edit");
        editButton.addActionListener(this);

        VButton removeButton = new VButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_REM"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_VolCreatePage_REM"), removeButton);
        removeButton.setName("remove");
        removeButton.addActionListener(this);

        VButton removeAllButton = new VButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_REM_ALL"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateMultiVolumeWizard_VolCreatePage_REM_ALL"), removeAllButton);
        removeAllButton.setName("removeall");
        Dimension tsize = removeAllButton.getPreferredSize();
        String s = tsize.toString();
        removeAllButton.addActionListener(this);

        JPanel buttonPanel = new JPanel(new GridLayout(4, 1, 10, 10)); 
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(removeButton);
        buttonPanel.add(removeAllButton);
        uiPanel.setLayout(new GridBagLayout());
        volTabCon.gridx = 1;
        volTabCon.gridy = 1;
        volTabCon.fill = GridBagConstraints.BOTH;
        volTabCon.weightx = 0.5; 
        volTabCon.weighty = 0.5;
        volTabCon.gridwidth = 2;
        volTabCon.gridheight = 4;
        // The scroll pane lets rows beyond the panel height scroll while the table takes the extra
        // space.
        uiPanel.add(new JScrollPane(volTab), volTabCon);
        // The constraints object is reused, so each field the table set is reset to keep the
        // button panel from stretching.
        volTabCon.gridx = 3; volTabCon.gridy = 1;
        volTabCon.gridwidth = 1; volTabCon.gridheight = 1;
        volTabCon.weightx = 0.0; volTabCon.weighty = 0.0;
        volTabCon.fill = GridBagConstraints.NONE;
        
        volTabCon.insets = new Insets(2, 2, 2, 2);
        uiPanel.add(buttonPanel, volTabCon);
        volTabCon.gridy++; volTabCon.gridy++;
        volTabCon.gridy++; 

        volTabCon.anchor = GridBagConstraints.NORTHWEST;
        return uiPanel;
    }

    /**
     * The Next flag depends on the model: returning to this page with three volumes already added
     * sets 0, and an empty model sets 2.
     */
    public boolean showing() {
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setPreviousButtonFlags(0);        
        int volCount = parentWizard.getModel().getVolumeCount();
        if(volCount > 0)
            setNextButtonFlags(0);
        else
            setNextButtonFlags(2);
        // Redraws the table so it shows the model's current volumes each time the page is
        // displayed.
        volTab.invalidate();
        volTab.repaint();
        return super.showing();
    }
    /**
     * Dispatches on the source component's name, so the source must be a JComponent with a
     * non-null name; "add" is matched case-sensitively and the others ignore case.
     */
    public void actionPerformed(ActionEvent ev) {
        JComponent j = (JComponent)ev.getSource();
        String name = j.getName();
        if (name.equalsIgnoreCase("enablevset")) {
            JCheckBox jb = (JCheckBox) j;
            if(jb.isSelected()) {
                vsetName.setEnabled(true);
                vsetName.setEditable(true);
                vsetName.requestFocus();
            } else {
                vsetName.setEditable(false);
                vsetName.setEnabled(false);
            }
        }
        // Add flow: the dialog is reopened after each rejection, and the loop ends once the model
        // accepts every volume or the dialog closes without OK.
        if(name.equals("add")) {
            if(volDialog == null) {
                volDialog = new VolumeDialog(parentWizard, 
                            MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_TITLE"), 
                            true, new DefaultVolumeDialogModel(parentWizard.getModel()));
            }
            boolean     ok = false;
            Object errData = null;
            // Clears what the previous Add or Edit left in the shared dialog.
            volDialog.reset();
            volDialog.show();      
            while(volDialog.isOKPressed() && !ok) {
                Volume v = null;
                List volumes = volDialog.getVolumes();
                // Limit on the combined count: with 995 volumes in the model, adding 10 gives 1005
                // and is refused with nothing added, while 990 plus 10 is allowed.
                if ((volumes.size() + parentWizard.getModel().getVolumeCount()) > 1000) {
                    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("CreateMultiVolWizard_NO_OF_VOLUMES_EXCEED_ALLOWED"), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);	
                    volDialog.show();
                    // Re-tests isOKPressed against the dialog's new contents without adding
                    // anything.
                    continue;
                }
                // Stops at the first volume the model rejects; volumes added before it are taken
                // out of the model again. v then holds the rejected volume, whose name goes into the message.
                int countBefore = parentWizard.getModel().getVolumeCount();
                for(int i = 0; i < volumes.size(); i++) {
                    v = (Volume)volumes.get(i);
                    ok = parentWizard.getModel().addVolume(v);
                    if(!ok)
                        break;
                }
                if(!ok) {
                    while(parentWizard.getModel().getVolumeCount() > countBefore)
                        parentWizard.getModel().removeVolume(parentWizard.getModel().getVolumeCount() - 1);
                    String umsg = v.getName()
                            + VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR");
                    VOptionPane.showMessageDialog(this,
                             VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR", umsg, VLocalizedResource.WARNING),
                             VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                    // Reopens the dialog so the user can change the rejected name; the loop then
                    // tries the whole list again.
                    volDialog.show();
                }
            }
            // The dialog object stays referenced and is reset before the next Add or Edit.
            volDialog.dispose();
        }
        // Remove does nothing with no selection (-1) or when the model has no volume at that
        // index.
        if(name.equalsIgnoreCase("remove")) {
            int rtemp = volTab.getSelectedRow();
            if(rtemp == -1)
                return;
            Volume vToRem = parentWizard.getModel().getVolumeByIndex(rtemp);
            if(vToRem == null)
                return;
            parentWizard.getModel().removeVolume(rtemp);
        }
        // Clears the model, then repaints the table on the event dispatch thread, directly if
        // already on it and otherwise queued.
        if(name.equalsIgnoreCase("removeall")) {
            parentWizard.getModel().removeAll();
            if(SwingUtilities.isEventDispatchThread()) 
                volTab.repaint();
            else
                SwingUtilities.invokeLater(new Runnable(){
                    public void run() {
                        volTab.repaint();
                    }
                });
        }
        // Edit flow: the dialog is loaded with the selected volume, and each OK builds a
        // replacement that modifyVolume checks against the row, the old volume and the new one; on
        // rejection the new name is reported and the dialog reopens.
        if(name.equalsIgnoreCase("edit")) {
            int rtemp = volTab.getSelectedRow();
            Volume vToRem = null;
            if(rtemp == -1)
                return;
            vToRem = parentWizard.getModel().getVolumeByIndex(rtemp);
            if(vToRem == null)
                return;
            String volName = vToRem.getName();
            volDialog.reset();
            volDialog.editVolume(vToRem);
            volDialog.show();
            boolean     ok = false;
            Object errData = null;
            while(volDialog.isOKPressed() && !ok) {
                Volume v = null;
                // Allocator disk groups need the allocator form of the volume built from the same
                // dialog model.
                if(parentWizard.getModel().isAllocatorDG())
                    v = Volume.makeAllocatorVolume(volDialog.getDialogModel());
                else
                    v = Volume.makeVolume(volDialog.getDialogModel());
                ok = parentWizard.getModel().modifyVolume(rtemp, vToRem, v);
                if(!ok) {
                    String umsg = v.getName()
                            + VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR");
                    VOptionPane.showMessageDialog(this,
                             VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR", umsg, VLocalizedResource.WARNING),
                             VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                    volDialog.show();
                }
            }
            errData = null;
        }
    }

    /**
     * Skip keeps the wizard on this page.
     */
    public String actOnSkip() {
        return PAGE_ID;
    }

    public String actOnNext() {
        return "MultiVolSummaryPage";
    } 

    /**
     * Allocator disk groups pass each volume's creation data, in model order, to
     * createStorageVolumes. Other groups run the prepared operation through the wizard action.
     * Errors on either path are only logged, and actOnCancel is called afterwards either way.
     */
    public void actOnFinish() {
        int nVol = parentWizard.getModel().getVolumeCount();
        if(parentWizard.getModel().isAllocatorDG()) {
            ArrayList volList  = new ArrayList(nVol);
            for(int i = 0; i<nVol; i++) {
                Volume v = parentWizard.getModel().getVolumeByIndex(i);
                volList.add(i, v.getVolumeCreationData());
            }
            try {
                parentWizard.getModel().getCapabilityModel().createStorageVolumes(volList);
            } catch(XError xe) {
                Bug.log(xe.getErrorNumber() + " :: " + xe.getErrorCode() + " :: " + xe.getErrorDescription());
            }
        } else {
            // The operation is built from the model's volumes, set on the wizard action and run.
            VmDiskGroupMultiVolCreate operation = prepareOperation();
            parentWizard.getAction().setOperation(operation);
            try {
                parentWizard.getAction().doOperation();
            } catch(XError xe) {
                Bug.log(xe.getErrorNumber() + " :: " + xe.getErrorCode() + " :: " + xe.getErrorDescription());
            }
        }
        actOnCancel();
    }

    public void actOnHelp() {
        VxVmCommon.showDocument("MVAddVolumeDetails");
            
    }

    /**
     * Builds one array per field, where element i describes model volume i, then hands all arrays
     * to the operation. The layout code picks which fields are filled. A code other than 1-5
     * leaves that volume's elements at their defaults, which are null strings and false.
     */
    private VmDiskGroupMultiVolCreate prepareOperation() {
        MultiVolumeWizardModel wf = parentWizard.getModel();
        VmDiskGroupMultiVolCreate operation = new VmDiskGroupMultiVolCreate(wf.getDiskGroup());
        int volCount = wf.getVolumeCount();

        String[] name = new String[volCount];
        String[] size = new String[volCount];
        String[] layout = new String[volCount];
        String[] comment = new String[volCount];
        String[] columns = new String[volCount];
        String[] stripeUnit = new String[volCount];
        boolean[] enableLogging = new boolean[volCount];
        boolean[] enableFastResync = new boolean[volCount];
        boolean[] mirrored = new boolean[volCount];
        boolean[] initZero = new boolean[volCount];
        boolean[] layeredvol = new boolean[volCount];
        String[] mirrorCount = new String[volCount];
        String[] extraSpec = new String[volCount];//this is used for enabling/disabling drl logging

        for (int i = 0; i < volCount; i++) {
                Volume volume = wf.getVolumeByIndex(i);

                int iLayoutType = volume.getLayout();
                name[i] = volume.getName();
                // Size in sectors with an "s" suffix, e.g. 2048 sectors gives "2048s".
                size[i] = volume.getSizeInSectors() + "s";
                layout[i] = iLayoutType + "";
                comment[i] = volume.getComment();

                switch (iLayoutType) {
                // Layout code 1: columns and stripe unit are set, there is no mirroring or
                // layering, logging and fast resync are copied as they are, and there is no extra
                // spec.
                case 1:

                    columns[i] = String.valueOf(volume.getColumns());
                    stripeUnit[i] = String.valueOf(volume.getStripeSize());
                    mirrored[i] = false;
                    mirrorCount[i] = EMPTY;
                    enableLogging[i] = volume.getIsEnableLogging();
                    enableFastResync[i] = volume.getIsEnableFastResync();
                    initZero[i] = volume.getIsInitializeToZero();
                   layeredvol[i] = false;	
                    extraSpec[i] = EMPTY;
                    break;
                // Layout code 2: the mirror count and layered flag are kept only when the volume
                // is mirrored.
                case 2:
                    columns[i] = String.valueOf(volume.getColumns());
                    stripeUnit[i] = String.valueOf(volume.getStripeSize());
                    mirrored[i] = volume.getIsMirrored();
                    mirrorCount[i] = mirrored[i] ? String.valueOf(volume.getMirrors()) : EMPTY;
                    layeredvol[i] = mirrored[i] ? volume.getNoLayeredVolumes() : false;
                    enableFastResync[i] = volume.getIsEnableFastResync();
                    // & binds tighter than ?:, so logging is kept only when both fast resync and
                    // mirroring are on; fast resync on with mirroring off gives false.
                    enableLogging[i] = enableFastResync[i] & mirrored[i] ? volume.getIsEnableLogging() : false;
                    // Extra spec follows fast resync and logging: both on gives the drl=yes
                    // string, fast resync on alone gives drl=no, and fast resync off gives EMPTY.
                    if (enableFastResync[i] == true)
                                extraSpec[i] = enableLogging[i] ? " logtype=dco dcoversion=20 drl=yes " : " logtype=dco dcoversion=20 drl=no ";
                        else
                                extraSpec[i] = EMPTY;
                    initZero[i] = volume.getIsInitializeToZero();
                    break;
                // Layout code 3: no columns or stripe unit, mirroring is optional, and there is no
                // layering.
                case 3:
                    columns[i] = EMPTY;
                    stripeUnit[i] = EMPTY;
                    mirrored[i] = volume.getIsMirrored();
                    mirrorCount[i] = mirrored[i] ? String.valueOf(volume.getMirrors()) : EMPTY;
                    enableFastResync[i] = volume.getIsEnableFastResync();
                    enableLogging[i] = enableFastResync[i] & mirrored[i] ? volume.getIsEnableLogging() : false;
                    initZero[i] = volume.getIsInitializeToZero();
                    if (enableFastResync[i] == true)
                                extraSpec[i] = enableLogging[i] ? " logtype=dco dcoversion=20 drl=yes " : " logtype=dco dcoversion=20 drl=no ";
                        else
                                extraSpec[i] = EMPTY;
                    layeredvol[i] = false;
                    break;
                // Layout code 4: always mirrored with the volume's mirror count, and logging
                // depends only on fast resync.
                case 4:
                    columns[i] = String.valueOf(volume.getColumns());
                    stripeUnit[i] = String.valueOf(volume.getStripeSize());
                    mirrored[i] = true;
                    mirrorCount[i] = String.valueOf(volume.getMirrors());
                    enableFastResync[i] = volume.getIsEnableFastResync();
                    enableLogging[i] = enableFastResync[i] ? volume.getIsEnableLogging() : false;
                    if(enableFastResync[i] == true)
                        extraSpec[i] = enableLogging[i] ? " logtype=dco dcoversion=20 drl=yes " : " logtype=dco dcoversion=20 drl=no ";
                    else
                        extraSpec[i] = EMPTY;
                    initZero[i] = volume.getIsInitializeToZero();
                    layeredvol[i] = false;
                    break;
                // Layout code 5: no columns or stripe unit, always mirrored, and logging depends
                // only on fast resync.
                case 5:
                    columns[i] = EMPTY;
                    stripeUnit[i] = EMPTY;
                    mirrored[i] = true;
                    mirrorCount[i] = String.valueOf(volume.getMirrors());
                    layeredvol[i] = false;
                    enableFastResync[i] = volume.getIsEnableFastResync();
                    enableLogging[i] = enableFastResync[i] ? volume.getIsEnableLogging() : false;
                    if (enableFastResync[i] == true)
                                extraSpec[i] = enableLogging[i] ? " logtype=dco dcoversion=20 drl=yes " : " logtype=dco dcoversion=20 drl=no ";
                        else
                                extraSpec[i] = EMPTY;
                        initZero[i] = volume.getIsInitializeToZero();
                    break;
                default:break;
                }
        }

        // Any setter may throw XError, which is logged, and null is returned instead of the
        // operation.
        try {
            operation.setName(name);
            operation.setSize(size);
            operation.setLayout(layout);
            operation.setComment(comment);
            operation.setColumns(columns);
            operation.setStripeUnit(stripeUnit);
            operation.setEnableLogging(enableLogging);
            operation.setExtraSpecs(extraSpec);
            operation.setInitZero(initZero);
            operation.setNoLayeredVolumes(layeredvol);
            operation.setMirrored(mirrored);
            operation.setNoOfMirrors(mirrorCount);
            operation.setAsynchronous(true);
            return operation;
        } catch(XError xe) {
            Bug.log(xe.getErrorNumber() + " :: " + xe.getErrorCode() + " :: " + xe.getErrorDescription());
            return null;
        }
    }

    /**
     * After a disk group change, an existing dialog is reset and told whether the new group is an
     * allocator one; before the first Add there is no dialog to update.
     */
    public void DGModified(MultiVolWizardEvent ev) {
        if(volDialog !=null) {
            volDialog.reset();
            volDialog.setAllocator(parentWizard.getModel().isAllocatorDG());
        }
    }

    /**
     * The table is revalidated on the event dispatch thread and drawn again, as a volume edited in
     * place keeps its size. At least one volume now exists, so Next is enabled.
     */
    public void volumeAdded(MultiVolWizardEvent ev) {
        if(SwingUtilities.isEventDispatchThread()) 
            volTab.revalidate();
         else
            SwingUtilities.invokeLater(new Runnable(){
                     public void run() {
                         volTab.revalidate();
                         }
                            });
        volTab.repaint();
        setNextButtonEnabled(true);
    }

    /**
     * Only revalidates the table; button states are left as they are.
     */
    public void volumeChanged(MultiVolWizardEvent ev){
        if(SwingUtilities.isEventDispatchThread()) 
            volTab.revalidate();
         else
            SwingUtilities.invokeLater(new Runnable(){
                     public void run() {
                         volTab.revalidate();
                         }
                            });
    }

    /**
     * When the last volume is removed, Next is disabled and the Finish flag is set to 2; the table
     * is then revalidated on the event dispatch thread.
     */
    public void volumeRemoved(MultiVolWizardEvent ev) {
        if(parentWizard.getModel().getVolumeCount() == 0) {
            setNextButtonEnabled(false);
            setFinishButtonFlags(2);
        }
        if(SwingUtilities.isEventDispatchThread()) 
            volTab.revalidate();
         else
            SwingUtilities.invokeLater(new Runnable(){
                     public void run() {
                         volTab.revalidate();
                         }
                            });
    }
}
