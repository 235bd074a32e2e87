package vrts.ob.gui.widgets.property;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.utils.I18NUtility;

/**
 * The property dialog of an object: one tab per property page, given by the
 * console and by the object's client extension. OK confirms every page.
 */
public class PropertyDialog extends JDialog implements IPropertyPages {

	/** default of the "PropertyModality" preference **/
	public static final Boolean MODAL = Boolean.TRUE;

	private static Frame ms_parentFrame = null;

	/** the object whose properties are shown **/
	IData m_currentObject;

	private Vector m_pages = new Vector();
	private JTabbedPane m_pane = new JTabbedPane();

	public static Frame getParentFrame() {
		return ms_parentFrame;
	}

	public static void setParentFrame(Frame frame) {
		ms_parentFrame = frame;
	}

	public PropertyDialog(IData data) {
		super(ms_parentFrame, !Boolean.FALSE.equals(UIManager.get("PropertyModality")));
		m_currentObject = data;
		String name = (data == null) ? "" : Integrator.getInstance().getDisplayName(data);
		setTitle(I18NUtility.getLocalString("ACTION.PROPERTY.MENU") + " - " + name);
		JButton ok = new JButton(I18NUtility.getLocalString("BTN.OK"));
		JButton cancel = new JButton(I18NUtility.getLocalString("BTN.CANCEL"));
		ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (int i = 0; i < m_pages.size(); i++) ((IPropertyPage) m_pages.elementAt(i)).onConfirm();
				close();
			}
		});
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				close();
			}
		});
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getRootPane().setDefaultButton(ok);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_pane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
	}

	/** the tabbed pane holding the pages **/
	public JTabbedPane getPropertyPane() {
		return m_pane;
	}

	/** closes the dialog; the next Properties action makes a new one **/
	void close() {
		PropertyAction.getPropertyAction().clearPropertyDialog(m_currentObject);
		dispose();
	}

	public Enumeration getPropertyPages() {
		return ((Vector) m_pages.clone()).elements();
	}

	public void addPropertyPage(IPropertyPage page) {
		insertPropertyPage(page, m_pages.size());
	}

	public void insertPropertyPage(IPropertyPage page, int index) {
		if (page == null) return;
		if (index < 0 || index > m_pages.size()) index = m_pages.size();
		m_pages.insertElementAt(page, index);
		m_pane.insertTab(page.getTitle(), null, page.getComponent(), null, index);
	}

	public void removePropertyPage(IPropertyPage page) {
		int index = m_pages.indexOf(page);
		if (index == -1) return;
		m_pages.removeElementAt(index);
		m_pane.removeTabAt(index);
	}

	public void setStartupPropertyPage(IPropertyPage page) {
		int index = m_pages.indexOf(page);
		if (index != -1) m_pane.setSelectedIndex(index);
	}
}
