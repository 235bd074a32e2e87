/*
 * Builds a Swing panel that edits a CircuitBreaker and converts between its controls and a
 * CircuitBreaker object. The constructor places the enable check box, then builds two sub-panels
 * from '%'-separated layout strings read from Resources. For each token, decodeStringLayout
 * creates a label, text field or check box and records it in controlVector, and text fields and
 * check boxes also go into the textFields or checkBoxes slot named by the token's index digit.
 * circuitBreaker(CircuitBreaker) loads values into the controls, circuitBreaker() reads them back
 * and validateContents checks them, while stateChanged enables every recorded control from the
 * active box, the auto-reset box and the read-only flag. Document and action listeners set
 * _editingNew, which hasBeenEdited reports.
 */
package vrts.notifyrecipient.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.notifyhelper.CircuitBreaker;
import vrts.notifyhelper.Metrics;
import vrts.notifyrecipient.Settings;
import vrts.util.NoLeadingSpaceTextField;
import vrts.util.Resources;
import vrts.util.VCheckBox;
import vrts.util.VLabel;

/**
 * The circuit breaker panel, that contains all the
 * settings pertinent to the circuit breaker
 */
class CircuitBreakerPanel extends JPanel implements Metrics {

	/**
	 * Set true by any text change or check box click; no method here sets it back to false, and
	 * loading a breaker restores its earlier value.
	 */
	private boolean _editingNew = false;
	public boolean hasBeenEdited() { return _editingNew; }
	/**
	 * Each label, text field and check box created by decodeStringLayout, in creation order, for
	 * stateChanged to walk. The enable box is not in it, so only readOnly changes that box's
	 * enabled state.
	 */
	private Vector controlVector;
	private JTextField textFields[];
	/**
	 * Slots in textFields; the digit after 'T' in a layout token picks the slot, so the layout
	 * strings must use these indices.
	 */
	private final int _edtMaxNotifyI   = 0;
	private final int _edtMaxTimeI     = 1;
	private final int _edtResetTimeI   = 2;
	private JCheckBox checkBoxes[];
	private final int _chkActiveI     = 0;
	private final int _chkAutoResetI  = 1;
	
	private CircuitBreaker _circuitBreaker;
	private boolean _readOnly = false;
	/**
	 * True when bit 0x10000 of Settings.EnabledFeatures is set. It picks the reset layout string
	 * and decides whether the auto-reset check box is read, written and validated.
	 */
	private final boolean _manualCBReset = (Settings.EnabledFeatures & 0x10000L) != 0L;

	/**
	 * One listener is shared by all three text fields; any insert, removal or attribute change
	 * marks the panel edited.
	 */
	private DocumentListener localDocListener = new DocumentListener() { 
		public void changedUpdate( DocumentEvent e ) {
			_editingNew = true;
		}
		public void insertUpdate( DocumentEvent e ) {
			_editingNew = true;
		}
		public void removeUpdate( DocumentEvent e ) {
			_editingNew = true;
		}
	};

    /**
	 * CircuitBreakerPanel Constructor
	 *
	 */
	public CircuitBreakerPanel() {
		super( new GridBagLayout() );

		controlVector = new Vector();
		textFields = new JTextField [3];
		checkBoxes = new JCheckBox  [2];

		setBorder(new TitledBorder(Resources.getString("CB_BORDER_TITLE")));

		// enable check box
		ActionListener ae = new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				stateChanged();
			}
		};
		// The listener passed here reapplies enablement; the second listener added below marks the
		// panel edited.
		JCheckBox cb = new VCheckBox("CB_ENABLE_CHK", ae);
		cb.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					_editingNew = true;
				}
			}        
		);
		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = gbc.WEST;
		gbc.gridx  = 0;
		gbc.gridy  = 0;
		gbc.gridwidth = 2;
		add(cb, gbc);
 		// The enable box fills its slot directly rather than through a layout token.
 		checkBoxes[_chkActiveI] = cb;

		// tokenize the different strings.

		String str1 = Resources.getString("CB_NOTIFY_LAYOUT_STRING"),
			   str2 = Resources.getString("CB_WITHIN_LAYOUT_STRING");
		// Each '%'-separated token fills one grid cell, and its first character picks the kind of
		// control.
		StringTokenizer st1 = new StringTokenizer(str1, "%"), 
						st2 = new StringTokenizer(str2, "%");
		int numElts1 = st1.countTokens(),
				numElts2 = st2.countTokens();

		JPanel panel = new JPanel( new GridBagLayout()); 
		GridBagConstraints gbcPan = new GridBagConstraints();

		gbcPan.anchor = gbcPan.WEST;
		gbcPan.fill = gbc.HORIZONTAL;
		gbcPan.gridx  = 0;
		gbcPan.gridy  = 0;
		gbcPan.gridwidth  = 1;
		gbcPan.gridheight = 1;
		decodeStringLayout(panel, st1, controlVector, gbcPan);

		// gridx goes back to 0 because decodeStringLayout moved it one step per token; the second
		// string fills the next row of the same sub-panel.
		gbcPan.gridx   = 0;
		gbcPan.gridy++;
		decodeStringLayout(panel, st2, controlVector, gbcPan);

		// add the panel
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.weightx = 1.0;
		add(panel, gbc);		

		// then add the bottom 
		String strLayout;
		JPanel panel2 = new JPanel(new GridBagLayout());

		gbcPan.gridx = 0;
		gbcPan.gridy = 0;
		// With _manualCBReset the chosen layout must supply check box slot 1, because only then
		// does other code read checkBoxes[_chkAutoResetI].
		if ( _manualCBReset ) {
			strLayout = Resources.getString("CB_RESET_CLAYOUT_STRING");
		} else {
			strLayout = Resources.getString("CB_RESET_LLAYOUT_STRING");
		}
		st1 = new StringTokenizer(strLayout, "%");
		decodeStringLayout(panel2, st1, controlVector, gbcPan);

		// add the panel to bottom left
		gbc.gridx = 1;
		gbc.gridy = 2;
		add(panel2, gbc);
	}

	/**
	 * decodeStringLayout
	 *
	 * @param panel         the panel we're appending controls to
	 * @param tk            the token, which describes what needs to be added
	 * @param controlVector the vector holding all the GUI components
	 * @param gbcPan        gbc for panel
     */
	private void decodeStringLayout(JPanel panel, StringTokenizer tk, Vector controlVector, GridBagConstraints gbcPan) {
		// Every token, even an unknown kind, moves gbcPan.gridx one step, so an unknown token
		// leaves an empty column. StringTokenizer never returns empty tokens, so charAt(0) always
		// has a character.
		for ( ; tk.hasMoreElements(); ) {
			String nextToken = tk.nextToken();
			switch ( nextToken.charAt(0) ) {
			case 'L': 
			    // decode the label.
			    JLabel lb = new VLabel( nextToken.substring(2), false );
			    // Adds a 5-pixel left inset inside the label's existing border.
			    lb.setBorder( new CompoundBorder(lb.getBorder(), new EmptyBorder(0,5,0,0)));
			    panel.add(lb, gbcPan);
			    controlVector.add(lb);

			    // look for the alignment
			    switch ( nextToken.charAt(1) ) {
				// The second character sets alignment: L left, F leading, R right, any other keeps
				// the default. Label text always starts at index 2, e.g. "LRabc" gives a
				// right-aligned "abc".
				case 'L':
				    lb.setHorizontalAlignment( SwingConstants.LEFT);
				    break;
				case 'F':
				    lb.setHorizontalAlignment( SwingConstants.LEADING );
				    break;
				case 'R':
				    lb.setHorizontalAlignment( SwingConstants.RIGHT );
				    break;
			    }
			    break;
				
			case 'T':
			    // Each field is sized to a field holding five digits, as both preferred and
			    // minimum size, so GridBagLayout does not shrink it.
			    Dimension dim = (new JTextField( "99999" )).getPreferredSize();
			    // A non-digit gives -1, and that or any index above 2 throws
			    // ArrayIndexOutOfBoundsException.
			    int tfI = Character.digit(nextToken.charAt(1), 10);
			    textFields[tfI] = new NoLeadingSpaceTextField();
			    panel.add(textFields[tfI], gbcPan);
			    controlVector.add(textFields[tfI]);

			    textFields[tfI].setPreferredSize( dim );
				textFields[tfI].setMinimumSize  ( dim );
				textFields[tfI].getDocument().addDocumentListener( localDocListener );					  
			    break;
				
			case 'C':
			    int cbI = Character.digit(nextToken.charAt(1), 10);
			    checkBoxes[cbI] = new JCheckBox(nextToken.substring(2));
				// Clicking a layout check box also reruns stateChanged, so toggling auto reset at
				// once enables or disables the reset-time field.
				checkBoxes[cbI].addActionListener(new ActionListener() { 
					public void actionPerformed( ActionEvent e ) {
						_editingNew = true;
						stateChanged();
					}
				} );					
			    panel.add(checkBoxes[cbI], gbcPan);
			    controlVector.add(checkBoxes[cbI]);
			    break;
			    
			default:
			    // else, just pad with blanks
			    break;
			}
			gbcPan.gridx++;
		}
	}
	
	/** 
	 * Enables/disables editing in the panel.
	 */

	public void readOnly(boolean readOnly) {
		// Only the enable box is set directly; stateChanged applies _readOnly to the other
		// controls.
		_readOnly = readOnly;
		checkBoxes[_chkActiveI].setEnabled(!_readOnly);
		stateChanged();
	}

	/**
	 * Set the circuit breaker visually. 
	 *
	 * @param cB CircuitBreaker object to be represented visually
	 */
	public void circuitBreaker(CircuitBreaker cB) {
		boolean wasEdited = _editingNew;
		// setSelected fires no ActionEvent, so loading the check boxes does not mark the panel
		// edited.
		checkBoxes[_chkActiveI].setSelected(cB.active);
		// setText fires document events, so the edited flag is restored after loading.
		textFields[_edtMaxNotifyI].setText(toString(cB.maxNotifications));
		textFields[_edtMaxTimeI].setText(toString(cB.maxNotificationsTime));
		if ( _manualCBReset ) {
			checkBoxes[_chkAutoResetI].setSelected(cB.autoReset);
		}
		textFields[_edtResetTimeI].setText(toString(cB.autoResetTime));
		_editingNew = wasEdited;
		// Reapplies enablement, since loading may have changed the active and auto-reset boxes.
		stateChanged();
	}

	/**
	 * returns the CircuitBreaker panel as a Circuit Breaker
	 *
	 * @return CircuitBreaker
	 */
	public CircuitBreaker circuitBreaker() {
		CircuitBreaker cB = new CircuitBreaker();

		// set the appropriate values
		cB.active = checkBoxes[_chkActiveI].isSelected();
		// Blank or non-numeric text becomes -1 in toInt and is clamped to 0, so the returned
		// breaker never holds negative counts or times, e.g. "abc" gives -1, then 0.
		cB.maxNotifications     = toInt(textFields[_edtMaxNotifyI].getText());
		if ( cB.maxNotifications < 0 ) {
			cB.maxNotifications = 0;
		}
		cB.maxNotificationsTime = toInt(textFields[_edtMaxTimeI].getText());
		if ( cB.maxNotificationsTime < 0 ) {
			cB.maxNotificationsTime = 0;
		}
		if ( _manualCBReset ) {
			cB.autoReset = checkBoxes[_chkAutoResetI].isSelected();
		} else {
			// Without the manual-reset feature, auto reset cannot be turned off.
			cB.autoReset = true;
		}
		cB.autoResetTime = toInt(textFields[_edtResetTimeI].getText());
		if ( cB.autoResetTime < 0 ) {
			cB.autoResetTime = 0;
		}

		return cB;
	}

	/**
	 * check all the fields in this panel
	 *
	 * @exception InvalidContentsException 
	 */
	public void validateContents() throws InvalidContentsException {
		// An inactive breaker is accepted whatever the fields hold.
		if (!checkBoxes[_chkActiveI].isSelected()) {
			return;
		}

		int from, to;
		from = 1;
		to   = 10000;
		// Max notifications must lie in 1..10000 inclusive; blank text gives -1 and fails.
		int value = toInt(textFields[_edtMaxNotifyI].getText());

		if ( value < from || value > to ) {
			throw new InvalidContentsException(Resources.getString("CB_INVALID_TITLE"),
											   Resources.getString("CB_MAX_NOTIFICATION_MSG"));
		}

		// The time only has to be positive; it has no upper bound.
		value = toInt(textFields[_edtMaxTimeI].getText());
		if ( 0 >= value ) {
			throw new InvalidContentsException(Resources.getString("CB_INVALID_TITLE"),
											   Resources.getString("CB_TIME_MSG"));		
		}

		// With manual reset on and auto reset off, the reset time is not checked, which matches
		// stateChanged disabling that field.
		if (_manualCBReset && !checkBoxes[_chkAutoResetI].isSelected()) {
			return;
		}

		value = toInt(textFields[_edtResetTimeI].getText());
		if ( 0 >= value ) {
			throw new InvalidContentsException(Resources.getString("CB_INVALID_TITLE"),
											   Resources.getString("CB_RESET_TIME_MSG"));		
		}
	}

	/**
	 * Enables the controls according to the active check box and the read-only state.
	 */
	private void stateChanged() {
		// Labels follow only the active box. Text fields and layout check boxes also need
		// _readOnly false, and the reset-time field also needs auto reset, e.g. active, editable
		// and auto reset unchecked enables every field except reset time.
		boolean enabled = checkBoxes[_chkActiveI].isSelected();
		boolean autoReset = true;
		if ( _manualCBReset ) {
			autoReset = checkBoxes[_chkAutoResetI].isSelected();
		}

		for (Enumeration e = controlVector.elements() ; e.hasMoreElements() ; ) {
			Object obj = e.nextElement();
			if (obj instanceof JLabel) {
				((JLabel)obj).setEnabled( enabled );
			} else if (obj instanceof JTextField) {
				((JTextField)obj).setEnabled( enabled && !_readOnly
						&& (autoReset || obj != textFields[_edtResetTimeI]) );
			} else if (obj instanceof JCheckBox) {
				((JCheckBox)obj).setEnabled( enabled && !_readOnly );
			}
		}
	}

	/**
	 * Helpers. don't be scared, those are private only.
	 */

	private static int toInt(String str) {
		// Any unparsable text, including empty, null or out-of-range digits, returns -1.
		int value = -1;
		try {
			value = Integer.parseInt(str);
		} catch ( NumberFormatException nfe ) {
		}        
		return value;
	}
	
	private static String toString(int value) {
		// Because 0 shows as blank and blank reads back as -1, then 0, a zero value survives a
		// load and read.
		if ( value <= 0 ) {
			return "";
		}
		return Integer.toString(value);
	}
}
