/*
 * Modal wizard dialog that shows one WizardView at a time in a scrolling center area, above a row
 * of Cancel, Back, Next and Finish buttons. showDialog builds it, links the starting view to it
 * and shows it modally. Once it closes, showDialog returns whatever model the shared InfoProxy
 * then holds; Cancel and the close box set that model to null first, so a cancelled run yields
 * null. Back and Next hand the proxy and dialog to the linked view and go through setWizardView,
 * which sets the title and arrow buttons and puts a header panel (ordinary views) or a watermark
 * and banner glass pane (summary view) around the view. Finish follows validateModel on the
 * proxy's model, checked in setVisible and by views as they become current.
 */
package vrts.wizard.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import vrts.chainedexception.ExceptionDialog;
import vrts.substitutioneditor.Substitution;
import vrts.utilities.GUIUtilities;
import vrts.wizard.InfoProxy;
import vrts.wizard.WizardView;
import vrts.wizard.uimodel.GenericModel;

public class WizardDialog extends JDialog {

    /**
     * Declared above the string constants so class initialization loads the bundle before their
     * initializers call res.getString; declared below them, res would still be null there.
     */
    static ResourceBundle res = ResourceBundle.getBundle("vrts.wizard.ui.Res");

    private JPanel m_headerPanel = null;
    private JTextArea m_headerTextArea = null;
    private JTextArea m_headerDescTextArea = null;

    private InfoProxy m_infoProxy = null;
    private JScrollPane m_workingAreaPanel = null;
    private WizardView m_WorkingAreaView = null;
    private ImageIcon m_watermarkImageIcon = null;
    private ImageIcon m_bannerImageIcon = null;
    private JLabel m_wizardWatermark = null;
    private JLabel m_wizardBannerImage = null;
    private JButton m_CancelButton;
    private JButton m_BackButton;
    private JButton m_FinishButton;
    private JButton m_NextButton;
    private Frame m_parent = null;

    /**
     * Blocks until the dialog is disposed, because setModal(true) makes setVisible(true) wait; the
     * model is read from infoProxy only after that, so it reflects Finish (model kept) or Cancel
     * (model null).
     */
    public static GenericModel showDialog(String inTitle, 
                                          InfoProxy infoProxy, 
                                          WizardView wizView, 
                                          ImageIcon wizWatermark, 
                                          Frame inOwner) {

        WizardDialog dialog = new WizardDialog(inTitle,
                                               infoProxy, 
                                               wizView, 
                                               wizWatermark, 
                                               wizView.getBannerGraphic(), 
                                               inOwner);
        // The view needs the dialog before setWizardView runs, because setWizardView calls
        // setAsCurrentView and a WizardPanel then enables or disables Finish through that dialog.
        wizView.setWizardDialog(dialog);
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // DISPOSE_ON_CLOSE alone would close without clearing the model; routing the close box to
        // onCancel makes it act like the Cancel button.
        dialog.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    ((WizardDialog) e.getWindow()).onCancel();
                }
            });
        dialog.setWizardView(wizView);
        dialog.setModal(true);
        // pack sizes the dialog from getPreferredSize, overridden below to 600 by 450, after
        // setWizardView has put the view and its decoration in place.
        dialog.pack();
        dialog.setLocationRelativeTo(inOwner);
        dialog.setVisible(true);
        return infoProxy.getModel();
    }

    /**
     * Sets Finish from the model on every call, before the base call, so the modal show starts
     * with Finish matching validateModel; with no proxy or no model Finish is disabled.
     */
    public void setVisible(boolean value) {
        if (m_infoProxy != null && m_infoProxy.getModel() != null) {
            if (m_infoProxy.getModel().validateModel()) {
                enableFinish();
            } else {
                disableFinish();
            }
        } else {
            disableFinish();
        }
        super.setVisible(value);
    }

    public WizardDialog(String inTitle, 
                        InfoProxy proxy, 
                        WizardView inView, 
                        ImageIcon wizWatermark, 
                        ImageIcon bannerGraphic, 
                        Frame inParent ) {
        super(inParent, inTitle);
        m_infoProxy = proxy;
        m_WorkingAreaView = inView;
        m_watermarkImageIcon = wizWatermark;
        m_bannerImageIcon = bannerGraphic;
        m_parent = inParent;

        // A failure in jbInit does not abort construction: it is wrapped with the arguments as
        // properties and shown in an ExceptionDialog, and construction goes on to set the title.
        try {
            jbInit();
        } catch(Exception ex) {
            WizardUIException nue = 
                new WizardUIException("Problem in Rule Wizard Dialog Constructor", ex);
            WizardUIException.setVerbose(true);
            nue.addProperty("Method", "WizardDialog Constructor");
            nue.addProperty("Param-title", inTitle);
            nue.addProperty("Param-view", inView.toString());
            nue.addProperty("Param-watermark", wizWatermark.toString());
            nue.addProperty("Param-bannerGraphic", bannerGraphic.toString());
            nue.addProperty("Param-parent", inParent.toString());
            ExceptionDialog.showDialog(this, nue, "WizardDialog Constructor");
        }
        setTitle(inTitle);
    }

    // String constants
    static final String CANCEL_BUTTON_LABEL = 
        res.getString("CANCEL_BUTTON_LABEL");
    static final String CANCEL_BUTTON_TT = 
        res.getString("CANCEL_BUTTON_TT");
    /**
     * Each mnemonic is the first character of its resource string; an empty value would make
     * charAt(0) throw during class initialization.
     */
    static final char CANCEL_BUTTON_MNEMONIC = 
        res.getString("CANCEL_BUTTON_MNEMONIC").charAt(0);


    static final String HELP_BUTTON_LABEL = 
        res.getString("HELP_BUTTON_LABEL");
    static final String HELP_BUTTON_TT = 
        res.getString("HELP_BUTTON_TT");
    static final char HELP_BUTTON_MNEMONIC = 
        res.getString("HELP_BUTTON_MNEMONIC").charAt(0);


    static final String NEXT_BUTTON_LABEL = 
        res.getString("NEXT_BUTTON_LABEL");
    static final String NEXT_BUTTON_TT = 
        res.getString("NEXT_BUTTON_TT");
    static final char NEXT_BUTTON_MNEMONIC = 
        res.getString("NEXT_BUTTON_MNEMONIC").charAt(0);

    static final String BACK_BUTTON_LABEL = 
        res.getString("BACK_BUTTON_LABEL");
    static final String BACK_BUTTON_TT = 
        res.getString("BACK_BUTTON_TT");
    static final char BACK_BUTTON_MNEMONIC = 
        res.getString("BACK_BUTTON_MNEMONIC").charAt(0);

    static final String FINISH_BUTTON_LABEL = 
        res.getString("FINISH_BUTTON_LABEL");
    static final String FINISH_BUTTON_TT = 
        res.getString("FINISH_BUTTON_TT");
    static final char FINISH_BUTTON_MNEMONIC = 
        res.getString("FINISH_BUTTON_MNEMONIC").charAt(0);


    /**
     * Builds the content pane: the separator and button strip in the south and the scrolling
     * working area in the center. The header or watermark is added later by setWizardView, which
     * knows whether the view is a summary.
     */
    private void jbInit() throws Exception {
        
        // initiate the four LayoutManagers we'll use
        Container contentPane = getContentPane();
        BorderLayout borderLayout = new BorderLayout(5, 5);
        GridBagLayout gridBagLayout = new GridBagLayout();
        FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER, 5, 5);
        FlowLayout eastLayout = new FlowLayout(FlowLayout.CENTER, 5, 5);

        contentPane.setLayout(borderLayout);


        JPanel southPanel = new JPanel(gridBagLayout, true); 


        // add the  Cancel button
        m_CancelButton = new JButton(CANCEL_BUTTON_LABEL);
        m_CancelButton.setToolTipText(CANCEL_BUTTON_TT);
        m_CancelButton.setMnemonic(CANCEL_BUTTON_MNEMONIC);
        m_CancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) { 
                    onCancel(); 
                }
            });

        // add the Back button 
        m_BackButton = new JButton(BACK_BUTTON_LABEL);
        // Back and Next start disabled; setWizardView enables each only when the current view
        // links to a previous or next view.
        m_BackButton.setEnabled(false);
        m_BackButton.setToolTipText(BACK_BUTTON_TT);
        m_BackButton.setMnemonic(BACK_BUTTON_MNEMONIC);
        m_BackButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    onBack();
                }
            });
        // add the Next button
        m_NextButton = new JButton(NEXT_BUTTON_LABEL);
        m_NextButton.setEnabled(false);
        m_NextButton.setToolTipText(NEXT_BUTTON_TT);
        m_NextButton.setMnemonic(NEXT_BUTTON_MNEMONIC);
        m_NextButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    onNext();
                }
            });

        // add the Finish button
        m_FinishButton = new JButton(FINISH_BUTTON_LABEL);
        m_FinishButton.setToolTipText(FINISH_BUTTON_TT);
        m_FinishButton.setMnemonic(FINISH_BUTTON_MNEMONIC);
        m_FinishButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    onFinish();
                }
            });

        // Cancel's preferred width is widened by half and the other three buttons copy that size
        // so all four match; a 70 pixel Cancel becomes 105, and 81 becomes 121 because the cast
        // truncates 121.5.
        m_CancelButton.setPreferredSize(new Dimension((int)(m_CancelButton.getPreferredSize().width*1.5), 
                                                      m_CancelButton.getPreferredSize().height));
        m_NextButton.setPreferredSize(m_CancelButton.getPreferredSize());
        m_BackButton.setPreferredSize(m_CancelButton.getPreferredSize());
        m_FinishButton.setPreferredSize(m_CancelButton.getPreferredSize());

        southPanel.add(new JSeparator(SwingConstants.HORIZONTAL), 
                       GUIUtilities.setGridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 
                                                          GridBagConstraints.NORTHWEST, 
                                                          GridBagConstraints.HORIZONTAL, 10, 10, 10, 10, 0, 0));

        // Right-aligned flow with 15 pixel struts, grouping Cancel, then Back and Next, then
        // Finish.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(m_CancelButton);
        buttonPanel.add(Box.createHorizontalStrut(15));
        buttonPanel.add(m_BackButton);
        buttonPanel.add(m_NextButton);
        buttonPanel.add(Box.createHorizontalStrut(15));
        buttonPanel.add(m_FinishButton);
        southPanel.add(buttonPanel, 
                       GUIUtilities.setGridBagConstraints(0, 1, 1, 1, 1.0, 1.0, 
                                                          GridBagConstraints.NORTHWEST, 
                                                          GridBagConstraints.BOTH, 0, 0, 5, 5, 0, 0));
        contentPane.add(southPanel, BorderLayout.SOUTH);

        JPanel m_wizardImagePanel = new JPanel(flowLayout, true); 
        // Without a watermark icon the label shows "..." instead, so a summary view still has a
        // component to place on the west side.
        if (m_watermarkImageIcon != null) {
            m_wizardWatermark = new JLabel(m_watermarkImageIcon);

            m_wizardWatermark.setHorizontalAlignment(JLabel.LEFT);
            m_wizardWatermark.setVerticalAlignment(JLabel.TOP);
        } else {
            m_wizardWatermark = new JLabel("...");
        }


        m_workingAreaPanel = new JScrollPane();
        if (m_WorkingAreaView != null)
            m_workingAreaPanel.setViewportView(m_WorkingAreaView.getJComponent());
        contentPane.add(m_workingAreaPanel, BorderLayout.CENTER);
    }

    /**
     * Creates the banner label lazily and reuses it; addHeaderPanel places this same label, and
     * setWizardView calls this method before addHeaderPanel, so the label exists by then.
     */
    public void setBannerGraphic(ImageIcon bannerGraphic) {
        m_bannerImageIcon = bannerGraphic;
        if (m_wizardBannerImage == null)
            m_wizardBannerImage = new JLabel();
        m_wizardBannerImage.setIcon(m_bannerImageIcon);
        m_wizardBannerImage.setHorizontalAlignment(JLabel.LEFT);
        m_wizardBannerImage.setVerticalAlignment(JLabel.TOP);
        repaint();
    }

    /**
     * Removes the old label and builds a new one from the icon; the finally block rebuilds it even
     * when remove throws and the catch returns. The new label is not added here: it reaches the
     * dialog when setWizardView next shows a summary view and puts m_wizardWatermark on the west.
     */
    public void setWatermarkGraphic(ImageIcon graphic) {
        m_watermarkImageIcon = graphic;
        try {
            remove(m_wizardWatermark); // replace the watermark.
        } catch (Exception e) {
            return;
        } finally {
            m_wizardWatermark = null;
            m_wizardWatermark = new JLabel(m_watermarkImageIcon);
            m_wizardWatermark.setHorizontalAlignment(JLabel.LEFT);
            m_wizardWatermark.setVerticalAlignment(JLabel.TOP);
            validate();
            repaint();
        }
    }

    /**
     * Makes inView current: title, viewport, Back and Next state, then setAsCurrentView, then the
     * summary or non-summary decoration. onBack and onNext call it after handing the view the
     * proxy and this dialog.
     */
    public void setWizardView(WizardView inView) {

        m_WorkingAreaView = inView;
        setBannerGraphic(m_WorkingAreaView.getBannerGraphic());
        if (m_WorkingAreaView != null) {
            setTitle(m_WorkingAreaView.getViewTitle());
            m_workingAreaPanel.setViewportView(m_WorkingAreaView.getJComponent());
            // Update both the back and next buttons
            if (m_WorkingAreaView.getNextView() != null)
                enableNext();
            else
                disableNext();

            if (m_WorkingAreaView.getPrevView() != null) 
                enableBack();
            else
                disableBack();

            // Runs after the buttons are set; for a WizardPanel it re-checks the model and toggles
            // Finish, for SummaryView it only repaints.
            m_WorkingAreaView.setAsCurrentView(); // notify the view that its the current view
            if (m_WorkingAreaView.isSummaryView()) {
                try {
                    // When the header panel was never built, a NullPointerException from remove
                    // makes the catch return, but the finally block still runs first, so the
                    // watermark and banner glass pane are installed either way.
                    remove(m_headerPanel);
                } catch (NullPointerException npe) {
                    // a rather expected exception
                    return;
                } finally {
                    // add the watermark to the frame //
                    getContentPane().add(m_wizardWatermark, BorderLayout.WEST); 

                    // sketch banner graphic into the glass pane //
                    setGlassPane(new bannerGraphicGlassPane(this, m_bannerImageIcon));
                    // The glass pane is non-opaque, so it only overlays the banner on top of the
                    // working area and buttons.
                    getGlassPane().setVisible(true);
                }
            } else {       
                try {
                    remove(m_wizardWatermark);
                } catch (NullPointerException npe) {
                    return;
                } finally {
                    // An empty, hidden glass pane replaces the banner overlay left by a summary
                    // view; as above, the finally block runs even when the catch returns, so the
                    // header is added in every case.
                    setGlassPane(new JPanel());         // clear out the glass pane
                    getGlassPane().setVisible(false);
                    addHeaderPanel();
                }
            }
        } else 
            m_workingAreaPanel.setViewportView(null);
    }

    /**
     * Re-runs the current view's setAsCurrentView so a view can refresh Finish after its data
     * changes without switching views.
     */
    public void updateWorkingArea() {
        if (m_WorkingAreaView != null)
            m_WorkingAreaView.setAsCurrentView(); 
    }

    /**
     * Cancel - kinda obvious
     */
    public void onCancel() {

        // Clearing the model is what tells showDialog's caller the wizard was cancelled, since
        // showDialog returns infoProxy.getModel() after disposal.
        m_infoProxy.setModel(null);
        dispose();
    }

    public void onBack() {

        // The enabled check stops a direct call from stepping back from the first view, whose
        // getPrevView is null and for which setWizardView disabled Back.
        if (m_BackButton.isEnabled()) {
            m_WorkingAreaView.getPrevView().setData(m_infoProxy);
            m_WorkingAreaView.getPrevView().setWizardDialog(this);
            setWizardView(m_WorkingAreaView.getPrevView());
        }
    }

    public void onNext() {

        if (m_NextButton.isEnabled()) {
            // Same guard as onBack for the last view; the next view gets the shared proxy and this
            // dialog before it becomes current, so it reads and validates the same model.
            m_WorkingAreaView.getNextView().setData(m_infoProxy);
            m_WorkingAreaView.getNextView().setWizardDialog(this);
            setWizardView(m_WorkingAreaView.getNextView());
        }
    }

    public void onFinish() {

        // Disposing ends the modal show with the model still in the proxy, so showDialog returns
        // it; with Finish disabled this does nothing.
        if (m_FinishButton.isEnabled()) {
            dispose();
        }
    }

    public void onHelp() {
    }

    public void enableBack() {
        m_BackButton.setEnabled(true);
    }

    public void disableBack() {
        m_BackButton.setEnabled(false);
    }

    public void enableNext() {
        m_NextButton.setEnabled(true);
    }

    public void disableNext() {
        m_NextButton.setEnabled(false);
    }

    public void enableFinish() {
        m_FinishButton.setEnabled(true);
    }

    public void disableFinish() {
        m_FinishButton.setEnabled(false);
    }

    public Dimension getMinimumSize() {
        return new Dimension(480, 375);
    }

    public Dimension getPreferredSize() {
        return new Dimension(600, 450);
    }

    /**
     * Builds the header once, refreshes its two texts from the current view on every call, then
     * places it in the north of the content pane.
     */
    private void addHeaderPanel() {

        if (null == m_headerPanel) {

            m_headerPanel = new JPanel(new GridBagLayout());
            m_headerPanel.setBackground(java.awt.SystemColor.window);

            m_headerTextArea = new JTextArea();
            m_headerTextArea.setBackground(java.awt.SystemColor.window);
            // Same font as the description area but bold, so the title stands apart from it.
            Font desiredFont = m_headerTextArea.getFont().deriveFont(Font.BOLD);
            m_headerTextArea.setFont(desiredFont);
            m_headerDescTextArea = new JTextArea();
            m_headerDescTextArea.setBackground(java.awt.SystemColor.window);

            m_headerPanel.setBorder(BorderFactory.createCompoundBorder
                                    (BorderFactory.createEtchedBorder(),
                                     BorderFactory.createLoweredBevelBorder()));

            m_headerTextArea.setEditable(false);
            m_headerDescTextArea.setEditable(false);

            m_headerPanel.add(m_headerTextArea, 
                              GUIUtilities.setGridBagConstraints(0, 0, 1, 1, 
                                                                 1.0, 1.0, 
                                                                 GridBagConstraints.NORTHWEST, 
                                                                 GridBagConstraints.BOTH, 
                                                                 5, 0, 5, 5, 0, 0));

            // RELATIVE puts the description in the row after the title, in column 0.
            m_headerPanel.add(m_headerDescTextArea,
                              GUIUtilities.setGridBagConstraints(0, 
                                                                 GridBagConstraints.RELATIVE, 
                                                                 1, 1, 1.0, 1.0, 
                                                                 GridBagConstraints.NORTHWEST, 
                                                                 GridBagConstraints.BOTH, 
                                                                 5, 0, 5, 0, 0, 0));
        }

        String inTitle = m_WorkingAreaView.getHeaderTitle();
        String inDescription = m_WorkingAreaView.getHeaderDescription();
    
        m_headerTextArea.setText(inTitle);
        m_headerDescTextArea.setText(inDescription);
        // The banner goes in column 1 spanning both text rows with no horizontal weight, so the
        // text areas take the spare width; it is added again on each call, which moves the same
        // label rather than adding a second copy.
        m_headerPanel.add(m_wizardBannerImage, 
                          GUIUtilities.setGridBagConstraints(1, 0, 1, 2, 0.0, 1.0, 
                                                             GridBagConstraints.CENTER, 
                                                             GridBagConstraints.NONE, 
                                                             5, 5, 5, 5, 0, 0));

        // Adds the header to the north only when the scan of getComponents() does not find it.
        boolean alreadyAdded = false;
        Component[] children = getComponents();
        for (int ix=0; ix<children.length; ix++) {
            if (children[ix] == m_headerPanel) {
                alreadyAdded = true;
            }
        }

        if (!alreadyAdded) {
            getContentPane().add(m_headerPanel, BorderLayout.NORTH);
        }
    }

    /**
     * Glass pane that draws only the banner icon, at a fixed offset of 96 pixels right and 19 down
     * from its top left corner; a null icon paints nothing.
     */
    private static class bannerGraphicGlassPane extends JPanel {
        private Icon m_banner;
        private final WizardDialog owner;
    
        public bannerGraphicGlassPane(WizardDialog frame, Icon banner) {
            owner = frame;
            m_banner = banner;
            setVisible(true);
            setOpaque(false);
        }

        public void paintComponent(Graphics g) {
            if (m_banner != null)
                m_banner.paintIcon(this, g, 96, 19);
        }
    }

    /**
     * Forwards only to the current view; views reached later by Back or Next are not updated here.
     */
    public void registerSubstitutions(Substitution[] subs) {
        if (m_WorkingAreaView != null) {
            m_WorkingAreaView.registerSubstitutions(subs);
        }
    }
}
