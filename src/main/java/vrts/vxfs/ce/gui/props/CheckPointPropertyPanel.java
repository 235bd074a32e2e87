/*
 * Shows a read-only property page listing a file system's checkpoints along with its checkpoint
 * hard limit, soft limit and usage. The constructor builds the whole UI at once: it reads the
 * checkpoint names, runs a quota query and divides each figure by the block size. It then places
 * three label/value rows above the checkpoint list. No field is editable and onConfirm does
 * nothing, so the page only reports the values fetched when it was constructed.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxCheckPointGetQuota;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxvm.util.VxVmLibCommon;

public class CheckPointPropertyPanel extends VPanel implements IPropertyPage {

	/**
	 * File system whose checkpoints and quota are shown; buildUI reads it during construction.
	 */
	private VxFileSystem fs;

	public CheckPointPropertyPanel(VxFileSystem fs) {
		this.fs = fs;
		buildUI();
	}

	private void buildUI() {
		VContentPanel cntPanel = new VContentPanel();
		GridBagConstraints gbc = new GridBagConstraints();

		setLayout(new GridBagLayout());

		/* Set the content of the checkpoint list box */
		Vector v = fs.getAllCheckpoints();
		// The list is filled from getAllCheckpoints once, when the page is built, and is not
		// refreshed afterwards.
		VList checkPointList = new VList(v);
		VScrollPane listScrollPane = new VScrollPane(checkPointList);
		listScrollPane.setPreferredSize(new Dimension(80, 60));
		VLabel lblCheckPoints = new VLabel(FSCommon.resource
				.getText("CheckPointPropertyPanel_CHECKPOINTS"));

		/* Get the checkpoint quota info for this file system */
		long chkpt_hlimit = 0;
		long chkpt_slimit = 0;
		long chkpt_usage = 0;

		// If the quota query throws XError, the three figures keep their initial 0. The page still
		// opens and shows 0 in every field.
		try {
			VxCheckPointGetQuota quota = new VxCheckPointGetQuota(fs);
			quota.doOperation();
			chkpt_hlimit = quota.getChkpt_hlimit();
			chkpt_slimit = quota.getChkpt_slimit();
			chkpt_usage = quota.getChkpt_usage();
		} catch (XError e) {
			Bug.log(e);
		}

		VLabel hLimitLabel = new VLabel(FSCommon.resource
				.getText("CheckPointPropertyPanel_HLIMIT"));
		VLabel sLimitLabel = new VLabel(FSCommon.resource
				.getText("CheckPointPropertyPanel_SLIMIT"));

		VLabel usageLabel = new VLabel(FSCommon.resource
				.getText("CheckPointPropertyPanel_USAGE"));

		/* Get the filesystem block size to set the block size in the combos */
		int bsize = VxVmLibCommon.getBlockSize(fs.getIData());

		// Each field shows its quota figure divided by the block size using long division. For
		// example, 2048000 with a block size of 1024 shows 2000, and any remainder is dropped. A
		// block size of 0 would throw ArithmeticException here.
		VDecIntTextCombo hLimitPS = new VDecIntTextCombo(Long
				.toString(chkpt_hlimit
						/ (long) bsize), 8, 0,
				5);

		VDecIntTextCombo sLimitPS = new VDecIntTextCombo(Long
				.toString(chkpt_slimit
						/ (long) bsize), 8, 0,
				5);

		VDecIntTextCombo usagePS = new VDecIntTextCombo(Long
				.toString(chkpt_usage
						/ (long) bsize), 8, 0,
				5);

		hLimitPS.setBlockSize(bsize);

		sLimitPS.setBlockSize(bsize);

		usagePS.setBlockSize(bsize);

		hLimitPS.setText(Long.toString(chkpt_hlimit / (long) bsize), 0,
				5);

		sLimitPS.setText(Long.toString(chkpt_slimit / (long) bsize), 0,
				5);

		usagePS.setText(Long.toString(chkpt_usage / (long) bsize), 0,
				5);

		/* Disable the field from modification. */
		usagePS.enableEdit(false);
		// Editing is turned off while conversion stays on, so each of the three combos is display
		// only.
		usagePS.enableConversion(true);

		sLimitPS.enableEdit(false);
		sLimitPS.enableConversion(true);

		hLimitPS.enableEdit(false);
		hLimitPS.enableConversion(true);

		/*
		 * ++++++++++++++++++++++ Add the components onto the panel
		 * +++++++++++++++++++++++++++++++++
		 */

		cntPanel.add(hLimitLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
						0, 3, 0), 0, 0));

		// Rows 0 to 2 each pair a label in column 0 with its value in column 1. The values have
		// zero weight and NONE fill, so they keep their preferred size.
		cntPanel.add(hLimitPS, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						6, 0, 3, 0), 0, 0));

		cntPanel.add(sLimitLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
						0, 3, 0), 0, 0));

		cntPanel.add(sLimitPS, new GridBagConstraints(1, 1, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						6, 0, 3, 0), 0, 0));

		cntPanel.add(usageLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
						0, 3, 0), 0, 0));

		cntPanel.add(usagePS, new GridBagConstraints(1, 2, 1, 1, 0, 0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(
						6, 0, 3, 0), 0, 0));

		cntPanel.add(lblCheckPoints, new GridBagConstraints(0, 3, 1, 1, 0, 0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6,
						0, 3, 0), 0, 0));

		// Only the checkpoint list has weight 1.0 and BOTH fill, so it takes any extra space in
		// the content panel.
		cntPanel.add(listScrollPane, new GridBagConstraints(1, 3, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(6, 0, 3, 0), 0, 0));

		/*
		 * +++++++++++++ Add the content panel onto the checkpoint panel
		 * +++++++++++++
		 */

		add(cntPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(10, 10, 10, 10), 0, 0));
	}

	/******************************************
	 * IPropertyPage implementation
	 * 
	 ******************************************/

	/**
	 * Called when this component owner hits the apply button
	 */
	public void onConfirm() {
	}

	/**
	 * The title of this property panel
	 * 
	 * @return String
	 */
	public String getTitle() {
		// The title text comes from the resource bundle under this panel's key.
		return FSCommon.resource.getText("CheckPointPropertyPanel_TITLE");
	}

	/**
	 * 
	 * @return JComponent
	 */
	public JComponent getComponent() {
		// The panel itself serves as the page component.
		return this;
	}
}
