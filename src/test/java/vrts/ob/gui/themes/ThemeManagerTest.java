/*
 * Two checks. The first compares the theme names and ids that ThemeManager reports against
 * themes.properties. The second adds a view to a GUIContentPanel and sends a selection-context
 * change for an object that names no provider; the listener registered with EventInfrastructure
 * must then report exactly that view as removed. The panel is built and changed on the event
 * thread. An empty task is then waited for, so that anything the change posted is delivered before
 * the listener is removed and the list compared.
 */
package vrts.ob.gui.themes;

import static org.junit.Assert.assertEquals;

import java.awt.Image;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.ContextChangeEvent;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.OBGUIEvent;
import vrts.ob.gui.core.event.VIPViewAdapter;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.ob.gui.core.event.VIPViewListener;
import vrts.ob.gui.themes.singlepane.GUIContentPanel;

/**
 * The installed themes come from themes.properties next to ThemeItem; the single-pane theme
 * reports the views that a context change drops.
 */
public class ThemeManagerTest {

	@Test
	public void installedThemesAreListed() {
		// Order matters here: the names must come back in this order.
		assertEquals("[ThreePaneTheme, SinglePaneTheme]",
			Arrays.asList(ThemeManager.getInstance().getInstalledThemeNames()).toString());
		int[] ids = ThemeManager.getInstance().getInstalledThemeIds();
		assertEquals(2, ids.length);
		// The second installed theme's id is 1, matching its index in the list.
		assertEquals(1, ids[1]);
	}

	@Test
	public void singlePaneReportsTheViewDroppedForAnObjectWithoutExtension() throws Exception {
		// Only the listener adds to this list, and it is read only after the event queue has been
		// drained.
		final List removed = new ArrayList();
		VIPViewListener listener = new VIPViewAdapter() {
			public void viewRemoved(VIPViewEvent e) {
				removed.add(e.getView());
			}
		};
		EventInfrastructure.getEventInfrastructure().addViewEventListener(listener);
		final IView view = new IView() {
			JPanel comp = new JPanel();
			public String getID() { return "view"; }
			public String getTitle() { return "view"; }
			public JComponent getViewComponent() { return comp; }
			public boolean isPersistent() { return false; }
			public Image getIcon() { return null; }
			public int getLocationPreference() { return IView.ADDITIONAL_PANE; }
			public Object clone() { return this; }
		};
		// an object that names no provider, so no client extension
		final IData data = (IData) Proxy.newProxyInstance(IData.class.getClassLoader(), new Class[] { IData.class },
			new InvocationHandler() {
				public Object invoke(Object proxy, Method m, Object[] args) {
					// Every IData call returns null, so this object names no provider and gets no
					// client extension.
					return null;
				}
			});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				GUIContentPanel theme = new GUIContentPanel();
				theme.addView(view);
				theme.selectionContextChanged(new ContextChangeEvent(theme, OBGUIEvent.SELECTION_CONTEXT_CHANGED,
					data, ContextChangeEvent.SINGLE));
			}
		});
		// This empty task runs only after every event queued by the change, including the
		// viewRemoved notice.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		EventInfrastructure.getEventInfrastructure().removeViewListener(listener);
		assertEquals(Arrays.asList(new Object[] { view }), removed);
	}
}
