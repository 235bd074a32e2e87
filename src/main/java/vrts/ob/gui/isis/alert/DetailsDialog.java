/*
 * A single shared modal dialog shows the details of one alert: date and time, source,
 * classification, severity, UMI id, message title, description, recommended action and a list of
 * property values. Callers get it from getInstance, which clears the button row. They then fill it
 * through the setters, may add navigation buttons, and call showData, which appends Close and
 * blocks until the dialog is hidden. The UMI id and severity text reach their labels indirectly: a
 * setter puts a client property, and that label's property listener copies the value into the
 * label text. Preference changes update the text-area fonts and resize the dialog.
 */
package vrts.ob.gui.isis.alert;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.UMIHelper;

public class DetailsDialog extends JDialog implements ActionListener {

    /**
     * Client-property key on m_UMILbl; setUMIId puts the id under it and the listener built in
     * init reacts.
     */
    private static final String UMI_LABEL_TEXT 	= "UMI_LABEL_TEXT"; 
    
    private static final String UMI_SEVERITY_TEXT = "UMI_SEVERITY_TEXT"; 
    
    /**
     * Last UMI id received by the listener; it starts empty, so the label starts blank.
     */
    private String m_UMILabelText = ""; 
    
    private String m_UMISeverityText = ""; 
    
    private JPanel  m_actionPanel;
    private JLabel  m_dateValLbl;
    private JLabel  m_timeValLbl;    
    private JLabel  m_sevValLbl;
    private JLabel  m_srcValLbl;
    private JLabel  m_classValLbl;
    private JLabel  m_UMILbl;
    private JLabel  m_idLbl;
    private JTextArea tm_title;
    private JTextArea tm_description;
    private JTextArea tm_recommend;
    private JTextArea m_userData;
    private JButton m_okbtn;
    private JTable m_table;
    private PreferenceListener m_preferenceListener;

    /**
     * Created lazily by getInstance and reused for every alert afterwards.
     */
    private static DetailsDialog m_dialog;
	private EscapeListener escapeAction = new EscapeListener();
	/**
	 * Holds the last PropertySet given to setUserDataModel after its values have been written out.
	 */
	private PropertySet customProperties;
	/**
	 * Base title without a product suffix, kept so repeated title updates replace the suffix
	 * instead of stacking it.
	 */
	private String m_dialogTitle = null;
	
	/**
	 * Private, so getInstance is the only way to obtain the dialog.
	 */
	private DetailsDialog(JFrame parent, String title, boolean modal) {
		super(parent,title,modal); 
		m_dialogTitle = title;
		init();
	}
    
	protected void init() {
	
       // Created before the panes are built, because getTopPane places this label in the value
       // column.
       m_UMILbl = new JLabel(m_UMILabelText);           
       // Seeding with "" means a later put of "" raises no change event, since Swing only fires
       // when old and new values differ.
       m_UMILbl.putClientProperty(UMI_LABEL_TEXT,""); 
       // A non-empty id shows the id plus the UMI caption in m_idLbl; an empty one clears both, so
       // the caption never appears without an id.
       m_UMILbl.addPropertyChangeListener(UMI_LABEL_TEXT,
           new PropertyChangeListener() {
             public void propertyChange(PropertyChangeEvent event) {
                 m_UMILabelText = event.getNewValue().toString();
                 if (m_UMILabelText == null || m_UMILabelText.length() == 0)	{
                     // No text so clear both labels:
                     m_UMILbl.setText("");
                     m_idLbl.setText("");
                 }
                 else {
                     m_UMILbl.setText(m_UMILabelText);
                     m_idLbl.setText(ISISUtility.getLocalString("LABEL.UMIID"));
                 }
            }
          }); 
       
       getContentPane().setLayout(new BorderLayout());
       getContentPane().add(getTopPane(),BorderLayout.NORTH);
       getContentPane().add(getMiddlePane(),BorderLayout.CENTER);
       getContentPane().add(getBottomPane(),BorderLayout.SOUTH);
       // Only on Linux can the user resize the dialog.
       if (OS.isLinux())
	       setResizable(true);
       else
	       setResizable(false);
	
       // Must run after the three panes are added, since sizing starts from pack().
       setDialogSize();
       
       // Keeps the text-area fonts in step with the view-font preference.
       m_preferenceListener = new PreferenceListener();
	   PreferenceManager.getPreferenceManager().addPreferencesListener(m_preferenceListener);
		
	}

	/**
	 * Two halves side by side, each with a three-row label column on the west and a value column
	 * in the centre. The left half shows date, source and time; the right half shows class,
	 * severity and UMI id. The message title sits below them.
	 */
	private JPanel getTopPane() {

		JPanel topPanel = new JPanel( new BorderLayout());
		JPanel grpPanel = new JPanel( new GridLayout(1,2));
		JPanel lblLeft = new JPanel( new GridLayout(3,1,2,2));
		JPanel lblRight =new JPanel( new GridLayout(3,1,2,2));
		JPanel valLeft = new JPanel( new GridLayout(3,1,2,2));
		JPanel valRight = new JPanel( new GridLayout(3,1,2,2));
		JPanel leftPanel = new JPanel( new BorderLayout(2,2));
		JPanel rightPanel = new JPanel( new BorderLayout(2,2));

		leftPanel.add(lblLeft, BorderLayout.WEST);
		leftPanel.add(valLeft, BorderLayout.CENTER);

		rightPanel.add(lblRight, BorderLayout.WEST);
		rightPanel.add(valRight, BorderLayout.CENTER);

		grpPanel.add(leftPanel);
		grpPanel.add(rightPanel);

		JLabel dateLbl = new JLabel(ISISUtility.getLocalString("LABEL.DATE"));
		JLabel timeLbl = new JLabel(ISISUtility.getLocalString("LABEL.TIME"));
		JLabel sevLbl  = new JLabel(ISISUtility.getLocalString("LABEL.SEVERITY"));
		JLabel srcLbl  = new JLabel(ISISUtility.getLocalString("LABEL.SOURCE"));
		JLabel classLbl= new JLabel(ISISUtility.getLocalString("LABEL.CLASS"));

		m_idLbl = new JLabel("");
		m_dateValLbl  = new JLabel("");
		m_timeValLbl  = new JLabel("");
		m_sevValLbl   = new JLabel("");

		// An icon copied in by setSeverity(JLabel) is drawn after the severity text.
		m_sevValLbl.setHorizontalTextPosition(SwingConstants.LEADING);
		m_sevValLbl.setVerticalTextPosition(SwingConstants.CENTER);   

		// Same client-property scheme as the UMI label: setUMISeverity puts the value and this
		// listener writes it as the label text.
		m_sevValLbl.putClientProperty(UMI_SEVERITY_TEXT,""); 
		m_sevValLbl.addPropertyChangeListener(UMI_SEVERITY_TEXT,
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					m_UMISeverityText = event.getNewValue().toString();
					m_sevValLbl.setText(m_UMISeverityText);

				}
		}); 

		m_srcValLbl   = new JLabel("");
		m_classValLbl = new JLabel("");
		// Labels and values are added in pairs so that each row stays aligned.
		lblLeft.add(dateLbl); 
		valLeft.add(m_dateValLbl);
		lblLeft.add(srcLbl); 
		valLeft.add( m_srcValLbl);
		lblLeft.add(timeLbl);
		valLeft.add(m_timeValLbl);
		lblRight.add(classLbl);
		valRight.add(m_classValLbl);
		lblRight.add(sevLbl);
		valRight.add(m_sevValLbl);
		lblRight.add(m_idLbl);
		valRight.add(m_UMILbl);

		grpPanel.setBorder(BorderFactory.createEmptyBorder(10,5,10,5));
		topPanel.add(grpPanel, BorderLayout.CENTER);

		// Read-only and disabled so it takes no focus. The disabled text colour is set to the
		// dialog's foreground so the text isn't greyed, and the background matches the panel.
		tm_title= new VTextArea(2,0); 
		tm_title.setEditable(false);
		tm_title.setLineWrap(true);
		tm_title.setWrapStyleWord(true);
		tm_title.setEnabled(false);
		tm_title.setDisabledTextColor(getForeground());
		tm_title.setBackground(getContentPane().getBackground());
		JScrollPane scroller = new VScrollPane(tm_title);
		scroller.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.MESSAGE")),BorderFactory.createLoweredBevelBorder()));
		topPanel.add(scroller, BorderLayout.SOUTH);
		return topPanel;    
	}
    
	private JPanel getMiddlePane() {
		// Description, recommended action and property details share the centre in three equal
		// rows.
		JPanel descPane = new JPanel(new GridLayout(3,1));
		tm_description= new VTextArea(2,0);
		tm_description.setEditable(false);
		tm_description.setLineWrap(true);
		tm_description.setWrapStyleWord(true);
		tm_description.setEnabled(false);
		tm_description.setDisabledTextColor(getForeground());
		tm_description.setBackground(getContentPane().getBackground());
		JScrollPane scroller = new VScrollPane(tm_description);
		scroller.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.DESCRIPTION")),BorderFactory.createLoweredBevelBorder()));
		descPane.add(scroller);
		tm_recommend= new VTextArea(2,0);
		tm_recommend.setEditable(false);
		tm_recommend.setLineWrap(true);
		tm_recommend.setWrapStyleWord(true);
		tm_recommend.setEnabled(false);
		tm_recommend.setDisabledTextColor(getForeground());
		tm_recommend.setBackground(getContentPane().getBackground());
		JScrollPane scroller1 = new VScrollPane(tm_recommend);
		scroller1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.RECOMMEND_ACTION")),BorderFactory.createLoweredBevelBorder()));
		descPane.add(scroller1);
		m_userData= new VTextArea(2,0);
		m_userData.setEditable(false);
		m_userData.setLineWrap(true);
		m_userData.setWrapStyleWord(true);
		m_userData.setEnabled(false);
		m_userData.setBackground(getContentPane().getBackground());
		m_userData.setDisabledTextColor(getForeground());
		JScrollPane scroller2 = new VScrollPane(m_userData);
		scroller2.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(ISISUtility.getLocalString("LABEL.PROPDETAILS")),BorderFactory.createLoweredBevelBorder()));
		descPane.add(scroller2);
		return descPane;
	}
     
	private JPanel getBottomPane() {

		// Holds Close plus any buttons passed to addButton; reset empties it.
		m_actionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,5,10));
		m_okbtn = new JButton(ISISUtility.getLocalString("LABEL.CLOSE"));
		// Escape hides the dialog on key release from anywhere in the focused window; each added
		// button registers the same action.
		m_okbtn.registerKeyboardAction(escapeAction,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,true),JComponent.WHEN_IN_FOCUSED_WINDOW);

		// actionPerformed matches this command to hide the dialog.
		m_okbtn.setActionCommand("Close");
		m_okbtn.addActionListener(this);
		m_okbtn.setMnemonic(ISISUtility.getMnemonic("BTN.CLOSE.MNEMONIC"));

		m_actionPanel.add(m_okbtn);

		return m_actionPanel;      
	}

	public void addButton(JButton btn) {

		// Previous and Next are recognised by comparing the button's text, ignoring case, against
		// the localized labels; other buttons keep their own mnemonic.
		if (btn.getText().equalsIgnoreCase(ISISUtility.getLocalString("BTN.PREVIOUS"))) {
			btn.setMnemonic(ISISUtility.getMnemonic("BTN.PREVIOUS.MNEMONIC"));
		}
		else if (btn.getText().equalsIgnoreCase(ISISUtility.getLocalString("BTN.NEXT"))) {
			btn.setMnemonic(ISISUtility.getMnemonic("BTN.NEXT.MNEMONIC"));
		}
		btn.registerKeyboardAction(escapeAction,KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0,true),JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Buttons appear in the order they are added; showData then puts Close after them.
		m_actionPanel.add(btn);

	}

	public void removeButton(JButton btn) {
		m_actionPanel.remove(btn);
	}

	/**
	 * This also removes Close, which showData adds back.
	 */
	public void removeAllButtons() {
		m_actionPanel.removeAll();
	}

	public void showData() {

		// Close is added on every show because reset removes it. If it is already present, AWT
		// detaches it first, so it moves to the end rather than appearing twice.
		m_actionPanel.add(m_okbtn);
		// Caret set to 0 so each scrolled area opens at its first line after new text is set.
		tm_title.setCaretPosition(0);
		tm_description.setCaretPosition(0);		
		tm_recommend.setCaretPosition(0);
		// Re-centred on the parent frame each time, then clipped to fit the screen.
		setLocationRelativeTo((JFrame)Environment.getParentFrame());
		DialogUtility.ensureFitToScreen(this);

		// The dialog is modal, so this call returns only after Close or Escape hides it.
		setVisible(true);
		
	}


	/**
	 * Copies only the icon; the severity text comes from setUMISeverity.
	 */
	public void setSeverity(JLabel label) {
		if (label != null)
			m_sevValLbl.setIcon(label.getIcon());
		else
			m_sevValLbl.setIcon(null);
	}
	
	public void setDateTime(String dateTime) {
		if (dateTime != null)
		{
			// Splits at the first space only. For example, "A B C" gives date "A" and time "B C".
			// A comma ending the date is dropped: the JDK's CLDR formats join date and time with
			// ", ", as in "12/13/26, 3:04:05 PM UTC". Without a space, both labels show the whole
			// string. null leaves both labels unchanged.
			int index = dateTime.indexOf(" ");
			if (index != -1)
			{
				m_dateValLbl.setText(dateTime.substring(0,index).trim().replaceFirst(",$", ""));
				m_timeValLbl.setText(dateTime.substring(index+1).trim());
			}
			else
			{	
				m_dateValLbl.setText(dateTime);
				m_timeValLbl.setText(dateTime);
			}
		}

	}

	public void setSource(String source) {
		if (source != null)
			m_srcValLbl.setText(source);
		else
			m_srcValLbl.setText("");
	}

	public void setClassification(String classification) {
		if (classification != null)
			m_classValLbl.setText(classification);
		else
			m_classValLbl.setText("");
	}

	public void setMessageTitle(String mTitle) {
		if (mTitle != null)
			tm_title.setText(mTitle);
		else
			tm_title.setText("");
	}

	public void setDescription(String desc) {
		if (desc != null)
			tm_description.setText(desc);
		else
			tm_description.setText("");
	}

	public void setRecommend(String recommend) {
		if (recommend != null)
			tm_recommend.setText(recommend);
		else
			tm_recommend.setText("");
	}

	
    /**
     * Putting the same value twice in a row raises no event, which leaves the label text as it is.
     */
    public void setUMISeverity(String UMISeverity) { 
		m_sevValLbl.putClientProperty(UMI_SEVERITY_TEXT, UMISeverity);
  	}      

  	public void setUMIId(String UMIID) { 
		// A null id is treated as empty:
		if (UMIID == null) UMIID = "";
		m_UMILbl.putClientProperty(UMI_LABEL_TEXT, UMIID);
  	}
    
	/* this method sets Product name into the Dialog's Title.
	*  if Dialog is called, with product name, the product name 
	*  will be included with its original Dialog Title. Otherwise,
	*  dialog's original title.
	*/
        public void setProductName(String product) {
		// A blank or whitespace-only product gives the base title; otherwise, for example, base
		// "Details" and product "X" give "Details - X".
		if(product != null && product.trim().length() != 0) {
                        // concatenate product name with the Dialog title.
                        setTitle( m_dialogTitle + " - "+ product );
                }
                else {
                        setTitle(m_dialogTitle);
                }
        }


	/**
	 * Reads the UMI id and product name from the I18N object, then sets the title and the UMI
	 * label from them.
	 */
	public void setI18NObject(I18N i18nObj, IContainer container) {
		I18N i18nClone = null;	
		String UMIID = null;
		String productName = null;
		try {
			// Each helper gets its own clone, so anything a helper does to its argument stays off
			// i18nObj. Only when cloning is unsupported do the helpers get the original.
			i18nClone = (I18N)i18nObj.clone();
			UMIID = UMIHelper.getUMI(i18nClone, container);
			productName=UMIHelper.getProductName((I18N)i18nObj.clone(),container);
		} catch (java.lang.CloneNotSupportedException e) {
			UMIID = UMIHelper.getUMI(i18nObj, container);
			productName = UMIHelper.getProductName(i18nObj, container);
		}

        	// Same title rule as setProductName.
        	if(productName != null && productName.trim().length() != 0) {
                	// concat product name with the Dialog title.
                	setTitle(m_dialogTitle+" - "+productName);
		} else {
                	setTitle(m_dialogTitle);
		}
		
		setUMIId(UMIID);
	}

	/**
	 * Codes 1 to 4 map to critical error, error, warning and information; any other value leaves
	 * the previous severity text.
	 */
	public void setSeverity(int severity) {
		if (severity == 1) {
			setUMISeverity(I18NUtility.getLocalString("ERR.CRITICAL_ERROR"));
		}else if (severity == 2) {
			setUMISeverity(I18NUtility.getLocalString("TITLE.ERROR"));
		} else if (severity == 3) {
			setUMISeverity(I18NUtility.getLocalString("TITLE.WARNING"));
		} else if (severity == 4) {
			setUMISeverity(I18NUtility.getLocalString("TITLE.INFORMATION"));
		} 
	}

	/**
	 * Rebuilds the property-details area from the values of a PropertySet; keys are not shown.
	 */
	public void setUserDataModel(Object userData) {
		m_userData.setText("");
		ISISUtility.getLocalString("LABEL.KEY");
		ISISUtility.getLocalString("LABEL.VALUE");
		// Null or any other type leaves the area empty after the clear above.
		if (userData != null && userData instanceof PropertySet){
			customProperties = (PropertySet)userData;
			Vector props = customProperties.getProperties();
			for (int idx = 0; idx < props.size(); idx++){
				StringBuffer sBuffer = new StringBuffer();
				Property prop = (Property)props.elementAt(idx);
				// Each value is wrapped in newlines, so values "a" and "b" give "\na\n\nb\n", one
				// blank line between them.
				sBuffer.append("\n");
				sBuffer.append(prop.getValue().toString());
				sBuffer.append("\n");
				m_userData.append(sBuffer.toString());
				// Keeps the view at the top while text is appended.
				m_userData.setCaretPosition(0);
			}	
		}
	}

	public void reset() {
		this.removeAllButtons();
	}
	
	public static DetailsDialog getInstance() {
		if (m_dialog == null) 
			m_dialog = new DetailsDialog((JFrame)Environment.getParentFrame(),ISISUtility.getLocalString("LABEL.DETAILS"), true);
		// Runs on every call, so a reused dialog never carries buttons left from the last alert.
		m_dialog.reset();
		return m_dialog;
	}
	
	private class EscapeListener implements ActionListener {
		public void actionPerformed(ActionEvent ev) {
			// Hides only; the instance stays alive for the next getInstance.
			setVisible(false);
		}
   	}

	public void actionPerformed(ActionEvent e) {

	// Of this class's own buttons, only Close is wired to this listener, and only its command
	// hides the dialog.
	if((e.getActionCommand()).equalsIgnoreCase("Close"))
		setVisible(false);

	}

	private class PreferenceListener implements PreferencesEventListener
	{
		/**
		 * Applies the current view font to all four text areas, then resizes, because the width
		 * depends on the font.
		 */
		public void preferencesChanged() {
		Font font= PreferenceManager.getPreferenceManager().getViewFont();
		tm_title.setFont(font);
		tm_description.setFont(font);
		tm_recommend.setFont(font);
		m_userData.setFont(font);
		setDialogSize();
		}
	}
	/**
	 * Packs to get the natural height, then sets the width from the view font's width of 'm',
	 * times 32.
	 */
	private void setDialogSize()
	{
		pack();
		Dimension panelSize = this.getPreferredSize();
		int charWidth = getFontMetrics(PreferenceManager.getPreferenceManager().getViewFont()).charWidth('m');
		// For example, 'm' 10 pixels wide gives 320, raised to 400 below; 'm' 15 pixels wide gives
		// 480.
		int width = charWidth * 32;
		int height = panelSize.height;
		// Minimum size is 400 by 450; a larger packed height is kept.
		setSize((width<400)?400:width, (height<450)?450:height);
		setLocationRelativeTo((JFrame)Environment.getParentFrame());
		DialogUtility.ensureFitToScreen(this);
	}	

}
