/*
 * Shows the migration policies of one file system, lets the user edit them and their rules in
 * memory, and runs a server-side analysis or relocation under them. The constructor loads the
 * policies through MigPolicy.GetPolicies and builds a multi-select policy list, a single-select
 * rule list for the selected policy, a column of action buttons, and a grid of FileSysStatus pie
 * charts per volume (left column original, right column projected). Edits only change the policies
 * array and rulesvector, the working rule list of curpolicy, and set modified; ApplyChanges then
 * deletes and re-creates every policy on the server. AnalyzeFiles registers the chosen policies
 * and starts a run, and refreshStats polls it with the saved handles to feed the progress dialog
 * and right-hand charts.
 */
package vrts.migcfg;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;

public class MigpolicyPanel extends VPanel implements ListSelectionListener,
		ActionListener {

	/**
	 * Owning dialog; its apply button is switched on whenever an edit sets modified, and it owns
	 * the progress dialog.
	 */
	MigpolicyDialog parent;

	/**
	 * Passed to GetPolicies and to every MigRule.AddRule call.
	 */
	IData idobj;

	ISISOperation m_changeOperation;

	Property m_size;

	OperationResponse m_op;

	/**
	 * All policies for fsname plus those added this session. Deleted ones stay in place with
	 * deleted set, so ApplyChanges can still remove them on the server; plist indices therefore
	 * stop matching array indices after a deletion.
	 */
	MigPolicy policies[] = null;

	/**
	 * Policy whose rules rlist shows; UpdatePolicy writes rulesvector back into it.
	 */
	MigPolicy curpolicy = null;

	/**
	 * Working copy of curpolicy's non-null rules in rlist order, so an rlist index is also an
	 * index here.
	 */
	Vector rulesvector = new Vector();

	String fsname = null;

	/**
	 * True while in-memory edits are unapplied; after ApplyChanges it stays true only if a server
	 * call failed.
	 */
	boolean modified = false;

	/**
	 * False when GetPolicies reported failure; the constructor then returns before any control is
	 * created.
	 */
	boolean loaded = true;

	VButton anabutton, movebutton, modifypolicybutton, newpolicybutton,	deletepolicybutton, modifyrulebutton, newrulebutton,deleterulebutton;

	/**
	 * Recreated by createConfirm each time a confirm panel is built; actionPerformed reads jrdall
	 * after that dialog closes.
	 */
	JRadioButton jrdall, jrdsel;

	VLabel rname, runame;

	VList plist, rlist;

	VLabel sname;

	VScrollPane rscroll, pscroll, sscroll;

	LocalVPanel spanel;

	/**
	 * Background statistics thread of the current run, null when no run is active.
	 */
	StatsThread sthread = null;

	/**
	 * Handles returned by StartAnalyze, passed back to every AnalyzeStats call to poll or stop the
	 * same run.
	 */
	String spid = null, sinname = null, soutname = null;

	/**
	 * vfses holds the right-column (projected) charts and orifses the left-column (original) ones,
	 * both in volume order.
	 */
	Vector vfses = new Vector(), orifses = new Vector();

	/**
	 * Progress dialog of the running analysis or relocation, null otherwise.
	 */
	Progress progress = null;

	/**
	 * Total file count from the latest statistics line; shown as the processed count when the run
	 * finishes, then reset to 0.
	 */
	long tfiles = 0;

	/**
	 * Whether the current run relocates files rather than only analyzing; KillAnalysis passes it
	 * to the stop request.
	 */
	boolean boolrelocatefiles = false;

	public MigpolicyPanel(MigpolicyDialog parent, IData idobj,
			String f) {

		super();

		this.parent = parent;
		this.idobj = idobj;

		fsname = f;

		GridBagLayout gblPanels = new GridBagLayout();
		GridBagConstraints gbcPanels = new GridBagConstraints();

		this.setLayout(gblPanels);

		GridBagLayout grid = new GridBagLayout();
		VPanel panel = new VPanel();
		panel.setLayout(grid);

		GridBagLayout grid1;

		// In/out flag: GetPolicies is handed true at element 0 and the value read back afterwards
		// tells whether loading succeeded.
		Vector ver = new Vector();
		ver.add(new Boolean(true));

		policies = MigPolicy.GetPolicies(parent, idobj, f, ver);

		if (!((Boolean) ver.elementAt(0)).booleanValue()) {
			loaded = false;
			return;
		}

		// Seeds rulesvector with the first policy's rules to match rlist, because index 0 is
		// selected at the end. The if guards only the following for loop.
		if (policies != null && policies[0] != null && policies[0].rules != null)

		for (int i = 0; i < policies[0].rules.length; i++)
			rulesvector.addElement(policies[0].rules[i]);

		// Left column: policies label and list in rows 0 and 1, rules label and list in rows 2 and
		// 3 of grid1.
		VPanel pan = new VPanel();
		grid1 = new GridBagLayout();
		pan.setLayout(grid1);

		String s, adesc;
		char mne;

		gbcPanels.gridx = 0;
		gbcPanels.gridy = 0;
		gbcPanels.weightx = 1;
		gbcPanels.weighty = 1;
		gbcPanels.fill = GridBagConstraints.BOTH;
		gbcPanels.anchor = GridBagConstraints.NORTHWEST;

		s = MigCfgUtility.getLocalString("MIGCFG.RELOCSTATUS.POLICIES");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.RELOCSTATUS.POLICIESDESCRIPTION");
		rname = new VLabel(s, SwingConstants.LEFT);
		MigCfgCommon.SetAccessValues(rname, adesc);
		mne = MigCfgUtility.getMnemonic("MIGCFG.RELOCSTATUS.POLICIES");
		rname.setDisplayedMnemonic((int) mne);
		rname.setPreferredSize(new Dimension(150, 30));
		rname.setMinimumSize(new Dimension(150, 30));
		pan.add(rname);
		grid1.setConstraints(rname, gbcPanels);

		DefaultListModel model = new DefaultListModel();

		// Names are added in array order, so plist index equals array index until a policy is
		// deleted.
		if (policies != null) {
			String default_[] = new String[policies.length];
			for (int i = 0; i < policies.length; i++)
				model.addElement(new String(policies[i].policyname));
		}

		plist = new VList(model);
		MigCfgCommon.SetAccessValues(plist, adesc);
		plist.addListSelectionListener(this);
		// Several policies may be selected so an analysis or relocation can be limited to them;
		// valueChanged enables modify and delete only for a single selection.
		plist.getSelectionModel().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		pscroll = new VScrollPane(plist);
		pscroll.setMinimumSize(new Dimension(150, 190));
		pscroll.setPreferredSize(new Dimension(150, 190));

		rname.setLabelFor(plist);

		gbcPanels.gridx = 0;
		gbcPanels.gridy = 1;

		pan.add(pscroll);
		grid1.setConstraints(pscroll, gbcPanels);

		panel.add(pan);

		new VPanel().setLayout(grid1);

		gbcPanels.gridx = 0;
		gbcPanels.gridy = 2;
		gbcPanels.fill = GridBagConstraints.BOTH;

		s = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.RULESLABEL");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.MIGPOLICY.RULESLABELDESCRIPTION");
		runame = new VLabel(s, SwingConstants.LEFT);
		MigCfgCommon.SetAccessValues(runame, adesc);
		mne = MigCfgUtility.getMnemonic("MIGCFG.MIGPOLICY.RULESLABEL");
		runame.setDisplayedMnemonic((int) mne);
		runame.setPreferredSize(new Dimension(200, 30));
		runame.setMinimumSize(new Dimension(200, 30));
		pan.add(runame);

		grid1.setConstraints(runame, gbcPanels);

		gbcPanels.gridx = 0;
		gbcPanels.gridy = 3;

		DefaultListModel model1 = new DefaultListModel();

		if (policies != null && policies[0].rules != null)

		for (int i = 0; i < policies[0].rules.length; i++)
			model1.addElement(new String(policies[0].rules[i].rulename));

		rlist = new VList(model1);
		MigCfgCommon.SetAccessValues(rlist, adesc);
		rlist.addListSelectionListener(this);

		rlist.getSelectionModel().setSelectionMode(
				ListSelectionModel.SINGLE_SELECTION);

		runame.setLabelFor(rlist);

		rscroll = new VScrollPane(rlist);
		rscroll.setMinimumSize(new Dimension(150, 190));
		rscroll.setPreferredSize(new Dimension(150, 190));

		pan.add(rscroll);

		grid1.setConstraints(rscroll, gbcPanels);
		gbcPanels.gridx = 0;
		gbcPanels.gridy = 0;
		grid.setConstraints(pan, gbcPanels);

		panel.add(pan);

		VPanel pan1 = new VPanel();
		pan1.setLayout(grid1);

		VPanel pan11 = new VPanel();
		// Eight rows of equal height: new, modify and delete policy, analyze, relocate, then new,
		// modify and delete rule.
		pan11.setLayout(new GridLayout(8, 1, 10, 10));

		s = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.NEWBUTTON");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.MIGPOLICY.NEWBUTTONDESCRIPTION");
		newpolicybutton = new VButton(s);
		mne = MigCfgUtility.getMnemonic("MIGCFG.MIGPOLICY.NEWBUTTON");
		newpolicybutton.setMnemonic((int) mne);
		newpolicybutton.addActionListener(this);
		MigCfgCommon.SetAccessValues(newpolicybutton, adesc);
		pan11.add(newpolicybutton);

		s = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.MODIFYBUTTON");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.MIGPOLICY.MODIFYBUTTONDESCRIPTION");
		modifypolicybutton = new VButton(s);
		MigCfgCommon.SetAccessValues(modifypolicybutton, adesc);
		mne = MigCfgUtility.getMnemonic("MIGCFG.MIGPOLICY.MODIFYBUTTON");
		modifypolicybutton.setMnemonic((int) mne);
		modifypolicybutton.addActionListener(this);
		// Disabled until valueChanged sees a selected policy.
		modifypolicybutton.setEnabled(false);
		pan11.add(modifypolicybutton);

		s = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.DELETEBUTTON");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.MIGPOLICY.DELETEBUTTONDESCRIPTION");
		deletepolicybutton = new VButton(s);
		mne = MigCfgUtility.getMnemonic("MIGCFG.MIGPOLICY.DELETEBUTTON");
		deletepolicybutton.setMnemonic((int) mne);
		deletepolicybutton.addActionListener(this);
		deletepolicybutton.setEnabled(false);
		MigCfgCommon.SetAccessValues(deletepolicybutton, adesc);

		pan11.add(deletepolicybutton);

		gbcPanels.gridx = 0;
		gbcPanels.gridy = 0;
		gbcPanels.insets = new Insets(0, 0, 0, 0);

		// Analyze button
		s = MigCfgUtility.getLocalString("MIGCFG.RELOCSTATUS.ANALYZEBUTTON");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.RELOCSTATUS.ANALYZEBUTTONDESCRIPTION");
		anabutton = new VButton(s);
		mne = MigCfgUtility.getMnemonic("MIGCFG.RELOCSTATUS.ANALYZEBUTTON");
		anabutton.setMnemonic((int) mne);
		// Analyze and relocate are enabled at the end of the constructor only when at least one
		// policy exists.
		anabutton.setEnabled(false);
		anabutton.addActionListener(this);
		MigCfgCommon.SetAccessValues(anabutton, adesc);
		pan11.add(anabutton);

		// Relocate button
		s = MigCfgUtility.getLocalString("MIGCFG.RELOCSTATUS.RELOCATEBUTTON");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.RELOCSTATUS.RELOCATEBUTTONDESCRIPTION");
		movebutton = new VButton(s);
		MigCfgCommon.SetAccessValues(movebutton, adesc);
		mne = MigCfgUtility.getMnemonic("MIGCFG.RELOCSTATUS.RELOCATEBUTTON");
		movebutton.setMnemonic((int) mne);
		movebutton.addActionListener(this);
		movebutton.setEnabled(false);
		pan11.add(movebutton);

		panel.add(pan1);
		pan1.add(pan11);

		s = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.NEWRULE");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.MIGPOLICY.NEWRULEDESCRIPTION");
		newrulebutton = new VButton(s);
		mne = MigCfgUtility.getMnemonic("MIGCFG.MIGPOLICY.NEWRULE");
		newrulebutton.setMnemonic((int) mne);
		newrulebutton.addActionListener(this);
		newrulebutton.setEnabled(false);
		MigCfgCommon.SetAccessValues(newrulebutton, adesc);
		pan11.add(newrulebutton);

		s = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.MODIFYRULE");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.MIGPOLICY.MODIFYRULEDESCRIPTION");
		modifyrulebutton = new VButton(s);
		mne = MigCfgUtility.getMnemonic("MIGCFG.MIGPOLICY.MODIFYRULE");
		modifyrulebutton.setMnemonic((int) mne);
		modifyrulebutton.addActionListener(this);
		modifyrulebutton.setEnabled(false);
		pan11.add(modifyrulebutton);
		MigCfgCommon.SetAccessValues(modifyrulebutton, adesc);

		s = MigCfgUtility.getLocalString("MIGCFG.MIGPOLICY.DELETERULE");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.MIGPOLICY.DELETERULEDESCRIPTION");
		deleterulebutton = new VButton(s);
		mne = MigCfgUtility.getMnemonic("MIGCFG.MIGPOLICY.DELETERULE");
		deleterulebutton.setMnemonic((int) mne);
		deleterulebutton.addActionListener(this);
		deleterulebutton.setEnabled(false);
		MigCfgCommon.SetAccessValues(deleterulebutton, adesc);
		pan11.add(deleterulebutton);

		gbcPanels.gridx = 1;
		gbcPanels.gridy = 0;
		gbcPanels.weightx = 1;
		gbcPanels.weighty = 1;
		gbcPanels.insets = new Insets(0, 2, 0, 2);
		pan1.add(pan11);
		grid.setConstraints(pan1, gbcPanels);

		VPanel pan2 = new VPanel();
		pan2.setLayout(grid1);

		gbcPanels.gridx = 0;
		gbcPanels.gridy = 0;
		gbcPanels.fill = GridBagConstraints.BOTH;

		DefaultListModel model2 = new DefaultListModel();
		if (policies != null && policies[0].rules != null)
			for (int i = 0; i < policies[0].rules.length; i++)
				model2.addElement(new String(policies[0].rules[i].rulename));

		s = MigCfgUtility.getLocalString("MIGCFG.RELOCSTATUS.BEFORE");
		adesc = MigCfgUtility
				.getLocalString("MIGCFG.RELOCSTATUS.BEFOREDESCRIPTION");
		sname = new VLabel(s, SwingConstants.LEFT);
		MigCfgCommon.SetAccessValues(sname, adesc);
		mne = MigCfgUtility.getMnemonic("MIGCFG.RELOCSTATUS.BEFORE");
		sname.setDisplayedMnemonic((int) mne);
		sname.setPreferredSize(new Dimension(200, 30));
		sname.setMinimumSize(new Dimension(200, 30));
		pan2.add(sname);
		gbcPanels.gridx = 0;
		gbcPanels.gridy = 0;
		grid1.setConstraints(sname, gbcPanels);

		spanel = new LocalVPanel();
		spanel.setBackground(Color.white);

		// Parallel per-volume vectors: element 1 holds volume names, element 3 names handed to the
		// chart, elements 6 and 7 used and free sizes as Float.
		Vector vcomps = MigPolicy.GetComponentVolumes(fsname);
		Vector vvolnames = (Vector) vcomps.elementAt(1);

		Vector vvolfsnames = (Vector) vcomps.elementAt(3);
		Vector vusedgb = (Vector) vcomps.elementAt(4);
		Vector vfreegb = (Vector) vcomps.elementAt(5);
		Vector vgbused = (Vector) vcomps.elementAt(6);
		Vector vgbfree = (Vector) vcomps.elementAt(7);

		GridBagLayout spacegrid = new GridBagLayout();
		spanel.setLayout(spacegrid);
		String original = MigCfgUtility
				.getLocalString("MIGCFG.RELOCSTATUS.ORIGINAL");
		String newconfig = MigCfgUtility
				.getLocalString("MIGCFG.RELOCSTATUS.NEW");
		String dataout = MigCfgUtility
				.getLocalString("MIGCFG.RELOCSTATUS.DATAOUT");
		String datain = MigCfgUtility
				.getLocalString("MIGCFG.RELOCSTATUS.DATAIN");

		gbcPanels.gridx = 0;
		gbcPanels.gridy = 0;
		gbcPanels.weightx = 1;
		gbcPanels.weighty = 0;
		gbcPanels.fill = GridBagConstraints.HORIZONTAL;
		gbcPanels.anchor = GridBagConstraints.NORTHWEST;

		FileSysStatus vs = null;

		// Default scroll width when there are no volumes; otherwise it becomes twice the last
		// right-hand chart's width plus 30, e.g. a 250-pixel chart gives 530, so both columns fit.
		int wid = 385;

		// One grid row per volume, left chart at column 0 and right chart at column 1. Only row 0
		// gets legend true, so only the top charts draw their titles.
		for (int i = 0; i < vfreegb.size(); i++) {
			 
			Vector vstat = new Vector();
			String f_n = (String) vvolfsnames.elementAt(i);
			float ug = ((Float) vgbused.elementAt(i)).floatValue();
			float fg = ((Float) vgbfree.elementAt(i)).floatValue();
			boolean leg = false;

			vs = null;
			if (i == 0)
				leg = true;
			vs = new FileSysStatus(this, leg, original, null, null, (String) vvolnames.elementAt(i),
					f_n, ug, fg);

			spanel.add(vs);
			orifses.add(vs);

			gbcPanels.gridx = 0;
			gbcPanels.gridy = i;
			gbcPanels.weightx = 0;
			gbcPanels.weighty = 0;
			gbcPanels.fill = GridBagConstraints.HORIZONTAL;
			gbcPanels.anchor = GridBagConstraints.NORTHWEST;

			spacegrid.setConstraints(vs, gbcPanels);

			vs = null;
			// The right chart also gets the data-out and data-in formats, so it draws the moved
			// amounts below its pie.
			vs = new FileSysStatus(this, leg, newconfig, dataout, datain,
					(String) vvolnames.elementAt(i),
					f_n, ug, fg);

			spanel.add(vs);
			vfses.add(vs);

			gbcPanels.gridx = 1;
			gbcPanels.gridy = i;

			spacegrid.setConstraints(vs, gbcPanels);
			
			wid = vs.getSize().width * 2 + 30;
		}

		Dimension d = spanel.getSize();

		sscroll = new VScrollPane(spanel);
		sscroll.setMinimumSize(new Dimension(wid, 425));
		sscroll.setPreferredSize(new Dimension(wid, 425));
		sscroll.setBackground(Color.gray);

		pan2.add(sscroll);

		gbcPanels.gridx = 0;
		gbcPanels.gridy = 1;

		grid1.setConstraints(sscroll, gbcPanels);

		panel.add(pan2);
		gbcPanels.gridx = 2;
		gbcPanels.gridy = 0;
		gbcPanels.weightx = 1;
		gbcPanels.weighty = 2;
		gbcPanels.fill = GridBagConstraints.BOTH;
		gbcPanels.anchor = GridBagConstraints.NORTHWEST;
		grid.setConstraints(pan2, gbcPanels);

		this.add(panel);

		gbcPanels.gridx = 0;
		gbcPanels.gridy = 0;
		gbcPanels.weightx = 1;
		gbcPanels.weighty = 1;
		gbcPanels.insets = new Insets(10, 10, 10, 10);
		gblPanels.setConstraints(panel, gbcPanels);

		// Selecting index 0 fires valueChanged, which loads that policy's rules and enables the
		// policy and new-rule buttons.
		if (policies != null && policies.length > 0) {
			plist.setSelectedIndex(0);
			movebutton.setEnabled(true);
			anabutton.setEnabled(true);
		}
	}

	public void SetFocus() {

		plist.requestFocus();
	}

	public static void CenterDialog(Component par, Component child) {

		// Centers child over par, then keeps it on screen: past the right or bottom edge it is
		// pulled back to 10 pixels from that edge, and a negative coordinate is replaced by
		// centering on the screen in that axis. Example: par at (100,100) sized 400x300 and child
		// 600x200 give offsets (-100,50), so the child goes to (0,150).
		Dimension wsize = par.getSize();
		Point pt = par.getLocation();
		Dimension csize = child.getSize();
		Point lpt = child.getLocation();
		int diffw = (wsize.width - csize.width) / 2;
		int diffh = (wsize.height - csize.height) / 2;
		lpt.x = pt.x + diffw;
		lpt.y = pt.y + diffh;
		// keep the dialog within the screen bounds
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		if (lpt.x + csize.width > screenSize.width)
			lpt.x = screenSize.width - csize.width - 10;
		if (lpt.y + csize.height > screenSize.height)
			lpt.y = screenSize.height - csize.height - 10;
		if (lpt.x < 0)
			lpt.x = (screenSize.width - csize.width) / 2;
		if (lpt.y < 0)
			lpt.y = (screenSize.height - csize.height) / 2;
		child.setLocation(lpt);
	}

	/**
	 * Get the parent Frame of Component c
	 */
	public static Frame getParentFrame(Component c) {

		// Climbs the parent chain and returns the nearest Frame ancestor; returns null when c has
		// no parent. The local frame is never returned.
		Container p = c.getParent();

		if (p != null) {

			Frame frame = null;

			while (!(p instanceof Frame))

				p = p.getParent();

			if (p instanceof Frame)

				frame = (Frame) p;
		}

		return (Frame) p;
	}

	public static JDialog getParentJDialog(Component c) {

		// Nearest JDialog ancestor, used as the owner of RulesDialog so the rule editor sits over
		// this panel's dialog.
		Container p = c.getParent();

		JDialog dialog = null;

		while (!(p instanceof JDialog))

			p = p.getParent();

		if (p instanceof JDialog)

			dialog = (JDialog) p;

		return (JDialog) p;
	}

	public static JFrame getParentJFrame(Component c) {

		// Same climb as getParentFrame but stops at a JFrame.
		Container p = c.getParent();

		if (p != null) {

			JFrame frame = null;

			while (!(p instanceof JFrame))

				p = p.getParent();

			if (p instanceof JFrame)

				frame = (JFrame) p;
		}

		return (JFrame) p;
	}

	/**
	 * Replaces curpolicy.rules with a fresh array built from rulesvector, so rule adds, edits and
	 * removals reach the policy. With an empty rulesvector the outer loop never runs and curpolicy
	 * keeps its previous rules.
	 */
	void UpdatePolicy() {

		for (int count = 0; count < rulesvector.size(); count++) {

			if (curpolicy != null) {

				curpolicy.rules = null;

				curpolicy.rules = new MigRule[rulesvector.size()];

				if (curpolicy.rules != null) {

					for (int i = 0; i < rulesvector.size(); i++) {

						curpolicy.rules[i] = (MigRule) rulesvector
								.elementAt(i);
					}
				}
			}
		}
	}

	void UpdatePolicyList(String in, MigPolicy p) {

		// Only acts when the named policy is selected; it appends p's rules to rulesvector without
		// clearing it and gives rlist a new model of their names. p.rules must not be null.
		if (((String) plist.getSelectedValue()).equals(in)) {

			DefaultListModel model = new DefaultListModel();

			for (int i = 0; i < p.rules.length; i++) {

				rulesvector.addElement(p.rules[i]);
				model.addElement(new String(p.rules[i].rulename));
			}

			rlist.setModel(model);
			modifypolicybutton.setEnabled(true);
			deletepolicybutton.setEnabled(true);
			newrulebutton.setEnabled(true);
			modifyrulebutton.setEnabled(false);
			deleterulebutton.setEnabled(false);
		}
	}

	/**
	 * Marks the panel modified, appends the name to plist and grows policies by one, e.g. a
	 * length-3 array becomes length 4 with the new policy at index 3. Selecting it by name then
	 * fires valueChanged, which shows its rules.
	 */
	void AddPolicy(MigPolicy in) {

		modified = true;

		parent.enableApplyButton(true);

		anabutton.setEnabled(true);
		movebutton.setEnabled(true);

		((DefaultListModel) plist.getModel()).addElement(in.policyname);

		int newsize = 0;

		if (policies != null) {

			newsize = policies.length;
		}

		MigPolicy tmp[] = new MigPolicy[newsize + 1];

		for (int i = 0; i < newsize; i++) {

			tmp[i] = policies[i];
		}

		tmp[newsize] = in;
		policies = null;
		policies = tmp;

		plist.setSelectedValue(in.policyname, true);
	}

	public void actionPerformed(ActionEvent e) {

		// The parent shows the waiting state for the whole handler and is reset at its end for
		// every branch.
		MigCfgCommon.SetWaiting(parent, true);

		if (e.getSource() == newpolicybutton) {

			String pname = new String("");

			// A new policy starts with an empty name; MigrationNew is given it together with this
			// panel.
			MigPolicy mp = new MigPolicy(fsname, pname);

			String title = MigCfgUtility
					.getLocalString("MIGCFG.NEWPOLICY");

			MigCfgCommon.SetWaiting(this, true);

			MigrationNew d = new MigrationNew(this, getParentFrame(this), title, mp);
			
			d.addPages();

			d.showDialog();

			MigCfgCommon.SetWaiting(this, false);

		} else if (e.getSource() == modifypolicybutton) {

			String policyName = (String) plist.getSelectedValue();
			int index = plist.getSelectedIndex();

			if (index >= 0) {

				String sel = (String) plist.getSelectedValue();

				// mp is first taken by plist index and then replaced by the first non-deleted
				// policy with the selected name, since indices drift after deletions. A copy is
				// passed so the stored policy changes only through ValidValues.
				MigPolicy mp = policies[index].copyObject();

				for (int i = 0; i < policies.length; i++) {

					if (policies[i].deleted)
						continue;

					if (policies[i].policyname.equals(sel)) {

						mp = policies[i].copyObject();
						break;
					}

				}

				String title = MigCfgUtility
				.getLocalString("MIGCFG.CHANGEPOLICY");

				MigCfgCommon.SetWaiting(this, true);

				new MigrationChange(this, getParentFrame(this), title, fsname, mp).showDialog();

				MigCfgCommon.SetWaiting(this, false);
			}

		} else if (e.getSource() == deletepolicybutton) {

			String msg = MigCfgUtility
					.getLocalString("MIGCFG.MIGPOLICY.DELETEPOLICYCONFIRM");

			String title = MigCfgUtility.getLocalString(
			"MIGCFG.CONFIRMTITLE");

			MigCfgCommon.SetWaiting(this, true);

			int value = JOptionPane.showConfirmDialog(
					getParentFrame(this), msg, title,
					JOptionPane.YES_NO_OPTION);

			MigCfgCommon.SetWaiting(this, false);

			if (value == JOptionPane.YES_OPTION) {

				// Indices and values are captured before removal because removing elements changes
				// the selection.
				int fsFocuit[] = plist.getSelectedIndices();
				Object fsFocum[] = plist.getSelectedValues();

				for (int i = 0; i < fsFocuit.length; i++) {

					int ind = fsFocuit[i];

					// The name is removed from plist by value, the rule list is cleared, and every
					// policy with that name is flagged deleted rather than dropped from the array.
					String a = (String) fsFocum[i];

					((DefaultListModel) plist.getModel()).removeElement(a);
					((DefaultListModel) rlist.getModel()).clear();

					for (int j = 0; j < policies.length; j++) {

						if (policies[j] == null)
							continue;

						if (a.equals(policies[j].policyname)) {

							modified = true;

							parent.enableApplyButton(true);

							policies[j].deleted = true;
						}
					}

					modifyrulebutton.setEnabled(false);
					deleterulebutton.setEnabled(false);
					modifypolicybutton.setEnabled(true);
					deletepolicybutton.setEnabled(true);
					anabutton.setEnabled(true);
					movebutton.setEnabled(true);

					if (((DefaultListModel) plist.getModel()).getSize() == 0) {

						newrulebutton.setEnabled(false);
						modifypolicybutton.setEnabled(false);
						deletepolicybutton.setEnabled(false);
						anabutton.setEnabled(false);
						movebutton.setEnabled(false);
					}

					// After the last removed item the selection moves to the same index if it
					// still exists, else one earlier. Example: five items, index 4 removed leaves
					// size 4, so index 3 is selected. ind is the last selected item's original
					// index.
					if (i == fsFocuit.length - 1){ 

						int curind = ((DefaultListModel) plist.getModel())
						.getSize();

						if (curind > 0) {

							if (curind > ind) {

								plist.setSelectedIndex(ind);

							} else {

								if (--ind >= 0)

									plist.setSelectedIndex(ind);
							}

						} else {

							modifypolicybutton.setEnabled(false);
							deletepolicybutton.setEnabled(false);
						}
					}
				}
			}

		} else if (e.getSource() == newrulebutton) {

			int index = plist.getSelectedIndex();
			// Looked up by name as in the modify branch; the new rule gets the policy's file
			// system, name and source and destination volume indices and an empty rule name.
			MigPolicy mp = policies[index];

			String sel = (String) plist.getSelectedValue();

			for (int i = 0; i < policies.length; i++) {

				if (policies[i].deleted)
					continue;

				if (policies[i].policyname.equals(sel)) {

					mp = policies[i];
					break;
				}
			}

			MigPolicy curpol = mp;

			MigRule krule = new MigRule(MigPolicy.idobj,
					mp.fsname, mp.policyname, "", mp.srcvolumeindex,
					mp.destvolumeindex);

			MigCfgCommon.SetWaiting(this, true);

			String title = MigCfgUtility
				.getLocalString("MIGCFG.MIGPOLICY.NEWRULETITLE");

			RulesDialog r = new RulesDialog(getParentJDialog(this),
					curpol, krule, false, title);

			MigCfgCommon.SetWaiting(this, false);
			
			// When r.isValid() is true, krule is appended to rulesvector and its name to rlist,
			// keeping both in the same order; UpdatePolicy then writes the grown list into
			// curpolicy.
			if (r.isValid()){ 

				rulesvector.addElement(krule);

				((DefaultListModel) rlist.getModel()).addElement(krule.rulename);

				UpdatePolicy();
				modified = true;

				rlist.setSelectedIndex(rlist.getModel().getSize() - 1);

				parent.enableApplyButton(true);
			}

		} else if (e.getSource() == modifyrulebutton) {

			int rindex = rlist.getSelectedIndex();
			int index = plist.getSelectedIndex();
			MigPolicy mp = policies[index];

			String sel = (String) plist.getSelectedValue();

			for (int i = 0; i < policies.length; i++) {

				if (policies[i].deleted)
					continue;

				if (policies[i].policyname.equals(sel)) {

					mp = policies[i];
					break;
				}
			}

			// The stored rule is stamped with the policy's file system and name, then the dialog
			// edits a copy. The copy replaces the stored entry only when r.isValid() is true,
			// otherwise the original stays.
			MigRule mrule = (MigRule) rulesvector.elementAt(rindex);

			mrule.fsname = mp.fsname;
			mrule.policyname = mp.policyname;

			MigRule mrcompare = mrule.copyObject();

			MigCfgCommon.SetWaiting(this, true);

			String title = MigCfgUtility
			.getLocalString("MIGCFG.MIGPOLICY.MODIFYRULETITLE");

			RulesDialog r = new RulesDialog(getParentJDialog(this), mp,
					mrcompare, true, title);

			MigCfgCommon.SetWaiting(this, false);

			if (r.isValid()){ 

				rulesvector.setElementAt(mrcompare, rindex);

				UpdatePolicy();
				modified = true;

				parent.enableApplyButton(true);
			}

		} else if (e.getSource() == deleterulebutton) {

			String msg = MigCfgUtility
			.getLocalString("MIGCFG.MIGPOLICY.DELETERULECONFIRM");

			String title = MigCfgUtility
			.getLocalString("MIGCFG.CONFIRMTITLE");

			MigCfgCommon.SetWaiting(this, true);

			int value = JOptionPane.showConfirmDialog(
					getParentFrame(this), msg, title,
					JOptionPane.YES_NO_OPTION);

			MigCfgCommon.SetWaiting(this, false);

			if (value == JOptionPane.YES_OPTION) {

				modifyrulebutton.setEnabled(false);
				deleterulebutton.setEnabled(false);

				// The rule is removed from rlist by index, and only the first rule with the
				// selected name in the first non-deleted policy with the selected name is removed
				// from rulesvector at that same index and nulled in the array. Null slots are
				// later skipped by valueChanged, ApplyChanges and AnalyzeFiles.
				String pol = (String) plist.getSelectedValue();
				String ruleu = (String) rlist.getSelectedValue();
				int k = rlist.getSelectedIndex();

				int selectedIndex = rlist.getSelectedIndex();
				((DefaultListModel) rlist.getModel()).remove(selectedIndex);

				for (int i = 0; i < policies.length; i++) {

					if (policies[i].deleted)
						continue;

					if (pol.equals(policies[i].policyname)) {

						for (int j = 0; j < policies[i].rules.length; j++) {

							if (policies[i].rules[j] == null)
								continue;

							if (ruleu.equals(policies[i].rules[j].rulename)) {

								rulesvector.remove(k);
								modified = true;

								parent.enableApplyButton(true);

								policies[i].rules[j] = null;
								break;
							}
						}
					}
				}

				// Reselects the same index or the previous one, as for policies; UpdateSelection
				// then disables delete if one rule is left.
				int curind = ((DefaultListModel) rlist.getModel()).getSize();

				if (curind > 0) {

					if (curind > selectedIndex) {

						rlist.setSelectedIndex(selectedIndex);
						UpdateSelection();

					} else {

						if (--selectedIndex >= 0){ 

							rlist.setSelectedIndex(selectedIndex);
							UpdateSelection();
						}

					}
				}
			}

		} else if (e.getSource() == anabutton) {

			String title = MigCfgUtility
			.getLocalString("MIGCFG.MIGPOLICY.ANALYZECONFIRM");

			MigCfgCommon.SetWaiting(this, true);

			VPanel panel = createConfirm();

			int value = JOptionPane.showConfirmDialog(getParentFrame(this),
					panel, title, JOptionPane.OK_CANCEL_OPTION);

			MigCfgCommon.SetWaiting(this, false);

			if (value == JOptionPane.OK_OPTION) {

				// Right-hand charts go back to their baseline values before a new run, so its
				// moved amounts do not add onto the previous run's.
				for (int i = 0; i < vfses.size(); i++) {

					FileSysStatus v = (FileSysStatus) vfses.elementAt(i);
					v.SetOriginalValues();
					v.RepaintValues();
				}

				// jrdall was created by createConfirm above, so it reflects the choice just made
				// in this dialog.
				if (jrdall.isSelected())
					AnalyzeFiles(true, false);
				else
					AnalyzeFiles(false, false);
			}

		} else if (e.getSource() == movebutton) {

			// Same as analyze but with relfiles true, so StartAnalyze is asked to move the files;
			// this dialog is owned by parent and the waiting state is not toggled.
			String title = MigCfgUtility
			.getLocalString("MIGCFG.MIGPOLICY.STARTRELOCATIONSCONFIRM");

			VPanel panel = createConfirm();

			int value = JOptionPane.showConfirmDialog(parent, panel, title,
					JOptionPane.OK_CANCEL_OPTION);

			if (value == JOptionPane.OK_OPTION) {

				for (int i = 0; i < vfses.size(); i++) {

					FileSysStatus v = (FileSysStatus) vfses.elementAt(i);
					v.SetOriginalValues();
					v.RepaintValues();
				}

				if (jrdall.isSelected())
					AnalyzeFiles(true, true);
				else
					AnalyzeFiles(false, true);
			}
		}

		MigCfgCommon.SetWaiting(parent, false);
	}

	void UpdateSelection(int tk) {

		String defaultrule = MigCfgUtility
		.getLocalString("MIGCFG.DEFAULTRULE");

		// Disables delete when the rule at tk has the localized default-rule name; it never
		// enables it.
		String onValue = (String) ((DefaultListModel) rlist.getModel())
		.getElementAt(tk);

		if (onValue != null && defaultrule.equals(onValue) == true) {

			deleterulebutton.setEnabled(false);
		}

	}	

	void UpdateSelection() {

		// the last remaining rule cannot be deleted
		if (1 == rlist.getModel().getSize())
			deleterulebutton.setEnabled(false);
	}

	public boolean IsModified() {

		return modified;
	}

	/**
	 * Returns false after a message when any non-deleted policy other than the one being edited
	 * (same name when exist is true) equals mpol by MigPolicy.equals. A new policy is then added
	 * through AddPolicy; an existing one replaces the first non-deleted entry with its name, and
	 * if that is the selected policy, curpolicy, rulesvector and rlist are rebuilt from it,
	 * skipping null rules.
	 */
	public boolean ValidValues(MigPolicy mpol, boolean exist,
			JDialog jdialog) {

		if (policies != null) {

			for (int i = 0; i < policies.length; i++) {

				if (policies[i].deleted)
					continue;

				if (exist && policies[i].policyname.equals(mpol.policyname))
					continue;

				if (policies[i].equals(mpol)) {

					String a = MigCfgUtility
					.getLocalString("MIGCFG.WIZARD.SAMEATTRIBUTES");

					Object ob[] = new Object[1];
					ob[0] = new String(policies[i].policyname);
					String msg = MessageFormat.format(a, ob);

					JOptionPane
					.showMessageDialog(jdialog, msg);

					return false;
				}
			}
		}

		if (!exist) {

			AddPolicy(mpol);

		}

		if (exist) {

			for (int i = 0; i < policies.length; i++) {

				if (policies[i].deleted)
					continue;

				if (mpol.policyname.equals(policies[i].policyname)) {

					policies[i] = null;
					policies[i] = mpol;

					modified = true;
					parent.enableApplyButton(true);

					if (mpol.policyname.equals(plist.getSelectedValue())) {

						curpolicy = policies[i];
						rulesvector.clear();

						DefaultListModel model = new DefaultListModel();

						for (int j = 0; j < curpolicy.rules.length; j++) {

							if (curpolicy.rules[j] == null)
								continue;

							rulesvector.addElement(curpolicy.rules[j]);
							model.addElement(new String(curpolicy.rules[j].rulename));
						}

						rlist.setModel(model);
					}

					break;
				}
			}

			// Re-selects the current index.
			plist.setSelectedIndex(plist.getSelectedIndex());
		}

		return true;
	}

	public void EnableAnalyze(boolean enable) {

		anabutton.setEnabled(enable);
	}

	public void EnableRelocate(boolean enable) {

		movebutton.setEnabled(enable);
	}

	public void ApplyChanges() {

		String actualfsname = null;

		boolean failed = false;

		// Every policy, deleted or not, is first deleted on the server; non-deleted ones are then
		// recreated with their non-null rules, so the server ends up mirroring the array. Any
		// false from AddPolicy or AddRule sets failed, which keeps modified and the apply button
		// on.
		if (modified) {

			for (int i = 0; i < policies.length; i++) {

				actualfsname = policies[i].fsname;

				MigPolicy.DeletePolicy(policies[i].fsname,
						policies[i].policyname);

				if (policies[i].deleted)
					continue;

				if (MigPolicy.AddPolicy(policies[i].fsname,
						policies[i].policyname)) {

					for (int j = 0; j < policies[i].rules.length; j++) {

						if (policies[i].rules[j] == null)
							continue;

						if (!MigRule.AddRule(idobj, 
								fsname, policies[i].policyname,
								policies[i].rules[j])) {

							failed = true;
						}
					}
				} else
					failed = true;

			}

			modified = failed;

			parent.enableApplyButton(failed);

			// Saved under the file system of the last policy in the array.
			MigPolicy.SaveConfiguration(actualfsname);
		}
	}

	public void AnalyzeFiles(boolean all, boolean relfiles) {

		Vector atstats = null;

		// Statistics calls use the name before any colon, while rule registration below uses
		// fsname as given.
		String fsactualname = getActualFilesys(fsname);
		boolrelocatefiles = relfiles;

		// Returns silently when the analysis cannot be initialized.
		if (!MigPolicy.InitAnalyze(fsname))
			return;

		Object selection[] = null;

		selection = plist.getSelectedValues();

		// Registers the non-deleted policies, all of them or only those selected in plist, with
		// their non-null rules; a false from AddRule is ignored here.
		for (int i = 0; i < policies.length; i++) {

			String selfsname = policies[i].fsname;

			if (policies[i].deleted)
				continue;

			if (!all) {

				for (int j = 0; j < selection.length; j++) {
					String sel = (String) selection[j];

					if (policies[i].policyname.equals(sel)) {

						if (MigPolicy.AddPolicy(policies[i].fsname,
								policies[i].policyname)) {
							for (int k = 0; k < policies[i].rules.length; k++) {
								if (policies[i].rules[k] == null)
									continue;

								if (!MigRule.AddRule(idobj,
										fsname, policies[i].policyname,
										policies[i].rules[k])) {

								}
							}
						}

						break;
					}
				}

			} else {

				if (MigPolicy.AddPolicy(policies[i].fsname,
						policies[i].policyname)) {
					for (int j = 0; j < policies[i].rules.length; j++) {
						if (policies[i].rules[j] == null)
							continue;

						if (!MigRule.AddRule(idobj, 
								fsname, policies[i].policyname,
								policies[i].rules[j])) {

						}
					}
				}
			}
		}

		atstats = MigPolicy.StartAnalyze(fsactualname, relfiles);

		if (atstats == null)
			return;

		// StartAnalyze yields three UnicodeStrings, id then in and out names, kept for all later
		// polls and the stop request.
		spid = new String(((UnicodeString) atstats.elementAt(0)).toString());
		sinname = new String(((UnicodeString) atstats.elementAt(1)).toString());

		soutname = new String(((UnicodeString) atstats.elementAt(2)).toString());

		atstats = null;

		atstats = MigPolicy.AnalyzeStats(fsactualname, spid, sinname,
				soutname, false, relfiles);

		// A failed first poll stops the run and closes any progress dialog without starting a
		// thread.
		if (atstats == null) {
			KillAnalysis();

			if (progress != null) {

				progress.closeDialog();
				progress = null;
			}

			return;
		}

		// If an earlier run's thread is still set, it is stopped and that run is finished through
		// UpdateAnalyze(true); otherwise only the volume charts are refreshed.
		if (sthread != null) {

			sthread.StopThread();
			UpdateAnalyze(true);
			sthread = null;

		} else
			UpdateVolumeInfo(true);

		sthread = new StatsThread(this, relfiles);

		if (sthread != null) {

			String progressTitle = MigCfgUtility
			.getLocalString("MIGCFG.PROGRESS.TITLE");

			if (relfiles)
				progressTitle = MigCfgUtility
				.getLocalString("MIGCFG.PROGRESS.RELOCTITLE");

			// Fresh progress dialog with zero counts; analyze and relocate stay disabled until
			// UpdateAnalyze or KillAnalysis enables them again.
			progress = new Progress(parent, progressTitle);
			progress.SetTotalFiles(0L);
			progress.SetProcessedFiles(0L);

			EnableAnalyze(false);
			EnableRelocate(false);

			sthread.start();
		}

	}

	public void KillAnalysis() {

		// Sends the stop flag with the saved handles, using fsname and the current relocate mode,
		// then stops the thread; the buttons are re-enabled whether or not a run was active.
		if (sthread != null) {
			MigPolicy.AnalyzeStats(fsname, spid, sinname,
					soutname, true, boolrelocatefiles);

			sthread.StopThread();
			sthread = null;
		}

		EnableAnalyze(true);
		EnableRelocate(true);
	}

	public void UpdateAnalyze(boolean anal) {

		// Finishes the progress dialog at 100 percent with tfiles as processed count; progress
		// must be non-null here. anal true also reloads volume sizes into both chart columns.
		EnableAnalyze(true);
		EnableRelocate(true);

		progress.SetProcessedFiles(tfiles);
		progress.SetValue(100);

		progress.SetDone(true);
		progress = null;
		tfiles = 0;

		UpdateVolumeInfo(anal);
	}

	void UpdateVolumeInfo(boolean anal) {

		// With anal true, volumes are re-queried, stored on MigPolicy, and every chart in both
		// columns whose name matches gets the new used and free sizes as its baseline and total.
		// With false the charts keep their projected values.
		if (anal) {

			Vector vcomps = MigCfgAction.FindComponentVolumes();

			MigPolicy.setComponentVolumes(vcomps);

			Vector vvolnames = (Vector) vcomps.elementAt(1);
			Vector vvolfsnames = (Vector) vcomps.elementAt(3);
			Vector vusedgb = (Vector) vcomps.elementAt(4);
			Vector vfreegb = (Vector) vcomps.elementAt(5);
			Vector vgbused = (Vector) vcomps.elementAt(6);
			Vector vgbfree = (Vector) vcomps.elementAt(7);

			for (int i = 0; i < vvolfsnames.size(); i++) {

				String a_n = (String) vvolfsnames.elementAt(i);

				String r_a = (String) vvolnames.elementAt(i);
				float gb_u = ((Float) vgbused.elementAt(i)).floatValue();
				float gb_f = ((Float) vgbfree.elementAt(i)).floatValue();

				for (int j = 0; j < orifses.size(); j++) {

					FileSysStatus ofs = (FileSysStatus) orifses.elementAt(j);

					if (ofs.NameEquals(r_a)) {

						ofs.SetOriginalValues(gb_u, gb_f);
						ofs.RepaintValues();
					}
				}

				for (int j = 0; j < vfses.size(); j++) {

					FileSysStatus ofs = (FileSysStatus) vfses.elementAt(j);

					if (ofs.NameEquals(r_a)) {

						ofs.SetOriginalValues(gb_u, gb_f);
						ofs.RepaintValues();
					}
				}

			}
		}

		return;
	}

	public void refreshStats(boolean rel) {

		Vector lvalues = MigPolicy.AnalyzeStats(fsname, spid, sinname,
				soutname, false, rel);

		if (lvalues != null) {

			// Element 0 is a status: "1" means statistics lines follow, "2" means the run is
			// finished.
			String av = new String(
					((UnicodeString) lvalues.elementAt(0)).toString());

			if (av.equals("1")) {

				// Right-hand charts are reset first, so after this poll they show only the sum of
				// this poll's lines.
				for (int i = 0; i < vfses.size(); i++) {
					((FileSysStatus) vfses.elementAt(i)).SetOriginalValues();
				}

				for (int i = 1; i < lvalues.size(); i++) {

					String info = new String(
							((UnicodeString) lvalues.elementAt(i)).toString());

					try {
						// Space-separated fields: 0 source volume, 1 destination volume, 3 bytes,
						// 4 files processed, 5 total files, 6 elapsed time, 7 remaining time;
						// field 2 is not read. A short line or bad number throws and that line is
						// skipped by the empty catch.
						String infostats[] = info.split(" ");

						String volnameo = infostats[0];
						String volnamen = infostats[1];
						String bytesfrom = infostats[3];
						String filesacct = infostats[4];
						String totalfiles = infostats[5];
						String etime = infostats[6];
						String rtime = infostats[7];

						long lbytesfrom = Long.parseLong(bytesfrom);

						// Bytes become GB rounded to two decimals, e.g. 1610612736 / 1073741824
						// gives 1.5.
						float realgb = (float) lbytesfrom / (1024 * 1024 * 1024);
						BigDecimal bd = new BigDecimal(realgb);
						bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);

						realgb = bd.floatValue();

						progress.SetIndeterminate(false);

						long ifilesacct = Long.parseLong(filesacct);

						progress.SetProcessedFiles(ifilesacct);

						tfiles = Long.parseLong(totalfiles);
						progress.SetTotalFiles(tfiles);

						long elapsedtime = Long.parseLong(etime);
						long remainingtime = Long.parseLong(rtime);

						if (remainingtime < 0)
							remainingtime = 0;

						progress.SetEstimatedTime(remainingtime);
						progress.SetElapsedTime(elapsedtime);

						float value_done = 0;

						// Long integer division before the float cast: elapsed 30 and remaining 90
						// give 3000 / 120 = 25 percent. With both zero the value stays 0.
						if (remainingtime + elapsedtime > 0)
							value_done = (float) ((100 * elapsedtime)
									/ (remainingtime + elapsedtime));
						int value = (new Float(value_done)).intValue();

						progress.SetValue(value);

						for (int vcount = 0; vcount < vfses.size(); vcount++) {

							FileSysStatus vfs = (FileSysStatus) vfses
									.elementAt(vcount);

							String vo = new String(volnameo);
							String vn = new String(volnamen);

							// "ALL" and "UNKNOWN" are mapped to the volume MigPolicy.getVolume
							// returns for 0 before matching chart names.
							if (volnameo.equals("ALL")
									|| volnameo.equals("UNKNOWN")) {
								vo = MigPolicy.getVolume((long) 0);
							}
							if (volnamen.equals("ALL")
									|| volnamen.equals("UNKNOWN")) {
								vn = MigPolicy.getVolume((long) 0);
							}

							// The amount counts as leaving the source chart and entering the
							// destination chart; a chart matching both gets both.
							if (vfs.NameEquals(vo)) {

								vfs.AddOutValue(realgb);
							}

							if (vfs.NameEquals(vn)) {

								vfs.AddInValue(realgb);
							}

							vfs.RepaintValues();
						}
					} catch (Exception e) {
					}
				}
			}

			// On completion the thread is stopped and UpdateAnalyze(false) runs, so the charts
			// keep the projected values.
			if (av.equals("2") && sthread != null) {

				sthread.StopThread();
				UpdateAnalyze(false);
				sthread = null;
			}

		} else {

			// A failed poll stops the run and closes the progress dialog.
			KillAnalysis();

			if (progress != null) {

				progress.closeDialog();
				progress = null;
			}
		}

	}

	public void valueChanged(javax.swing.event.ListSelectionEvent e) {

		if (e.getSource() == plist) {

			// Before switching, the previous policy gets the edited rule list back, so rule
			// changes survive a change of selection.
			UpdatePolicy();
			rulesvector.clear();

			int index = 0;

			try {

				String sel = (String) plist.getSelectedValue();

				Object allsel[] = plist.getSelectedValues();

				if (sel != null) {

					// Finds the first non-deleted policy with the selected name; index stays 0
					// when none matches. With no selection nothing changes.
					for (int i = 0; i < policies.length; i++) {

						if (policies[i].deleted)
							continue;

						if (sel.equals(policies[i].policyname)) {

							index = i;
							break;
						}
					}

					curpolicy = policies[index];

					// Null rule slots are skipped. When rules is null, rulesvector stays empty
					// while rlist keeps its previous model.
					if (policies[index].rules != null) {

						DefaultListModel model = new DefaultListModel();

						for (int i = 0; i < policies[index].rules.length; i++) {

							if (policies[index].rules[i] != null) {

								rulesvector.addElement(curpolicy.rules[i]);
								model.addElement(new String(
										policies[index].rules[i].rulename));
							}
						}

						rlist.setModel(model);
					}

					// Modify and delete policy apply to a single policy, so they are disabled
					// while several are selected.
					if (allsel.length <= 1) {

						modifypolicybutton.setEnabled(true);
						deletepolicybutton.setEnabled(true);

					} else {

						modifypolicybutton.setEnabled(false);
						deletepolicybutton.setEnabled(false);
					}

					newrulebutton.setEnabled(true);
					modifyrulebutton.setEnabled(false);
					deleterulebutton.setEnabled(false);
				}

			} catch (Exception v) {
			}

		} else if (e.getSource() == rlist) {

			int i = rlist.getSelectedIndex();

			// Rule buttons follow the rule selection; UpdateSelection then disables delete when
			// only one rule remains.
			if (rlist.getSelectedIndex() >= 0) {

				modifyrulebutton.setEnabled(true);
				deleterulebutton.setEnabled(true);

				UpdateSelection();

			} else {

				modifyrulebutton.setEnabled(false);
				deleterulebutton.setEnabled(false);
			}
		}
	}

	public MigPolicy[] getPolicies() {

		// Returns the live array, including entries flagged deleted.
		return policies;
	}

	public boolean isLoaded() {

		return loaded;
	}

	public static String getActualFilesys(String name) {

		// Cuts the name at the first colon when the colon is not the first character: "fs1:vol"
		// gives "fs1", while ":x" and names without a colon are returned unchanged.
		String actname = name;

		int ind = name.indexOf(':');

		if (ind > 0) {

			actname = name.substring(0, ind);
		}

		return actname;
	}

	public VPanel createConfirm() {

		// Builds a new pair of radio buttons on each call and stores them in jrdall and jrdsel;
		// "all policies" starts selected.
		VPanel p = new VPanel();
		p.setLayout(new GridLayout(2, 1, 0, 0));
		ButtonGroup group = new ButtonGroup();
		String s = MigCfgUtility
		.getLocalString("MIGCFG.ANALYZERELOC.ALLPOLICIES");
		char mnem = MigCfgUtility
		.getMnemonic("MIGCFG.ANALYZERELOC.ALLPOLICIES");
		jrdall = new JRadioButton(s);
		jrdall.setMnemonic(mnem);
		String adesc = MigCfgUtility
		.getLocalString("MIGCFG.ANALYZERELOC.ALLPOLICIESDESCRIPTION");
		MigCfgCommon.SetAccessValues(jrdall, adesc);

		String s1 = MigCfgUtility
		.getLocalString("MIGCFG.ANALYZERELOC.SELPOLICIES");
		char mnem1 = MigCfgUtility
		.getMnemonic("MIGCFG.ANALYZERELOC.SELPOLICIES");
		jrdsel = new JRadioButton(s1);
		jrdsel.setMnemonic(mnem1);
		p.add(jrdall);
		p.add(jrdsel);

		String adesc1 = MigCfgUtility
		.getLocalString("MIGCFG.ANALYZERELOC.SELPOLICIESDESCRIPTION");
		MigCfgCommon.SetAccessValues(jrdsel, adesc1);
		group.add(jrdall);
		group.add(jrdsel);
		jrdall.setSelected(true);

		return p;
	}

	/**
	 * One volume's pie chart with total, used and free text, plus moved-out and moved-in lines
	 * when the formats are given.
	 */
	static class FileSysStatus extends JComponent {

		String name, title, outstr, instr, sfree, stotal;

		boolean legend = false;

		Point loc = new Point(0, 0);

		String gbstr = MigCfgUtility.getLocalString("MIGCFG.GB");

		/**
		 * The f values are what is drawn; the fori values are the baseline restored by
		 * SetOriginalValues. ftotal is used plus free, and painting recomputes free as ftotal
		 * minus used.
		 */
		float fusedgb = 0, ffreegb = 0, foutvalue = 0, finvalue = 0,
		foriusedgb = 0, forifreegb = 0, forioutvalue = 0, foriinvalue = 0,
		ftotal = 0;

		String sused;

		/**
		 * Right edge of the widest text line, used by calculateWidth to size the component.
		 */
		int rval = 0;

		int arcwidth = 100;

		private final MigpolicyPanel owner;

		public FileSysStatus(MigpolicyPanel policypanel, boolean legend, String title,
				String outstr, String instr, String name, String stotal, float fusedgb, float ffreegb) {

			this.legend = false;
			loc = new Point(0, 0);
			gbstr = MigCfgUtility.getLocalString("MIGCFG.GB");
			this.fusedgb = 0;
			this.ffreegb = 0;
			foutvalue = 0;
			finvalue = 0;
			foriusedgb = 0;
			forifreegb = 0;
			forioutvalue = 0;
			foriinvalue = 0;
			ftotal = 0;
			rval = 0;
			arcwidth = 100;
			// The field defaults are set again before the arguments are stored. The size is fixed
			// once, from the initial values, by calculateWidth.
			owner = policypanel;
			this.legend = legend;
			this.title = title;
			this.name = name;
			this.outstr = outstr;
			this.instr = instr;
			this.stotal = stotal;
			ftotal = fusedgb + ffreegb;
			this.fusedgb = fusedgb;
			foriusedgb = fusedgb;
			this.ffreegb = ffreegb;
			forifreegb = ffreegb;
			loc = getLocation(null);
			calculateWidth();
			addComponentListener(new Complistener(this));
		}

		static class Complistener extends ComponentAdapter {

			/**
			 * Refreshes loc when the chart is shown, since every drawing offset is relative to it.
			 */
			private final MigpolicyPanel.FileSysStatus owner;

			Complistener(MigpolicyPanel.FileSysStatus w) {

				owner = w;
			}

			public void componentShown(ComponentEvent e) {

				owner.loc = owner.getLocation(null);
			}
		}

		public boolean NameEquals(String st) {

			return st.equals(name);
		}

		/**
		 * Moving gb in raises used and lowers free, both clamped at 0. Example: used 2, free 1,
		 * add 1.5 gives used 3.5 and free 0; painting then computes free as 3 - 3.5.
		 */
		public void AddInValue(float gb) {

			finvalue += gb;
			fusedgb += gb;
			ffreegb -= gb;

			if (ffreegb < 0)

				ffreegb = 0;

			if (fusedgb < 0)

				fusedgb = 0;
		}

		/**
		 * The reverse of AddInValue; the moved-out total is additionally capped at the baseline
		 * used size.
		 */
		public void AddOutValue(float gb) {

			foutvalue += gb;
			ffreegb += gb;
			fusedgb -= gb;

			if (ffreegb < 0)

				ffreegb = 0;

			if (fusedgb < 0)

				fusedgb = 0;

			if (foutvalue > foriusedgb)

				foutvalue = foriusedgb;
		}

		public void SetOriginalValues() {

			// Restores the drawn values to the baseline; foriinvalue and forioutvalue are only
			// ever zero, so both moved totals return to zero.
			if (true) {

				finvalue = foriinvalue;
				foutvalue = forioutvalue;
				fusedgb = foriusedgb;
				ffreegb = forifreegb;

				return;
			}
		}

		public void SetOriginalValues(float used, float free) {

			// Takes fresh sizes as both current and baseline values and recomputes the total.
			finvalue = foriinvalue;
			foutvalue = forioutvalue;

			fusedgb = used;
			foriusedgb = used;

			ffreegb = free;
			forifreegb = free;
			ftotal = fusedgb + ffreegb;
		}

		private void paintFiles(boolean flag) {

			// Animation in XOR mode: each of 10 steps draws the icon, sleeps 200 ms and draws it
			// again to erase it, moving 10 pixels diagonally, so the calling thread is held about
			// 2 seconds.
			Graphics g = getGraphics();

			FontMetrics fm = g.getFontMetrics();
			int stringHeight = fm.getHeight();

			int diff = 30;

			if (g != null) {

				int width = getWidth();
				int height = getHeight();

				int xpos = loc.x + width / 3;
				int ypos = loc.y + stringHeight + 10 + diff + 40;

				if (flag) {

					xpos = loc.x + width / 3 + 100;
					ypos = loc.y + stringHeight + 10 + diff + 40 + 100;
				}

				for (int i = 0; i < 10; i++) {

					g.setXORMode(Color.red);
					MigCfgEntryPoint.MIGPOLICY_ICON.paintIcon(this, g,
							xpos, ypos);

					try {

						Thread.currentThread();
						Thread.sleep(200);

					} catch (Exception e) {
					}

					MigCfgEntryPoint.MIGPOLICY_ICON.paintIcon(this, g,
							xpos, ypos);

					if (flag) {

						xpos -= 10;
						ypos -= 10;

					} else {

						xpos += 10;
						ypos += 10;
					}
				}

				g.setPaintMode();
			}
		}

		public void paintComponent(Graphics g) {

			super.paintComponent(g);

			// The used percentage is truncated before scaling to degrees: used 1.5 of 6 gives 25,
			// then 90 degrees of blue, leaving 270 degrees of magenta starting where blue ends.
			// Angles above 360 are capped.
			int conver = (int) (fusedgb / ftotal * 100);
			int angle1 = (int) (conver * (3.6));

			if (angle1 > 360)
				angle1 = 360;

			int angle2 = 360 - angle1;

			FontMetrics fm = g.getFontMetrics();
			int stringHeight = fm.getHeight();

			// Text values are rounded half-even to two decimals for display only; the stored
			// floats keep full precision.
			BigDecimal bd = new BigDecimal(fusedgb);
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
			float fused = bd.floatValue();
			sused = null;
			sused = bd.toString();

			ffreegb = ftotal - fusedgb;
			bd = new BigDecimal(ffreegb);
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
			sfree = null;
			sfree = bd.toString();

			if (legend) {

				g.setColor(Color.black);
				g.drawString(title, loc.x + 20, loc.y + stringHeight);
			}

			g.setColor(Color.blue);

			g.fillArc(loc.x + 10, loc.y + stringHeight + 10, arcwidth, 80, 0,
					angle1);

			g.setColor(Color.black);
			g.drawString(name, loc.x + 40,
					loc.y + stringHeight + 80 + 20);

			String a = "" + ftotal;
			Object ob[] = new Object[2];
			String f = MigCfgUtility
			.getLocalString("MIGCFG.RELOCSTATUS.TOTALSTRING");
			ob[0] = new String(a);
			ob[1] = new String(gbstr);
			String msg = MessageFormat.format(f, ob);

			// Total, used and free lines are drawn at 70, 100 and 130 pixels below loc; rval
			// tracks the right edge of the widest one.
			g.drawString(msg, loc.x + arcwidth + 20, loc.y + 70);

			rval = loc.x + arcwidth + 15 + fm.stringWidth(msg);

			g.setColor(Color.blue);

			a = sused;
			f = MigCfgUtility
			.getLocalString("MIGCFG.RELOCSTATUS.USEDSTRING");
			ob[0] = new String(a);
			ob[1] = new String(gbstr);
			msg = MessageFormat.format(f, ob);

			int rval1 = loc.x + arcwidth + 15 + fm.stringWidth(msg);

			if (rval1 > rval)

				rval = rval1;

			g.drawString(msg, loc.x + arcwidth + 20, loc.y + 100);

			g.setColor(Color.magenta);

			g.fillArc(loc.x + 10, loc.y + stringHeight + 10, arcwidth, 80,
					angle1, angle2);

			a = sfree;
			f = MigCfgUtility
			.getLocalString("MIGCFG.RELOCSTATUS.FREESTRING");
			ob[0] = new String(a);
			ob[1] = new String(gbstr);
			msg = MessageFormat.format(f, ob);
			g.drawString(msg, loc.x + arcwidth + 20, loc.y + 130);

			int rval2 = loc.x + arcwidth + 15 + fm.stringWidth(msg);

			if (rval2 > rval)

				rval = rval2;

			g.setColor(Color.black);

			// Only right-hand charts have these formats, so only they draw the moved-out and
			// moved-in lines.
			if (outstr != null) {

				String s = outstr;
				a = "" + foutvalue;
				ob[0] = new String(a);
				ob[1] = new String(gbstr);
				msg = MessageFormat.format(s, ob);
				g.drawString(msg, loc.x + 20, loc.y + stringHeight + 80 + 60);
			}

			if (instr != null) {

				String s = instr;
				a = "" + finvalue;
				ob[0] = new String(a);
				ob[1] = new String(gbstr);
				msg = MessageFormat.format(s, ob);
				g.drawString(msg, loc.x + 20, loc.y + stringHeight + 80 + 80);
			}
		}

		public void calculateWidth() {

			// Uses a plain JLabel's font metrics because no Graphics exists yet, and measures the
			// same total, used and free lines that painting draws.
			int conver = (int) (fusedgb / ftotal * 100);
			int angle1 = (int) (conver * (3.6));

			if (angle1 > 360) {

				angle1 = 360;
			}

			int angle2 = 360 - angle1;

			JLabel tlabel = new JLabel();

			FontMetrics fm = tlabel.getFontMetrics(tlabel.getFont());

			BigDecimal bd = new BigDecimal(fusedgb);
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
			float fused = bd.floatValue();

			sused = null;
			sused = bd.toString();

			ffreegb = ftotal - fusedgb;
			bd = new BigDecimal(ffreegb);
			bd = bd.setScale(2, BigDecimal.ROUND_HALF_EVEN);
			sfree = null;
			sfree = bd.toString();

			String a = "" + ftotal;
			Object ob[] = new Object[2];
			String f = MigCfgUtility
			.getLocalString("MIGCFG.RELOCSTATUS.TOTALSTRING");
			ob[0] = new String(a);
			ob[1] = new String(gbstr);
			String msg = MessageFormat.format(f, ob);

			rval = loc.x + arcwidth + 15 + fm.stringWidth(msg);

			a = sused;
			f = MigCfgUtility
			.getLocalString("MIGCFG.RELOCSTATUS.USEDSTRING");
			ob[0] = new String(a);
			ob[1] = new String(gbstr);
			msg = MessageFormat.format(f, ob);

			int rval1 = loc.x + arcwidth + 15 + fm.stringWidth(msg);

			if (rval1 > rval)

				rval = rval1;

			a = sfree;

			f = MigCfgUtility
			.getLocalString("MIGCFG.RELOCSTATUS.FREESTRING");
			ob[0] = new String(a);
			ob[1] = new String(gbstr);
			msg = MessageFormat.format(f, ob);

			int rval2 = loc.x + arcwidth + 15 + fm.stringWidth(msg);

			if (rval2 > rval)

				rval = rval2;

			if (outstr != null) {

				String s = outstr;
				a = "" + foutvalue;
				ob[0] = new String(a);
				ob[1] = new String(gbstr);
				msg = MessageFormat.format(s, ob);
			}

			if (instr != null) {

				String s = instr;
				a = "" + finvalue;
				ob[0] = new String(a);
				ob[1] = new String(gbstr);
				msg = MessageFormat.format(s, ob);
			}

			// Fixes the chart at rval + 10 pixels wide and 200 high; the constructor loop reads
			// this width to size the scroll pane.
			setMinimumSize(new Dimension(rval + 10, 200));
			setPreferredSize(new Dimension(rval + 10, 200));
			setSize(new Dimension(rval + 10, 200));
		}

		public void update(Graphics g) {

			super.update(g);
			paint(g);
		}

		public void RepaintValues() {

			repaint();
		}

	}

	/**
	 * Color key: a blue square for used space and a magenta square for free space, each followed
	 * by its localized label.
	 */
	static class Legend extends JComponent {

		Point loc = new Point(0, 0);

		private final MigpolicyPanel owner;

		public Legend(MigpolicyPanel policypanel) {

			owner = policypanel;
			setMinimumSize(new Dimension(200, 30));
			setPreferredSize(new Dimension(200, 30));
			loc = getLocation(null);
			addComponentListener(new Complistener(this));
		}

		static class Complistener extends ComponentAdapter {

			private final MigpolicyPanel.Legend owner;

			Complistener(MigpolicyPanel.Legend l) {

				owner = l;
			}

			public void componentShown(ComponentEvent e) {

				owner.loc = owner.getLocation(null);
			}
		}

		public void paintComponent(Graphics g) {

			super.paintComponent(g);

			FontMetrics fm = g.getFontMetrics();
			int stringHeight = fm.getHeight();

			int width = getWidth();
			int height = getHeight();

			g.setColor(Color.blue);
			g.fillRect(loc.x + 30, loc.y + 10, 15, 15);

			g.setColor(Color.black);
			String s = MigCfgUtility
			.getLocalString("MIGCFG.RELOCSTATUS.USEDSPACE");
			g.drawString(s, loc.x + 55, loc.y + stringHeight);
			g.setColor(Color.magenta);
			// The magenta square is placed after the used-space label, offset by that label's
			// measured width.
			g.fillRect(loc.x + 75 + fm.stringWidth(s), loc.y + 10, 15, 15);
			g.setColor(Color.black);
			g.drawString(MigCfgUtility
					.getLocalString("MIGCFG.RELOCSTATUS.FREESPACE"), loc.x	+ 110
					+ fm.stringWidth(s), loc.y + stringHeight);
		}

		public void update(Graphics g) {

			paint(g);
		}
	}

}
