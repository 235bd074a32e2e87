/*
 * Prints the given Printable after the user confirms the platform print dialog. If the page-setup
 * action has stored a format on VmDiskFrame, that format is used, otherwise the job's own default.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;

public class VmDVPrintDisplayAction extends AbstractAction implements ActionListener {

    private Component component;
    private Printable printable;
    /**
     * Overwritten on every run, so it holds only the format read most recently.
     */
    private PageFormat pageformat = null;

    public VmDVPrintDisplayAction(Component component, Printable printable) {
        super(VxVmCommon.resource.getText("PRINT_MENU_ITEM"));
        this.component = component;
        this.printable = printable;
        putValue(Action.NAME, VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON"));
        putValue(Action.SHORT_DESCRIPTION,VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));
        ImageIcon image = VxVmImages.PRINT;
        image.setDescription("Print all disks");
        putValue(Action.SMALL_ICON, image);
    }


    public void actionPerformed(ActionEvent e) {
        // Read on each run, so a page setup made after this action was built still applies.
        pageformat = VmDiskFrame.getDefaultPageFormat();
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        if ( null == pageformat) {
            printerJob.setPrintable(printable);
        } else {
            // pageformat is non null, so set page format..
            printerJob.setPrintable(printable, pageformat);
        }

        String jobName = null;
        jobName = "job name";
        printerJob.setJobName(jobName);
        //show the print dialog to the user
        if (!printerJob.printDialog())
            return;

        // Reached only when the user confirmed the print dialog. A printing error only logs a
        // warning and shows no message.
        try {
            printerJob.print();
        } catch (PrinterException ex) {
            Bug.warn("PRINT FAILED");
        }
    }

}
