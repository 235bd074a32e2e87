package vrts.ob.gui.core.frame;

import java.awt.Component;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Controller;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.VIPToolBar;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.ContextChangeListener;
import vrts.ob.gui.core.event.OBGUIEvent;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.core.skin.ConnectAction;
import vrts.ob.gui.core.skin.DisconnectAction;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.IMultiSelectCustomizer;
import vrts.ob.gui.extension.IToolBarArea;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.isis.ISISUtility;

/**
 * The ISIS Client tool bar. On every context change the non-persistent
 * items are removed and the client extension of the new context is asked
 * to fill the tool bar area of the parent frame.
 */
public class ISISToolBar extends VIPToolBar
				implements ContextChangeListener, IUpdatable {
    /**
     * Constant for setting client props
     */
    public static final String keyForClientProperty =
		Controller.keyForClientProperty;
    public static final String PERSISTENCE_KEY = keyForClientProperty;
    private static final String PERSISTENCE_VALUE =
				Controller.m_valueForClientProperty;

    /**
     * Results of reset: every child removed, some child kept, or no children at all.
     */
    private static final int ALL_REMOVED = 1;
    private static final int ALL_NOT_REMOVED = -1;
    private static final int NOTHING_TO_REMOVE = 0;

    protected JFrame m_parentFrame = null;

    private IToolBarArea m_toolBarArea = null;

    /**
     * The MultiSelect Customizer.
     */
    private IMultiSelectCustomizer m_multiSelectCustomizer;


    public ISISToolBar() {
	addAncestorListener(new ParentFrameDetector());
    }

    /**
      * This method gets the common toolbar items from the current skin, adds
      * them to the toolbar instance and marks them as persistent to the
      * toolbar's cleaning method.
      */
    public void initSkinItems() {
	ConnectAction connectAction = Environment.
	    getCurrentSkinObject().getConnectAction();
	DisconnectAction disconnectAction = Environment.
	    getCurrentSkinObject().getDisconnectAction();
	JButton connectButton = add(connectAction);
	JButton disconnectButton = add(disconnectAction);

	// Buttons that show a label get the localized text.
        String txt = connectButton.getText();
        // Buttons without label text keep it empty; only labelled ones get the localized string.
        if (txt==null || txt.trim().compareTo("")==0)
            ;
        else
            connectButton.setText(ISISUtility.getLocalString("BUTTON.CONNECT"));

        txt = disconnectButton.getText();
        if (txt==null || txt.trim().compareTo("")==0)
            ;
        else
            disconnectButton.setText(ISISUtility.getLocalString("BUTTON.DISCONNECT"));

	// Persistent items survive every reset on a context change.
	setPersistent(connectButton, true);
	setPersistent(disconnectButton, true);
	// The separator is sized from the tool bar's preferred size before it is added.
	VIPToolBar.Separator separator = new VIPToolBar.Separator(getPreferredSize());
	setPersistent(separator, true);
	add(separator);
    }

    /**
     * Sets the MultiSelect Customizer
     * @param mcus the MultiSelect Customizer
     */
    public void setMultiSelectCustomizer(IMultiSelectCustomizer mcus) {
	m_multiSelectCustomizer = mcus;
    }

    /**
     * This will recursively go through all the components (for menus, the
     * components of their popup menu) and remove every non-persistent
     * component whose own children could all be removed.
     */
    int reset(JComponent toolbar) {
	// Stays ALL_REMOVED only while every child is a removable JComponent. The caller then removes
	// this container as well.
	int result = ALL_REMOVED;
	Object dummy = null;
	Component component[] = null;
	if (toolbar instanceof JMenu)
	    component = ((JMenu)toolbar).getPopupMenu().getComponents();
	else
	    component = toolbar.getComponents();

	// A leaf reports NOTHING_TO_REMOVE, which the caller treats like a cleared subtree.
	if (component == null || component.length == 0)
	    return NOTHING_TO_REMOVE;
	for (int i =0; component != null && i < component.length; i++) {
	    // Plain AWT children are never removed, and they keep their parent in place.
	    if (!(component[i] instanceof JComponent)) {
		result = ALL_NOT_REMOVED;
		continue;
	    }
	    JComponent currentComponent = (JComponent)component[i];
	    // Children are reset before the persistence check, so non-persistent items inside a
	    // persistent menu are still stripped.
	    int behave = reset(currentComponent);
	    if (currentComponent.getClientProperty(PERSISTENCE_KEY) != null) {
		result = ALL_NOT_REMOVED;
		continue;
	    }
	    // A childless component, or one whose whole subtree was cleared, is removed. A partly kept
	    // subtree keeps its parent.
	    if (behave == NOTHING_TO_REMOVE || behave == ALL_REMOVED)
		toolbar.remove(currentComponent);
	    else if (behave == ALL_NOT_REMOVED)
		result = ALL_NOT_REMOVED;
	}
	return result;
    }

    /**
     * Clearing stores null, which removes the property, so reset no longer keeps the component.
     */
    public static void setPersistent(JComponent comp, boolean b) {
	if (b)
		comp.putClientProperty(PERSISTENCE_KEY, PERSISTENCE_VALUE);
	else
	    comp.putClientProperty(PERSISTENCE_KEY, null);
    }

    /**
     * Marks all descendants first, and for menus their popup items, then the component itself.
     */
    public static void setDeepPersistent(JComponent comp, boolean b) {
	Object dummy = null;
	Component component[] = null;
	if (comp instanceof JMenu)
	    component = ((JMenu)comp).getPopupMenu().getComponents();
	else
	    component = comp.getComponents();

	for (int i =0; i < component.length; i++) {
	    if (component[i] instanceof JComponent)
		setDeepPersistent((JComponent)component[i], b);
	}
	setPersistent(comp, b);
    }


    /**
     * The current context has been changed - reset the toolbar and let the
     * client extension of the new context update it.
     * @interface ContextChangeListener
     */
    public void currentContextChanged(ContextChangeEvent e) {
	// Events that are not pertinent leave this tool bar untouched, without any reset.
	if (!FrameManager.getInstance().isPertinentEvent(e, this)) {
		return;
	}

	// First reset the toolbar
	reset(this);
	revalidate();
	repaint();

	IData selDataContext = null;
	IData currDataContext = null;
	Object context = e.getContext();
	if (context == null)
	    return;

	// A Vector with one cardinality is handled by size. An empty one adds nothing and a single
	// item is unwrapped. Several go to the multi-select customizer, and the Vector then fails the
	// IData test below.
	if (e.getCardinality() == ContextChangeEvent.MULTIPLE &&
			context instanceof Vector) {
	    Vector selContextVector = (Vector)context;
	    if (selContextVector.size() == 0)
		return;
	    else if (selContextVector.size() == 1)
		context = selContextVector.elementAt(0);
	    else if (m_multiSelectCustomizer != null) {
		m_multiSelectCustomizer.updateToolbar(selContextVector,
								m_toolBarArea);
	    }
	}
	if (context == null)
	    return;

	if (context instanceof IData) {
	    currDataContext = (IData)context;
	    IClientExtension ext = Integrator.getInstance().
				getClientExtension(currDataContext);
	    IToolBarCustomizer pro = null;
	    if (ext != null)
		pro = ext.getToolBarHandler(currDataContext);
	    if (pro != null)
		pro.update(currDataContext, m_toolBarArea);
	}

    }

    /**
     * Initial context changes are ignored.
     * @interface ContextChangeListener
     */
    public void initialContextChanged(ContextChangeEvent e) {
    }


    /**
     * The selected context has been changed - reset the toolbar and let the
     * client extension of the new context update it.
     * @interface ContextChangeListener
     */
    public void selectionContextChanged(ContextChangeEvent e) {
	if (!FrameManager.getInstance().isPertinentEvent(e, this)) {
		return;
	}

	// A multi-select customizer set earlier is dropped here and has to be set again.
	setMultiSelectCustomizer(null);

	// First reset the toolbar
	reset(this);
	revalidate();
	repaint();

	Object context = e.getContext();
	IData ctx = null;
	if (context == null)
	    return;

	if (e.getCardinality() == ContextChangeEvent.MULTIPLE &&
			context instanceof Vector) {

	    if (((Vector)context).size() <= 0)
			return;
	    // Only the first selected item drives the tool bar.
	    context = ((Vector)context).elementAt(0);
	}
	if (context instanceof IData) {
	    ctx = (IData)context;
	    if (ctx != null) {
			// First reset the toolbar
			reset(this);

			IClientExtension ext = Integrator.getInstance().
						getClientExtension(ctx);
			if (ext == null)
				return;
			IToolBarCustomizer pro = ext.getToolBarHandler(ctx);
			if (pro != null && m_toolBarArea != null) {
				pro.update(ctx, m_toolBarArea);
				revalidate();
 			}
		}
	}
    }

    /**
      * Rebuilds the toolbar as if the given data had been selected.
      * @param context - the data item to update the toolbar for.
      * @param data - the source of the resulting context change event.
      */
    public void update(IData context, Object data) {
	// Goes through selectionContextChanged, so the pertinence check applies and the multi-select
	// customizer is cleared.
	selectionContextChanged(new ContextChangeEvent(data,
		    OBGUIEvent.SELECTION_CONTEXT_CHANGED,
		    context,
		    ContextChangeEvent.SINGLE));
    }



    class ParentFrameDetector implements AncestorListener
    {
	public void ancestorAdded(AncestorEvent event){
	    // The tool bar area is only taken from frames implementing IFrame. Other frames leave it
	    // as it was.
	    Window awinWindow = SwingUtilities.getWindowAncestor(event.getComponent());
	    if ( awinWindow instanceof JFrame) {
		m_parentFrame = (JFrame) awinWindow;
		if (m_parentFrame instanceof IFrame) {
		    m_toolBarArea = ((IFrame)m_parentFrame).getToolBarStore();
		}
	    }
	}

	public void ancestorMoved(AncestorEvent event){
	}

	public void ancestorRemoved(AncestorEvent event){
	    // Only the frame is cleared; m_toolBarArea keeps its last value.
	    m_parentFrame = null;
	}
    }
}
