/*
 * Builds a property page for one log object as a two-column grid of caption and value labels. It
 * then fills the values from the object: the server name of its container, a log type decoded from
 * a numeric configuration id, and the log file size as text. The constructor lays out the panel
 * before filling it, because fillData writes into the value labels that createPanel creates.
 */
package vrts.alert.extension;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.isis.alert.IconFactory;
import vrts.ob.gui.widgets.property.IPropertyPage;

/**
 * <code>LogProperties</code> represents property dialog for
 * Log object. It shows the server, type and size of the log.
 */

public class LogProperties extends JPanel
                                implements IPropertyPage {

    public static final String LOG_TYPE = "ConfigurationID";
    public static final String LAST_MODIFIED = "LastModifiedTimeSeconds";
    public static final String LOG_SIZE = "LogFileSize";

    JLabel m_servValLbl;
    JLabel m_typeValLbl;
    JLabel m_sizeValLbl;
    JLabel m_modifiedValLbl;
    JProgressBar m_capacityValLbl;

    public LogProperties(IData data) {
        init(data);
    }

    protected void init(IData data) {
        createPanel();
        fillData(data);
    }

    private void createPanel() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gridbag);
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTHWEST;

        //Labels
        JLabel label = new JLabel(AlertExtensionUtility.getString("LABEL.SERVER"));
        gbc.insets = new Insets(25, 15, 5, 10);
        // A RELATIVE caption followed by a REMAINDER value puts each caption and its value on one
        // row, and only the value column takes extra width.
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0;
        add(label, gbc);
        m_servValLbl = IconFactory.getInstance().getHostLabel();
        m_servValLbl.setText("");
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        add(m_servValLbl, gbc);

        label = new JLabel(AlertExtensionUtility.getString("LABEL.LOG_TYPE"));
        gbc.insets = new Insets(0, 15, 5, 10);
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0;
        add(label, gbc);
        m_typeValLbl = new JLabel("");
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        add(m_typeValLbl, gbc);

        label = new JLabel(AlertExtensionUtility.getString("LABEL.LOG_SIZE"));
        gbc.gridwidth = GridBagConstraints.RELATIVE;
        gbc.weightx = 0;
        add(label, gbc);
        m_sizeValLbl = new JLabel("");
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.weightx = 1;
        add(m_sizeValLbl, gbc);

        // The empty filler row takes all the extra height, which keeps the rows packed at the top.
        gbc.weighty = 1.0;
        label = new JLabel("");
        add(label, gbc);
    }

    public void fillData(IData data) {
        //server
        String serv = data.getParentContainer().getServerName();
        m_servValLbl.setText(serv);

        //policy type
        Property p = data.getProperty(LOG_TYPE);
        String str = getStringValue(p);
        m_typeValLbl.setText(getTypeName(str));

        ///filesize
        p = data.getProperty(LOG_SIZE);
        str = getStringValue(p);
        m_sizeValLbl.setText(str);

    }

    private String getTypeName(String str) {
        // "2" gives MULTI_FILE_NAME. An empty or non-numeric string leaves n at -1, so it gets the
        // error label, as does any number outside 1 to 3.
        int n = -1;
        try {
            n = Integer.parseInt(str);
        }
        catch (NumberFormatException ex) {
        }
        if(n == 1) {
            return PolicyDialog.WRAP_AROUND_NAME;
        }
        else if(n == 2) {
            return PolicyDialog.MULTI_FILE_NAME;
        }
        else if(n == 3) {
            return PolicyDialog.MUTLI_DATE_NAME;
        }
        return AlertExtensionUtility.getString("LABEL.ERROR");
    }

    private String getStringValue(Property p) {
        // A missing property or a null value shows as an empty string rather than failing.
        if(p == null)
            return "";
        Object obj = p.getValue();
        if(obj == null)
            return "";
        return obj.toString();
    }

    /**
     * The page only displays values, so confirming has nothing to save.
     */
    public void onConfirm() {
    }

    public String getTitle() {
        return AlertExtensionUtility.getString("LABEL.SYSTEM_LOG");
    }

    public JComponent getComponent() {
        return this;
    }

}
