/*
 * Wraps JOptionPane in static helpers that show error, warning, information, confirmation,
 * question, input and message dialogs, and most of them end in showOptionDialog or, for input, in
 * the eight-argument showInputDialog. Both build a VOptionPane, widen its preferred size, place it
 * in a dialog from createDialog and block on show when modal. The property listener that
 * createDialog adds hides and disposes the dialog once the pane's value or input value is set.
 * Confirmation helpers build localized JButtons with mnemonics and register the pane as their
 * ActionListener, so a click sets the pane's value; the returned index is then mapped to one of
 * the public answer codes.
 */
package vrts.onegui.vm.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VoConstants;
import vrts.util.resource.VLocalizedResource;

public
class VOptionPane extends JOptionPane implements ActionListener {
    /**
     * Supplies the localized titles, button labels and mnemonics. showQuestionDialog also compares
     * labels back against it, so each key must return the same text on every call.
     */
    private static VLocalizedResource resource = VoConstants.guiLocalizedResource;
    
    /**
     * Answer codes returned by the confirmation and custom question dialogs. They lie outside the
     * button index range and differ from CLOSED_OPTION; a result of -1 means no listed button was
     * chosen.
     */
    public static int YES_ANSWER       = 30000;
    public static int YESTOALL_ANSWER  = 30001;
    public static int NO_ANSWER        = 30002;
    public static int CANCEL_ANSWER    = 30003;

    public static 
    void showErrorDialog( String message ) {
	// A temporary VBaseFrame parents the dialog and is disposed once the call returns, which for
	// this modal dialog is after the user dismisses it.
	VBaseFrame frame = new VBaseFrame();
	showErrorDialog( frame, message );
	frame.dispose();
    }
    
    public static 
    void showErrorDialog( Component parent, String message ) {
	// Modal, and titled with the localized ERROR text.
	showMessageDialog( parent, message, resource.getText("ERROR"), ERROR_MESSAGE, true );
    }
    
    public static 
    void showErrorDialog( String title, String message ) {
	VBaseFrame frame = new VBaseFrame();
	showErrorDialog( frame, title, message );
	frame.dispose();
    }
    
    public static 
    void showErrorDialog( Component parent, String title, String message ) {
	showMessageDialog( parent, message, title, ERROR_MESSAGE, true );
    }
    
    public static 
    void showErrorDialog( Component parent, String message, boolean modal ) {
	showMessageDialog( parent, message, resource.getText("ERROR"), ERROR_MESSAGE, modal );
    }
    
    public static 
    void showErrorDialog( Component parent, String title, String message, boolean modal ) {
	showMessageDialog( parent, message, title, ERROR_MESSAGE, modal );
    }
    
    public static 
    void showErrorDialog( Exception e ) {
	VBaseFrame frame = new VBaseFrame();
	showErrorDialog( frame, e );
	frame.dispose();
    }
    
    public static 
    void showErrorDialog( Component parent, Exception e ) {
	showErrorDialog( parent, resource.getText("ERROR"), e, true );
    }
    
    public static 
    void showErrorDialog( String title, Exception e, boolean modal ) {
	showErrorDialog( new VBaseFrame(), title, e, modal );
    }
    
    public static 
    void showErrorDialog( Component parent, String title, Exception e ) {
	// Only e.getMessage() is shown, not the exception type or stack trace.
	showMessageDialog( parent, e.getMessage(), title, ERROR_MESSAGE, true );
    }
    
    public static 
    void showErrorDialog( Component parent, String title, Exception e, boolean modal ) {
	showMessageDialog( parent, e.getMessage(), title, ERROR_MESSAGE, modal );
    }
    
    public static 
    void showWarningDialog( String message ) {
	VoBug.fail("showWarningDialog(message):: NOT DEFINED");
    }
    
    public static 
    void showWarningDialog( Component parent, String message ) {
	VoBug.fail("showWarningDialog(frame,message):: NOT DEFINED");
    }
    
    public static 
    void showWarningDialog( Component parent, String title, String message ) {
	showMessageDialog( parent, message, title, WARNING_MESSAGE, true );
    }
    
    public static 
    void showWarningDialog( Component parent, String title, String message, boolean modal ) {
	showMessageDialog( parent, message, title, WARNING_MESSAGE, modal );
    }
    
    public static 
    void showWarningDialog( Exception e ) {
	VoBug.fail("showWarningDialog(e):: NOT DEFINED");
    }
    
    public static 
    void showWarningDialog( Component parent, Exception e ) {
	VoBug.fail("showWarningDialog(frame,e):: NOT DEFINED");
    }
    
    public static 
    void showInfoDialog( Component parent, String title, String message ) {
	showInfoDialog( parent, title, message, true );
    }
    
    public static 
    void showInfoDialog( Component parent, String message ) {
	showInfoDialog( parent, resource.getText("INFORMATION"), message, true );
    }
    
    public static 
    void showInfoDialog( Component parent, String title, String message, boolean modal ) {
	showMessageDialog( parent, message, title, INFORMATION_MESSAGE, modal );
    }
    
    public static 
    int showConfirmationDialog( Component parent, String title, String message) {
	return showConfirmationDialog( parent, title, message, true, false );
    }
    
    public static 
    int showConfirmationDialog( Component parent, String title, String message, boolean yesToAll ) {
	return showConfirmationDialog( parent, title, message, true, yesToAll );
    }
    
    public static 
    int showConfirmationDialog( Component parent, String title, String message, boolean cancel, boolean yesToAll ) {
	return showConfirmationDialog( parent, title, message, cancel, yesToAll, true );
    }

    public static 
    int showConfirmationDialog( Component parent, String title, String message, boolean cancel, boolean yesToAll, boolean modal ) {
	// The preference must hold a Boolean. When it is false, no dialog is shown and
	// YES_ANSWER is returned.
	if ( !((Boolean)VGuiGlobals.vup.get("showConfirmationDialogs")).booleanValue() ) {
	    return YES_ANSWER;
	}
	
	// Yes and No are always present, and Cancel and Yes to All each add one slot, giving 2 to 4
	// buttons.
	int length = 2;
	if ( cancel ) {
	    length++;
	}
	if ( yesToAll ) {
	    length++;
	}
	Object buttons[] = new Object[length];

	// Button order is Yes, optional Yes to All, No, optional Cancel; the index mapping after the
	// dialog depends on exactly this order.
	buttons[0] = new JButton(resource.getText("YES_BUTTON"));
	MnemonicUtil.setMnemonicToControl( resource.getMnemonic("YES_BUTTON"), (Component)buttons[0] );
	if ( yesToAll ) {
	    buttons[1] = new JButton(resource.getText("YESTOALL_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("YESTOALL_BUTTON"), (Component)buttons[1] );
	    buttons[2] = new JButton(resource.getText("NO_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("NO_BUTTON"), (Component)buttons[2] );
	    if ( cancel ) {
		buttons[3] = new JButton(resource.getText("CANCEL_BUTTON"));
		MnemonicUtil.setMnemonicToControl( resource.getMnemonic("CANCEL_BUTTON"), (Component)buttons[3] );
	    }
	} else {
	    buttons[1] = new JButton(resource.getText("NO_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("NO_BUTTON"), (Component)buttons[1] );
	    if ( cancel ) {
		buttons[2] = new JButton(resource.getText("CANCEL_BUTTON"));
		MnemonicUtil.setMnemonicToControl( resource.getMnemonic("CANCEL_BUTTON"), (Component)buttons[2] );
	    }
	}
	
	// Yes is the initial value, so focus starts on it; answer is the index of the clicked button,
	// or CLOSED_OPTION (-1) when the window is closed.
	int answer = showOptionDialog( parent, message, title, DEFAULT_OPTION, QUESTION_MESSAGE, null, buttons, buttons[0], modal);
	// Example: yesToAll true and cancel false give Yes, Yes to All, No, and clicking No returns
	// index 2, which maps to NO_ANSWER. Closing the window returns -1, no branch matches and ret
	// stays -1.
	int ret = -1;
	if( answer == 0 ) 
	    ret = YES_ANSWER;
	if ( yesToAll ) {
	    if( answer == 1 ) 
		ret = YESTOALL_ANSWER;
	    if( answer == 2 ) 
		ret = NO_ANSWER;
	    // Index 3 only exists when cancel added a fourth button.
	    if( answer == 3 && cancel ) 
		ret = CANCEL_ANSWER;
	} else {
	    if( answer == 1 ) 
		ret = NO_ANSWER;
	    if( answer == 2 && cancel ) 
		ret = CANCEL_ANSWER;
	}
	
	return ret;
    }
    
    public static 
    int showDefaultNoConfirmationDialog( Component parent, String title, String message, boolean cancel, boolean yesToAll, boolean modal ) {
	if ( !((Boolean)VGuiGlobals.vup.get("showConfirmationDialogs")).booleanValue() ) {
	    return YES_ANSWER;
	}
	
	int length = 2;
	if ( cancel ) {
	    length++;
	}
	if ( yesToAll ) {
	    length++;
	}
	Object buttons[] = new Object[length];

	// answer first holds the index of the No button, which is 1 without Yes to All and 2 with it,
	// and is then reused for the dialog's result.
	int answer = 1;
	buttons[0] = new JButton(resource.getText("YES_BUTTON"));
	MnemonicUtil.setMnemonicToControl( resource.getMnemonic("YES_BUTTON"), (Component)buttons[0] );
	if ( yesToAll ) {
	    buttons[1] = new JButton(resource.getText("YESTOALL_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("YESTOALL_BUTTON"), (Component)buttons[1] );
	    buttons[2] = new JButton(resource.getText("NO_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("NO_BUTTON"), (Component)buttons[2] );
	    answer = 2;
	    if ( cancel ) {
		buttons[3] = new JButton(resource.getText("CANCEL_BUTTON"));
		MnemonicUtil.setMnemonicToControl( resource.getMnemonic("CANCEL_BUTTON"), (Component)buttons[3] );
	    }
	} else {
	    buttons[1] = new JButton(resource.getText("NO_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("NO_BUTTON"), (Component)buttons[1] );
	    answer = 1;
	    if ( cancel ) {
		buttons[2] = new JButton(resource.getText("CANCEL_BUTTON"));
		MnemonicUtil.setMnemonicToControl( resource.getMnemonic("CANCEL_BUTTON"), (Component)buttons[2] );
	    }
	}
	
	answer = showOptionDialog( parent, message, title, DEFAULT_OPTION, QUESTION_MESSAGE, null, buttons, buttons[answer], modal);
	int ret = -1;
	if( answer == 0 ) 
	    ret = YES_ANSWER;
	if ( yesToAll ) {
	    if( answer == 1 ) 
		ret = YESTOALL_ANSWER;
	    if( answer == 2 ) 
		ret = NO_ANSWER;
	    if( answer == 3 && cancel ) 
		ret = CANCEL_ANSWER;
	} else {
	    if( answer == 1 ) 
		ret = NO_ANSWER;
	    if( answer == 2 && cancel ) 
		ret = CANCEL_ANSWER;
	}
	
	return ret;
    }
    
    public static 
    int showQuestionDialog( Component parent, String title, String message ) {
	return showOptionDialog( parent, message, title, YES_NO_OPTION, QUESTION_MESSAGE, null, null, null, true);
    }

    public static 
    int showQuestionDialog( Component parent, String title, String message, boolean modal ) { 
	return showOptionDialog( parent, message, title, YES_NO_OPTION, QUESTION_MESSAGE, null, null, null, modal);
    }
    
    public static 
    int showQuestionDialog( Component parent, String title, String message, boolean yes, boolean yesToAll, boolean no, boolean cancel ) {
	int length = 0;
	if ( yes ) {
	    length++;
	}
	if ( yesToAll ) {
	    length++;
	}
	if ( no ) {
	    length++;
	}
	if ( cancel ) {
	    length++;
	}
	Object buttons[] = new Object[length];

	int i=0;
	if ( yes ) {
	    buttons[i] = new JButton(resource.getText("YES_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("YES_BUTTON"), (Component)buttons[i] );
	    i++;
	}
	if ( yesToAll ) {
	    buttons[i] = new JButton(resource.getText("YESTOALL_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("YESTOALL_BUTTON"), (Component)buttons[i] );
	    i++;
	}
	if ( no ) {
	    buttons[i] = new JButton(resource.getText("NO_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("NO_BUTTON"), (Component)buttons[i] );
	    i++;
	}
	if ( cancel ) {
	    buttons[i] = new JButton(resource.getText("CANCEL_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("CANCEL_BUTTON"), (Component)buttons[i] );
	    i++;
	}
	
	// Always modal, unlike the other question overloads.
	int answer = showOptionDialog( parent, message, title, DEFAULT_OPTION, QUESTION_MESSAGE, null, buttons, buttons[0], true);
	
	int ret = -1;
	// Dialog closed without choosing a button
	if ( answer < 0 )
	    return ret;
	// Example: yes and cancel alone give Yes, Cancel, and clicking Cancel returns index 1, whose
	// label matches CANCEL_BUTTON and gives CANCEL_ANSWER. If two keys had identical text, the
	// earlier branch would be taken.
	if ( resource.getText("YES_BUTTON").equals(((JButton)buttons[answer]).getText())) 
	    ret = YES_ANSWER;
	else if ( resource.getText("YESTOALL_BUTTON").equals(((JButton)buttons[answer]).getText()))
	    ret = YESTOALL_ANSWER;
	else if ( resource.getText("NO_BUTTON").equals(((JButton)buttons[answer]).getText()))
	    ret = NO_ANSWER;
	else if ( resource.getText("CANCEL_BUTTON").equals(((JButton)buttons[answer]).getText()))
	    ret = CANCEL_ANSWER;
	
	return ret;
    }
    
    public static 
    String showInputDialog( Object message, boolean modal ) {
        // With a null parent, getFrameForComponent falls back to JOptionPane's shared root frame.
        return showInputDialog(null, message, modal);
    }
    
    public static 
    String showInputDialog( Component parent, Object message, boolean modal ) {
        // The title is the fixed, unlocalized string Input.
        return showInputDialog(parent, message, "Input", QUESTION_MESSAGE, modal);
    }
    
    public static 
    String showInputDialog( Component parent, Object message, String title, int messageType, boolean modal ) {
	// With no selection values the pane shows a text field, so the input value is a String, or
	// null when no input was committed.
	return (String)showInputDialog( parent, message, title, messageType, null, null, null, modal );
    }
 
    public static
    Object showInputDialog( Component parent, Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue, boolean modal ) {
	// No options are passed, so the pane uses its standard OK and Cancel buttons and no
	// ActionListener is attached; JOptionPane sets the input value itself when OK is pressed.
	VOptionPane pane = new VOptionPane( message, messageType, OK_CANCEL_OPTION, icon, null, null );
	pane.setWantsInput( true );
	pane.setSelectionValues( selectionValues );
	pane.setInitialSelectionValue( initialSelectionValue );
	pane.adjustPreferredSize();
	
	JDialog dialog = pane.createDialog( parent, title, modal );
	// Called after createDialog so the pane is already inside the dialog; the window listener
	// repeats it on the first activation.
	pane.selectInitialValue();
	dialog.show();

	Object ret = pane.getInputValue();

	// UNINITIALIZED_VALUE means no input was committed, as on Cancel or on closing the window, and
	// it is returned as null.
	if ( ret == UNINITIALIZED_VALUE )
	    return null;
	return ret;
    }
    
    public static 
    void showMessageDialog( Component parent, Object message, boolean modal ) {
        // The title is the fixed, unlocalized string Message.
        showMessageDialog(parent, message, "Message", INFORMATION_MESSAGE, modal);
    }

    public static 
    void showMessageDialog( Component parent, Object message, String title, int messageType, boolean modal ) {
	showMessageDialog( parent, message, title, messageType, null, modal );
    }	
 
    public static 
    void showMessageDialog( Component parent, Object message, String title, int messageType, Icon icon, boolean modal ) {
	// options is null, so DEFAULT_OPTION gives JOptionPane's single OK button, and the returned
	// index is discarded.
	showOptionDialog( parent, message, title, DEFAULT_OPTION, messageType, icon, null, null, modal );
    }	
    
    public static 
    int showScrollConfirmationDialog( Component parent, String title, String message ) {
	return showScrollConfirmationDialog( parent, title, message, true, false );
    }
	
    public static 
    int showScrollConfirmationDialog( Component parent, String title, String message, boolean yesToAll ) {
	return showScrollConfirmationDialog( parent, title, message, true, yesToAll );
    }
	
    public static 
    int showScrollConfirmationDialog( Component parent, String title, String message, boolean cancel, boolean yesToAll ) {
	return showScrollConfirmationDialog( parent, title, message, cancel, yesToAll, true );
    }

    public static 
    int showScrollConfirmationDialog( Component parent, String title, String message, boolean cancel, boolean yesToAll, boolean modal ) {
	if ( !((Boolean)VGuiGlobals.vup.get("showConfirmationDialogs")).booleanValue() ) {
	    return YES_ANSWER;
	}
	
	int length = 2;
	if ( cancel ) {
	    length++;
	}
	if ( yesToAll ) {
	    length++;
	}
	Object buttons[] = new Object[length];

	buttons[0] = new JButton(resource.getText("YES_BUTTON"));
	MnemonicUtil.setMnemonicToControl( resource.getMnemonic("YES_BUTTON"), (Component)buttons[0] );
	if ( yesToAll ) {
	    buttons[1] = new JButton(resource.getText("YESTOALL_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("YESTOALL_BUTTON"), (Component)buttons[1] );
	    buttons[2] = new JButton(resource.getText("NO_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("NO_BUTTON"), (Component)buttons[2] );
	    if ( cancel ) {
		buttons[3] = new JButton(resource.getText("CANCEL_BUTTON"));
		MnemonicUtil.setMnemonicToControl( resource.getMnemonic("CANCEL_BUTTON"), (Component)buttons[3] );
	    }
	} else {
	    buttons[1] = new JButton(resource.getText("NO_BUTTON"));
	    MnemonicUtil.setMnemonicToControl( resource.getMnemonic("NO_BUTTON"), (Component)buttons[1] );
	    if ( cancel ) {
		buttons[2] = new JButton(resource.getText("CANCEL_BUTTON"));
		MnemonicUtil.setMnemonicToControl( resource.getMnemonic("CANCEL_BUTTON"), (Component)buttons[2] );
	    }
	}
	
	int answer = showOptionDialog( parent, new VOptionScrollPanel(message), title, DEFAULT_OPTION, QUESTION_MESSAGE, null, buttons, buttons[0], modal);
	int ret = -1;
	if( answer == 0 ) 
	    ret = YES_ANSWER;
	if ( yesToAll ) {
	    if( answer == 1 ) 
		ret = YESTOALL_ANSWER;
	    if( answer == 2 ) 
		ret = NO_ANSWER;
	    if( answer == 3 && cancel ) 
		ret = CANCEL_ANSWER;
	} else {
	    if( answer == 1 ) 
		ret = NO_ANSWER;
	    if( answer == 2 && cancel ) 
		ret = CANCEL_ANSWER;
	}
	
	return ret;
    }
    
    public static 
    int showOptionDialog( Component parent, Object message, String title, int optionType, int messageType, Icon icon, Object[] options, Object initialValue, boolean modal ) {
	VOptionPane pane = new VOptionPane( message, messageType, optionType, icon, options, initialValue );
	if ( options != null )
	    for (int i=0; i<options.length; i++)
		((JButton)options[i]).addActionListener( pane );
	// Adds a small margin to the computed preferred size before the dialog packs to it.
	pane.adjustPreferredSize();
	
	pane.setInitialValue(initialValue);
	JDialog dialog = pane.createDialog( parent, title, modal );
	pane.selectInitialValue();
	dialog.show();
	
	// The value is null when the window was closed, because windowClosing sets it; it is an
	// Integer from JOptionPane's own buttons when options is null, and a button label otherwise.
	Object value = pane.getValue();
	if (value == null)
	    return CLOSED_OPTION;
	if (options == null) {
	    if (value instanceof Integer)
		return ((Integer)value).intValue();
	    return CLOSED_OPTION;
	}
	// Maps the label back to its index by text. With duplicate labels the first match wins, and an
	// unmatched value gives CLOSED_OPTION.
	int i = 0, n = options.length;
	for (i=0; i<n; i++) {
	    if ( ((JButton)options[i]).getText().equals(value))
		return i;
	}
	return CLOSED_OPTION;
    }
    
    public
    JDialog createDialog( Component parent, String title, boolean modal ) {
	Frame frame = getFrameForComponent(parent);
	String osName = System.getProperty("os.name");
	final JDialog dialog;
	final boolean specialSolarisWorkaround;
	
	if ( osName != null && osName.indexOf("Solaris") != -1 ) {
	    dialog = new JDialog(frame, title, modal);
	    specialSolarisWorkaround = true;
	} else {      
	    dialog = new JDialog(frame, title, modal);
	    specialSolarisWorkaround = false;
	}

	Container contentPane = dialog.getContentPane();
	contentPane.setLayout(new BorderLayout());
	contentPane.add(this, BorderLayout.CENTER);

	dialog.pack();
	dialog.setLocationRelativeTo(parent);
	// Closing the window sets the value to null, which fires the property listener below and
	// disposes the dialog; showOptionDialog reads that null as CLOSED_OPTION.
	dialog.addWindowListener( new WindowAdapter() {
	    boolean gotFocus = false;
	    
	    public void windowClosing(WindowEvent e) {
		setValue(null);
	    }
	    
	    public void windowActivated(WindowEvent we) {
		// Select the initial value on the first activation only
		if (!gotFocus) {
		    selectInitialValue();
		    gotFocus = true;
		}
	    }  
	} );
	
	// The isVisible check ignores value changes made while the dialog is not showing.
	addPropertyChangeListener( new PropertyChangeListener() {
	    public void propertyChange( PropertyChangeEvent e ) {
		// Close the dialog once a value or input value has been set
		if ( dialog.isVisible() && e.getSource() == VOptionPane.this &&
		     (e.getPropertyName().equals(VALUE_PROPERTY) ||
		      e.getPropertyName().equals(INPUT_VALUE_PROPERTY))) {
		    
		    // Hiding first lets a blocked modal show call return, and dispose then releases the
		    // window's native resources.
		    dialog.setVisible(false);
		    if ( specialSolarisWorkaround == true && dialog.isModal() ) {
			dialog.dispose();
		    } else {
			dialog.dispose();
		    }
		}
	    }
	} );
	
	return dialog;
    }	

    public
    VOptionPane() {	    
	super();
    }

    
    public
    VOptionPane( Object message ) {	    
	super(message);
    }

    
    public
    VOptionPane( Object message, int messageType ) {	    
	super(message, messageType);
    }

    
    public
    VOptionPane( Object message, int messageType, int optionType ) {	    
	super(message, messageType, optionType );
    }

    
    public
    VOptionPane( Object message, int messageType, int optionType, Icon icon ) {	    
	super(message, messageType, optionType, icon);
    }

    
    public
    VOptionPane( Object message, int messageType, int optionType, Icon icon, Object[] options ) {	    
	super(message, messageType, optionType, icon, options);
    }

    
    public
    VOptionPane( Object message, int messageType, int optionType, Icon icon, Object[] options, Object initialValue ) {	    
	super(message, messageType, optionType, icon, options, initialValue);
    }

    private
    void adjustPreferredSize () {
	Dimension prefSize = getPreferredSize();
	prefSize.width += 5;
	prefSize.height += 2;
	setPreferredSize( prefSize );
    }
    
    public
    int getMaxCharactersPerLineCount() { return 60; }
    
    /*
     * ActionListener interface
     */
    
    public 
    void actionPerformed(ActionEvent e) {
	// Setting the value triggers the close in createDialog's listener, and showOptionDialog
	// matches this command against the button labels.
	setValue(e.getActionCommand());
    }
}
