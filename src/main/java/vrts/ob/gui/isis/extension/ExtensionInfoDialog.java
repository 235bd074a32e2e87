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
import vrts.ob.common.core.classloaders.LocalExtensionClassLoader;
import vrts.ob.common.core.integration.ExtensionInfo;
import vrts.ob.gui.core.integration.Integrator;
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
		IClientExtension ext = (data == null) ? null : Integrator.getInstance().getClientExtension(data);
		if (ext != null) {
			m_infoAvailable = true;
			addRow(rows, "Object type", data.getType());
			addRow(rows, "Extension id", ext.getId());
			addRow(rows, "Extension class", ext.getClass().getName());
			ClassLoader loader = ext.getClass().getClassLoader();
			if (loader instanceof LocalExtensionClassLoader) {
				ExtensionInfo info = ((LocalExtensionClassLoader) loader).getExtensionInfo();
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
