/*
 * Shows the platform page-setup dialog and stores the chosen format as the VmDiskFrame shared
 * default. VmDVPrintDisplayAction reads that same default when it prints. The format shown in the
 * dialog is the stored default if there is one, otherwise the printer job's default page. A wait
 * cursor covers the run.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;

public class VmDVPageSetupAction extends AbstractAction implements ActionListener {
    private VmDiskFrame component;
    private Printable printable;

    public VmDVPageSetupAction(VmDiskFrame component,Printable printable) {
        super(VxVmCommon.resource.getText("PAGE_SETUP_MENU_ITEM"));
        this.component = component;
        this.printable = printable;
        // Replaces the name that the super call set from the menu text with the toolbar button
        // text.
        putValue(Action.NAME, VxVmCommon.resource.getText("PAGE_SETUP_TOOLBAR_BUTTON"));
        putValue(Action.SHORT_DESCRIPTION,VxVmCommon.resource.getText("ViewPAGE_SETUP_TOOLTIP"));
        // The PRINT icon object is shared, and VmDVPrintDisplayAction sets this same description
        // on it.
        ImageIcon image = VxVmImages.PRINT;
        image.setDescription("Print all disks");
        putValue(Action.SMALL_ICON, image);
    }


    /**
     * The wait cursor goes on the component when it is a VBaseFrame, otherwise on its enclosing
     * frame.
     */
    public void actionPerformed(ActionEvent e) {
	VBaseFrame frame = VGuiUtil.getVFrameParent(component);
	if (component instanceof VBaseFrame)
	    ((VBaseFrame)component).setWaitCursor(true);
	else
	    frame.setWaitCursor(true);


        String jobName = null;
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        printerJob.setPrintable(printable);
        jobName = "job name";
        printerJob.setJobName(jobName);

        // use the previous page setup if there is one, otherwise the default page
        PageFormat pageformat = VmDiskFrame.getDefaultPageFormat();
        if (null == pageformat)
            pageformat = printerJob.defaultPage();

        // show the page setup dialog and remember its result
        pageformat = printerJob.pageDialog(pageformat);
        // PrinterJob.pageDialog returns the format it was given when the user cancels, so a cancel
        // stores the previous or default format again.
        VmDiskFrame.setDefaultPageFormat(pageformat);
	if (component instanceof VBaseFrame)
	    ((VBaseFrame)component).setWaitCursor(false);
	else
	    frame.setWaitCursor(false);         
    }

}
