/*
 * A Swing wizard page that draws a banner with a title, a wrapped description and a watermark icon
 * above an optional content panel, and drives the parent wizard's shared control-bar buttons. Each
 * of the five buttons has a flag int for the state this page wants. For enhanced pages, showing()
 * records the buttons' current states, applies this page's flags, builds the layout on the first
 * call and moves the description caret to the start. hiding() then puts the recorded states back.
 * Navigation returns the stored page names, and cancel or finish hide and dispose the wizard.
 */
package vrts.ob.gui.widgets.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.text.PlainDocument;

import vrts.common.ui.VTextArea;
import vrts.common.ui.util.DialogUtility;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.SystemProperties;

public class DefaultWizardPage extends JPanel implements IWizardPage {

  protected Icon waterMark = null;
  protected String title = null;
  protected JPanel description = null;
  protected String descriptionText = null;
  protected JPanel uiPanel = null;
  private boolean nextButtonEnabled = true;
  private boolean previousButtonEnabled = true;
  protected String m_nextPage = null;
  protected String m_previousPage = null;
  protected Wizard m_parentHandle;
  private boolean startPage;
  protected Color pageBackground = Color.white;

  
  // A bit settings 
  public static final int HIDDEN   = 1;
  /**
   * Bit values for the button flags. VISIBLE and ENABLED are both 0, meaning no bits set; when
   * HIDDEN and DISABLED are both set, HIDDEN wins in setFlags.
   */
  public static final int DISABLED = 2;
  public static final int VISIBLE  = 0; // Equal ENABLED
  public static final int ENABLED  = 0;

  /**
   * Flags this page wants for each control-bar button. They start at 0, so a button this page
   * never sets is shown and enabled when the flags are applied.
   */
  private int cancelButtonFlags;
  private int skipButtonFlags;
  private int nextButtonFlags;
  private int previousButtonFlags;
  private int finishButtonFlags;

  /**
   * States the buttons had just before this page applied its flags, captured in applyNewFlags and
   * restored by restoreOldFlags; they stay 0 until the page has first been shown.
   */
  private int cancelButtonFlagsOld;
  private int skipButtonFlagsOld;
  private int nextButtonFlagsOld;
  private int previousButtonFlagsOld;
  private int finishButtonFlagsOld;
  
  
  /**
   * When false, showing() and hiding() only choose a default button and leave the flags, layout
   * and caret alone.
   */
  protected boolean enhanced = true;
  private String m_pageID;

  /**
   * Set once layoutComponents has run from showing(), so showing the page again does not rebuild
   * it.
   */
  private boolean hasLayout = false;
  protected JLabel infoText; 
  protected JTextArea welcomeText = null; 
  private Color whiteColor = Color.white; 
  private Color blackColor = Color.black; 
  private PreferenceManager prefManager;
  private SystemProperties sysPro;
  JPanel tmpPanel;
  JPanel bannerPanel;
  JPanel bannerInfoPanel;
  /**
   * True until layoutComponents first creates the three banner panels; later calls reuse and empty
   * them.
   */
  protected boolean m_firstTime = true;

  /**
   * Only stores the parent; page names stay null and enhanced stays true.
   */
  protected DefaultWizardPage(Wizard parent) {
      m_parentHandle = parent;
    }

  /**
   * If you supply previous and next page to this constructor, you do not need
   * to do it again edit the panel class.
   *
   * @param previous   wizardPage that is shown before this panel
   * @param next       wizardPage that is showed after this panel
   */
  public DefaultWizardPage(Wizard parent,
			   String previous,
			   String next) {
    m_parentHandle = parent;
    // The null checks change nothing, because both fields already start as null.
    if(next != null)
      m_nextPage = next;
    if(previous != null)
      m_previousPage = previous;
  }

  public DefaultWizardPage(Wizard parent,
			   String previous,
			   String next,
			   boolean enhanced) {
    m_parentHandle = parent;
    if(next != null)
      m_nextPage = next;
    if(previous != null)
      m_previousPage = new String(previous);
    this.enhanced = enhanced;
  }

  /**
   * If you supply previous and next page to this constructor, you do not need
   * to do it again edit the panel class.
   *
   * @param ID         page name that other can use to move to another page
   * @param previous   wizardPage that is shown before this panel
   * @param next       wizardPage that is showed after this panel
   */
  public DefaultWizardPage(Wizard parent,
			   String ID,
			   String previous,
			   String next) {
    // A page built with an ID is not enhanced, so showing() never applies its flags or builds its
    // banner layout.
    this(parent,previous,next);
    m_pageID = ID;
    enhanced = false;
  }

  public DefaultWizardPage(Wizard parent,
			   String previous,
			   String next,
			   Icon waterMark) {

    // Each watermark constructor chains through the four-argument form with true, so these pages
    // are enhanced.
    this(parent,previous,next,true);
    setWaterMark(waterMark);

  }

  public DefaultWizardPage(Wizard parent,
			   String previous,
			   String next,
			   Icon waterMark,
			   String title) {

    this(parent,previous,next,waterMark);
    setTitle(title);

  }

  public DefaultWizardPage(Wizard parent,
			   String previous,
			   String next,
			   Icon waterMark,
			   String title,
			   String description) {
    this(parent,previous,next,waterMark,title);
    setDescription(description);
  }

  public DefaultWizardPage(Wizard parent,
			   String previous,
			   String next,
			   Icon waterMark,
			   String title,
			   String description,
			   JPanel panel) {
    this(parent,previous,next,waterMark,title,description);
    setUIPanel(panel);
  }

  /**
   * Encodes a button's live state, for example a hidden and disabled button gives 1 | 2 = 3.
   */
  private int getFlags(JButton b) {
    int returnValue = VISIBLE;

    if(!b.isVisible())
      returnValue |= HIDDEN;

    if(!b.isEnabled())
      returnValue |= DISABLED;

    return returnValue;
  }

  /**
   * Hidden buttons are also disabled. Flags 3 therefore give hidden and disabled, 2 gives visible
   * but disabled, and 0 gives visible and enabled.
   */
  private void setFlags(JButton b, int flags) {
    if ((flags & HIDDEN) != 0) {
      b.setVisible(false);
      b.setEnabled(false);
    } else if ((flags & DISABLED) != 0) {
      b.setVisible(true);
      b.setEnabled(false);
    } else {
      b.setVisible(true);
      b.setEnabled(true);
    }
  }

  /**
   * Reads every button's state before writing any, so restoreOldFlags can undo exactly what this
   * page changed on the shared control bar.
   */
  private void applyNewFlags() {
    ControlBar cb = m_parentHandle.getControlBar();

    // Get old flags
    cancelButtonFlagsOld   = getFlags(cb.getCancelButton());
    skipButtonFlagsOld     = getFlags(cb.getSkipButton());
    nextButtonFlagsOld     = getFlags(cb.getNextButton());
    previousButtonFlagsOld = getFlags(cb.getPreviousButton());
    finishButtonFlagsOld   = getFlags(cb.getFinishButton());

    // Set new flags
    setFlags(cb.getCancelButton()  ,cancelButtonFlags);
    setFlags(cb.getSkipButton()    ,skipButtonFlags);
    setFlags(cb.getNextButton()    ,nextButtonFlags);
    setFlags(cb.getPreviousButton(),previousButtonFlags);
    setFlags(cb.getFinishButton()  ,finishButtonFlags);
  }

  private void restoreOldFlags() {
    ControlBar cb = m_parentHandle.getControlBar();

    setFlags(cb.getCancelButton()  ,cancelButtonFlagsOld);
    setFlags(cb.getSkipButton()    ,skipButtonFlagsOld);
    setFlags(cb.getNextButton()    ,nextButtonFlagsOld);
    setFlags(cb.getPreviousButton(),previousButtonFlagsOld);
    setFlags(cb.getFinishButton()  ,finishButtonFlagsOld);
  }

  /**
   * Use this if you do not want to hardcode the page sequence.
   *
   * @param pageName  your string that you are using for this page
   */
  protected void setPreviousPage(String pageName) {
    m_previousPage = pageName;
  }

  /**
   * Use this if you do not want to hardcode the page sequence.
   *
   * @param pageName  your string that you are using for this page
   */
  protected void setNextPage(String pageName) {
    m_nextPage = pageName;
  }

  public void setWaterMark(Icon icon) {
    waterMark = icon;
  }

  public void setTitle(String str) {
    // infoText exists only after layoutComponents; until then the title is only stored and is
    // shown when the layout is built.
    title = str;
    if(infoText != null && title != null)
      infoText.setText(title);
  }

  public void setUIPanel(JPanel panel) {
    uiPanel = panel;
  }

  /**
   * The text area is created on the first call only. Later calls update descriptionText, which is
   * used as the accessible description, but not the text already displayed.
   */
  public void setDescription(String str) {
    descriptionText = str;

    sysPro = PreferenceManager.getPreferenceManager().getSystemProperties();

    // The description panel is created here, so a page whose description is never set gets no
    // description panel in its banner.
    if(description == null)
      description = new JPanel(new GridBagLayout());

    if(welcomeText == null){
      PlainDocument doc = new PlainDocument();
      welcomeText = new VTextArea(doc);
      // The helper's return value replaces the area just made, so all later settings go to the
      // returned one.
      welcomeText = DialogUtility.getMultiLineTextAreaLabel(descriptionText, 42, welcomeText);
      welcomeText.setText(descriptionText);
      welcomeText.setLineWrap(true);
      welcomeText.setWrapStyleWord(true);
      welcomeText.setBackground(pageBackground);
      // Disabled so the text can't be edited, with the disabled colour set to the normal
      // foreground so it still reads as ordinary text.
      welcomeText.setEnabled(false);
      welcomeText.setDisabledTextColor(getForeground());
      if(sysPro!=null && sysPro.isHighConstrastFlagSet()) {
	Color bk_clr = sysPro.getWindowBkColor();
	// Counts as a dark high-contrast theme only when every channel is below 20. For example, a
	// window colour of (10,10,10) switches to white on black, while (30,0,0) does not.
	if(bk_clr.getRed() <20 && bk_clr.getBlue() < 20 && bk_clr.getGreen() < 20) {
	  welcomeText.setBackground(blackColor);
	  welcomeText.setDisabledTextColor(whiteColor);
	}
      }
      // gridwidth 0 and gridheight -1 are REMAINDER and RELATIVE. The weights of 2 let the text
      // fill the panel, and the 18-pixel left inset lines it up with the title border.
      description.add(welcomeText,
		    new GridBagConstraints(1,1,
					   0,-1,
					   2,2,
					   GridBagConstraints.WEST,
					   GridBagConstraints.BOTH,
					   new Insets(0,18,0,0),0,0));
    }
  }

  /**
   * @param enabled  button flags: VISIBLE, HIDDEN or DISABLED
   */
  public void setNextButtonFlags(int enabled) {
    nextButtonFlags = enabled;
    // Applied straight to the live control bar as well as stored, so a call made while another
    // page is showing changes that page's buttons too.
    setFlags(m_parentHandle.getControlBar().getNextButton(),nextButtonFlags);
  }

  /**
   * @param enabled  button flags: VISIBLE, HIDDEN or DISABLED
   */
  public void setPreviousButtonFlags(int enabled) {
    previousButtonFlags = enabled;
    setFlags(m_parentHandle.getControlBar().getPreviousButton(),previousButtonFlags);
  }

  /**
   * @param enabled  button flags: VISIBLE, HIDDEN or DISABLED
   */
  public void setSkipButtonFlags(int enabled) {
    skipButtonFlags = enabled;
    setFlags(m_parentHandle.getControlBar().getSkipButton(),skipButtonFlags);
  }

  /**
   * @param enabled  button flags: VISIBLE, HIDDEN or DISABLED
   */
  public void setFinishButtonFlags(int enabled) {
    finishButtonFlags = enabled;
    setFlags(m_parentHandle.getControlBar().getFinishButton(),finishButtonFlags);
  }

  /**
   * @param enabled  button flags: VISIBLE, HIDDEN or DISABLED
   */
  public void setCancelButtonFlags(int enabled) {
    cancelButtonFlags = enabled;
    setFlags(m_parentHandle.getControlBar().getCancelButton(),cancelButtonFlags);
  }

  /**
   * Boolean form of setNextButtonFlags(int).
   * @param enabled  true enabled, false disabled
   */
  public void setNextButtonEnabled(boolean enabled) {
    if(enabled)
      nextButtonFlags = VISIBLE;
    else
      nextButtonFlags = DISABLED;

    // The boolean form never hides the button; false gives DISABLED, so it stays visible.
    setFlags(m_parentHandle.getControlBar().getNextButton(),nextButtonFlags);
  }

  /**
   * Boolean form of setPreviousButtonFlags(int).
   * @param enabled  true enabled, false disabled
   */
  public void setPreviousButtonEnabled(boolean enabled) {
    if(enabled)
      previousButtonFlags = VISIBLE;
    else
      previousButtonFlags = DISABLED;

    setFlags(m_parentHandle.getControlBar().getPreviousButton(),previousButtonFlags);
  }

  /**
   * Builds this panel, with the banner in the north and uiPanel in the centre above a separator.
   * The banner holds the title above the description on the left and the watermark on the right.
   */
  public void layoutComponents() {
    prefManager =  PreferenceManager.getPreferenceManager();
    sysPro = prefManager.getSystemProperties();
    if(m_firstTime) {
      tmpPanel = new JPanel(new BorderLayout(0,0));
      bannerPanel = new JPanel(new BorderLayout(0,0));
      bannerInfoPanel = new JPanel(new BorderLayout(0,0));
      m_firstTime = false;
    } else {
      // On later calls the panels are emptied and refilled, so current field values replace the
      // earlier content.
      tmpPanel.removeAll();
      bannerPanel.removeAll();
      bannerInfoPanel.removeAll();
    }
    JLabel imageLabel = null;

    this.setLayout(new BorderLayout(0,0));

    imageLabel = new JLabel();
    if(waterMark == null)
      waterMark = ImageLoader.getImageIcon(getClass(),"VIP_watermark_banner.gif");
    imageLabel.setIcon(waterMark);
    imageLabel.setBackground(pageBackground);
    if(sysPro!=null && sysPro.isHighConstrastFlagSet()) {
      Color bk_clr = sysPro.getWindowBkColor();
      if(bk_clr.getRed() <20 && bk_clr.getBlue() < 20 && bk_clr.getGreen() < 20) {
        imageLabel.setBackground(blackColor);
      }
    }

    infoText = new JLabel("");
    infoText.setBackground(pageBackground);
    if(title != null) {
      infoText.setText(title);
      // The title is made bold except when the interface language is CJK.
      if(!Controller.isLanguageCJK()) {
        infoText.setFont(
	    (infoText.getFont()).deriveFont(Font.BOLD));
      }
    }
    infoText.setBorder(null);
    /**
     * set forground
     */
    infoText.setForeground(getForeground());
    if(sysPro!=null && sysPro.isHighConstrastFlagSet()) {
      Color bk_clr = sysPro.getWindowBkColor();
      if(bk_clr.getRed() <20 && bk_clr.getBlue() < 20 && bk_clr.getGreen() < 20) {
	infoText.setBackground(blackColor);
	infoText.setForeground(whiteColor);
      }
    }
    if(description != null) {
      description.setBackground(pageBackground);
      if(sysPro!=null && sysPro.isHighConstrastFlagSet()) {
	Color bk_clr = sysPro.getWindowBkColor();
	if(bk_clr.getRed() <20 && bk_clr.getBlue() < 20 && bk_clr.getGreen() < 20) {
	  description.setBackground(blackColor);
	}
      }
      bannerInfoPanel.add(description,BorderLayout.CENTER);
    }

    if(uiPanel != null )  {
      tmpPanel.add(uiPanel,BorderLayout.CENTER);
      uiPanel.setBorder(BorderFactory.createEmptyBorder(11,11,11,11));
    }
    // The separator divides the page content from whatever the wizard places below it.
    tmpPanel.add(new JSeparator(),"South");

    bannerInfoPanel.add(infoText,BorderLayout.NORTH);
    bannerInfoPanel.setBackground(pageBackground);
    if(sysPro!=null && sysPro.isHighConstrastFlagSet()) {
      Color bk_clr = sysPro.getWindowBkColor();
      if(bk_clr.getRed() <20 && bk_clr.getBlue() < 20 && bk_clr.getGreen() < 20) {
        bannerInfoPanel.setBackground(blackColor);
      }
    }
    tmpPanel.setBackground(pageBackground);
    bannerInfoPanel.setBorder(BorderFactory.createEmptyBorder(6,18,0,0));
    // The outer banner starts white whatever pageBackground is, and turns black only under a dark
    // high-contrast theme.
    bannerPanel.setBackground(Color.white);
    if(sysPro!=null && sysPro.isHighConstrastFlagSet()) {
      Color bk_clr = sysPro.getWindowBkColor();
      if(bk_clr.getRed() <20 && bk_clr.getBlue() < 20 && bk_clr.getGreen() < 20) {
	bannerPanel.setBackground(blackColor);
      }
    }
    bannerPanel.add(bannerInfoPanel,"Center");
    bannerPanel.add(imageLabel,"East");
    bannerPanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
    tmpPanel.add(bannerPanel,"North");
    this.add(tmpPanel,"Center");
    // Accessibility text comes from the stored fields, so a title or description set after layout
    // is not reflected here until layout runs again.
    getAccessibleContext().setAccessibleName(title);
    getAccessibleContext().setAccessibleDescription(descriptionText);
  }

  private void fixPositionOfText() {
    if(infoText != null){
    } 
    if(welcomeText != null) {
       // Puts the caret at 0 so the wrapped description shows from its first line rather than
       // wherever setText left it.
       welcomeText.setCaretPosition(0);
    } 
  }

  public boolean showing() {
    ControlBar cb = m_parentHandle.getControlBar();
    JButton nextButton = cb.getNextButton();
    JButton finishButton = cb.getFinishButton();
    JButton previousButton = cb.getPreviousButton();
    // The default button is chosen in priority Finish, then Next, then Previous. It is based on
    // the buttons' states before this page's flags are applied below.
    if(finishButton.isVisible() && finishButton.isEnabled())
      getRootPane().setDefaultButton(finishButton);
    else if(nextButton.isVisible() && nextButton.isEnabled())
      getRootPane().setDefaultButton(nextButton);
    else if(previousButton.isVisible() && previousButton.isEnabled())
      getRootPane().setDefaultButton(previousButton);

    if(enhanced) {
      applyNewFlags();
      if(!hasLayout) {
        layoutComponents();
        hasLayout = true;
      }
      // this sets carot and text postions 
      fixPositionOfText();
    }
    // Always returns true, for enhanced and plain pages alike.
    return true;
  }

  public boolean hiding() {
    // Only enhanced pages changed the buttons in showing(), so only they restore them.
    if(enhanced) {
      restoreOldFlags();
    }
    return true;
  }

  public String actOnNext() {
    // Returns the stored name, or null when none was given through a constructor or setNextPage.
    if(m_nextPage != null)
      return m_nextPage;
    else
      return null;
  }

  public String actOnPrevious() {
    if(m_previousPage != null)
      return m_previousPage;
    else
      return null;
  }

  /**
   * Returns null by default.
   */
  public String actOnSkip() {
    return null;
  }

  /**
   * Cancel and finish both hide and then dispose the parent wizard.
   */
  public void actOnCancel() {
    // Default action just close the wizard
    m_parentHandle.setVisible(false);
    m_parentHandle.dispose();
  }

  public void actOnFinish() {
    m_parentHandle.setVisible(false);
    m_parentHandle.dispose();
  }

  /**
   * No-op hooks that run nothing unless overridden.
   */
  public void actOnHelp() {
  }

  public void actOnFocus() {
  }

  public void actOnCustomAction(Object data_passed) {
  }

  /**
   * Null unless the page was built with the ID constructor.
   */
  public String getPageID() {
    return m_pageID;
  }

}
