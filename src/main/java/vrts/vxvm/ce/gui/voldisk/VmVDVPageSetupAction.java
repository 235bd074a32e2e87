/*
 * Shows the platform page-setup dialog and stores the chosen page format in VoldiskView, where the
 * print action reads it back. While the dialog is open, the owning frame shows a wait cursor.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.Component;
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

public class VmVDVPageSetupAction extends AbstractAction implements ActionListener{
	private Component component;
	private Printable printable;


	public VmVDVPageSetupAction(Component comp) {
		super(VxVmCommon.resource.getText("PAGE_SETUP_MENU_ITEM"));
		this.component = comp;
		putValue(Action.NAME,VxVmCommon.resource.getText("PAGE_SETUP_TOOLBAR_BUTTON"));
		putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewPAGE_SETUP_TOOLTIP"));
		ImageIcon icon = VxVmImages.PRINT;
		icon.setDescription("Print all disks");
		putValue(Action.SMALL_ICON,icon);
	}


	public void actionPerformed(ActionEvent e) {
		// The wait cursor goes on the component itself when it is a VBaseFrame, and otherwise on
		// the frame found above it. The same choice is used to reset the cursor after the dialog.
		VBaseFrame cFrame = VGuiUtil.getVFrameParent(component);
		if (component instanceof VBaseFrame) {
		        ((VBaseFrame)component).setWaitCursor(true);
		} else {
		        cFrame.setWaitCursor(true);
		}
		PrinterJob pj = PrinterJob.getPrinterJob();

		pj.setPrintable(printable);
		pj.setJobName("job name");

		// The format last chosen here is offered first; only when none exists does the dialog
		// start from the printer job's default page.
		PageFormat defaultPageFormat = VoldiskView.getDefaultPageFormat();
		if (defaultPageFormat == null) {
		    defaultPageFormat = pj.defaultPage();
		}

		// pageDialog blocks until the user closes it and returns the original format on cancel, so
		// cancelling keeps the earlier choice.
		VoldiskView.setDefaultPageFormat( pj.pageDialog(defaultPageFormat));

		if (component instanceof VBaseFrame) {
		        ((VBaseFrame)component).setWaitCursor(false);
		} else {
		        cFrame.setWaitCursor(false);
		}
	}


}
