package vrts.notifyrecipient.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

/** Thrown when contents are not valid. Carries the title of the
    error dialog that shows the message. */
public class InvalidContentsException extends Exception {

    /**
     * The dialog title travels with the exception, because Exception itself holds only the
     * message.
     */
    private String title_;
    
    /** Create with the title of the dialog. */
    public InvalidContentsException(String title, String message) {
	super(message);
	title_ = title;
    }

    /** Show it in a message dialog. */
    public void showMessageDialog(Component source) {
	JOptionPane.showMessageDialog(source, getMessage(), title_, 
				      JOptionPane.ERROR_MESSAGE);
    }
}
