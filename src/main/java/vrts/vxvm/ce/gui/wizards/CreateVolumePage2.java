/*
 * Hosts the create-volume attributes panel as one page of the create-volume wizard, checks what
 * the user entered when Next is pressed, and copies the accepted values into the parent wizard.
 * buildUI creates the panel once and caches it, so it must run before actOnNext, which reads every
 * value from that panel. actOnNext runs its checks in a fixed order and stops at the first
 * failure, returning this page's own id so the wizard stays here. Many checks branch on the disk
 * group's OS type, where 0 takes a separate path. setDisks supplies the selected disks that the
 * logging check counts.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import vrts.common.ui.VPanel;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialogPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.util.resource.VLocalizedResource;

public class CreateVolumePage2
  extends DefaultWizardPage
{
	public static final String PAGE_ID  = "CreateVolumePage2";

	/**
	 * Owning wizard: supplies the disks, disk group and action, and receives every accepted
	 * attribute in actOnNext.
	 */
	CreateVolumeWizard m_parentHandle;
	VmDiskGroup diskGroup;
	/**
	 * Disks handed in through setDisks; forwarded to the panel and used as the available-disk
	 * count in the OS type 0 logging check.
	 */
	Vector selDisks;

	/**
	 * Attribute entry panel; stays null until buildUI runs.
	 */
	public VmCreateVolumeDialogPanel cvp1 ;
	/**
	 * Local subpanel.
	 */
	VPanel uiPane;


	/**
	 * The page description depends on whether the wizard already holds chosen disks: an empty list
	 * gets the general description, otherwise the specific-selection text.
	 */
	public CreateVolumePage2 (CreateVolumeWizard parentHdl, String title , String pageId , VmDiskGroup diskGroup)
	{
		super (parentHdl, title , pageId);
		this.diskGroup = diskGroup;
        m_parentHandle = parentHdl;

		setTitle (VxVmCommon.resource.getText("CreateVolumeWizard_TITLE"));


		if((m_parentHandle.getDisks()).isEmpty()) {
		   setDescription (VxVmCommon.resource.getText("CreateVolumeWizard_DESCRIPTION"));

        }
	    else {

		   setDescription (VxVmCommon.resource.getText("CreateVolumeWizard_SPECIFIC_SELECTION"));
        }


		setSkipButtonFlags (1);
		setFinishButtonFlags (1);

	        setWaterMark( VxVmImages.CREATE_VOLUME_BANNER);

                // set page size
                Dimension d = new Dimension();
                // Fixed preferred page size of 580 by 202.
                d.setSize( 580, 202 );
                setPreferredSize( d );
	}

	public VPanel buildUI() {

		// Cached panel, so repeated calls return the same pane and cvp1 is created only once.
		if ( uiPane != null ) return uiPane;

		uiPane = new VPanel();
		uiPane.setLayout(new BorderLayout());


		Vector disks = m_parentHandle.getDisks();


		 // The disk group is read again from the wizard here and replaces the one passed to the
		 // constructor.
		 diskGroup = m_parentHandle.getDiskGroup();
       		 cvp1 = new VmCreateVolumeDialogPanel(diskGroup.getIData(),
                                              disks,
                                              m_parentHandle.getAction());

		 cvp1.setWizardParent(m_parentHandle);
   		 cvp1.setDiskGroup(diskGroup);
		 uiPane.add(cvp1, BorderLayout.CENTER);


		return uiPane;

	}
	/**
	 * With auto-select on, both OS branches go back to SelectDiskSelectionPolicyPage; with manual
	 * selection, OS type 0 goes back to AssignDiskPage and other types go back to
	 * AssignStoragePage.
	 */
	public String actOnPrevious() {
		String previousPage = null ;
		if(VxVmCommon.getOSType(diskGroup.getIData()) == 0) {
		  if( m_parentHandle.getAutoSelect() )

		      previousPage = "SelectDiskSelectionPolicyPage" ;

		   else

		       previousPage = "AssignDiskPage";

		  }else {
		  if( m_parentHandle.getAutoSelect() )
		      previousPage = "SelectDiskSelectionPolicyPage" ;
		   else
        	      previousPage = "AssignStoragePage";
	        }
	return previousPage;
	}
    /**
     * Each failed check shows a warning, or leaves the dialog to the validator it calls, and
     * returns PAGE_ID to keep the user on this page. Only when every check passes are the values
     * stored and the next page id returned.
     */
    public String actOnNext() {

		String volumeName = cvp1.getVolumeName();
	        cvp1.getVolumeSize();
		diskGroup = m_parentHandle.getDiskGroup();
		JFrame parentFrame = (JFrame) Environment.getParentFrame();
		int dgOSType = VxVmCommon.getOSType(diskGroup.getIData());

		// For OS types other than 0, a name is required and must not already exist in the disk
		// group; the existence test only fires for non-empty names.
		if (dgOSType != 0) {
		   if (VxVmCommon.volumeExists(diskGroup.getIData(), volumeName) && volumeName.length()>0) {
		       String volExistsErrorMessage = volumeName + VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR");
                       VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR", volExistsErrorMessage, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);

		       return CreateVolumePage2.PAGE_ID;
		   }
	           if (volumeName.length()<1) {

                       VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NOVOLNAME_MESSAGE_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);

		       return CreateVolumePage2.PAGE_ID;
		 }
		}


		// A size below one sector is rejected for every OS type.
		if (cvp1.getVolumeSizeSectors()<1) {

                      VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NOSIZE_MESSAGE_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);

		      return CreateVolumePage2.PAGE_ID;



		}
	volumeName.trim();


	// For OS type 0 an empty name skips both validators; other types always pass the trimmed name
	// to validateObjectName.
	if (dgOSType == 0) {
		if (volumeName.length() > 0) {
		    if (!VxVmCommon.isVolumeNameValid(VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),volumeName.trim(),diskGroup.getIData()))
		    {

                        return CreateVolumePage2.PAGE_ID;
		    }

		    if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), volumeName.trim(),diskGroup.getIData()))
		    {
		      return CreateVolumePage2.PAGE_ID;
		    }
		}
	}
	else {
	    if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"),
					       volumeName.trim(),diskGroup.getIData()))
	    {
	      return CreateVolumePage2.PAGE_ID;
	    }
	}


	    // When logging is enabled, the disk group's logging support check can refuse the request.
	    if ( cvp1.getLoggingEnabled())
               if (!VxVmCommon.isLoggingSupportOK(diskGroup.getIData()))
		   return CreateVolumePage2.PAGE_ID;

	    // The panel reports an unparsable stripe size, mirror count or column count as -1, and
	    // each one gets its own warning.
	    if (cvp1.getStripedSize()  == -1) {
		    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_INVALID_STRIPE_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);
		    return CreateVolumePage2.PAGE_ID;
	    }

	    if (cvp1.getNumberMirrors()  == -1) {
		    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_INVALID_MIRROR_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);
		    return CreateVolumePage2.PAGE_ID;

	    }
	    if (cvp1.getNumberColumns()  == -1) {
		    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_INVALID_COLUMN_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);
		    return CreateVolumePage2.PAGE_ID;

	    }

	int type = cvp1.getVolumeLayout() ;

	    // layout 2 is striped, layout 1 is RAID-5
	    if (type == 2 ||  type == 1) {
	      // Striped layouts need at least 2 columns and RAID-5 at least 3, so a RAID-5 volume with
	      // 2 columns stops at the second test.
	      int ncolumns = cvp1.getNumberColumns() ;
	      if ( ncolumns< 2  && type == 2) {

                     VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NCOLUMN_MESSAGE_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);

		      return CreateVolumePage2.PAGE_ID;



	      }

	      if ( ncolumns < 3  && type == 1) {

                     VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_RAID5_NCOLUMN_MESSAGE_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);

		      return CreateVolumePage2.PAGE_ID;



	      }

	      if (cvp1.getStripedSize() < 1) {

			    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_SUS_MESSAGE_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);

			      return CreateVolumePage2.PAGE_ID;



	      }


	      // Columns may not exceed the disks in the disk group: 4 columns with 3 disks is
	      // rejected, with "4" formatted into the message.
	      if ( ncolumns >  diskGroup.getDisks().size()) {
		 String num = Integer.toString(ncolumns);
		 Object[] parms = new Object[] {num};
		 String MsgFmt =  MessageFormat.format(VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR"),parms);

                       VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR", MsgFmt, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);

		      return CreateVolumePage2.PAGE_ID;


	      }
           //Now check if mirror*ncolumns > disks
           if ( cvp1.getMirrored() && (cvp1.getNumberMirrors() * ncolumns ) > diskGroup.getDisks().size()) {
		   String num = Integer.toString(cvp1.getNumberMirrors() * ncolumns);
		   Object[] parms = new Object[] {num};
		   String MsgFmt =  MessageFormat.format(VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR"),parms);

                       VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR",MsgFmt, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);

		      return CreateVolumePage2.PAGE_ID;
	      }

	    }
	    // For any layout, a mirrored volume needs from 2 mirrors up to the number of disks in the
	    // group.
	    if (cvp1.getMirrored()) {
	      if (cvp1.getNumberMirrors() > diskGroup.getDisks().size() ) {
		 String num = Integer.toString(cvp1.getNumberMirrors());
		 Object[] parms = new Object[] {num};
		 String MsgFmt =  MessageFormat.format(VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR"),parms);

                      VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR",MsgFmt, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);


		      return CreateVolumePage2.PAGE_ID;


	      }

	      if (cvp1.getNumberMirrors() < 2) {

                     VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NMIRROR_MESSAGE_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);


		      return CreateVolumePage2.PAGE_ID;

	      }


	    }

        // The count comes from selDisks when it is non-empty, otherwise from the whole disk group,
        // so setDisks must have supplied a vector before this path runs. RAID-5 with logging needs
        // 4 disks and every other layout needs 2.
        if (dgOSType == 0 && cvp1.getLoggingEnabled())  {
	   //check to see if there are enough mirror disks


	     int minDisks = 0;
	     int avDisks = 0;
	     if (selDisks.size() > 0)
	       avDisks = selDisks.size();
	     else avDisks = diskGroup.getDisks().size();
	   if (cvp1.getVolumeLayout() == 1) {
		   //this is a raid5 layout
		   minDisks = 4;
		   if( avDisks < minDisks) {

                    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_RAID5_MESSAGE_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);


		      return CreateVolumePage2.PAGE_ID;

		   }

	   }
	   else {
		   // default is mirror or use mirror attribute  add mirror and logs to disks
		   minDisks = 2;
		   if( avDisks < minDisks) {

                    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_MIRROR_MESSAGE_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME") , JOptionPane.WARNING_MESSAGE);

		      return CreateVolumePage2.PAGE_ID;


		   }

	   }
        }


	// The values are copied into the wizard only after every check has passed, so a rejected page
	// leaves the wizard's earlier state in place.
	m_parentHandle.setVolumeSizeString( cvp1.getVolumeSize());
	m_parentHandle.setVolumeSize(cvp1.getVolumeSizeSectors());
	m_parentHandle.setVolumeLayout( cvp1.getVolumeLayout());
	m_parentHandle.setVolumeComment(cvp1.getVolumeComment());
	m_parentHandle.setVolumeName(cvp1.getVolumeName());
	m_parentHandle.setNumberMirrors(cvp1.getNumberMirrors());
	m_parentHandle.setLog(cvp1.getLoggingEnabled());
	m_parentHandle.setInstant(cvp1.getInstantEnabled());
	m_parentHandle.setInitializeZero(cvp1.getInitializeZero());
	m_parentHandle.setNoLayeredVolumes(cvp1.getNoLayeredVolumes());
	m_parentHandle.setMirrored(cvp1.getMirrored());
	m_parentHandle.setNumberMirrors(cvp1.getNumberMirrors());
	m_parentHandle.setNumberColumns(cvp1.getNumberColumns());
	m_parentHandle.setStripeUnitSize(cvp1.getStripedSize());
	m_parentHandle.setVolumeSizeForSpecifications(cvp1.getVolumeSizeForSpecifications());
	m_parentHandle.setVolumeSizeInByte(cvp1.getVolumeSizeInByte());

	// Records this page as the source of the volume specification.
	m_parentHandle.setSpecification( CreateVolumePage2.PAGE_ID );

	  // Keeps the filesystem page's label in step with the volume name when that page exists.
	  if (m_parentHandle.fs != null) {
	     m_parentHandle.fs.updateFSLabel(cvp1.getVolumeName());
	  }



	// For OS types other than 0, the filesystem page comes next only when the wizard's isIsAllocDg
	// is false, includeFS is set and the disk group is not a SAN VM disk group; otherwise the
	// default next page follows.
	if (dgOSType != 0) {
	  if(!m_parentHandle.isIsAllocDg()  && m_parentHandle.includeFS)
            if( !m_parentHandle.getDiskGroup().isSANVMDiskGroup())
               return "CreateFilssystemPage";
	}

	return m_nextPage;
    }
    /**
     * Before buildUI only the field is set; the panel built later starts from the wizard's own
     * disk list instead.
     */
    public void setDisks(Vector seldisks) {
	    this.selDisks = seldisks;
	    if(cvp1 != null)
		    cvp1.setSelectedDisk(selDisks);
    }

    public void actOnHelp() {
      // Opens the help topic for this attributes screen.
      VxVmCommon.showDocument("NewVolumeSelectAttributesScreen");
    }


}
