package vrts.common.ui;

import javax.swing.JOptionPane;

/**
 * The message and confirmation dialogs of the console.
 */
public class VOptionPane extends JOptionPane {
}
