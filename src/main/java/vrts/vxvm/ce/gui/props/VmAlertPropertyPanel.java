/*
 * Shows a read-only summary of one alert: a severity icon beside its name, a separator, an
 * optional severity-prefixed condition line, a captioned condition and a wrapped description. The
 * constructor stores the alert and reads its OS type before calling buildUI, which reads the alert
 * throughout. buildUI lays every row into one VContentPanel and places that panel in this panel's
 * only grid cell.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.gui.utils.UMIHelper;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmAlert;

/**
* Property panel for a VmAlert.
*/
public class VmAlertPropertyPanel extends VPanel
							   implements IPropertyPage {
	private GridBagConstraints gbc;
    private VLabel lblNameValue;
	private VLabel lblTimeStamp;
	private VLabel lblCondition;
	private VTextArea txDescription = new VTextArea();

	private VmAlert alert;
	/* the OS type of the alert's object
	 */
	private int OSType = 1;

	public VmAlertPropertyPanel(VmAlert alert) {
		this.alert = alert;
		OSType = VxVmCommon.getOSType(this.alert.getIData());
		buildUI();
    }

	private void buildUI() {
		GridBagConstraints gbc = new GridBagConstraints();
		VxVmImages images = VxVmCommon.images;
		// Severities other than 1 to 4 keep this icon and leave str empty, so the condition line
		// then reads as a leading space plus the condition text.
		ImageIcon icon = images.ACTIVE_ALERT_LARGE; 
		int severity = alert.getSeverity();
		String str = "";
		// severity 1 and 2 are errors, 3 is a warning, 4 is informational
		if (severity == 1 ||
		    severity == 2 ) {
			images = VxVmCommon.images;
			icon = images.ERROR_LARGE;
			str = VxVmCommon.resource.getText("ERROR_ID");
		} else if (severity == 3 ) {
			images = VxVmCommon.images;
			icon = images.WARNING_LARGE;
			str = VxVmCommon.resource.getText("WARNING_ID");
		} else if (severity == 4 ) {
			images = VxVmCommon.images;
			icon = images.INFO_LARGE;
			str = VxVmCommon.resource.getText("INFO_ID");
		}
        VLabel lblIcon = new VLabel(null, icon, SwingConstants.LEFT);	//NOI18L
        lblNameValue = new VLabel(alert.getName());
		VLabel lblCondValue = null;
        // Without a "Condition" property, lblCondValue stays null and its row is skipped. When the
        // property is present, its value is cast to I18N, so any other type throws
        // ClassCastException.
        Property ll = alert.getIData().getProperty("Condition");	//NOI18L
        if(ll != null) {
			I18N tempi18n = (I18N)ll.getValue();
			String condition = UMIHelper.getUMI(tempi18n, alert.getIContainer());
			lblCondValue = new VLabel(str+" "+condition);	//NOI18N
		}
        // Filled from getCondition independently of the Condition property, so both lines can
        // appear together.
        lblCondition = new VLabel(alert.getCondition());

		txDescription.setBackground(Color.white);
		// Matching the disabled text color to the foreground keeps the description readable if the
		// area is ever disabled.
		txDescription.setDisabledTextColor(getForeground());
		txDescription.setLineWrap(true);
		txDescription.setWrapStyleWord(true);
		txDescription.setText(alert.getDescription());

        setLayout(new GridBagLayout());
        VContentPanel pnl = new VContentPanel();

		// Row counter: the icon and the name share row 0 because only the second add
		// post-increments. For example, with a condition line the separator is row 1, the
		// condition line row 2, the caption row 3 and the description row 4; without the condition
		// line each later row moves up one.
		int i = 0;
        pnl.add(lblIcon,
        			new GridBagConstraints(0,i,1,1,1,1,
        				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        				new Insets(6, 0, 3, 0), 0, 0));
        pnl.add(lblNameValue,
        			new GridBagConstraints(1,i++,1,1,1,1,
        				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        				new Insets(6, 0, 3, 0), 0, 0));
		pnl.placeComponent(new VoSeparator(), 0, i++, 2, 1);
        if (lblCondValue != null) {
		    pnl.add(lblCondValue,
		    			new GridBagConstraints(0,i++,1,1,1,1,
		    				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
		    				new Insets(6, 0, 3, 0), 0, 0));
		}
		pnl.placeComponentCaption(VxVmCommon.resource.getText("AlertPropertyPanel_CONDITION"),
									lblCondition, 0, i++, 1, 1, new Insets(6, 0, 6, 0));

        VLabel lblDescription = new VLabel(VxVmCommon.resource.getText("AlertPropertyPanel_DESCRIPTION"));
        pnl.add(lblDescription,
        			new GridBagConstraints(0,i,1,1,1,1,
        				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        				new Insets(6, 0, 3, 0), 0, 0));
        txDescription.setEditable(false);
        pnl.add(txDescription,
        			new GridBagConstraints(1,i++,1,1,1,1,
        				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        				new Insets(6, 0, 3, 0), 0, 0));

        add(pnl,
        			new GridBagConstraints(0,0,1,1,1,1,
        				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
        				new Insets(10, 10, 10, 10), 0, 0));

	}

    /**
     * Nothing is written back, since every field on this page is display only.
     */
    public void onConfirm() {}

    public String getTitle() {
        return VxVmCommon.resource.getText("AlertPropertyPanel_TITLE");
    }

    public JComponent getComponent() {
        return this;
    }

}
