/*
 * A non-opaque Swing component that paints a large icon with its text in centered lines below it.
 * It is built either from a data object, whose name, icon and tooltip come from the Integrator, or
 * from explicit values and a popup. Both constructors end in init, which fills defaults, applies
 * the preference manager's font and colors, registers for preference changes, and wires the mouse,
 * focus and keyboard listeners. While it has focus, paintComponent draws a color-tinted copy of
 * the icon and leaves out the text. A left double click or the Enter key runs the first item of
 * the popup menu, and a platform popup trigger shows that menu.
 */
package vrts.ob.gui.views.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Locale;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VPopupMenu;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.ob.gui.core.preferences.PreferencesEventListener;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.widgets.imagetools.ImageTools;

public class LargeIconButton extends JComponent implements Accessible {
	/**
	 * Icon area assumed by getPreferredSize; the size of the icon actually painted is not compared
	 * with it.
	 */
	private static final Dimension DEFAULT_ICON_SIZE = new Dimension(32, 32);

	/**
	 * Preferred width, in multiples of the font's 'm' width.
	 */
	protected static int DEFAULT_CHARS_PER_LINE = 9;

	/**
	 * Vertical gap in pixels between the icon and the text, used for painting, the preferred size
	 * and getTextRectangle.
	 */
	protected static int DEFAULT_GAP = 3;

	/**
	 * Horizontal space taken off the text width before wrapping; only the data-object constructor
	 * copies it into m_textSideGap, so the other constructor leaves that field at zero.
	 */
	protected static int TEXT_SIDE_GAP = 6;

	int m_textSideGap;

	ImageIcon m_icon = null;

	/**
	 * Icon drawn while focused; applyUserPreferences rebuilds it on every preference change, and
	 * paintComponent creates it if it is still null.
	 */
	ImageIcon m_focusedIcon = null;

	String m_text = null;

	String m_tooltip = null;

	JPopupMenu m_popup = null;

	/**
	 * Selection color that the most recent focused icon was tinted with.
	 */
	Color mFilteredImageColor = null;

	IData m_dataObject = null;

	PreferenceManager mPrefManager = null;

	PreferencesEventListener m_listener = null;

	AccessibleContext mAccessibleContext = null;

	/**
	 * Set while executeFirstMenuItem runs a menu item, so that a nested request made during
	 * doClick returns at once.
	 */
	boolean mDisableButton = false;

	/**
	 * Constructs a new LargeIconButton
	 */
	protected LargeIconButton(IData object) {
		// Name, icon and tooltip are looked up for the data object before init, which replaces any
		// null among them with defaults.
		m_dataObject = object;

		m_textSideGap = TEXT_SIDE_GAP;

		m_text = Integrator.getInstance().getDisplayName(m_dataObject);
		m_icon = Integrator.getInstance().getDisplayIcon(m_dataObject);
		m_tooltip = Integrator.getInstance().getTooltip(m_dataObject);

		init();
	}

	/**
	 * Constructs a new LargeIconButton
	 */
	protected LargeIconButton(String name, ImageIcon icon, String tooltip,
			JPopupMenu popup) {
		// A popup given here is returned by getPopupMenu ahead of any menu built from a client
		// extension.
		m_icon = icon;
		m_text = name;
		m_tooltip = tooltip;
		m_popup = popup;

		init();
	}

	/**
	 * Reporting non-opaque makes Swing paint whatever lies behind, so the container's background
	 * shows around the icon and text.
	 */
	public boolean isOpaque() {
		return false;
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		ImageIcon iconToPaint;

		if (hasFocus()) {
			if (m_focusedIcon == null)
				m_focusedIcon = createFocusedIcon();
			iconToPaint = m_focusedIcon;
		} else
			iconToPaint = m_icon;

		// When the parent container's state equals this constant, a grayed copy is painted
		// instead; the copy is rebuilt on every paint and is not cached.
		if (m_dataObject != null && (m_dataObject.getParentContainer()).getState() == 1073741824L) {
			iconToPaint = new ImageIcon(GrayFilter.createDisabledImage(iconToPaint
					.getImage()));
		}
		Insets insets = getInsets();
		Point point = getIconLocation();
		iconToPaint.paintIcon(this, g, point.x, point.y);

		// Text is drawn only without focus, so a focused button shows just its tinted icon.
		if (!hasFocus()) {

			// --------------------------------------------------
			// Get the list of text
			// Usin centered-design, center each string of text in the box
			// --------------------------------------------------
			Font f = getFont();
			FontMetrics m = getFontMetrics(f);

			// Wrap width is the inner width less the side gap; a 70-pixel-wide button with zero
			// insets and a side gap of 6 wraps text at 64 pixels.
			int width = getSize().width - insets.left - insets.right - m_textSideGap;

			// splitString receives the text, the wrap width, the metrics and 2, and the lines it
			// returns are drawn one below another.
			Enumeration e = LabelMetrics.splitString(getText(), width, m, 2).elements();

			// The start y coord of the text depends on the height of the icon
			// and the gap between the icon and the text
			int y = point.y + iconToPaint.getIconHeight() + DEFAULT_GAP
					- m.getHeight() + m.getAscent();

			g.setColor(getForeground());

			g.setFont(f);
			while (e.hasMoreElements()) {
				String workingStr = (String) e.nextElement();
				Point p = LabelMetrics.getCenteredTextLocation(workingStr, m, y,
						insets, getSize());
				g.drawString(workingStr, p.x, p.y);
				// Each line moves down by one font height; with the icon top at 2, an icon height
				// of 32, a gap of 3, a font height of 15 and an ascent of 12, the first y passed
				// on is 34 and the next is 49.
				y += m.getHeight();
			}
		}

	}

	/**
	 * Width is the larger of 32 and nine 'm' widths, and height is the icon height plus two text
	 * lines and two gaps; an 'm' 8 pixels wide and a line height of 15 give 72 by 32 + 30 + 6 =
	 * 68. Insets are not added.
	 */
	public Dimension getPreferredSize() {

		int sx = getFontMetrics(getFont()).charWidth('m')
				* DEFAULT_CHARS_PER_LINE;
		int sy = getFontMetrics(getFont()).getHeight() * 2;

		return new Dimension(Math.max(DEFAULT_ICON_SIZE.width, sx),
				DEFAULT_ICON_SIZE.height + sy + DEFAULT_GAP * 2);

	}

	public int getTextSideGap() {
		return m_textSideGap;
	}

	/**
	 * This method finds the best location for the icon
	 */
	public Point getIconLocation() {

		// Centered horizontally through LabelMetrics inside the width and insets, and pinned
		// vertically to the top inset, which is 2 with the border that init sets.
		Point location = new Point();

		Icon icon = getIcon();

		location.x = LabelMetrics.centerAndGetX(getInsets(), getSize().width,
				icon.getIconWidth());
		location.y = getInsets().top;
		return location;
	}

	/**
	 * This method finds the smallest bounding box for the text.
	 */
	public Rectangle getTextRectangle() {
		// Not on a screen: return an empty rectangle
		if (!isShowing())
			return new Rectangle(0, 0, 0, 0);

		// The screen location of the upper left corner of the button
		Point location = this.getLocationOnScreen();

		Insets insets = getInsets();

		Icon icon = getIcon();

		// The rectangle is in screen coordinates. It starts just below the icon plus the gap and
		// spans the full inner width, without the side gap used when painting.
		int x = location.x + insets.left;

		int y = location.y + insets.top + icon.getIconHeight() + DEFAULT_GAP;

		int width = getSize().width - insets.left - insets.right;

		int height = getSize().height - insets.bottom - insets.top
				- icon.getIconHeight() - DEFAULT_GAP;

		return new Rectangle(x, y, width, height);
	}

	/**
	 * This method returns true to indicate that this button should a focus
	 * owner
	 */
	public boolean isFocusTraversable() {
		// Lets keyboard traversal reach the button, so the Enter handling and the focused icon can
		// apply.
		return true;
	}

	public Icon getIcon() {
		return m_icon;
	}

	public String getText() {
		return m_text;
	}

	public IData getDataObject() {
		return m_dataObject;
	}

	/**
	 * Returns the context created in init, whose name and description are the text and tooltip as
	 * they stood then.
	 */
	public AccessibleContext getAccessibleContext() {
		return mAccessibleContext;
	}

	/**
	 * This method creates a new focused icon corresponding to the focus color.
	 */
	protected ImageIcon createFocusedIcon() {
		// Tints the base icon with the current selection color; init loads a default image first
		// when no icon was given, so m_icon is set before this first runs.
		Color selectedColor = PreferenceManager.getPreferenceManager().getSelectionColor();
		Image selectedImage = ImageTools.applyColorFilter(m_icon.getImage(), selectedColor);

		ImageIcon retIcon = new ImageIcon(selectedImage);

		mFilteredImageColor = selectedColor;

		return retIcon;
	}

	/**
	 * Init. method
	 */
	protected void init() {
		// A missing icon is replaced by a bundled folder image, grayed under the same parent-state
		// check that paintComponent makes.
		if (m_icon == null) {
			m_icon = ImageLoader.getImageIcon(this.getClass(), "VIP_folder-closed.gif");
			if (m_dataObject != null && (m_dataObject.getParentContainer()).getState() == 1073741824L) {
				Image image = m_icon.getImage();
				m_icon = new ImageIcon(GrayFilter.createDisabledImage(image));
			}
		}
		// Null text and tooltip become a single space and an empty string, so painting, the
		// tooltip and the accessible context never receive null.
		if (m_text == null) {
			m_text = " ";
		}
		if (m_tooltip == null) {
			m_tooltip = "";
		}

		// Preferences are applied before the listeners are attached, since this sets the font that
		// painting and getPreferredSize measure and builds the first focused icon.
		mPrefManager = PreferenceManager.getPreferenceManager();

		applyUserPreferences();

		m_listener = new ButtonPreferencesEventListener();

		// The listener is registered with the shared preference manager and is not removed here,
		// so the manager keeps a reference to each button.
		PreferenceManager.getPreferenceManager().addPreferencesListener(
				m_listener);

		setBorder(new EmptyBorder(2, 0, 0, 0));
		if (m_tooltip != null) {
			setToolTipText(m_tooltip);
		}

		addMouseListener(new ButtonMouseListener(this));

		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				repaint();
			}

			public void focusLost(FocusEvent e) {

				// Losing focus resets the background to the view color, then repaints with the
				// plain icon and the text.
				setBackground(mPrefManager.getViewColor());

				repaint();
			}
		});

		addKeyListener(new KeyboardListener(this));

		// The accessible name and description copy the text and tooltip after defaults have been
		// applied.
		mAccessibleContext = new AccessibleButtonContext(this);
		mAccessibleContext.setAccessibleName(m_text);
		mAccessibleContext.setAccessibleDescription(m_tooltip);
	}

	/**
	 * A fixed popup wins; otherwise a new menu is built on each call from the data object's client
	 * extension and its menu customizer, and a null at either step means there is no menu.
	 */
	protected JPopupMenu getPopupMenu() {
		if (m_popup != null)
			return m_popup;
		IClientExtension clientExtension = Integrator.getInstance()
				.getClientExtension(m_dataObject);
		if (clientExtension == null)
			return null;
		IMenuCustomizer menuCustomizer = clientExtension
				.getMenuHandler(m_dataObject);
		if (menuCustomizer == null)
			return null;
		JPopupMenu menu = (JPopupMenu) new VPopupMenu();

		menuCustomizer.updatePopupMenu(m_dataObject, menu);

		return menu;
	}

	/**
	 * Reads font and colors from the preference manager; called from init and on every preference
	 * change.
	 */
	private void applyUserPreferences() {
		Font font = mPrefManager.getViewFont();
		Color color = mPrefManager.getViewColor();
		Color textColor = mPrefManager.getViewTextColor();
		Color selectionColor = mPrefManager.getSelectionColor();

		setFont(font);
		setBackground(color);
		setForeground(textColor);

		// Create a new focused Icon every time
		// the color scheme of the user has been changed.
		m_focusedIcon = createFocusedIcon();

		repaint();
	}

	private class ButtonPreferencesEventListener implements
			PreferencesEventListener {

		public void preferencesChanged() {
			applyUserPreferences();
		}

	}

	/**
	 * Double click and Enter both come here, so each runs the same action as the first popup
	 * entry.
	 */
	private void executeFirstMenuItem() {
		JPopupMenu popup = getPopupMenu();
		// Ignore requests while the first menu item is already being executed
		if (mDisableButton)
			return;
		if (popup != null && popup.getComponentCount() > 0) {
			Component c = popup.getComponent(0);
			if (c instanceof JMenuItem) {
				// doClick fires the item's actions before it returns, so the flag stays set for as
				// long as they run.
				mDisableButton = true;
				((JMenuItem) c).doClick();
				mDisableButton = false;
			}
		}
	}

	protected static class ButtonMouseListener extends MouseAdapter {

		private final LargeIconButton iconButton;

		protected ButtonMouseListener(LargeIconButton button) {
			iconButton = button;
		}

		public void mouseClicked(MouseEvent anEvent) {
			// Only a click count of exactly 2 acts; a third quick click has count 3 and does
			// nothing.
			if (anEvent.getClickCount() == 2) {
				// only a left double click runs the first menu item
				if (!javax.swing.SwingUtilities.isLeftMouseButton(anEvent)) {
					return;
				}
				iconButton.executeFirstMenuItem();
			}
		}

		public void mousePressed(MouseEvent anEvent) {
			// Every press takes focus, which switches painting to the focused icon and hides the
			// text.
			iconButton.requestFocus();

			// popups are shown on press outside Windows, on release on Windows
			if (System.getProperty("os.name").indexOf("Windows") == -1
					&& ((anEvent.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
					&& (anEvent.isPopupTrigger())) {
				processRightClick(anEvent);
			}
		}

		public void mouseReleased(MouseEvent anEvent) {
			if (System.getProperty("os.name").indexOf("Windows") != -1
					&& ((anEvent.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)
					&& (anEvent.isPopupTrigger())) {
				processRightClick(anEvent);
			}
		}

		/**
		 * Re-checks isPopupTrigger and shows the menu at the event point only when it has at least
		 * one item; without a fixed popup the menu is rebuilt each time.
		 */
		public void processRightClick(MouseEvent anEvent) {
			if (anEvent.isPopupTrigger()) {
				JPopupMenu popup = iconButton.getPopupMenu();
				if (popup != null && popup.getComponentCount() > 0)
					popup.show(anEvent.getComponent(), anEvent.getX(),
							anEvent.getY());
			}
		}
	}

	protected static class KeyboardListener extends KeyAdapter {

		private final LargeIconButton iconButton;

		protected KeyboardListener(LargeIconButton button) {
			iconButton = button;
		}

		public void keyTyped(KeyEvent anEvent) {
			// keyTyped delivers characters, so Enter is matched by its character, which has the
			// same value as VK_ENTER.
			if (anEvent.getKeyChar() == KeyEvent.VK_ENTER) {
				iconButton.executeFirstMenuItem();
			}
		}
	}

	protected static class AccessibleButtonContext extends
			JComponent.AccessibleJComponent {

		private final LargeIconButton iconButton;

		protected AccessibleButtonContext(LargeIconButton button) {
			// The qualified super call binds this AccessibleJComponent, an inner class of
			// JComponent, to the button.
			button.super();
			iconButton = button;
		}

		/**
		 * Reports no children, as getAccessibleChildrenCount does.
		 */
		public Accessible getAccessibleChild() {
			return null;
		}

		public int getAccessibleChildrenCount() {
			return 0;
		}

		public AccessibleRole getAccessibleRole() {
			return AccessibleRole.SWING_COMPONENT;
		}

		public Locale getComponentLocale() {
			return iconButton.getLocale();
		}
	}
}
