package vrts.vxvm.ce.gui.voltasks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.ViewsFixture;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * A task dialog's title names the task and then the host it runs on.
 */
public class ResizeVolumeDialogTitleTest {

    @Test
    public void resizeDialogTitleNamesTheTaskAndTheHost() throws Exception {
	ViewsFixture f = ViewsFixture.get();
	VmResizeVolumeDialog dlg = new VmResizeVolumeDialog(null, VmObjectFactory.createVolume(f.vol), null, "ResizeVolume_TITLE");
	assertEquals("Resize Volume - " + VxVmCommon.getHostName(f.vol), dlg.getTitle());
	dlg.dispose();
    }
}
