/*
 * Builds a centered row of localized push buttons for confirming, applying, resetting, cancelling
 * or asking for help in a dialog. Each constructor sets the show flags and then calls
 * buildActionPanel once, which creates only the buttons whose flags are true. Every later call
 * that touches a button depends on that choice. The show methods can take a created button out of
 * the row, and the add and enable methods put listeners and state on the created buttons.
 * setDefaultButton picks the button that gets focus whenever the panel is made visible.
 */
package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;

/**
  * ActionPanel class:
  *    A ActionPanel contains a row of push buttons to confirm
  *  or cancel current action.
 */

public final class ActionPanel extends JPanel {

    // instance members

    private JButton okButton;


    private JButton applyButton;

    private JButton cancelButton;

    private JButton helpButton;

    private JButton resetButton;

    private JButton yesButton;

    private JButton noButton;

    // button labels
    private String OK_STRING;

    /**
     * These labels are looked up once per panel as fields initialize; the OK and Cancel labels are
     * set later in buildActionPanel because they depend on the platform.
     */
    private final String APPLY_STRING = I18NUtility.getLocalString("BTN.APPLY");

    /**
     * Stays empty when neither OK nor Cancel is shown; setDefaultButton compares against whatever
     * value buildActionPanel leaves here.
     */
    private String CANCEL_STRING = "";

    private final String HELP_STRING = I18NUtility.getLocalString("BTN.HELP");

    private final String RESET_STRING = I18NUtility.getLocalString("BTN.RESET");

    private final String YES_STRING = I18NUtility.getLocalString("BTN.YES");

    private final String NO_STRING = I18NUtility.getLocalString("BTN.NO");







    // show or not a button ?
    private boolean showOk = true;

    /**
     * With these defaults the no-argument constructor shows OK, Cancel, Apply, Reset and Help, and
     * hides Yes and No.
     */
    private boolean showCancel = true;

    private boolean showApply = true;

    private boolean showHelp = true;

    private boolean showReset = true;

    private boolean showNo = false;

    private boolean showYes = false;

    //  action handlers for buttons
    private ActionListener okAction = null;

    private ActionListener cancelAction = null;

    private ActionListener applyAction = null;

    private ActionListener helpAction = null;

    private ActionListener resetAction = null;

    private ActionListener yesAction = null;

    private ActionListener noAction = null;

    // action panel's layout manager

    private BorderLayout actionLayout;


    // Button Panel

    private int hGap = 5;

    /**
     * hGap and vGap become the horizontal and vertical gaps of the button row's FlowLayout, and
     * only take effect at build time.
     */
    private int vGap = 10;

    /**
     * Holds null until setDefaultButton succeeds, so setVisible requests no focus before that.
     */
    private JButton defaultB = okButton;

    /**
     * The buttons live in this inner panel, which fills the center of the BorderLayout so
     * FlowLayout keeps them centered.
     */
    private JPanel buttonPanel = new JPanel();

    private FlowLayout layout;

    /**
     * Name of the look and feel active when the panel was built; isWindows and isMotif test this
     * saved name, so the button order is fixed at construction.
     */
    private String lafString;

    /**
     * MOTIF is matched anywhere inside the name, WINDOWS only as the whole name.
     */
    private static final String MOTIF = "Motif";
    private static final String WINDOWS = "Windows";




    /***********************************************
     *  Constructors
     ***********************************************
     */


    public ActionPanel() {

        // Uses the field defaults: OK, Apply, Reset, Cancel and Help.
        buildActionPanel();
    }


    /**
     * Flags for the confirm-style panel; Yes and No are forced off.
     */
    public ActionPanel(boolean showOk,
                       boolean showApply,
                       boolean showReset,
                       boolean showCancel,
                       boolean showHelp) {

        this.showOk = showOk;
        this.showApply = showApply;
        this.showReset = showReset;
        this.showCancel = showCancel;
        this.showHelp = showHelp;
        showYes = false;
        showNo = false;
        buildActionPanel();
    }

    /**
     * Question-style panel: OK, Apply and Reset are forced off, so only Yes, No, Cancel and Help
     * can appear.
     */
    public ActionPanel(boolean showYes,
                       boolean showNo,
                       boolean showCancel,
                       boolean showHelp) {


        this.showOk = false;
        this.showApply = false;
        this.showReset = false;

        this.showCancel = showCancel;
        this.showHelp = showHelp;
        this.showYes = showYes;
        this.showNo = showNo;

        buildActionPanel();
    }




    /************************************************
     * buildActionPanel method
     *  to make Pushbutton's layout
     ************************************************
     */


    private void buildActionPanel() {

        // Must be read before any isWindows or isMotif call below.
        lafString = UIManager.getLookAndFeel().getName();
        actionLayout = new BorderLayout(0, 0);
        setLayout(actionLayout);
        layout = new FlowLayout(FlowLayout.CENTER, hGap, vGap);
        buttonPanel.setLayout(layout);
        add("Center", buttonPanel);

        // Buttons are added in creation order, which sets their left-to-right order: Yes, No, OK,
        // Cancel on a Windows look and feel, Apply, Reset, Cancel otherwise, Help.
        if (true == showYes) {
            yesButton = new JButton(YES_STRING);
            yesButton.setMnemonic(I18NUtility.getMnemonic("BTN.YES.MNEMONIC"));
            buttonPanel.add(yesButton);
        }

        if (true == showNo) {
            noButton = new JButton(NO_STRING);
            noButton.setMnemonic(I18NUtility.getMnemonic("BTN.NO.MNEMONIC"));
            buttonPanel.add(noButton);
        }


        if (true == showOk) {
            // Tests the operating system, while the Cancel placement below tests the look-and-feel
            // name, so the two can disagree.
            if (OS.isWindows()) {
                OK_STRING = I18NUtility.getLocalString("BTN.OK.WINDOWS");
                CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL.WINDOWS");
            } else {
                OK_STRING = I18NUtility.getLocalString("BTN.OK");
                CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL");
            }
            okButton = new JButton(OK_STRING);
            okButton.setMnemonic(I18NUtility.getMnemonic("BTN.OK.MNEMONIC"));
            buttonPanel.add(okButton);
        }

        // Whenever Cancel is shown, this resets the label chosen in the OK branch to the plain
        // one; only the Windows look-and-feel branch below switches it back.
        if (true == showCancel) {
            CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL");
        }

        // On the Windows look and feel Cancel follows OK directly and uses the Windows label.
        if (isWindows() && true == showCancel) {
            CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL.WINDOWS");
            cancelButton = new JButton(CANCEL_STRING);
            cancelButton.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
            buttonPanel.add(cancelButton);
        }

        if (true == showApply) {
            applyButton = new JButton(APPLY_STRING);
            applyButton.setMnemonic(I18NUtility.getMnemonic("BTN.APPLY.MNEMONIC"));
            buttonPanel.add(applyButton);
        }

        if (true == showReset) {
            resetButton = new JButton(RESET_STRING);
            resetButton.setMnemonic(I18NUtility.getMnemonic("BTN.RESET.MNEMONIC"));
            buttonPanel.add(resetButton);
        }

        // On Motif, Cancel goes after Apply and Reset.
        if (isMotif() && true == showCancel) {
            cancelButton = new JButton(CANCEL_STRING);
            cancelButton.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
            buttonPanel.add(cancelButton);
        }

        // Catches every other look and feel. For example, with a Metal look and feel and the
        // default flags, neither branch above created Cancel, so it is added here after Reset and
        // before Help, labelled BTN.CANCEL.
        if ((cancelButton == null) && (true == showCancel)) {
            cancelButton = new JButton(CANCEL_STRING);
            cancelButton.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
            buttonPanel.add(cancelButton);
        }

        if (true == showHelp) {
            helpButton = new JButton(HELP_STRING);
            helpButton.setMnemonic(I18NUtility.getMnemonic("BTN.HELP.MNEMONIC"));
            buttonPanel.add(helpButton);
        }

    }  // end of buildActionPanel()



    /**
     * Exact match on the look-and-feel name.
     */
    private boolean isWindows() {
        return lafString.equals(WINDOWS);
    }

    /**
     * Any name containing the Motif text counts.
     */
    private boolean isMotif() {
        return (lafString.indexOf(MOTIF) != -1);
    }

    /***********************************************
     * showYes method
     *    whether show[hide] yesButton
     ***********************************************
     */

    public void showYes(boolean flag) {
        // Only a change from shown to hidden touches the row: the button is removed and the panel
        // revalidated. A change to true only updates the flag, which setDefaultButton reads.
        if (showYes == true && flag == false) {
            buttonPanel.remove(yesButton);
            validate();
        }
        showYes = flag;

    }

    /***********************************************
     * showNo method
     *    whether show[hide] noButton
     ***********************************************
     */

    public void showNo(boolean flag) {
        if (showNo == true && flag == false) {
            buttonPanel.remove(noButton);
            validate();
        }
        showNo = flag;

    }



    /***********************************************
     * showOK  method
     *    Control the okButton show or not
     ***********************************************
     */


    public void showOk(boolean flag) {
        // Same rule as showYes: hiding removes okButton from the row, and showing again only sets
        // the flag.
        if (showOk == true && flag == false) {
            buttonPanel.remove(okButton);
            validate();
        }

        showOk = flag;

    }



    /***********************************************
     * showApply method
     *  Control the applyButton show or not
     ***********************************************
     */


    public void showApply(boolean flag) {
        if (showApply == true && flag == false) {
            buttonPanel.remove(applyButton);
            validate();
        }
        showApply = flag;

    }



    /***********************************************
     * showReset method
     *  Control the resetButton show or not
     ***********************************************
     */

    public void showReset(boolean flag) {
        if (showReset == true && flag == false) {
            buttonPanel.remove(resetButton);
            validate();
        }
        showReset = flag;

    }



    /***********************************************
     * showCancel method
     *   Control the cancelButton show or not
     ***********************************************
     */

    public void showCancel(boolean flag) {
        // Removes the cancelButton wherever buildActionPanel placed it in the row.
        if (showCancel == true && flag == false) {
            buttonPanel.remove(cancelButton);
            validate();
        }
        showCancel = flag;

    }


    /***********************************************
     * showHelp method
     *    Control the helpButton show or not
     ***********************************************
     */


    public void showHelp(boolean flag) {
        if (showHelp == true && flag == false) {
            buttonPanel.remove(helpButton);
            validate();
        }
        showHelp = flag;

    }


    /***********************************************
     *   addYesActionListener method
     *    Add listener to yesButton
     ***********************************************
     */

    public void addYesActionListener(ActionListener listener) {

        // yesButton exists only if the panel was built with showYes true, since no other code
        // creates it.
        yesButton.addActionListener(listener);

    }

    /***********************************************
     *   addNoActionListener method
     *    Add listener to noButton
     ***********************************************
     */

    public void addNoActionListener(ActionListener listener) {

        noButton.addActionListener(listener);

    }

    /***********************************************
     *   addOkActionListener method
     *    Add listener to okButton
     ***********************************************
     */

    public void addOkActionListener(ActionListener listener) {

        okButton.addActionListener(listener);

    }



    /***********************************************
     *  addApplyActionListener method
     *   Add listener to applyButton
     ***********************************************
     */

    public void addApplyActionListener(ActionListener listener) {

        applyButton.addActionListener(listener);

    }



    /***********************************************
     *  addResetActionListener method
     *    Add listener to resetButton
     ***********************************************
     */
    public void addResetActionListener(ActionListener listener) {
        // Like the other add methods, this needs the button to have been created at build time.
        resetButton.addActionListener(listener);
    }


    /***********************************************
     *  addCancelActionListener method
     *   Add listener to cancelButton
     ***********************************************
     */
    public void addCancelActionListener(ActionListener listener) {
        cancelButton.addActionListener(listener);
    }

    /***********************************************
     *  addHelpActionListener method
     *   Add listener to helpButton
     ***********************************************
     */

    public void addHelpActionListener(ActionListener listener) {
        helpButton.addActionListener(listener);
    }



    /**************************************************
     * setYesEnabled  method
     *  Control the yesButton enabled
     **************************************************
     */

    public void setYesEnabled(boolean flag) {

        // Unlike the add methods, the enable setters skip buttons that were never created.
        if (yesButton != null)
            yesButton.setEnabled(flag);

    }


    /**************************************************
     * setNoEnabled  method
     *  Control the noButton enabled
     **************************************************
     */

    public void setNoEnabled(boolean flag) {

        if (noButton != null)
            noButton.setEnabled(flag);

    }


    /**************************************************
     * setOkEnabled  method
     *  Control the okButton enabled
     **************************************************
     */

    public void setOkEnabled(boolean flag) {

        if (okButton != null)
            okButton.setEnabled(flag);

    }


    /**************************************************
     *  setApplyEnabled method
     *  Control the applyButton enabled
     **************************************************
     */

    public void setApplyEnabled(boolean flag) {

        if (applyButton != null)
            applyButton.setEnabled(flag);

    }

    /**************************************************
     *  setResetEnabled method
     *  Control the resetButton enabled
     **************************************************
     */
    public void setResetEnabled(boolean flag) {

        if (resetButton != null)
            resetButton.setEnabled(flag);

    }





    /***************************************************
     *  setCancelEnabled method
     *  Control the cancelButton enabled
     ***************************************************
     */

    public void setCancelEnabled(boolean flag) {

        if (cancelButton != null)
            cancelButton.setEnabled(flag);

    }



    /****************************************************
     *  setHelpEnabled method
     *  Control the helpButton enabled
     ****************************************************
     */

    public void setHelpEnabled(boolean flag) {

        if (helpButton != null)
            helpButton.setEnabled(flag);

    }






    /***************************************************
     *  actionButtonsEnable method
     *  Control these buttons enabled
     ***************************************************
     */

    public void actionButtonsEnable(boolean yesFlag,
                                    boolean noFlag,
                                    boolean cancelFlag,
                                    boolean helpFlag) {
        // No null checks here, so all four buttons must exist; in practice the panel comes from
        // the four-flag constructor with every flag true.
        yesButton.setEnabled(yesFlag);
        noButton.setEnabled(noFlag);
        cancelButton.setEnabled(cancelFlag);
        helpButton.setEnabled(helpFlag);
    }



    /**
     * Needs OK, Apply, Reset, Cancel and Help all created, as with the default constructor.
     */
    public void actionButtonsEnable(boolean okFlag,
                                    boolean applyFlag,
                                    boolean resetFlag,
                                    boolean cancelFlag,
                                    boolean helpFlag) {

        okButton.setEnabled(okFlag);
        applyButton.setEnabled(applyFlag);
        resetButton.setEnabled(resetFlag);
        cancelButton.setEnabled(cancelFlag);
        helpButton.setEnabled(helpFlag);
    }


    /*****************************************************
     *  DefaultButton method
     *   Which is the default button in this action panel
     *****************************************************
     */

    public boolean setDefaultButton(String defaultButton) {

        // The argument is matched against the visible labels, not a key, in this fixed order, and
        // the first equal label wins. A null argument fails here. An unmatched label, or a matched
        // button that is hidden or was never built, leaves defaultB unchanged.
        if (defaultButton.equals(OK_STRING)) {

            if (true == showOk && okButton != null) {

                defaultB = okButton;
                defaultB.requestFocus();
                return true;
            }
        } else if (defaultButton.equals(YES_STRING)) {

            if (true == showYes && yesButton != null) {

                defaultB = yesButton;
                defaultB.requestFocus();
                return true;
            }
        } else if (defaultButton.equals(NO_STRING)) {

            if (true == showNo && noButton != null) {

                defaultB = noButton;
                defaultB.requestFocus();
                return true;
            }
        }

        else if (defaultButton.equals(APPLY_STRING)) {

            if (true == showApply && applyButton != null) {

                defaultB = applyButton;
                defaultB.requestFocus();
                return true;
            }
        }

        else if (defaultButton.equals(RESET_STRING)) {

            if (true == showReset && resetButton != null) {

                defaultB = resetButton;
                defaultB.requestFocus();
                return true;
            }

        } else if (defaultButton.equals(CANCEL_STRING)) {

            // CANCEL_STRING may be the plain or the Windows label depending on the build branches,
            // so callers must pass the label actually shown.
            if ((true == showCancel) && (cancelButton != null)) {

                defaultB = cancelButton;
                defaultB.requestFocus();
                return true;
            }
        } else if (defaultButton.equals(HELP_STRING)) {

            if (true == showHelp && helpButton != null) {

                defaultB = helpButton;
                defaultB.requestFocus();
                return true;
            }
        }


        // Reached when no label matched or the matched button is not available.
        return false;
    }


    /*************************************************************
     *  setVisible method
     *    Request focus for default button, then show or hide
     *************************************************************
     */


    public void setVisible(boolean b) {

        // Focus is requested before the visibility change, on both show and hide.
        if (defaultB != null) {

            defaultB.requestFocus();

        }

        super.setVisible(b);

    }


    /************************************************************
     * Getter methods
     ************************************************************
     */


    public JButton getOkButton() {

        // The getters return null for any button not created at build time.
        return okButton;

    }



    public JButton getCancelButton() {

        return cancelButton;

    }


    public JButton getApplyButton() {

        return applyButton;

    }


    public JButton getHelpButton() {

        return helpButton;

    }


    public JButton getResetButton() {

        return resetButton;

    }


    public JButton getNoButton() {

        return noButton;

    }


    public JButton getYesButton() {

        return yesButton;

    }



} // end of ActionPanel
