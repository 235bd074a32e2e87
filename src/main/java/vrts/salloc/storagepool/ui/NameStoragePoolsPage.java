/*
 * Wizard page that proposes editable names for the data pool and each clone pool of the storage
 * pool set chosen earlier, then checks them and hands them to CreateDiskGroupWizard. showing()
 * rebuilds the form only when the wizard's selected set is not equal to the one last shown.
 * createNamePanel adds a label and text field row per pool, placed by a table spec from
 * buildHtmlString, and records the fields in poolFields in row order. actOnNext reads the fields
 * in that order, validates each name and then their distinctness, and keeps the wizard on this
 * page on failure.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.accessibility.AccessibleContext;
import javax.swing.JOptionPane;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.wizards.CreateDiskGroupWizard;

public class NameStoragePoolsPage extends DefaultWizardPage {
	private AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	private StoragePoolSetObject selPoolSet;
	public static String  PAGE_ID = "NameStoragePoolsPage";
	private VPanel namePanel;
	private Color c = Color.white;
	/**
	 * Text fields in display order: index 0 is the data pool, index i the i-th clone pool;
	 * validate uses the same index to find the field to focus.
	 */
	private ArrayList poolFields = new ArrayList();

	public NameStoragePoolsPage(Wizard wizard, String id, String title) {
		super(wizard, id, title);
		init();
	}

	private void init() {
		namePanel = new VPanel();
		namePanel.setBorder(VBorderFactory.createEmptyBorder(50,5,5,5));

		VPanel containerPanel = new VPanel( new FlowLayout(FlowLayout.CENTER));
		containerPanel.add(namePanel);

		VScrollPane scroller = new VScrollPane(containerPanel);
		scroller.setBorder(VBorderFactory.createEmptyBorder());

		VPanel outerPanel = new VPanel( new BorderLayout(2,7));
		outerPanel.setBorder(VBorderFactory.createEmptyBorder(20,20,20,20));

		outerPanel.add(scroller,"Center");

	        setUIPanel(outerPanel);
		setDescription(bundle.getString("NAME_STORAGEPOOLS_DESCRIPTION"));
		setTitle(bundle.getString("NAME_STORAGEPOOLS_TITLE"));

		AccessibleContext ac = getAccessibleContext();
		ac.setAccessibleName(bundle.getString("NAME_STORAGEPOOLS_TITLE"));
		ac.setAccessibleDescription(bundle.getString("NAME_STORAGEPOOLS_DESCRIPTION"));

		setSkipButtonFlags(1);
		setFinishButtonFlags(1);

                setWaterMark(VxVmCommon.images.NEW_DG_BANNER);
	}

	private void createNamePanel() {
		// Counts each base name's uses so repeats get rising suffixes: data pool "p" and one clone
		// pool "p" become "p1" and "p2".
		HashMap nameSuffixHash = new HashMap();
		// A null data pool name becomes "", so its proposed name is just the suffix, "1".
		String dp = selPoolSet.getDataPool() == null ? "" : selPoolSet.getDataPool().trim();
		int dpSuffix = getNextNameSuffix(nameSuffixHash, dp);
		String dpName = createPoolName(dp, dpSuffix);
		
		ArrayList cPools = selPoolSet.getClonePools();
		// One row for the data pool plus one per clone pool; the component names added below must
		// match those generated in buildHtmlString.
		AllocatorLayout al = new AllocatorLayout(buildHtmlString(1 + cPools.size()));
		namePanel.setLayout(al);
		// Drops components and fields left from a previously shown set before adding new ones.
		namePanel.removeAll();
		poolFields.clear();

		VLabel lbl = new VLabel(bundle.getString("DATA_POOL"));
		namePanel.add(lbl, "dataPoolLbl");
		
		VTextField tf = new VTextField(15);
		tf.setDocument(new AsciiTextListener());
		tf.setText(dpName);
		// Selects the whole proposed name so typing replaces it.
		tf.setSelectionStart(0);
		tf.setSelectionEnd(dpName.length());
		
		namePanel.add(tf, "dataPool");
		poolFields.add(tf);
		StringBuffer sbLbl = new StringBuffer("clonePoolLbl");
		StringBuffer sbTf = new StringBuffer("clonePool");
		// Lengths of the bare prefixes, used to cut back after each row so "clonePool1" does not
		// grow into "clonePool12".
		int idx = sbLbl.length();
		int idx2 = sbTf.length();
		
		for (int i = 1; i <= cPools.size(); i++) {
			String cp = cPools.get(i-1).toString().trim(); 
			int cpSuffix = getNextNameSuffix(nameSuffixHash, cp);
			String cpName = createPoolName(cp, cpSuffix);

			sbLbl.append(i);
			sbTf.append(i);
			lbl = new VLabel(bundle.getString("CLONE_POOL")+i);
			namePanel.add(lbl, sbLbl.toString());
			tf = new VTextField(15);
			tf.setDocument(new AsciiTextListener());
			tf.setText(cpName);
			tf.setSelectionStart(0);
			tf.setSelectionEnd(cpName.length());
			
			namePanel.add(tf, sbTf.toString());
			poolFields.add(tf);
			sbLbl.setLength(idx);
			sbTf.setLength(idx2);
		}
	}

	/**
	 * Appends the suffix and trims the tail of s so the result fits 31 characters: a 30-character
	 * base with suffix 12 gives len 32, so s is cut to 29 characters plus "12", 31 in all.
	 */
	private String createPoolName(String s, int suffix) {
		String n = null;
		
		Integer I = new Integer(suffix);
		String str = I.toString();
		int sLen = str.length();
		int spLen = s.length();
		int len = sLen + spLen;

		// Keep the name plus suffix within 31 characters
		if (len >= 32) {
			n = s.substring(0, s.length() - (len -31));
			n = new StringBuffer().append(n).append(suffix).toString();
		}
		else
			n = new StringBuffer().append(s).append(suffix).toString();

		return n;
	}

	/**
	 * Builds the AllocatorLayout spec: a two-column table whose first row places dataPoolLbl and
	 * dataPool, and rows 1 to rows-1 place clonePoolLbl<i> and clonePool<i>; rows=3 yields
	 * clonePool1 and clonePool2.
	 */
	private String buildHtmlString(int rows) {
		StringBuffer sb = new StringBuffer();

		StringBuffer sbLbl = new StringBuffer("clonePoolLbl");
		StringBuffer sbTf = new StringBuffer("clonePool");
		int lblLen = sbLbl.length();
		int tfLen = sbTf.length();

		sb.append("<table rows=");sb.append(rows);sb.append(" cols=2 vgap=8 hgap=8>");
		sb.append("<tr>");
		sb.append("<td horz=LEFT component=dataPoolLbl>");
		sb.append("<td horz=LEFT component=dataPool>");
		for (int i =1; i < rows; i++) {
			sbLbl.append(i);
			sbTf.append(i);
			sb.append("<tr>");
			sb.append("<td horz=LEFT component=");sb.append(sbLbl.toString());sb.append(">");
			sb.append("<td horz=LEFT component=");sb.append(sbTf.toString());sb.append(">");
			sbLbl.setLength(lblLen);
			sbTf.setLength(tfLen);
		}
		sb.append("</table>");

		return sb.toString();
	}
	/**
	 * Returns 1 and stores 1 the first time baseName is seen; each later call increments the
	 * stored count and returns it, giving 1, 2, 3 for one name.
	 */
	private int getNextNameSuffix(HashMap nameSuffixHash, String baseName) {
		int result = 1;
		Integer suffix = (Integer)nameSuffixHash.get(baseName);	
		if (suffix == null) {
			suffix = new Integer(1);
			nameSuffixHash.put(baseName, suffix);
		}
		else {
			suffix = new Integer(suffix.intValue() +1);
			result = suffix.intValue();
			nameSuffixHash.put(baseName, suffix);
		}

		return result;
	}

	public boolean showing() {
		StoragePoolSetObject pset = ((CreateDiskGroupWizard)m_parentHandle).getSelPoolSet();
				
		// Rebuilding only on a change keeps the user's edits when they go back and return with an
		// equal set.
		if (selPoolSet== null || !selPoolSet.equals(pset)) {
			selPoolSet = pset;
			createNamePanel();
		}
		boolean result = super.showing();
		return result;
	}

	public String actOnNext() {
		boolean ok = setNewPoolNames();
		
		// Returning this page's own id keeps the wizard here.
		if (!ok)
			return PAGE_ID;
		return super.actOnNext();
	}

	private boolean setNewPoolNames() {
		ArrayList poolNames = new ArrayList();
		for (int i = 0; i < poolFields.size(); i++) {
			// Names are trimmed before they are validated and passed to the wizard.
			poolNames.add(((VTextField)poolFields.get(i)).getText().trim());
		}
		boolean bValid = validate(poolNames);
		if (!bValid) {
			return false;
		}
		((CreateDiskGroupWizard)m_parentHandle).setNewPoolNames(poolNames);
		return true;
	}

	private boolean validate(ArrayList poolNames) {
		HashSet uniqueNames = new HashSet();
		for (int i = 0; i < poolNames.size(); i++) {
			String s = ((String)poolNames.get(i)).trim();
			boolean ok = AllocatorHelper.validatePoolName(this, s);
			// Stops at the first invalid name, focusing and selecting its field so the user can
			// retype it.
			if (!ok) {
				VTextField tf = ((VTextField)poolFields.get(i));
				tf.requestFocus();
				tf.selectAll();
				return false;
			}
			
			uniqueNames.add(s);		
		}

		// A set smaller than the list means two names are equal; this runs only after every name
		// passes the single-name check.
		if (uniqueNames.size() < poolNames.size()) {	
			VOptionPane.showMessageDialog(this,
							AllocatorUMIResource.getUMIMessage("WARNING.POOL_NAMES_DISTINCT"),
							AllocatorUMIResource.getProductName(),
							JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

	/**
	 * Shows the help topic for this page.
	 *
	 */
	public void actOnHelp() {
		VxVmCommon.showDocument("SA_NameStoragePoolsPage", super.m_parentHandle);
	}

}
