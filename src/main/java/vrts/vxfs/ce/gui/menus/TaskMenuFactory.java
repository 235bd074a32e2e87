/*
 * Adds a single Clear Task item to a menu bar menu or a popup for one or more selected progress
 * tasks. Each addMenuItems overload stores the tasks and the popup flag in static fields.
 * createItems builds the item from the first task, and setItemsEnabled asks TaskOpValidator to
 * decide its state over the whole list before cleanup clears the fields.
 */
package vrts.vxfs.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuContainer;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.TaskClearAction;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.validators.TaskOpValidator;

public class TaskMenuFactory
{
    private static Vector tasks = null;

    private static JMenuItem clear = null;

    private static boolean bPopup = false;

    public static void addMenuItems(JMenu menu, VmProgress task)
    {
	tasks = new Vector();
	tasks.add(task);
	bPopup = false;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector tasks)
    {
	TaskMenuFactory.tasks = tasks;
	bPopup = false;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, VmProgress task)
    {
	tasks = new Vector();
	tasks.add(task);
	bPopup = true;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Vector tasks)
    {
	TaskMenuFactory.tasks = tasks;
	bPopup = true;
	createItems(new VMenuContainer(menu));
	setItemsEnabled();
    }

    private static void createItems(VMenuContainer menu)
    {
	VmProgress task =  (VmProgress ) tasks.elementAt(0);

	// Clear Task
	TaskClearAction clearAction = new TaskClearAction(task);
	clear = menu.add(clearAction);
	if (!bPopup)
	{
	    MnemonicUtil.setMnemonicToControl(FSCommon.resource.getMnemonic("TASK_CLEAR_ID"), clear);
	}
	// Tags the item with the action's class name through FSCommon.setIdentity; unlike the
	// mnemonic, this runs for both menu kinds.
	FSCommon.setIdentity(clear, clearAction.getClass().getName());
    }

    private static void setItemsEnabled()
    {
	if (clear != null) {
	    // The validator sees the full Vector, not just the first task used to build the action.
	    clear.setEnabled(TaskOpValidator.canClear(tasks));
	}
	cleanup();
    }
    
    private static void cleanup()
    {
	tasks = null;
	clear = null;
    }
}
