/*
 * A JPopupMenu that binds the Enter key to an action that either opens the selected submenu or
 * clicks the selected item. Items added from an Action are marked, and removal by index, by
 * component or all at once clears their Action first. removeAll runs the cleanup directly on the
 * event dispatch thread; on any other thread it posts a PopupClearer, which runs the same cleanup
 * there later.
 */
package vrts.common.ui;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

public class VPopupMenu extends JPopupMenu
{
    /**
     * Its presence on an item marks it as made by add(Action); only a null check is made on it.
     */
    private static final String ADDED_USING_ACTION = "AddedUsingAction";
    private static final String ADDED_USING_VMENU = "AddedUsingVMenu";
    /**
     * Set to true by both constructors before init, which requires it to install the Enter
     * binding.
     */
    private static final String ADDED_AS_INDEPENDENT = "AddedAsIndependent";

    public VPopupMenu( )   {
        super();
        putClientProperty( ADDED_AS_INDEPENDENT, new Boolean( true ) );
        init();
    }

    public VPopupMenu( String title )  {
        super( title );
        putClientProperty( ADDED_AS_INDEPENDENT, new Boolean( true ) );
        init();
    }

    private void init( )
    {
        Boolean addedUsingVMenu = (Boolean)getClientProperty( ADDED_USING_VMENU );
        Boolean addedAsIndependent = (Boolean)getClientProperty( ADDED_AS_INDEPENDENT );

        // With the flag true, as both constructors set it, the first test passes and the second
        // short-circuits on addedAsIndependent, so the absent addedUsingVMenu value is never
        // unboxed.
        if ( ( addedUsingVMenu != null ||  addedAsIndependent != null ) &&
             ( addedAsIndependent || addedUsingVMenu ) ) {
            // getInputMap() is the WHEN_FOCUSED map, so Enter acts only while the popup itself has
            // focus.
            getInputMap().put( KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 ), "EnterKeyAction" );
            getActionMap().put( "EnterKeyAction", new EnterAction( this ) );
        }
    }

    public JMenuItem add( Action action )
    {
        JMenuItem menuItem = new JMenuItem( action );
        // The mark lets every remove path know this item's Action must be cleared.
        menuItem.putClientProperty( ADDED_USING_ACTION, "" );
        super.add( menuItem );
        return menuItem;
    }

    public void remove( int i )
    {
        // Container.getComponent throws for an index outside 0 to count minus 1, before anything
        // is changed.
        Component component = getComponent( i );
        if ( component instanceof AbstractButton ) {
            AbstractButton button = (AbstractButton)component;
            if ( button.getClientProperty( ADDED_USING_ACTION ) != null ) {
                button.setAction( null );
            }
        }
        super.remove( i );
    }

    public void remove( Component component)
    {
        if ( component instanceof AbstractButton ) {
            AbstractButton button = (AbstractButton)component;
            if ( button.getClientProperty( ADDED_USING_ACTION ) != null ) {
                button.setAction( null );
            }
        }
        super.remove( component );
    }

    /**
     * On the event dispatch thread the clear runs at once. From any other thread it runs later
     * on the event dispatch thread, and until then the old items are still present.
     */
    public void removeAll()
    {
        if ( SwingUtilities.isEventDispatchThread() ) {
            doCleanup();
            return;
        }
        // Off the event dispatch thread, clearing is deferred to it.
        SwingUtilities.invokeLater(new PopupClearer(this));
    }

    private void doCleanup()
    {
        // Works on a snapshot of the children, so removal after the loop cannot disturb the
        // iteration.
        Component[] components = getComponents();
        for ( int index = 0; index < components.length; index++ ) {
            if ( components[ index ] instanceof AbstractButton ) {
                AbstractButton button = (AbstractButton)components[ index ];
                if ( button.getClientProperty( ADDED_USING_ACTION ) != null ) {
                    button.setAction( null );
                }
            }
        }
        super.removeAll();
    }



    /**
     * Carries the popup to clear onto the event dispatch thread, where run calls the same cleanup
     * as an immediate removeAll.
     */
    class PopupClearer implements Runnable {
        VPopupMenu popup=null;

        public PopupClearer(VPopupMenu p) {
            popup = p;
        }
        public void run() {
            popup.doCleanup();
        }
    }

    /**
     * Bound to Enter by init; it acts on the global menu selection path, not on this popup's items
     * directly.
     */
    static class EnterAction extends AbstractAction
    {
	private final VPopupMenu popupMenu;

        EnterAction ( VPopupMenu popup )
        {
            popupMenu = popup;
        }

        public void actionPerformed( ActionEvent event )
        {
            KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            MenuSelectionManager msManager  = MenuSelectionManager.defaultManager();
            MenuElement[] menuElements = msManager.getSelectedPath();
            // An empty path, meaning no menu is active, leaves everything unchanged.
            if ( menuElements.length > 0 ) {
                MenuElement menuElement = menuElements[ menuElements.length  - 1 ];
                // A submenu at the end of the path is opened by appending its popup, so a path of
                // length 2, bar then menu, becomes length 3 with the menu's popup added.
                if ( menuElement instanceof JMenu ) {
                    JMenu menu = (JMenu)menuElement;
                    MenuElement[] newMenuElements = new MenuElement[ menuElements.length + 1 ];
                    System.arraycopy( menuElements, 0, newMenuElements, 0, menuElements.length );
                    newMenuElements[ menuElements.length ] = menu.getPopupMenu();
                    msManager.setSelectedPath( newMenuElements );
                }
                else if ( menuElement instanceof JMenuItem ) {
                    JMenuItem menuItem = (JMenuItem)menuElement;
                    // The path is cleared before the click, so the menus close before the item's
                    // action runs.
                    msManager.clearSelectedPath();
                    menuItem.doClick( 0 );
                }
            }
        }
    }
}
