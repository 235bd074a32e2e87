/*
 * Swing action that prints a Printable through a standard Java print job. Each press builds a new
 * job and applies the page format stored on VmDissociatedFrame, if one is set. It then shows the
 * print dialog and prints only if the user confirms.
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
import javax.swing.ImageIcon;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;

public class VmDissPrintAction
        extends AbstractAction
        implements ActionListener {

    private Component component;
    private Printable printable;
    private PageFormat pageformat = null;

    public VmDissPrintAction(final Component comp,
            Printable printable) {

        super(VxVmCommon.resource.getText("PRINT_MENU_ITEM"));
        component = comp;
        this.printable = printable;
        // This replaces the menu-item text that super already stored as NAME, so the action shows
        // the toolbar label wherever it is used.
        this.putValue(NAME, VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON"));
        this.putValue(SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));
        ImageIcon img = VxVmCommon.images.PRINT;
        img.setDescription("Print all dissociated plexes");
        this.putValue(SMALL_ICON, img);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The page format is read again on every press, so a later setDefaultPageFormat call takes
        // effect. Null means the job keeps its own default format.
        pageformat = VmDissociatedFrame.getDefaultPageFormat();
        PrinterJob job = PrinterJob.getPrinterJob();
        if (pageformat == null) {
            job.setPrintable(printable);
        } else {
            job.setPrintable(printable, pageformat);
        }
        String joblabel = "job name";
        job.setJobName(joblabel);
        // printDialog returns false when the user cancels, and then nothing prints. A
        // PrinterException is only logged as a warning, and the user sees no dialog.
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException exception) {
                Bug.warn("PRINT FAILED");
            }
        }
    }
}
