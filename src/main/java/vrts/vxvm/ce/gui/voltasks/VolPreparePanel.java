/*
 * Collects snapshot-preparation settings: a mirror count, a region size, a DRL check box and, for
 * a single volume, which storage to include or exclude. The constructor checks whether the first
 * object is a volume or a volume set, and that object supplies the disk group for the storage
 * panel. buildUI then lays the controls out in a grid. The spinner buttons route through
 * actionPerformed to step the mirror count, and the getters read the current control values when
 * the owning dialog builds its operation.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolPreparePanel extends VContentPanel implements ActionListener
{

    private VLabel lblMirrors;
    private VLabel lblRegionSize;
    private VIntegerTextField txtRegionSize;
    private VIntegerTextField txtMirrors;
    private VoCheckBox chkDRL;
    private Spinner spnMirrors;
    private VmAssignStoragePanel pnlAssignStorage;

    /**
     * Upper bound kept by the increment button, while the decrement button stops at 1.
     */
    private static final int MAX_MIRRORS = 32;
    /**
     * Region size shown at first, which the dialog sends with a "k" suffix.
     */
    private static final int DEF_REGION_SIZE = 64;

    private VmVolume volume;
    private VmVolumeSet vset;
    private Vector vols;
    /**
     * False hides the storage panel even for a single volume, and the one-argument constructor
     * passes true.
     */
    private boolean showAlloc;

    public VolPreparePanel(Vector vols)
    {
        this(vols, true);
    }

    public VolPreparePanel(Vector vols, boolean showAlloc)
    {
        this.vols = vols;
        this.showAlloc = showAlloc;
        // Only the first object is examined. It must be a volume or a volume set, so exactly one
        // of volume and vset ends up non-null.
        VmObject object = (VmObject)vols.elementAt(0); 
        if (object.getIData().isA(Codes.vrts_vxvm_base_volume)) {
            volume = (VmVolume)object;
        }
        else {
            vset = (VmVolumeSet)object;
        } 
        buildUI();
    }

    private void buildUI()
    {
        lblMirrors = new VLabel(VxVmCommon.resource.
            getText("VolPreparePanel_MIRRORS"));
        txtMirrors = new VIntegerTextField();
        // The mirror count starts at 1, the lower bound kept by the decrement button.
        txtMirrors.setText("1"); 
        lblMirrors.setLabelFor(txtMirrors);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
            "VolPreparePanel_MIRRORS"), lblMirrors);
        lblMirrors.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VolPreparePanel_MIRRORS"));
        spnMirrors = new Spinner();
        spnMirrors.getIncrementButton().addActionListener(this);
        spnMirrors.getDecrementButton().addActionListener(this);
        lblRegionSize = new VLabel(VxVmCommon.resource.
            getText("VolPreparePanel_REGIONSIZE"));
        txtRegionSize = new VIntegerTextField(6); 
        txtRegionSize.setText(Integer.toString(DEF_REGION_SIZE));
        lblRegionSize.setLabelFor(txtRegionSize);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
            "VolPreparePanel_REGIONSIZE"), lblRegionSize);
        lblRegionSize.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VolPreparePanel_REGIONSIZE"));
        chkDRL = new VoCheckBox(VxVmCommon.resource.
            getText("VolPreparePanel_DRL"));
        chkDRL.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("VolPreparePanel_DRL"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
            "VolPreparePanel_DRL"), chkDRL);
        // The storage panel is built even when it is not shown, so getAlloc can always query it.
        if (volume != null) {
            pnlAssignStorage = new VmAssignStoragePanel(volume.getDiskGroup(),
                null, false, false, false, false, false, true);
        }
        else {
            pnlAssignStorage = new VmAssignStoragePanel(vset.getDiskGroup(),
                null, false, false, false, false, false, true);
        } 

        // Row 0 holds the mirrors label, field and spinner, row 1 holds the region size and row 2
        // holds the DRL box, with an 8 pixel gap below each row.
        add(lblMirrors,   new GridBagConstraints(0, 0, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 8, 0), 0, 0));
        add(txtMirrors,   new GridBagConstraints(1, 0, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 8, 0), 0, 0));
        add(spnMirrors,   new GridBagConstraints(2, 0, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 8, 0), 0, 0));

        add(lblRegionSize,new GridBagConstraints(0, 1, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 8, 0), 0, 0));
        add(txtRegionSize,new GridBagConstraints(1, 1, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(0, 0, 8, 0), 0, 0));

        add(chkDRL,   new GridBagConstraints(0, 2, 1, 1, 1, 0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(0, 0, 8, 0), 0, 0));

        // The storage panel fills row 3 across 6 columns and takes the extra space through its
        // weight of 10.
        if (vols.size() == 1 && showAlloc) {
            pnlAssignStorage.setPreferredSize(new Dimension(500, 320));
            add(pnlAssignStorage, new GridBagConstraints(0, 3, 6, 3, 10, 10,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
        }
    }

   public void actionPerformed(ActionEvent evt)
   {
        // Each click reads the field, steps it by one within 1..MAX_MIRRORS and writes it back.
        // For example, 32 stays 32 on increment and 2 becomes 1 on decrement.
        if (evt.getSource().equals(spnMirrors.getIncrementButton())) {
            long number = txtMirrors.getValue();
            if (number < MAX_MIRRORS) {
                txtMirrors.setText(Long.toString(++number));
            }
            return; 
        }
        if (evt.getSource().equals(spnMirrors.getDecrementButton())) {
            long number = txtMirrors.getValue();
            // MAX_MIRRORS-MAX_MIRRORS+1 evaluates to 1.
            if (number > MAX_MIRRORS-MAX_MIRRORS+1) {
                txtMirrors.setText(Long.toString(--number));
            }
            return; 
        }
   }

   public boolean getDRL()
   {
       return chkDRL.isSelected();
   }

   public int getRegionSize()
   {
       // The typed value is returned as entered, and no bounds are checked on region size here.
       return txtRegionSize.getValue();
   }

   public String getAlloc()
   {
       // Joins the storage panel's included and excluded storage into one allocation string.
       return VxVmLibCommon.createAllocString(
                 pnlAssignStorage.getIncludedStorage(),
                 pnlAssignStorage.getExcludedStorage());
   }

   public int getMirrors()
   {
       // A count typed into the field is returned without the 1..32 clamp that the spinner buttons
       // apply.
       return txtMirrors.getValue();
   }
}
