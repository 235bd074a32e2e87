/*
 * Lays the preference pages out as tabs above a right-aligned row of buttons. It keeps a page list
 * parallel to the tabs, so a selected tab index leads straight to its page. Every button sends its
 * action command to buttonPressed. Escape closes the dialog through a key binding on the whole
 * window. A separate key listener is also handed out for controls that consume the key.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import vrts.ob.gui.utils.I18NUtility;

/**
 * The preferences dialog: one tab per preference page, and the buttons the
 * button string names, joined by '_' (e.g. "Ok_Apply_Reset_Cancel"; Help is
 * always added). OK and Apply call onOk on every page and refresh the UI; OK
 * and Cancel close; Reset and Help go to the page shown.
 */
public class PreferencesDialog extends JDialog
{
	private JTabbedPane m_tabs = new JTabbedPane();
	private Vector m_pages = new Vector();
	private KeyListener m_escapeListener;

	public PreferencesDialog(Frame owner, String title, boolean modal, String buttons)
	{
		super(owner, title, modal);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_tabs, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		// Padding with underscores lets each name match only as a whole word. For example,
		// "Ok_Cancel" becomes "_Ok_Cancel_Help_", which contains "_Ok_" and "_Cancel_" but not
		// "_Apply_". The match is case-sensitive, so "ok" adds no button.
		String spec = "_" + buttons + "_Help_";
		if (spec.indexOf("_Ok_") != -1)
			getRootPane().setDefaultButton(addButton(buttonPanel, "BTN.OK", "OK"));
		if (spec.indexOf("_Apply_") != -1)
			addButton(buttonPanel, "BTN.APPLY", "APPLY");
		if (spec.indexOf("_Reset_") != -1)
			addButton(buttonPanel, "BTN.RESET", "RESET");
		if (spec.indexOf("_Cancel_") != -1)
			addButton(buttonPanel, "BTN.CANCEL", "CANCEL");
		addButton(buttonPanel, "BTN.HELP", "HELP");
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		m_escapeListener = new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
					dispose();
			}
		};
		getRootPane().registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		pack();
	}

	private JButton addButton(JPanel panel, String key, String command)
	{
		JButton b = new JButton(I18NUtility.getLocalString(key));
		b.setActionCommand(command);
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonPressed(e.getActionCommand());
			}
		});
		panel.add(b);
		return b;
	}

	/**
	 * OK and Apply commit every page in tab order, not just the one shown, before refreshing. Any
	 * other command needs a selected tab and does nothing when there is none, for example before
	 * any page was added.
	 */
	void buttonPressed(String command)
	{
		if ("OK".equals(command) || "APPLY".equals(command)) {
			for (int i = 0; i < m_pages.size(); i++)
				((IPreferencePage)m_pages.elementAt(i)).onOk();
			PreferenceManager.getPreferenceManager().refresh();
			if ("OK".equals(command))
				dispose();
		} else if ("CANCEL".equals(command)) {
			dispose();
		} else {
			IPreferencePage page = getSelectedPage();
			if (page == null)
				return;
			if ("RESET".equals(command))
				page.onReset();
			else
				page.onHelp();
		}
	}

	private IPreferencePage getSelectedPage()
	{
		int i = m_tabs.getSelectedIndex();
		// The tab index equals the page index only because addTab appends to both lists together;
		// -1 means no tab is selected.
		return (i < 0) ? null : (IPreferencePage)m_pages.elementAt(i);
	}

	public void addTab(IPreferencePage page)
	{
		m_pages.addElement(page);
		m_tabs.addTab(page.getTitle(), page.getIcon(), page.getComponent(), page.getTooltip());
		// Repacks so the dialog grows to fit the new page.
		pack();
	}

	public JTabbedPane getPreferencePane()
	{
		return m_tabs;
	}

	/**
	 * A key listener that closes the dialog on Escape, for controls that keep
	 * the key to themselves.
	 */
	public KeyListener getEscapeKeyListener()
	{
		return m_escapeListener;
	}
}
