package vrts.ob.gui.isis.extension;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Provider;
import vrts.ob.common.core.classloaders.LocalExtensionClassLoader;
import vrts.ob.common.core.integration.ExtensionInfo;
import vrts.ob.gui.core.integration.ExtensionCache;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.NonEditableTable;

/**
 * Shows which client extension serves an object: its id and class, and the
 * name, version, description and entry point from the extension's manifest.
 */
public class ExtensionInfoDialog extends JDialog {

	private boolean m_infoAvailable = false;

	public ExtensionInfoDialog(JFrame parent, String title, boolean modal, IData data) {
		super(parent, title, modal);
		Vector rows = new Vector();
		// the extension of the object's creator serves it, as it comes first in what Integrator joins
		ExtensionCache cache = ExtensionCache.EXT_CACHE_INSTANCE;
		Provider provider = (data == null) ? null : data.getCreatorProvider();
		Object ext = cache.getExtension(provider, data == null ? null : data.getParentContainer());
		if (ext instanceof IClientExtension) {
			m_infoAvailable = true;
			addRow(rows, "Object type", data.getType());
			addRow(rows, "Extension id", ((IClientExtension) ext).getId());
			addRow(rows, "Extension class", ext.getClass().getName());
			// the manifest of the jar the provider's extension came from (file systems share the
			// volume manager's classes, so the class's own loader may hold another jar)
			if (ext.getClass().getClassLoader() instanceof LocalExtensionClassLoader) {
				ExtensionInfo info = cache.getEntityUtils().getExtensionInfo(
					cache.getExtensionObject(data.getParentContainer(), provider.getExtensionId()));
				if (info != null) {
					addRow(rows, "Name", info.getExtensionName());
					addRow(rows, "Version", info.getExtensionVersion());
					addRow(rows, "Description", info.getExtensionDescription());
					addRow(rows, "Entry point", info.getExtensionEntryPoint());
				}
			}
		}
		Vector header = new Vector();
		header.add(ISISUtility.getLocalString("LABEL.KEY"));
		header.add(ISISUtility.getLocalString("LABEL.VALUE"));
		NonEditableTable table = new NonEditableTable(new DefaultTableModel(rows, header));
		JButton close = new JButton(I18NUtility.getLocalString("BTN.CLOSE.NORMAL"));
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(450, 250);
		setLocationRelativeTo(parent);
	}

	private static void addRow(Vector rows, String name, Object value) {
		Vector row = new Vector();
		row.add(name);
		row.add(value == null ? "" : value.toString());
		rows.add(row);
	}

	public boolean isInfoAvaialable() {
		return m_infoAvailable;
	}
}
