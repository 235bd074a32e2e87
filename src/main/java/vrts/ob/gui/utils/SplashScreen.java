/*
 * Builds a centered startup window from either an image file or a caller's panel, optionally with
 * a status strip along the bottom whose text incrementProgress replaces. createSplashScreen builds
 * the window without showing it and turns a NullPointerException during construction into a logged
 * null. showSplashScreen builds and shows the window without that catch. getSplashScreenFile picks
 * the image name from the loaded locale. incrementProgress needs the strip, so it works only on
 * windows made by showSplashScreen(JPanel, int).
 */
package vrts.ob.gui.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SplashScreen extends JFrame
{
    private JLabel m_splashIcon;
    /**
     * Created only by setProgressParameters and null for windows built without a status strip.
     */
    private JTextField m_progressText;
    
    /**
     * Image-based window: undecorated, with its title and icon set. If the image fails to load,
     * the error is logged and the label shows the text Image instead.
     */
    private SplashScreen(final String imageFile) {
        this.setIconImage(ImageLoader.loadImage(this.getClass(), "VIP_producticon_16.gif"));
        this.setTitle("VERITAS Enterprise Administrator");
        this.setUndecorated(true);
        ImageIcon imageIcon = null;
        try {
            imageIcon = new ImageIcon(ImageLoader.loadImage(this.getClass(), imageFile));
        }
        catch (Exception e) {
            Debug.write(e);
        }
        if (imageIcon != null) {
            this.m_splashIcon = new JLabel(imageIcon);
        }
        else {
            this.m_splashIcon = new JLabel("Image");
        }
        this.m_splashIcon.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        this.m_splashIcon.setIconTextGap(0);
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add("Center", this.m_splashIcon);
        // The content pane is cast to JComponent to clear its border; if that fails, the error is
        // swallowed and the default border stays.
        try {
            final JComponent contentPane = (JComponent)this.getContentPane();
            contentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        }
        catch (Exception ex) {}
        // Packing first gives the window its preferred size, which the centering relies on: a
        // 504x256 window on a 1920x1080 screen lands at (708, 412).
        this.pack();
        final Dimension screenSize = this.getToolkit().getScreenSize();
        this.setLocation((screenSize.width - this.getSize().width) / 2, (screenSize.height - this.getSize().height) / 2);
    }
    
    /**
     * Panel-based window: unlike the image constructor, it sets no title or icon and keeps the
     * frame decorated.
     */
    private SplashScreen(final JPanel panel) {
        try {
            final JComponent contentPane = (JComponent)this.getContentPane();
            contentPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        }
        catch (Exception ex) {}
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(panel, "Center");
        this.pack();
        final Dimension screenSize = this.getToolkit().getScreenSize();
        this.setLocation((screenSize.width - this.getSize().width) / 2, (screenSize.height - this.getSize().height) / 2);
    }
    
    public static SplashScreen createSplashScreen(final String imageFile) {
        try {
            return new SplashScreen(imageFile);
        }
        catch (NullPointerException e) {
            Debug.write(e);
            return null;
        }
    }
    
    public static SplashScreen createSplashScreen(final JPanel panel) {
        try {
            return new SplashScreen(panel);
        }
        catch (NullPointerException e) {
            Debug.write(e);
            return null;
        }
    }
    
    private void setProgressParameters(final int n) {
        // The field is disabled as well as read-only, so its text is drawn in the disabled text
        // colour chosen below.
        this.m_progressText = new JTextField(30);
        this.m_progressText.setEnabled(false);
        this.m_progressText.setEditable(false);
        this.m_progressText.setBorder(null);
        final Color background = this.m_progressText.getBackground();
        try {
            // pick a readable text colour for very dark backgrounds
            if (background.getRed() < 20 && background.getGreen() < 20 && background.getBlue() < 20) {
                this.m_progressText.setDisabledTextColor(Color.white);
            }
            else {
                this.m_progressText.setDisabledTextColor(Color.black);
            }
        }
        catch (Exception ex) {}
        // The filler takes the Center slot, so the 30-column progress field keeps its width at
        // West while the strip spans the whole window.
        final JTextField fillerField = new JTextField();
        fillerField.setEnabled(false);
        fillerField.setEditable(false);
        fillerField.setBorder(null);
        fillerField.setDisabledTextColor(Color.black);
        final JPanel statusPanel = new JPanel(new BorderLayout());
        statusPanel.setBackground(Color.white);
        statusPanel.add(this.m_progressText, "West");
        statusPanel.add(fillerField, "Center");
        statusPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
        this.getContentPane().add(statusPanel, "South");
        // Packing again grows the window to fit the added strip.
        this.pack();
    }
    
    public static SplashScreen showSplashScreen(final JPanel panel) {
        final SplashScreen splashScreen = new SplashScreen(panel);
        if (splashScreen != null) {
            splashScreen.show();
        }
        return splashScreen;
    }
    
    /**
     * Adds the status strip before showing, which is what makes incrementProgress usable on the
     * result.
     */
    public static SplashScreen showSplashScreen(final JPanel panel, final int n) {
        final SplashScreen splashScreen = new SplashScreen(panel);
        splashScreen.setProgressParameters(n);
        if (splashScreen != null) {
            splashScreen.show();
        }
        return splashScreen;
    }
    
    public void incrementProgress(final String text) {
        this.m_progressText.setText(text);
    }
    
    public static SplashScreen showSplashScreen(final String imageFile) {
        final SplashScreen splashScreen = new SplashScreen(imageFile);
        if (splashScreen != null) {
            splashScreen.setVisible(true);
            splashScreen.show();
        }
        return splashScreen;
    }
    
    /**
     * Only hides the frame; it is not disposed and can be shown again.
     */
    public void hideSplashScreen() {
        this.setVisible(false);
    }
    
    /**
     * Substring tests on the language code run in the order ja, zh, fr. A Japanese locale
     * (language ja) gets the _ja image, and any other unmatched language gets the default image.
     */
    public static String getSplashScreenFile() {
        final String language = I18NUtility.getLoadedLocale().getLanguage();
        if (language.indexOf("ja") != -1) {
            return "VIP_isisobgui_splash_504_256_ja.gif";
        }
        if (language.indexOf("zh") != -1) {
            return "VIP_isisobgui_splash_504_256_zh.gif";
        }
        if (language.indexOf("fr") != -1) {
            return "VIP_isisobgui_splash_504_256_fr.gif";
        }
        return "VIP_isisobgui_splash_504_256.gif";
    }
}
