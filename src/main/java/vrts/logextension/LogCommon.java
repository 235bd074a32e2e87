/*
 * Supplies the name, icon, tooltip and description the GUI shows for log-related objects. Each
 * lookup tests the object in a fixed order (task configlet, then task log, then logger container)
 * and returns null for anything else. Icons are built on first request and cached on this
 * instance.
 */
package vrts.logextension;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IconAdapter;

public class LogCommon extends CommonAdapter
{

	private static final String CFG_LOG_FILENAME = "logcfg32.gif";
	private static final String HISTORY_LOG_FILENAME = "historylog16.gif";
	private static final String LOG16_FILENAME = "currentlog.gif";

	// Icons
	IIcon 						m_cfgLogIcon;
	IIcon 						m_logIcon;
	IIcon 						m_historyLogIcon;


	public IIcon getIconHandler(IData data)
	{
		// The first matching test wins, so the order of the checks decides which icon an object
		// gets.
		IIcon icon = null;
		if (isConfiglet(data))
		{
			icon = getConfigIcon();
		}
		else if (isLog(data))
		{
			icon = getLogIcon();
		}
		else if (isHistoryLog(data))
		{
			icon = getHistoryIcon();
		}
		return icon;
	}

	public String getName(IData data)
	{
		String name = null;
		if (isConfiglet(data))
		{
			name = LogExtensionUtility.getString("TITLE.LOG.CONFIGLET");
		}
		else if (isLog(data))
		{
			name = LogExtensionUtility.getString("TITLE.LOG");
		}
		else if (isHistoryLog(data))
		{
			name = LogExtensionUtility.getString("TITLE.LOGS");
		}
		return name;
	}

	/**
	 * Only the configlet has a tooltip; logs and containers get null.
	 */
	public String getToolTip(IData data)
	{
		String toolTip = null;
		if (isConfiglet(data))
		{
			toolTip = LogExtensionUtility.getString("TOOLTIP.POLICY_ACTION");
		}
		return toolTip;
	}

	public String getDescription(IData data)
	{
		String description = null;
		if (isConfiglet(data))
		{
			// Uses the same resource key as the tooltip, so both texts match.
			description = LogExtensionUtility.getString("TOOLTIP.POLICY_ACTION");
		}

		return description;
	}

	/**
	 * This method returns TRUE if the given Data is the task configlet.
	 *
	 * @param data 	the data object to check.
	 * @return boolean
	 */
	public boolean isConfiglet(IData data)
	{
		// Because && short-circuits, the name property is read only for VRTS_Configlet objects,
		// and the name comparison is case-sensitive.
		return data.isA("VRTS_Configlet") &&
			   data.getProperties().getProperty(LogExtensionUtility.NAME_PROP).getValue().toString().equals("taskconfig");
	}

	/**
	 * This method returns TRUE if the given Data is the task log.
	 *
	 * @param data 	the data object to check.
	 * @return boolean
	 */
	public boolean isLog(IData data)
	{
			return data.isA("Logger") &&
			   data.getProperties().getProperty(LogExtensionUtility.NAME_PROP).getValue().toString().equals("TaskLog");
	}

	/**
	 * This method returns TRUE if the given Data is a logger container.
	 *
	 * @param data 	the data object to check.
	 * @return boolean
	 */
	public boolean isHistoryLog(IData data)
	{
			// Any logger container matches, whatever its name.
			return data.isA("LoggerContainer");
	}

	protected IIcon getHistoryIcon()
	{
		if (m_historyLogIcon == null)
		{
			// Each LogIcon file name is kept in its own field, so each image is loaded at most
			// once per LogCommon.
			m_historyLogIcon = new LogIcon(this, HISTORY_LOG_FILENAME);
		}
		return m_historyLogIcon;
	}

	protected IIcon getLogIcon()
	{
		if (m_logIcon == null)
		{
			m_logIcon = new LogIcon(this, LOG16_FILENAME);
		}
		return m_logIcon;
	}

	protected IIcon getConfigIcon()
	{
		if (m_cfgLogIcon == null)
		{
			m_cfgLogIcon = new ConfigIcon(this);
		}
		return m_cfgLogIcon;
	}

	public static class ConfigIcon extends IconAdapter
	{
		ImageIcon mConfigletIcon;
		private final LogCommon owner;

		public ConfigIcon(LogCommon owner)
		{
			this.owner = owner;
			mConfigletIcon = null;
			// Loaded from the /images/ folder on the classpath, resolved through LogCommon's
			// class.
			mConfigletIcon = new ImageIcon(LogCommon.class.getResource("/images/" + CFG_LOG_FILENAME));
		}

		public ImageIcon getIcon()
		{
			return mConfigletIcon;
		}

		public int getOverlay()
		{
			// Both icon classes return overlay 0 and report themselves as overridable.
			return 0;
		}

		public boolean isOverrideable()
		{
			return true;
		}
	}

	public static class LogIcon extends IconAdapter
	{
		ImageIcon mLogIcon;
		private final LogCommon owner;

		public LogIcon(LogCommon owner, String fileName)
		{
			this.owner = owner;
			mLogIcon = null;
			String filePath = "/images/" + fileName;

			mLogIcon = new ImageIcon(LogCommon.class.getResource(filePath));
		}

		public ImageIcon getIcon()
		{
			return mLogIcon;
		}

		public int getOverlay()
		{
			return 0;
		}

		public boolean isOverrideable()
		{
			return true;
		}
	}
}
