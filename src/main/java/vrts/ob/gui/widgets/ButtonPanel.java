package vrts.ob.gui.widgets;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;

/**
 * Panel with a "Save Preferences" check box above one row of OK, Apply, Reset and Cancel buttons.
 */
public class ButtonPanel extends JPanel
{

    private JButton bt_okButton, bt_applyButton, bt_cancelButton, bt_resetButton;
    private JCheckBox chk_savePrefs;
    /**
     * OK_STRING and CANCEL_STRING depend on the platform, so they are set in the constructor
     * rather than here.
     */
    private String OK_STRING;
    
    private final String APPLY_STRING = I18NUtility.getLocalString("BTN.APPLY");
    private String CANCEL_STRING = "";
    private final String RESET_STRING = I18NUtility.getLocalString("BTN.RESET");
    private final String SAVE_STRING = "Save Preferences";
    private JPanel p_center;

    /***
    *** Constructor
    ***/
    public ButtonPanel()
    {
        setLayout(new BorderLayout());

        chk_savePrefs = new JCheckBox(SAVE_STRING);
        
        // Windows has its own resource keys for the OK and Cancel labels. The mnemonic keys below
        // are the same on every platform.
        if(OS.isWindows())
        {
            OK_STRING = I18NUtility.getLocalString("BTN.OK.WINDOWS");
            CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL.WINDOWS");
        }
        else
        {
            OK_STRING = I18NUtility.getLocalString("BTN.OK");
            CANCEL_STRING = I18NUtility.getLocalString("BTN.CANCEL");
        }
        
        bt_okButton = new JButton(OK_STRING);
        bt_okButton.setMnemonic(I18NUtility.getMnemonic("BTN.OK.MNEMONIC"));
        
        bt_applyButton = new JButton(APPLY_STRING);
        bt_applyButton.setMnemonic(I18NUtility.getMnemonic("BTN.APPLY.MNEMONIC"));
        
        bt_cancelButton = new JButton(CANCEL_STRING);
        bt_cancelButton.setMnemonic(I18NUtility.getMnemonic("BTN.CANCEL.MNEMONIC"));
        
        bt_resetButton = new JButton(RESET_STRING);
        bt_resetButton.setMnemonic(I18NUtility.getMnemonic("BTN.RESET.MNEMONIC"));
        
        p_center = new JPanel();
        
        // The add order fixes the order of the buttons, left to right: OK, Apply, Reset, Cancel.
        p_center.add(bt_okButton);
        p_center.add(bt_applyButton);
        p_center.add(bt_resetButton);
        p_center.add(bt_cancelButton);
        
        
        add(chk_savePrefs, BorderLayout.NORTH);
        add(p_center, BorderLayout.CENTER);
    }

    /***
    *** Adds an ActionListener to the OK Button.
    ***
    *** @param listener the ActionListener that will listen for actions performed on
    *** the OK Button.
    ***/
    public void addOkActionListener(ActionListener listener)
    {
        // Listeners accumulate. Adding the same listener twice makes it fire twice per press.
        bt_okButton.addActionListener(listener);
    }

    /***
    *** Adds an ActionListener to the Apply Button.
    ***
    *** @param listener the ActionListener that will listen for actions performed on
    *** the Apply Button.
    ***/
    public void addApplyActionListener(ActionListener listener)
    {
        bt_applyButton.addActionListener(listener);
    }

    /***
    *** Adds an ActionListener to the Reset Button.
    ***
    *** @param listener the ActionListener that will listen for actions performed on
    *** the Reset Button.
    ***/
    public void addResetActionListener(ActionListener listener)
    {
        bt_resetButton.addActionListener(listener);
    }

    /***
    *** Adds an ActionListener to the Cancel Button.
    ***
    *** @param listener the ActionListener that will listen for actions performed on
    *** the Cancel Button.
    ***/
    public void addCancelActionListener(ActionListener listener)
    {
        bt_cancelButton.addActionListener(listener);
    }

    /***
    *** As the name implies, returns a reference to the OK Button.
    ***/
    public JButton getOkButton()
    {
        // Only the OK button is exposed. The other buttons can be reached only through the
        // listener methods.
        return bt_okButton;
    }
}
