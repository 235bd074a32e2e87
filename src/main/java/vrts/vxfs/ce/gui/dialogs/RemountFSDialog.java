package vrts.vxfs.ce.gui.dialogs;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextField;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VoTaskDialog;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.widgets.SetTableColumnWidthListener;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemListClusterMount;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemRemount;
import vrts.vxfs.util.objects.VxFileSystemType;

//  RemountFSDialog class
public class RemountFSDialog extends VoTaskDialog implements 
	ItemListener,TableModelListener,DocumentListener
{

	private static final String READ_ONLY_FLAG = "ro";
	private static final String CONV_OSYNC_FLAG = "convosync";
	private static final String IO_ERROR_FLAG = "ioerror";
	private static final String NO_ATIME = "noatime";
	private static final String SEPERATOR = ",";
	private static final String EQUAL_TO = "=";
	private static final String CKPT  = "ckpt";

	private static final String READ_WRITE_FLAG = "rw";
	private static final String CLUSTER_READ_WRITE_FLAG = "crw";

	//  Current file system.
	private VxFileSystem m_filesys;

	//  Read/write checkbox to set all nodes to rw.
	private VoCheckBox m_readWrite;
	
	//  Error handling combo box.
    private VComboBox m_ioerror;

	//  Osync policy combo box.
	private VComboBox m_osyncPolicy;

	/**
	 * Maps to the "noatime" option. It is created only for VxFS.
	 */
	private VoCheckBox m_noactime;
    
	//  Update vfstab file.
	private VoCheckBox m_updateFsTab;
	
	/**
	 * Node list handed to the cluster table model when the table is built.
	 */
	private Vector m_nodes;

	//  System checkbox (all nodes).
	private VoCheckBox m_mountAllNode;

	//  For a checkpoint if we use the checkbox .
	private boolean m_forCheckPoint;

	// Vector of mounted checkpoints.
	private Vector m_mountedCheckpoints;
	
	//  Combo box for selecting the checkpoint name.
	private VComboBox m_chkPtNames;
	
	//  filesys mount point name for remount operation.
	private VLabel m_fsMntPt;

	//  Table of cluster nodes and options.
	private JTable m_clusterTable;

	//  Field for entering extra mount options.
	private VTextField m_extraOptions;
	
	/**
	 * Receives change notifications from every control, the node table and the extra options
	 * field.
	 */
	private VContentPanel m_remountPanel;
	
	/**
	 * Set only by initUI when the current options contain the crw flag.
	 */
	private boolean m_crwPresent = false;

	/* 
	 *  Called when called from VEA to remount non cluster file
	 *  systems.
	 */
	public RemountFSDialog(VBaseFrame parent, VxFileSystem file) {
	
		this(parent, file, null, false, null);
	}
	/* 
	 *  Called when called from VEA to remount a checkpoint 
	 *  file system. checkPt should be false here, because we
	 *  don't use it otherwise and we are not selecting from a
	 *  list of checkpoints. We only allow one check point at a 
	 *  time to be remounted.
	 */
	public RemountFSDialog(VBaseFrame parent, VxFileSystem fileSys,
		boolean checkPt, Vector mountedCheckpoints) {
			
		this(parent, fileSys, null, checkPt, mountedCheckpoints) ;	
	}

	
	/**
	 *  Called when we want to render a dialog to remount the cluster file systems.
	 */
	public RemountFSDialog(VBaseFrame parent, VxFileSystem file,
		Vector nodes) {
		
		this(parent, file, nodes, false, null);
	}

	public RemountFSDialog(VBaseFrame parent, VxFileSystem file,
		Vector nodes, boolean checkpt) {

		this(parent, file, nodes, checkpt, null);
	}

	public RemountFSDialog(VBaseFrame parent, VxFileSystem file,
		Vector nodes, boolean checkpt, Vector mountedCheckpoints) {

		// file must not be null: both title branches and buildUI read its data.
		super(parent, "", false, true);

		m_mountedCheckpoints = mountedCheckpoints;
		m_forCheckPoint = checkpt;
		m_nodes = nodes;
		m_filesys = file;

		// Don't overide when we are doing a checkpoint mount.
		if (m_forCheckPoint == false && (m_filesys == null ||
			m_filesys.isCheckpoint() == false)) {
			setTitle(FSCommon.getLocalizedDialogTitle(
				"RemountFileSystemDialog_TITLE",
				m_filesys.getIData()));
		}
		else {
			setTitle(FSCommon.getLocalizedDialogTitle(
				"RemountFileSystemDialog_CKPT_TITLE", 
				m_filesys.getIData()));
		}	
		
		buildUI();

	}

	private void initUI(VxFileSystem filesys) {

		// Controls are reset before parsing, so switching checkpoints never carries over values
		// from the previous one. For a cluster or an fstab entry the fstab options are read,
		// otherwise the mnttab options.
		String opts = "";
		String options;

		//  Get the correct mount options for the mount.
		if (filesys.inFstab() == true || filesys.isCluster() == true) {
			options = filesys.getFstab_options();
		}
		else {
			options = filesys.getMnttab_options();
		}
		
		//  Reset all checkboxes to defaults.

		//	Set cluster read write to false.
		m_crwPresent = false;
		
		//  Osync policy.
		if (m_osyncPolicy != null) {
			m_osyncPolicy.setSelectedIndex(0);
		}
	
		//  Error handling.
		if (m_ioerror != null) {
			m_ioerror.setSelectedIndex(0);
		}
	
		//  Extra options.
		if (m_extraOptions != null) {
			m_extraOptions.setText("");
		}
		
		//  Noactime option.
		if (m_noactime != null) {
			m_noactime.setSelected(false);
		}

		//  Read write.
		if (m_readWrite != null) {
			m_readWrite.setSelected(false);
		}
		

	    //  Getting the cluster file system info may take some
	    //  time.  If this is cluster file system put up 
		//  a wait cursor from now until we've got everything
		//  and then take it down.
		if (filesys.isCluster() == true && m_forCheckPoint == true) {

			setWaitCursor(true);
			try {
				//  Determine the node names for the selected
				//  filesystem.
				VxFileSystemListClusterMount nodes = new VxFileSystemListClusterMount(filesys);
				nodes.doOperation();
				
				
				//  Get the node names.
				Vector names = nodes.getNode_names();
				
				ClusterRemountTableModel crmtm = (ClusterRemountTableModel) 
					m_clusterTable.getModel();

				crmtm.setData(names);
			}
			catch (XError x) {
				Bug.log(x);
			}
			setWaitCursor(false);
		}
		
		//  Get the mount point, if this is from a checkpoint.
		if (m_forCheckPoint == true) {
			
	    	m_fsMntPt.setText(filesys.getMount_point());
	    	
			//  Do we have an entry in the vfstab file?
			//  If we have then they can check "Update /etc/fstab"
			//  file.
			if (m_updateFsTab != null) {		
		    	// Update fstab can only be offered when the selected checkpoint has an fstab
		    	// entry. fireRemountOperation ignores the checkbox while it is disabled.
		    	m_updateFsTab.setEnabled(filesys.inFstab());
			}
		}

		// This runs after the reset and the cluster/checkpoint updates, so empty or null options
		// still leave every control at its default.
		if (options == null || options.trim().length() == 0) {
			return;
		}
		
		// Options are split on commas and applied in order, so a later token wins over an earlier
		// one: "ro,rw" leaves read/write checked. Recognised tokens become control settings;
		// everything else is kept in extra, in its original order.
		StringTokenizer st = new StringTokenizer(options, SEPERATOR);
		StringBuffer extra = new StringBuffer();
		while(st.hasMoreTokens() == true) {
			
			String opt = st.nextToken();
			
			// Example: "rw,convosync=dsync,ckpt=c1,crw,foo" checks read/write, selects "dsync",
			// drops "ckpt=c1", sets m_crwPresent and leaves only "foo" in the extra options field.
			if (opt.equals(READ_ONLY_FLAG) == true) {
				if (m_readWrite != null) {
					m_readWrite.setSelected(false);
				}
			}
			else if(opt.equals(READ_WRITE_FLAG) == true) {
				if (m_readWrite != null) {
					m_readWrite.setSelected(true);
				}			
			}
			else if(opt.startsWith(CONV_OSYNC_FLAG) == true) {

				boolean found = false;
				StringTokenizer conv = new StringTokenizer(opt, EQUAL_TO);
				// Only "convosync=value" is taken apart. A bare "convosync" or a token that merely
				// starts with that word ("convosyncx=1") is kept verbatim in extra.
				if (conv.hasMoreTokens() == true &&
					conv.nextToken().equals(CONV_OSYNC_FLAG) == true &&
					conv.hasMoreTokens() == true) {
						//  Get token.
						String osync = conv.nextToken();
						found = true;
						if (m_osyncPolicy != null) {
							m_osyncPolicy.setSelectedItem(osync);
							found = osync.equals(m_osyncPolicy.getSelectedItem());
						}
				}
				if (found == false) {
					if (extra.length() > 0) {
						extra.append(SEPERATOR);
					}							
					extra.append(opt);
				}
			}
			else if(opt.startsWith(IO_ERROR_FLAG) == true) {
				
				boolean found = false;
				StringTokenizer err = new StringTokenizer(opt, EQUAL_TO);
				// Same rule as convosync: a token counts only when its name is exactly "ioerror"
				// and a value follows the "=".
				if (err.hasMoreTokens() == true &&
					err.nextToken().equals(IO_ERROR_FLAG) == true &&
					err.hasMoreTokens() == true) {
					//  Get token.
					String ioerr = err.nextToken();
					found = true;
					if (m_ioerror != null) {
						m_ioerror.setSelectedItem(ioerr);
						found = ioerr.equals(m_ioerror.getSelectedItem());
					}
				}
				if (found == false) {
					if (extra.length() > 0) {
						extra.append(SEPERATOR);
					}							
					extra.append(opt);
				}
			}
			else if(opt.equals(NO_ATIME) == true) {
				if (m_noactime != null) {
					m_noactime.setSelected(true);
				}
			}
			else if (opt.startsWith(CKPT) == true) {

				//  Don't show the ckpt= string.
				boolean ckptOpt = false;
				StringTokenizer ckpt = new StringTokenizer(opt, EQUAL_TO);
				// A "ckpt=name" token is left out of the extra options field. Anything else that
				// starts with "ckpt" but does not have that exact form is kept.
				if (ckpt.hasMoreTokens() == true &&
					ckpt.nextToken().equals(CKPT) == true &&
					ckpt.hasMoreTokens() == true) {
					ckptOpt = true;
				}
				if (ckptOpt == false) {
					if (extra.length() > 0) {
						extra.append(SEPERATOR);
					}							
					extra.append(opt);
				}
			}
			else if (opt.equals(CLUSTER_READ_WRITE_FLAG) == true) {
				// The crw flag has no control of its own. It is remembered here and put back at
				// the front by getMountOptions, so a remount does not lose it.
				m_crwPresent = true;
			}
			else {
				if (extra.length() > 0) {
					extra.append(SEPERATOR);
				}	
				extra.append(opt);
			}
		}
		
	
		if (m_extraOptions != null) {
			m_extraOptions.setText(extra.toString());
		}		
	}

    private void buildUI()
    {
		VxFileSystemType type = m_filesys.getFileSystemTypeObject();
        
        // Create Ok, Apply/Cancel, Help.
        VActionPanel vactionpanel = new VActionPanel(true, true, false, true, false, true );
        
        //  Content panel for Remount panel.
        m_remountPanel = new VContentPanel();
        GridBagLayout gridbag = new GridBagLayout();
        m_remountPanel.setLayout(gridbag);
		GridBagConstraints gbc = new GridBagConstraints();
		        
		//  Create the summary panel at the top of the dialog.
		VPanel fsSummary = createFsSummaryPanel(type);
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		m_remountPanel.add(fsSummary, gbc);
		

		//  The scroll pan goes here so we can adjust it's width when we are 
		//  done rendering.  Used for cluster file systems.
		VScrollPane scroll = null;
				
		// The node table exists only for a VxFS cluster file system. initUI and
		// fireRemountOperation both rely on m_clusterTable being set in that case.
		if (type != null && type.isVxfs() && m_filesys.isCluster() == true) {

			VPanel clusterPanel = new VPanel();
			clusterPanel.setLayout(new GridBagLayout());
			GridBagConstraints clusterGBC = new GridBagConstraints();
			clusterGBC.anchor = GridBagConstraints.WEST;
			clusterGBC.insets.left = 3;
			clusterGBC.insets.right = 3;

			//  Define and add the table of nodes and rw options.
    		TableModel model = new ClusterRemountTableModel(m_nodes);
			m_clusterTable = new JTable(model);
			m_clusterTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			model.addTableModelListener(this);

			scroll = new VScrollPane(m_clusterTable);
			clusterGBC.gridy = 1;
			clusterPanel.add(scroll, clusterGBC);

			//  Add a listener to the panel to set the column widths
			//  correctly once the panel is actually present on the
			//  screen.
			clusterPanel.addComponentListener(new SetTableColumnWidthListener(
					scroll, m_clusterTable.getColumnModel()));
		
			gbc.gridx = 0;
			gbc.gridy = 1;
			m_remountPanel.add(clusterPanel, gbc);
		}
		
		//  Create the bottom section of the remount panel.
		TitledBorder btitled = new TitledBorder(FSCommon.resource.getText(
			"RemountFileSystemDialog_TITLE_BORDER_FOR_OPTIONS"));
		VPanel bottomPanel = new VPanel();
		bottomPanel.setBorder(btitled);
		bottomPanel.setLayout(new GridBagLayout());
		gbc.gridx = 0;
		gbc.gridy = 2;
		m_remountPanel.add(bottomPanel, gbc);

		GridBagConstraints optGBC = new GridBagConstraints();
		optGBC.anchor = GridBagConstraints.WEST;
		optGBC.insets.left = 3;
		optGBC.insets.right = 3;
			
		//  Read write checkbox.
		if (m_filesys.isCluster() == false) {
			
			m_readWrite = new VoCheckBox(FSCommon.resource.getText(
				"RemountFileSystemDialog_READ_WRITE"));
			optGBC.gridwidth = 2;
			bottomPanel.add(m_readWrite, optGBC);
			m_readWrite.addItemListener(this);

		 	MnemonicUtil.setMnemonicToControl(
		 		FSCommon.resource.getMnemonic(
		 			"RemountFileSystemDialog_READ_WRITE"), m_readWrite);

		 	m_readWrite.getAccessibleContext().setAccessibleDescription(
		 		FSCommon.resource.getText(
		 			"RemountFileSystemDialog_READ_WRITE_DESCR"));

		}

		//  Everything from here down depends if this is a 
		//  vxfs file system.
		if (type != null && type.isVxfs() == true) {    

			//  Create noactime.
			m_noactime = new VoCheckBox(FSCommon.resource.getText(
				"RemountFileSystemDialog_NOATIME"));
			m_noactime.addItemListener(this);

			optGBC.gridx = 0;
			optGBC.gridy = 1;			
			optGBC.gridwidth = 2;
			bottomPanel.add(m_noactime, optGBC);

		 	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				"RemountFileSystemDialog_NOATIME"), m_noactime);
		 	m_noactime.getAccessibleContext().setAccessibleDescription(
		 		FSCommon.resource.getText("RemountFileSystemDialog_NOATIME_DESCR"));

			//  Create I/O error handling field.
			VLabel ioErrorLabel = new VLabel(FSCommon.resource.getText("RemountFileSystemDialog_IO_ERROR_HANDLING"));
			optGBC.gridx = 0;
			optGBC.gridy = 2;
			optGBC.gridwidth = 1;
			optGBC.insets.left = 3;
			bottomPanel.add(ioErrorLabel, optGBC );

			optGBC.insets.left = 0;
			m_ioerror = new VComboBox();
			m_ioerror.addItem(FSCommon.resource.getText(
				"RemountFileSystemDialog_vxfs_DEFAULT"));
			m_ioerror.addItem("disable");				
			m_ioerror.addItem("nodisable");
			m_ioerror.addItem("wdisable");
			m_ioerror.addItem("mwdisable");
			m_ioerror.addItemListener(this);
			optGBC.gridx = 1;
			optGBC.gridy = 2;
			optGBC.gridwidth = 1;
			bottomPanel.add(m_ioerror, optGBC);
			ioErrorLabel.setLabelFor(m_ioerror);

		 	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				"RemountFileSystemDialog_IO_ERROR_HANDLING"), ioErrorLabel);
		 	ioErrorLabel.getAccessibleContext().setAccessibleDescription(
		 		FSCommon.resource.getText("RemountFileSystemDialog_IO_ERROR_HANDLING_DESCR"));

			VLabel oSyncLabel = new VLabel(FSCommon.resource.getText(
				"RemountFileSystemDialog_CONV_OSYNC"));
			optGBC.gridx = 0;
			optGBC.gridy = 3;
			optGBC.gridwidth = 1;
			optGBC.insets.left = 3;
			bottomPanel.add(oSyncLabel, optGBC);

			optGBC.insets.left = 0;
			m_osyncPolicy = new VComboBox(); 
			m_osyncPolicy.addItem(FSCommon.resource.getText(
				"RemountFileSystemDialog_vxfs_DEFAULT"));
			m_osyncPolicy.addItem("closesync");				
			m_osyncPolicy.addItem("delay");
			m_osyncPolicy.addItem("direct");
			m_osyncPolicy.addItem("dsync");
			m_osyncPolicy.addItem("unbuffered");
			m_osyncPolicy.addItemListener(this);
			optGBC.gridx = 1;
			optGBC.gridy = 3;
			optGBC.gridwidth = 1;	
			// The extra top inset applies only to this cell and is reset straight after.
			// GridBagLayout copies the constraints when the component is added.
			optGBC.insets.top = 8;
			bottomPanel.add(m_osyncPolicy, optGBC); 
			optGBC.insets.top = 0;
			oSyncLabel.setLabelFor(m_osyncPolicy);

		 	MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic(
				"RemountFileSystemDialog_CONV_OSYNC"), oSyncLabel);
		 	oSyncLabel.getAccessibleContext().setAccessibleDescription(
		 		FSCommon.resource.getText("RemountFileSystemDialog_CONV_OSYNC_DESCR"));

		}
	

		
		// Extra options.
		VLabel extraLabel = new VLabel(FSCommon.resource.getText(
			"RemountFileSystemDialog_EXTRA_OPTIONS"));
		optGBC.gridx = 0;
		optGBC.gridy = 4;
		optGBC.gridwidth = 1;
		if (type != null && type.isVxfs() == true) {
			optGBC.insets.left = 3;
		}
		bottomPanel.add(extraLabel, optGBC);
		optGBC.insets.left = 0;		
		m_extraOptions = new VTextField(20);
		m_extraOptions.getDocument().addDocumentListener(this);
		optGBC.gridx = 1;
		optGBC.gridy = 4;
		optGBC.gridwidth = 1;		
		optGBC.insets.top = 8;
		bottomPanel.add(m_extraOptions, optGBC);
		optGBC.insets.top = 0;
		extraLabel.setLabelFor(m_extraOptions);

		MnemonicUtil.setMnemonicToControl(
			FSCommon.resource.getMnemonic( "RemountFileSystemDialog_EXTRA_OPTIONS"), 
				extraLabel);
		extraLabel.getAccessibleContext().setAccessibleDescription(
			FSCommon.resource.getText( "RemountFileSystemDialog_EXTRA_OPTIONS_DESCR"));

		//  Now add the update_fstab check box if necessary...

		//  It now is looked up in the /etc/fstab file
		//  whether there is an entry for this.
		//  This applies to non cluster remount operation only.
		if (m_filesys.isCluster() == false && 
			(m_forCheckPoint == true || m_filesys.inFstab() == true)) {
				
		    //  Add a spearator before this check box.
		    JSeparator separator = new JSeparator();
		    optGBC.gridx = 0;
		    optGBC.gridy = 5;
		    optGBC.gridwidth = 2;
		    optGBC.insets.top = 8;
		    optGBC.fill = GridBagConstraints.HORIZONTAL;
		    bottomPanel.add(separator, optGBC);
		    optGBC.fill = GridBagConstraints.NONE;  
		    optGBC.insets.top = 0;

			//  Create update fs tab check box.			
			m_updateFsTab = new VoCheckBox(FSCommon.resource.getText(
				"RemountFileSystemDialog_UPDATE_FS_TAB"));
			m_updateFsTab.addItemListener(this);
			optGBC.gridx = 0;
			optGBC.gridy = 6;
			optGBC.gridwidth = 2;			
			bottomPanel.add(m_updateFsTab, optGBC);

			//  Update fs tab checkbox defaults to set.
			m_updateFsTab.setSelected(true);

		 	MnemonicUtil.setMnemonicToControl(
				FSCommon.resource.getMnemonic("RemountFileSystemDialog_UPDATE_FS_TAB"), 
				m_updateFsTab);
		 	m_updateFsTab.getAccessibleContext().setAccessibleDescription(
		 		FSCommon.resource.getText("RemountFileSystemDialog_UPDATE_FS_TAB_DESCR"));
		}


		// This is done after the options panel is filled, so the node table takes the options
		// panel's final width; its height is fixed at 100.
		if (scroll != null) {
			Dimension pref = scroll.getPreferredSize();
			pref.width = bottomPanel.getPreferredSize().width;
			pref.height = 100;
			scroll.setPreferredSize(pref);
		}		

		// This must run after createFsSummaryPanel, which creates m_chkPtNames in checkpoint mode.
		// The first entry in the list fills the dialog initially.
		if (m_forCheckPoint == true) {

			//  If this is a checkpoint remount, we immediately
			//  update the dialog based on the first check point

			//  Get name of the first checkpoint.
			String chkPtName = (String) m_chkPtNames.getItemAt(0);

			VxFileSystem chkPt = this.getCheckPoint(m_filesys, chkPtName);
			if (chkPt != null) {
				//  Initialize the dialog based on the checkpoint.
				initUI(chkPt);
			}
		}
		else {
			// initUI writes into the controls, so it has to run after they are all created and
			// before pack.
			initUI(this.m_filesys);
		}
			

		setVActionPanel(vactionpanel);
		setVContentPanel(m_remountPanel);
		pack();

    }
    
    private VPanel createFsSummaryPanel(VxFileSystemType type) {

		//  Create file system summary panel.
		VPanel fsPanel = new VPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets.left = 3;
		gbc.insets.bottom = 5;

		// A checkpoint shows its parent's name, its own name and its mount point as fixed labels.
		// There is no combo box in that case.
		if (m_filesys.isCheckpoint() == true) {
			//  File system label.
			VLabel fsLabel = new VLabel(FSCommon.resource.getText(
				"RemountFileSystemDialog_FS_LABEL"));
			fsPanel.add(fsLabel, gbc);
			//  File system label data.  This returns the name of the parent fs.
			VLabel fsLabelData = new VLabel(m_filesys.getParentFS().getName());
			gbc.gridx = 1;
			fsPanel.add(fsLabelData, gbc);
			fsLabel.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText(
					"RemountFileSystemDialog_FS_LABEL_DESCR"));

			VPanel chkPtPanel = new VPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
			VLabel chkPtLabel = new VLabel(FSCommon.resource.getText(
				"RemountFileSystemDialog_CKPT_NAME_LABEL"));
			gbc.gridy = 1;
			gbc.gridx = 0;
			gbc.gridwidth = 2;
			fsPanel.add(chkPtPanel, gbc);
			gbc.gridwidth = 1;				
			chkPtPanel.add(chkPtLabel);
			VLabel chkPtInfo = new VLabel(m_filesys.getName());
			chkPtPanel.add(chkPtInfo);
			chkPtLabel.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText(
					"RemountFileSystemDialog_CKPT_NAME_LABEL_DESCR"));

			//  Create the mount point label.
			VLabel mntPtLabel = new VLabel(FSCommon.resource.getText(
				"RemountFileSystemDialog_CKPT_MNT_PT_LABEL"));
			gbc.gridx = 0;
			gbc.gridy = 2;
			fsPanel.add(mntPtLabel, gbc);
			//  Mount point info.
			VLabel mntPtInfo = new VLabel(m_filesys.getMount_point());
			gbc.gridx = 1;
			fsPanel.add(mntPtInfo, gbc);
			mntPtLabel.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText(
					"RemountFileSystemDialog_CKPT_MNT_PT_LABEL_DESCR"));	

		
		}
		else {
			//  File system label.
			VLabel fsLabel = new VLabel(FSCommon.resource.getText(
				"RemountFileSystemDialog_FS_LABEL"));
			fsPanel.add(fsLabel, gbc);
			//  File system label data.
			VLabel fsLabelData = new VLabel(m_filesys.getName());
			gbc.gridx = 1;
			fsPanel.add(fsLabelData, gbc);
			fsLabel.getAccessibleContext().setAccessibleDescription(
				FSCommon.resource.getText(
					"RemountFileSystemDialog_FS_LABEL_DESCR"));
		
			// When a checkpoint is chosen from a list, m_fsMntPt is kept in a field so initUI can
			// show the mount point of each selection.
			if (this.m_forCheckPoint == true) {
				//  The panel for the combo box and label.
				//  Since the top label is centered in it's
				//  position, we need to add this "middle"
				//  anchored panel to get everthing to line
				//  up.
				VPanel chkPtPanel = new VPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				VLabel chkPtLabel = new VLabel(FSCommon.resource.getText(
					"RemountFileSystemDialog_CKPT_NAME_LABEL"));
				gbc.gridy = 1;
				gbc.gridx = 0;
				gbc.gridwidth = 2;
				fsPanel.add(chkPtPanel, gbc);
				gbc.gridwidth = 1;				
				chkPtPanel.add(chkPtLabel);
				m_chkPtNames = new VComboBox(m_mountedCheckpoints);
				m_chkPtNames.addItemListener(this);
				chkPtPanel.add(m_chkPtNames);
				chkPtLabel.getAccessibleContext().setAccessibleDescription(
					FSCommon.resource.getText(
						"RemountFileSystemDialog_CKPT_NAME_LABEL_DESCR"));	
			
				chkPtLabel.setLabelFor(m_chkPtNames);
				MnemonicUtil.setMnemonicToControl(
					FSCommon.resource.getMnemonic("RemountFileSystemDialog_CKPT_NAME_LABEL"), 
					chkPtLabel);
			
				//  Create the mount point label.
				VLabel mntPtLabel = new VLabel(FSCommon.resource.getText(
					"RemountFileSystemDialog_CKPT_MNT_PT_LABEL"));
				gbc.gridx = 0;
				gbc.gridy = 2;
				fsPanel.add(mntPtLabel, gbc);
				//  mount point info.
				m_fsMntPt = new VLabel(m_filesys.getMount_point());
				gbc.gridx = 1;
				fsPanel.add(m_fsMntPt, gbc);
				mntPtLabel.getAccessibleContext().setAccessibleDescription(
					FSCommon.resource.getText(
						"RemountFileSystemDialog_CKPT_MNT_PT_LABEL_DESCR"));	
			}	
		}
		
		return fsPanel;
		
	}
	
	private Vector getMountedCheckPoint() {
		Vector chkPts = new Vector();
		if (m_filesys.isCluster() == false) {
			chkPts = m_filesys.getMountedCheckpoints();
		}
		return chkPts;
	}
	
	/**
	 * Any change to a checkbox or combo marks the panel changed. Choosing another checkpoint also
	 * reloads every control from that checkpoint's options.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == m_chkPtNames) {	// may have changed 
		    String name = (String) m_chkPtNames.getSelectedItem();
			VxFileSystem fs = this.getCheckPoint(this.m_filesys, name);
			if (fs != null) {
				initUI(fs);
			}		
		}
		m_remountPanel.setChangedNotify();
	}

	/**
	 * Searches the file systems returned for the parent's data and returns the first one whose
	 * name matches, or null when none matches.
	 */
	private VxFileSystem getCheckPoint(VxFileSystem parent, String name) {
		VxFileSystem fs = null;				
		Vector all = VxFileSystemObjectFactory.getParents(parent.getIData(), 
			"vrts_fs_vxfs");
		for (int i = 0; all != null && i < all.size(); i++) {
			try {
				fs = VxFileSystemObjectFactory.createFileSystem((IData)all.get(i));
				if (fs.getName().equals(name) == true) {
					return fs;
				}
			}
			catch(InvalidTypeException invtyex) {
				Bug.log(invtyex);
			}
		}
		return null;
	}


	protected void okAction(ActionEvent e) {
		// The dialog is closed only when the remount succeeded, so on failure the user can correct
		// the options and try again.
		if (fireRemountOperation() == true) {
			super.okAction(e);
		}
    }
    
	protected void applyAction(ActionEvent e) {
		// Apply is completed only when the remount succeeded.
		if (fireRemountOperation() == true) {
			super.applyAction(e);
		}
    }

	public void helpAction(ActionEvent ae) {

		// Picks one of four help topics from checkpoint versus plain file system and cluster
		// versus local.
		if ((m_filesys.isCheckpoint() == false && 
			m_forCheckPoint == false)) {
			if (m_filesys.isCluster() == false) {
				FSCommon.showDocument("RemountFSDialog", this);
			}
			else {
				FSCommon.showDocument("RemountClusterFSDialog", this);
			}
		}
		else if (m_filesys.isCheckpoint() == true ||
			m_forCheckPoint == true) {
			if (m_filesys.isCluster() == true) {
				FSCommon.showDocument("RemountClusterCPDialog", this);
			}
			else {
				FSCommon.showDocument("RemountCPDialog", this);
			}
		}
    }


	private boolean fireRemountOperation() {
		
		// Returns false when the operation throws XError, and okAction then keeps the dialog open.
		// The wait cursor is cleared on both paths.
		setWaitCursor(true);
		
		//  What is the current selected checkpoint. Not used if
		//  m_forCheckPoint is false.
		VxFileSystem filesys = m_filesys;
		
		// In checkpoint mode the remount targets the checkpoint chosen in the combo box. If it
		// cannot be found, the dialog's own file system is used instead.
		if (m_forCheckPoint == true) {

			//  If the check point has been selected by
			//  the user, we have to change the filesys
			//  to point to the selected checkpoint.

			//  The checkpoint has been selected.
		    String name = (String) m_chkPtNames.getSelectedItem();
			VxFileSystem fs = this.getCheckPoint(this.m_filesys, name);
			if (fs != null) {
				//  Set the filesys to the selected checkpoint.
				filesys = fs;
			}
		}

		//	Create the remount operation command.
		VxFileSystemRemount remount = new VxFileSystemRemount(filesys);
			
		try {
			
			remount.setType(filesys.getType());
			remount.setMountPoint(filesys.getMount_point());

			//  The update fstab option.
			if (m_updateFsTab != null && m_updateFsTab.isEnabled() == true) {
				remount.setUpdateFsTab(m_updateFsTab.isSelected());
			}

			//  Set the cluster bits.
			remount.setClusterMount(filesys.isCluster());
						
			//  Set the read write flag.
			if (m_readWrite != null) {
				remount.setReadWrite(m_readWrite.isSelected());
			}
			
			//  Set and validate the mount options for the mount.
			remount.setSpecificMountOptions(getMountOptions());
			remount.setSuperCedeOptions(true);
			remount.setChkPt_Or_Not(filesys.isCheckpoint());

			if (filesys.isCheckpoint() == true) {
				remount.setChkPtName(filesys.getName());
			}

			//  Set this operation as a asynchronous. 
			remount.setAsynchronous(filesys.isCluster());
			
			//  Fill in the user requested values for this mount operation
			//  if it's a cluster file system.
			if (filesys.isCluster() == true) {
		
				Vector ifWrite = new Vector();
				Vector nodeNames = new Vector();

				// Column 0 holds the node name and column 1 that node's read/write value. Both
				// vectors are filled row by row, so index n refers to the same node in each.
				for (int n = 0; n < m_clusterTable.getRowCount(); n++) {
					ifWrite.add(m_clusterTable.getModel().getValueAt(n, 1));
					nodeNames.add(m_clusterTable.getModel().getValueAt(n, 0).
						toString());
				}
	
				remount.setNode_readwrite(ifWrite);
				remount.setNode_names(nodeNames);
			}
				
			//  Finally send our command.
			remount.doOperation();
					
		}
		catch(XError x) {
			Bug.log(x);
			setWaitCursor(false);
			return false;
		}
	
		setWaitCursor(false);
		return true;
	}

    public String getMountOptions() {

		// Builds the comma separated option list from the controls. Example: crw present, osync
		// "dsync", noatime checked and extra " foo " gives "crw,convosync=dsync,noatime,foo".
		StringBuffer sBuf = new StringBuffer("");
			
		//  Add the crw flag if present.
		boolean next = false;
		if (m_crwPresent == true) {
			sBuf.append(CLUSTER_READ_WRITE_FLAG);
			next = true;	
		}
		 	
		//  Osync policy.
		if (m_osyncPolicy != null && m_osyncPolicy.getSelectedIndex() > 0) {
			if (next == true) {
				sBuf.append(SEPERATOR);
			}
			sBuf.append(CONV_OSYNC_FLAG + EQUAL_TO + 
				m_osyncPolicy.getSelectedItem());
			next = true;
		}
	
		//  Error handling.
		if (m_ioerror != null && m_ioerror.getSelectedIndex() > 0) {
			if (next == true) {
				sBuf.append(SEPERATOR);
			}
			sBuf.append(IO_ERROR_FLAG + EQUAL_TO + 
				m_ioerror.getSelectedItem());
			next = true;
		}
	 
		//  Noatime option.
		if (m_noactime != null && m_noactime.isSelected() == true) {
			if (next == true) {
				sBuf.append(SEPERATOR);
			}			
			sBuf.append(NO_ATIME);
			next = true;
		}
	
		//  Extra options.
		if (m_extraOptions != null) {
			// A separator is added only when both the options before it and the trimmed extra text
			// are non-empty, so there is never a leading, trailing or doubled comma.
			if (sBuf.length() > 0 && 
				m_extraOptions.getText().trim().length() > 0) {
				sBuf.append(SEPERATOR);
			}
			sBuf.append(m_extraOptions.getText().trim());
		}

		return sBuf.toString();
    }
	
    public void tableChanged(TableModelEvent e) {

		m_remountPanel.setChangedNotify();
	}
	/**
	* Handler to process insertion update
	*/
	public void insertUpdate( DocumentEvent e )
	{
		m_remountPanel.setChangedNotify();
		
		
	}

	/**
	* Handler to process removal update
	*/
	public void removeUpdate( DocumentEvent e )
	{
		m_remountPanel.setChangedNotify();
		
		
	}

	/**
	* Handler to process change update
	*/
	public void changedUpdate( DocumentEvent e )
	{
		m_remountPanel.setChangedNotify();
		
	}
    
}
