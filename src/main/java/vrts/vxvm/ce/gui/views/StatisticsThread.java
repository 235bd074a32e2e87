package vrts.vxvm.ce.gui.views;

import java.util.Vector;

import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.stattasks.VmEnableOnlineStatisticsDialog;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObject;

/**
 * <p>
 * Title: StatisticsThread
 * </p>
 * <p>
 * Description: This thread class periodically refreshes the values shown in the statistics view
 * </p>
 */
public class StatisticsThread implements Runnable
{

	/**
	 * Flag to keep track of Stopping of the Thread
	 */
	public static volatile boolean ThreadStop = false;

	/**
	 * Value which gets the total number of rows
	 */
	public static int TotalNoRows = 0;

	/**
	 * Value which gets the total number of columns
	 */
	public static int TotalNoColumns = 0;

	/**
	 * The dialog whose values are updated by the thread
	 */
	public static VmEnableOnlineStatisticsDialog tempconfstat = null;

	/**
	 *  The Temporary StatisticsView 
	 */
	public static StatisticsView s_view = null;

	/**
	 * The Variable which gets the I/O Setting value from VmSetOnlineStatParamDialog
	 */
	public static int IORefreshRate = 0;

	/**
	 * Value that gets the average Queue Depth value
	 */
	public static double QDepth_Average = 0.0D;
	private int refresh;
	private Vector tempvec;
	public Thread th;
	private long millisec = 5000L;

	/**
	 * Constructor
	 * @param dlg
	 * @param ival
	 * @param rf
	 */
	public StatisticsThread(VmEnableOnlineStatisticsDialog dlg, StatisticsView ival, int rf)
	{
		Bug.log(" **** StatisticsThread.Construct  0");
		// This constructor leaves IORefreshRate untouched; run() uses whatever static value was
		// last set.
		tempconfstat = dlg;
		s_view = ival;
		refresh = rf;
		Bug.test("tempconfstat object is" + tempconfstat);
		Bug.test("cfstat object is" + dlg);

	}

	/**
	 * Constructor
	 * @param ival
	 * @param dlg
	 */
	public StatisticsThread(StatisticsView ival, VmEnableOnlineStatisticsDialog dlg)
	{
		tempconfstat = dlg;
		Bug.log(" **** StatisticsThread.Construct  1");

		if (dlg == null)
		{
			Bug.test("The cfstat is null");
		}
		if (ival == null)
		{
			Bug.test("The Value of the SVIEW is NULL");
		}
		else
		{
			Bug.test("The Value of the SVIEW is not NULL");
		}

		s_view = ival;
		// The rate is copied once here, so later changes in the dialog do not reach a thread
		// created earlier.
		IORefreshRate = VmSetOnlineStatParamDialog.IORate;
		Bug.test("The Value of the I/O Refresh Value is" + IORefreshRate);
	}

	/**
	 * This method terminates the thread run
	 */
	public void terminate()
	{
		// ThreadStop is static, so this stops the loop of every StatisticsThread, not only this
		// one.
		ThreadStop = true;
	}

	/**
	 * This method updates the ThreadStop values
	 */
	public void startingThread()
	{
		Bug.test("Inside the startingThread()");
		Bug.test("Inside the startingThread()");

		ThreadStop = false;
	}

	/**
	 * This method starts the thread
	 * @param stat
	 */
	public void StartThread(boolean stat)
	{
		Bug.test("Call from VxVmMenuCustomizer");
		Bug.test("The Thread Flag is:" + stat);
		Bug.test("The IO Rate is :" + millisec);

		startingThread();

		try
		{

			Bug.test("Calculating the time");

			th = new Thread(this);
			th.start();

		}
		catch (Exception e)
		{

			Bug.test("Exception Caught in Thread Start" + e);
		}

		Bug.test("Thread has Started now");
	}

	/**
	 * This method implements the stopping of the thread
	 * @param stat
	 */
	public void StopThread(boolean stat)
	{
		Bug.log(" **** StopThread " + this);
		// terminate() below sets the flag to true again, so it always ends true whatever stat was.
		ThreadStop = stat;
		Bug.test("The Thrad Flag is :" + ThreadStop);

		try
		{
			Thread t1 = Thread.currentThread();

			terminate();
			Bug.log("**** Successfully Terminated the Thread");

		}
		catch (Exception e)
		{
			Bug.log("!!!!! The Exception Caught in Thread Stop" + e);
		}
	}

	/**
	 * This method implements the actual run operation of the thread, with it getting the values from the
	 * individual objects and adds to the vector which is updated continuously with the Refresh activity.
	 */
	public void run()
	{
		Bug.log("************** RUN");

		Bug.test("Inside the Run Method in StatisticsThread.java");
		Bug.test("The Value of ThreadStop is ..:" + ThreadStop);
		// The rate is in seconds, so 3 gives a 3000 ms pause per pass. This overwrites the initial
		// 5000, and a rate of 0 means no pause at all.
		millisec = StatisticsThread.IORefreshRate * 1000;

		while (!ThreadStop)
		{
			Bug.test("Inside the Loop");

			if (s_view != null)
			{
				Bug.test("s_view is not null");

				TotalNoRows = s_view.getAllRows();
				// An empty view is closed, but the loop still keeps running until ThreadStop is
				// set.
				if (TotalNoRows == 0)
				{
					s_view.closeView();
				}

			}
			else
			{
				Bug.test("View is NULL.. ");
			}

			try
			{
				Thread.sleep(millisec);
			}
			catch (InterruptedException e)
			{
				// An interrupt only cuts the pause short; the loop continues until ThreadStop is
				// true.
				Bug.test("The Exception is:" + e);
			}

			if (s_view != null)
			{
				TotalNoColumns = s_view.getAllColumns();
			}

			Bug.test("Total No of Rows are" + TotalNoRows);
			Bug.test("Total No of Columns are" + TotalNoColumns);

			if (s_view != null)
			{
				s_view.old_Vector_to_check = new Vector();

				// Rows are counted again after the pause because the table may have changed while
				// the thread slept.
				TotalNoRows = s_view.getAllRows();
				for (int p = 0; p < TotalNoRows; p++)
				{
					for (int q = 0; q < TotalNoColumns; q++)
					{
						// Only column 0, the object itself, is added to the dialog's list, and it
						// is added once per row on every pass.
						if (q == 0)
						{
							Bug.test("BEFORE ADDING");

							if (tempconfstat == null)
							{
								Bug.test("NULL Value");
							}
							else
							{
								Bug.test("NOT NULL Value");
							}

							// tempconfstat must be set whenever the view has rows; a null dialog
							// throws here.
							tempconfstat.Thread_Objects_List.addElement(s_view.myModel.getValueAt(p, q));
							Bug.test("AFTER ADDING");
							s_view.getAllRows();

							for (int n = 0; n < tempconfstat.Thread_Objects_List.size(); n++)
							{
								Bug.test("************* CHECK FOR THE SELECTION_LIST ITEM**********");
								Bug.test("The Values in the tempconfstat.Thread_Objects_List is "+ 
								tempconfstat.Thread_Objects_List.elementAt(n));
							}

						}

					}

					Bug.test(this, "Clearing the Previous Old Values for Bug Fixes");

				}
				// Runs once after all rows have been appended, then the view's row cursor is reset
				// to the first row.
				if (tempconfstat != null)
				{
					tempconfstat.UpdateTabularValues();
				}
				s_view.RowToUpdate = 0;

			}

			Bug.log("Objects are Updated Propoerly");
		}
	}

	/**
	 * This method is used to CalculateAverage of the Queue Depth values of the disks and volumes displayed in the table
	 * @param s_view
	 * @param nRows
	 * @param nColumns
	 * @return the average Queue Depth value
	 */
	public static double CalculateAverage(StatisticsView s_view, int nRows, int nColumns)
	{
		Object o = null;
		Object o1 = null;
		Object o2 = null;
		Object o3 = null;
		Object o4 = null;
		Object o5 = null;

		int a = 0;

		int acount = 0;

		Bug.test("Inside CalculateAverage");
		Bug.test("The nColumns is " + nColumns);

		String selectedModelObjectOnly = VxVmCommon.resource.getText("STAT_QUEUE_DEPTH");

		Vector VObjectsToInstall = new Vector();
		Vector VRowsToInstall = new Vector();

		VmObject myObject = null;

		for (int i = 0; i < nRows; i++)
		{
			myObject =(VmObject) (s_view.myModel.getValueAt(i, 0));

			String vmObjectType = myObject.getIData().getType();

			// Only disks and volumes count toward the average. The row index is kept alongside
			// each object so the queue depth can be read from that row later.
			if (vmObjectType.equals(Codes.vrts_vxvm_disk) || vmObjectType.equals(Codes.vrts_vxvm_volume))
			{
				VObjectsToInstall.addElement(myObject);
				VRowsToInstall.addElement(new Integer(i));
			}
		}

		Bug.test("Displaying the Objects with Rows");

		for (a = 0; a < VObjectsToInstall.size(); a++)
		{
			Bug.test("The Object is:" + VObjectsToInstall.elementAt(a));
			Bug.test("The Corresponding Row is:" + VRowsToInstall.elementAt(a));
		}

		int nColumns1 = s_view.getAllColumns();
		Bug.test("Nof Of Columns are:" + nColumns1);

		for (a = 0; a < VObjectsToInstall.size(); a++)
		{
			String myValue = VRowsToInstall.elementAt(a).toString();

			int myRow = new Integer(myValue).intValue();

			Bug.test("Row is..:" + myRow);

			for (int b1 = 0; b1 < nColumns; b1++)
			{
				String columnNames = s_view.stattable.getColumnName(b1);

				if (columnNames.equals(selectedModelObjectOnly))
				{
					Bug.test("Column Name is" + columnNames);

					String mynewValue = s_view.myModel.getValueAt(myRow, b1).toString();
					// The cell text must parse as a whole number; anything else throws
					// NumberFormatException and aborts the calculation.
					acount += new Integer(mynewValue).intValue(); // Calculate the Total
					Bug.test("The Total Calculated Value is:" + acount);
				}

			}

		}

		// With no disk or volume rows, the average is not recomputed, so the previous static
		// QDepth_Average is returned unchanged.
		if (VObjectsToInstall != null)
		{
			if (VObjectsToInstall.size() > 0)
			{
				// Both operands are int, so the division drops the fraction before the result
				// widens to double: a total of 7 over 2 objects gives 3.0, not 3.5.
				QDepth_Average = acount / VObjectsToInstall.size();
				Bug.test("The Average of the Total QDepth Value is:" + QDepth_Average);
			}

		}
		return QDepth_Average;
	}

}
