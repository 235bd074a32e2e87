/*
 * Shows a read-only property page for one sub file system: its icon and name, a separator, then
 * its size, free space and used space. The constructor stores the object and builds the whole
 * layout at once, so the values are read from the object only at that moment. Space is read in
 * bytes and shown in blocks of the object's block size, in widgets with editing disabled and
 * conversion enabled. A property-page host uses the page through getTitle, getComponent and an
 * empty onConfirm.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxSubFileSystem;
import vrts.vxvm.util.VxVmLibCommon;

public class SubFileSystemPropertyPanel extends VPanel implements IPropertyPage
{

	/**
	 * The sub file system whose name and sizes are shown; it is set once, in the constructor.
	 */
	private VxSubFileSystem fs;

	
	public SubFileSystemPropertyPanel(VxSubFileSystem sfs)
	{
		super();
		fs = sfs; 
		// Must run after fs is assigned, because buildUI reads every value from it.
		buildUI();
	}
	
	
	private void buildUI()
	{
		VContentPanel cont = new VContentPanel();
		GridBagConstraints gbc = new GridBagConstraints();
		
		setLayout(new GridBagLayout());
		
		ImageIcon icn = FsIconHandler.getIcon("vrts/vxfs/ce/images/filesys32.gif");
		
		VLabel l1 = new VLabel(null, icn, SwingConstants.LEFT); // No preffered height to the image
		VLabel l2 = new VLabel(fs.getName());

		long total = fs.getSize_in_bytes();
		long free = fs.getFree_space_in_bytes();
		// Used space is derived, not read: 1,000,000 bytes total with 250,000 free gives 750,000
		// used.
		long used = total - free;

		// Every count below is bytes divided by this value, so it must be nonzero; with 1024, a
		// total of 1,000,000 bytes shows as 976 because integer division drops the remainder.
		int blockSize = VxVmLibCommon.getBlockSize(fs.getIData());
		
		VDecIntTextCombo sizeTxt = new VDecIntTextCombo(new Long(total/blockSize).toString(), 8, 0, 5);
		VDecIntTextCombo freeTxt = new VDecIntTextCombo(new Long(free/blockSize).toString(), 8, 0 , 5);
		VDecIntTextCombo usedTxt = new VDecIntTextCombo(new Long(used/blockSize).toString(), 8, 0, 5);
		double dUsed = (double) used;
		double dTotal = (double) total;

		sizeTxt.setBlockSize(blockSize);
		freeTxt.setBlockSize(blockSize);
		usedTxt.setBlockSize(blockSize);

		sizeTxt.setText(new Long(total/blockSize).toString(),0,5);
		freeTxt.setText(new Long(free/blockSize).toString(),0,5);
		usedTxt.setText(new Long((total-free)/blockSize).toString(),0,5);

		usedTxt.enableEdit(false);
		usedTxt.enableConversion(true);
		
		freeTxt.enableEdit(false);
		freeTxt.enableConversion(true);
		
		sizeTxt.enableEdit(false);
		sizeTxt.enableConversion(true);
		
	
		
		VoSeparator  sep = new VoSeparator();
		
		// irow is the next free grid row; the icon and the name share row 0, and the
		// post-increment on the name moves later components down.
		int irow = 0;
		cont.add(l1, new GridBagConstraints(0,irow,1,1,1.0,1.0,
		GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(6,0,3,0),0,0));
		cont.add(l2, new GridBagConstraints(1,irow++,1,1,1.0,1.0,
		GridBagConstraints.NORTHWEST,GridBagConstraints.HORIZONTAL, new Insets(6,0,3,0),0,0));

		cont.placeComponent(sep, 0, irow++, 2, 1);

		cont.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_SIZE_LABEL"), sizeTxt, 0, irow++, 1, 1, new Insets(4,0,2,0));
		cont.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_FREE_LABEL"), freeTxt, 0, irow++, 1, 1, new Insets(0,0,2,0));
		cont.placeComponentCaption(FSCommon.resource.getText("FileSystemPropertyPanel_USED_LABEL"), usedTxt, 0, irow++, 1, 1, new Insets(0,0,4,0));
		
		// The whole content panel sits in the single cell of this panel's grid, with a 10-pixel
		// margin on every side.
		add(cont,new GridBagConstraints(0,0,1,1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,10,10),0,0));
	}
	
	public void onConfirm(){}
	
	public String getTitle(){return FSCommon.resource.getText("SubFileSystemPropertyPanel_TITLE");}


	/**
	  * Return the component to be displayed as the property page.
	  * @return Component - this
	  */
	public JComponent getComponent() { return this;}

}
