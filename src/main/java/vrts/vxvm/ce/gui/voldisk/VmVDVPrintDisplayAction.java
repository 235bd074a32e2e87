/*
 * Prints through the platform print dialog, using the page format last stored in VoldiskView by
 * the page setup action, or the printable's default when none is stored. A failed print is only
 * logged as a warning.
 */
package vrts.vxvm.ce.gui.voldisk;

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

public class VmVDVPrintDisplayAction extends AbstractAction implements ActionListener{
	private Component component;
	private Printable printable;
	private PageFormat pageformat = null;

	public VmVDVPrintDisplayAction(Component comp,
				       Printable printable) {
		super(VxVmCommon.resource.getText("PRINT_MENU_ITEM"));
		this.component = comp;
		this.printable = printable;
		putValue(Action.NAME,VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON"));
		putValue(Action.SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));
		ImageIcon icon = VxVmImages.PRINT;
		icon.setDescription("Print all disks");
		putValue(Action.SMALL_ICON,icon);
	}


	public void actionPerformed(ActionEvent e) {
		// The shared format is read again on every click, so a page setup made after this action
		// was built still applies.
		pageformat = VoldiskView.getDefaultPageFormat();
		PrinterJob pj = PrinterJob.getPrinterJob();
		if (pageformat == null) {
			pj.setPrintable(printable);
		}
		else {
			pj.setPrintable(printable, pageformat);
		}
		pj.setJobName("job name");

		// printDialog returns false when the user cancels, and then nothing is printed.
		if (pj.printDialog()) {
			try {
				pj.print();
			}
			catch(PrinterException e1) {
				Bug.warn("PRINT FAILED");
			}
		}
	}
}
