package vrts.onegui.vm.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VoConstants;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoTextArea;

/**
 * The dialog of the toolkit: a general information area at the top (hidden until
 * showGeneralInformation), the content panel in the middle and the action panel (OK, Apply,
 * Cancel, Help...) at the bottom. The buttons call okAction, applyAction, resetAction,
 * cancelAction and helpAction; a dialog that implements VButtonAction gets buttonAction too.
 * Open dialogs close when their extension shuts down (VDialogRegistry).
 */
public class VDialog extends JDialog implements ActionListener, KeyListener, VShutdownListener {

	private GeneralInfoPanel generalInfoPanel = new GeneralInfoPanel();
	private VDetailPanel detailPanel = null;
	private JToggleButton detailsButton = null;
	private JPanel centerPanel = new JPanel(new BorderLayout());
	protected VContentPanel contentPanel = null;
	protected VActionPanel actionPanel = null;
	private JPanel mainPanel = new JPanel(new BorderLayout());
	private JPanel bottomPanel = new JPanel(new BorderLayout());
	private JLabel infoLabel = new JLabel();

	public VDialog(Frame parent)
	{
		this(parent, "", false);
	}

	public VDialog(Frame parent, boolean modal)
	{
		this(parent, "", modal);
	}

	public VDialog(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		buildVDialog();
	}

	public VDialog(Dialog parent, String title, boolean modal)
	{
		super(parent, title, modal);
		buildVDialog();
	}

	/** The last flag makes the dialog resizable. */
	public VDialog(Frame parent, String title, boolean modal, boolean resizable)
	{
		this(parent, title, modal);
		setResizable(resizable);
	}

	private void buildVDialog()
	{
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		generalInfoPanel.setVisible(false);
		mainPanel.add(generalInfoPanel, BorderLayout.NORTH);
		centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
		mainPanel.add(centerPanel, BorderLayout.CENTER);
		infoLabel.setVisible(false);
		infoLabel.setBorder(BorderFactory.createEmptyBorder(2, 10, 2, 10));
		bottomPanel.add(infoLabel, BorderLayout.NORTH);
		mainPanel.add(bottomPanel, BorderLayout.SOUTH);
		getContentPane().add(mainPanel);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				VDialog.this.windowClosing(e);
			}
		});
		VDialogRegistry.getDialogRegistry().addShutdownListener(this);
	}

	public void setVContentPanel(VContentPanel panel)
	{
		if (contentPanel != null) centerPanel.remove(contentPanel);
		contentPanel = panel;
		if (panel != null) centerPanel.add(panel, BorderLayout.CENTER);
		mainPanel.revalidate();
	}

	public VContentPanel getVContentPanel() { return contentPanel; }

	public void setVActionPanel(VActionPanel panel)
	{
		if (actionPanel != null) bottomPanel.remove(actionPanel);
		actionPanel = panel;
		if (panel != null) {
			panel.addActionListener(new ActionListener() { // a dialog's own actionPerformed hides no button
				public void actionPerformed(ActionEvent e) { pressed(e); }
			});
			panel.addActionListener(this);
			bottomPanel.add(panel, BorderLayout.SOUTH);
			if (panel.getDefaultButton() != null) getRootPane().setDefaultButton(panel.getDefaultButton());
		}
		mainPanel.revalidate();
	}

	public VActionPanel getVActionPanel() { return actionPanel; }

	public GeneralInfoPanel getGeneralInfoPanel() { return generalInfoPanel; }

	/**
	 * Gives the dialog more settings, hidden below the content until the user presses the
	 * Details button beside the action buttons.
	 */
	public void setDetailPanel(VDetailPanel panel)
	{
		if (detailPanel != null) centerPanel.remove(detailPanel);
		detailPanel = panel;
		if (panel == null) {
			if (detailsButton != null) detailsButton.setVisible(false);
			return;
		}
		panel.setVisible(false);
		centerPanel.add(panel, BorderLayout.SOUTH);
		if (detailsButton == null) {
			detailsButton = new JToggleButton(VoConstants.guiLocalizedResource.getText("DETAILS_BUTTON"));
			detailsButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { showDetails(detailsButton.isSelected()); }
			});
			bottomPanel.add(detailsButton, BorderLayout.WEST);
		}
		detailsButton.setVisible(true);
		detailsButton.setSelected(false);
	}

	public VDetailPanel getDetailPanel() { return detailPanel; }

	/** Shows or hides the detail panel, building it first if needed. */
	public void showDetails(boolean show)
	{
		if (detailPanel == null) return;
		if (show && !detailPanel.isBuilt()) detailPanel.build();
		detailPanel.setVisible(show);
		if (detailsButton != null) detailsButton.setSelected(show);
		pack();
	}

	/** Shows or hides the Apply button. */
	public void showApply(boolean show) { if (actionPanel != null) actionPanel.showApply(show); }

	/** A warning message box over the dialog. */
	public void showWarning(String title, String message)
	{
		JOptionPane.showMessageDialog(this, message, title, JOptionPane.WARNING_MESSAGE);
	}

	/** The panel shows only while the application's Show dialog information panel preference is not off. */
	public void showGeneralInformation(boolean show) { generalInfoPanel.setVisible(show && !Boolean.FALSE.equals(VGuiGlobals.vup.get("showDialogInfoPanel"))); }

	public void setGeneralInformationText(String text) { generalInfoPanel.setText(text); }

	public void setGeneralInformationIcon(Icon icon) { generalInfoPanel.setIcon(icon); }

	/** Turns the buttons that start the dialog's job (OK and Apply) on or off. */
	public void enableDoAction(boolean enable)
	{
		okEnabled(enable);
		applyEnabled(enable);
	}

	/** A message shown above the buttons; null or empty hides it. */
	public void setInfoMessage(String message)
	{
		infoLabel.setText(message == null ? "" : message);
		infoLabel.setVisible(message != null && message.length() > 0);
	}

	public void clearMessage() { setInfoMessage(null); }

	public void okEnabled(boolean b) { if (actionPanel != null) actionPanel.okEnabled(b); }

	public void applyEnabled(boolean b) { if (actionPanel != null) actionPanel.applyEnabled(b); }

	/** Shows the wait cursor over the whole dialog while a job runs. */
	public void setWaitCursor(boolean wait)
	{
		Cursor c = wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : null;
		setCursor(c);
		getGlassPane().setCursor(c);
		getGlassPane().setVisible(wait);
	}

	/** Puts the dialog in the middle of its parent, or of the screen without one. */
	public void center()
	{
		Component parent = getParent();
		if (parent != null && parent.isShowing()) {
			setLocationRelativeTo(parent);
		} else {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation(Math.max(0, (screen.width - getWidth()) / 2), Math.max(0, (screen.height - getHeight()) / 2));
		}
	}

	public void actionPerformed(ActionEvent e) {}

	private void pressed(ActionEvent e)
	{
		if (actionPanel == null) return;
		VAction action = actionPanel.getAction(e.getSource());
		if (action == null) return;
		if (action == VAction.OK) okAction(e);
		else if (action == VAction.APPLY) applyAction(e);
		else if (action == VAction.RESET) resetAction(e);
		else if (action == VAction.CANCEL || action == VAction.CLOSE) cancelAction(e);
		else if (action == VAction.HELP) helpAction(e);
		if (this instanceof VButtonAction) ((VButtonAction) this).buttonAction(e, action);
	}

	/** OK: by default the dialog closes. */
	protected void okAction(ActionEvent e) { dispose(); }

	protected void applyAction(ActionEvent e) { }

	protected void resetAction(ActionEvent e) { }

	/** Cancel, or the window closed: by default the dialog closes. */
	protected void cancelAction(ActionEvent e) { dispose(); }

	protected void helpAction(ActionEvent e) { }

	public void shutdown(VShutdownEvent event) { dispose(); }

	/** An icon beside a read-only wrapped text: the general information at the top. */
	public static class GeneralInfoPanel extends JPanel {

		private JLabel iconLabel = new JLabel();
		private VoTextArea textArea = new VoTextArea("", 2, 40);

		public GeneralInfoPanel()
		{
			super(new BorderLayout(10, 0));
			setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
			textArea.setEditable(false);
			textArea.setOpaque(false);
			add(iconLabel, BorderLayout.WEST);
			add(textArea, BorderLayout.CENTER);
		}

		public void setText(String text) { textArea.setText(text); }

		public void setIcon(Icon icon) { iconLabel.setIcon(icon); }

		public VoTextArea getTextArea() { return textArea; }
	}

	/** A dialog whose content panel holds listeners cleans it itself before it closes. */
	public void dispose()
	{
		VDialogRegistry.getDialogRegistry().removeShutdownListener(this);
		super.dispose();
	}
	/** Subclasses that listen to their own fields override these. */
	public void keyTyped(KeyEvent e) {}

	public void keyPressed(KeyEvent e) {}

	public void keyReleased(KeyEvent e) {}

	/** The close box cancels; subclasses that do more on closing call this at the end. */
	public void windowClosing(WindowEvent e)
	{
		cancelAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "CANCEL"));
	}

	/** A dialog that was never sized is packed, and one never placed is centred on its owner, when it first shows. */
	public void show()
	{
		if (getWidth() == 0 || getHeight() == 0)
			pack();
		if (getX() == 0 && getY() == 0)
			setLocationRelativeTo(getOwner());
		super.show();
	}
}
