package vrts.ob.gui.help;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.OS;
import vrts.ob.gui.utils.SystemProperties;

/**
 * Modal About box, obtained only through getInstance(). Most fields are static and are rewritten
 * when the single instance is built. If the current skin supplies its own about box, show() puts
 * that box in place of the default center panel and does not run the default layout.
 */
public class AboutHelpDialog extends JDialog {

    /**
    * Managed instance of this dialog. This is initialized
    * in getInstance().
    */
    private static AboutHelpDialog m_ahDlg = null;

    /**
    * This stores the product name that will be shown in
    * the about box.
    */
    private static String m_productName;

    /**
    * This stores the product version number.
    */
    private static String m_productVersion;

    /**
    * This stores the product version number that will
    * be shown in the about box along with some text
    * describing the product version. 
	* e.g. If m_productVersion = "0.6" then
	* m_productVersionString = "Product version: 0.6"
    */
    private static String m_productVersionString;

    /**
    * This stores the copyright message that will
    * be shown in the about box.
    */
    private static String m_copyrightMessage;

    /**
    * This stores any third party copyright message
    * that will be shown in the about box.
    */
    private static String m_thirdPartyCopyrightMessage;

    /**
     * Localised legend shown in m_trademarkLegendArea.
     */
    private static String m_trademarkLegend;
    /**
    * This is icon used as the brand watermark
    * logo in the about dialog.
    */
    private static ImageIcon m_brandLogoIcon;

    /**
    * This is the banner shown across the topmost
    * portion of the dialog
    */
    private static ImageIcon m_bannerImage;

    /**
    * This lower region of the about dialog which
    * will host the OK button
    */
    private JPanel m_southPanel;

    /**
    * The watermark logo JLabel
    */
    private JLabel m_watermarkLogo;

    /**
    * This JTextArea will host the copyright area
    */
    private static JTextArea m_copyrightArea;

    /**
    * This JTextArea will host the third party copyright area
    */
    private static JTextArea m_thirdPartyCopyrightArea;

    /**
    * This TextArea will host the Trademark Legend
    */
    private static JTextArea m_trademarkLegendArea;

    /**
     * Wraps the third-party area. Only vertical scrolling is allowed because that area wraps its
     * lines.
     */
    private JScrollPane m_thirdPartyCopyrightAreaPane;
    

    /**
    * This is the content pane of the about dialog
    */
    Container m_dialogContentPane;

    private JLabel m_productIcon;

    /**
     * The skin's own about box, fetched once when the singleton is created. When it is null,
     * show() uses the default layout.
     */
    private static JPanel m_skinAboutBox;

    boolean m_isPacked = false;

    /**
    * This is the font that the product name string be displayed in.
    */
    private static Font m_productNameFont;

    private Color m_dialogBackgroundColor;

    /**
     * Base text size. The product name uses this size plus 3, so 14 point bold.
     */
    private static final int correctFontSize=11;


    /**
    * This is the color that'll be used as the background
    * color for the left watermark logo.
    */
    private static final Color watermarkBackgroundColor = new Color(206,207,206);

    /**
    * This is the color that'll be used as the background
    * color for the top-right banner image.
    */
    private static final Color bannerBackgroundColor = new Color(0,0,0);

	/** Handler for the OK button. */
	private OkHandler m_okHandler;

    /**
    * There are no public constructors. Please use the
    * static getInstance() method to fetch the interface
    * to the about dialog.
    */
    private AboutHelpDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        // The dialog can be resized only on Linux.
        setResizable(OS.isLinux());
        
        
        // White by default. With Windows high contrast on, the dialog's existing background is
        // kept instead.
        m_dialogBackgroundColor = Color.white;
        if(OS.isWindows())
        {
          SystemProperties aSys = SystemProperties.getSystemProperties();
          if(aSys.isHighConstrastFlagSet()){
            m_dialogBackgroundColor = getBackground();
          }
        }
        setBackground(m_dialogBackgroundColor);
        addKeyListener(new KeyHandler(this));
        addWindowListener(new WindowHandler(this));
        
        
        m_productName = I18NUtility.getLocalString("PRODUCT.NAME");
        m_productVersion = Environment.getCurrentVersion();
        m_copyrightMessage = new StringBuffer().append(I18NUtility.getLocalString("COPYRIGHT.YEAR")).append(" ").
                             append(I18NUtility.getLocalString("COPYRIGHT.COMPANY")).append(". ").
                             append(I18NUtility.getLocalString("COPYRIGHT.RIGHTS_RESERVED")).append(".").toString();
        // Starts empty. Each setThirdPartyCopyrightMessage() call appends a newline and the text,
        // so the shown text always begins with a blank line.
        m_thirdPartyCopyrightMessage="";
        m_trademarkLegend= I18NUtility.getLocalString("COPYRIGHT.TM_LEGEND");

        m_brandLogoIcon = ImageLoader.getImageIcon(getClass(), "VIP_about_watermark.gif");
        m_bannerImage = ImageLoader.getImageIcon(getClass(), "VIP_veritas_banner.gif");

        // Must run before the Escape binding below, because m_okHandler is created here; binding
        // first would put null into the action map.
        createComponents(parent);
        ((JComponent)(getContentPane())).
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        ((JComponent)(getContentPane())).
            getActionMap().
            put("cancel", m_okHandler);
        
    } //end of the private contructor

    /**
    * This creates all the Swing components in the dialog.
    * This does not do a setVisible(true); the final layout
    * is done from within show().
    */
    private void createComponents(Frame parent) {

        m_dialogContentPane = getContentPane();
        m_dialogContentPane.setLayout(new BorderLayout());
        m_dialogContentPane.setBackground(m_dialogBackgroundColor);
        if (m_dialogContentPane instanceof JComponent) {
            ((JComponent) m_dialogContentPane).setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        }
        m_southPanel = new JPanel(new BorderLayout());
        m_southPanel.setBackground(m_dialogBackgroundColor);

		String buttonText = "";
		if(OS.isWindows())
			buttonText = I18NUtility.getLocalString("BTN.OK.WINDOWS");
		else
		  	buttonText = I18NUtility.getLocalString("BTN.OK");
        
	    

        
        JButton okButton = new JButton(buttonText);
        okButton.setBackground(m_dialogBackgroundColor);
	    
	    okButton.setMnemonic(I18NUtility.getMnemonic("BTN.OK.MNEMONIC"));
	    m_okHandler = new OkHandler(this);
        okButton.addActionListener(m_okHandler);

		JPanel jp = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        jp.setBackground(m_dialogBackgroundColor);
        jp.add(okButton);

        m_southPanel.add(jp);

        JPanel watermarkPanel = new JPanel(new FlowLayout());
        watermarkPanel.setBackground(watermarkBackgroundColor);
        m_watermarkLogo = new JLabel(m_brandLogoIcon);
        m_watermarkLogo.setIconTextGap(0);
        watermarkPanel.add(m_watermarkLogo);
        m_dialogContentPane.add(watermarkPanel, BorderLayout.WEST);
        m_watermarkLogo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));


        JPanel bannerPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bannerPanel.setBackground(bannerBackgroundColor);
        JLabel bannerImageLabel = new JLabel(m_bannerImage);
        bannerImageLabel.setIconTextGap(0);
        bannerPanel.add(bannerImageLabel);
        m_dialogContentPane.add(bannerPanel, BorderLayout.NORTH);


        JLabel productNameAreaLabel = new JLabel("", SwingConstants.LEFT);
        // Makes the product name font bold and slightly larger.
        Font myFont= new Font("SansSerif",Font.PLAIN,correctFontSize);
        // 11-point plain SansSerif becomes 14-point bold.
        m_productNameFont= myFont.deriveFont(Font.BOLD,myFont.getSize()+3);
        productNameAreaLabel.setFont(m_productNameFont);
        productNameAreaLabel.setText(new StringBuffer().append(m_productName).append("(TM)").toString());
        productNameAreaLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel productNamePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        productNamePanel.setBackground(m_dialogBackgroundColor);
        productNamePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        productNamePanel.add(productNameAreaLabel);

    	    
        m_copyrightArea = new VTextArea("");

		m_copyrightArea.setEditable(false);

        // Disabled so the text cannot be edited. The disabled text colour is set to the normal
        // foreground so the text is not drawn greyed out.
        m_copyrightArea.setEnabled(false);

        m_copyrightArea.setDisabledTextColor(m_copyrightArea.getForeground());

        m_copyrightArea.setBackground(getBackground());
        m_copyrightArea.setLineWrap(true);

        m_copyrightArea.setWrapStyleWord(true);
        m_copyrightArea.setFont(myFont);

        m_productVersionString = new StringBuffer().append(I18NUtility.getLocalString("PRODUCT.VERSION")).append(": ").append(Environment.getCurrentVersion()).toString();
        // The two leading newlines put the version two lines below the product name.
        m_copyrightArea.setText(new StringBuffer().append("\n\n").
                                append(m_productVersionString).
                                append("\n").
                                append(m_copyrightMessage).toString());

        m_copyrightArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        // Preferred size is 4 rows by 40 columns; longer text scrolls vertically.
        m_thirdPartyCopyrightArea = new VTextArea("",4,40);
		m_thirdPartyCopyrightArea.setEditable(false);
        m_thirdPartyCopyrightArea.setEnabled(false);
	    m_thirdPartyCopyrightArea.setLineWrap(true);
        m_thirdPartyCopyrightArea.setWrapStyleWord(true);
        m_thirdPartyCopyrightArea.setDisabledTextColor(m_thirdPartyCopyrightArea.getForeground());
        m_thirdPartyCopyrightArea.setFont(myFont);


	    m_thirdPartyCopyrightAreaPane=new VScrollPane(m_thirdPartyCopyrightArea);
        m_thirdPartyCopyrightAreaPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        m_thirdPartyCopyrightAreaPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        m_thirdPartyCopyrightArea.setBackground(Color.white);
        m_thirdPartyCopyrightAreaPane.setBackground(Color.white);


		m_trademarkLegendArea = new VTextArea(m_trademarkLegend);
        m_trademarkLegendArea.setEditable(false);
        m_trademarkLegendArea.setEnabled(false);
        m_trademarkLegendArea.setDisabledTextColor(m_trademarkLegendArea.getForeground());
        m_trademarkLegendArea.setBackground(getBackground());
        m_trademarkLegendArea.setOpaque(false);


        m_trademarkLegendArea.setLineWrap(true);
        m_trademarkLegendArea.setWrapStyleWord(true);

         m_trademarkLegendArea.setFont(myFont);

        // Off Windows the legend gets 6 rows, and the dialog is packed now. layoutComponents()
        // packs it again later.
        if (!OS.isWindows()) {
            m_trademarkLegendArea.setRows(6);
            pack();
        }
        m_trademarkLegendArea.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));


		    JPanel centerPanel = new JPanel();
        centerPanel.setBackground(m_dialogBackgroundColor);
        centerPanel.setBorder(BorderFactory.createLineBorder(m_dialogBackgroundColor, 10));
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.Y_AXIS));

        centerPanel.add(productNamePanel);
        centerPanel.add(m_copyrightArea);
	    centerPanel.add(m_thirdPartyCopyrightAreaPane);
        centerPanel.add(m_trademarkLegendArea);

        centerPanel.add(m_southPanel);
        m_dialogContentPane.add(centerPanel, BorderLayout.CENTER);
        
    } //end of createComponents

    /**
     * The third-party text is set before pack() so the size includes it. The first pack lays the
     * wrapped texts out at the dialog's width (they were laid out at the early pack's tiny size);
     * invalidated, their column measures them again at that width for the second. The dialog is
     * then centred on the parent component and kept within the screen.
     */
    private void layoutComponents() {
        m_thirdPartyCopyrightArea.setText(getThirdPartyCopyrightMessage());
        pack();
        m_copyrightArea.invalidate();
        pack();
        setLocationRelativeTo(Environment.getParentComponent());
        DialogUtility.ensureFitToScreen(this);
    } //end of layoutComponents()

    public String getProductName() {
        return m_productName;
    }

    public String getProductVersion() {
        return m_productVersion;
    }

    public String getCopyrightMessage() {
        return m_copyrightMessage;
    }

    public String getThirdPartyCopyrightMessage() {
            return m_thirdPartyCopyrightMessage;
    }

    public void setProductName(String productName) {
        // Only changes the value returned by getProductName(). The label built in
        // createComponents() keeps its text.
        this.m_productName = productName;
    }

    public void setProductVersion(String productVersion) {
        this.m_productVersion = productVersion;
    }

    public void setProductLogo(String gifFileName) {
    }

    public void setProductLogo(ImageIcon productLogo) {
    }

    public void setCopyrightMessage(String copyrightMessage) {
        m_copyrightMessage = copyrightMessage;
        m_copyrightArea.setText(new StringBuffer().append("\n\n").
                                append(m_productVersionString).
                                append("\n").
                                append(m_copyrightMessage).toString());
    }

    public void setThirdPartyCopyrightMessage(String copyrightMessage) {
        // Each call adds another line, so repeating a call shows the text twice. This needs
        // getInstance() to have run first, because the text area is created there.
        m_thirdPartyCopyrightMessage = new StringBuffer().append(m_thirdPartyCopyrightMessage).
                                       append("\n").append(copyrightMessage).toString();
        m_thirdPartyCopyrightArea.setText(m_thirdPartyCopyrightMessage);
    }

    public void setVeritasBrandLogo(String gifFileName) {
    }

    public void setVeritasBrandLogo(ImageIcon veritasBrandLogo) {
    }

    public void setVeritasCorporateLogo(String gifFileName) {
    }

    public void setVeritasCorporateLogo(ImageIcon veritasCorporateLogo) {
    }

    public void setProductNameFont(Font font) {

    }

    public Font getProductNameFont() {
        return m_productNameFont;
    }

    private static class WindowHandler extends WindowAdapter
    {
    	private final AboutHelpDialog dialog;

    	private WindowHandler(AboutHelpDialog dialog)
    	{
    		this.dialog = dialog;
    	}


	    /**
	     * Hides rather than disposes, so the same instance can be shown again.
	     */
	    public void windowClosing(WindowEvent event)
	    {
	    	dialog.setVisible(false);
	    }
    }


    private static class KeyHandler extends KeyAdapter
	{
    	private final AboutHelpDialog dialog;

    	private KeyHandler(AboutHelpDialog dialog)
    	{
    		this.dialog = dialog;
    	}

    	/**
    	 * Handles Escape when the dialog itself has keyboard focus; the content pane's key binding
    	 * covers its children.
    	 */
    	public void keyReleased(KeyEvent event)
		{
			if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
				dialog.setVisible(false);
		}
	}



    /**
    * This is the singleton way of getting an instance of this class.
    */
	public static AboutHelpDialog getInstance() {

        // The dialog and the skin's about box are created only on the first call.
        if (m_ahDlg == null) {
            m_ahDlg = new AboutHelpDialog(Environment.parentFrame, I18NUtility.getLocalString("DLG.HELP_ABOUT"), true);
            // Let the skin supply its own about box
             m_skinAboutBox = Environment.getCurrentSkinObject().getAboutBox();
        }
        SwingUtilities.updateComponentTreeUI(m_ahDlg);
        m_copyrightArea.setBackground(m_ahDlg.getBackground());

        m_copyrightArea.setDisabledTextColor(m_copyrightArea.getForeground());
        m_trademarkLegendArea.setBackground(m_ahDlg.getBackground());
        m_trademarkLegendArea.setDisabledTextColor(m_trademarkLegendArea.getForeground());

        return m_ahDlg;
    } //end of getInstance()
	
	
	private static class OkHandler extends AbstractAction
	{
		private final AboutHelpDialog dialog;
		
		private OkHandler(AboutHelpDialog dialog)
		{
			this.dialog = dialog;
		}
		
		public void actionPerformed(ActionEvent event) 
		{
            // Hides the dialog; the singleton stays in place for the next getInstance().
            dialog.setVisible(false);
			
		}
	
	} //end of OkHandler	

    public void show() {
        // Checking if skin has an about box
        if (m_skinAboutBox != null) {
           // The skin box takes the default center panel's place; the OK row moves below it.
           // layoutComponents() is skipped, so no third-party text update happens here.
           m_dialogContentPane.add(m_southPanel, BorderLayout.SOUTH);
           m_dialogContentPane.remove(((BorderLayout) m_dialogContentPane.getLayout()).getLayoutComponent(BorderLayout.CENTER));
           m_dialogContentPane.add(m_skinAboutBox, BorderLayout.CENTER);
           pack();
           setLocationRelativeTo(Environment.getParentComponent());
           DialogUtility.ensureFitToScreen(this);
        }
        else {
            layoutComponents();

        }

        super.show();

    } //end of show()

} //end of AboutHelpDialog
