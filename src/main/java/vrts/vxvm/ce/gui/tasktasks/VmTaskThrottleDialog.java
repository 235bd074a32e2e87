/*
 * Shows a task's current throttle in a read-only text field and lets the user pick a new value
 * from 0 to 100 with a slider. The slider's listener rewrites the shared tValue string and the
 * text field on every change, so the field mirrors the slider. OK and Apply both run doTaskOp,
 * which sends the slider's value as a throttle operation for the task. OK closes only when that
 * operation raised no XError, while Apply always goes on to the parent's apply handling. Each sets
 * the wait cursor before the operation and clears it afterwards.
 */
package vrts.vxvm.ce.gui.tasktasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmProgressThrottle;

public class VmTaskThrottleDialog extends VmTaskDialog {
  private VmProgress task;
  private VmIAction action;
  private Vector taskOps = new Vector();
  
  private GridBagLayout gbl;
  private GridBagConstraints gbc;
  private VoTextField throttleValue = new VoTextField(10);
  private String tValue = "0";
  private boolean opFailed = false;
  private JSlider slider;
  ChangeListener listener;
  
  public VmTaskThrottleDialog (VBaseFrame owningFrame, VmProgress t, VmIAction a) {
    super(owningFrame, true, "TASK_THROTTLE_ID", t);
    task = t;
    action = a;
    
    VContentPanel setThrottlePanel = new VContentPanel();
    VContentPanel labelPanel = new VContentPanel();
    
    VLabel valueLabel = new VLabel(VxVmCommon.resource.getText("VmThrottleDialog_Throttle_Value"));
    
    // Concatenation turns the task's throttle into its decimal text, so 25 becomes "25"; the same
    // string is parsed back for the slider below.
    tValue = "";
    tValue += task.getVxvmthrottle();
    throttleValue.setText(tValue);
    
    int plusOneX = 0;
    int plusOneY = 0;
    
    labelPanel.placeComponentCaption(valueLabel,throttleValue, 0, 0, 1, 1);
    
    // Read-only, so the slider listener is the only thing that changes this field after
    // construction.
    throttleValue.setEditable(false);
    
    setThrottlePanel.setConstraints(0,0,
				    1,1,0.0,0.0,
				    GridBagConstraints.WEST,0,
				    VGuiGlobals.emptyInsets,0,0);
		    
    setThrottlePanel.add(labelPanel);
    
    // Value 0, extent 0, range 0 to 100; with a zero extent the knob can reach 100 itself.
    DefaultBoundedRangeModel m = new DefaultBoundedRangeModel(0, 0, 0, 100);
    
    slider = new JSlider(m);
    
    slider.setPaintTicks(true);
    slider.setMajorTickSpacing(10);
    slider.setMinorTickSpacing(5);
    
    // The throttle text must be an integer or construction throws NumberFormatException; a number
    // outside 0 to 100 is clamped by the model, e.g. 150 puts the knob at 100 while the field
    // still shows "150".
    slider.setValue((new Integer(tValue)).intValue());
    // Added after the initial setValue, so only later user moves reach the listener.
    listener = new SliderListener();
    slider.addChangeListener(listener);
    
    setThrottlePanel.setConstraints(0,1,
				    1,1,0.0,0.0,
				    GridBagConstraints.WEST,0,
				    VGuiGlobals.emptyInsets,0,0);
			
    setThrottlePanel.add(slider);
    
    setInfoMessage(VxVmCommon.resource.getText("VmThrottleDialog_General_Info"));
    
    valueLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmThrottleDialog_Throttle_DESCR"));
    
    valueLabel.setLabelFor(throttleValue);
    
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmThrottleDialog_Throttle_Value"),valueLabel);
    
    setVContentPanel (setThrottlePanel);
  }
  
  /**
   * doTaskOp sets opFailed, so a failed operation skips super.okAction and leaves the dialog open
   * for another try.
   */
  protected void okAction(ActionEvent e) {
    setWaitCursor(true);
    doTaskOp();
    if (!opFailed) {
      super.okAction(e);
    }
    setWaitCursor(false);
  }
  
  public void helpAction(ActionEvent ae) {
    showHelpDocument("SetTaskThrottling");
  }
  
  public VmIAction getAction() {
    return action;
  }

  /**
   * Unlike OK, Apply calls the parent handler whether or not the operation failed.
   */
  protected void applyAction(ActionEvent e) {
    setWaitCursor(true);
    doTaskOp();
    super.applyAction(e);
    setWaitCursor(false);
  }
  
  /**
   * Builds a fresh throttle operation on each call. An XError from configuring or running it is
   * recorded so that OK keeps the dialog open; doOperation has shown the host's refusal.
   */
  public void doTaskOp() {
    // Cleared first so a failure from an earlier click cannot keep a later successful OK from
    // closing.
    opFailed = false;
    try {
      VmProgressThrottle vt = new VmProgressThrottle(task);
      action.configureOperation(vt);
      vt.setThrottle(slider.getValue());
      vt.doOperation();
    } catch (XError xe) {
      opFailed = true;
    }
  }
  
  class SliderListener implements ChangeListener {
    public SliderListener() {
    } 
  
    /**
     * Fires on every value change while dragging; moving the knob to 40 shows "40" and stores it
     * in tValue.
     */
    public void stateChanged(ChangeEvent e) {
      JSlider source = (JSlider)e.getSource();
      tValue = "";
      tValue += source.getValue();
      
      throttleValue.setText(tValue);
    }
  }	
}
