package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.stattasks.VmStatisticsSettingDialog;
import vrts.vxvm.util.objects2.VmObject;

/**
 * This is the action method preformed when the user clicks 
 * on the 'VIEW ONLINE STATISTICS' menu
 */
public class StatisticAction extends VmDefaultTaskAction {
	/**
	 * Object the online statistics settings apply to. It is the same object for every click on
	 * this action.
	 */
	private IData data = null;

	/**
	 * StatisticAction constructor
	 */
	public StatisticAction (IData data) {
		super(VxVmCommon.resource.getText("STAT_VIEW_ONLINE_MENU_ID"));
		this.data = data;
	}
	
	/**
	 * This method is involved when button is clicked
	 * It request user to select object on which statistics
	 * can be generated 
	 */
	public void actionPerformed(ActionEvent e) {
		// Each click creates a new settings dialog around a new VmObject wrapper of data.
		VBaseFrame baseframe  = VISISCommon.getActiveFrame();
    		VmStatisticsSettingDialog dlg = new VmStatisticsSettingDialog(baseframe, new VmObject(data));
    		dlg.setVisible(true);
        }
}
