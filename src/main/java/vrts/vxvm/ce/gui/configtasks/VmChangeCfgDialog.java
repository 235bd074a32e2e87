/*
 * Builds a dialog of four button-and-description pairs: capacity monitoring, historical
 * statistics, hot relocation and task throttling. Each button opens a separate settings dialog for
 * the stored object. The constructor lays the pairs out in two GridBag columns inside a
 * BorderLayout panel and registers this dialog as every button's ActionListener. It then sets
 * mnemonics and accessible descriptions from the resource bundle, and finally makes the dialog
 * visible. actionPerformed tells the buttons apart by identity and opens the matching dialog under
 * the application's parent frame. The cancel button is relabeled Close.
 */
package vrts.vxvm.ce.gui.configtasks;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.fs.ce.gui.dialogs.CapacityMonitoringDialog;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmObject;

/*
 * This class  define the "VmChangeCfgDialog" dialog.
 */
public class VmChangeCfgDialog extends VDialog implements ActionListener {
	/**
	 * This is the object the dialog was opened for. actionPerformed passes it unchanged to the
	 * capacity monitoring dialog and wraps it in a new VmObject for the other three.
	 */
	IData obj;
	
	// Controls of Capacity Monitoring  
	JButton btnCapasityMonitoring;
	/**
	 * The titles are kept as fields so the mnemonic setup at the end of the constructor can bind
	 * each one to its button.
	 */
	VLabel lblCapasityMonitoring;
	
	// Controls of Historical Statistic 
	JButton btnHistStatistic;
	VLabel lblHistStatistic;
	
	// Controls of Hot Relocation  
	JButton btnHotRelocation;
	VLabel lblHotRelocation;
	
	// Controls of Task Throttling  
	JButton btnTaskThrottling;
	VLabel  lblTaskThrottling;

	/**
	 * Constructing the dialog also shows it, because the last step calls setVisible(true). Callers
	 * do not need to show it themselves.
	 */
	public VmChangeCfgDialog(VBaseFrame parentFrame, IData obj) {
		super(parentFrame,
		VxVmCommon.getLocalizedDialogTitle("EditConfigDialog_TITLE", obj),
		false,
		false);

		this.obj = obj;
		
        // Construct content panel
		VContentPanel left = new VContentPanel();
		
		// leftTop holds capacity monitoring in grid row 0 and hot relocation in row 1. rightTop
		// holds historical statistics in row 0 and task throttling in row 1. In every row the
		// button sits in column 0 and its title-and-text panel in column 1.
		VPanel leftTop = new VPanel(new GridBagLayout());
		VPanel rightTop = new VPanel(new GridBagLayout());
		
		// The two columns go in WEST and EAST, so each keeps its preferred width and any extra
		// width falls to the empty center.
		VPanel top = new VPanel(new BorderLayout());
				
		// Construct top Capasity Monitoring 
		// create a label with multiple line text
		VoTextArea lblCapasityMonitoringInfo = new VoTextArea(VxVmCommon.resource.getText("CAP_MONITORING_INFO"), 2, 20) {
	           // Returning false keeps focus traversal from stopping on this read-only text, so it
	           // behaves like a wrapped multi-line label. The same override is repeated for the
	           // other three descriptions.
	           public boolean isFocusable() {
	               return false;
	           }
	    };
		// Word-style wrapping breaks the description at word boundaries within the 2-row,
		// 20-column area.
		lblCapasityMonitoringInfo.setLineWrap(true);
		lblCapasityMonitoringInfo.setWrapStyleWord(true);
		lblCapasityMonitoringInfo.setRequestFocusEnabled(false);
	 	lblCapasityMonitoringInfo.setEditable(false);
			
		// Label
		lblCapasityMonitoring = new VLabel(VxVmCommon.resource.getText("CAP_MONITORING_TITLE"));
		
		// This first title's font is read once and reused for all four titles. When bBold is set,
		// every title becomes bold at this label's font name and size.
		Font f = lblCapasityMonitoring.getFont();
		
		if(VxVmCommon.bBold)
			lblCapasityMonitoring.setFont( new Font( f.getName(), Font.BOLD, f.getSize() ) );
		
		// Create a content panel in which CapasityMonitoring Information will be displayed
		VContentPanel leftTopRightCp = new VContentPanel();
		leftTopRightCp.setLayout(new GridBagLayout());
		// The title goes in grid row 0 and the description in row 2, and the separator is added
		// between the two calls. Both use weight 1.0 with BOTH fill, so they stretch with the
		// panel.
		leftTopRightCp.add(lblCapasityMonitoring, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,0),0,0));
		leftTopRightCp.placeSeparator(1, 0);		
		leftTopRightCp.add(lblCapasityMonitoringInfo, new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,0),0,0));
		
		// Button
		btnCapasityMonitoring = new JButton(VxVmCommon.images.CAP_MONITOR);
		btnCapasityMonitoring.addActionListener(this);
		
		// The insets give the button 2 pixels on the left, right and bottom, and none on top in
		// this first row.
		leftTop.add(btnCapasityMonitoring, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,2),0,0));
		leftTop.add(leftTopRightCp, new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,2),0,0));		


		// Construct top Historical Statistic 
		// create a label with multiple line text
		VoTextArea lblHistStatisticInfo = new VoTextArea(VxVmCommon.resource.getText("HISTORYCAL_STATISTIC_INFO"), 2, 20) {
	           public boolean isFocusable() {
	               return false;
	           }
	    };
	    lblHistStatisticInfo.setLineWrap(true);
	    lblHistStatisticInfo.setWrapStyleWord(true);
	    lblHistStatisticInfo.setRequestFocusEnabled(false);
	    lblHistStatisticInfo.setEditable(false);
			
		// Label
		lblHistStatistic = new VLabel(VxVmCommon.resource.getText("HISTORYCAL_STATISTIC_TITLE"));
		
		if(VxVmCommon.bBold)
			lblHistStatistic.setFont( new Font( f.getName(), Font.BOLD, f.getSize() ) );
		
		// Create a content panel in which Historical Statistic Information will be displayed
		VContentPanel rightTopLeftCp = new VContentPanel();
		rightTopLeftCp.setLayout(new GridBagLayout());
		rightTopLeftCp.add(lblHistStatistic, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,0),0,0));
		rightTopLeftCp.placeSeparator(1, 0);
		rightTopLeftCp.add(lblHistStatisticInfo, new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,0),0,0));
	
		// Button
		btnHistStatistic = new JButton(VxVmCommon.images.STAT_MONITOR);
		btnHistStatistic.addActionListener(this);
		
		// The right column's buttons use a 10-pixel left inset, against 2 in the left column,
		// which opens a gap between the two columns.
		rightTop.add(btnHistStatistic, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,10,2,2),0,0));
		rightTop.add(rightTopLeftCp, new GridBagConstraints(1,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,2),0,0));
		
		
		// Construct bottom Hot Relocation 
		// create a label with multiple line text
		VoTextArea lblHotRelocationInfo = new VoTextArea(VxVmCommon.resource.getText("HOT_RELOCATION_INFO"), 2, 20) {
	           public boolean isFocusable() {
	               return false;
	           }
	    };
	    lblHotRelocationInfo.setLineWrap(true);
	    lblHotRelocationInfo.setWrapStyleWord(true);
	    lblHotRelocationInfo.setRequestFocusEnabled(false);
	    lblHotRelocationInfo.setEditable(false);
		
		// Label
		lblHotRelocation = new VLabel(VxVmCommon.resource.getText("HOT_RELOCATION_TITLE"));
		if(VxVmCommon.bBold) 
			lblHotRelocation.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
		
		// Create a content panel in which Hot Relocation Information will be displayed
		VContentPanel leftBottomLeftCp = new VContentPanel();
		leftBottomLeftCp.setLayout(new GridBagLayout());
		leftBottomLeftCp.add(lblHotRelocation, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,0),0,0));
		leftBottomLeftCp.placeSeparator(1, 0);
		leftBottomLeftCp.add(lblHotRelocationInfo, new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,0),0,0));
	
		// Button
		btnHotRelocation = new JButton(VxVmCommon.images.HOT_RELOCATION);
		btnHotRelocation.addActionListener(this);
		
		// A 5-pixel top inset on the second row separates it from the first.
		leftTop.add(btnHotRelocation, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,2,2,2),0,0));
		leftTop.add(leftBottomLeftCp, new GridBagConstraints(1,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,2,2,2),0,0));
		
		
		// Construct bottom Task Throttling
		// create a label with multiple line text
		VoTextArea lblTaskThrottlingInfo = new VoTextArea(VxVmCommon.resource.getText("TASK_THROTTLING_INFO"), 2, 20) {
	           public boolean isFocusable() {
	               return false;
	           }
	    };
	    lblTaskThrottlingInfo.setLineWrap(true);
	    lblTaskThrottlingInfo.setWrapStyleWord(true);
	    lblTaskThrottlingInfo.setRequestFocusEnabled(false);
	    lblTaskThrottlingInfo.setEditable(false);

		// Label
		lblTaskThrottling = new VLabel(VxVmCommon.resource.getText("TASK_THROTTLING_TITLE"));
		if(VxVmCommon.bBold) 
			lblTaskThrottling.setFont(new Font(f.getName(), Font.BOLD, f.getSize()));
		
        // Create a content panel in which Task Throttling Information will be displayed
		VContentPanel rightBottomLeftCp = new VContentPanel();
		rightBottomLeftCp.setLayout(new GridBagLayout());
		rightBottomLeftCp.add(lblTaskThrottling, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,0),0,0));
		rightBottomLeftCp.placeSeparator(1, 0);		
		rightBottomLeftCp.add(lblTaskThrottlingInfo, new GridBagConstraints(0,2,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,2,2,0),0,0));

		// Button
		btnTaskThrottling = new JButton(VxVmCommon.images.TASK_THROTTLE);
		btnTaskThrottling.addActionListener(this);
		
        rightTop.add(btnTaskThrottling, new GridBagConstraints(0,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,10,2,2),0,0));
	    rightTop.add(rightBottomLeftCp, new GridBagConstraints(1,1,1,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(5,2,2,2),0,0));

		
		top.add(leftTop, BorderLayout.WEST);
		top.add(rightTop, BorderLayout.EAST);
		
		// left becomes the dialog's content panel, and the assembled top panel is its only child.
		left.add(top);		
		
		setVContentPanel(left);

		// Construct button panel
		VActionPanel actionPanel = new VActionPanel(false, false, false, true, false, true);
		// The dialog changes nothing itself. Settings are changed only in the dialogs its buttons
		// open, so its cancel button reads Close.
		actionPanel.setCancelLabel(VxVmCommon.resource.getText("CLOSE_BTN_ID"));

		setVActionPanel(actionPanel);
		
		// adding mnemonic keybaord
		lblCapasityMonitoring.setLabelFor(btnCapasityMonitoring);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CAP_MONITORING_TITLE"), lblCapasityMonitoring);
		lblCapasityMonitoring.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CAP_MONITORING_DESCR"));
		lblHistStatistic.setLabelFor(btnHistStatistic);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("HISTORYCAL_STATISTIC_TITLE"), lblHistStatistic);
		lblHistStatistic.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("HISTORYCAL_STATISTIC_DESCR"));
		lblHotRelocation.setLabelFor(btnHotRelocation);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("HOT_RELOCATION_TITLE"), lblHotRelocation);
		lblHotRelocation.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("HOT_RELOCATION_DESCR"));
		lblTaskThrottling.setLabelFor(btnTaskThrottling);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_THROTTLING_TITLE"), lblTaskThrottling);
		lblTaskThrottling.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("TASK_THROTTLING_DESCR"));
		
		// Finally show the dialog
		this.setVisible(true);				
	}

	/**
	 * The event source is compared by reference with each button, and events from any other source
	 * have no effect. Every branch casts the environment's parent frame to VBaseFrame, so a frame
	 * of another type throws ClassCastException.
	 */
	public void actionPerformed(ActionEvent ae) {
		if(ae.getSource() == btnCapasityMonitoring) {		
			VBaseFrame pFrame = (VBaseFrame)Environment.getParentFrame();
			// Only capacity monitoring takes the raw IData. The other dialogs get a VmObject built
			// afresh from it on each click.
			CapacityMonitoringDialog capMonDialog = new CapacityMonitoringDialog(pFrame, obj, 2);
			capMonDialog.setVisible(true);
		} else if(ae.getSource() == btnHistStatistic) {
		    VBaseFrame pFrame = (VBaseFrame)Environment.getParentFrame();
		    VmObject vmObject = new VmObject(obj);				
			VmHistStatisticsDialog histStatDialog = new VmHistStatisticsDialog(pFrame, vmObject);
			histStatDialog.setVisible(true);
		}else if(ae.getSource() == btnHotRelocation) {
		    VBaseFrame pFrame = (VBaseFrame)Environment.getParentFrame();
		    VmObject vmObject = new VmObject(obj);
			VmHotRelocationSettingDialog hotRelDialog = new VmHotRelocationSettingDialog(pFrame, vmObject);
			hotRelDialog.setVisible(true);			
		}else if(ae.getSource() == btnTaskThrottling) {
		    VBaseFrame pFrame = (VBaseFrame)Environment.getParentFrame();
		    VmObject vmObject = new VmObject(obj);
			VmTaskThrottlingDialog taskThrDialog = new VmTaskThrottlingDialog(pFrame, vmObject);
			taskThrDialog.setVisible(true);			
		}
	}
	

	protected void cancelAction(ActionEvent e) {
		// don't do anything just close the dialog
		super.cancelAction(e);
	}
	
	public void windowClosing(WindowEvent e) {
		super.windowClosing(e);
	}
	
	/**
	 * Help opens the documentation topic EditConfigurationDialog through VxVmCommon.showDocument.
	 */
	public void helpAction(ActionEvent e) {
		VxVmCommon.showDocument("EditConfigurationDialog");		
	}	
}
