package vrts.ob.gui.widgets.wizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import vrts.ob.gui.core.Environment;

/**
 * A dialog that leads the user through pages. Pages are added with an id; the
 * first added is shown first. The control bar's buttons ask the current page
 * where to go (next, previous, skip) or let it finish, cancel or show help.
 */
public class Wizard extends JDialog {

	protected ControlBar m_controlBar;

	private CardLayout m_cards = new CardLayout();
	private JPanel m_pagePanel = new JPanel(m_cards);
	private Hashtable m_pages = new Hashtable();

	private String m_currentPageID = null;
	private IWizardPage m_currentPage = null;

	/** a modal wizard over the console's frame **/
	public Wizard(String title) {
		this(title, true);
	}

	public Wizard(String title, boolean modal) {
		this(Environment.getParentFrame(), title, modal);
	}

	public Wizard(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		m_controlBar = new ControlBar(this);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(new JSeparator(), BorderLayout.NORTH);
		bottom.add(m_controlBar, BorderLayout.CENTER);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(m_pagePanel, BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
	}

	public ControlBar getControlBar() {
		return m_controlBar;
	}

	/** adds a page under the given id; the first page added is shown **/
	public void addWizardPage(IWizardPage page, String pageID) {
		if (page == null || pageID == null) return;
		m_pages.put(pageID, page);
		if (m_currentPage == null) gotoPage(pageID);
	}

	public IWizardPage getPage(String pageID) {
		return (pageID == null) ? null : (IWizardPage) m_pages.get(pageID);
	}

	public IWizardPage getCurrentPage() {
		return m_currentPage;
	}

	public String getCurrentPageID() {
		return m_currentPageID;
	}

	/**
	 * Shows the page with the given id. The current page may refuse to hide and
	 * the new one to show; nothing changes then. Returns true if the page shows.
	 */
	public boolean gotoPage(String pageID) {
		IWizardPage page = getPage(pageID);
		if (page == null) return false;
		// a page that builds its components in layoutComponents() is laid out before it first shows
		if (page instanceof DefaultWizardPage && ((DefaultWizardPage)page).getComponentCount() == 0)
			((DefaultWizardPage)page).layoutComponents();
		if (m_currentPage != null && m_currentPage != page && !m_currentPage.hiding()) return false;
		IWizardPage old = m_currentPage;
		String oldID = m_currentPageID;
		// a page joins the cards when it first shows, laid out, so that what it sizes to itself
		// on being resized or shown is sized from its laid-out contents
		if (((Component)page).getParent() != m_pagePanel) {
			m_pagePanel.add((Component)page, pageID);
			m_pagePanel.validate();
		}
		m_currentPage = page;
		m_currentPageID = pageID;
		m_cards.show(m_pagePanel, pageID);
		if (!page.showing()) {
			m_currentPage = old;
			m_currentPageID = oldID;
			if (oldID != null) {
				m_cards.show(m_pagePanel, oldID);
				old.showing();
			}
			return false;
		}
		if (this instanceof IPageShowing) ((IPageShowing) this).showingPage(pageID);
		fitPage();
		page.actOnFocus();
		return true;
	}

	/**
	 * Pages lay themselves out when first shown, so packing sees only the first
	 * page: the dialog gets at least the size the console's wizards are given
	 * (600x450), and grows (never shrinks) to fit each page when it is shown.
	 */
	public void pack() {
		super.pack();
		setSize(Math.max(getWidth(), 600), Math.max(getHeight(), 450));
	}

	/**
	 * A wizard that was never sized is packed, and one never placed is centred on its owner, when it first shows;
	 * a start page the user chose not to see again ("Do not show this page again") is passed over as by Next.
	 */
	public void show() {
		if (m_currentPage instanceof DefaultSFWizardPage && ((DefaultSFWizardPage)m_currentPage).isFirstPage()
			&& ((DefaultSFWizardPage)m_currentPage).isOptional() && ((DefaultSFWizardPage)m_currentPage).isHiding())
			gotoPage(m_currentPage.actOnNext());
		if (getWidth() <= 1 || getHeight() <= 1)
			pack();
		if (getX() == 0 && getY() == 0)
			setLocationRelativeTo(getOwner());
		super.show();
	}

	private void fitPage() {
		if (!isDisplayable()) return;
		Dimension pref = getPreferredSize(), size = getSize();
		if (pref.width > size.width || pref.height > size.height)
			setSize(Math.max(pref.width, size.width), Math.max(pref.height, size.height));
		validate();
	}

	/** a custom control bar button was pressed **/
	void doCustomAction(Object componentID) {
		if (m_currentPage != null) m_currentPage.actOnCustomAction(componentID);
	}

	public ActionListener getActionForNext() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_currentPage != null) gotoPage(m_currentPage.actOnNext());
			}
		};
	}

	public ActionListener getActionForPrevious() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_currentPage != null) gotoPage(m_currentPage.actOnPrevious());
			}
		};
	}

	public ActionListener getActionForSkip() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_currentPage != null) gotoPage(m_currentPage.actOnSkip());
			}
		};
	}

	public ActionListener getActionForFinish() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				finish();
			}
		};
	}

	/** Finish was pressed: the current page finishes; a wizard that checks first overrides this. */
	public void finish() {
		if (m_currentPage != null) m_currentPage.actOnFinish();
	}

	/** Cancel was pressed or the window closed: the current page cancels; a wizard that drops its work first overrides this. */
	public void cancel() {
		if (m_currentPage != null) m_currentPage.actOnCancel();
		else dispose();
	}

	public ActionListener getActionForCancel() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		};
	}

	public ActionListener getActionForHelp() {
		return new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (m_currentPage != null) m_currentPage.actOnHelp();
			}
		};
	}
}
