/*
 * A single shared action that removes a host from the ISIS navigational view's history node.
 * Callers choose the host through setNode before the action fires, either by name or by data node.
 */
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.utils.ImageLoader;

public class RemoveFromHistoryAction extends AbstractAction
	{
		private String m_hostName;
		/**
		 * Static and set in the only constructor; if the skin was not an ISISSkin then, it stays
		 * null and actionPerformed does nothing.
		 */
		private static ISISSkin m_skin;
		private static RemoveFromHistoryAction m_action;
		private IData m_hostData;

		private RemoveFromHistoryAction() {
			
			super(ISISUtility.getLocalString("ACTION.REMOVE"));
			
			putValue(SMALL_ICON, ImageLoader.getImageIcon(
				getClass(), "VIP_transparent_16.gif"));
			if(Environment.getCurrentSkinObject() instanceof ISISSkin)
				m_skin = (ISISSkin)
					Environment.getCurrentSkinObject();
		}
		
		/**
		 * The first call creates the instance; later calls return it.
		 */
		public static RemoveFromHistoryAction getInstance() {
			if(m_action == null) {
				m_action = new RemoveFromHistoryAction();	
			}
			return m_action;
		}
		
		public void actionPerformed(ActionEvent ae)	{
			// A node given through setNode(IData) takes precedence over the name. setNode(String)
			// clears m_hostData, so an earlier data node is not reused.
			if(m_hostData != null && 
				m_skin instanceof ISISSkin) {
				((ISISNavigationalView) 
					m_skin.getNavigationalView()).
						getHistoryNode().
							removeHostFromHistory(m_hostData, 
								m_hostName);		
				return;
			}
			
			// With only a name set, the name-only removal is used.
			if (m_hostName  != null 
				&& m_skin instanceof ISISSkin)
				((ISISNavigationalView) 	
					m_skin.getNavigationalView()).
						getHistoryNode().
							removeHostFromHistory(m_hostName);	
		}

		public void setNode(String hostName) {
			m_hostName = hostName;
			m_hostData = null;
		}

		/**
		 * setNode(String) runs first because it clears m_hostData; swapping the two lines would
		 * lose the data node.
		 */
		public void setNode(IData data) {
			setNode(ISISUtility.getName(data));
			m_hostData = data;
		}

	}
