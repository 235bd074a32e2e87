/*
 * Builds a fixed "Tools" property page of three titled boxes, each holding a one-line description
 * and a button, for checking, backing up and defragmenting a volume. The constructor runs create,
 * which makes the three buttons and passes each one, with its title and label, to addPanel. The
 * framework then reads the page through getTitle and getComponent.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Sample "Tools" property page for a volume. It shows three titled sections,
 * each with a description and a button:
 * |----------------------------------------|
 * | +------------------------+             |
 * | | Error-checking         |             |
 * | |          (check-now)   |             |
 * | +------------------------+             |
 * | +------------------------+             |
 * | | Backup                 |             |
 * | |          (backup-now)  |             |
 * | +------------------------+             |
 * | +------------------------+             |
 * | | Defragmentation        |             |
 * | |     (defragment-now)   |             |
 * | +------------------------+             |
 * |----------------------------------------|
 */

public class ToolPropertyPanel extends JPanel 
  implements IPropertyPage, ActionListener {

    private GridBagLayout gbl = new GridBagLayout();
    private GridBagConstraints gbc;
    private JButton cmdCheck;
    private JButton cmdBackup;
    private JButton cmdDefragment;

    public ToolPropertyPanel(VmVolume vol) {
	super();
	create();
    }

    /**
     * Each box is 320x95 with a leading flow, so the label comes first and the 300x35
     * trailing-aligned button row wraps below it. The box goes into this panel's default flow
     * layout, where at 400 wide two 320-wide boxes cannot share a row, so the three boxes stack
     * vertically.
     */
    public void addPanel(String sTitle, JLabel lbl, JButton cmd) {
	JPanel pnlSub = new JPanel();
	pnlSub.setLayout(new FlowLayout(FlowLayout.LEADING));
	pnlSub.setPreferredSize(new Dimension(320,95));
	pnlSub.setBorder(new TitledBorder(sTitle));
	pnlSub.add(lbl);
	JPanel pnlCmd = new JPanel(new FlowLayout(FlowLayout.TRAILING));
	pnlCmd.setPreferredSize(new Dimension(300, 35));
	pnlCmd.add(cmd);
	pnlSub.add(pnlCmd);
	add(pnlSub);
    }


    public void create() {
	setPreferredSize(new Dimension(400,600));
	cmdCheck = new JButton("Check Now...");
	cmdBackup = new JButton("Backup Now...");
	cmdDefragment = new JButton("Defragment Now...");

	addPanel(new String("Error-checking"),
		 new JLabel("This option will check the volume for errors"),
		 cmdCheck);
	addPanel(new String("Backup"),
		 new JLabel("This option will back up the volume."),
		 cmdBackup);
	addPanel(new String("Defragmentation"),
		 new JLabel("This option will defragment files on the volume."),
		 cmdDefragment);
    }

    /**
     * Only hands a fixed message to Bug.test; nothing on the volume is changed.
     */
    public void onConfirm() {
        Bug.test("Performing onconfirm action "); 
    }

    public String getTitle() {
	return ("Tools");
    }

    public JComponent getComponent() {
	return (this);
    }

    /**
     * Matches the event source by reference against the three buttons made in create; any other
     * source falls through untouched.
     */
    public void actionPerformed(ActionEvent e) {
	if ((e.getSource() == cmdCheck) || 
	    (e.getSource() == cmdBackup)|| 
	    (e.getSource() == cmdDefragment))
	  {
	    // the check, backup and defragment operations are not implemented
	  }
    }


}
