/*
 * Callbacks that ContainerEventHandler calls for connect and disconnect events.
 */
package vrts.ob.gui.core.event;

public interface ContainerEventListener extends java.util.EventListener {
	
	public void onConnect( OBGUIConnectionEvent evt);
	public void onDisconnect( OBGUIConnectionEvent evt);
}
