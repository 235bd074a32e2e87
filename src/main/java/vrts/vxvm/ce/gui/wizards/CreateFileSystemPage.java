/*
 * Wizard page that lets the user choose between no file system and a new file system on the volume
 * being created. The UI is built in showing(), on the first call and again whenever the wizard's
 * disk group differs from the cached one, because the CreateFileSystemPanel is tied to that disk
 * group's IData. The two radio buttons enable or disable the panel through actionPerformed. On
 * Next, the page hands the wizard either the panel's verified create operation or null. Previous
 * returns to a page chosen by isIsAllocDg.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.salloc.volume.ui.VolumeInfoPage;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class CreateFileSystemPage extends DefaultWizardPage
                                  implements ActionListener{

  public static final String PAGE_ID = "CreateFilssystemPage";
  private CreateVolumeWizard m_parentHandle;
  private IData object; 
  /**
   * The disk group the current UI was built for; showing() compares against it to decide whether
   * to rebuild.
   */
  private VmDiskGroup diskgroup;

  public CreateFileSystemPanel panelCreateFS;
  private VContentPanel pnlMain;

  private VoRadioButton rbCreateFS;
  private VoRadioButton rbNoFS;


    public CreateFileSystemPage ( CreateVolumeWizard parentHandle,
				  String ID, 
				  String sWelcomeMsg,
                                  IData obj){
	super( parentHandle, ID, sWelcomeMsg);

	object = obj;
	m_parentHandle = parentHandle;

	setTitle(VxVmCommon.resource.getText("CreateFileSystemPage_FS_TITLE"));
	setDescription(VxVmCommon.resource.getText("CreateFileSystemPage_FS_WELCOME"));

       setSkipButtonFlags(1);
       setFinishButtonFlags(1);

	setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
    }

    public boolean showing(){
	VmDiskGroup dgr = m_parentHandle.getDiskGroup();

	// Rebuild the UI the first time and whenever the disk group changes
	if(panelCreateFS == null || !dgr.equals(diskgroup)){
		diskgroup = m_parentHandle.getDiskGroup();
		pnlMain = new VContentPanel();

		VBaseFrame frame = (VBaseFrame)Environment.getParentFrame();
		panelCreateFS = new CreateFileSystemPanel(frame, diskgroup.getIData());

		VContentPanel pnlButtonGrp = new VContentPanel();

		ButtonGroup bg = new ButtonGroup();
		rbCreateFS = new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS"));
		rbNoFS = new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS"));

		// "No file system" is the default, and the panel is disabled to match it. The radio
		// buttons change this later through actionPerformed.
		bg.add(rbNoFS);
		rbNoFS.setSelected(true);
		panelCreateFS.setEnabled(false);
		rbNoFS.addActionListener(this);

		// rbNoFS goes in row 0 and rbCreateFS in row 1, both anchored top-left at natural size.
		pnlButtonGrp.setConstraints( 0, 0, 1, 1, 0.0, 0.0,
					     GridBagConstraints.NORTHWEST,  
					     GridBagConstraints.NONE,
					     VGuiGlobals.emptyInsets,  0, 0 );
		pnlButtonGrp.add( rbNoFS );

		bg.add(rbCreateFS);

		rbCreateFS.addActionListener(this);
		pnlButtonGrp.setConstraints(0, 1, 1, 1, 0.0, 0.0,
					    GridBagConstraints.NORTHWEST,  
					    GridBagConstraints.NONE,
					    VGuiGlobals.emptyInsets,
					    0, 0 );
		pnlButtonGrp.add( rbCreateFS );

		int iRowCount = 0;
		pnlMain.setConstraints( 0, iRowCount++, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTHWEST,  
					GridBagConstraints.NONE,
					VGuiGlobals.emptyInsets,  0, 0 );

		pnlMain.add( pnlButtonGrp );

		// Row 1 has weight 1.0 and BOTH fill, so the file-system panel takes all extra space. It
		// is indented 10 pixels from the top and 15 from the left, below the buttons.
		pnlMain.setConstraints( 0, iRowCount++, 1, 1, 1.0, 1.0,
					GridBagConstraints.CENTER,  
					GridBagConstraints.BOTH,
					new Insets(10, 15, 0, 0),  0, 0 );

		pnlMain.add( panelCreateFS );

		//Accessibility    	
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateFileSystemPage_CREATE_FS"),rbCreateFS);
		rbCreateFS.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS_DESCR"));

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateFileSystemPage_NO_FS"),rbNoFS);
		rbNoFS.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS_DESCR"));

		// The new panel is installed and laid out before super.showing() runs, so the page shows
		// the rebuilt UI.
		setUIPanel(pnlMain);
		layoutComponents();
	}

	return super.showing();
    }

    //radio button handler
    public void actionPerformed(ActionEvent e){
        Object s = e.getSource();

	// Events from any source other than the two buttons leave the panel unchanged.
	if (s.equals(rbCreateFS))
            panelCreateFS.setEnabled(true);
	else if (s.equals(rbNoFS))
            panelCreateFS.setEnabled(false);
    }

    public String actOnPrevious() {
	// When the disk group was allocated by the wizard, Previous goes to VolumeInfoPage; otherwise
	// it goes to the page with the literal ID "CreateVolumePage2".
	if(m_parentHandle.isIsAllocDg()){
		return VolumeInfoPage.PAGE_ID;
	}

        return "CreateVolumePage2";

    }

    public String actOnNext() {
	// rbCreateFS is created only in showing(), so this method requires showing() to have run
	// first.
	if(rbCreateFS.isSelected()){

	//validate inputs
	if (! panelCreateFS.verifyOptions()) {
            // If verification fails, staying on this page leaves the wizard's operation and
            // specification untouched.
            return PAGE_ID;
        }

        m_parentHandle.setCreateFSOperation(panelCreateFS.getCreateOp());
	m_parentHandle.setSpecification(PAGE_ID);
	} else {
	    // Choosing no file system stores null instead of an operation, while the specification is
	    // still recorded.
	    m_parentHandle.setCreateFSOperation(null);
	    m_parentHandle.setSpecification(PAGE_ID);
	}

        return m_nextPage;
   }

   public void actOnHelp() {
        VxVmCommon.showDocument("NewVolumeCreateFileSystemScreen");
   }
}
