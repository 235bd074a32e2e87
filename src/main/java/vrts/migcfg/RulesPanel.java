/*
 * Builds the form for editing one migration rule, fills it from the MigRule given to the
 * constructor, and writes checked values back into that same rule object. The constructor lays out
 * labelled fields row by row in a grid. Each optional size or age field starts enabled or greyed
 * out depending on whether the rule holds -1, and CheckListener with CheckText keeps that state in
 * step with the checkboxes afterwards. UpdateValues validates the fields in a fixed order, using
 * CheckDirectories and CheckDestinations (which calls CheckSource). At the first failure it shows
 * a message dialog, refocuses the offending field and returns false. actionPerformed serves the
 * browse and select-destination buttons by opening the matching dialog.
 */
package vrts.migcfg;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

import vrts.common.ui.VButton;
import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VTitledBorder;
import vrts.ob.ci.lang.dom.UnicodeString;

public class RulesPanel extends vrts.common.ui.VPanel implements ActionListener
{
  String prevpage;
  int dlgwidth = 600;
  /**
   * The rule being edited. The constructor reads it, and UpdateValues and the destination button
   * write into it directly, so accepted changes land in the caller's own object rather than in a
   * copy.
   */
  MigRule pprule= null;
  VCheckBox minsize;
  VCheckBox maxsize;
  VCheckBox accdate;
  VCheckBox moddate;
  VCheckBox destvolume;
  VCheckBox appsub;
  VButton seldestinationbutton;
  VButton browsebutton;
  VLabel chklabel;
  VLabel rname;
  VTitledBorder vtb;
  JLabel flabel;
  LightTextField ftype_textfield;
  JLabel dlabel;
  LightTextField dirtextfield;
  LightTextField rtextfield;
  /**
   * Read-only list of source volumes. CheckSource splits its text so that a destination cannot
   * also be one of the sources.
   */
  LightTextField srcvol;
  LightTextField destvol;
  LightTextField flargetext;
  LightTextField fsmalltext;
  LightTextField fnotaccessed;
  LightTextField fnotmodified;
  JRadioButton jrdexc;
  JRadioButton jrdinc;
  /**
   * Holds every row of the form in its own GridBagLayout and is the only child this panel
   * receives, added as the constructor's last step.
   */
  JPanel watermarkPanel;
  public RulesPanel(MigRule rule)
  {
    String strtemp;
    char chrtemp;
    pprule = rule;
    GridBagLayout gridBag = new GridBagLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    setLayout(gridBag);
    CheckListener checkListener = new CheckListener();
    // rownum is the current grid row. It is post-incremented only when the last cell of a row is
    // placed, so the label, field and trailing cell of one row all share the same gridy.
    int rownum = 0;

	GridBagLayout gridbaglayout = new GridBagLayout();
    // One constraints object is reused for every component, so a field set here stays in effect
    // until it is reassigned. GridBagLayout.setConstraints stores a copy, so later edits do not
    // move components that are already placed.
    GridBagConstraints gridbagconstraints = new GridBagConstraints();
	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
	gridbagconstraints.weightx = 1.0D;
	gridbagconstraints.weighty = 1.0D;
	gridbagconstraints.insets = new Insets(10, 10, 0, 0);
	gridbagconstraints.fill = GridBagConstraints.BOTH;
	gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;

	//jpanel container for adding different options
	watermarkPanel = new JPanel();
	watermarkPanel.setLayout(gridbaglayout);
	watermarkPanel.setSize(500, 520);

	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.NAME");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.NAME");
    rname = new VLabel(strtemp, SwingConstants.LEFT);
    rname.setDisplayedMnemonic(chrtemp);
	watermarkPanel.add(rname);
	// Constraints are attached after add(). A plain add() passes no constraints, and the layout
	// looks them up when it lays out, so this order still puts the label in column 0.
	gridbaglayout.setConstraints(rname, gridbagconstraints);
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum++;
	gridbagconstraints.weightx = 1.0D;
	gridbagconstraints.weighty = 1.0D;
	gridbagconstraints.insets = new Insets(10, 10, 0, 0);
	gridbagconstraints.fill = GridBagConstraints.BOTH;
	gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
    // The name field starts editable. setNameEditable can lock it later, which also changes where
    // SetFocus starts and whether UpdateValues scans for duplicate names.
    rtextfield = new LightTextField("",20);
    rtextfield.setEditable(true);
    rtextfield.setText(rule.rulename);
    rtextfield.setBackground(Color.white);
    rtextfield.setMinimumSize(new Dimension(100, 30));
	rtextfield.setPreferredSize(new Dimension(100, 30));
    watermarkPanel.add(rtextfield);
	rname.setLabelFor(rtextfield);
	gridbaglayout.setConstraints(rtextfield, gridbagconstraints);
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.NAME");
	String tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.RULENAMEDESCRIPTION");
	MigCfgCommon.SetAccessValues(rtextfield, strtemp, tooltip);


	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DIRECTORY");
    dlabel = new VLabel(strtemp, SwingConstants.LEFT);
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.DIRECTORY");
    dlabel = new VLabel(strtemp, SwingConstants.LEFT);
    dlabel.setDisplayedMnemonic(chrtemp);
	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
	gridbagconstraints.weightx = 1.0D;
	gridbagconstraints.weighty = 1.0D;
	watermarkPanel.add(dlabel);
	gridbaglayout.setConstraints(dlabel, gridbagconstraints);
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum;
	gridbagconstraints.fill = GridBagConstraints.BOTH;
    dirtextfield = new LightTextField("",20);
    // The text may list several directories joined by MigCfgCommon.valueseparator.
    // CheckDirectories splits it that way when the form is saved.
    dirtextfield.setText(rule.dirpath);
	dirtextfield.setEditable(true);
    dirtextfield.setBackground(Color.white);
    dirtextfield.setMinimumSize(new Dimension(100, 30));
	dirtextfield.setPreferredSize(new Dimension(100, 30));
    watermarkPanel.add(dirtextfield);
	dlabel.setLabelFor(dirtextfield);
	gridbaglayout.setConstraints(dirtextfield, gridbagconstraints);
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DIRECTORY");
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DIRECTORYNAMEDESCRIPTION");
	MigCfgCommon.SetAccessValues(dirtextfield, strtemp, tooltip);

	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.BROWSE");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.BROWSE");
	gridbagconstraints.gridx = 2;
	gridbagconstraints.gridy = rownum++;
	gridbagconstraints.weightx =1.0D;
	gridbagconstraints.weighty =1.0D;
	// HORIZONTAL stays in effect for the rows below until fill is set back to BOTH before the
	// size options.
	gridbagconstraints.fill =GridBagConstraints.HORIZONTAL;
    // Clicks from this button reach actionPerformed, which treats any source other than
    // seldestinationbutton as a browse request.
    VButton browsebutton = new VButton(strtemp);
	browsebutton.setMnemonic(chrtemp);
	browsebutton.addActionListener(this);
	watermarkPanel.add(browsebutton);
	gridbaglayout.setConstraints(browsebutton, gridbagconstraints);
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.BROWSEDESCRIPTION");
	MigCfgCommon.SetAccessValues(browsebutton, tooltip);


	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILEPATTERN");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.FILEPATTERN");
    flabel = new JLabel(strtemp, SwingConstants.LEFT);
    flabel.setDisplayedMnemonic(chrtemp);
	watermarkPanel.add(flabel);
	gridbaglayout.setConstraints(flabel, gridbagconstraints);
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum++;
	gridbagconstraints.weightx = 1.0D;
	gridbagconstraints.weighty = 1.0D;
    ftype_textfield = new LightTextField("",20);
    ftype_textfield.setText(rule.filepattern);
    ftype_textfield.setEditable(true);
    ftype_textfield.setBackground(Color.white);
    ftype_textfield.setMinimumSize(new Dimension(100, 30));
	ftype_textfield.setPreferredSize(new Dimension(100, 30));
    watermarkPanel.add(ftype_textfield);
	flabel.setLabelFor(ftype_textfield);
	gridbaglayout.setConstraints(ftype_textfield, gridbagconstraints);
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILEPATTERN");
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILEPATTERNDESCRIPTION");
	MigCfgCommon.SetAccessValues(ftype_textfield, strtemp, tooltip);

    //i18n
	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.SOURCEVOLUME");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.SOURCEVOLUME");
    VLabel sourcvolumelabel = new VLabel(strtemp);
	sourcvolumelabel.setDisplayedMnemonic(chrtemp);
	watermarkPanel.add(sourcvolumelabel);
	gridbaglayout.setConstraints(sourcvolumelabel, gridbagconstraints);
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum++;
	// Grey and not editable: the source volumes come from the rule and are only read back, by
	// CheckSource.
	srcvol = new LightTextField("");
	srcvol.setText(rule.srcvolume);
	srcvol.setColumns(10);
	srcvol.setBackground(Color.lightGray);
	srcvol.setEditable(false);
    srcvol.setMinimumSize(new Dimension(100, 30));
	srcvol.setPreferredSize(new Dimension(100, 30));
	sourcvolumelabel.setLabelFor(srcvol);
    watermarkPanel.add(srcvol);
	gridbaglayout.setConstraints(srcvol, gridbagconstraints);
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.SOURCEVOLUME");
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.SOURCEVOLUMEDESCRIPTION");
	MigCfgCommon.SetAccessValues(srcvol, strtemp, tooltip);

    //i18n
	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DESTVOLUME");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.DESTVOLUME");
    VLabel destvolumelabel = new VLabel(strtemp);
	destvolumelabel.setDisplayedMnemonic(chrtemp);
	watermarkPanel.add(destvolumelabel);
	gridbaglayout.setConstraints(destvolumelabel, gridbagconstraints);
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum;
	// Editable list of destination volumes. It is validated on save by CheckDestinations and can
	// be replaced by the selection made through the destination button.
	destvol = new LightTextField("");
	destvol.setText(rule.destvolume);
	destvol.setColumns(10);
	destvol.setBackground(Color.white);
	destvol.setEditable(true);
    destvol.setMinimumSize(new Dimension(100, 30));
	destvol.setPreferredSize(new Dimension(100, 30));
	destvolumelabel.setLabelFor(destvol);
    watermarkPanel.add(destvol);
	gridbaglayout.setConstraints(destvol, gridbagconstraints);
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DESTVOLUME");
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DESTVOLUMEDESCRIPTION");
	MigCfgCommon.SetAccessValues(destvol, strtemp, tooltip);

	gridbagconstraints.gridx = 2;
	gridbagconstraints.gridy = rownum++;
	gridbagconstraints.fill =GridBagConstraints.HORIZONTAL;
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.SELECTDEST");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.SELECTDEST");
	// Stored in a field because actionPerformed tells this button apart by identity.
	seldestinationbutton = new VButton(strtemp);
	seldestinationbutton.addActionListener(this);
	seldestinationbutton.setMnemonic(chrtemp);
	watermarkPanel.add(seldestinationbutton);
	gridbaglayout.setConstraints(seldestinationbutton, gridbagconstraints);
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.SELECTDESTDESCRIPTION");
	MigCfgCommon.SetAccessValues(seldestinationbutton, strtemp);



	//***********File Options panel begin*************

	VPanel optionsContainer = new VPanel();
	optionsContainer.setLayout(new GridLayout(4,1));

	// Starts the minimum-size row: checkbox in column 0, number field in column 1, unit label in
	// column 2. The smaller-than, not-accessed and not-modified rows below follow the same
	// three-column pattern.
	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
	gridbagconstraints.weightx = 1.0D;
	gridbagconstraints.weighty = 1.0D;
	gridbagconstraints.insets = new Insets(10, 10, 0, 0);
	gridbagconstraints.fill = GridBagConstraints.BOTH;
	gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;

	MigCfgCommon.SetAccessValues(optionsContainer, MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESOPTIONS"), MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESOPTIONSDESCRIPTION"));
	// The days and KB unit strings are fetched once and reused for the unit labels and as suffixes
	// of the fields' accessible descriptions.
	String strdays = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DAYS");
	String strKB = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.KB");
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESLARGER");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.FILESLARGER");
    this.minsize = new VCheckBox(strtemp);
	this.minsize.setMnemonic(chrtemp);
	this.minsize.addItemListener(checkListener);
	watermarkPanel.add(minsize);
	gridbaglayout.setConstraints(minsize, gridbagconstraints);
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESLARGERDESCRIPTION");
	MigCfgCommon.SetAccessValues(minsize, tooltip);

	//************Files larger panel creation begin**********

	this.flargetext = new LightTextField("");
	this.flargetext.setBackground(Color.white);
    this.flargetext.setEditable(true);

	// -1 in the rule means the option is off, so the box stays unchecked and the field is grey and
	// read-only, the same state CheckText sets later. Any other value, including 0, checks the box
	// and shows the number.
	if (rule.fileslarger != -1)	{
		this.minsize.setSelected(true);
		String tmpval = Long.toString(rule.fileslarger);
		this.flargetext.setText(tmpval);
	}
	else {
		this.flargetext.setBackground(Color.lightGray);
		this.flargetext.setEditable(false);
	}
	// Size fields take at most 16 characters. The day fields below are limited to 8.
	flargetext.setMaximumLength(16);
	flargetext.allowNumericOnly(true);
    this.flargetext.setMinimumSize(new Dimension(100, 30));
	this.flargetext.setPreferredSize(new Dimension(100, 30));
    watermarkPanel.add(this.flargetext);
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum;
	gridbaglayout.setConstraints(flargetext, gridbagconstraints);

    this.chklabel = new VLabel(strKB);
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESLARGERKBDESCRIPTION");
	MigCfgCommon.SetAccessValues(this.chklabel, strKB,tooltip);
	gridbagconstraints.gridx = 2;
	gridbagconstraints.gridy = rownum++;
    watermarkPanel.add(this.chklabel);
	gridbaglayout.setConstraints(this.chklabel, gridbagconstraints);
	String tempstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESLARGERTEXTDESCRIPTION");
	tempstr = tempstr + " " + strKB;
	// The field's accessible description is the localized text followed by a space and the KB unit
	// string.
	MigCfgCommon.SetAccessValues(this.flargetext, strtemp, tempstr);
	//**********Files larger panel creation end**************

	//**********Files smaller panel creation begin**************
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESSMALLER");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.FILESSMALLER");
    this.maxsize = new VCheckBox(strtemp);
	this.maxsize.setMnemonic(chrtemp);
	this.maxsize.addItemListener(checkListener);
	watermarkPanel.add(this.maxsize);
	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
	gridbaglayout.setConstraints(this.maxsize, gridbagconstraints);
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESSMALLERDESCRIPTION");
	MigCfgCommon.SetAccessValues(this.maxsize, tooltip);

	this.fsmalltext = new LightTextField("");
	this.fsmalltext.setBackground(Color.white);
    this.fsmalltext.setEditable(true);

	// Same on/off rule as the larger-than field: -1 leaves the box unchecked and the field greyed
	// out.
	if (rule.filessmaller != -1) {
		this.maxsize.setSelected(true);
		String strval = Long.toString(rule.filessmaller);
		this.fsmalltext.setText(strval);
	}
	else {
		this.fsmalltext.setBackground(Color.lightGray);
		this.fsmalltext.setEditable(false);
	}
	fsmalltext.allowNumericOnly(true);
	fsmalltext.setMaximumLength(16);
    this.fsmalltext.setMinimumSize(new Dimension(100, 30));
	this.fsmalltext.setPreferredSize(new Dimension(100, 30));

	tempstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESSMALLERTEXTDESCRIPTION");
	tempstr = tempstr + " " + strKB;
	MigCfgCommon.SetAccessValues(this.fsmalltext, strtemp,tempstr);
    watermarkPanel.add(this.fsmalltext);
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum;
	gridbaglayout.setConstraints(this.fsmalltext, gridbagconstraints);

    VLabel fsmalllabel = new VLabel(strKB);
	MigCfgCommon.SetAccessValues(fsmalllabel, strKB, MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESSMALLERKBDESCRIPTION"));
	watermarkPanel.add(fsmalllabel);
	gridbagconstraints.gridx = 2;
	gridbagconstraints.gridy = rownum++;
	gridbaglayout.setConstraints(fsmalllabel, gridbagconstraints);
	//**********Files smaller panel creation end**************

	//**********Files not accessed panel creation begin*************
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTACCESSEDIN");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.FILESNOTACCESSEDIN");
    this.accdate = new VCheckBox(strtemp);
	this.accdate.setMnemonic(chrtemp);
	this.accdate.addItemListener(checkListener);
	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
    watermarkPanel.add(this.accdate);
	gridbaglayout.setConstraints(this.accdate, gridbagconstraints);
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTACCESSEDINDESCRIPTION");
	MigCfgCommon.SetAccessValues(this.accdate, tooltip);

	this.fnotaccessed = new LightTextField("");
	this.fnotaccessed.setBackground(Color.white);
    this.fnotaccessed.setEditable(true);

	// Day counts are held as int, so they are shown with Integer.toString, unlike the long size
	// values.
	if (rule.filesnotaccessed != -1) {
		this.accdate.setSelected(true);
		String strval = Integer.toString(rule.filesnotaccessed);
		this.fnotaccessed.setText(strval);
	}
	else {
		this.fnotaccessed.setBackground(Color.lightGray);
		this.fnotaccessed.setEditable(false);
	}
	fnotaccessed.setMaximumLength(8);
	fnotaccessed.allowNumericOnly(true);
    this.fnotaccessed.setMinimumSize(new Dimension(100, 30));
	this.fnotaccessed.setPreferredSize(new Dimension(100, 25));

	tempstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTACCESSEDINTEXTDESCRIPTION");
	tempstr = tempstr + " " + strdays;
	MigCfgCommon.SetAccessValues(this.fnotaccessed, strtemp,tempstr);
    watermarkPanel.add(this.fnotaccessed);
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum;
	gridbaglayout.setConstraints(this.fnotaccessed, gridbagconstraints);


    VLabel faccessedlabel = new VLabel(strdays);
	MigCfgCommon.SetAccessValues(faccessedlabel, strdays,MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTACCESSEDINDAYSDESCRIPTION"));
	gridbagconstraints.gridx = 2;
	gridbagconstraints.gridy = rownum++;
    watermarkPanel.add(faccessedlabel);
	gridbaglayout.setConstraints(faccessedlabel, gridbagconstraints);
	//**********Files not accessed panel creation end*************

	//*********Files not modified panel creation begin*************
	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTMODIFIEDIN");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.FILESNOTMODIFIEDIN");
    this.moddate = new VCheckBox(strtemp);
	this.moddate.setMnemonic(chrtemp);
	this.moddate.addItemListener(checkListener);
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTMODIFIEDINDESCRIPTION");
	MigCfgCommon.SetAccessValues(this.moddate, tooltip);
	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
	// Fill is set to BOTH again here, so the checkbox, day field and unit label of this row
	// stretch to fill their cells.
	gridbagconstraints.fill =GridBagConstraints.BOTH;
	gridbagconstraints.anchor = GridBagConstraints.NORTHWEST;
    watermarkPanel.add(this.moddate);
	gridbaglayout.setConstraints(this.moddate, gridbagconstraints);

	this.fnotmodified = new LightTextField("");
	this.fnotmodified.setBackground(Color.white);
    this.fnotmodified.setEditable(true);

	if (rule.filesnotmodified != -1)	{
		this.moddate.setSelected(true);
		String strval = Integer.toString(rule.filesnotmodified);
		this.fnotmodified.setText(strval);
	}
	else {
		this.fnotmodified.setBackground(Color.lightGray);
		this.fnotmodified.setEditable(false);
	}
	fnotmodified.setMaximumLength(8);
	fnotmodified.allowNumericOnly(true);
    this.fnotmodified.setMinimumSize(new Dimension(100, 30));
	this.fnotmodified.setPreferredSize(new Dimension(100, 30));

	tempstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTMODIFIEDINTEXTDESCRIPTION");
	tempstr = tempstr + " " + strdays;
	MigCfgCommon.SetAccessValues(this.fnotmodified, strtemp,tempstr);
    watermarkPanel.add(this.fnotmodified);
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum;
	gridbaglayout.setConstraints(this.fnotmodified, gridbagconstraints);

    VLabel fmodifiedlabel = new VLabel(strdays);
	MigCfgCommon.SetAccessValues(fmodifiedlabel, strdays,MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESNOTMODIFIEDINDAYSDESCRIPTION"));
	gridbagconstraints.gridx = 2;
	gridbagconstraints.gridy = rownum++;
    watermarkPanel.add(fmodifiedlabel);
	gridbaglayout.setConstraints(fmodifiedlabel, gridbagconstraints);
	//*********Files not modified panel creation end*************

	gridbagconstraints.gridx = 0;
	gridbagconstraints.gridy = rownum;
	gridbagconstraints.fill =GridBagConstraints.BOTH;
    // Two-row panel holding the exclude and include radio buttons, placed in column 0 of the next
    // row.
    JPanel addpanel = new JPanel();
    addpanel.setLayout(new GridLayout(2,1));
	MigCfgCommon.SetAccessValues(addpanel, MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INCLUDEEXCLUDEDESCRIPTION"));

	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.EXCLUDEFILES");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.EXCLUDEFILES");
    // The ButtonGroup lets only one of the two radios be selected at a time.
    ButtonGroup buttonGroup = new ButtonGroup();
    jrdexc = new JRadioButton(strtemp);
	jrdexc.setMnemonic(chrtemp);
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.EXCLUDEDESCRIPTION");
	MigCfgCommon.SetAccessValues(jrdexc, tooltip);

	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INCLUDEFILES");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.INCLUDEFILES");
    jrdinc = new JRadioButton(strtemp);
	jrdinc.setMnemonic(chrtemp);
    addpanel.add(jrdexc);
	addpanel.add(jrdinc);
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INCLUDEDESCRIPTION");
	MigCfgCommon.SetAccessValues(jrdinc, tooltip);
	buttonGroup.add(jrdexc);
	buttonGroup.add(jrdinc);
	// Only include == 1 selects Include. 0 or any other value selects Exclude, so one radio is
	// always set, and UpdateValues writes back either 1 or 0.
	if ( rule.include == 1)
		jrdinc.setSelected(true);
	else
		jrdexc.setSelected(true);
	watermarkPanel.add(addpanel);
	gridbaglayout.setConstraints(addpanel, gridbagconstraints);


	strtemp = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.APPLYSUBDIR");
	chrtemp = MigCfgUtility.getMnemonic("MIGCFG.RULESDIALOG.APPLYSUBDIR");
	this.appsub = new VCheckBox(strtemp);
	this.appsub.setMnemonic(chrtemp);
	// The subdirectory checkbox shares the radio panel's row in column 1, and the row counter
	// advances after it.
	gridbagconstraints.gridx = 1;
	gridbagconstraints.gridy = rownum++;
	// NONE, so the checkbox keeps its natural size in its cell.
	gridbagconstraints.fill =GridBagConstraints.NONE;
    watermarkPanel.add(this.appsub);
	gridbaglayout.setConstraints(this.appsub, gridbagconstraints);
	// Only applysub == 1 checks the box. UpdateValues later writes 1 or 0 from the box state.
	if (rule.applysub == 1)
		this.appsub.setSelected(true);
	tooltip = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.APPLYSUBDIRDESCRIPTION");
	MigCfgCommon.SetAccessValues(this.appsub, tooltip);

	add(watermarkPanel);
  }

  /**
   * Formats the DIRECTORYSTART message with the directory as argument {0} and the filesystem as
   * {1} and shows it modally. The cast requires MigrationRules.getFrameParent to return a Dialog
   * for this panel.
   */
  private void DisplayDirStartError(String dir,String filesys)
  {
    String tmtstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DIRECTORYSTART");
    String[] temparray = new String[2];
    temparray[0] = new String(dir);
    temparray[1] = new String(filesys);
    tmtstr = MessageFormat.format(tmtstr,(Object[]) temparray);
    JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmtstr);
  }

  /**
   * Shows the DIRECTORYNOTEXISTS message with the directory as argument {0}, over the same parent
   * dialog.
   */
  private void DisplayDirError(String dir)
  {
    String tmtstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DIRECTORYNOTEXISTS");
    String[] temparray = new String[1];
    temparray[0] = new String(dir );
    tmtstr = MessageFormat.format(tmtstr,(Object[]) temparray);
    JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmtstr);
  }

  /**
   * Validates a separated list of directories and returns the text to store, or null after showing
   * a message. Each trimmed entry must start with the rule's actual filesystem path. It must not
   * repeat an earlier entry, where a trailing slash is ignored when comparing. It fails as missing
   * when MigPolicy.DirectoryExists returns a vector whose first element reads "0". Accepted
   * entries are rebuilt trimmed and rejoined with the separator. An entry for which the lookup
   * returns null still takes part in the duplicate check but is left out of the result.
   */
  private String CheckDirectories(String dirstr)
  {
    String retstr = "";
    String tmp;
    String tmp1;
    int i = 0;
    int a, b;
    Vector vstore = new  Vector();
    String filesys = MigpolicyPanel.getActualFilesys(pprule.fsname);
    // A lone root slash is rejected before parsing, using the same message as an entry outside the
    // filesystem.
    if (dirstr.equals("/")) {
      DisplayDirStartError(dirstr,filesys);
      return null;
    }
    // i is the scan position: 0 before the first entry, afterwards the index of the separator that
    // ended the previous entry. For example, with one separator at index 4 in a 9-character text:
    // pass one gives a=0, b=4 and entry 0..4, then i=4. Pass two finds no later separator, so a=4
    // and b=9, a becomes 5, the entry is 5..9, and i=9. Pass three gets a=-1 and stops.
    while(i >= 0) {
	a = dirstr.indexOf(MigCfgCommon.valueseparator, i);
	if (i != 0) {
	  b = dirstr.indexOf(MigCfgCommon.valueseparator, a + 1);
	  if (b < 0) {
	    a = i;
	    b = dirstr.length();
	  }
	} else if (a >= 0) {
	  b = a;
	  a = 0;
	}
	else {
	  a = i;
	  b = dirstr.length();
	}
	// Ends the scan when no further entry can be cut out, for example when a is -1 after the last
	// separator has been consumed.
	if (a < 0 || b < 0 || b <= a)
	  break;
	// Every entry but the first starts right after its separator, so exactly one character is
	// skipped.
	if (a != 0)
	  a++;
	String entry = dirstr.substring(a, b);
	i = b;
	tmp = entry.trim();
	// Entries must begin with the filesystem path from MigpolicyPanel.getActualFilesys. The first
	// one that does not aborts the whole check.
	if (tmp.startsWith(filesys)) {
	  Vector vvect = MigPolicy.DirectoryExists(tmp);
	  if (vvect != null) {
	    tmp1 = new String(((UnicodeString)vvect.elementAt(0)).toString());
	    if (tmp1.equals("0")) {
	      DisplayDirError(tmp);
	      return null;
	    } else {
	      retstr += tmp;
	      // A separator is appended only when more text followed this entry, so the last accepted
	      // entry gets no trailing separator.
	      if (b < dirstr.length())
		retstr += MigCfgCommon.valueseparator;
	    }
	  }
	  for (int j = 0; j<vstore.size(); j++) {
	    String storedDir = (String)vstore.elementAt(j);
	    // Both sides get a trailing slash before comparing, so "/fs/a" and "/fs/a/" count as the
	    // same directory.
	    if (!storedDir.endsWith("/"))
	      storedDir += "/";

	    String newDir = tmp;
	    if (!newDir.endsWith("/"))
	      newDir += "/";
	    if (storedDir.equals(newDir)) {
	      String tmtstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DUPLICATEDIRECTORY");
	      String[] temparray = new String[1];
	      temparray[0] = new String(tmp);
	      tmtstr = MessageFormat.format(tmtstr,(Object[]) temparray);
	      JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmtstr);
	      return null;
	    }

	  }
	  // The trimmed entry is remembered so that later entries are compared against it.
	  vstore.add(tmp);
	}
	else {
	  DisplayDirStartError(tmp,filesys);
	  return null;
	}
    }
    // Steps past the last separator index so that the tail check compares against the first unread
    // character. In the two-entry example i becomes 10, which is not less than the length of 9, so
    // nothing is appended.
    if (i != 0)
      i++;
    if (dirstr.length() > i)
      retstr += dirstr.substring(i, dirstr.length());
    return retstr;
  }
  /**
   * Returns false, after a message naming the value, when destval equals any trimmed entry of the
   * source-volume field. The field is split with the same scan as CheckDirectories, and the
   * comparison is exact and case-sensitive, so destval should arrive already trimmed.
   */
  boolean CheckSource(String destval)
  {
    int i = 0;
    String entry;
    int a, b;
    String mstr = srcvol.getText();
    while (i>= 0) {
      a = mstr.indexOf(MigCfgCommon.valueseparator, i);
      if (i != 0) {
	b = mstr.indexOf(MigCfgCommon.valueseparator, a + 1);
	if (b < 0) {
	  a = i;
	  b = mstr.length();
	}
      }
      else if (a >= 0) {
	b = a;
	a = 0;
      }
      else {
	a = i;
	b = mstr.length();
      }
	if (a < 0 || b < 0 || b <= a)
	  break;
	if (a != 0)
	  a++;
	entry = mstr.substring(a, b);
	i = b;
	if (entry.trim().equals(destval)) {
	  String tmtstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.EXISTSINSOURCE");
	  String[] temparray = new String[1];
	  temparray[0] = new String(destval);
	  tmtstr = MessageFormat.format(tmtstr,(Object[]) temparray);
	  JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent( this), tmtstr);
	  return false;
	}
    }
    return true;
  }
  /**
   * Validates the destination list and returns the matching volume indexes as Long values, or null
   * after a message. Each trimmed entry must not be a source volume, must not repeat an earlier
   * entry, and must pass VolumePanel.DestinationExists for the rule's filesystem. Checks run entry
   * by entry and stop at the first failure.
   */
  private Vector CheckDestinations(String destval)
  {
    boolean found = true;
    int i = 0;
    String tmp;
    String entry;
    int a, b;
    String retstr = "";
    Vector vstore = new  Vector();
    Vector vlong = new  Vector();
    while (i>= 0) {
      a = destval.indexOf(MigCfgCommon.valueseparator, i);
      if (i != 0) {
	b = destval.indexOf(MigCfgCommon.valueseparator, a + 1);
	if (b < 0) {
	  a = i;
	  b = destval.length();
	}
      }
      else if (a >= 0) {
	b = a;
	a = 0;
      }
      else {
	a = i;
	b = destval.length();
      }
      if (a < 0 || b < 0 || b <= a)
	   break;
      if (a != 0)
	a++;
      entry = destval.substring(a, b);
      i = b;
      tmp = entry.trim();
      // CheckSource shows its own message, so the caller only needs to refocus the field.
      if (!CheckSource(tmp))
	return null;
      for (int j = 0; j < vstore.size(); j++) {
	if (((String)vstore.elementAt(j)).equals(tmp)) {
	  String tmtstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DUPLICATEDESTINATION");
	  String[] temparray = new String[1];
	  temparray[0] = new String(tmp);
	  tmtstr = MessageFormat.format(tmtstr,(Object[]) temparray);
	  JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmtstr);
	  j = 0;
	  return null;
	}
      }
      // Asked per entry, after the source and duplicate checks, so the message names the first
      // entry that is unknown.
      found = VolumePanel.DestinationExists(pprule.fsname,tmp);
      if (!found) {
	String tmtstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DESTINATIONNOTEXISTS");
	String[] temparray = new String[1];
        temparray[0] = new String(tmp);
	tmtstr = MessageFormat.format(tmtstr,(Object[]) temparray);
	JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmtstr);
	return null; // If any entry is not found then return.
      }
      vstore.add(tmp);
    }
    // GetComponentVolumes is read as a pair of parallel vectors: element 0 holds the indexes as
    // Long values and element 1 the names at the same positions.
    Vector componentVolumes = MigPolicy.GetComponentVolumes(pprule.fsname);
    Vector volumeIndexes = (Vector)componentVolumes.elementAt(0);
    int l = volumeIndexes.size();
    volumeIndexes = (Vector)componentVolumes.elementAt(0);
    Vector volumeNames = (Vector)componentVolumes.elementAt(1);
    // Indexes are collected in the filesystem's volume order, not in the order typed. With names
    // v0, v1 and v2 at indexes 10, 11 and 12 and entries "v2" and "v0", the result is [10, 12].
    for (int j1=0; j1<volumeNames.size(); j1++) {
      long lval = ((Long )volumeIndexes.elementAt(j1)).longValue();
      boolean matched =false;
      tmp = (String)volumeNames.elementAt(j1);
      for (int k1=0; k1<vstore.size(); k1++) {
	if (((String)vstore.elementAt(k1)).equals(tmp)) {
	  matched = true;
	  vlong.add(new Long(lval));
	  break;
	}
      }
    }
    if (found == false)
      vlong = null;
    return vlong;
  }
  /**
   * Locking the name makes SetFocus start at the directory field and makes UpdateValues skip its
   * duplicate-name scan, so an existing rule can keep its own name.
   */
  public void setNameEditable(boolean editable)
  {
    this.rtextfield.setEditable(editable);
  }

  public void SetFocus()
  {
    if (this.rtextfield.isEditable())
      this.rtextfield.requestFocus();
    else
      this.dirtextfield.requestFocus();
  }
  /**
   * Returns true for an empty string as well, because the loop never runs. Callers also test the
   * length first.
   */
  static boolean isOnlyspace(String str) {
    boolean onlySpace = true;
    for (int i = 0; i < str.length(); i++) {
      if (!Character.isWhitespace(str.charAt(i))) {
	onlySpace =false;
	break;
      }
    }
    return onlySpace;
  }

  /**
   * Copies the form into pprule in a fixed order: name, directories, file pattern, destinations,
   * include or exclude, subdirectories, sizes and then ages. Values are written as each check
   * passes, so when this returns false the rule may already hold some new values, and dirpath is
   * null if the directory check failed. It returns true only when every check passes and no rule
   * with a different name compares equal to the edited one.
   */
  public boolean UpdateValues(MigPolicy policy)
  {
     int j1 = 1;
     Vector vlong =null;
    //Rule name not given
    String newrulename = null;
    String tmsg;
    String rulenam = rtextfield.getText();
    if (rulenam.length() > 0 && !isOnlyspace(rulenam))
      pprule.rulename = rtextfield.getText();
    else	{
	    tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDRULENAME");
	    JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
	    rtextfield.requestFocus();
	    return false;
    }
    // The duplicate-name scan runs only while the name is editable, and null slots in policy.rules
    // are skipped.
    if (rtextfield.isEditable()) {
      for (int i = 0; i < policy.rules.length; i++)
      {
	if (policy.rules[i] == null) continue;
	if (policy.rules[i].rulename.equals(rulenam))
	{
	    String errmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.DUPLICATERULENAME");
	    JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), errmsg);
	    rtextfield.requestFocus();
	    return false;
	}
      }
    }
    String dirname = dirtextfield.getText();
    //Directory path is not given
    if (dirname.length() > 0) {
	pprule.dirpath = CheckDirectories(dirname);
    }
    else{
	String errmsg2 = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDDIRPATH");
        JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), errmsg2);
        dirtextfield.requestFocus();
        return false;
    }
    //Directory path is not in proper format
    if (pprule.dirpath == null) {
	dirtextfield.requestFocus();
	return false;
    }
    //File pattern is not given
    String filepattern = ftype_textfield.getText();
    if (filepattern.length()>0 && !isOnlyspace(filepattern)) {
	pprule.filepattern = ftype_textfield.getText();
    }
    else{
	String errmsg3 = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDFILEPATTERN");
        JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), errmsg3);
        ftype_textfield.requestFocus();
        return false;
    }
    //Destination volume is not specified
    String destvolume = destvol.getText();
    // Same pattern as the directory field: an empty value is refused here, and any other text is
    // checked entry by entry.
    if (destvolume.length() > 0) {
	vlong= CheckDestinations(destvolume);
    }
    else{
	String errmsg4 = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDDESTVOL");
        JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), errmsg4);
        destvol.requestFocus();
        return false;
    }
    if (vlong == null) {
	destvol.requestFocus();
	return false;
    }
    // The raw field text is stored, not a trimmed or rejoined form, together with the indexes
    // CheckDestinations returned.
    pprule.destvolume = destvol.getText();
    pprule.destvolumeindex = vlong;
    pprule.include = 0;
    if (jrdinc.isSelected())
	pprule.include =1;

    pprule.applysub = 0;
    if(appsub.isSelected()) {
	pprule.applysub =1;
    }
    Long localLong = null;
    if (minsize.isSelected()) {
      String largerval = flargetext.getText();
      if (largerval.length() > 0 && !isOnlyspace(largerval))
      {
	 try
         {
	    // Text that does not parse as a long, including a value beyond the long range, throws
	    // NumberFormatException and gets the FILESLARGERSIZELESS message.
	    localLong = new Long(flargetext.getText());
	    pprule.fileslarger = localLong.longValue();
	    // Accepted range is 0 through 9007199254740991 inclusive. For example, -1 gives
	    // INVALIDFILESLARGER and 9007199254740992 gives FILESLARGERSIZELESS.
	    if (0L > pprule.fileslarger) {
		String invalidMsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDFILESLARGER");
		JOptionPane.showMessageDialog( (Dialog) MigrationRules.getFrameParent(this), invalidMsg);
		flargetext.requestFocus();
		return false;
	    }else if (pprule.fileslarger > 9007199254740991L) {
		tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESLARGERSIZELESS");
		JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
		flargetext.requestFocus();
		return false;
	    }
         }catch (NumberFormatException ne)
         {
	    tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESLARGERSIZELESS");
            JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
	    flargetext.requestFocus();
	    return false;
         }
         catch (Exception nf)
         {
		tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESLARGERSIZELESS");
		JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
		flargetext.requestFocus();
		return false;
          }
      }
      else
      {
	String errmsg4 = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDFILESLARGER");
        JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), errmsg4);
        flargetext.requestFocus();
        return false;
      }
   }
   else
	pprule.fileslarger = -1;
   if (this.maxsize.isSelected()) {
      String smallerval = this.fsmalltext.getText();
      // The smaller-than size uses the same parse and range rules as the larger-than size, with
      // its own messages.
      if (!(smallerval.length() <= 0 || isOnlyspace(smallerval)))
      {
         try
         {
	    localLong = new Long(this.fsmalltext.getText());
	    pprule.filessmaller = localLong.longValue();
	    if (0L > pprule.filessmaller) {
		tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDFILESSMALLER");
		JOptionPane.showMessageDialog( (Dialog) MigrationRules.getFrameParent(this), tmsg);
		fsmalltext.requestFocus();
		return false;
	    }else if (pprule.filessmaller > 9007199254740991L) {
                tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESSMALLERSIZELESS");
                JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
		fsmalltext.requestFocus();
		return false;
           }
         }
         catch (NumberFormatException ne)
         {
                tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESSMALLERSIZELESS");
                JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
 		fsmalltext.requestFocus();
		return false;
          }
          catch (Exception nf)
          {
               tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.FILESSMALLERSIZELESS");
               JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
               fsmalltext.requestFocus();
               return false;
           }
       }
	// After a successful parse this test is false, so it only fires for an empty or blank field.
	if (smallerval.length() <= 0 || isOnlyspace(smallerval))
	{
		tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDFILESSMALLER");
		JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
		fsmalltext.requestFocus();
		return false;
	}
	}
	else
      pprule.filessmaller = -1;
    // With both bounds on, the upper bound must exceed the lower by at least 1. Larger 100 with
    // smaller 100 gives 0 and is refused, while smaller 101 passes.
    if ((this.minsize.isSelected()) && (this.maxsize.isSelected()) && ((pprule.filessmaller - pprule.fileslarger) < 1L) )
    {
	tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDFILESSIZE");
	JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
	fsmalltext.requestFocus();
	return false;
    }
    Integer localInteger = null;
    // Day counts are parsed as int once blank text has been refused. An unchecked box stores -1,
    // the same marker the constructor reads.
    if (this.accdate.isSelected())
      {
        String strval = this.fnotaccessed.getText();
        if (strval.length() <= 0 || isOnlyspace(strval))
	{
	  tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDFILESACCESSED");
	  JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
	  fnotaccessed.requestFocus();
	  return false;
        }
	else
	{
	  localInteger = new Integer(this.fnotaccessed.getText());
	  pprule.filesnotaccessed = localInteger.intValue();
        }
      }
    else
      pprule.filesnotaccessed = -1;
     if (this.moddate.isSelected())
      {
        String strval = this.fnotmodified.getText();
        if (strval.length() <= 0 || isOnlyspace(strval))
        {
          tmsg = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.INVALIDFILESMODIFIED");
          JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmsg);
          fnotmodified.requestFocus();
          return false;
        }
        else
        {
          localInteger = new Integer(this.fnotmodified.getText());
          pprule.filesnotmodified = localInteger.intValue();
         }
      }
    else
      pprule.filesnotmodified = -1;

    // Compares the edited rule with every other rule using MigRule.equals. Rules with the same
    // name are skipped, which also skips the edited rule itself.
    for (int a = 0; a < policy.rules.length; a++)
    {
      if (policy.rules[a] == null)  continue;
      if (policy.rules[a].rulename.equals(pprule.rulename)) continue;
      if (policy.rules[a].equals(pprule))
      {
	          String tmtstr = MigCfgUtility.getLocalString("MIGCFG.RULESDIALOG.SAMEATTRIBUTES");
		  String[] temparray = new String[1];
		  temparray[0] = new String(policy.rules[a].rulename);
		  tmtstr = MessageFormat.format(tmtstr,(Object[]) temparray);
		  JOptionPane.showMessageDialog((Dialog) MigrationRules.getFrameParent(this), tmtstr);
	  return false;
      }
    }
    return true;
  }
  /**
   * Replaces the directory text. The value is validated only when UpdateValues runs.
   */
  public void updateDirectory(String dirn)
  {
    this.dirtextfield.setText(dirn);
  }

  /**
   * The select-destination button validates the typed list and then opens the destination picker.
   * Any other source opens the directory dialog for the rule's filesystem.
   */
  public void actionPerformed(ActionEvent actionevent)
  {
	String selectedVolumes;
    if (actionevent.getSource() == seldestinationbutton) {
      // SetWaiting brackets the validation and dialog set-up and is cleared on the early return as
      // well.
      MigCfgCommon.SetWaiting(this, true);
      Vector destIndexes;
      String destvolume = destvol.getText();
      // The typed list is validated first, so an invalid list never opens the picker.
      destIndexes = CheckDestinations(destvolume);
      if (destIndexes == null) {
		MigCfgCommon.SetWaiting(this, false);
		destvol.requestFocus();
		return;
	  }
      // Stored before the picker is built, because the picker receives pprule's current
      // destination indexes.
      pprule.destvolume = destvolume;
      pprule.destvolumeindex = destIndexes;

      Destination destination = new Destination(MigpolicyPanel.getParentJDialog(this), pprule.getFsname(), pprule.getSrcvolumeIndex(), pprule.getDestvolumeIndex());
	  MigCfgCommon.SetWaiting(this, false);
      selectedVolumes = destination.selectedVolumes();
      // A null selection keeps the validated text and indexes stored above. Otherwise the field
      // and the rule take the picked names and indexes.
      if (selectedVolumes != null)
	{
		destvol.setText(selectedVolumes);
		pprule.destvolume = selectedVolumes;
		pprule.destvolumeindex = null;
		pprule.destvolumeindex = destination.selectedVolumeIndexes();
	}
    }
     else {
      MigCfgCommon.SetWaiting(this, true);
      String filesys = MigpolicyPanel.getActualFilesys(pprule.fsname);
      // The dialog receives this panel along with the filesystem path.
      DirDialog dirdlg  = new DirDialog(MigpolicyPanel.getParentJDialog(this), this, filesys);
      MigCfgCommon.SetWaiting(this, false);
    }
  }

  /**
   * Enables the field with a white background when the box is checked, or makes it read-only and
   * grey when it is not. These are the same two states the constructor sets from -1.
   */
  void CheckText(VCheckBox vcheckbox, LightTextField lighttextfield)
  {
    if (vcheckbox.isSelected()) {
      lighttextfield.setEditable(true);
      lighttextfield.setBackground(Color.white);
    }
    else {
      lighttextfield.setEditable(false);
      lighttextfield.setBackground(Color.lightGray);
    }
  }
  /**
   * Shared by the four option checkboxes. It matches the event source by identity and pairs each
   * box with its own field, ignoring any other source.
   */
  class CheckListener implements ItemListener {
    public void itemStateChanged(ItemEvent itemevent) {
      Object source = itemevent.getSource();
      if (source == minsize) {
		CheckText(minsize, flargetext);
	  }
      else if (source == maxsize)
	CheckText(maxsize, fsmalltext);
      else if (source == accdate)
	CheckText(accdate, fnotaccessed);
      else if (source == moddate)
	CheckText(moddate, fnotmodified);
    }
  }

}
