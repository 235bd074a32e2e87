package vrts.ob.gui.widgets.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.SystemProperties;

/**
 * The DefaultSFWizardPage class is an implementation of a
 * WizardPage built on DefaultWizardPage. It differs from a regular
 * WizardPage implementation in that it has a default look and feel to the UI.
 *
 * Some aspects of UI which are controlled by the client include the
 * text for the title and the welcome text message. Additionally the
 * developer can also set the icons for the watermark, the watermark
 * overlay and the banner.
 *
 * This class ensures that the look and feel of this implementation is
 * similar to VIP Admin Wizards
 * <p/>
 *
 * @see vrts.ob.gui.widgets.wizard.Wizard
 * @see vrts.ob.gui.widgets.wizard.WizardPage
 */
public class DefaultSFWizardPage extends DefaultWizardPage {
    /**
    * A convenience constant used as an argument to the setPage method
    * This denotes that the page being the first page
    * i.e. there are no prevoius pages
    */
    public static final int START_PAGE           = 1;

    /**
    * A convenience constant used as an argument to the setPage method
    * This denotes that the page being the last page
    * i.e. there are no more pages the user can go to
    */
    public static final int FINISH_PAGE          = 2;

    /**
    * A flag that stores the information about whether this wizard page is
    * a start page or finish page
    *
    * @see #START_PAGE
    * @see #FINISH_PAGE
    */
    private  boolean startPage;

    /**
    * A Banner Image to display in the page
    *
    */
    private Icon bannerImage ;

    private ImageIcon m_overlayImage ;

    private Color whiteColor = Color.white;

    private Color blackColor = Color.black;

    JPanel tempBannerPanel;

    /**
    * Constructor that sets the page type and the id of the
    * neighbouring page (next page for a start page, previous
    * page for a finish page).
    */
    public DefaultSFWizardPage(Wizard aWizard,String id,int page  )
    {
        super(aWizard) ;
        setPage(page);
        // A null id sets no neighbour. With any page value other than START_PAGE or FINISH_PAGE,
        // the id is ignored.
        if(id != null)
        {
         if(page == START_PAGE ) setNextPage(id);
         else if (page == FINISH_PAGE )setPreviousPage(id);
        }
        this.enhanced = true;

    }

    /**
    * Initialization Constructor
    */
    public DefaultSFWizardPage(Wizard aWizard,String id,int page,Icon waterMark 	)
    {
       this(aWizard,id,page) ;
       setWaterMark(waterMark) ;
    }

    /**
    * Initialization Constructor that also sets Title
    *
    */
     public DefaultSFWizardPage(Wizard aWizard,String id,
                         int page,
                         Icon waterMark,
                         String title)
    {
       this(aWizard,id,page,waterMark) ;
       setTitle(title) ;
    }


    /**
    * Initialization Constructor that also sets Title and UI panel
    *
    */
     public DefaultSFWizardPage(Wizard aWizard,String id,
                         int page,
                         Icon waterMark,
                         String title,
                         JPanel aPanel)
    {
       this(aWizard,id,page,waterMark,title) ;
       setUIPanel(aPanel) ;
    }

    /**
    * Sets the welcome message for the wizard page.
    * uses setTitle() method declared inside super class .
    *
    * @param msg  Text to display as the Welcome Message.
    */
    public void setWelcomeMsg(String msg)
    {
        setTitle(msg) ;
    }


    /**
    * Sets the flag denoting whether
    * the wizard page is last page
    * or first page or a regular page
    *
    * @param startPageVal  Value to set
    * @see #START_PAGE
    * @see #FINISH_PAGE
    */
    public void setPage( int startPageVal )
    {
        // Values other than START_PAGE and FINISH_PAGE leave startPage unchanged. A fresh page
        // starts with false, so it then behaves as a finish page.
        switch( startPageVal )
        {
            case START_PAGE:{startPage = true;break;}
            case FINISH_PAGE:{startPage  = false;break;}
        }
    }


    /**
    * Sets  the top wizard banner image
    * to the given icon
    *
    * @param image  value to set
    */
    public void setBannerImage(Icon image)
    {
        bannerImage = image ;
    }


    /**
    * Sets the watermark overlay image
    * to the given icon
    *
    * @param image  value to set
    */
    public void setWatermarkOverlayImage(ImageIcon image)
    {
        m_overlayImage = image ;
    }


    /**
    * Called just before the Page is displayed to the user
    * Application can call this method to customize
    * the current page while navigating through pages.
    *
    * This methods calls the super class method once all of its
    * housekeeping is done.
    *
    */
    public boolean showing()
    {
        //Call the setSkipButtonFlag() method
        setSkipButtonFlags(1);

        //now check whether this is start or finish page
        //and accordingly set next and prev page flags
        if(startPage == true)
        {
            setFinishButtonFlags(1);
            setPreviousButtonFlags(2);
        }
        else
        {
            setNextButtonFlags(1);
        }
        return super.showing();
    }


    /**
    * return true if this is the first page
    * @hidden
    */
    boolean isFirstPage()
    {
        // True only after setPage(START_PAGE).
        return startPage ;
    }


    /**
    * @hidden
    */
    public void layoutComponents()
    {
        SystemProperties sysProp = PreferenceManager.getPreferenceManager()
                                      .getSystemProperties();
        // The first call creates the panels. Later calls empty them and this page, so laying out
        // again rebuilds the page without adding duplicate children.
        if(super.m_firstTime == true)
        {
            this.tmpPanel = new JPanel(new BorderLayout(0,0));
            this.bannerPanel = new JPanel(new BorderLayout(0,0));
            this.bannerInfoPanel = new JPanel(new BorderLayout(0,0));
            this.tempBannerPanel = new JPanel(new BorderLayout());
            super.m_firstTime =false;
        }
        else
        {
            this.tmpPanel.removeAll();
            this.bannerPanel.removeAll();
            this.bannerInfoPanel.removeAll();
            this.tempBannerPanel.removeAll();
            this.removeAll();
        }

        setLayout(new BorderLayout());

        //Add the water mark panel to the wizard.
                  WizardWatermarkPanel configPanel = null ;

        // Firstly check overlay image is set or not
        // if not set use the default watermark image
        if(m_overlayImage == null)
                m_overlayImage =
                           ImageLoader.getImageIcon(
                                        this.getClass(),
                                        "VIP_watermark_banner.gif" ) ;

        // if watermark set, then consider that otherwise
        // set default watermark
        if(waterMark == null)
        {
               configPanel =
                  new WizardWatermarkPanel(
                                 ImageLoader.getImageIcon(
                                        this.getClass(),
                                        "VIP_watermark.gif"  ),
                                        m_overlayImage
                                    );
        }
        else
        {
            // The watermark must be an ImageIcon (or null). Any other Icon fails this cast with a
            // ClassCastException.
            configPanel = new WizardWatermarkPanel((ImageIcon)waterMark,
                                                    m_overlayImage);
        }

                 JLabel bannerImagePanel   = null ;
       if(bannerImage != null)
             bannerImagePanel = new JLabel(bannerImage);






        infoText = new JLabel("");
        infoText.setBackground(pageBackground);
        if (sysProp != null && sysProp.isHighConstrastFlagSet()){
            Color sysPropColor = sysProp.getWindowBkColor();
            // In high-contrast mode a window background whose red, green and blue are all below 20
            // counts as dark. For example, (10,10,10) gives a black background and, further down,
            // white title text, while (20,0,0) keeps pageBackground. The same test is repeated for
            // every panel below.
            if (sysPropColor.getRed()<20 && sysPropColor.getBlue()<20 && sysPropColor.getGreen()<20){
                infoText.setBackground(blackColor);
            }
        }
        if(title != null)
        {
            infoText.setText(title);
           // Bold is applied only to non-CJK text.
           if(!Controller.isLanguageCJK()) 
            infoText.setFont(infoText.getFont().deriveFont(Font.BOLD));
        }
        infoText.setBorder(null);
        infoText.setForeground(this.getForeground());
        if (sysProp != null && sysProp.isHighConstrastFlagSet()){
            Color sysPropColor = sysProp.getWindowBkColor();
            if (sysPropColor.getRed()<20 && sysPropColor.getBlue()<20 && sysPropColor.getGreen()<20){
                infoText.setForeground(whiteColor);
            }
        }

          if (welcomeText != null){
            welcomeText.setBackground(pageBackground);
            if (sysProp != null && sysProp.isHighConstrastFlagSet()){
                Color sysPropColor = sysProp.getWindowBkColor();
                if (sysPropColor.getRed()<20 && sysPropColor.getBlue()<20 && sysPropColor.getGreen()<20){
                    welcomeText.setBackground(blackColor);
                }
            }
            // The welcome text fills the centre of the banner, and the title sits above it.
            bannerInfoPanel.add(welcomeText,BorderLayout.CENTER);
          }
           if(uiPanel != null)
                   tmpPanel.add(uiPanel,BorderLayout.CENTER);

          bannerInfoPanel.add(infoText,BorderLayout.NORTH);

          bannerInfoPanel.setBackground(pageBackground);
          tmpPanel.setBackground(pageBackground);
          if (sysProp != null && sysProp.isHighConstrastFlagSet()){
                Color sysPropColor = sysProp.getWindowBkColor();
                if (sysPropColor.getRed()<20 && sysPropColor.getBlue()<20 && sysPropColor.getGreen()<20){
                    bannerInfoPanel.setBackground(blackColor);
                    tmpPanel.setBackground(blackColor);
                }
            }

           bannerInfoPanel.setBorder(
                   BorderFactory.createEmptyBorder(2,2,2,2)
                   );

           // to place InfoPanel Border and  banner image
           // in One panel and add it to center


               tempBannerPanel.setBackground(pageBackground);
                if (sysProp != null && sysProp.isHighConstrastFlagSet()){
                    Color sysPropColor = sysProp.getWindowBkColor();
                    if (sysPropColor.getRed()<20 && sysPropColor.getBlue()<20 && sysPropColor.getGreen()<20){
                        tempBannerPanel.setBackground(blackColor);
                    }
                }
               tempBannerPanel.add(bannerInfoPanel,BorderLayout.CENTER);
               if(bannerImagePanel != null)
                   tempBannerPanel.add(bannerImagePanel,BorderLayout.EAST);

                // Margins around the content are 14 top, 18 left, 18 bottom and 22 right.
                tmpPanel.setBorder(BorderFactory.createEmptyBorder(14,18,18,22));
               bannerInfoPanel.setBorder(null) ;
               tmpPanel.add(tempBannerPanel,BorderLayout.NORTH);

        // The watermark goes on the left and the banner plus UI panel fill the rest.
        add(configPanel,BorderLayout.WEST);
        add(tmpPanel,BorderLayout.CENTER);

        // The page-hiding check box appears only on a start page, and only when isOptional returns
        // true. That requires a subclass, because this class returns false.
        if (isOptional() == true && startPage==true)
        {
          // add a check box to hide this page
            add( tmpPanel, BorderLayout.CENTER );
            JPanel checkBoxPanel = new JPanel( new BorderLayout() );
            checkBoxPanel.setBackground(pageBackground);
            boolean hiding = isHiding();
            JCheckBox def = new JCheckBox( I18NUtility.getLocalString( "WIZARD.FIRSTPAGEOPTIONAL" ),
                                           hiding );
            def.setAlignmentX( 0 );
            def.addItemListener( new CheckBoxListener() );
            def.setEnabled( true );
            def.setBackground(pageBackground);
            checkBoxPanel.add( def, BorderLayout.SOUTH );
            tmpPanel.add( checkBoxPanel, BorderLayout.SOUTH );
        }


        // Each present part ends with a period and no space. Title "Setup" and welcome "Hello"
        // give "Setup.Hello.", and with neither present the description is "".
        StringBuffer buffer = new StringBuffer();

        if( title != null )
        {
            buffer.append( title );
            buffer.append( "." );
        }
        if( welcomeText != null )
        {
            buffer.append( welcomeText.getText() );
            buffer.append( "." );
        }

        // The accessible name is the raw title and may be null.
        this.getAccessibleContext().setAccessibleName( title );
        this.getAccessibleContext().setAccessibleDescription( buffer.toString() );

    }

    public void setHiding( boolean fState )
    {
    }

    public boolean isOptional()
    {
        return false;

    }

    public boolean isHiding()
    {
        return false;

    }

    private class CheckBoxListener implements ItemListener {

	public void itemStateChanged( ItemEvent e ) {
	    // Mirrors the check box state into setHiding. Item events other than SELECTED and
	    // DESELECTED are ignored.
	    if( e.getStateChange() == ItemEvent.SELECTED ) {
		DefaultSFWizardPage.this.setHiding( true );
	    } else if( e.getStateChange() == ItemEvent.DESELECTED ) {
		DefaultSFWizardPage.this.setHiding( false );
	    }
        }
    }
}
