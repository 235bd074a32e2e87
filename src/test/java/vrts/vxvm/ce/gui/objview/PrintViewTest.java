package vrts.vxvm.ce.gui.objview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

import javax.print.StreamPrintService;

import org.junit.Assume;
import org.junit.Test;

import vrts.obguiPrint.extension.PrinterManager;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class PrintViewTest {

    @Test
    public void diskViewPrintsToAFileWhenThereIsNoPrinter() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	Vector disks = new Vector();
	disks.add(VmObjectFactory.createDisk(f.disk1));
	disks.add(VmObjectFactory.createDisk(f.disk2));
	VmDiskViewPanel panel = new VmDiskViewPanel(new VmObjectSelection(), new VScrollPane(), disks, null);
	// the panel builds its disk boxes on a thread of its own
	for (int t = 0; t < 100 && panel.getChildrenCount() < 2; t++)
	    Thread.sleep(50);
	assertEquals(2, panel.getChildrenCount());

	File out = File.createTempFile("diskview", ".ps");
	out.deleteOnExit();
	System.setProperty("vrts.print.file", out.getPath());
	PrinterJob job = PrinterManager.getInstance().getPrinterJob();
	Assume.assumeTrue(job.getPrintService() instanceof StreamPrintService);
	job.setPrintable(panel);
	job.print();
	((StreamPrintService) job.getPrintService()).getOutputStream().close();
	byte[] head = new byte[4];
	FileInputStream in = new FileInputStream(out);
	in.read(head);
	in.close();
	assertEquals("%!PS", new String(head, "US-ASCII"));
	assertTrue(out.length() > 1000);
    }
}
