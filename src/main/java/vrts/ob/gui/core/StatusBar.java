/*
 * Builds a status strip of three equal cells in one grid row: a status text cell, a host cell
 * paired with an alert button, and a task cell holding an animation icon, its text and an error
 * button. The constructor registers an inner listener with the event infrastructure. Connection
 * events write their description into the first cell, and selection events put the selected
 * object's host name into the host cell. A preference listener reapplies the tooltip font to the
 * three text labels. The first instance constructed becomes the shared bar returned by
 * getStatusBar, and other code drives the cells through setStatus, the asynch task setters and the
 * alert and error icon methods.
 */
package vrts.ob.gui.core;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIChangeEvent;
import vrts.ob.gui.core.event.OBGUIConnectionEvent;
import vrts.ob.gui.core.event.OBGUIEventListener;
import vrts.ob.gui.core.event.OBGUIViewEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.utils.DatabaseUtility;
import vrts.ob.gui.utils.Debug;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.utils.SystemProperties;

public class StatusBar extends javax.swing.JPanel
{

    /**
     * Shared bar returned by getStatusBar; only the first constructor that runs assigns it, so
     * later instances never replace it.
     */
    private static StatusBar m_currentBar = null;

    private JLabel m_firstLabel;

    private JButton m_alertButton; //alert icon

    private JButton m_veaErrorLabel;

    private JLabel m_hostLabel; //label for host

    private JPanel lastPanel;

    private JLabel m_anim; //icon to represent task running(eg gear on windows)

    private JLabel m_animText; //text to go beside icon

    private JPanel m_thirdPanel;

    private StatusPrefListener m_preflistener;

    //flags for indicating what status to be updated
    public int CONTEXT_INFO = 1;

    /**
     * Second context flag for setStatus; both setStatus overloads treat it exactly like
     * CONTEXT_INFO and write to the first label.
     */
    public int CONTEXT_DESCRIPTION = 2;

    /**
     * Placeholder icon that the alert and error buttons show while no message is pending.
     */
    private ImageIcon m_transparentIcon;

    private ImageIcon m_systemIcon;

    private StatusUpdateListener m_listener = new StatusUpdateListener();

    /**
     * Field initialisers run before the constructor body, so the Windows font branch below can
     * already read the tooltip font from this.
     */
    SystemProperties m_sysPro = PreferenceManager.getPreferenceManager().getSystemProperties();

    public StatusBar()
    {

        if (m_currentBar == null) m_currentBar = this;

        String strOSName = System.getProperty("os.name");
        Font font = null;
        // On Windows the bar font is the tooltip font scaled by 1.3 and rounded up, e.g. size 8
        // gives ceil(10.4) = 11; the two sans serif face names are swapped for the logical
        // SansSerif family. On other systems font stays null and is never applied.
        if (strOSName.indexOf("Windows") != -1)
        {
            Font toolTipFont = m_sysPro.getToolTipFont();
            double newSize = Math.ceil(toolTipFont.getSize() * 1.3);
            String name = toolTipFont.getName();
            if (name.startsWith("MS Sans Serif")
                    || name.startsWith("Microsoft Sans Serif"))
                name = "SansSerif";
            font = new Font(name, toolTipFont.getStyle(), (int) newSize);
        }
        // One row of three equal cells with 1 pixel gaps, filled in add order: first label,
        // host/alert panel, task/error panel.
        setLayout(new GridLayout(1, 3, 1, 1));
        setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));

        if (strOSName.indexOf("Windows") != -1)
        {
            setFont(font);
        }

        m_firstLabel = new JLabel();

        m_firstLabel.setBorder(new VThinBevelBorder(1));
        if (strOSName.indexOf("Windows") != -1)
        {
            m_firstLabel.setFont(font);
        }

        //placing alert button in status bar and it is transparent bcaz by default no message
        m_transparentIcon = ImageLoader.getImageIcon(this.getClass(), "VIP_transparent_16.gif");
        // Starts transparent; setAlertIcon swaps the icon when there is something to show.
        m_alertButton = new JButton(m_transparentIcon);
        m_alertButton.setBorder(new VThinBevelBorder(1));

        m_anim = new JLabel();

        m_animText = new JLabel();
        if (strOSName.indexOf("Windows") != -1)
        {
            m_animText.setFont(font);
        }

        m_hostLabel = new JLabel();
        if (strOSName.indexOf("Windows") != -1)
        {
            m_hostLabel.setFont(font);
        }

		m_hostLabel.setLayout(new GridLayout(1,3,1, 1));
        m_hostLabel.setBorder(new VThinBevelBorder(1));
        m_hostLabel.setHorizontalAlignment(SwingConstants.LEFT);

        // Kept for objectSelected, which sets it on the host label only once a host name has been
        // found.
        m_systemIcon = ImageLoader.getImageIcon(this.getClass(), "VIP_host_16.gif");
       

        //Putting the alert icon panel and host/system name panel side by side. 
        JPanel systemAlertPanel = new JPanel();
    	systemAlertPanel.setLayout( new BorderLayout() );
    	systemAlertPanel.add(m_hostLabel, BorderLayout.CENTER);
    	systemAlertPanel.add(m_alertButton, BorderLayout.EAST);
		
        // panel holding the task animation and the error icon
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout(0,0));

        // Task cell: the animation icon sits WEST and the text goes to CENTER, the BorderLayout
        // default for a plain add.
        m_thirdPanel = new JPanel(new BorderLayout( 0, 0 ));

        m_thirdPanel.setBorder( new VThinBevelBorder(1) );

        m_thirdPanel.add( m_anim, BorderLayout.WEST );
        m_thirdPanel.add( m_animText );
        
        // Add the error icon panel to the status bar
        m_veaErrorLabel = new JButton(m_transparentIcon);
        m_veaErrorLabel.setBorder( new VThinBevelBorder(1) );
        
        p.add(m_thirdPanel, BorderLayout.CENTER);
        p.add(m_veaErrorLabel, BorderLayout.WEST);
        	
        add(m_firstLabel);
        add(systemAlertPanel);
        add(p);

        // Registration happens in the constructor, so every StatusBar instance receives these
        // events, not only the shared one.
        EventInfrastructure eventInfr = EventInfrastructure.getEventInfrastructure();
        eventInfr.addConnectionEventListener(m_listener);
        eventInfr.addVisualEventListener(m_listener);

        m_preflistener = new StatusPrefListener();
        PreferenceManager.getPreferenceManager().addPreferencesListener(
                m_preflistener);
    }

    /**
     * Lazily creates the shared bar; if a bar was already built directly with new, that first
     * instance is returned instead.
     */
    public static StatusBar getStatusBar()
    {
        if (m_currentBar == null)
        {
            m_currentBar = new StatusBar();
        }
        return m_currentBar;
    }

    /**
     * Updates the bar's cells from GUI events; only selection and connection callbacks change
     * anything.
     */
    class StatusUpdateListener implements OBGUIEventListener
    {
        public void objectSelected(OBGUIViewEvent event)
        {
            IContainer ct = null;
            IData data = null;
            try
            {
                IData curSelectedObject = event.getSelectedObject();
                // No selection clears both the icon and the text of the host cell.
                if (curSelectedObject == null)
                {
                    m_hostLabel.setIcon(null);
                    m_hostLabel.setText("");
                    return;
                }
                String displayName;
                // A system group object takes the server name of its parent container. Any other
                // object uses the display name of the first VRTS_SystemGroup object in its parent
                // container; if there is none, elementAt throws and the generic catch below leaves
                // the host cell unchanged.
                if (curSelectedObject.isA("VRTS_SystemGroup"))
                {
                    ct = curSelectedObject.getParentContainer();
                    displayName = ct.getServerName();
                }
                else
                {
                    ct = curSelectedObject.getParentContainer();
                    Vector v = ct.getObjects("VRTS_SystemGroup");
                    data = (IData) v.elementAt(0);
                    //get the user displyable server name
                    displayName = Integrator.getInstance().getDisplayName(data);
                }
                m_hostLabel.setIcon(m_systemIcon); //icon for system
                m_hostLabel.setText(displayName);
            }
            
            catch (XError xe)
            {
                // A reconnect dialog is offered only when the container was already obtained and
                // its state equals the value tested here; otherwise the error is dropped.
                if (ct != null && ct.getState() == 1073741824L)
                    DatabaseUtility._showReconnectDialog(xe, ct);

            }
            catch (Exception e)
            {
                // Any other failure is only logged, and the host cell keeps its previous content.
                Debug.write(event);
            }

        }

        public void objectDoubleClicked(OBGUIViewEvent event)
        {
        }

        public void objectChanged(OBGUIChangeEvent event)
        {
        }

        public void refresh()
        {
        }

        public void onConnect(OBGUIConnectionEvent event)
        {
            // Connect and disconnect both overwrite whatever setStatus last put in the first cell.
            m_firstLabel.setText(event.getDescription());
        }

        public void onDisconnect(OBGUIConnectionEvent event)
        {
            m_firstLabel.setText(event.getDescription());
        }
    }

    public void setAlertIcon(ImageIcon imageIcon)
    {
        m_alertButton.setIcon(imageIcon);
    }

    /**
     * The icon's description picks the tooltip: "Transparent" in any case clears it, anything else
     * shows the localized error tooltip. Both the icon and its description must be non-null, or a
     * NullPointerException is thrown.
     */
    void notifyError(ImageIcon anIcon)
    {
        m_veaErrorLabel.setIcon(anIcon);
        if(anIcon.getDescription().equalsIgnoreCase("Transparent"))
        	m_veaErrorLabel.setToolTipText("");
        else
        	m_veaErrorLabel.setToolTipText(I18NUtility.getLocalString("ERROR_CONSOLE.TOOLTIP"));
    }
    
    /**
     * Swing buttons keep duplicate registrations and fire each one, so callers remove a listener
     * before adding it again.
     */
    void addErrorIconActionListener(ActionListener anAction)
    {
        m_veaErrorLabel.addActionListener(anAction);
    }
    
    void removeErrorIconActionListener(ActionListener anAction)
    {
        m_veaErrorLabel.removeActionListener(anAction);
    }
    
    public void addAlertIconActionListener(ActionListener anAction)
    {
        m_alertButton.addActionListener(anAction);
    }

    public void removeAlertIconActionListener(ActionListener anAction)
    {
        m_alertButton.removeActionListener(anAction);
    }

    /**
     * Shorthand for the CONTEXT_INFO context.
     */
    public void setStatus(String status)
    {
        setStatus(CONTEXT_INFO, status);
    }

    public void setStatus(String status, Icon icon)
    {
        setStatus(CONTEXT_INFO, status, icon);
    }

    //for task window
    public void setAsynchTaskText(String status)
    {
        // The same text also goes into the tooltip of the label and of the whole task cell, so
        // text cut off by the cell width can still be read on hover.
        m_animText.setText(status);
        m_animText.setToolTipText( status );
		m_thirdPanel.setToolTipText( status );
    }

    public void setAsynchTaskImage(ImageIcon icon)
    {
        m_anim.setIcon(icon);
    }

    /**
     * The first label is cleared before it is set, so a null status leaves it blank; any context
     * value other than the two flags changes nothing.
     */
    public void setStatus(int context, String status)
    {
        if (context == CONTEXT_INFO)
        {
            m_firstLabel.setText("");
            if (status != null)
            {
                //now update the whole status
                m_firstLabel.setText(status);
            }
        }
        else if (context == CONTEXT_DESCRIPTION)
        {
            m_firstLabel.setText("");
            if (status != null)
            {
                //now update the whole status
                m_firstLabel.setText(status);
            }
        }
    }

    /**
     * Text and icon are both cleared, then only the non-null ones are set: null status with an
     * icon shows the icon alone, and both null leaves an empty cell.
     */
    public void setStatus(int context, String status, Icon icon)
    {
        if (context == CONTEXT_INFO)
        {
            m_firstLabel.setText("");
            m_firstLabel.setIcon(null);
            if (status != null && icon != null)
            {
                m_firstLabel.setIcon(icon);
                m_firstLabel.setText(status);
            }
            else if (status == null && icon != null)
            {
                m_firstLabel.setIcon(icon);
            }
            else if (icon == null && status != null)
            {
                m_firstLabel.setText(status);
            }

        }
        else if (context == CONTEXT_DESCRIPTION)
        {
            m_firstLabel.setText("");
            m_firstLabel.setIcon(null);
            if (status != null && icon != null)
            {
                m_firstLabel.setIcon(icon);
                m_firstLabel.setText(status);
            }
            else if (status == null && icon != null)
            {
                m_firstLabel.setIcon(icon);
            }
            else if (icon == null && status != null)
            {
                m_firstLabel.setText(status);
            }

        }
    }

    /**
     * JPanel's constructor calls updateUI before this class's fields are assigned, hence the null
     * checks on the labels and the use of the static SystemProperties accessor instead of
     * m_sysPro. It computes the font the same way as the constructor.
     */
    public void updateUI()
    {
        super.updateUI();
        String strOSName = System.getProperty("os.name");
        if (strOSName.indexOf("Windows") != -1)
        {
            Font toolTipFont = SystemProperties.getSystemProperties().getToolTipFont();
            double newSize = Math.ceil(toolTipFont.getSize() * 1.3);
            String name = toolTipFont.getName();
            if (name.startsWith("MS Sans Serif")
                    || name.startsWith("Microsoft Sans Serif"))
                name = "SansSerif";
            Font font = new Font(name, toolTipFont.getStyle(), (int) newSize);
            setFont(font);
            if (m_animText != null)
            {
                m_animText.setFont(font);
            }

            if (m_firstLabel != null)
            {
                m_firstLabel.setFont(font);
            }

            if (m_hostLabel != null)
            {
                m_hostLabel.setFont(font);
            }
        }

    }

    /**
     * Resets only the first cell; the host and task cells keep their content.
     */
    public void resetUIComponents()
    {
        m_firstLabel.setText("");
        m_firstLabel.setIcon(null);
    }

    private class StatusPrefListener implements PreferencesEventListener
    {

        /**
         * The preference font is applied as-is, without the Windows scaling, and only to the three
         * labels, not to the panel itself.
         */
        public void preferencesChanged()
        {
            Font font = PreferenceManager.getPreferenceManager().getToolTipFont();
            m_animText.setFont(font);
            m_firstLabel.setFont(font);
            m_hostLabel.setFont(font);
        }
    }
}
