package vrts.vxvm.ce.gui.configtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmConfigDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStat;
import vrts.vxvm.util.objects2.VmStatConfigServer;

/**
 * Dialog for the historical statistics log: sets the collection rate and the log file size, and
 * shows how long the log takes to wrap, in days and hours.
 */
public class VmHistStatisticsDialog extends VmConfigDialog
        implements ActionListener, KeyListener {

    // Private variables
    private IData object;
    private Spinner rateSpinner = new Spinner();
    private int serverRate = 0; // Sent to the server via VmStatConfigServer
    private int fileSize = 0;

    private VLabel rateLabel = new VLabel(VxVmCommon.resource.getText("ConfigStatisticDialog_Data_Collection_Rate"));
    private VIntegerTextField rateStr = new VIntegerTextField(4);
    private VLabel fileSizeLabel = new VLabel(VxVmCommon.resource.getText("ConfigStatisticDialog_File_Size"));
    private VDecIntTextCombo cmbFileSize = new VDecIntTextCombo("1", 8);

    private VContentPanel dataPanel = new VContentPanel();
    private VContentPanel ratePanel = new VContentPanel();
    private VContentPanel usagePanel = new VContentPanel();
    private VLabel daysField = new VLabel();
    private VLabel daysLabel = new VLabel();
    private VLabel hoursField = new VLabel();
    private VLabel hoursLabel = new VLabel();
    private VButton bntCheck = new VButton(VxVmCommon.resource.getText("ConfigStatisticDialog_check"));
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private int days;
    private int hours;
    /**
     * Bytes per log record; updateWrap divides the file size in bytes by this to get the record
     * count.
     */
    private static final int STAT_INFO_STRUCT_SIZE = 80;

    /**
     * VmHistStatisticsDialog constructor comment.
     */
    public VmHistStatisticsDialog(VBaseFrame frame, VmObject obj) {
        // Need to call the super constructor to set the title
        super(frame, false, "ConfigStatisticDialog_TITLE", obj);

        // Get the vmobject
        object = obj.getIData();

        // Obtain stat object
        VmStat statObject = VmObjectFactory.getStatObject(object);

        // Obtain the log size and rate from the stat object
        if (statObject == null) {
            Bug.log(this, "Statistic object is null");
        } else {
            int log_size = 0;

            // When this property is absent, the size combo keeps its initial text of "1".
            Property props = statObject.getIData().getProperty("VMSTAT HIST FILE SIZE UL");
            if (props != null) {
                log_size = ((Uint32) props.getValue()).intValue();
                cmbFileSize.setText(
                        cmbFileSize.convertUnit(log_size, 2), 2, 2);
            }

            // The rate is in seconds between records. If it is absent, serverRate stays 0, so the
            // wrap time shows 0 days 0 hours until a rate is entered.
            props = statObject.getIData().getProperty("VMSTAT COLLECTION RATE UL");
            if (props != null) {
                serverRate = ((Uint32) props.getValue()).intValue();
            }
        }

        // This must run after both server values are loaded, because it reads serverRate and the
        // size combo.
        updateWrap();

		/*
		 * The rate value is in seconds, so no calculation is necessary
		 * Each log record is 80 bytes
		 */

        updateServerRate();

        // A layout failure is only logged, and the dialog is still set up and shown.
        try {
            jbInit();

            pack();
        } catch (Exception e) {
            Bug.warn(e);
        }
        showGeneralInformation(true);
        setGeneralInformationText(VxVmCommon.resource.getText("ConfigStatisticDialog_GENINFO"));
        setVActionPanel(new VActionPanel(true, false, true, true, false, true));
    }// end of contructor

    /**
     * This method is called from within the constructor to initialize the form.
     */
    void jbInit() throws Exception {
        VContentPanel vContentPanel = new VContentPanel();

        rateStr.addActionListener(this);

        // The rate text field goes in column 0 of ratePanel and the spinner in column 1.
        ratePanel.setConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        rateStr.addKeyListener(this);
        ratePanel.add(rateStr);
        ratePanel.setConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        ratePanel.add(rateSpinner);
        // Spinner clicks reach actionPerformed, which steps serverRate and keeps it within 5..999.
        rateSpinner.getIncrementButton().addActionListener(this);

        rateSpinner.getDecrementButton().addActionListener(this);

        // row++ puts the rate on row 0 and the file size on row 1.
        int row = 0;
        dataPanel.placeComponentCaption(rateLabel, ratePanel,
                0, row++, 1, 1, VGuiGlobals.insets_10_0_0_0);

        cmbFileSize.enableConversion(true);
        cmbFileSize.addActionListener(this);
        cmbFileSize.addKeyListener(this);
        dataPanel.placeComponentCaption(fileSizeLabel, cmbFileSize,
                0, row++, 1, 1, VGuiGlobals.insets_10_0_0_0);

        vContentPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                VGuiGlobals.insets_10_0_0_0, 0, 0);
        vContentPanel.add(dataPanel);

        // Set the panel border based on the resource string
        usagePanel.setBorder(new TitledBorder(VxVmCommon.resource.getText("ConfigStatisticDialog_Information")));

        daysField.setHorizontalAlignment(SwingConstants.RIGHT);
        daysLabel.setText(VxVmCommon.resource.getText("ConfigStatisticDialog_days"));
        hoursField.setHorizontalAlignment(SwingConstants.RIGHT);
        hoursLabel.setText(VxVmCommon.resource.getText("ConfigStatisticDialog_hours"));

        row = 0;
        // Layout the check button, the day field/label and hour field/label on the panel
        usagePanel.setConstraints(0, row, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(0, 3, 10, 3), 0, 30);
        usagePanel.add(bntCheck);
        bntCheck.addActionListener(this);
        usagePanel.placeComponentCaption(daysField, daysLabel,
                1, row, 1, 1, VGuiGlobals.insets_10_10_10_10);
        usagePanel.placeComponentCaption(hoursField, hoursLabel,
                3, row, 1, 1, VGuiGlobals.insets_10_10_10_10);

        vContentPanel.setConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                VGuiGlobals.insets_10_0_0_0, 0, 0);
        vContentPanel.add(usagePanel);
/* mnemonics stuff*/
        rateLabel.setLabelFor(rateStr);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("ConfigStatisticDialog_Data_Collection_Rate"), rateLabel);
        rateLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ConfigStatisticDialog_Rate_DESCR"));

        fileSizeLabel.setLabelFor(cmbFileSize.getTextfield());
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("ConfigStatisticDialog_File_Size"), fileSizeLabel);
        fileSizeLabel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ConfigStatisticDialog_File_DESCR"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.
                getMnemonic("ConfigStatisticDialog_check"), bntCheck);
        bntCheck.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ConfigStatisticDialog_check_DESCR"));
        // Only the height is overridden, to five check-button heights; the preferred width is
        // kept.
        Dimension checkBtnSize = bntCheck.getPreferredSize();
        Dimension panelSize = usagePanel.getPreferredSize();
        panelSize.height = 5 * checkBtnSize.height;
        usagePanel.setPreferredSize(panelSize);


        setVContentPanel(vContentPanel);
    }//end of jbInit method

    /**
     * Get the values from the GUI.
     */
    protected void getCurrentValues() {
        // Deny the user a rate less than 5 or greater than 999
        serverRate = rateStr.getValue();
        // Clamp the rate to 5..999 (for example, 2 becomes 5 and 1500 becomes 999).
        // updateServerRate then writes the clamped value back into rateStr.
        if (serverRate < 5) {
            serverRate = 5;
        } else if (serverRate > 999) {
            serverRate = 999;
        }
        updateServerRate();

        // Deny the user to have a file less than 1 MB, or more than 10MB
        if (cmbFileSize.getMBValue() < 1.0) {
            cmbFileSize.setText(
                    cmbFileSize.convertUnit(1.0 * 1024 * 1024, 2),
                    2, 2);
        } else if (cmbFileSize.getMBValue() > 10.0) {
            cmbFileSize.setText(
                    cmbFileSize.convertUnit(10.0 * 1024 * 1024, 2),
                    2, 2);
        }

        // Recompute the wrap time from the clamped rate and size.
        updateWrap();
    }// End of getCurrentValues method

    /**
     * Computes the wrap around time of the log and shows it in days and hours.
     */
    private void updateWrap() {
        try {
            // Wrap seconds = records * rate. For example, 1 MB is 1048576 bytes; /80 gives 13107
            // records; *5 s gives 65535 s, shown as 0 days 18 hours. The largest clamped case, 10
            // MB at 999 s, gives 130940928 s and still fits in an int.
            int numWraps = (int) (cmbFileSize.getKBValue() * 1024);
            numWraps = numWraps / STAT_INFO_STRUCT_SIZE;
            numWraps = numWraps * serverRate;
            int oneDay = 86400;
            int seconds = numWraps;
            days = seconds / oneDay;
            hours = (seconds % oneDay) / 3600;
            hoursField.setText(Integer.toString(hours));
            daysField.setText(Integer.toString(days));
        } catch (Exception e) {
            // On any conversion error the display falls back to 999 days and 0 hours.
            if (Bug.DEBUGLOG) {
                Bug.log("Numeric conversion error caught in ConfigStatisticDialog: " + e);
            }
            hoursField.setText(Integer.toString(0));
            daysField.setText(Integer.toString(999));
        }
    }

    /**
     * Called from VConfigDialog when OK is pressed
     *
     * @param event
     */
    protected void okAction(ActionEvent event) {
        // This must run first. It clamps both values and writes the rate back into rateStr, so
        // reading rateStr below gives the clamped rate.
        getCurrentValues();
        setWaitCursor(true);
        serverRate = rateStr.getValue();
        if (Bug.DEBUGLOG) {
            Bug.log("File size = " + cmbFileSize + ", rate = " + serverRate);
        }
        try {
            performOperation();
        } catch (Exception exception) {
            Bug. warn(exception);
            setWaitCursor(false);
            return;
        }

        // The base OK handling runs only when performOperation succeeded; otherwise the dialog
        // stays open (doOperation has shown the host's refusal).
        super.okAction(event);

        setWaitCursor(false);
    }

    /**
     * Called from VConfigDialog when Apply is pressed
     *
     * @param event
     */
    protected void applyAction(ActionEvent event) {
        getCurrentValues();
        setWaitCursor(true);
        serverRate = rateStr.getValue();
        if (Bug.DEBUGLOG) {
            Bug.log("File size = " + cmbFileSize + ", rate = " + serverRate);
        }
        try {
            performOperation();
        } catch (Exception exception) {
            Bug. warn(exception);
        }

        // Unlike OK, the base Apply handling runs whether or not the server call succeeded.
        super.applyAction(event);

        setWaitCursor(false);
    }

    /**
     * Called from VConfigDialog when Reset is pressed
     */
    protected void resetAction(ActionEvent event) {
        // This local hides the field of the same name. The defaults (size value 1024*1024, rate 5)
        // only take effect on the server after OK or Apply.
        int fileSize = 1024 * 1024;

        cmbFileSize.setText(cmbFileSize.convertUnit(fileSize, 2),
                2, 2);
        int rate = 5;
        rateStr.setText(Integer.toString(rate));
        // Clamps the defaults and refreshes the wrap display.
        getCurrentValues();
    }

    /**
     * Called from VConfigDialog when Cancel is pressed
     */
    protected void cancelAction(ActionEvent event) {
        super.cancelAction(event);
    }

    /**
     * Displays help documentation for this dialog.
     */
    public void helpAction(ActionEvent event) {
        showHelpDocument("HistoricalStatisticsSettingsDialog");
    }

    /**
     * updateServerRate method comments.
     */
    public void updateServerRate() {
        // Shows serverRate in the field as is, without clamping; callers keep it in range.
        rateStr.setText(Integer.toString(serverRate));
    }

    /**
     * actionPerformed method comment.
     */
    public void actionPerformed(ActionEvent e) {

        Object target = e.getSource();

        // Enter in the rate field copies its value without clamping; clamping happens on Check, OK
        // and Apply. Every source, including the size combo, ends by enabling the apply button.
        if (target.equals(rateStr)) {
            serverRate = rateStr.getValue();
            updateServerRate();
        } else if (target.equals(bntCheck)) {
            getCurrentValues();
        } else if (target.equals(rateSpinner.getIncrementButton())) {

            // The increment stops at 999.
            serverRate = rateStr.getValue();
            if (serverRate < 999) {
                serverRate++;
                updateServerRate();
            } else {
                serverRate = 999;
                updateServerRate();
            }
        } else if (target.equals(rateSpinner.getDecrementButton())) {
            // The decrement stops at 5.
            serverRate = rateStr.getValue();
            if (serverRate > 5) {
                serverRate--;
                updateServerRate();
            } else {
                serverRate = 5;
                updateServerRate();
            }
        } else if (target.equals(cmbFileSize)) {
        }
        // Turn on the apply button
        enableDoAction(true);
    }

    /**
     * Turns on the apply button when an item state changes.
     */
    public void itemStateChanged(java.awt.event.ItemEvent e) {
        enableDoAction(true);
    }

    public void keyPressed(KeyEvent e) {
    }

    /**
     * Turns on the apply button when a key is typed.
     */
    public void keyTyped(KeyEvent e) {
        // Any typed key in the rate field or size combo enables the apply button, even if the
        // value is unchanged.
        enableDoAction(true);
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * Used for setting properties in server side
     */
    private void performOperation() throws Exception {
        try {
            // The stat object is fetched again at the moment of the call. An XError is logged
            // here and passed on; every exception goes to okAction/applyAction.
            VmStat statObject = VmObjectFactory.getStatObject(object);

            VmStatConfigServer setOperation = new VmStatConfigServer(statObject);
            setOperation.setCollectionRate(serverRate);
            // The cast applies to getKBValue before the multiply, so whole KB are sent in bytes:
            // 1024.7 KB becomes 1024 and then 1048576.
            setOperation.setFileSize((int) cmbFileSize.getKBValue() * 1024);

            setOperation.doOperation();
        } catch (XError ei) {
            Bug.warn(ei);
            throw ei;
        }
    }
}
