/*
 * Builds the sharing tab of a volume's property dialog as a Swing panel: a notice with a folder
 * icon, a pair of share/do-not-share radio buttons, and a bordered grid holding the share name,
 * comment, user limit with a spinner, and the permissions and caching notices with their buttons.
 * The panel registers itself as the action listener of both radio pairs and both spinner buttons,
 * so actionPerformed drives all interaction by checking the event source. For the spinner and the
 * Allow/Maximum allowed buttons it works on the user count in nusers. The share buttons switch
 * every other control on or off through setShareEnabled, which records the result in enabled.
 * create() needs gbl and gbc, so the constructor must make them before calling it.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This is the sharing tab for a volume's property page.
 */
public class SharePropertyPanel extends JPanel 
    implements IPropertyPage,ActionListener,InputMethodListener {

    /**
     * These private variables are used to keep a reference to the classes that will be used by this class.
     */
    private  GridBagLayout       gbl;
    /**
     * One mutable constraints object serves every cell; setConstraints stores a copy, so any value
     * set for an earlier cell, such as gridwidth, gridheight or anchor, carries over to later
     * cells unless it is set again.
     */
    private  GridBagConstraints  gbc;
    private  JButton             cmdPermissions,cmdCaching,cmdNewShare;
    private  VoRadioButton       rbShare,rbShareNot,rbAllowMax,rbAllow;
    private  ButtonGroup         bgShare,bgAllow;
    private  JComboBox           cbShareNames;
    private  Spinner             spinner;
    /**
     * Names shown in the share-name combo; the combo is built from this Vector.
     */
    private  Vector              shares;
    private  JList               listUsers;
    private  VoTextField         txtComment,txtNusers;
    /**
     * Last known user limit. It starts at 10 but appears in the field only after updateNuser runs.
     * Spinner steps keep it between 0 and Short.MAX_VALUE (32767).
     */
    private int nusers=10;
    /**
     * The four caption labels, kept so setShareEnabled can grey them in one loop.
     */
    private  Vector              labels;
    /**
     * Mirrors the last setShareEnabled call so actionPerformed only toggles on a real change; true
     * matches rbShare starting selected.
     */
    private boolean enabled=true;

    /**
     * Construct this property panel.
     * 
     * @param volume The VmVolume that this panel is showing properties for. 
     */
    public SharePropertyPanel(VmVolume volume) {
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        
        // Must come after gbl and gbc are assigned, since create() lays out cells with them.
        create();
    }

    /**
     * Draw the panel.
     */
    public void create() {
        
        JPanel panBorder,panGap;
        JTextArea txtA;

        // This is important! It allows proper layout!
        this.setPreferredSize(new Dimension(400, 600));
      
        // The combo gets a single fixed entry, "C$", added just below.
        shares = new Vector();  
        labels = new Vector(4);

        String s = new String("C$");
        shares.addElement(s);

        // ShareNotice:
        panBorder = new JPanel(new FlowLayout());
        // The embedded newlines set the line breaks, because the text area does not wrap.
        String ShareNotice = "You can share this folder among other users on your\n"
                           + "network. To enable sharing for this folder, click Share this\n"
                           + "folder.";
        txtA = new JTextArea(ShareNotice);
        txtA.setBorder(new EmptyBorder(5,10,5,10));
        txtA.setEditable(false);
        // Copying the panel background makes the read-only text area look like a plain label.
        txtA.setBackground(getBackground());
        txtA.setFont(new Font("Arial",Font.PLAIN,12));

        VxVmImages images = VxVmCommon.images;
        panBorder.add(new JLabel(images.FOLDER));
        panBorder.add(txtA);
        this.add(panBorder);

        // ShareRadioButtons:
        // Sharing radio buttons.
        bgShare = new ButtonGroup();
        rbShareNot = new VoRadioButton("Do not share this folder", false);
        // The ButtonGroup makes these two exclusive; Share starts selected, consistent with
        // enabled starting true.
        rbShare    = new VoRadioButton("Share this folder", true);
        rbShare.addActionListener(this);
        rbShareNot.addActionListener(this);
        bgShare.add(rbShare);
        bgShare.add(rbShareNot);
        // Two rows, one column; rbShareNot is added first, so it shows above rbShare.
        panBorder = new JPanel(new GridLayout(2,1));
        panBorder.setPreferredSize(new Dimension(325, 50));
        panBorder.add(rbShareNot);
        panBorder.add(rbShare);
        this.add(panBorder);

        // ShareInfo, in a border. This panel contains the fields of the sharing dialog, the permissions/caching notices and their buttons.
        panBorder = new JPanel();
        panBorder.setLayout(gbl);

        labels.addElement(new JLabel("Share Name:"));
        // The label is read back from labels so the same instance is laid out here and later
        // enabled or disabled.
        JLabel lab1 = (JLabel)labels.elementAt(0);
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(lab1,gbc);
        panBorder.add(lab1);
        cbShareNames = new JComboBox(shares);
        cbShareNames.setPreferredSize(new Dimension(200, 20));
        // The combo sits in column 1 and spans columns 1 to 3 of row 0.
        gbc.gridx = 1;
        gbc.gridwidth = 3;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(cbShareNames,gbc);
        panBorder.add(cbShareNames);

        labels.addElement(new JLabel("Comment:"));
        JLabel lab2 = (JLabel)labels.elementAt(1);
        gbc.gridx = 0; gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(lab2, gbc);
        panBorder.add(lab2);
        txtComment =  new VoTextField();

        txtComment.setPreferredSize(new Dimension(200, 20));
        // gridwidth 3 lets the comment field span the same columns as the combo.
        gbc.gridwidth = 3;
        gbc.gridx = 1;gbc.gridy = 1;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(txtComment, gbc);
        panBorder.add(txtComment);
        labels.addElement(new JLabel("User limit:"));
        JLabel lab3 = (JLabel)labels.elementAt(2);
        gbc.gridwidth = 1;
        gbc.gridx = 0;gbc.gridy = 2;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(lab3, gbc);
        panBorder.add(lab3);
        
        // NoteAlloww:
        bgAllow = new ButtonGroup();
        // Maximum allowed starts selected, so txtNusers starts empty.
        rbAllowMax = new VoRadioButton("Maximum allowed", true);
        rbAllow    = new VoRadioButton("Allow", false);
        rbAllowMax.addActionListener(this);
        rbAllow.addActionListener(this);
        bgAllow.add(rbAllowMax);
        bgAllow.add(rbAllow);
        // Maximum allowed takes row 2, columns 1-2; Allow then takes row 3, column 1, with the
        // count field and spinner in column 2 and the "Users" label in column 3 of the same row.
        gbc.gridx = 1; gbc.gridwidth = 2; gbc.gridy=2;
        gbl.setConstraints(rbAllowMax, gbc);
        panBorder.add(rbAllowMax);
        gbc.gridy=3;
        gbc.gridwidth = 1;
        gbl.setConstraints(rbAllow, gbc);            
        panBorder.add(rbAllow);
        panGap = new JPanel(new FlowLayout());

        txtNusers =  new VoTextField(4);
        spinner = new Spinner();
        // Both spinner buttons report to actionPerformed, which tells them apart by source.
        spinner.getIncrementButton().addActionListener(this);
        spinner.getDecrementButton().addActionListener(this);
        panGap.add(txtNusers);

        // Filters text composed through an input method; see inputMethodTextChanged.
        txtNusers.addInputMethodListener(this);

        panGap.add(spinner);
        gbc.gridx = 2;
        gbl.setConstraints(panGap, gbc);           
        panBorder.add(panGap);

        labels.addElement(new JLabel("Users"));
        JLabel lab4 = (JLabel)labels.elementAt(3);
        gbc.gridx = 3;
        gbc.anchor = gbc.WEST;
        gbl.setConstraints(lab4, gbc);
        lab4.setForeground(Color.black);
        panBorder.add(lab4);

        // PermissionsNotice:
        panGap = new JPanel(new FlowLayout());
        String PermNotice = "To set permissions for how users access this\n"
                          + "folder over the network, click Permissions.";
        txtA = new JTextArea(PermNotice);
        txtA.setBorder(new EmptyBorder(5,4,1,4));
        txtA.setEditable(false);
        txtA.setBackground(getBackground());
        txtA.setFont(new Font("Arial",Font.PLAIN,11));
        panGap.add(txtA);
        // The two notices sit in column 0 spanning 3 columns at rows 4 and 5.
        gbc.gridy=4;gbc.gridx = 0;gbc.gridwidth=3;
        gbl.setConstraints(panGap, gbc);
        panBorder.add(panGap);
        
        // Caching:
        panGap = new JPanel(new FlowLayout());                 
        String OfflineNotice = "To configure settings for Offline access to";
        String CacheNotice   = "this shared folder, click Caching.";
        String CopaNotice    = OfflineNotice+'\n'+CacheNotice;
        txtA = new JTextArea(CopaNotice);
        txtA.setBorder(new EmptyBorder(1,4,5,4));
        txtA.setEditable(false);
        txtA.setBackground(getBackground());
        txtA.setFont(new Font("Arial",Font.PLAIN,11));
        panGap.add(txtA);
        gbc.gridy=5;
        gbl.setConstraints(panGap, gbc);
        panBorder.add(panGap);

        // Buttons:
        cmdCaching     = new JButton("Caching");
        cmdPermissions = new JButton("Permissions");
        panGap = new JPanel(new GridLayout(2,1));
        panGap.add(cmdCaching);
        panGap.add(cmdPermissions);
        gbc.gridy = 4;gbc.gridx = 3;
        // The button pair spans rows 4 and 5 in column 3, anchored to the east edge beside both
        // notices.
        gbc.gridheight = 2;
        gbc.anchor = gbc.EAST;
        gbl.setConstraints(panGap, gbc);
        panBorder.add(panGap);

        // Add the border:
        panBorder.setBorder(new EtchedBorder());
        
        // Add to this:
        this.add(panBorder);
    }       
      
    /*
     * Event handlers. Inherited from various interfaces.
     */
    /**
     * onConfirm - performs additional actions required when OK or Apply buttons pressed */
    public void onConfirm() {
        // Passes a fixed message to Bug.test and does nothing else; no field is read here.
        Bug.test("Performing onconfirm action");
    }

    /**
     * getTitle - interface method*/
    public String getTitle() {
        return "Sharing";         
    }
      
    /**
     * getComponent - interface method */
    public JComponent getComponent() {
        return this;
    }

    /**
     * Implementation of ActionListener interface 
     * 
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Reading first makes a typed value the base for a step: field "7" plus increment gives 8.
        // If the field is empty or not a number, the stored value is used, for example 10 becomes
        // 11.
        readNusers();
        if (e.getSource().equals(spinner.getIncrementButton())) {
	        // Stepping while Maximum allowed is selected switches to Allow, since a specific count
	        // is now being set.
	        if (rbAllowMax.isSelected())
		        rbAllow.setSelected(true);
	        // At 32767 the count is not incremented and the field is not rewritten.
	        if (nusers < Short.MAX_VALUE) {
                nusers++;
                updateNuser();
	        }
            else 
                nusers = Short.MAX_VALUE;   
        } else if (e.getSource().equals(spinner.getDecrementButton())) {
	        if (rbAllowMax.isSelected())
	            rbAllow.setSelected(true);
            // The count stops at 0; a decrement at 0 leaves the field unchanged.
            if (nusers > 0) {
                nusers--;
                updateNuser();
            }
        } else if (e.getSource().equals(rbAllowMax)) 
            txtNusers.setText("");
        else if (e.getSource().equals(rbAllow))
            updateNuser();
        else if (e.getSource().equals(rbShare)) {
            // The enabled check skips the call when the state already matches.
            if (!enabled)
                setShareEnabled(true);
        } else if (e.getSource().equals(rbShareNot))
            if (enabled)
                setShareEnabled(false);
    }

    /**
     * Update nusers on screen
     */
    public void updateNuser() {
        // Overwrites whatever is typed with the stored count.
        txtNusers.setText(Integer.toString(nusers));
    }

    /**
     * Reads a count typed into the field into nusers. Keeps the current value if the field
     * holds no number.
     */
    private void readNusers() {
        try {
            // trim lets " 12 " parse as 12; an empty or non-numeric field throws
            // NumberFormatException, which leaves nusers unchanged.
            nusers = Integer.parseInt(txtNusers.getText().trim());
        } catch (NumberFormatException ex) {
        }
    }

    /**
     * Set nusers on screen
     *
     * @param n int nusers on screen
     */
    public void setNusers(int n) {
        nusers = n;
	// Only the field is updated; the Allow/Maximum allowed selection is left as it is.
	updateNuser();
    }
      
    /**
     * Returns nusers on screen 
     * 
     * @return int
     */
    public int getNusers() {
        // Returns the typed value when it parses, otherwise the last stored count.
        readNusers();
        return nusers;
    }

    /**
     * InputMethodListener interface methods */
    public void inputMethodTextChanged(InputMethodEvent ev) {
        boolean ok = false;
        if (ev.getSource().equals(txtNusers) && ev.getText() != null) {
            // Only the first character of the composed text is tested; first() on empty text
            // returns DONE, which is not a digit.
            char c = ev.getText().first();
            ok = (c == '0') |
                    (c == '1') |
                    (c == '2') |
                    (c == '3') |
                    (c == '4') |
                    (c == '5') |
                    (c == '6') |
                    (c == '7') |
                    (c == '8') |
                    (c == '9'); 
        // A non-digit consumes the event. The check runs only for txtNusers events that carry
        // text.
        if (!ok) 
            ev.consume();
        }
    }
      
    /**
     * InputMethodListener interface methods */
    public void caretPositionChanged(InputMethodEvent ev) {;}

    /**
     * Enables/disables all components in this panel but the share radio buttons
     * 
     * @param onOff boolean
     */
    public void setShareEnabled(boolean onOff) {
        // The two share radio buttons stay enabled so the user can switch sharing back on.
        cbShareNames.setEnabled(onOff);
        txtComment.setEnabled(onOff);
        rbAllow.setEnabled(onOff);
        rbAllowMax.setEnabled(onOff);
        txtNusers.setEnabled(onOff);
        spinner.setEnabled(onOff);
        cmdPermissions.setEnabled(onOff);
        cmdCaching.setEnabled(onOff);
        // Greys or restores all four caption labels kept in labels.
        for (Enumeration e = labels.elements(); e.hasMoreElements();)
            ((JLabel)e.nextElement()).setEnabled(onOff);
        txtNusers.setEnabled(onOff);
        txtComment.setEnabled(onOff);
        // Recording the state here keeps the checks in actionPerformed accurate.
        enabled = onOff;
    }

}
