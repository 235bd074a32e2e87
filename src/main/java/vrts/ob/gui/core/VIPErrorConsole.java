package vrts.ob.gui.core;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.skin.ISkin;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;

/**
 * A frame that shows error text in a JTextArea and is opened from the
 * error icon of the status bar.
 */

public class VIPErrorConsole extends JFrame {
	JTextArea m_textArea; // error console 
	private JScrollPane m_textScroll;
	private JButton m_clearButton;
	private JButton m_closeButton;
	private JButton m_copyButton;
	private ISkin m_currentSkin;
	/**
	 * Created lazily by getInstance and reused afterwards.
	 */
	private static VIPErrorConsole vipConsole = null;
	private Clipboard system;
	private ClickListener clickListener;
	private ImageIcon errorIcon,transIcon;
	private StatusBar sBar;
	private String TRANS_ICON="Transparent",ERROR_ICON="Error";
     
	/**
	 * Escape hides the frame. It is added to each button, the text area and the frame, because key
	 * events reach only the focused component.
	 */
	private static class EscapeKeyListener extends KeyAdapter {
			private final VIPErrorConsole console;

			private EscapeKeyListener(VIPErrorConsole console) {
					super();
					this.console = console;
			}
			
			public void keyPressed(KeyEvent e) {
					int keycode = e.getKeyCode();
					if (keycode == e.VK_ESCAPE) {
							console.setVisible(false);
					}
			}
	}
	/**
	 * Creates a new VIPErrorConsole.
	 */
  private VIPErrorConsole(String title) {
	super(title);
	final EscapeKeyListener listener = new EscapeKeyListener(this);
	errorIcon=ImageLoader.getImageIcon(this.getClass(), "VIP_console_error_16.gif");
	// StatusBar.notifyError compares this description with "Transparent" to choose the tooltip, so
	// both icons need one before use.
	errorIcon.setDescription(ERROR_ICON);
	transIcon = ImageLoader.getImageIcon(this.getClass(), "VIP_transparent_16.gif");
	transIcon.setDescription(TRANS_ICON);
	sBar = StatusBar.getStatusBar();
	// Set up the icon 
	m_currentSkin = Environment.getCurrentSkinObject();
	ImageIcon icon = m_currentSkin.getIcon();
	if (icon != null)
		super.setIconImage(icon.getImage());
	else
		super.setIconImage( ImageLoader.loadImage( this.getClass(), "VIP_producticon_16.gif"));
	// The buttons that put on the frame
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 10));
	// Clear button, clears the console
	m_clearButton = new JButton(I18NUtility.getLocalString("BTN.CLEAR.NORMAL"));
	m_clearButton.addKeyListener( listener);
	m_clearButton.setMnemonic( I18NUtility.getMnemonic( "BTN.CLEAR.MNEMONIC"));
	// Empty handler; closing falls back to the JFrame default close operation.
	this.addWindowListener( new WindowAdapter() {
		public void windowClosing( WindowEvent e )
		{
		} 
	});
	m_clearButton.addActionListener(new ActionListener(){ 
		public void actionPerformed(ActionEvent ae)
		{
			m_textArea.setText("");
		}  
	});
	// Close button, closes the console
	m_closeButton = new JButton( I18NUtility.getLocalString("BTN.CLOSE.NORMAL"));
	m_closeButton.setMnemonic( I18NUtility.getMnemonic("BTN.CLOSE.MNEMONIC"));
	m_closeButton.addKeyListener( listener);
	m_closeButton.addActionListener(new ActionListener(){ 
		public void actionPerformed(ActionEvent ae)
		{
			// vipConsole keeps this frame, so a later setVisible(true) shows the same console and
			// its text again.
			dispose();
		} 
	});
	// Copy button, copies the selection or the whole console into the clipboard
	m_copyButton = new JButton(I18NUtility.getLocalString("BTN.COPY.NORMAL"));
	m_copyButton.setMnemonic( I18NUtility.getMnemonic("BTN.COPY.MNEMONIC"));
	m_copyButton.addKeyListener( listener);
	m_copyButton.addActionListener(new ActionListener(){ 
		public void actionPerformed(ActionEvent ae)
		{
			// Copies the selection if there is one, otherwise the whole console.
			String selectedText = m_textArea.getSelectedText();
			String text = "";
			if (selectedText!=null){
			    text = m_textArea.getSelectedText();
			} else {
			    text = m_textArea.getText();
			}
			StringSelection contents = new StringSelection(text);
			system = Toolkit.getDefaultToolkit().getSystemClipboard();
			system.setContents(contents, contents);
		}  
	});
	
	clickListener = new ClickListener();
	// The console itself
	getContentPane().setLayout(new BorderLayout());  
	m_textArea = new JTextArea();
	m_textArea.addKeyListener( listener);
	m_textArea.setEditable( false);
	// Disabled and non-editable; the text colour then comes from setDisabledTextColor.
	m_textArea.setEnabled( false);
	m_textArea.setOpaque( false);
	PreferenceManager prefMgr = PreferenceManager.getPreferenceManager();
	m_textArea.setDisabledTextColor( prefMgr.getForegroundColor());
	m_textArea.setBackground( prefMgr.getBackgroundColor());
	// Add the buttons
	buttonPanel.add(m_copyButton);
	buttonPanel.add(m_clearButton);
	buttonPanel.add(m_closeButton);
	// Add the console itself
	m_textScroll = new JScrollPane(m_textArea);
	getContentPane().add( m_textScroll, BorderLayout.CENTER);  
	// Re-adding a child moves it to the end, so the order stays copy, clear, close.
	buttonPanel.add(m_clearButton);
	buttonPanel.add(m_closeButton);
	getContentPane().add( buttonPanel, BorderLayout.SOUTH);

	// Registered at creation, so a click on the error icon opens the console even before
	// setErrorIcon runs.
	sBar.addErrorIconActionListener(clickListener);
	// Set the frame size
	this.setSize( 500, 400);
	// KeyAdaptor to close the dialog
	this.addKeyListener( listener);
  }


	/**
	 * Returns the singleton instance of the VIPErrorConsole.
	 *
	 * @return the singleton instance
	 */
	public static VIPErrorConsole getInstance() {
		if (vipConsole != null) {
			return vipConsole;
		} 

		vipConsole = new VIPErrorConsole( I18NUtility.getLocalString("TITLE.DLG"));

		return vipConsole;
	}
	/**
	 * No newline is added. The caret moves to the end so the view scrolls to the newest text.
	 */
	public void addText(String string) {
		m_textArea.append(string);
		m_textArea.setCaretPosition(m_textArea.getText().length());
	}
	/**
	 * Shows the error icon on the status bar and makes the click listener active again.
	 */
	public void setErrorIcon(){
		sBar.notifyError( errorIcon );
		// re-register so the listener is attached exactly once
		sBar.removeErrorIconActionListener(clickListener);
		sBar.addErrorIconActionListener(clickListener);
	}
	public ActionListener getClickListener(){
		return clickListener;
	}
	
	/**
	 * Opens the console, resets the status icon to transparent and detaches itself. Later clicks
	 * do nothing until setErrorIcon runs.
	 */
	private class ClickListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	//Make the frame visible and remove the listener 
	VIPErrorConsole.this.setVisible(true); //reset to normal visible state
	VIPErrorConsole.this.setState(0);	//restore from iconified state
	sBar.notifyError( transIcon );
	sBar.removeErrorIconActionListener(clickListener);
		}
	}
}
