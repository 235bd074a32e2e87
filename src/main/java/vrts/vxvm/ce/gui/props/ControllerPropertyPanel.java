/*
 * Builds a read-only property page for a Controller. It shows an icon with the controller's
 * overlay applied, its name, its enclosures joined into one line, its physical name and whether it
 * is enabled. buildUI, run from the constructor, reads every value once and lays them out in a
 * content panel. onConfirm does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.Controller;

/**
 * ControllerPropertyPanel - Displays controller property information.
 *
 */
public class ControllerPropertyPanel extends VPanel implements IPropertyPage {
    private Controller controller;

    /**
     * Constructor
     * @param controller Controller - controller object.
     */
    public ControllerPropertyPanel(Controller controller) {
        this.controller = controller;
        buildUI();
    }

    /**
     * Build the UI.
     */
    private void buildUI() {
        VContentPanel _content = new VContentPanel();
        setLayout(new GridBagLayout());

        Vector enclosureVec = controller.getEnclosures();
        // Enclosures are joined with the localized COMMA text plus a space between items, and none
        // after the last. For three items a, b and c the text is a, separator, b, separator, c; an
        // empty vector gives an empty label.
        StringBuffer enclosureStringBuf = new StringBuffer();
        for (int i = 0; i < enclosureVec.size(); i++) {
            enclosureStringBuf.append(enclosureVec.elementAt(i)
                    .toString());
            // The last index is size minus 1, so the separator is skipped only after the final
            // element.
            if (i != enclosureVec.size() - 1) {
                enclosureStringBuf.append(VxVmCommon.resource.getText("COMMA")).
                        append(" ");
            }
        }

        VxVmImages images = VxVmCommon.images;
        // The large controller image is combined with the controller's overlay and wrapped in an
        // ImageIcon for the label.
        Image compoImage = VxVmCommon.overlayLargeIcon(
                VxVmImages.CONTROLLER_LARGE.getImage(), controller.getOverlay());
        ImageIcon icon = new ImageIcon(compoImage);

        VLabel iconLabel = new VLabel(null, icon, SwingConstants.LEFT);

        VLabel nameLabel = new VLabel(controller.getName());
        VLabel enclosureLabel = new VLabel(enclosureStringBuf.toString());

        VLabel physnameLabel = new VLabel(controller.getPhysname());
        VLabel enabledLabel = new VLabel();
        // The enabled flag is shown as localized yes or no text.
        if (controller.getEnabled()) {
            enabledLabel.setText(VxVmCommon.resource.getText("YES_ID"));
        } else {
            enabledLabel.setText(VxVmCommon.resource.getText("NO_ID"));
        }

        vrts.onegui.vm.widgets.VoSeparator sep =
                new vrts.onegui.vm.widgets.VoSeparator();
        // Icon and name share row 0, and a two-column separator follows at position 0,1.
        _content.add(iconLabel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        _content.add(nameLabel,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        _content.placeComponent(sep, 0, 1, 2, 1);
        // Enclosure and physical name each get 6 pixels above and below; the enabled row at 0,4
        // has no top inset.
        _content.placeComponentCaption(
                VxVmCommon.resource.getText(
                "ControllerPropertyPanel_ENCLOSURE_NAME"),
                enclosureLabel, 0, 2, 1, 1, new Insets(6, 0, 6, 0));
        _content.placeComponentCaption(
                VxVmCommon.resource.getText(
                "ControllerPropertyPanel_PHYSICAL_NAME"),
                physnameLabel, 0, 3, 1, 1, new Insets(6, 0, 6, 0));
        _content.placeComponentCaption(
                VxVmCommon.resource.getText("ControllerPropertyPanel_ENABLED"),
                enabledLabel, 0, 4, 1, 1, new Insets(0, 0, 6, 0));
        // The content sits at the top left with a 10-pixel margin, stretched horizontally.
        add(_content, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(10, 10, 10, 10), 0, 0));
    }

    /** ************************************************************
     *  IPropertyPage implementation
     *  ************************************************************
     */
    public void onConfirm() {
    }

    public String getTitle() {
        return VxVmCommon.resource.getText("ControllerPropertyPanel_TITLE");
    }

    public JComponent getComponent() {
        // The panel itself serves as the page's component.
        return this;
    }
}
