/*
 * Builds a fixed miniature of the console inside an internal frame. It has three localized menus,
 * two non-floating toolbar buttons sharing the look and feel's computer icon, a default tree in a
 * scroll pane, and a status label showing the title. Each setPreview method pushes one font or
 * colour straight onto the matching components. Only the toolbar text setters change layout, so
 * only they call refreshPreview.
 */
package vrts.ob.gui.core.preferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.UIManager;

import vrts.ob.gui.utils.I18NUtility;

/**
 * A small picture of the main window inside the Appearance page: menu bar,
 * toolbar, a view and a status line, recoloured and re-fonted as the user
 * changes the settings, before they are applied.
 */
public class PreviewApp extends JInternalFrame
{
	private JMenuBar m_menuBar = new JMenuBar();
	private JMenu[] m_menus;
	private JToolBar m_toolBar = new JToolBar();
	private JButton[] m_buttons;
	private JTree m_view = new JTree();
	private JLabel m_status;
	private JPanel m_panel = new JPanel(new BorderLayout());

	public PreviewApp(String title, boolean resizable, boolean closable, boolean maximizable,
		boolean iconifiable)
	{
		super(title, resizable, closable, maximizable, iconifiable);
		m_menus = new JMenu[] { new JMenu(I18NUtility.getLocalString("MENU.FILE.NAME")),
			new JMenu(I18NUtility.getLocalString("MENU.TOOLS.NAME")),
			new JMenu(I18NUtility.getLocalString("MENU.HELP.NAME")) };
		for (int i = 0; i < m_menus.length; i++)
			m_menuBar.add(m_menus[i]);
		setJMenuBar(m_menuBar);
		m_buttons = new JButton[] { new JButton(I18NUtility.getLocalString("BUTTON.CONNECT"),
			UIManager.getIcon("FileView.computerIcon")),
			new JButton(I18NUtility.getLocalString("BUTTON.DISCONNECT"),
				UIManager.getIcon("FileView.computerIcon")) };
		for (int i = 0; i < m_buttons.length; i++)
			m_toolBar.add(m_buttons[i]);
		m_toolBar.setFloatable(false);
		m_status = new JLabel(title);
		m_panel.add(m_toolBar, BorderLayout.NORTH);
		m_panel.add(new JScrollPane(m_view), BorderLayout.CENTER);
		m_panel.add(m_status, BorderLayout.SOUTH);
		setContentPane(m_panel);
		// The frame gets a fixed place and size inside the page and is made visible here, since
		// internal frames start hidden.
		setBounds(10, 10, 330, 160);
		setVisible(true);
	}

	public void setPreviewMenuFont(Font f)
	{
		for (int i = 0; i < m_menus.length; i++)
			m_menus[i].setFont(f);
	}

	public void setPreviewSystemFont(Font f)
	{
		for (int i = 0; i < m_buttons.length; i++)
			m_buttons[i].setFont(f);
		// The system font covers the toolbar buttons and the status line, not the menus or the
		// view.
		m_status.setFont(f);
	}

	public void setPreviewViewFont(Font f)
	{
		m_view.setFont(f);
	}

	public void setPreviewForeground(Color c)
	{
		// Foreground goes to the status line and buttons only; the menus and the tree have their
		// own setters.
		m_status.setForeground(c);
		for (int i = 0; i < m_buttons.length; i++)
			m_buttons[i].setForeground(c);
	}

	public void setPreviewBackground(Color c)
	{
		m_panel.setBackground(c);
		m_toolBar.setBackground(c);
		for (int i = 0; i < m_buttons.length; i++)
			m_buttons[i].setBackground(c);
	}

	public void setPreviewMenuBackground(Color c)
	{
		for (int i = 0; i < m_menus.length; i++) {
			// Making each menu opaque lets its background colour be painted over the menu bar's.
			m_menus[i].setOpaque(true);
			m_menus[i].setBackground(c);
		}
	}

	public void setPreviewMenuBarBackground(Color c)
	{
		m_menuBar.setBackground(c);
	}

	public void setPreviewMenuForeground(Color c)
	{
		for (int i = 0; i < m_menus.length; i++)
			m_menus[i].setForeground(c);
	}

	public void setPreviewViewBackColor(Color c)
	{
		m_view.setBackground(c);
	}

	public void setPreviewViewForeColor(Color c)
	{
		m_view.setForeground(c);
	}

	/**
	 * Places the toolbar text: AppSettings.TEXT_TOP, TEXT_BOTTOM, TEXT_RIGHT or TEXT_LEFT.
	 */
	public void setPreviewToolTextAlign(String align)
	{
		for (int i = 0; i < m_buttons.length; i++) {
			AbstractButton b = m_buttons[i];
			// Top and bottom centre the text and stack it above or below the icon. Any other
			// value, including null or an unknown string, puts the text beside the icon: on the
			// left only for TEXT_LEFT, otherwise on the right.
			if (AppSettings.TEXT_TOP.equals(align) || AppSettings.TEXT_BOTTOM.equals(align)) {
				b.setHorizontalTextPosition(AbstractButton.CENTER);
				b.setVerticalTextPosition(AppSettings.TEXT_TOP.equals(align)
					? AbstractButton.TOP : AbstractButton.BOTTOM);
			} else {
				b.setVerticalTextPosition(AbstractButton.CENTER);
				b.setHorizontalTextPosition(AppSettings.TEXT_LEFT.equals(align)
					? AbstractButton.LEFT : AbstractButton.RIGHT);
			}
		}
		refreshPreview();
	}

	/**
	 * Shows the toolbar buttons with text, or icons only.
	 */
	public void setPreviewToolText(boolean withText)
	{
		// Indexes 0 and 1 are the Connect and Disconnect buttons built in the constructor; a null
		// text leaves only the icon.
		m_buttons[0].setText(withText ? I18NUtility.getLocalString("BUTTON.CONNECT") : null);
		m_buttons[1].setText(withText ? I18NUtility.getLocalString("BUTTON.DISCONNECT") : null);
		refreshPreview();
	}

	public void refreshPreview()
	{
		// Revalidating lays the buttons out again after their text changed, then the frame
		// repaints.
		m_panel.revalidate();
		repaint();
	}
}
