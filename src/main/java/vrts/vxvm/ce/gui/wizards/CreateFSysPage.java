/*
 * Wizard page that shows a file-system panel built from the given IData, fills its label with the
 * wizard's volume name, and copies the user's format choices into the parent CreateVolumeWizard
 * when Next is pressed.
 */
package vrts.vxvm.ce.gui.wizards;

import vrts.fs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class CreateFSysPage extends DefaultWizardPage {
    public static final String PAGE_ID = "CreateFSYSPage";
    public CreateFileSystemPanel panelCreateFS;
    private CreateVolumeWizard m_parentHandle;
    private IData object;

    public CreateFSysPage ( CreateVolumeWizard parentHandle ,
				  String ID, 
				  String sWelcomeMsg,
				  IData obj) 
   {
	super( parentHandle, ID, sWelcomeMsg);

	object = obj;
	m_parentHandle = parentHandle;

	//Create UI of CreateFileSystemPanel	
	panelCreateFS = 
	    new CreateFileSystemPanel(object, 1, 0);
	// The label starts as the current volume name; updateFSLabel lets the wizard replace it later
	// if the name changes.
	panelCreateFS.setFSLabel(m_parentHandle.getVolumeName());
	setTitle(VxVmCommon.resource.getText("CreateVolumeWizard_FS_TITLE"));
	setDescription(VxVmCommon.resource.getText("CreateVolumeWizard_FS_WELCOME"));
	setUIPanel(panelCreateFS);

	// Set the Skip Button flag to true
       setSkipButtonFlags(1);

	//set the enabled property of finish button
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
   }

   public void updateFSLabel(String label){
 	panelCreateFS.setFSLabel(label);
   }

   public String actOnNext() {
        boolean bFSEnable = panelCreateFS.getFormatEnable();
	// The format flag is stored before any check, so turning formatting off still records false on
	// the wizard.
	m_parentHandle.setFormatEnable(bFSEnable);

	long size = m_parentHandle.getVolumeSizeInByte();
	// The panel gets the volume size in bytes before its own actOnNext runs, so its input checks
	// use the current size.
	panelCreateFS.setInfoForValidateInput(0, size);

	if(bFSEnable){
		panelCreateFS.actOnNext();

		if(!panelCreateFS.getFSLabelValidate())
			return PAGE_ID;

		m_parentHandle.setFileSystemType(panelCreateFS.getFSType());
		m_parentHandle.setVolumeLabel(panelCreateFS.getFSLabel());
		m_parentHandle.setCompression(panelCreateFS.getCompression());
		m_parentHandle.setQuickFormat(panelCreateFS.getQuickFormat());
		m_parentHandle.setAllocationUnitSize(panelCreateFS.getAllocUnitSize());
		m_parentHandle.setFormatEnable(bFSEnable);
	}

	// The specification is set both when formatting is on and when it is off.
	m_parentHandle.setSpecification(PAGE_ID);

        return m_nextPage;
   }

   public void actOnFinish(){

	panelCreateFS.actOnFinish();
   }

   public void actOnHelp() {
        VxVmCommon.showDocument("NewVolumeCreateFileSystemScreen");
   }
}
