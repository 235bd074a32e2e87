/*
 * Shows a non-modal dialog for online statistics display settings: a refresh rate, a threshold, an
 * indicator picked from a combo box and, when the object's OS type is 0, check boxes choosing
 * which numeric columns to show. All chosen values live in public static fields, so they carry
 * over from one dialog to the next and other code can read them. The constructor seeds the widgets
 * from those statics, and okAction validates the fields and writes the statics back.
 * actionPerformed runs on every widget action and keeps the check box that matches the chosen
 * indicator ticked. When OSType is not 0, only the refresh field and the indicator combo are laid
 * out.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.util.resource.VLocalizedResource;

public class VmSetOnlineStatParamDialog extends VmTaskDialog implements ActionListener
{
	/**
	 * Holds the Indicator_list labels; actionPerformed matches its selected item against them by
	 * text.
	 */
	private JComboBox comboIndicator;

	private static JPanel p1;
	/**
	 * Assigned only when OSType is 0, where it holds the nine column check boxes.
	 */
	private static JPanel p2;
	private static JPanel p3;
	
	public static int TabColumnCount = 7;
			
	private IData 			objdata;

	/**
	 * Seeds txtIO when the dialog opens; getConfiguration overwrites it with the validated field
	 * value on OK.
	 */
	public static int	IORate		= 15;             //default refresh rate
	public static int	thresholdValue	= 15;         	 //default threshold value

	private JLabel			lblRefreshIO;
	private JLabel			lblThold;
	private JLabel			lblIndicatorOn;
	private VIntegerTextField	txtIO;
	private VIntegerTextField	txtThold;	

	/**
	 * Created only in a dialog whose OSType is 0; until then they are null, which is why
	 * actionPerformed tests each one for null before use.
	 */
	public static JCheckBox chkReadTimes;
	public static JCheckBox chkWriteTimes;
	public static JCheckBox chkReadBlocks;
	public static JCheckBox chkWriteBlocks;
	public static JCheckBox chkReadRequest;
	public static JCheckBox chkWriteRequest;
	public static JCheckBox chkReadWriteRequest;
	public static JCheckBox chkReadWriteBlocks;
	public static JCheckBox chkQueueDepth;
	public static VoCheckBox QueueDepthCheckforDisk;

	/**
	 * Raw text of the refresh and threshold fields, captured by getConfiguration just before
	 * parsing.
	 */
	public static String io_str;
	public static String threshold;
	public static String queueDepthlblThold;
	
	/**
	 * Must equal one of the Indicator_list labels for comboIndicator.setSelectedItem to select it;
	 * getConfiguration stores the combo's choice here on OK.
	 */
	public static String indicator = VxVmCommon.resource.getText("ReadWrite_Request");
	
	public static String IndicatorToCheck = null; // used to validate display data in the column view
	/**
	 * Records the command of the last widget action; bDisplayDataChange is set on any widget
	 * action and cleared on OK or Cancel.
	 */
	public static String button_check = null;
	
	/**
	 * getDisplayData copies check box states into the *_Selected flags only while this is true.
	 */
	public static boolean bDisplayDataChange = false;
	 
	public static CheckBoxListener CheckListener;

	public static VxVmMenuCustomizer menuCus;

	/**
	 * Read from the object's data in the constructor; the value 0 enables the threshold row, both
	 * queue-depth controls and the column check boxes.
	 */
	public static int OSType;

	public static JFrame fr;

	/**
	 * Column selection flags that seed the check boxes; by default the request columns, combined
	 * blocks and queue depth are on, and per-direction blocks and times are off. resetAction
	 * restores these same values.
	 */
	public static boolean ReadTime_Selected 	= false;
	public static boolean WriteTime_Selected 	= false;
	public static boolean ReadBlock_Selected 	= false;
	public static boolean WriteBlock_Selected = false;
	public static boolean ReadRequest_Selected 	= true;
	public static boolean WriteRequest_Selected = true;
	public static boolean ReadWriteRequest_Selected 	= true;
	public static boolean ReadWriteBlock_Selected = true;
	public static boolean QueueDepth_Selected 	= true;
	public static boolean Queue_DepthforDisks_Selected = false;

	/**
	 * Order of the combo entries; actionPerformed compares these labels with equals, so if two
	 * localized labels were identical the first matching branch would win.
	 */
	static String Indicator_list[] = new String[] {
		VxVmCommon.resource.getText("Read_Request"),		// read requests
		VxVmCommon.resource.getText("Write_Request"),		// write requests
		VxVmCommon.resource.getText("Read_Blocks"),		// read blocks
		VxVmCommon.resource.getText("Write_Blocks"),		// write blocks
		VxVmCommon.resource.getText("Read_Times"),		// read times
		VxVmCommon.resource.getText("Write_Times"),		// write times
 		VxVmCommon.resource.getText("ReadWrite_Request"),		// read and Write requests
 		VxVmCommon.resource.getText("ReadWrite_Blocks") 		// read and Write Blocks
 	};
 	
	
	/**
	 * Creates new dialog
	 * 
	 *  @param w The parent frame of this dialog.
	 *  @param obj The vm object on which this stat parameter would be applied
	 */
	public VmSetOnlineStatParamDialog( VBaseFrame w, VmObject obj, VxVmMenuCustomizer Tab ) 
	{
		super( w, false, "STAT_DISPLAY_PARAM_ID", obj );

		// Kept in a static field, so the most recent dialog's customizer is what stays visible to
		// other code.
		menuCus = Tab;

		objdata = obj.getIData();

		OSType = VxVmCommon.getOSType( objdata );

		// QueueDepth_Selected is static, so the false set here persists into later dialogs until
		// resetAction sets it again, or OK in an OSType 0 dialog copies it from chkQueueDepth.
		if( OSType != 0 )
			QueueDepth_Selected		= false;

		// CreateComponents ends with setVisible(true), so the dialog is already on screen when the
		// constructor returns.
		CreateComponents();
	}

	
	/**
		Creates the GUI for this panel
	*/

	private void CreateComponents()
	{
		VContentPanel contentPane;
					
		contentPane = new VContentPanel();
		contentPane.setLayout( new BorderLayout() );
		getContentPane();
				
		// This local p1 hides the static field of the same name, so only the local panel receives
		// the rows.
		JPanel p1 = new JPanel();
		p1.setLayout( new GridBagLayout() );
		p1.setBorder( new EtchedBorder() );

		GridBagConstraints  gbc1 = new GridBagConstraints();
				
		lblRefreshIO  = new JLabel( VxVmCommon.resource.getText("IO_REFRESH_ID"), SwingConstants.LEFT );

		// Ten columns wide, with text taken from IORate; registering this dialog as action
		// listener sends Enter in the field to actionPerformed.
		txtIO = new VIntegerTextField(10 );
		String s = new Integer (IORate ).toString();
		txtIO.setText(s);
		txtIO.setEditable(true);
		txtIO.addActionListener( this );


		lblThold  = new JLabel( VxVmCommon.resource.getText("THRESHOLD_ID"), SwingConstants.LEFT );

		txtThold = new VIntegerTextField(10 );
		String s1 = new Integer (thresholdValue ).toString();
		txtThold.setText(s1);
		txtThold.setEditable(true);
		txtThold.addActionListener( this );

		lblIndicatorOn = new JLabel( VxVmCommon.resource.getText("Based_Stats_Indicator_on"), SwingConstants.LEFT );
				
		comboIndicator = new JComboBox( Indicator_list );
		// If indicator does not match any entry, the combo keeps its default selection of the
		// first item.
		comboIndicator.setSelectedItem( indicator );
		comboIndicator.addActionListener( this );
		
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("IO_REFRESH_ID"), lblRefreshIO );
		lblRefreshIO.setLabelFor( txtIO );
		lblRefreshIO.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("IO_REFRESH_DESCR") );
		
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("THRESHOLD_ID"), lblThold );
		lblThold.setLabelFor( txtThold );
		lblThold.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("THRESHOLD_DESCR") );

		lblIndicatorOn.setLabelFor( comboIndicator );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("Based_Stats_Indicator_on"), lblIndicatorOn );
		lblIndicatorOn.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("Based_Stats_Indicator_on_DESCR") );

		// queue depth checkbox for disks
		if( OSType == 0 )
		{				
		QueueDepthCheckforDisk = new VoCheckBox( VxVmCommon.resource.getText("QUEUE_DEPTH_FOR_DISKS") );
		QueueDepthCheckforDisk.addActionListener( this );
		QueueDepthCheckforDisk.setSelected( Queue_DepthforDisks_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("QUEUE_DEPTH_FOR_DISKS"), QueueDepthCheckforDisk );
		QueueDepthCheckforDisk.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("QUEUE_DEPTH_FOR_DISKS_DESCR") );
		}

		// Grid rows: 1 is the refresh rate, 2 the threshold (OSType 0 only), 3 the indicator and 4
		// the queue-depth-for-disks box, which spans three columns.
		p1.add( lblRefreshIO, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5 , 5 ), 0, 0 ) );

		p1.add( txtIO, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5 , 5 ), 0, 0 ) );

		if( OSType == 0 )
		{
		p1.add( lblThold, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5 , 5 ), 0, 0 ) );

		p1.add( txtThold, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5 , 5 ), 0, 0 ) );
		}

		p1.add( lblIndicatorOn, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );

		p1.add( comboIndicator, new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );

		if( OSType == 0 )
		{
		p1.add( QueueDepthCheckforDisk, new GridBagConstraints( 0, 4, 3, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 5, 5 ), 0, 0 ) );
		}

		if( OSType == 0 )
		{
		p2 = new JPanel();
		// Nine rows for the nine column check boxes added below; the adding order sets their
		// on-screen order, not the order in which they are created.
		p2.setLayout(new GridLayout(9, 1) );
		p2.setBorder(BorderFactory.createTitledBorder( VxVmCommon.resource.getText("NUMERIC_DATA_ALONG_STATS_INDICATOR") ) ) ;

		// Each box gets this dialog as action listener, so a user click runs actionPerformed, and
		// its starting state comes from the matching static flag.
		chkReadRequest 	= new JCheckBox( VxVmCommon.resource.getText("Read_Request") );
		chkReadRequest.addActionListener( this );
		chkReadRequest.setSelected( ReadRequest_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("Read_Request"), chkReadRequest );
		chkReadRequest.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("Read_Request_DESCR") );
		
		chkWriteRequest 	= new JCheckBox( VxVmCommon.resource.getText("Write_Request") );
		chkWriteRequest.addActionListener( this );
		chkWriteRequest.setSelected( WriteRequest_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("Write_Request"), chkWriteRequest );
		chkWriteRequest.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("Write_Request_DESCR") );
		
		chkReadWriteRequest 	= new JCheckBox( VxVmCommon.resource.getText("ReadWrite_Request") );
		chkReadWriteRequest.addActionListener( this );
		chkReadWriteRequest.setSelected( ReadWriteRequest_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ReadWrite_Request"), chkReadWriteRequest );
		chkReadWriteRequest.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("ReadWrite_Request_DESCR") );		

		chkReadBlocks	= new JCheckBox( VxVmCommon.resource.getText("Read_Blocks") );
		chkReadBlocks.addActionListener( this );
		chkReadBlocks.setSelected( ReadBlock_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("Read_Blocks"), chkReadBlocks );
		chkReadBlocks.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("Read_Blocks_DESCR") );
		
		chkWriteBlocks 	= new JCheckBox( VxVmCommon.resource.getText("Write_Blocks") );
		chkWriteBlocks.addActionListener( this );
		chkWriteBlocks.setSelected( WriteBlock_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("Write_Blocks"), chkWriteBlocks );
		chkWriteBlocks.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("Write_Blocks_DESCR") );

		chkReadWriteBlocks 	= new JCheckBox( VxVmCommon.resource.getText("ReadWrite_Blocks") );
		chkReadWriteBlocks.addActionListener( this );
		chkReadWriteBlocks.setSelected( ReadWriteBlock_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("ReadWrite_Blocks"), chkReadWriteBlocks );
		chkReadWriteBlocks.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("ReadWrite_Blocks_DESCR") );
	
		chkReadTimes 	= new JCheckBox( VxVmCommon.resource.getText("Read_Times") );
		chkReadTimes.addActionListener( this );
		chkReadTimes.setSelected( ReadTime_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("Read_Times"), chkReadTimes );
		chkReadTimes.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("Read_Times_DESCR") );
		
		chkWriteTimes 	= new JCheckBox( VxVmCommon.resource.getText("Write_Times") );
		chkWriteTimes.addActionListener( this );
		chkWriteTimes.setSelected( WriteTime_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("Write_Times"), chkWriteTimes );
		chkWriteTimes.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("Write_Times_DESCR") );

		chkQueueDepth 	= new JCheckBox( VxVmCommon.resource.getText("Queue_Depth") );
		chkQueueDepth.addActionListener( this );
		chkQueueDepth.setSelected( QueueDepth_Selected );
		MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("Queue_Depth"), chkQueueDepth );
		chkQueueDepth.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("Queue_Depth_DESCR") );
		
		// The same CheckBoxListener instance is also registered as item listener on all nine
		// boxes, so it receives programmatic setSelected changes as well as clicks.
		CheckListener 	= new CheckBoxListener();
		chkReadTimes.addItemListener( CheckListener );
		chkWriteTimes.addItemListener( CheckListener );
		chkReadBlocks.addItemListener( CheckListener );
		chkWriteBlocks.addItemListener( CheckListener );
		chkReadRequest.addItemListener( CheckListener );
		chkWriteRequest.addItemListener( CheckListener );
		chkReadWriteBlocks.addItemListener( CheckListener );
		chkReadWriteRequest.addItemListener( CheckListener );
		chkQueueDepth.addItemListener( CheckListener ); 

		p2.add(chkReadRequest );
		p2.add(chkWriteRequest );
		
		p2.add( chkReadBlocks );
		p2.add( chkWriteBlocks );
		
		p2.add( chkReadTimes );
		p2.add( chkWriteTimes );

		p2.add( chkReadWriteRequest );
		p2.add( chkReadWriteBlocks );

		p2.add( chkQueueDepth ); 
		} /* OSType */
		
		// With the check box panel present, the settings panel goes NORTH; otherwise the settings
		// panel alone fills the CENTER.
		if( OSType == 0 )
		{
		contentPane.add( p1, BorderLayout.NORTH );
		contentPane.add( p2, BorderLayout.CENTER );
		}
		else
			contentPane.add( p1, BorderLayout.CENTER );

		setVContentPanel( contentPane );	
		showGeneralInformation( true );

		// The information text differs by OS type, matching whether the queue-depth controls are
		// shown.
		if( OSType == 0 )
			setGeneralInformationText(  VxVmCommon.resource.getText ("QUEUE_DEPTH_INFO") );
		else
			setGeneralInformationText(  VxVmCommon.resource.getText ("STAT_GENERAL_INFO") );

		setVActionPanel( new VActionPanel( true, false, true, true, false, true ) );
		setVisible( true );
	}
	
	
	public void actionPerformed( ActionEvent ev )
	{
		// Any action from the fields, combo or check boxes lands here and marks display data as
		// changed, so getDisplayData will copy the boxes on OK.
		button_check = ev.getActionCommand();
		bDisplayDataChange = true;
		IndicatorToCheck = (String)comboIndicator.getSelectedItem();

		fr = (JFrame) Environment.getParentFrame();

		// Whichever metric the combo names as the indicator must stay ticked. If its box exists
		// and is clear, the user is warned, the box is re-ticked and the method returns. Example:
		// with Read Blocks chosen, clearing the Read Blocks box brings up the warning and ticks it
		// again. Picking an indicator whose box is clear does the same. In Swing, setSelected
		// fires item events but no action event, so re-ticking does not re-enter this method.
		if( IndicatorToCheck.equals(VxVmCommon.resource.getText("Read_Request")) && (chkReadRequest != null) && !chkReadRequest.isSelected() )
		{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getUMIMessage("STAT_PROP_ERROR1",VLocalizedResource.WARNING),
								       VxVmCommon.resource.getText("PRODUCT_NAME"),
								       JOptionPane.WARNING_MESSAGE
								      );
				chkReadRequest.setSelected( true );
									
				return;
		}
		else if( IndicatorToCheck.equals(VxVmCommon.resource.getText("Write_Request")) && (chkWriteRequest != null) && !chkWriteRequest.isSelected() ) 
				{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getUMIMessage("STAT_PROP_ERROR1",VLocalizedResource.WARNING),
								       VxVmCommon.resource.getText("PRODUCT_NAME"),
								       JOptionPane.WARNING_MESSAGE
								      );
				chkWriteRequest.setSelected( true );
				return;
				}

		else if( IndicatorToCheck.equals(VxVmCommon.resource.getText("ReadWrite_Request")) && (chkReadWriteRequest != null) && !chkReadWriteRequest.isSelected() ) 
				{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getUMIMessage("STAT_PROP_ERROR1",VLocalizedResource.WARNING),
								       VxVmCommon.resource.getText("PRODUCT_NAME"),
								       JOptionPane.WARNING_MESSAGE
								      );
				chkReadWriteRequest.setSelected( true );
									
				return;
				}
		else if( IndicatorToCheck.equals(VxVmCommon.resource.getText("Read_Blocks")) && (chkReadBlocks != null) && !chkReadBlocks.isSelected() )
				{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getUMIMessage("STAT_PROP_ERROR1",VLocalizedResource.WARNING),
								       VxVmCommon.resource.getText("PRODUCT_NAME"),
								       JOptionPane.WARNING_MESSAGE
								      );
				chkReadBlocks.setSelected( true );
									
				return;
				}
		else if( IndicatorToCheck.equals(VxVmCommon.resource.getText("Write_Blocks")) && (chkWriteBlocks != null) && !chkWriteBlocks.isSelected() ) 
				{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getUMIMessage("STAT_PROP_ERROR1",VLocalizedResource.WARNING),
								       VxVmCommon.resource.getText("PRODUCT_NAME"),
								       JOptionPane.WARNING_MESSAGE
								      );
				chkWriteBlocks.setSelected( true );
				return;
				}				
		else if( IndicatorToCheck.equals(VxVmCommon.resource.getText("ReadWrite_Blocks")) && (chkReadWriteBlocks != null) && !chkReadWriteBlocks.isSelected() ) 
				{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getUMIMessage("STAT_PROP_ERROR1",VLocalizedResource.WARNING),
								       VxVmCommon.resource.getText("PRODUCT_NAME"),
								       JOptionPane.WARNING_MESSAGE
								      );
				chkReadWriteBlocks.setSelected( true );
									
				return;
				}				
		else if( IndicatorToCheck.equals(VxVmCommon.resource.getText("Read_Times")) && (chkReadTimes != null) && !chkReadTimes.isSelected() )
				{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getUMIMessage("STAT_PROP_ERROR1",VLocalizedResource.WARNING),
								       VxVmCommon.resource.getText("PRODUCT_NAME"),
								       JOptionPane.WARNING_MESSAGE
								      );
				chkReadTimes.setSelected( true );
									
				return;
				}
		else if( IndicatorToCheck.equals(VxVmCommon.resource.getText("Write_Times")) && (chkWriteTimes != null) && !chkWriteTimes.isSelected() )
				{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getUMIMessage("STAT_PROP_ERROR1",VLocalizedResource.WARNING),
								       VxVmCommon.resource.getText("PRODUCT_NAME"),
								       JOptionPane.WARNING_MESSAGE
								      );
				chkWriteTimes.setSelected( true );			
				return;
				}

	}

	
	/**
	 * Checks for valid user input.
	 * If everything is in order, takes over the settings and closes the dialog.
	 */
	 
	protected void okAction( ActionEvent ev )
	{
		if( !checkConfiguration() )
		   return;
		
		getConfiguration();			// initially we do collect the information from GUI widget
		
		// The column check boxes exist only when OSType is 0, so their states are copied only
		// then.
		if( OSType == 0 )
		getDisplayData();

		// Cleared so the next dialog starts with no pending display data change.
		bDisplayDataChange = false;

		super.okAction( ev );
	}

	
	/**
	 * Only clears the change flag; the static settings keep whatever values they held before,
	 * except those resetAction has already written.
	 */
	protected void cancelAction( ActionEvent ev )
	{
		bDisplayDataChange = false;

		super.cancelAction( ev ); //close
	}			
	
				
	/**
	 * Writes the default flags straight into the statics rather than waiting for OK, so a Cancel
	 * after Reset still leaves these defaults in place.
	 */
	protected void resetAction( ActionEvent ev )
	{
		ReadTime_Selected 	= false;
		WriteTime_Selected 	= false;
		ReadBlock_Selected 	= false;
		WriteBlock_Selected	= false;
		ReadRequest_Selected 	= true;
		WriteRequest_Selected	= true;
		ReadWriteRequest_Selected 	= true;
		ReadWriteBlock_Selected 	= true;
		QueueDepth_Selected		= true;
		Queue_DepthforDisks_Selected = false;
		
		// Five is the smallest refresh rate checkConfiguration accepts; the threshold goes back to
		// 15.
		txtIO.setText( "5" );
		txtThold.setText("15");
		
		indicator = VxVmCommon.resource.getText("ReadWrite_Request");
		comboIndicator.setSelectedItem(indicator);
		
		// These boxes exist only when OSType is 0, so touching them otherwise would hit null.
		if( OSType == 0 )
		{			
		chkReadRequest.setSelected(ReadRequest_Selected);
		chkWriteRequest.setSelected(WriteRequest_Selected);
		chkReadBlocks.setSelected(ReadBlock_Selected);
		chkWriteBlocks.setSelected(WriteBlock_Selected);
		chkReadTimes.setSelected(ReadTime_Selected);
		chkWriteTimes.setSelected(WriteTime_Selected);
		chkReadWriteRequest.setSelected(ReadWriteRequest_Selected);
		chkReadWriteBlocks.setSelected(ReadWriteBlock_Selected);
		chkQueueDepth.setSelected( QueueDepth_Selected );
		QueueDepthCheckforDisk.setSelected( Queue_DepthforDisks_Selected );
		}
	}
	
				
	protected void helpAction( ActionEvent ev ) 
	{
		showHelpDocument( "OnlineDataDisplayOptionsDialog" );
	}			
				

	/**
	 * Copies each column check box into its static flag, but only if some widget action occurred
	 * since the dialog opened. Otherwise the flags keep their earlier values, including any
	 * written by resetAction.
	 */
	private void getDisplayData()
	{
		if( !bDisplayDataChange )
		    return;

		ReadRequest_Selected = chkReadRequest.isSelected();
		WriteRequest_Selected = chkWriteRequest.isSelected();
		ReadBlock_Selected = chkReadBlocks.isSelected();
		WriteBlock_Selected = chkWriteBlocks.isSelected();
		ReadTime_Selected = chkReadTimes.isSelected();
		WriteTime_Selected = chkWriteTimes.isSelected();
		 ReadWriteRequest_Selected = chkReadWriteRequest.isSelected();
		ReadWriteBlock_Selected = chkReadWriteBlocks.isSelected();

		// Queue depth is copied here, while the queue-depth-for-disks flag is set in
		// getConfiguration.
		if( OSType == 0 )
			QueueDepth_Selected = chkQueueDepth.isSelected();

    	}

	
	/**
	 * Obtains arguments from the GUI components
	 */
	 
	private void getConfiguration()
	{ 		
	Integer intObject = null;
	Long l = null;
	String qdTab = null;

		// Called only after checkConfiguration succeeds, so both texts hold integers in range and
		// the parses below do not throw.
		io_str = txtIO.getText();
		threshold = txtThold.getText();

		JFrame win = (JFrame) Environment.getParentFrame();
		
		if ( io_str != null )
		{
			// Example: a field reading "30" sets IORate to 30, and the window is disposed after
			// each successful parse.
			IORate = new Integer( io_str ).intValue();
			dispose();
		}

		if( threshold != null )
		{
			thresholdValue = new Integer( threshold ).intValue();
			dispose();
		}

		// Saved so the next dialog preselects the same indicator.
		indicator = (String)comboIndicator.getSelectedItem();

		// The queue-depth-for-disks box exists only for OSType 0; in every other case the flag is
		// forced false.
		if( OSType == 0 )
		{

		if( QueueDepthCheckforDisk.isSelected() )
			Queue_DepthforDisks_Selected = true;
		else
		Queue_DepthforDisks_Selected = false;
			
		}
		else
			Queue_DepthforDisks_Selected = false;
	}		


	private boolean checkConfiguration()
	{
		{
			// The refresh rate must be a non-empty integer from 5 to 1000000. Each failure shows
			// the same warning, puts 5 back in the field and returns false, so okAction stops and
			// the dialog stays open. Example: "3" fails the range test, "abc" throws
			// NumberFormatException and is caught, and "99999999999" parses as a Long but is above
			// the limit.
			String s = txtIO.getText();

			if( s.length() == 0 )
			{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getText("INVALID_RATE_ERROR"),
								       VxVmCommon.resource.getText("ERROR_ID"),
								       JOptionPane.WARNING_MESSAGE
								     );
			txtIO.setText( "5" );		
			return false;
			}
		
			try
			{
				// Parsing as Long lets values too large for an int reach the range test instead of
				// failing as a parse error, and l is unboxed for the comparisons.
				Long l =  new Long(s);
				if (l  < 5 || l > 1000000) 
				{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getText("INVALID_RATE_ERROR"),
								       VxVmCommon.resource.getText("ERROR_ID"),
								       JOptionPane.WARNING_MESSAGE
								     );
				txtIO.setText( "5" );	
				return false;
				}
			}
			catch( Exception e )
			{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getText("INVALID_RATE_ERROR"),
								       VxVmCommon.resource.getText("ERROR_ID"),
								       JOptionPane.WARNING_MESSAGE
								     );
				txtIO.setText( "5" );
				return false;
			}
		}

		{
			// The threshold follows the same pattern with a range of 1 to 1000000 and 15 as the
			// value put back on failure; it is checked even when its row is not shown.
			String s = txtThold.getText();

			if( s.length() == 0 )
			{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getText("INVALID_THRESHOLD_ERROR"),
								       VxVmCommon.resource.getText("ERROR_ID"),
								       JOptionPane.WARNING_MESSAGE
								     );
			txtThold.setText( "15" );

			return false;
			}
			
			try
			{
				Long l =  new Long(s);
				
				if( l < 1 || l > 1000000  ) 
				{
					VOptionPane.showMessageDialog( this,
									       VxVmCommon.resource.getText("INVALID_THRESHOLD_ERROR"),
									       VxVmCommon.resource.getText("ERROR_ID"),
						       		  JOptionPane.WARNING_MESSAGE
									     );
					txtThold.setText( "15" );
	
					return false;
				} 
			}
			catch( Exception e )
			{
				VOptionPane.showMessageDialog( this,
								       VxVmCommon.resource.getText("INVALID_THRESHOLD_ERROR"),
								       VxVmCommon.resource.getText("ERROR_ID"),
								       JOptionPane.WARNING_MESSAGE
								     );
			txtThold.setText("15");
			return false;
			}
		}

		// Both fields passed, so okAction may go on to store the settings.
		return true;
	}

	
}
