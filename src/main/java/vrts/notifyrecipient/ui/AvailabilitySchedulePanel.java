/*
 * A titled panel whose Active checkbox sets AvailabilitySchedule.m_active and enables a button
 * that opens the modal SchedulePanel dialog. That dialog shows a 7-day by 24-hour grid of
 * checkboxes loaded from the schedule's m_days, and writes the grid back only when OK is pressed.
 * Three shortcut checkboxes (work days, week nights, weekends) set whole blocks of the grid, and
 * every grid change recomputes whether each block is fully selected. Both the Active checkbox and
 * OK set _editingNew, which hasBeenEdited reports.
 */
package vrts.notifyrecipient.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.notifyhelper.AvailabilitySchedule;
import vrts.notifyhelper.Metrics;
import vrts.notifyhelper.OnLineHelp;
import vrts.notifyrecipient.Settings;
import vrts.util.Resources;
import vrts.util.VButton;
import vrts.util.VCheckBox;

/**
 * Panel to activate an availability schedule and open its weekly editor.
 */
class AvailabilitySchedulePanel extends JPanel implements Metrics
{

    /**
     * Edited in place: stateChanged writes m_active and the dialog's OK writes m_days into this
     * same object.
     */
    AvailabilitySchedule _availabilitySchedule;

    private JDialog m_owner;

    /**
     * Set by the Active listener and by SchedulePanel.onOK; nothing here resets it.
     */
    protected boolean _editingNew = false;

    public
    boolean
    hasBeenEdited ()
    {
	return _editingNew;
    }

    //********************************************  Constructor

    public
    AvailabilitySchedulePanel (JDialog owner)
    {
        super (new FlowLayout (FlowLayout.LEFT));

        m_owner = owner;
        _availabilitySchedule = new AvailabilitySchedule ();

        setBorder (new TitledBorder (Resources.getString ("AS_BORDER_TITLE")));
        active = new VCheckBox ("AS_ACTIVE_CB");
        active.addActionListener (new ActivateListener ());
        add (active);

        button = new VButton ("SCHEDULE_BTN", new ScheduleListener ());
        add (button);
        // Starts disabled because the checkbox starts cleared; stateChanged keeps it in step
        // afterwards.
        button.setEnabled (false);
    }


    //********************************************  Methods

    private void Schedule ()
    {
        // The dialog is modal, so show blocks until onOK or onCancel hides it; dispose then frees
        // the window. Schedule changes land only through onOK.
        SchedulePanel schPane = new SchedulePanel (m_owner, this, _availabilitySchedule);

	schPane.show ();
	schPane.dispose ();
    }


    /**
     * Sets readonly attribute.
     */
    public
    void readOnly (boolean ro)
    {
        _readOnly = ro;

        // Re-applies enabling: read-only disables both the checkbox and the button, whatever the
        // selection.
        stateChanged ();
    }

    public
    void availabilitySchedule (AvailabilitySchedule avail)
    {
        _availabilitySchedule = avail;
	
	// The checkbox must take the new schedule's flag before stateChanged runs, because
	// stateChanged copies the checkbox back into m_active; in the other order the new schedule's
	// flag would be overwritten with the old checkbox state.
	active.setSelected (_availabilitySchedule.m_active);

        stateChanged ();
    }

    
    public
    AvailabilitySchedule availabilitySchedule ()
    {
        return _availabilitySchedule;
    }

    //********************************************  Data Members

    private JCheckBox active;

    private JButton button;

    private boolean _readOnly = false;

    private final boolean _manualCBReset = ((Settings.EnabledFeatures &
        Settings.MANUAL_CB_RESET) != 0);

    public
    void validateContents ()
	    throws InvalidContentsException
    {
	// no particular state to check;
    }

    private
    void stateChanged ()
    {
        // Example: selected and not read-only enables the button; selected but read-only disables
        // both controls; cleared disables the button only.
        boolean act = active.isSelected ();

        _availabilitySchedule.m_active = act;
        active.setEnabled (!_readOnly);
        button.setEnabled (act && !_readOnly);
    }


    class ScheduleListener implements ActionListener
    {
        public void actionPerformed (ActionEvent e)
        {
            Schedule ();
        }
    }


    class ActivateListener implements ActionListener
    {
        public void actionPerformed (ActionEvent e)
        {
            stateChanged ();
	    // Set on every click, even when the box is toggled back to its earlier state.
	    _editingNew = true;
        }
    }

    // Days run 0 (Sunday) to 6 (Saturday), hours 0 to 23
    static class SchedulePanel extends JDialog implements ChangeListener
    {
	/**
	 * activatedTimes[day][hour] mirrors as.m_days until OK; wd, wn and we are the work-day,
	 * week-night and weekend shortcuts.
	 */
	private AvailabilitySchedulePanel ownerPanel;
	private AvailabilitySchedule as;
	private JCheckBox[][] activatedTimes;
	private JCheckBox wd, wn, we;
	public
	void stateChanged (ChangeEvent e)
	{
	    // Each shortcut becomes the AND of its block: days 0 and 6 at any hour are weekend; other
	    // days at hours 0-7 or 18-23 are week night; hours 8-17 are work day. For example, Monday
	    // 17 counts as work day and Monday 18 as week night. This runs for each grid checkbox
	    // change, and setSelected fires no action events, so it never triggers the modifiers.
	    boolean chwd = true, chwn = true, chwe = true;
	    for (int day = 0; day < 7; day++)
	    {
		for (int hour = 0; hour < 24; hour++)
		{
		    if (day == 0 || day == 6)
			chwe = chwe && activatedTimes[day][hour].isSelected ();
		    else if (hour < 8 || hour > 17)
			chwn = chwn && activatedTimes[day][hour].isSelected ();
		    else // this is hour >= 8 && hour <= 17
			chwd = chwd && activatedTimes[day][hour].isSelected ();
		}
	    }
	    wd.setSelected (chwd);
	    wn.setSelected (chwn);
	    we.setSelected (chwe);
	}
	/**
	 * In the GridBag layout, day labels fill column 0 at rows 1-7, hour headers sit on row 0, and
	 * the hour boxes take columns 5-28 at rows 1-7.
	 */
	public SchedulePanel (JDialog m_owner, AvailabilitySchedulePanel owner, AvailabilitySchedule as)
	{
	    super (m_owner);
	    setTitle (Resources.getString ("AS_SCHEDULE_TITLE"));
	    setLocationRelativeTo (owner);
	    ownerPanel = owner;
	    this.as = as;
    
	    setModal (true);
	    setDefaultCloseOperation (DISPOSE_ON_CLOSE);
	    Container contentPanel = getContentPane ();
	    contentPanel.setLayout (new BoxLayout (contentPanel, BoxLayout.Y_AXIS));
	    Container hoursPanel = new JPanel ();
	    contentPanel.add (hoursPanel);

	    hoursPanel.setLayout (new GridBagLayout ());

	    GridBagConstraints gridConstraints = new GridBagConstraints ();
	    gridConstraints.gridx = 0;
	    gridConstraints.gridy = 1;
	    gridConstraints.gridwidth = 4;
	    gridConstraints.gridheight = 1;
	    gridConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridConstraints.anchor = GridBagConstraints.EAST;

	    hoursPanel.add (new JLabel (Resources.getString ("Sunday")), gridConstraints);
	    gridConstraints.gridy++;
	    hoursPanel.add (new JLabel (Resources.getString ("Monday")), gridConstraints);
	    gridConstraints.gridy++;
	    hoursPanel.add (new JLabel (Resources.getString ("Tuesday")), gridConstraints);
	    gridConstraints.gridy++;
	    hoursPanel.add (new JLabel (Resources.getString ("Wednesday")), gridConstraints);
	    gridConstraints.gridy++;
	    hoursPanel.add (new JLabel (Resources.getString ("Thursday")), gridConstraints);
	    gridConstraints.gridy++;
	    hoursPanel.add (new JLabel (Resources.getString ("Friday")), gridConstraints);
	    gridConstraints.gridy++;
	    hoursPanel.add (new JLabel (Resources.getString ("Saturday")), gridConstraints);
	    
	    JPanel checboxPanel = new JPanel (new GridLayout (8, 24, 0, 0));
	    hoursPanel.add (checboxPanel);
	    activatedTimes = new JCheckBox[7][24];

	    gridConstraints.gridx = 5;
	    gridConstraints.gridy = 0;
	    gridConstraints.gridwidth = 4;
	    gridConstraints.gridheight = 1;
	    gridConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridConstraints.anchor = GridBagConstraints.WEST;
	    // Hours 0, 4, ... 20 give six headers at gridx 5, 9, ... 25, each spanning the four hour
	    // columns it starts.
	    for (int hour = 0; hour < 24; hour += 4)
	    {
		MarkIcon icn = new MarkIcon (Resources.CHECK_NOT_ICON, hour);
		JCheckBox cb = new JCheckBox (icn) {
		    // Keeps keyboard focus off the headers; the same icon is used when selected, so
		    // clicking one shows no change.
		    public boolean isFocusTraversable ()
		    {
			return false;
		    }
		};
		cb.setBorder (new EmptyBorder (0, 0, 0, 0));
		cb.setSelectedIcon (icn);
		hoursPanel.add (cb, gridConstraints);
		gridConstraints.gridx += 4;
	    }

	    gridConstraints.gridx = 5;
	    gridConstraints.gridy = 1;
	    gridConstraints.gridwidth = 1;
	    gridConstraints.gridheight = 1;
	    gridConstraints.fill = GridBagConstraints.HORIZONTAL;
	    gridConstraints.anchor = GridBagConstraints.CENTER;

	    boolean chwd = true, chwn = true, chwe = true;
	    for (int day = 0; day < 7; day++)
	    {
		for (int hour = 0; hour < 24; hour++)
		{
		    // Each box starts from the schedule's stored value; having no border, it paints a red
		    // rectangle as its own focus mark.
		    activatedTimes[day][hour] = new JCheckBox (Resources.CHECK_NOT_ICON, as.m_days[day][hour]) {
			public void paint (Graphics g)
			{
			    super.paint (g);
			    if (hasFocus ())
				paintMyFocus (g);
			}
			public void paintMyFocus (Graphics g)
			{
			    g.setColor (Color.red);
			    g.drawRect (0, 0, getWidth (), getHeight ());
			}
		    };
		    activatedTimes[day][hour].setBorder (new EmptyBorder (0, 0, 0, 0));
		    activatedTimes[day][hour].setSelectedIcon (Resources.CHECK_ICON);
		    // Lets stateChanged recompute the shortcuts after any toggle.
		    activatedTimes[day][hour].addChangeListener (this);

		    hoursPanel.add (activatedTimes[day][hour], gridConstraints);
		    gridConstraints.gridx++;

		    // Same block rule as stateChanged, so the shortcuts start correct before any event
		    // fires.
		    if (day == 0 || day == 6)
			chwe = chwe && as.m_days[day][hour];
		    else if (hour < 8 || hour > 17)
			chwn = chwn && as.m_days[day][hour];
		    else // this is hour >= 8 && hour <= 17
			chwd = chwd && as.m_days[day][hour];
		}
		// Each day starts back at column 5 on the next row.
		gridConstraints.gridx = 5;
		gridConstraints.gridy++;
	    }
	    Container shortcutPanel = new JPanel ();
	    contentPanel.add (shortcutPanel);
	    wd = new JCheckBox (Resources.getString ("SC_INCLUDE_WORK_DAYS"), true);
	    wd.addActionListener (new WeekDayModifier ());
	    // Replaces the initial true with the computed block state.
	    wd.setSelected (chwd);
	    shortcutPanel.add (wd);

	    wn = new JCheckBox (Resources.getString ("SC_INCLUDE_WEEK_NIGHTS"), true);
	    wn.addActionListener (new WeekNightModifier ());
	    wn.setSelected (chwn);
	    shortcutPanel.add (wn);

	    we = new JCheckBox (Resources.getString ("SC_INCLUDE_WEEK_ENDS"), true);
	    we.addActionListener (new WeekEndModifier ());
	    we.setSelected (chwe);
	    shortcutPanel.add (we);

	    Container okPanel = new JPanel ();
	    contentPanel.add (okPanel);

	    okPanel.add (new VButton ("OK_BTN", new OKListener ()));
	    okPanel.add (new VButton ("CANCEL_BTN", new CancelListener ()));
	    okPanel.add (new VButton ("HELP_BTN", new HelpListener ()));
	    pack ();
	}
	private void onOK ()
	{
	    for (int day = 0; day < 7; day++)
	    {
		for (int hour = 0; hour < 24; hour++)
		{
		    // Copies the whole grid back; Cancel skips this, so edits made in a cancelled dialog
		    // are dropped.
		    as.m_days[day][hour] = activatedTimes[day][hour].isSelected ();
		}
	    }
	    // Marks the owning panel edited even when no box changed.
	    ownerPanel._editingNew = true;
	    hide ();
	}
	private void onCancel ()
	{
	    hide ();
	}
	private void onHelp ()
	{
	    OnLineHelp.showHelp (this, "limit_notf_hoursdays");
	}
	private static class MarkIcon implements Icon
	{
	    private Icon copySize;
	    private boolean mark;
	    private String time;
	    /**
	     * Takes its width and height from another icon so the headers match the grid cells; with
	     * mark false it draws nothing.
	     */
	    public MarkIcon (Icon sizeOf, boolean mark)
	    {
		copySize = sizeOf;
		this.mark = mark;
	    }
	    public MarkIcon (Icon sizeOf, int time)
	    {
		this (sizeOf, true);
		// 12-hour clock value; am/pm is taken from the 24-hour value
		int hour = time;
		if (hour == 0)
		    hour = 12;
		else if (hour > 12)
		    hour = hour - 12;
		this.time = new StringBuffer ().append (Integer.toString (hour)).append (":00").append (time < 12 ? "am" : "pm").toString ();
	    }
	    public int getIconHeight ()
	    {
		return copySize.getIconHeight ();
	    }
	    public int getIconWidth ()
	    {
		return copySize.getIconWidth ();
	    }
	    public void paintIcon (Component c, Graphics g, int x, int y)
	    {
		if (mark)
		{
		    g.setColor (Color.black);
		    // Draws a tick on the icon's left edge, then the time text 4 pixels to the right with
		    // its baseline 4 pixels above the bottom.
		    g.drawLine (x, y, x, y + getIconHeight ());
		    g.drawString (time, x + 4, y + getIconHeight () - 4);
		}
	    }
	}
	class WeekEndModifier implements ActionListener
	{
	    public void actionPerformed (ActionEvent e)
	    {
		boolean b = we.isSelected ();
		// Sets all 24 hours of days 0 and 6; each change fires stateChanged, which re-derives all
		// three shortcuts.
		for (int hour = 0; hour < 24; hour++)
		{
		    activatedTimes[0][hour].setSelected (b);
		    activatedTimes[6][hour].setSelected (b);
		}
	    }
	}
	class HelpListener implements ActionListener
	{
	    public void actionPerformed (ActionEvent e)
	    {
		onHelp ();
	    }
	}
	class CancelListener implements ActionListener
	{
	    public void actionPerformed (ActionEvent e)
	    {
		onCancel ();
	    }
	}
	class OKListener implements ActionListener
	{
	    public void actionPerformed (ActionEvent e)
	    {
		onOK ();
	    }
	}
	class WeekNightModifier implements ActionListener
	{
	    public void actionPerformed (ActionEvent e)
	    {
		boolean b = wn.isSelected ();
		// Covers Monday to Friday at hours 0-7 and 18-23, the complement of the work-day hours
		// used in stateChanged.
		for (int day = 1; day <= 5; day++)
		{
		    for (int hour = 0; hour < 8; hour++)
			activatedTimes[day][hour].setSelected (b);
		    for (int hour = 18; hour < 24; hour++)
			activatedTimes[day][hour].setSelected (b);
		}
	    }
	}
	class WeekDayModifier implements ActionListener
	{
	    public void actionPerformed (ActionEvent e)
	    {
		boolean b = wd.isSelected ();
		// Covers hours 8-17 inclusive on days 1-5, which is 10 x 5 = 50 boxes.
		for (int hour = 8; hour <= 17; hour++)
		{
		    for (int day = 1; day <= 5; day++)
			activatedTimes[day][hour].setSelected (b);
		}
	    }
	}
    }
}
