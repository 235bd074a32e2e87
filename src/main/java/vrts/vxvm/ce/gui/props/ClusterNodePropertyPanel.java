/*
 * Builds a read-only property page for a VmClusterNode. Icon and name go on top, then cluster id
 * and state, then master and active flags shown as yes or no, with separators between the groups.
 * All values are read once in buildUI, which the constructor calls, so the page does not follow
 * later changes to the node. onConfirm does nothing.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmClusterNode;

/**
 * ClusterNodePropertyPanel.java
 *
 */
public class ClusterNodePropertyPanel extends VPanel implements IPropertyPage {
    private VmClusterNode node;

    /**
     * Constructor
     */
    public ClusterNodePropertyPanel(VmClusterNode node) {
        this.node = node;
        buildUI();
    }

    /**
     * Build the UI
     */
    private void buildUI() {
        // The fields go into an inner content panel, which is then added to this panel with a
        // 10-pixel margin on every side.
        VContentPanel _content = new VContentPanel();
        setLayout(new GridBagLayout());

        VxVmImages images = VxVmCommon.images;
        VLabel iconLabel = new VLabel(null, VxVmImages.CLUSTER_NODE_LARGE,
                SwingConstants.LEFT);
        VLabel nameLabel = new VLabel(node.getName());

        VLabel stateLabel = new VLabel();
        VLabel clusterLabel = new VLabel(node.getClusterid());
        VLabel masterLabel = new VLabel();
        VLabel activeLabel = new VLabel();
        // The two flags become localized yes or no text through the YES_ID and NO_ID keys.
        boolean ismaster = node.getIsmaster();
        boolean active = node.getActive();
        if (ismaster) {
            masterLabel.setText(VxVmCommon.resource.getText("YES_ID"));
        } else {
            masterLabel.setText(VxVmCommon.resource.getText("NO_ID"));
        }
        if (active) {
            activeLabel.setText(VxVmCommon.resource.getText("YES_ID"));
        } else {
            activeLabel.setText(VxVmCommon.resource.getText("NO_ID"));
        }

        // State starts as healthy and is replaced by joining or leaving. Joining is checked first,
        // so a node reporting both joining and leaving shows joining.
        String stateText =
                VxVmCommon.resource.getText("CLUSTER_NODE_STATE_HEALTHY");
        if (node.getJoining()) {
            stateText = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_JOINING");
        } else if (node.getLeaving()) {
            stateText = VxVmCommon.resource.getText("CLUSTER_NODE_STATE_LEAVING");
        }
        stateLabel.setText(stateText);

        vrts.onegui.vm.widgets.VoSeparator sep1 =
                new vrts.onegui.vm.widgets.VoSeparator();
        vrts.onegui.vm.widgets.VoSeparator sep2 =
                new vrts.onegui.vm.widgets.VoSeparator();
        // Icon and name share row 0 in columns 0 and 1, with 6 pixels above and 3 below.
        _content.add(iconLabel,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        _content.add(nameLabel,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        // Separators at positions 0,1 and 0,4 span two columns. They split the page into the
        // cluster and state group and the master and active group.
        _content.placeComponent(sep1, 0, 1, 2, 1);
        // Captioned values fill positions 0,2 to 0,6 around the separators. The first row after
        // each separator gets a 6-pixel top inset; the second gets none.
        _content.placeComponentCaption(
                VxVmCommon.resource.getText("ClusterNodePropertyPanel_CLUSTER"),
                clusterLabel, 0, 2, 1, 1, new Insets(6, 0, 6, 0));
        _content.placeComponentCaption(
                VxVmCommon.resource.getText("ClusterNodePropertyPanel_STATUS"),
                stateLabel, 0, 3, 1, 1, new Insets(0, 0, 6, 0));
        _content.placeComponent(sep2, 0, 4, 2, 1);
        _content.placeComponentCaption(
                VxVmCommon.resource.getText("ClusterNodePropertyPanel_MASTER"),
                masterLabel, 0, 5, 1, 1, new Insets(6, 0, 6, 0));
        _content.placeComponentCaption(
                VxVmCommon.resource.getText("ClusterNodePropertyPanel_ACTIVE"),
                activeLabel, 0, 6, 1, 1, new Insets(0, 0, 6, 0));
        // Weights of 1.0 with horizontal fill and a north-west anchor keep the content at the top
        // left, stretched across the width.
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
        return VxVmCommon.resource.getText("ClusterNodePropertyPanel_TITLE");
    }

    public JComponent getComponent() {
        // The panel itself serves as the page's component.
        return this;
    }
}
