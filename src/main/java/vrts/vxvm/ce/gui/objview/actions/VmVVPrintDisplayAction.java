/*
 * Swing action that prints the Pageable document from an IPrintable using the shared printer job
 * from PrinterManager. It stops early on a document with no pages, and shows a warning when there
 * is no print service. When the console version is 3.2.504 or newer, it blocks frame input and
 * runs the dialog and printing on a PrintThread. That thread queues UnblockInputThread, and on
 * failure PrintErrorThread, back onto the event thread. Otherwise it prints inline and reports
 * failures itself.
 */
package vrts.vxvm.ce.gui.objview.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MediaTray;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import vrts.advancedPrint.PrintOptionsStore;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.obguiPrint.extension.IPrintable;
import vrts.obguiPrint.extension.PrinterManager;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

public class VmVVPrintDisplayAction
	extends AbstractAction
	implements ActionListener {

	private IPrintable printable;
	private PageFormat pageformat = null;
	private Component component;

	public VmVVPrintDisplayAction(final Component comp, IPrintable printable) {

	    super(VxVmCommon.resource.getText("PRINT_MENU_ITEM"));
	    component = comp;
		this.printable = printable;
		this.putValue(NAME, VxVmCommon.resource.getText("PRINT_TOOLBAR_BUTTON"));
    	this.putValue(SHORT_DESCRIPTION, VxVmCommon.resource.getText("ViewPRINT_TOOLTIP"));
        ImageIcon img = VxVmCommon.images.PRINT;
        img.setDescription("Print all disks");
        this.putValue(SMALL_ICON, img);
	}

	public void actionPerformed(ActionEvent event) {

		// The parent frame must be a VBaseFrame; any other type makes this cast throw
		// ClassCastException.
		VBaseFrame vpf = (VBaseFrame) Environment.getParentFrame();

		String titleText = VxVmCommon.resource.getText("VmVolumeFrame_DEFAULT_TITLE");

		// With a null printable the action does nothing, not even show the wait cursor.
		if (printable != null) {

			Pageable pg = printable.getPrintDocument();

			// An empty document returns before a job is created or the cursor changes.
			if (pg.getNumberOfPages() < 1)
                return;

			PrinterJob job = PrinterManager.getInstance().getPrinterJob();

			job.setPageable(pg);

			// No print service means there is no printer to use. The warning is shown and the
			// method returns before the wait cursor is set, so there is no cursor to restore.
			if (job.getPrintService() == null) {
				JOptionPane.showMessageDialog(vpf,
				VxVmCommon.resource.getText("VmVVPrintDisplayAction_NOPRINTER"),
                        		titleText,
                        		JOptionPane.WARNING_MESSAGE);
				return;
			}

			WaitCursorUtility.showWaitCursor(vpf);

			// if VM console core version is 3.2.504 or above
			if (blockingCodeExists()) {
                Bug.log(getClass().getName()+" actionPerformed() - blockingCodeExists .....");
				// Input is blocked before the thread starts. It is released only by the
				// UnblockInputThread that the thread queues when it finishes.
				blockInput();
				PrintThread printThread = new PrintThread(this, job);
				printThread.start();
			} else {
                Bug.log(getClass().getName()+" actionPerformed() - no blockingCodeExists .....");
				// Inline path: the dialog and printing run on the calling thread until print
				// returns. Cancelling skips printing and shows no message.
				if (job.printDialog()) {
					try {
                        Bug.log(getClass().getName()+" print the job .....");
						job.print();
					} catch (PrinterAbortException e) {
                        Bug.log(getClass().getName()+" PrinterAbortException - \n"+e.toString());
                        Bug.log(getClass().getName()+" PrinterAbortException - \n"+Bug.getStackTrace(e));
					    JOptionPane.showMessageDialog(vpf,
                                VxVmCommon.resource.getText("VmVVPrintDisplayAction_PRINTABORT"),
                                titleText,
                                JOptionPane.ERROR_MESSAGE);
					} catch (PrinterException e) {
                        Bug.log(getClass().getName()+" PrinterException - \n"+e.toString());
                        Bug.log(getClass().getName()+" PrinterException - \n"+Bug.getStackTrace(e));
					    JOptionPane.showMessageDialog(vpf,
                                VxVmCommon.resource.getText("VmVVPrintDisplayAction_PRINTERROR"),
                                titleText,
                                JOptionPane.ERROR_MESSAGE);
					} catch (Exception e) {
                        Bug.log(getClass().getName()+" Exception - \n"+e.toString());
                        Bug.log(getClass().getName()+" Exception - \n"+Bug.getStackTrace(e));
                        JOptionPane.showMessageDialog(vpf,
                                VxVmCommon.resource.getText("VmVVPrintDisplayAction_NOTIMPLEMENT"),
                                titleText,
                                JOptionPane.ERROR_MESSAGE);
                    }	
				}
			}

			// In the threaded path this runs right after the thread starts, so the wait cursor
			// clears while the dialog may still be open. Frame input stays blocked until the
			// thread ends.
			WaitCursorUtility.hideWaitCursor(vpf);
		}

	}

	protected boolean blockingCodeExists() {
	    // check if the version number is 3.2.504 or above

	    String version = Environment.getCurrentVersion();
        int dot1 = version.indexOf('.');
	    if (dot1 == -1) return false;
        int dot2 = version.indexOf('.',dot1+1);
	    if (dot2 == -1) return false;
        int dot3 = version.indexOf('.',dot2+1);
	    if (dot3 == -1) return false;
	    int major = Integer.parseInt(version.substring(0,dot1));
	    int minor = Integer.parseInt(version.substring(dot1+1,dot2));
	    int micro = Integer.parseInt(version.substring(dot2+1,dot3));

	    // Compares major first, then minor, then micro, so 4.0.0 passes and 3.2.503 does not.
	    boolean blockingCodeExists = false;
	    if (major > 3) blockingCodeExists = true;
	    else if (major < 3) blockingCodeExists = false;
	    else if (minor < 2) blockingCodeExists = false;
	    else if (minor > 2) blockingCodeExists = true;
	    else if (micro >= 504) blockingCodeExists = true;
	    else blockingCodeExists = false;

	    
	    return blockingCodeExists;
	}

	/**
	 * Must be paired with unblockInput. Otherwise the frame stays blocked.
	 */
	public void blockInput() {
		Controller.getController().waitQueue.blockFrame();
	}

	public void unblockInput() {
		Controller.getController().waitQueue.unBlockFrame();
	}

	/**
	 * Static, so it keeps the action explicitly in order to create the inner Runnables that must
	 * run on the event thread.
	 */
	public static class PrintThread extends Thread {
		PrinterJob mJob = null;
		Exception  mPrintResults = null;
        private final VmVVPrintDisplayAction action;

		public PrintThread(VmVVPrintDisplayAction action, PrinterJob job) {
            this.action = action;
			mJob = job;
		}

		public void run() {
			mPrintResults = null;

			// The dialog is shown from this worker thread. On cancel nothing prints and no error
			// is reported, but input is still unblocked below.
			if (mJob.printDialog()) {
				try {

					// The stored tray and media size are applied only on this path. The inline
					// path calls print() without attributes.
					HashPrintRequestAttributeSet attrs = getPrintAttributes();

	   				mJob.print(attrs);

				} catch (Exception e) {
					mPrintResults = e;
				}
			}

			// invokeLater keeps queue order, so input is unblocked before any error dialog
			// appears.
			SwingUtilities.invokeLater(action.new UnblockInputThread());

			if (mPrintResults == null) {
				return;
			}

			SwingUtilities.invokeLater(action.new PrintErrorThread(mPrintResults));
		}

		/**
		 * A missing option leaves its attribute out, so the printer default applies. A stored
		 * value of another type makes the cast throw ClassCastException.
		 */
		private HashPrintRequestAttributeSet getPrintAttributes() {
			HashPrintRequestAttributeSet attrs = new HashPrintRequestAttributeSet();

			PrintOptionsStore pos = PrintOptionsStore.getInstance();

			MediaTray traySelection =  (MediaTray)pos.getOption("mediaTray");
			if (traySelection != null) {
				attrs.add(traySelection);
			}

			MediaSizeName mediaSizeSelection =  (MediaSizeName)pos.getOption("mediaSizeName");
			if (mediaSizeSelection != null) {
				attrs.add(mediaSizeSelection);
			}

			return attrs;
		}
	}

	/**
	 * Inner class, so it can call unblockInput on the owning action from the event thread.
	 */
	public class UnblockInputThread implements Runnable {
		public void run() {
			unblockInput();
		}
	}

	/**
	 * Runs on the event thread. A PrinterAbortException gets the abort text, and any other
	 * exception gets the general print-error text.
	 */
	public class PrintErrorThread implements Runnable {
		Exception mException = null;

		public PrintErrorThread(Exception e) {
			mException = e;
		}

		public void run() {

			String errorText = null;

			if (mException instanceof PrinterAbortException) {
                Bug.log("PrintErrorThread  - PrinterAbortException - \n"+mException.toString());
                Bug.log("PrintErrorThread -  PrinterAbortException - \n"+Bug.getStackTrace(mException));
				errorText = VxVmCommon.resource.getText("VmVVPrintDisplayAction_PRINTABORT");
			} else {
                Bug.log("PrintErrorThread  - Other exception - \n"+mException.toString());
                Bug.log("PrintErrorThread -  Other exception - \n"+Bug.getStackTrace(mException));
				errorText = VxVmCommon.resource.getText("VmVVPrintDisplayAction_PRINTERROR");
			}

            String titleText = VxVmCommon.resource.getText("VmVolumeFrame_DEFAULT_TITLE");

			// The parent frame is looked up again at display time rather than reusing the one
			// captured when printing started.
			JOptionPane.showMessageDialog(Environment.getParentFrame(),
				errorText,
				titleText,
				JOptionPane.ERROR_MESSAGE);
		}
	}
}
