/*
 * Adds task actions (Abort, Pause, Resume, Throttle, Clear) to a menu-bar menu or a popup menu for
 * one or several VmProgress tasks. An addMenuItems overload stores the list and popup mode in
 * static fields. createItems then builds all five items, setItemsEnabled takes each item's state
 * from TaskOpValidator, and cleanup nulls the fields. The shared static state requires one build
 * to finish before another begins.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.TaskAbortAction;
import vrts.vxvm.ce.gui.actions.TaskClearAction;
import vrts.vxvm.ce.gui.actions.TaskPauseAction;
import vrts.vxvm.ce.gui.actions.TaskResumeAction;
import vrts.vxvm.ce.gui.actions.TaskThrottleAction;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.validators.TaskOpValidator;

public class TaskMenuFactory {
    private static Vector tasks;
    private static JMenuItem abort;
    private static JMenuItem pause;
    private static JMenuItem resume;
    private static JMenuItem clear;
    private static JMenuItem throttle;
    private static boolean bPopup;

    public static void addMenuItems(JMenu menu, VmProgress task) {
        // The single-task overloads wrap the task in a new one-element Vector, so the validators
        // always receive a list.
        tasks = new Vector();
        tasks.add(task);
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JMenu menu, Vector tasks) {
        TaskMenuFactory.tasks = tasks;
        bPopup = false;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, VmProgress task) {
        tasks = new Vector();
        tasks.add(task);
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    public static void addMenuItems(JPopupMenu menu, Vector tasks) {
        TaskMenuFactory.tasks = tasks;
        bPopup = true;
        VMenuContainer vmenu = new VMenuContainer(menu);
        createItems(vmenu);
        setItemsEnabled();
    }

    private static void createItems(VMenuContainer vmenu) {
        // The list must be non-empty. Each action below is built for this first task only, while
        // the validators judge the whole list. For example, with three tasks selected, Abort is
        // built for the first task but its enabled state comes from canAbort over all three.
        VmProgress task = (VmProgress)tasks.elementAt(0);
        VxVmCommon.getOSType(task.getIData());
        // Separators split the menu into three groups: Abort, Pause and Resume; then Throttle;
        // then Clear.
        vmenu.addSeparator();

        TaskAbortAction aa = new TaskAbortAction(task);
        abort = vmenu.add(aa);
        // Mnemonics are applied only in menu-bar menus, for every item here.
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_ABORT_ID"), abort);
        }
        VxVmCommon.setIdentity(abort, aa.getClass().getName());

        TaskPauseAction pa = new TaskPauseAction(task);
        pause = vmenu.add(pa);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_PAUSE_ID"), pause);
        }
        VxVmCommon.setIdentity(pause, pa.getClass().getName());

        TaskResumeAction ra = new TaskResumeAction(task);
        resume = vmenu.add(ra);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_RESUME_ID"), resume);
        }
        VxVmCommon.setIdentity(resume, ra.getClass().getName());

        vmenu.addSeparator();

        TaskThrottleAction ta = new TaskThrottleAction(task);
        throttle = vmenu.add(ta);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_THROTTLE_ID"), throttle);
        }
        VxVmCommon.setIdentity(throttle, ta.getClass().getName());

        vmenu.addSeparator();

        TaskClearAction ca = new TaskClearAction(task);
        clear = vmenu.add(ca);
        if (!bPopup) {
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_CLEAR_ID"), clear);
        }
        VxVmCommon.setIdentity(clear, ca.getClass().getName());
    }

    private static void setItemsEnabled() {
        // All five items are created unconditionally, so each of these guards passes after
        // createItems.
        if (abort != null) {
            abort.setEnabled(TaskOpValidator.canAbort(tasks));
        }

        if (pause != null) {
            pause.setEnabled(TaskOpValidator.canPause(tasks));
        }

        if (resume != null) {
            resume.setEnabled(TaskOpValidator.canResume(tasks));
        }

        if (throttle != null) {
            throttle.setEnabled(TaskOpValidator.canThrottle(tasks));
        }

        if (clear != null) {
            clear.setEnabled(TaskOpValidator.canClear(tasks));
        }

        // cleanup releases the task list and all item references once the enabled states are set.
        cleanup();
    }

    private static void cleanup() {
        tasks = null;
        abort = null;
        pause = null;
        resume = null;
        throttle = null;
        clear = null;
    }
}
