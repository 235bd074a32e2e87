/*
 * Lays out a progress bar above four text lines for total files, processed files, estimated time
 * and elapsed time, stacked in one GridBagLayout column on an inner panel placed in the center of
 * a BorderLayout. Each text setter stores its value and rewrites its label from a localized
 * MessageFormat pattern, with the value as the single argument. The two time setters first turn a
 * count of seconds into padded fields with convertTime. The bar starts indeterminate, and its
 * setters swallow any exception it throws.
 */
package vrts.migcfg;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;

public class ProgressPanel extends JPanel 
{
    JProgressBar jbar = null;
    JPanel watermarkPanel;
    VLabel ltotal, lprocessed, lestimated, lelasped;
    /**
     * Each holds the last value passed to its setter and is read back only there, to build the
     * label text.
     */
    long totalfiles = 0, procfiles = 0; 
    long estimatedtime = 0;
    long elapsedtime = 0;

    public ProgressPanel() 
    {
	GridBagConstraints gbc = new GridBagConstraints();
	GridBagLayout gbl;
	setLayout(new BorderLayout());
	watermarkPanel = new JPanel();



	 gbl = new GridBagLayout();
        gbc.gridx = 0;
	// Each post-increment moves the next component down one row: the bar takes row 0, and total,
	// processed, estimated and elapsed take rows 1 to 4.
	int itop = 0;
	gbc.gridy = itop++;
	gbc.weightx = 0.0;
	gbc.weighty = 0.0;
	gbc.insets = new Insets(10, 10, 10, 10);
	gbc.fill = GridBagConstraints.BOTH;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	watermarkPanel.setLayout(gbl);

	// install progress bar 
	DefaultBoundedRangeModel model = new DefaultBoundedRangeModel(1, 0, 0, 100);
	// Value 1, extent 0, range 0 to 100. The model keeps value plus extent within the maximum, so
	// with no extent the value can reach the maximum, e.g. 100 here.
	jbar = new JProgressBar(model);
	
	jbar.setStringPainted(true);
	// The bar animates without showing a value until a caller sends SetIndeterminate(false).
	jbar.setIndeterminate(true);
	
	VPanel showprogress = new VPanel();
	showprogress.add(jbar);
	watermarkPanel.add(showprogress);
	gbl.setConstraints(showprogress, gbc);

	
	// total files 
	gbc.gridy = itop++;
	// Labels keep only a top and left margin and their natural size, in contrast to the bar's row.
	gbc.insets = new Insets(10, 10, 0, 0);
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	ltotal = new VLabel("", SwingConstants.LEFT );
	// The label must exist before this call, because SetTotalFiles writes straight into ltotal.
	// The same order holds for the three labels below.
	SetTotalFiles(0);	
	watermarkPanel.add(ltotal);
	gbl.setConstraints(ltotal, gbc);

	gbc.gridy = itop++;
	gbc.insets = new Insets(10, 10, 0, 0);
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	lprocessed = new VLabel("", SwingConstants.LEFT );
	SetProcessedFiles(0);	
	watermarkPanel.add(lprocessed);
	gbl.setConstraints(lprocessed, gbc);

	gbc.gridy = itop++;
	gbc.insets = new Insets(10, 10, 0, 0);
	gbc.fill = GridBagConstraints.NONE;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	lestimated = new VLabel("", SwingConstants.LEFT );
	SetEstimatedTime(0);	
	watermarkPanel.add(lestimated);
	gbl.setConstraints(lestimated, gbc);

	gbc.gridy = itop++;
	gbc.insets = new Insets(10, 10, 0, 0);
	// Only this last row fills its cell.
	gbc.fill = GridBagConstraints.BOTH;
	gbc.anchor = GridBagConstraints.NORTHWEST;
	lelasped = new VLabel("", SwingConstants.LEFT );
	SetElapsedTime(0);	
	watermarkPanel.add(lelasped);
	gbl.setConstraints(lelasped, gbc);
	
	add(watermarkPanel);
    }

    public void SetFocus() 
    {
    }
    

    public void SetTotalFiles(long totalfiles_) 
    { 
	totalfiles = totalfiles_;
	// Turning the number into a string first keeps MessageFormat from applying number grouping, so
	// 12345 shows as 12345.
	String arg[] = {  new String( "" + totalfiles) };
	String str = 
	    MessageFormat.format(MigCfgUtility.getLocalString("MIGCFG.PROGRESS.TOTALFILES"), arg);
	ltotal.setText(str);
    }

    public void SetProcessedFiles(long procfiles_) 
    { 
		procfiles = procfiles_;
		String arg[] = { new String("" + procfiles) };
		String str = 
			MessageFormat.format(MigCfgUtility.getLocalString("MIGCFG.PROGRESS.PROCESSEDFILES"), arg);
		lprocessed.setText(str);
	}

	
	
	
	
	// convert second to hh:mm:ss format
	String convertTime(long seconds)  {
			// The separator between fields comes from a localized string.
			String timeSeparator = MigCfgUtility.getLocalString("MIGCFG.TIMESEPARATOR");
			int hour = (int)(seconds/3600);
			// Example: 3725 seconds gives hour 1, minutes 125/60 = 2 and seconds 5, which become
			// 01, 02 and 05 joined by the separator.
			int min = (int)(seconds%3600)/60;
			int s = (int)(seconds%60);
			
			String time = "";
			
			// A negative hour prints as 00, and a negative minute count also zeroes the seconds.
			if (hour < 0) { hour = 0;}
			if (min < 0) { min = 0;s=0;}
			
			// Fields below 10 get a leading zero. Hours above 99 print all their digits, so 360000
			// seconds shows 100 hours.
			if (hour > 9) { 
				time += hour + timeSeparator;
			} else {
				time += "0" + hour + timeSeparator;
			}

			if (min > 9) { 
				time += min + timeSeparator;
			} else {
				time += "0" + min + timeSeparator;
			}
			
			if (s > 9) {
				time += s;
			} else {
				time += "0" + s;
			}
			
			return time;
	}


    public void SetEstimatedTime(long estimatedtime_) 
    { 
    	estimatedtime = estimatedtime_;
		String arg[] = { convertTime(estimatedtime)};
		
		String str = 
			MessageFormat.format(MigCfgUtility.getLocalString("MIGCFG.PROGRESS.ESTIMATEDTIME"), arg);
		lestimated.setText(str);
	}

    public void SetElapsedTime(long elapsedtime_)
    {
		elapsedtime = elapsedtime_;
		String arg[] = { convertTime(elapsedtime)  };
		String str =
			MessageFormat.format(MigCfgUtility.getLocalString("MIGCFG.PROGRESS.ELASPEDTIME"), arg);
		lelasped.setText(str);
	}

	
	/**
	 * Any exception from the bar is dropped here and in the three setters below, so a rejected
	 * value leaves the bar as it was and the caller is never told.
	 */
	public void SetMinimum(int i)
	{
		try
		{
			jbar.setMinimum(i);
		}
		catch (Exception e)
		{}
	}
	
	public void SetMaximum(int i)
	{
		try
		{
			jbar.setMaximum(i);
		}
		catch (Exception e)
		{}
	}
	
	public void SetValue(int i)
	{
		try
		{
			jbar.setValue(i);
		}
		catch (Exception e)
		{}
	}
	
	public void SetIndeterminate(boolean b)
	{
		try
		{
			jbar.setIndeterminate(b);
		}
		catch (Exception e)
		{}
	}
    
} // class
