/*
 * Builds one table of default preference values keyed by name, filled with fonts, colors, numbers,
 * sizes and flags, and hands it to the given preference map in one merge at the end. Each call
 * creates new Font, Dimension and Integer objects, while the Color and SystemColor values are the
 * library's shared constants.
 */
package vrts.onegui.vm.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;

import vrts.common.preferences.VHashMap;
import vrts.onegui.util.VoHashtable;

/**
 * The toolkit's default preferences: colors, fonts and the behaviour of its dialogs and fields.
 * An application merges them into its preferences before its own.
 */
public class VoPreferences {

	public void initPreferences(VHashMap map)
	{
		VoHashtable defaults = new VoHashtable();
		// userFont and systemFont are given the same Font instance, so both keys start as plain 12
		// point Dialog.
		Font userFont = new Font("Dialog", Font.PLAIN, 12);
		defaults.put("userFont", userFont);
		defaults.put("systemFont", userFont);
		defaults.put("systemTitleFont", new Font("Dialog", Font.BOLD, 12));
		defaults.put("gridHeadingFont", new Font("Dialog", Font.PLAIN, 11));

		// The base background, text and selection colors come from SystemColor, so they follow the
		// desktop's settings, while the remaining colors are fixed.
		defaults.put("background", SystemColor.control);
		defaults.put("foreground", SystemColor.controlText);
		defaults.put("borderColor", Color.gray);
		defaults.put("cellBackground", Color.white);
		defaults.put("gridBackground", Color.white);
		defaults.put("explorerBackground", Color.white);
		defaults.put("focusHighlight", Color.black);
		defaults.put("selectionColor", SystemColor.textHighlight);
		defaults.put("selectionForegroundColor", SystemColor.textHighlightText);
		defaults.put("projectionColor", Color.yellow);
		// One color for each level of the capacity slider: green when normal, yellow when high,
		// red when critical.
		defaults.put("capacitySliderNormalColor", Color.green);
		defaults.put("capacitySliderHighColor", Color.yellow);
		defaults.put("capacitySliderCriticalColor", Color.red);

		defaults.put("displaySizePrecision", new Integer(2));
		defaults.put("showConfirmationDialogs", Boolean.TRUE);
		defaults.put("gainFocusSelectAll", Boolean.TRUE);
		defaults.put("useWaitCursor", Boolean.TRUE);
		defaults.put("exceptionErrorScrollbars", Boolean.TRUE);
		// The Dimension holds a width of 400 and a height of 150.
		defaults.put("exceptionErrorTextSize", new Dimension(400, 150));

		defaults.put("plexGap", new Integer(10));
		defaults.put("startDragTolerance", new Integer(5));
		defaults.put("dissociatedViewSize", new Dimension(600, 400));
		defaults.put("volumeViewShowLegend", Boolean.TRUE);
		defaults.put("showDCO", Boolean.TRUE);
		defaults.put("StartupShow", Boolean.TRUE);
		defaults.put("WriteCacheStartupShow", Boolean.TRUE);
		// The keys reach the map together, and only after the whole table has been filled.
		map.mergeDefaults(defaults);
	}
}
