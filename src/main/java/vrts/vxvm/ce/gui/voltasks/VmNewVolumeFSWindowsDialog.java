/*
 * Wraps a file system creation panel, built for the given object's data, in a task dialog and
 * records how the dialog was closed. OK sets a flag, readable through isOKAction, before the base
 * class handles it, and cancel lets the panel react first. The file system property set is built
 * and read through the panel.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.fs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
* This class is the FileSystem create page for windows FS.
*/
public class VmNewVolumeFSWindowsDialog extends VmTaskDialog {

    private IData					object;
    public CreateFileSystemPanel		panelCreateFS;
    private boolean					isOK = false;
    /**
     * Constructor.
     */
    public VmNewVolumeFSWindowsDialog(VBaseFrame parent,VmObject obj) {
        super(parent, false, "CreateFSysPage_TITLE_ID", obj);
        object=obj.getIData();
       
        panelCreateFS = new CreateFileSystemPanel (object, 1, 1);
        VContentPanel contentPanel = new VContentPanel ();
        contentPanel.add (panelCreateFS);
        setVContentPanel (contentPanel);
    }
    
    /**
     * The flag is set before delegating, so it is already true when the base OK handling runs.
     */
    protected void okAction(ActionEvent evt) {
        isOK=true;
        super.okAction(evt);
    }
    protected void cancelAction(ActionEvent e) {
    	// The panel is told about the cancel before the base class handles it.
    	panelCreateFS.actOnCancel();
        super.cancelAction(e);
    }
    public void helpAction (ActionEvent evt) {
        showHelpDocument("NewVolumeCreateFileSystemScreen");
    }
    public void constructWindosFSPropset(){
        panelCreateFS.constructWindosFSPropset();
    }
    public PropertySet getFSPropertySet(){
      return panelCreateFS.getFSPropertySet();
    }
    /**
     * Stays false unless OK was pressed.
     */
    public boolean 	isOKAction() {
       return isOK;
    }
    
}
