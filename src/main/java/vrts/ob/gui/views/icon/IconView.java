/*
 * A panel that places its children left-aligned with 10-pixel gaps and gives the theme a scroll
 * pane around itself as its view component. It reports itself as not persistent and asks for the
 * additional pane.
 */
package vrts.ob.gui.views.icon;

import java.awt.FlowLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;

import vrts.common.ui.VScrollPane;
import vrts.ob.gui.core.IView;

/**
 * A view that shows large icon buttons side by side, wrapping at the view's width.
 */
public class IconView extends JPanel implements IView {

	private String m_id;
	private String m_title;
	private ImageIcon m_icon;
	private VScrollPane m_scroll;

	public IconView(String id, String title, ImageIcon icon) {
		super(new FlowLayout(FlowLayout.LEFT, 10, 10));
		m_id = id;
		m_title = title;
		m_icon = icon;
		// The scroll pane is built once around this panel; getViewComponent returns this wrapper,
		// not the panel itself.
		m_scroll = new VScrollPane(this);
	}

	public String getID() {
		return m_id;
	}

	public String getTitle() {
		return m_title;
	}

	public JComponent getViewComponent() {
		return m_scroll;
	}

	public boolean isPersistent() {
		return false;
	}

	public Image getIcon() {
		return (m_icon == null) ? null : m_icon.getImage();
	}

	public int getLocationPreference() {
		return ADDITIONAL_PANE;
	}

	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException("Cloning not implemented yet");
	}
}
