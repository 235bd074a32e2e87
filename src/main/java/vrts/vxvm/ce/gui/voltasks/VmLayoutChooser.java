/*
 * Builds a Swing panel where the user picks a volume layout as an integer code (1 RAID-5, 2
 * striped, 3 concatenated, 4 striped mirror, 5 concatenated mirror), along with the column count,
 * stripe unit, mirror count and the logging, instant, init-zero and no-layered options. The
 * constructor stores the feature flags and counts disks from the parent's selected disks or from
 * the disk group. It then calls build(), which creates the widgets and calls reset() to select the
 * default layout and enable choices by disk count. Each later click or edit comes back through
 * actionPerformed or the document listeners into setButtons. setButtons keeps the checkboxes
 * consistent with the layout and remembers stripe size and column count separately for the RAID-5
 * and striped families. The parent VolumeDataImplementer is told of every change and gets the
 * layout's info text.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VolumeDataImplementer;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The panel is its own listener: radio buttons, checkboxes and spinner buttons report through
 * actionPerformed, and the column and mirror text fields report through the DocumentListener
 * methods.
 */
public class VmLayoutChooser extends VContentPanel implements ActionListener, DocumentListener {

  // GUI components
  private VIntegerTextField numColumns, numMirrors;
  private VLabel numColumns_l, unitSize_l, numMirrors_l;
  private VIntegerTextField unitSize;
  private VButtonGroup layoutGroup;
  private VoRadioButton concatenatedMirror, stripedMirror, raid5, striped, concatenated;
  private VoCheckBox logging, initzero, nolayered, mirrored, instant;
  private VContentPanel chkboxPanel, colStripePanel, mirrorPanel, layoutPanel, lmcp, logmircp;
  private VBox layoutBox, mirrorBox;
  /**
   * Only the spinner's increment and decrement buttons are wired; they step numCol between
   * columnMin and columnMax and write the result into numColumns.
   */
  Spinner nocSpinner; // number of column spinner
  /**
   * Its buttons step numMiro between mirrorMin and mirrorMax and write it into numMirrors.
   */
  Spinner tnomSpinner; // total number of mirrors
  /**
   * Defaults are kept as strings because they are written straight into the text fields;
   * setDefaultsFromVolumeData replaces them with an existing volume's values.
   */
  private String def_columns = "2";
  private String def_stripe_stripesize = "128";
  private String def_mirrors = "2";
  private String def_raid5_stripesize = "32";
  private String def_raid5_numcolumns = "3";
  /**
   * Concatenated (code 3) is the initial layout; reset() selects the radio for this code, falling
   * back when it is unsupported.
   */
  private int def_layout = 3;
  private boolean def_mirrored = false;
  private boolean def_logging = false;
  /**
   * last_layout is the code setButtons last applied and decides which family's remembered values
   * to save or load; prev_layout is its value at the end of the previous setButtons call and is
   * used to detect a layout switch.
   */
  private int last_layout;
  private int prev_layout;
  /**
   * Remembers the Mirrored checkbox so it can be restored after leaving a layered layout, which
   * forces Mirrored on.
   */
  private boolean last_mirrored;
  /**
   * While true, checkLogging picks an automatic selection for the logging box; it is cleared only
   * when that pick turns logging on, and reset() or an unmirrored non-RAID-5 layout sets it back
   * to true.
   */
  private boolean first_logging = true;
  /**
   * Per-family memory: switching between RAID-5 and striped layouts saves one family's stripe unit
   * and column count here and restores the other's.
   */
  private String last_raid5_stripesize;
  private String last_stripe_stripesize;
  private String last_raid5_numcolumns;
  private String last_numcolumns;
  IData currentObject;
  VmDiskGroup diskGroup;
  /**
   * The number of disks decides which layouts reset() enables and caps columnMax and mirrorMax.
   */
  Vector vDisk = new Vector();
  int numdisks = 0;
  boolean bLDMDiskGroup = false;
  /**
   * numMiro and numCol are integer copies of the mirror and column text fields, kept in step by
   * the document listeners and the spinner buttons.
   */
  private int numMiro;
  private int numCol;
  /**
   * Passed to NumUtil.sizeToLong by getStripedSize when it converts the stripe unit text.
   */
  private int bytePerBlock = 512;
  boolean hasRaid5;
  boolean hasConcatMirror;
  boolean hasStripedMirror;
  boolean hasMirror;
  boolean hasStripe;
  boolean hasConcat;
  /**
   * Also decides whether the two layered radios are listened to and whether the nolayered checkbox
   * exists at all.
   */
  boolean supportLayered = true;
  boolean supportInstant = false;
  /**
   * Spinner bounds; setButtons raises columnMin to 3 for RAID-5, and actionPerformed sets
   * mirrorMin to 2 for layered layouts.
   */
  int columnMax = 999;
  int columnMin = 2;
  int mirrorMax = 32;
  int mirrorMin = 1;
  boolean sanvm;
  /**
   * Set from VxVmCommon.getOSType; 0 switches to the STRIPE_UNIT_WIN_ID strings and hides
   * initzero, 3 shows the striped radio even without stripe support, and 0 also skips the
   * shared-group RAID-5 check in reset().
   */
  private int OSType = 1;
  private VolumeDataImplementer parent;

  private boolean snapshot;

  /**
   * Convenience form that allows RAID-5, layered, concatenated, striped and mirrored layouts with
   * at most 32 mirrors, and turns off snapshot mode and the instant option.
   */
  public VmLayoutChooser( IData curobj, VolumeDataImplementer inw,
      int bpb )
  {
    this( curobj, inw, bpb, true, true, true, true, true,
        32, false, false );
  }

  /**
   * All flags are stored before build() runs, because buildDialog and reset read them to decide
   * which widgets exist, are shown and are enabled.
   */
  public VmLayoutChooser( IData curobj, VolumeDataImplementer inw,
      int bpb, boolean raid5, boolean supportLayer,
      boolean hasconcat, boolean hasstripe, boolean hasmirror, int mirrormax,
      boolean snapshot, boolean supportInstant )
  {
    super();
    this.snapshot = snapshot;
    currentObject = curobj;
    parent = inw;
    bytePerBlock = bpb;

    OSType = VxVmCommon.getOSType( currentObject );

    hasRaid5 = raid5;
    supportLayered = supportLayer;
    this.supportInstant = supportInstant;
    // Both layered layouts follow the single supportLayer flag.
    hasConcatMirror = supportLayered;
    hasStripedMirror = supportLayered;

    hasMirror = hasmirror;
    hasConcat = hasconcat;
    hasStripe = hasstripe;
    mirrorMax = mirrormax;

    sanvm = VxVmLibCommon.isSANVmRunning();
    if ( sanvm ) {
      def_logging = false;
    }

    // A non-empty selection from the parent takes precedence; for example, 3 selected disks in a
    // 10-disk group give numdisks 3, and an empty or null selection uses the group's full disk
    // count.
    vDisk = parent.getSelectedDisk();
    try {
      diskGroup = new VmDiskGroup( currentObject );
      if ( vDisk != null && vDisk.size() > 0 ) {
        numdisks = vDisk.size();
      } else {
        numdisks = diskGroup.getNumdisks();
      }
      bLDMDiskGroup = diskGroup.isLDMDiskGroup();

    } catch ( InvalidTypeException ite ) {
      Bug.warn( ite );
    }

    // Must come last, since reset() inside build() needs numdisks and the flags set above.
    build();
  }

  /**
   * Seeds the remembered per-family values and the spinner counters from the defaults (numCol 2
   * and numMiro 2 unless setDefaultsFromVolumeData changed them), then builds the widgets and
   * applies reset().
   */
  public void build() {
    last_stripe_stripesize = def_stripe_stripesize;
    last_raid5_stripesize = def_raid5_stripesize;
    last_layout = def_layout;
    def_mirrored = false;
    def_logging = false;

    last_numcolumns = def_columns;
    last_raid5_numcolumns = def_raid5_numcolumns;

    numCol = Integer.parseInt( def_columns );
    numMiro = Integer.parseInt( def_mirrors );

    buildDialog();
    reset();
  }

  /**
   * Lays out a left box of layout radios (chkboxPanel) beside the column and stripe-unit fields
   * (colStripePanel), and a right column (logmircp) with the mirror box and option checkboxes, all
   * inside lmcp. Every radio is created even when hidden, because later methods read their state.
   */
  private void buildDialog() {

    setBorder( new EmptyBorder( VGuiGlobals.insets_8_0_0_0 ) );

    layoutPanel = new VContentPanel();
    layoutGroup = new VButtonGroup();
    nocSpinner = new Spinner();
    tnomSpinner = new Spinner();

    lmcp = new VContentPanel();
    logmircp = new VContentPanel();
    chkboxPanel = new VContentPanel();
    colStripePanel = new VContentPanel();
    mirrorPanel = new VContentPanel();
    int row = 0;
    int col = 0;

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = col;
    gbc.gridy = row;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = 1;
    gbc.insets = VGuiGlobals.emptyInsets;

    // concatenated radio
    concatenated = new VoRadioButton( VxVmCommon.resource.getText(
        "VOLUME_CONCAT_ID" ), true );
    concatenated.setName( VxVmCommon.resource.getText( "VOLUME_CONCAT_ID" ) );
    concatenated.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "VOLUME_CONCAT_DESCR" ) );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "VOLUME_CONCAT_ID" ),
        concatenated );
    // Concatenated joins the button group whatever hasConcat says; striped below does too, while
    // RAID-5 and the layered radios join only when supported.
    layoutGroup.add( concatenated );

    if ( hasConcat ) {
      chkboxPanel.placeComponent( concatenated, gbc );
    }

    // striped
    striped = new VoRadioButton( VxVmCommon.resource.getText(
        "VOLUME_STRIPE_ID" ), false );
    striped.setName( VxVmCommon.resource.getText( "VOLUME_STRIPE_ID" ) );
    striped.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "VOLUME_STRIPE_DESCR" ) );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "VOLUME_STRIPE_ID" ),
        striped );
    layoutGroup.add( striped );

    row++;
    gbc.gridy = row;
    // The striped radio can be shown because OSType is 3 even when hasStripe is false; its
    // listener and action command are still attached only when hasStripe is true.
    if ( hasStripe || OSType == 3 ) {
      chkboxPanel.placeComponent( striped, gbc );
    }

    // RAID 5
    raid5 = new VoRadioButton( VxVmCommon.resource.getText( "VOLUME_RAID5_ID" ), false );
    raid5.setName( VxVmCommon.resource.getText( "VOLUME_RAID5_ID" ) );
    raid5.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "VOLUME_RAID5_DESCR" ) );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "VOLUME_RAID5_ID" ),
        raid5 );
    if ( hasRaid5 ) {
      layoutGroup.add( raid5 );
      row++;
      gbc.gridy = row;
      chkboxPanel.placeComponent( raid5, gbc );
    }

    // concatenated mirror radio
    concatenatedMirror = new VoRadioButton( VxVmCommon.resource.getText( "VOLUME_CONCAT_MIRROR_ID" ),
        false );
    concatenatedMirror.setName( VxVmCommon.resource.getText( "VOLUME_CONCAT_MIRROR_ID" ) );
    concatenatedMirror.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "VOLUME_CONCAT_MIRROR_DESCR" ) );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "VOLUME_CONCAT_MIRROR_ID" ),
        concatenatedMirror );

    // striped Mirror
    stripedMirror = new VoRadioButton( VxVmCommon.resource.getText( "VOLUME_STRIPE_MIRROR_ID" ),
        false );
    stripedMirror.setName( VxVmCommon.resource.getText( "VOLUME_STRIPE_MIRROR_ID" ) );
    stripedMirror.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "VOLUME_STRIPE_MIRROR_DESCR" ) );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "VOLUME_STRIPE_MIRROR_ID" ),
        stripedMirror );
    // Layered layouts need both layered support and mirroring, and the striped mirror also needs
    // striping, matching the enable checks in reset().
    if ( supportLayered ) {
      if ( hasMirror ) {
        layoutGroup.add( concatenatedMirror );
        row++;
        gbc.gridy = row;
        chkboxPanel.placeComponent( concatenatedMirror, gbc );
      }
      if ( hasStripe && hasMirror ) {
        layoutGroup.add( stripedMirror );
        row++;
        gbc.gridy = row;
        chkboxPanel.placeComponent( stripedMirror, gbc );
      }
    }

    // number of columns field
    numColumns_l = new VLabel( VxVmCommon.resource.getText( "COL_NUM_ID" ) );
    // The column count field goes in row 0 of colStripePanel and the stripe unit field in row 1;
    // the column spinner is appended to the right of row 0 just below.
    numColumns = colStripePanel.placeIntegerCaption(
        numColumns_l, 0, 0, 1, 1, 4,
        null, VGuiGlobals.emptyInsets );
    numColumns.setName( VxVmCommon.resource.getText( "COL_NUM_ID" ) );
    numColumns_l.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "COL_NUM_DESCR" ) );
    numColumns_l.setLabelFor( numColumns );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "COL_NUM_ID" ),
        numColumns_l );

    colStripePanel.setConstraints( GridBagConstraints.RELATIVE, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        VGuiGlobals.emptyInsets, 0, 0 );
    colStripePanel.add( nocSpinner );

    // stripe unit field
    if ( OSType == 0 ) {
      unitSize_l = new VLabel( VxVmCommon.resource.getText( "STRIPE_UNIT_WIN_ID" ) );
    } else {
      unitSize_l = new VLabel( VxVmCommon.resource.getText( "STRIPE_UNIT_ID" ) );
    }
    unitSize = colStripePanel.placeIntegerCaption( unitSize_l,
        0, 1, 1, 1, 4,
        null, VGuiGlobals.emptyInsets );
    if ( OSType == 0 ) {
      unitSize.setName( VxVmCommon.resource.getText( "STRIPE_UNIT_WIN_ID" ) );
    } else {
      unitSize.setName( VxVmCommon.resource.getText( "STRIPE_UNIT_ID" ) );
    }
    unitSize_l.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "STRIPE_UNIT_DESCR" ) );
    unitSize_l.setLabelFor( unitSize );
    if ( OSType == 0 ) {
      MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "STRIPE_UNIT_WIN_ID" ),
          unitSize_l );
    } else {
      MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "STRIPE_UNIT_ID" ),
          unitSize_l );
    }

    // add panels in to the layout panel
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = VGuiGlobals.emptyInsets;
    layoutPanel.placeComponent( chkboxPanel, gbc );

    gbc.gridx = 1;
    gbc.anchor = GridBagConstraints.CENTER;
    layoutPanel.placeComponent( colStripePanel, gbc );

    // box layout panel first
    layoutBox = new VBox( layoutPanel,
        VxVmCommon.resource.getText( "LayoutChooser_LAYOUT" ),
        new Insets( 0, 5, 0, 5 ) );

    // left column in dialog
    gbc.gridx = 0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.VERTICAL;
    lmcp.placeComponent( layoutBox, gbc );

    // mirrored
    mirrored = new VoCheckBox( VxVmCommon.resource.getText( "MIRRORED_ID" ) );
    mirrored.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "MIRRORED_ID_DESCR" ) );
    mirrored.setName( VxVmCommon.resource.getText( "MIRRORED_ID" ) );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "MIRRORED_ID" ), mirrored );
    mirrored.addActionListener( this );

    // add the mirrored and No. of Mirrors to the mirror panel
    gbc.gridy = 0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    mirrorPanel.placeComponent( mirrored, gbc );

    // number of mirrors
    numMirrors_l = new VLabel( VxVmCommon.resource.getText( "MIRROR_NUM_ID" ) );
    gbc.gridy = 1;
    mirrorPanel.placeComponent( numMirrors_l, gbc );
    numMirrors = new VIntegerTextField( null, 3 );
    numMirrors.setName( VxVmCommon.resource.getText( "LayoutChooser_MIRROR_NUM" ) );
    gbc.gridx = 1;
    mirrorPanel.placeComponent( numMirrors, gbc );
    numMirrors_l.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "MIRRORED_DESCR" ) );
    numMirrors_l.setLabelFor( numMirrors );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "MIRROR_NUM_ID" ),
        numMirrors_l );

    gbc.gridx = 2;
    mirrorPanel.placeComponent( tnomSpinner, gbc );

    // box the mirrors panel
    mirrorBox = new VBox( mirrorPanel,
        VxVmCommon.resource.getText( "LayoutChooser_MIRROR_INFO" ),
        VGuiGlobals.insets_0_5_5_5 );

    // add the mirrorPanel to the RH orientation
    gbc.gridx = 0;
    // A RELATIVE gridy stacks the mirror box and each following checkbox vertically in the
    // right-hand column.
    gbc.gridwidth = GridBagConstraints.RELATIVE;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.anchor = GridBagConstraints.CENTER;
    logmircp.placeComponent( mirrorBox, gbc );

    // logging
    logging = new VoCheckBox( VxVmCommon.resource.getText( "ENABLE_LOGGING_ID" ),
        false );
    logging.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "ENABLE_LOGGING_DESCR" ) );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "ENABLE_LOGGING_ID" ), logging );
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = VGuiGlobals.insets_0_10_0_0;
    logmircp.placeComponent( logging, gbc );
    logging.addActionListener( this );

    // instant if supported
    if ( supportInstant ) {
      instant = new VoCheckBox( VxVmCommon.resource.getText( "ENABLE_INSTANT_ID" ), false );
      instant.getAccessibleContext().setAccessibleDescription(
          VxVmCommon.resource.getText( "ENABLE_INSTANT_ID" ) );
      MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "ENABLE_INSTANT_ID" ),
          instant );
      gbc.anchor = GridBagConstraints.WEST;
      gbc.insets = VGuiGlobals.insets_0_10_0_0;
      logmircp.placeComponent( instant, gbc );
      instant.addActionListener( this );
      logging.setEnabled( false );
    }

    // initzero (noinit attribute)
    initzero = new VoCheckBox( VxVmCommon.resource.getText( "INIT_ZERO_ID" ), false );
    initzero.getAccessibleContext().setAccessibleDescription(
        VxVmCommon.resource.getText( "INIT_ZERO_DESCR" ) );
    MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "INIT_ZERO_ID" ), initzero );
    initzero.addActionListener( this );
    if ( OSType != 0 && !snapshot ) {
      logmircp.placeComponent( initzero, gbc );
    }

    // no layered checkbox
    if ( supportLayered ) {
      nolayered = new VoCheckBox( VxVmCommon.resource.getText( "NO_LAYER_VOL_ID" ), false );
      nolayered.getAccessibleContext().setAccessibleDescription(
          VxVmCommon.resource.getText( "NO_LAYER_VOL_DESCR" ) );
      MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic( "NO_LAYER_VOL_ID" ), nolayered );
      nolayered.addActionListener( this );
      logmircp.placeComponent( nolayered, gbc );
    }

    // add the right hand column
    gbc.gridx = GridBagConstraints.RELATIVE;
    gbc.gridy = 0;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    gbc.insets = VGuiGlobals.insets_0_3_0_0;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    lmcp.placeComponent( logmircp, gbc );

    // now add the rhs and lhs
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    placeComponent( lmcp, gbc );

    // add listeners
    if ( hasConcat ) {
      concatenated.addActionListener( this );
      concatenated.setActionCommand( ( new Integer( 3 ) ).toString() );
    }
    if ( hasStripe ) {
      striped.addActionListener( this );
      striped.setActionCommand( ( new Integer( 2 ) ).toString() );
    }
    if ( hasRaid5 ) {
      raid5.addActionListener( this );
      raid5.setActionCommand( ( new Integer( 1 ) ).toString() );
    }
    if ( supportLayered ) {
      concatenatedMirror.addActionListener( this );
      concatenatedMirror.setActionCommand( ( new Integer( 5 ) ).toString() );
      stripedMirror.addActionListener( this );
      stripedMirror.setActionCommand( ( new Integer( 4 ) ).toString() );
    }

    // The spinner buttons feed actionPerformed, which steps numCol or numMiro and rewrites the
    // field.
    nocSpinner.getIncrementButton().addActionListener( this );
    nocSpinner.getDecrementButton().addActionListener( this );

    tnomSpinner.getIncrementButton().addActionListener( this );
    tnomSpinner.getDecrementButton().addActionListener( this );

    // The listener is attached before the first setText so that loading the default text also
    // updates numCol and notifies the parent.
    numColumns.getDocument().addDocumentListener( this );
    numColumns.setText( def_columns );
    unitSize.setText( def_stripe_stripesize );
    // The mirror field is listened to only with mirror support; otherwise numMiro changes only
    // through setNumMiro or the spinner.
    if ( hasMirror ) {
      numMirrors.getDocument().addDocumentListener( this );
      numMirrors.setText( def_mirrors );
    }
  }

  /**
   * Copies an existing volume's settings into the defaults; they take effect at the next reset().
   * For example, a type 4 volume with stripe size 64, 3 columns and 2 mirrors gives def_mirrored
   * true, def_stripe_stripesize "64", def_columns "3" and def_mirrors "2". If the volume cannot be
   * created, the previous defaults stay.
   */
  public void setDefaultsFromVolumeData( IData vol_data ) {
    VmVolume vol = null;
    try {
      vol = VmObjectFactory.createVolume( vol_data );
    } catch ( InvalidTypeException ite ) {
      Bug.log( ite );
      return;
    }
    // First get the mirrored
    def_mirrored = ( vol.getNummirrors() > 1 );
    // Mirrored volumes default to logging except in LDM groups, and the SAN check below turns it
    // off in every case.
    if ( !bLDMDiskGroup ) {
      def_logging = def_mirrored;
    } else {
      def_logging = false;
    }
    if ( sanvm ) {
      def_logging = false;
    }
    def_layout = vol.getType();
    last_layout = def_layout;

    // RAID-5 keeps its own stripe and column defaults and logs unless the group is LDM. Code 6 is
    // shown as concatenated, while last_layout keeps the value read before this mapping until
    // reset() overwrites it.
    switch ( def_layout ) {
      case 1:
        def_raid5_stripesize = Integer.toString( vol.getStripe_size() );
        def_raid5_numcolumns = Integer.toString( vol.getNcol() );
        if ( !bLDMDiskGroup ) {
          def_logging = true;
        } else {
          def_logging = false;
        }
        break;
      case 2:
      case 4:
        def_stripe_stripesize = Integer.toString( vol.getStripe_size() );
        def_columns = Integer.toString( vol.getNcol() );
        def_mirrors = Integer.toString( vol.getNummirrors() );
        break;
      case 3:
      case 5:
        def_mirrors = Integer.toString( vol.getNummirrors() );
        break;
      case 6:
        def_layout = 3;
        break;
    }
  }

  /**
   * Only the group and its LDM flag change; numdisks and the widget state stay as they are.
   */
  public void setDiskGroup( VmDiskGroup diskgroup ) {
    diskGroup = diskgroup;
    bLDMDiskGroup = diskGroup.isLDMDiskGroup();
  }

  /**
   * Lowers the maxima to the disk count without ever raising them (3 disks turn mirrorMax 32 into
   * 3 and columnMax 999 into 3). It then reloads fields and checkboxes from the defaults and
   * selects the radio for def_layout, falling through to the next supported one. For example, code
   * 1 without RAID-5 but with layered support selects the striped mirror. Finally it enables
   * layouts by disk count and runs setButtons(null).
   */
  public void reset() {
    if ( mirrorMax > numdisks ) {
      mirrorMax = numdisks;
    }
    if ( columnMax > numdisks ) {
      columnMax = numdisks;
    }

    // Written before the switch; the RAID-5 branch overwrites it with the RAID-5 column count.
    numColumns.setText( def_columns );
    if ( hasMirror ) {
      numMirrors.setText( def_mirrors );
      mirrored.setSelected( def_mirrored );
      last_mirrored = mirrored.isSelected();
    } else {
      // Without mirror support, the Mirrored checkbox and the mirror count controls are switched
      // off together.
      enableMirrored( false );
    }

    logging.setSelected( def_logging );
    // Lets checkLogging make a fresh automatic choice for the logging box.
    first_logging = true;
    if ( instant != null ) {
      instant.setSelected( false );
    }
    last_layout = def_layout;
    last_raid5_stripesize = def_raid5_stripesize;
    last_stripe_stripesize = def_stripe_stripesize;
    last_raid5_numcolumns = def_raid5_numcolumns;
    last_numcolumns = def_columns;
    switch ( def_layout ) {
      case 1:
        if ( hasRaid5 ) {
          layoutGroup.setSelected( raid5.getModel(), true );
          raid5.setSelected( true );
          unitSize.setText( def_raid5_stripesize );
          numColumns.setText( def_raid5_numcolumns );
          break;
        } // else fall through
      case 4:
        if ( supportLayered ) {
          layoutGroup.setSelected( stripedMirror.getModel(), true );
          stripedMirror.setSelected( true );
          unitSize.setText( def_stripe_stripesize );
          break;
        } // else fall through
      case 2:
        if ( hasStripe ) {
          layoutGroup.setSelected( striped.getModel(), true );
          striped.setSelected( true );
          unitSize.setText( def_stripe_stripesize );
          break;
        } // else fall through
      case 5:
        if ( supportLayered ) {
          layoutGroup.setSelected( concatenatedMirror.getModel(), true );
          concatenatedMirror.setSelected( true );
          unitSize.setText( def_stripe_stripesize );
          break;
        } // else fall through
      case 3:
      default:
        if ( hasConcat ) {
          layoutGroup.setSelected( concatenated.getModel(), true );
          concatenated.setSelected( true );
          unitSize.setText( def_stripe_stripesize );
        }
        break;
    }

    // Disk requirements: striped and mirrored need 2 disks, RAID-5 needs 3 and is also refused in
    // a shared group unless OSType is 0, the concatenated mirror needs 2 and the striped mirror
    // needs 4.
    if ( hasStripe ) {
      if ( this.numdisks < 2 ) {
        striped.setEnabled( false );
      } else {
        striped.setEnabled( true );
      }
    }
    if ( hasMirror ) {
      if ( this.numdisks < 2 ) {
        mirrored.setEnabled( false );
      } else {
        mirrored.setEnabled( true );
      }
    }
    if ( hasRaid5 ) {
      if ( this.numdisks < 3 ) {
        raid5.setEnabled( false );
      } else {
        raid5.setEnabled( true );
      }
      if ( OSType != 0 ) {
        if ( diskGroup != null && diskGroup.getShared() ) {
          raid5.setEnabled( false );
        }
      }
    }
    if ( supportLayered && hasMirror ) {
      concatenatedMirror.setEnabled( true );
    } else {
      concatenatedMirror.setEnabled( false );
    }

    if ( concatenatedMirror.isEnabled() ) {
      if ( this.numdisks < 2 ) {
        concatenatedMirror.setEnabled( false );
      }
    }

    if ( supportLayered && hasMirror && hasStripe ) {
      stripedMirror.setEnabled( true );
    } else {
      stripedMirror.setEnabled( false );
    }
    if ( stripedMirror.isEnabled() ) {
      if ( this.numdisks < 4 ) {
        stripedMirror.setEnabled( false );
      }
    }
    // A null source runs the full layout logic and skips the early returns for the Mirrored and
    // logging boxes.
    setButtons( null );
    setMessageInInfoArea();
  }

  /**
   * Brings the dependent controls in line with the selected layout. A click on Mirrored only
   * refreshes the mirror controls and a click on logging changes nothing. Otherwise it saves the
   * fields of the family being left and loads those of the family entered. For example, going from
   * striped with unit 128 and 4 columns to RAID-5 stores "128" and "4", shows "32" and "3", and
   * going back restores "128" and "4".
   */
  public void setButtons( Object source ) {
    if ( source == mirrored ) {
      resetMirrorParams( isMirrored() );
      return;
    }
    if ( source == logging ) {
      return;
    }
    // Reset on every pass so that leaving RAID-5 returns the column minimum to 2.
    columnMin = 2;
    if ( isRaid5() ) {
      unitSize.setEnabled( true );
      unitSize_l.setEnabled( true );
      numColumns.setEnabled( true );
      nocSpinner.setEnabled( true );
      numColumns_l.setEnabled( true );
      // RAID-5 is never mirrored here; the checkbox is cleared and locked.
      mirrored.setEnabled( false );
      mirrored.setSelected( false );
      resetMirrorParams( false );
      if ( !bLDMDiskGroup ) {
        logging.setEnabled( true );
      } else {
        logging.setEnabled( false );
      }
      // to preserve the currently set default values if selected
      // from other layouts
      columnMin = 3;
      if ( last_layout == 2
          || last_layout == 4 ) {
        last_stripe_stripesize = unitSize.getText();
        last_numcolumns = numColumns.getText();
      }

      if ( last_layout != 1 ) {
        unitSize.setText( last_raid5_stripesize );
        numColumns.setText( last_raid5_numcolumns );
      }

      last_layout = 1;
    } else if ( isStriped() ) { // for both stripe and stripe mirror
      if ( hasMirror && numdisks >= 2 ) {
        mirrored.setEnabled( true );
      } else {
        mirrored.setEnabled( false );
      }
      // Leaving a layered layout clears Mirrored, because layered layouts forced it on.
      if ( last_layout == 4
          || last_layout == 5 ) {
        mirrored.setEnabled( true );
        mirrored.setSelected( false );
      }
      resetMirrorParams( isMirrored() );
      unitSize.setEnabled( true );
      unitSize_l.setEnabled( true );
      numColumns.setEnabled( true );
      nocSpinner.setEnabled( true );
      numColumns_l.setEnabled( true );

      // Only RAID-5 values are saved here; the striped values are loaded below only when coming
      // from a non-striped family, so moving between striped and striped mirror keeps the fields
      // as typed.
      if ( last_layout == 1 ) {
        last_raid5_stripesize = unitSize.getText();
        last_raid5_numcolumns = numColumns.getText();
      }
      if ( last_layout != 2
          && last_layout != 4 ) {
        unitSize.setText( last_stripe_stripesize );
        numColumns.setText( last_numcolumns );
      }
      if ( isStripedMirror() ) {
        last_layout = 4;
      } else {
        last_layout = 2;
      }
    } else if ( isConcatenated() ) {
      if ( hasMirror && numdisks >= 2 ) {
        mirrored.setEnabled( true );
      } else {
        mirrored.setEnabled( false );
      }
      if ( last_layout == 4
          || last_layout == 5 ) {
        mirrored.setEnabled( true );
        mirrored.setSelected( false );
      }
      resetMirrorParams( isMirrored() );
      unitSize.setEnabled( false );
      numColumns.setEnabled( false );
      nocSpinner.setEnabled( false );
      unitSize_l.setEnabled( false );
      numColumns_l.setEnabled( false );
      if ( last_layout == 1 ) {
        last_raid5_stripesize = unitSize.getText();
        last_raid5_numcolumns = numColumns.getText();
      }
      // Concatenated layouts have no stripe fields of their own, so they only save the values of
      // the family being left.
      if ( last_layout == 2
          || last_layout == 4 ) {
        last_stripe_stripesize = unitSize.getText();
        last_numcolumns = numColumns.getText();
      }
      if ( isConcatenatedMirror() ) {
        last_layout = 5;
      } else {
        last_layout = 3;
      }
    }
    // Layered layouts force Mirrored on and lock it. After a switch to any other layout except
    // RAID-5, the remembered choice comes back; with no switch, the current choice is remembered.
    if ( isLayered() ) {
      mirrored.setSelected( true );
      mirrored.setEnabled( false );
    } else if ( prev_layout != last_layout ) {
      if ( !isRaid5() ) {
        mirrored.setSelected( last_mirrored );
      }
    } else {
      last_mirrored = isMirrored();
    }

    // Runs again because the Mirrored state may have just changed, and the logging and no-layered
    // checks depend on it.
    resetMirrorParams( isMirrored() );

    if ( !isRaid5() ) {
      if ( sanvm ) {
        logging.setSelected( false );
      }
    }

    // RAID-5 in a non-LDM group always ends with logging enabled and selected.
    if ( isRaid5() ) {
      if ( !bLDMDiskGroup ) {
        logging.setEnabled( true );
        logging.setSelected( true );
      }
    }

    // With the instant feature, logging follows it for non-RAID-5 layouts: it is selected when
    // instant and Mirrored are both on and cleared when instant is off.
    if ( !isRaid5() ) {
      if ( instant != null ) {
        if ( instant.isSelected() ) {
          if ( isMirrored() ) {
            logging.setSelected( true );
          }
        } else {
          logging.setSelected( false );
        }
      }
    }
    // Recorded so the next call can tell whether the layout changed.
    prev_layout = last_layout;
  }

  /**
   * The argument only decides whether the mirror count field, label and spinner are enabled. LDM
   * groups limit mirrorMax to 1, and the logging and layered checks run last because they read the
   * final Mirrored state.
   */
  public void resetMirrorParams( boolean maybe ) {
    getVolumeLayout();
    if ( maybe ) {
      numMirrors.setEnabled( true );
      tnomSpinner.setEnabled( true );
      numMirrors_l.setEnabled( true );
    } else {
      numMirrors.setEnabled( false );
      tnomSpinner.setEnabled( false );
      numMirrors_l.setEnabled( false );
    }
    if ( bLDMDiskGroup ) {
      mirrorMax = 1;
    }
    // The Mirrored choice is remembered only while the layout is the same as at the last
    // setButtons call, so a state forced by a layout switch is not stored.
    if ( prev_layout == getVolumeLayout() ) {
      last_mirrored = isMirrored();
    }
    checkLogging();
    checkLayered();
  }

  /**
   * Logging is unavailable unless the layout is mirrored or RAID-5. Otherwise, in a non-LDM group
   * it is enabled whenever the instant feature is absent, or only while instant is checked; in an
   * LDM group it is disabled and cleared.
   */
  private void checkLogging() {
    if ( !isMirrored() && !isRaid5() ) {
      logging.setEnabled( false );
      logging.setSelected( false );
      first_logging = true;
    }

    else {
      if ( !bLDMDiskGroup ) {
        if ( instant != null ) {
          if ( instant.isSelected() ) {
            logging.setEnabled( true );
          } else {
            logging.setEnabled( false );
          }
        } else { // no instant feature
          logging.setEnabled( true );
        }
      } else {
        logging.setEnabled( false );
        logging.setSelected( false );
      }

      // The automatic pick happens only while first_logging is true. It stays off for LDM groups
      // and for mirrored non-RAID-5 layouts under SAN, and turns on with instant or when no
      // instant feature exists. Turning it on clears first_logging so later user choices are kept.
      if ( first_logging ) {
        if ( bLDMDiskGroup ) {
          logging.setSelected( false );
        } else if ( isMirrored() && sanvm && !isRaid5() ) {
          logging.setSelected( false );
        } else if ( !isRaid5() && instant != null && instant.isSelected() ) {
          first_logging = false;
          logging.setSelected( true );
        } else if ( instant == null ) {
          // no instant feature
          first_logging = false;
          logging.setSelected( true );
        } else {
          logging.setSelected( false );
        }
      }
    }
  }

  /**
   * No-layered is offered only for a mirrored layout that is not already layered.
   */
  private void checkLayered() {
    if ( isMirrored() && !isLayered() ) {
      if ( nolayered != null ) {
        nolayered.setEnabled( true );
      }
    } else {
      if ( nolayered != null ) {
        nolayered.setEnabled( false );
      }
    }
  }

  public boolean isMirrored() {
    return mirrored.isSelected();
  }

  /**
   * A checked but disabled box counts as not logged.
   */
  public boolean isLogged() {
    if ( logging.isEnabled() ) {
      return logging.isSelected();
    } else {
      return false;
    }
  }

  public boolean isInstant() {
    if ( instant != null ) {
      return instant.isSelected();
    } else {
      return false;
    }
  }

  public boolean isInitZero() {
    return initzero.isSelected();
  }

  public boolean isNoLayered() {
    if ( supportLayered ) {
      return nolayered.isSelected();
    } else {
      return false;
    }
  }

  /**
   * Also true for the striped mirror, which lets setButtons treat both striped layouts with one
   * branch; the test compares the group's selected button model.
   */
  public boolean isStriped() {
    if ( supportLayered ) {
      return ( ( layoutGroup.getSelection().equals( striped.getModel() ) )
          || ( layoutGroup.getSelection().equals( stripedMirror.getModel() ) ) );
    } else {
      return layoutGroup.getSelection().equals( striped.getModel() );
    }
  }

  public boolean isStripedMirror() {
    if ( supportLayered ) {
      return layoutGroup.getSelection().equals( stripedMirror.getModel() );
    } else {
      return false;
    }
  }

  public boolean isRaid5() {
    if ( hasRaid5 ) {
      return layoutGroup.getSelection().equals( raid5.getModel() );
    } else {
      return false;
    }
  }

  /**
   * Also true for the concatenated mirror, for the same reason as isStriped.
   */
  public boolean isConcatenated() {
    if ( supportLayered ) {
      return ( ( layoutGroup.getSelection().equals( concatenated.getModel() ) )
          || ( layoutGroup.getSelection().equals( concatenatedMirror.getModel() ) ) );
    } else {
      return layoutGroup.getSelection().equals( concatenated.getModel() );
    }
  }

  public boolean isConcatenatedMirror() {
    if ( supportLayered ) {
      return layoutGroup.getSelection().equals( concatenatedMirror.getModel() );
    } else {
      return false;
    }
  }

  public boolean isLayered() {
    if ( supportLayered ) {
      return ( ( layoutGroup.getSelection().equals( stripedMirror.getModel() ) ) || ( layoutGroup.getSelection().equals( concatenatedMirror.getModel() ) ) );
    } else {
      return false;
    }
  }

  public void setStripedSize( int size ) {
    unitSize.setText( Integer.toString( size ) );
  }

  /**
   * An empty field falls back to the current family's default with the suffix "s" appended before
   * conversion; for example, an empty RAID-5 field becomes "32s". Text of 6 or more characters
   * returns -1, and any other text is converted by NumUtil.sizeToLong with bytePerBlock and cast
   * to int.
   */
  public int getStripedSize() {
    String vs = unitSize.getText();
    if ( vs == null || vs.equals( "" ) ) {
      if ( isRaid5() ) {
        vs = this.def_raid5_stripesize;
      } else {
        vs = this.def_stripe_stripesize;
      }
      vs += "s";
    }
    if ( vs.length() < 6 ) {
      return (int) NumUtil.sizeToLong( vs, bytePerBlock );
    } else {
      return -1;
    }

  }

  public void setNumberMirrors( int mirrors ) {
    numMirrors.setText( Integer.toString( mirrors ) );
  }

  /**
   * Without mirror support, concatenated and striped layouts report 1 mirror, while other layouts
   * report -1. RAID-5 always reports 0. Otherwise a field of 1 or 2 characters is parsed, so "3"
   * gives 3, and an empty field or "100" gives -1.
   */
  public int getNumberMirrors() {
    int volType = getVolumeLayout();
    if ( !hasMirror ) {
      if ( volType == 3 || volType == 2 ) {
        return 1;
      }
    }
    if ( volType == 1 ) {
      return 0;
    }
    if ( hasMirror ) {
      if ( numMirrors.getText().length() > 0 && numMirrors.getText().length() < 3 ) {
        return Integer.parseInt( numMirrors.getText() );
      } else {
        return -1;
      }
    } else {
      return -1;
    }
  }

  public void setNumberColumns( int columns ) {
    numColumns.setText( Integer.toString( columns ) );
  }

  /**
   * Same 1-2 character rule as the mirror count: "4" gives 4, while "" and "999" give -1.
   */
  public int getNumberColumns() {
    if ( numColumns.getText().length() > 0 && numColumns.getText().length() < 3 ) {
      return Integer.parseInt( numColumns.getText() );
    } else {
      return -1;
    }
  }

  public void setMessageInInfoArea() {
    if ( parent != null ) {
      parent.setInformation( getLayoutInfo() );
    }
  }

  /**
   * Code 0, meaning no supported radio is selected, maps to an empty string.
   */
  public String getLayoutInfo() {
    switch ( getVolumeLayout() ) {
      case 3:
        return VxVmCommon.resource.getText( "LayoutChooser_CONCAT_DEF" );
      case 5:
        return VxVmCommon.resource.getText( "LayoutChooser_CONCATPRO_DEF" );
      case 2:
        return VxVmCommon.resource.getText( "LayoutChooser_STRIPED_DEF" );
      case 4:
        return VxVmCommon.resource.getText( "LayoutChooser_STRIPEDPRO_DEF" );
      case 1:
        return VxVmCommon.resource.getText( "LayoutChooser_RAID5_DEF" );
      default:
        return "";
    }
  }

  /**
   * True when Mirrored is checked but the mirror count is blank.
   */
  public boolean nmirrorRequired() {
    return ( mirrored.isSelected() && numMirrors.getText().equals( "" ) );
  }

  /**
   * Derived from the radio states rather than the button group; each check is gated by its feature
   * flag, later checks win if several match, and the result is 0 when none match.
   */
  public int getVolumeLayout() {
    int volume_layout = 0;

    if ( hasConcat && concatenated.isSelected() ) {
      volume_layout = 3;
    }
    if ( hasStripe && striped.isSelected() ) {
      volume_layout = 2;
    }
    if ( hasRaid5 && raid5.isSelected() ) {
      volume_layout = 1;
    }
    if ( supportLayered && concatenatedMirror.isSelected() ) {
      volume_layout = 5;
    }
    if ( supportLayered && stripedMirror.isSelected() ) {
      volume_layout = 4;
    }

    return volume_layout;
  }

  /**
   * Returns the stripe unit text only when it differs from the family default; for example, "64"
   * on a striped layout against the default "128" returns "64". Concatenated layouts, unchanged
   * values and no selection give null.
   */
  public String newStripeSize() {
    String vs;
    if ( isConcatenated() ) {
      return null;
    } else if ( isStriped() ) {
      vs = unitSize.getText();
      if ( !def_stripe_stripesize.equals( vs ) ) {
        return vs;
      }
    } else if ( isRaid5() ) {
      vs = unitSize.getText();
      if ( !def_raid5_stripesize.equals( vs ) ) {
        return vs;
      }
    }
    return null;
  }

  /**
   * Disabling also clears the box, so isLogged and later checks see it unselected.
   */
  public void enableLogging( boolean b ) {
    logging.setEnabled( b );
    if ( !b ) {
      logging.setSelected( false );
    }
  }

  // add init==zero field enabler
  public void enableInitZero( boolean b ) {
    initzero.setEnabled( b );
  }

  public void enableNoLayered( boolean b ) {
    if ( supportLayered ) {
      nolayered.setEnabled( b );
    }
  }

  public void setNoLayered( boolean b ) {
    if ( nolayered != null ) {
      nolayered.setSelected( b );
    }
  }

  /**
   * The checkbox and the whole mirror count group are switched together.
   */
  public void enableMirrored( boolean b ) {
    mirrored.setEnabled( b );
    numMirrors_l.setEnabled( b );
    numMirrors.setEnabled( b );
    tnomSpinner.setEnabled( b );
  }

  /**
   * Updates column spinner widget with number of columns in
   * NumCol
   * 
   */
  public void updateNumCol() {
    numColumns.setText( Integer.toString( numCol ) );
  }

  /**
   * Sets values in NumCol (number of columns) for use in the column
   * spinner.
   * 
   * @param i -
   *        number of columns.
   */
  public void setNumCol( int i ) {
    // Writing the text triggers the document listener, which parses the same value back into
    // numCol when it has 1 or 2 digits.
    numCol = i;
    updateNumCol();
  }

  /**
   * Returns NumCol (number of columns value) for use in the colum
   * spinner.
   */
  public int getNumCol() {
    return numCol;
  }

  /**
   * Updates mirror count widget with number of mirrors in
   * NumMiro
   * 
   */
  public void updateNumMiro() {
    numMirrors.setText( Integer.toString( numMiro ) );
  }

  /**
   * Sets values in NumMiro (number of mirrors) for use in the mirror
   * spinner.
   * 
   * @param i -
   *        number of mirrors.
   */
  public void setNumMiro( int i ) {
    numMiro = i;
    updateNumMiro();
  }

  /**
   * Returns NumMiro (number of mirrors value) for use in the mirror
   * spinner.
   */
  public int getNumMiro() {
    return numMiro;
  }

  // for limiting the spinner
  public void setColumnMax( int i ) {
    // reset() may later lower this again to the disk count.
    columnMax = i;
  }

  public int getColumnMax() {
    return columnMax;
  }

  public void setMirrorMax( int i ) {
    mirrorMax = i;
  }

  public int getMirrorMax() {
    return mirrorMax;
  }

  // methods for Action Listener
  public void actionPerformed( ActionEvent ae ) {
    // Every action first marks the parent as changed. Plain layout radios, Mirrored and logging
    // rerun setButtons and set the mirror minimum to 1. Layered radios set it to 2 and raise a
    // blank or "1" mirror count to 2. Spinner buttons step their counter within its bounds.
    parent.setChangedNotify();
    if ( ae.getSource().equals( concatenated ) || ae.getSource().equals( striped )
        || ae.getSource().equals( raid5 ) || ae.getSource().equals( mirrored )
        || ae.getSource().equals( logging ) ) {
      setButtons( ae.getSource() );
      setMessageInInfoArea();
      parent.resetSizeTextCombo();
      mirrorMin = 1;
    } else if ( ae.getSource().equals( concatenatedMirror ) || ae.getSource().equals( stripedMirror ) ) {
      setButtons( ae.getSource() );
      setMessageInInfoArea();
      parent.resetSizeTextCombo();
      mirrorMin = 2;
      if ( !( numMirrors.getText().length() > 0 ) || numMirrors.getText().equals( "1" ) ) {
        // just to set it to 2 when user changes to stripemirror or
        // concatmirror
        setNumMiro( mirrorMin );
      }
    } else if ( ae.getSource().equals( nocSpinner.getIncrementButton() ) ) {
      if ( numCol < columnMax ) {
        numCol++;
        updateNumCol();
      } else {
        // At the bound, the counter is clamped without rewriting the field; for example, numCol 3
        // with columnMax 3 stays 3.
        numCol = columnMax;
      }
    } else if ( ae.getSource().equals( nocSpinner.getDecrementButton() ) ) {
      if ( numCol > columnMin ) {
        numCol--;
        updateNumCol();
      } else {
        numCol = columnMin;
      }
    } else if ( ae.getSource().equals( tnomSpinner.getIncrementButton() ) ) {
      if ( numMiro < mirrorMax ) {
        numMiro++;
        updateNumMiro();
      } else {
        numMiro = mirrorMax;
      }
    } else if ( ae.getSource().equals( tnomSpinner.getDecrementButton() ) ) {
      if ( numMiro > mirrorMin ) {
        numMiro--;
        updateNumMiro();
      } else {
        numMiro = mirrorMin;
      }
    } else if ( ae.getSource().equals( instant ) ) {
      // and mirrored
      if ( !isRaid5() && logging != null ) {
        if ( instant.isSelected() && isMirrored() ) {
          logging.setEnabled( true );
          logging.setSelected( true );
        } else {
          logging.setEnabled( false );
          logging.setSelected( false );
        }
      }
    }
  }

  /**
   * Each edit resets the parent's size choices, then parses the edited field into numCol or
   * numMiro only when it holds 1 or 2 characters. Empty or longer text leaves the counter at its
   * last value.
   */
  public void insertUpdate( DocumentEvent de ) {
    parent.resetSizeTextCombo();
    if ( de.getDocument().equals( numColumns.getDocument() ) ) {
      if ( numColumns.getText().length() > 0 && numColumns.getText().length() < 3 ) {
        numCol = Integer.parseInt( numColumns.getText() );
      }
    } else if ( de.getDocument().equals( numMirrors.getDocument() ) ) {
      if ( numMirrors.getText().length() > 0 && numMirrors.getText().length() < 3 ) {
        numMiro = Integer.parseInt( numMirrors.getText() );
      }
    }
    parent.setChangedNotify();
  }

  /**
   * Deletions follow the same parsing rule as insertions, so clearing a field leaves the counter
   * unchanged.
   */
  public void removeUpdate( DocumentEvent de ) {
    parent.resetSizeTextCombo();
    if ( de.getDocument().equals( numColumns.getDocument() ) ) {
      if ( numColumns.getText().length() > 0 && numColumns.getText().length() < 3 ) {
        numCol = Integer.parseInt( numColumns.getText() );
      }
    } else if ( de.getDocument().equals( numMirrors.getDocument() ) ) {
      if ( numMirrors.getText().length() > 0 && numMirrors.getText().length() < 3 ) {
        numMiro = Integer.parseInt( numMirrors.getText() );
      }
    }
    parent.setChangedNotify();
  }

  /**
   * Attribute changes do not alter the numbers, so they are ignored.
   */
  public void changedUpdate( DocumentEvent event ) {
  }

  /**
   * Rebuilds the disk group from the new object and takes the group's full disk count, not the
   * parent's selection. It restores the default bounds before reset() lowers them again; if the
   * group cannot be built, the error is logged and the panel is left unchanged.
   */
  public void setCurrentObject( IData value ) {
    currentObject = value;

    try {
      diskGroup = new VmDiskGroup( currentObject );
      numdisks = diskGroup.getNumdisks();
      bLDMDiskGroup = diskGroup.isLDMDiskGroup();

      columnMax = 999;
      columnMin = 2;
      mirrorMax = 32;
      mirrorMin = 1;
      reset();
    } catch ( InvalidTypeException ite ) {
      Bug.log( ite );
    }
  }

  /**
   * Only a positive count that differs from the current one triggers reset(). Because reset() only
   * lowers the maxima, a larger count does not raise limits that an earlier reset already lowered.
   */
  public void setNumdisks( int numdisks ) {
    if ( ( numdisks > 0 ) && ( numdisks != this.numdisks ) ) {
      this.numdisks = numdisks;
      reset();
    }
  }

}
