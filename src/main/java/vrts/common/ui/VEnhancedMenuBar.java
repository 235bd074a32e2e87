package vrts.common.ui;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import vrts.ob.gui.utils.OS;

/**
 * 
 * This class provides a JMenuBar that keeps the help menu in the
 * last (rightmost) position, pushed to the right with glue on
 * non windows systems, and tracks its parent frame.  This class can
 * be used as a direct replacement for the JMenuBar.  Basically, the
 * default look and feel of JMenuBar is preserved while enhancements
 * are added.
 *
 **/
public class VEnhancedMenuBar extends JMenuBar
{
    private Border defaultMenuBorder = null;
    private Border menuBorder = null;
    private Border menuOutline = null;
    private Border raisedBorder = null;
    private Border loweredBorder = null;
    // Set while resetHelpMenuPosition removes and re-adds the help
    //  menu, so that this removal is not taken as the user
    //  removing the help menu.
    private boolean inResetHelpMenuFlag = false;
    private Component glue = null;
    private JMenu helpMenu = null;
    private ContainerListener fileMenuContainerListener = null;
    MenuBorderDetector m_menuBorderDetector = null;
    ParentFrameDetector m_parentFrameDetector = null;
    protected JFrame m_parentFrame = null;

    public VEnhancedMenuBar()
    {
        super();
        initListeners();
        initDefaultItems();
    }

    /**
     *Accessor for the glue component placed before
     *the help menu.
     *
     *@return glue.
     */
    protected Component getGlue()
    {
        return glue;
    }

    /**
     * Option 1 gives a lowered outline, 0 a raised one, and any other value restores menuBorder.
     * Nothing changes until defaultMenuBorder is set.
     */
    void changeMenuOutline(int option) {

        if (defaultMenuBorder == null) {
            return;
        }
        else if (option == 1) {
            // Keyed menu is posted.
            menuOutline =
                BorderFactory.createCompoundBorder(loweredBorder, 
                                                   defaultMenuBorder);
        }
        else if (option == 0) {
            // Menu being pointed to.
            menuOutline =
                BorderFactory.createCompoundBorder(raisedBorder, 
                                                   defaultMenuBorder);
        }
        else {
            menuOutline = menuBorder;
        }
    }

    /**
     * Returns the top-level JMenu whose popup is thePopup, or null when no JMenu of this bar owns
     * it. Elements that are not JMenus are skipped.
     */
    protected JMenu getMenuForPopup(JPopupMenu thePopup) {
        MenuElement []  modelElements = super.getSubElements();
        for ( int i = 0; i < modelElements.length; i++ ) {
            if (modelElements[i] instanceof JMenu ) {
                if ( ((JMenu)modelElements[i]).getPopupMenu() == thePopup) {
                    return (JMenu)modelElements[i];
                }
            }
        }
        return null;
    }

    private void initDefaultItems() {
    }



    /**
     * The container listener moves the help menu back to the end after every add. The ancestor
     * listener keeps m_parentFrame in step with the window holding this bar.
     */
    private void initListeners() {
        m_menuBorderDetector = new MenuBorderDetector(this);
        m_parentFrameDetector = new ParentFrameDetector();
        this.addContainerListener(m_menuBorderDetector);
        this.addAncestorListener(m_parentFrameDetector);
    }

    /**
       Sets the help menu to be represented as the last menu 
       in the menubar, with dynamic positioning based on removal and 
       additions from the JMenuBar.
       @param helpMenu The menu representing the help menu.
    */
    public void setHelpMenu(JMenu helpMenu) {
        // Passing null forgets the help menu and, off Windows, removes the glue. The glue object
        // is kept for later reuse, and the menu itself is not removed from the bar here.
        if (helpMenu == null) {
            if (!OS.isWindows() && glue != null) {
                remove(glue);
            }
            this.helpMenu = null;
        }
        else {
            this.helpMenu = helpMenu;
            // Off Windows the glue sits just before the help menu and pushes it to the right edge.
            // It is created once and reused.
            if (!OS.isWindows()) {
                if (glue == null) {
                    glue = Box.createHorizontalGlue();
                }
                // A help menu already in the bar is only moved to the end. Otherwise glue and menu
                // are appended in that order. Adding the help menu itself does not trigger a
                // reposition, because the add handlers skip it.
                int index = this.getComponentIndex(helpMenu);
                if (index != -1) {
                    resetHelpMenuPosition();
                }
                else {
                    add(glue);
                    add(helpMenu);
                }
            }
            else {
                int index = this.getComponentIndex(helpMenu);
                if (index != -1) {
                    resetHelpMenuPosition();
                }
	       	else {	    	
		    	add(helpMenu);
		    }
            }
        }
    }
    /**
     *Method which is called when menus are added
     *and removed from the menu bar.  The help menu
     *position must be set by removing and re-adding 
     *the help menu to the last available (rightmost) 
     *position in the menu bar.
     */
    private void resetHelpMenuPosition() {
        // Guards against re-entry: the remove and add calls below fire componentAdded, which calls
        // this method again.
        if (inResetHelpMenuFlag) {
            return;
        }
        inResetHelpMenuFlag = true;
        JMenu helpMenu = getHelpMenu();
        if (helpMenu != null) {
            if (!OS.isWindows()) {
                if (glue != null) {
                    // Glue and help menu are removed and re-added together, so the glue always
                    // stays immediately before the help menu.
                    remove(glue);
                    remove(helpMenu);
                    add(glue);
                    add(helpMenu);
                 }
            }
            else {
                remove(helpMenu);
                add(helpMenu);
            }
	}
	inResetHelpMenuFlag = false;
    }

    /**
       Returns the menu that represents the help menu.
       @return the menu representing the help menu.
    */
    public JMenu getHelpMenu() {
        return helpMenu;
    }
    /**
     *This class listens for mouse movement on the menubar
     */
    static class MenuBarRolloverListener extends MouseInputAdapter implements PopupMenuListener
    {
        boolean mouseOnMenu;
        boolean menuOpen;
        boolean borderExists;
        JMenu lastMenu;
        JMenu currentMenu;
        Border currentBorder;
        String lastCall;
	private final VEnhancedMenuBar menuBar;	

        MenuBarRolloverListener(VEnhancedMenuBar enhancedBar)
        {
            menuBar = enhancedBar;
            // MouseOnMenu checks if the mouse is inside a menu at a 
            //  particular instant in time.
            mouseOnMenu = false;
            // MenuOpen tracks whether or not a menu has been clicked.
            menuOpen = false;
            // BorderExists suppresses the outline on mouse movement.
            borderExists = false;
            // LastMenu remembers the last menu at which the mouse was
            //  pointed.
            lastMenu = null;
            // CurrentMenu holds the menu at which the mouse is current
            //  pointed.  It is returned by getSource().
            currentMenu = null;
            currentBorder = null;
            // LastCall remembers what the last call was.
            lastCall = "";
        }

        public void mouseClicked(MouseEvent ev) {
            mouseOnMenu = true;

        }
        public void mouseDragged(MouseEvent ev) {
        }
        public void mouseEntered(MouseEvent ev) {


            if (lastMenu != null) {
                lastMenu.setBorder(menuBar.menuBorder);
            }

            if (menuOpen == true) {
                menuBar.changeMenuOutline(1);
            }
            else {
                menuBar.changeMenuOutline(0);
            }
            mouseOnMenu = true;
            lastCall = "entered";
        }
        public void mouseExited(MouseEvent ev) {

            if ((ev.getSource() instanceof JMenu) && 
                (menuOpen == false)) {
                JMenu theMenu = (JMenu)ev.getSource(); 
                Rectangle rect = theMenu.getBounds();
                int y = ev.getY();
                int x = ev.getX();
                // The plain border is restored only when the exit point falls outside the tested
                // rectangle and no menu is open.
                if ( (y >= rect.height) || (x >= rect.width) || 
                     (y <= rect.y) || (x <= rect.x) ) {
                    theMenu.setBorder(menuBar.menuBorder);
                }
            }
            lastMenu = currentMenu;
            mouseOnMenu = false;
            lastCall = "exited";
        }
        public void mouseMoved(MouseEvent ev) {
            // Requires that this listener is attached only to JMenu sources; any other source
            // makes the cast throw.
            currentMenu = (JMenu)ev.getSource();
            if (borderExists == false) {
                currentMenu.setBorder(menuBar.menuOutline);
            }
        }
        public void mousePressed(MouseEvent ev) {
        }
        public void mouseReleased(MouseEvent ev) {
        }
        public void popupMenuCanceled(PopupMenuEvent ev) {
        }
        /**
         * The border left on the current menu depends on the last event recorded in lastCall and
         * on whether the pointer is still on a menu.
         */
        public void popupMenuWillBecomeInvisible(PopupMenuEvent ev) {

            menuOpen = false;
            borderExists = false;
            menuBar.changeMenuOutline(0);

            // Turn off the corresponding menu.
            if (lastCall.compareTo("exited") == 0) {
                if (mouseOnMenu && currentMenu != null) {
                    currentMenu.setBorder(menuBar.menuOutline);
                }
                else if ((mouseOnMenu == false) && (currentMenu != null)) {
                    currentMenu.setBorder(menuBar.menuBorder);
                }
            }
            else if (lastCall.compareTo("entered") == 0) {
                if ((mouseOnMenu == false) && (currentMenu != null)) {
                    currentMenu.setBorder(menuBar.menuOutline);
                }
                else if (mouseOnMenu && currentMenu != null) {
                    currentMenu.setBorder(menuBar.menuBorder);
                }
            }
            else if (lastCall.compareTo("visible") == 0) {
                if (mouseOnMenu == false) {
                    currentMenu.setBorder(menuBar.menuBorder);
                }
                else {
                    currentMenu.setBorder(menuBar.menuOutline);
                }
            }
            lastMenu = currentMenu;
            lastCall = "invisible";
        }
        public void popupMenuWillBecomeVisible(PopupMenuEvent ev) {
            // The source must be a JPopupMenu.
            currentMenu = menuBar.getMenuForPopup((JPopupMenu)ev.getSource());
            menuOpen = true;
            menuBar.changeMenuOutline(1);
            // The popup may not belong to a menu of this bar, in which
            //  case no menu is found.
            if (currentMenu != null) {
                currentMenu.setBorder(menuBar.menuOutline);
            }
            lastCall = "visible";
        }
    }

    static class MenuBorderDetector extends ContainerAdapter{

        MenuBarRolloverListener menuBarRolloverListener;
        boolean  firstTime;
	private final VEnhancedMenuBar menuBar;

        MenuBorderDetector( VEnhancedMenuBar enhancedBar)
        {
            menuBar = enhancedBar;
            firstTime = true;
            menuBarRolloverListener = null;
        }

        /**
         * Only JMenu children matter; the glue and any other component are ignored.
         */
        public void componentAdded(ContainerEvent ev) {

            if (ev.getChild() instanceof JMenu) {
                if (OS.isWindows()) {
                    doWindowsAdd((JMenu)ev.getChild());
                }
                else {
                    doNonWindowsAdd((JMenu)ev.getChild());
                }
            }
        }
        public void componentRemoved(ContainerEvent ev) {

            if (ev.getChild() instanceof JMenu) {
                if (OS.isWindows()) {
                    doWindowsRemove((JMenu)ev.getChild());
                }
                else {
                    doNonWindowsRemove((JMenu)ev.getChild());
                } 
            }
        }
        /**
         *This code will only be called if we are
         *on a Windows platform
         *@param wrappedMenu - The JMenu which was 
         *added.
         */
        private void doWindowsAdd(JMenu wrappedMenu) {
            // Adding the help menu itself does not reorder the bar. Any other menu added pushes
            // the help menu back to the end.
            if (wrappedMenu != menuBar.getHelpMenu()) {
                menuBar.resetHelpMenuPosition();
            }
        }

        /**
         * A removal of the help menu that does not come from resetHelpMenuPosition clears the help
         * menu, so the bar stops keeping a menu it no longer holds at the end.
         */
        private void doWindowsRemove(JMenu wrappedMenu) {
            if (!menuBar.inResetHelpMenuFlag) {
                if (wrappedMenu == menuBar.getHelpMenu()) {
                    menuBar.setHelpMenu(null);
                }
            }  
        }

        /**
         *This code will only be called if we are
         *not on a Windows platform
         *@param wrappedMenu - The JMenu which was 
         *added.
         */
        private void doNonWindowsAdd(JMenu wrappedMenu) {
            if (wrappedMenu != menuBar.getHelpMenu()) {
                menuBar.resetHelpMenuPosition();
            }
        }
        private void doNonWindowsRemove(JMenu wrappedMenu) {

            if (!menuBar.inResetHelpMenuFlag) {
                if (wrappedMenu == menuBar.getHelpMenu()) {
                    menuBar.setHelpMenu(null);
                }
            }
        }

    } // end of class MenuBorderDetector
    /**
     * m_parentFrame is set only when the window ancestor is a JFrame. Any other window type leaves
     * the field unchanged, and it is cleared when an ancestor is removed.
     */
    class ParentFrameDetector implements AncestorListener
    {
        public void ancestorAdded(AncestorEvent ev){
            Window theWindow = SwingUtilities.getWindowAncestor(ev.getComponent());
            if (theWindow instanceof JFrame) {
                m_parentFrame = (JFrame)theWindow;
            }
        }
        public void ancestorMoved(AncestorEvent ev){

        }
        public void ancestorRemoved(AncestorEvent ev){
            m_parentFrame = null;
        }

    }

} // end of class VEnhancedMenuBar
