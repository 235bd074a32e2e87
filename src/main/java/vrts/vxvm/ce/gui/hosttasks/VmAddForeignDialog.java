/*
 * A dialog that gathers one or two device paths, a device layout choice and a suppression option,
 * then submits them to a DDL service as one nested property set. OK and Apply both run
 * validatePaths, which normalises the text, matches the field count to the chosen layout, and
 * checks each path with checkPath. It stores accepted paths in dirpath, which createInputPropSet
 * reads later, so building the input before a successful validation uses stale or empty paths.
 * doTask wraps that input in a VmAddForeign operation. showError turns a failed response's Status
 * value into an error dialog.
 */
package vrts.vxvm.ce.gui.hosttasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.common.util.StringVector;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmAddForeign;
import vrts.vxvm.util.objects2.VmObject;
import vrts.util.resource.VLocalizedResource;

public class VmAddForeignDialog extends VmTaskDialog
{

	// object
	private VmObject object;

        // instance vars
	private String devPath;
	/**
	 * Shared between validatePaths (writer) and createInputPropSet (reader); slot 0 holds the
	 * single, block or first path and slot 1 the character path used by the paired layouts.
	 */
	private Object dirpath[] = { "", ""};

        // ui
	private VoTextField dpaths;
	private VLabel paths_lbl;
	private VoRadioButton auto, foreign, nosup;
	private VoRadioButton bcdir, dir, bcpath, path;
	private VButtonGroup optionsGrp, typesGrp;
	private VContentPanel optionsPanel, typesPanel;
	private VBox optionsBox, typesBox;
	private VBaseFrame frame;

        // util
        private IData data;
        private DdlService service;


	/**
	 * Constructor
	 */
	public VmAddForeignDialog(VBaseFrame frame, VmObject object)
	{
		super(frame, false, "VmAddForeignDialog_TITLE",  object);

		this.frame = frame;

		this.object = object;

		// The service comes from the selected object's data; when it is null, doTask returns false
		// without running anything.
		data = this.object.getIData();
	        service = vrts.vxvm.util.VxVmLibCommon.getDdlService(data);

		GridBagConstraints gbc = new GridBagConstraints();

		// define panel
		VContentPanel panel = new VContentPanel();

		// paths label
		paths_lbl = new VLabel(VxVmCommon.resource.getText(
							"VmAddForeignDialog_DEV_PATH"));
		// One GridBagConstraints is reused for every placement, so its fields carry over; each
		// later block resets only what must differ.
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(0, 0, 0, 2);
		panel.placeComponent(paths_lbl, gbc);

		// dev paths textbox
		dpaths = new VoTextField(25);
		// Any insertion or removal enables the action buttons, even when the field is emptied;
		// validatePaths rejects empty text later. changedUpdate reports attribute changes only, so
		// it is ignored.
		dpaths.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				enableDoAction(true);
			}
			public void changedUpdate(DocumentEvent e) {
			}
			public void removeUpdate(DocumentEvent e) {
				enableDoAction(true);
			}
		});
		dpaths.setEditable(true);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.insets = new Insets(0, 2, 0, 0);
		panel.placeComponent(dpaths, gbc);
		paths_lbl.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmAddForeignDialog_DEV_PATH"));
		paths_lbl.setLabelFor(dpaths);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
						"VmAddForeignDialog_DEV_PATH"),
						paths_lbl);

		// device layout / type
		typesGrp = new VButtonGroup(); // buttongroup
		typesPanel = new VContentPanel(); // panel for vbox
		// Grid coordinates restart at 0 because typesPanel has its own grid; weights and insets
		// from the main panel placements carry over.
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 0, 0, 0);
		// block/charact dir
		bcdir = new VoRadioButton(VxVmCommon.resource.getText(
					"VmAddForeignDialog_BLOCK_CHAR_DIR"), true);
		bcdir.setName(VxVmCommon.resource.getText(
					"VmAddForeignDialog_BLOCK_CHAR_DIR"));
		bcdir.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
					"VmAddForeignDialog_BLOCK_CHAR_DIR_DESCR"
					));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VmAddForeignDialog_BLOCK_CHAR_DIR"), bcdir);
		typesGrp.add(bcdir);
		typesPanel.placeComponent(bcdir, gbc);
		// directory
		dir = new VoRadioButton(VxVmCommon.resource.getText(
					"VmAddForeignDialog_DIR"), false);
		dir.setName(VxVmCommon.resource.getText(
					"VmAddForeignDialog_DIR"));
		dir.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
					"VmAddForeignDialog_DIR_DESCR"
					));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VmAddForeignDialog_DIR"), dir);
		typesGrp.add(dir);
		gbc.gridy = 1;
		typesPanel.placeComponent(dir, gbc);
		// block/character paths
		bcpath = new VoRadioButton(VxVmCommon.resource.getText(
					"VmAddForeignDialog_BLOCK_CHAR_PATH"), false);
		bcpath.setName(VxVmCommon.resource.getText(
					"VmAddForeignDialog_BLOCK_CHAR_PATH"));
		bcpath.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
					"VmAddForeignDialog_BLOCK_CHAR_PATH_DESCR"
					));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VmAddForeignDialog_BLOCK_CHAR_PATH"), bcpath);
		typesGrp.add(bcpath);
		gbc.gridy = 2;
		typesPanel.placeComponent(bcpath, gbc);
		// individual paths
		path = new VoRadioButton(VxVmCommon.resource.getText(
					"VmAddForeignDialog_PATH"), false);
		path.setName(VxVmCommon.resource.getText(
					"VmAddForeignDialog_PATH"));
		path.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
					"VmAddForeignDialog_PATH_DESCR"
					));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VmAddForeignDialog_PATH"), path);
		typesGrp.add(path);
		gbc.gridy = 3;
		typesPanel.placeComponent(path, gbc);

		// wrap panel around types box
		typesBox = new VBox(typesPanel, VxVmCommon.resource.getText(
					"VmAddForeignDialog_TYPES"), new Insets(0, 5, 0, 5));
		// The types box goes in row 1 of the main panel, spanning the label and field columns and
		// stretching horizontally.
		gbc.gridx = 0; gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 2;
		panel.placeComponent(typesBox, gbc);

		// options layout / type
		optionsGrp = new VButtonGroup(); // buttongroup
		optionsPanel = new VContentPanel(); // panel for vbox
		// fill is still HORIZONTAL from the types box placement, so the option buttons also
		// stretch within optionsPanel.
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 0, 0, 0);
		// suppress autoconfig
		auto = new VoRadioButton(VxVmCommon.resource.getText(
					"VmAddForeignDialog_SUPPRESS_AUTOCONFIG"), true);
		auto.setName(VxVmCommon.resource.getText(
					"VmAddForeignDialog_SUPPRESS_AUTOCONFIG"));
		auto.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
					"VmAddForeignDialog_SUPPRESS_AUTOCONFIG_DESCR"
					));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VmAddForeignDialog_SUPPRESS_AUTOCONFIG"), auto);
		optionsGrp.add(auto);
		optionsPanel.placeComponent(auto, gbc);
		// supress foreign device
		foreign = new VoRadioButton(VxVmCommon.resource.getText(
					"VmAddForeignDialog_SUPPRESS_FOREIGN"), false);
		foreign.setName(VxVmCommon.resource.getText(
					"VmAddForeignDialog_SUPPRESS_FOREIGN"));
		foreign.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
					"VmAddForeignDialog_SUPPRESS_FOREIGN_DESCR"
					));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VmAddForeignDialog_SUPPRESS_FOREIGN"), foreign);
		optionsGrp.add(foreign);
		gbc.gridy = 1;
		optionsPanel.placeComponent(foreign, gbc);
		// no suppression
		nosup = new VoRadioButton(VxVmCommon.resource.getText(
					"VmAddForeignDialog_NO_SUPPRESS"), false);
		nosup.setName(VxVmCommon.resource.getText(
					"VmAddForeignDialog_NO_SUPPRESS"));
		nosup.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText(
					"VmAddForeignDialog_NO_SUPPRESS_DESCR"
					));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
				"VmAddForeignDialog_NO_SUPPRESS"), nosup);
		optionsGrp.add(nosup);
		gbc.gridy = 2;
		optionsPanel.placeComponent(nosup, gbc);

		// wrap panel around options box
		optionsBox = new VBox(optionsPanel, VxVmCommon.resource.getText(
					"VmAddForeignDialog_OPTIONS"), new Insets(0, 5, 0, 5));
		gbc.gridx = 0; gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth = 2;
		panel.placeComponent(optionsBox, gbc);

		// set panel
		this.setVContentPanel(panel);

		// pack
		pack();
	}

	/**
	 * helpAction
	 * Pops up online help
	 */

	public void helpAction(ActionEvent ae) {
		showHelpDocument("VmAddForeignDialog");
	}

	/**
	 * okAction(ActionEvent ae)
	 */
	protected void okAction(ActionEvent ae)
	{
		// On validation failure the dialog stays open with the user's text intact. super.okAction
		// runs only when doTask succeeds, so a failed operation also leaves the dialog open.
		if (!validatePaths()) // pop-up warnings encapsulated in this method
			return;
		setWaitCursor(true);
		if (doTask())
			super.okAction(ae);
		setWaitCursor(false);
	} // end okAction

	/**
	 * applyAction(ActionEvent ae)
	 */
	protected void applyAction(ActionEvent ae)
	{
		// Same sequence as okAction, but a success hands off to the superclass apply handling
		// instead of OK.
		if (!validatePaths()) // pop-up warnings encapsulated in this method
			return;
		setWaitCursor(true);
		if (doTask())
			super.applyAction(ae);
		setWaitCursor(false);
	} // end applyAction

	/**
	 * validatePaths()
	 * Make sure that the paths that the user entered are valid
	 *
	 */
	private boolean validatePaths()
	{
		// Trims the text and turns commas into spaces, so "/a,/b" and "/a /b" both split into the
		// same two fields.
		devPath = dpaths.getText().trim();
		devPath = devPath.replace(',',' ');

		// paths length
		if (devPath.length() < 1)
		{
			VOptionPane.showMessageDialog(this, 
				VxVmCommon.resource.getUMIMessage("VmAddForeignDialog_NOPATH", VLocalizedResource.ERROR), 
				VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
			return false;
		}

		// check for too many fields
		StringVector space_seps = VoStringUtil.splitStringOnChar(devPath, " ");
		// The paired layouts need exactly two fields (block then character). For example, "/x"
		// alone with bcdir selected fails here with the two-directories message.
		if (space_seps.size() != 2)
		{
			if (bcdir.isSelected())
			{
				VOptionPane.showMessageDialog(this, 
					VxVmCommon.resource.getUMIMessage("VmAddForeignDialog_TWO_DIRS", VLocalizedResource.ERROR), 
					VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
				return false;
			}
			else if (bcpath.isSelected())
			{
				VOptionPane.showMessageDialog(this, 
					VxVmCommon.resource.getUMIMessage("VmAddForeignDialog_TWO_PATHS", VLocalizedResource.ERROR), 
					VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		// The single layouts need exactly one field. For example, "/a /b" with dir selected passes
		// the check above but fails here.
		if (space_seps.size() != 1)
		{
			if (dir.isSelected())
			{
				VOptionPane.showMessageDialog(this, 
					VxVmCommon.resource.getUMIMessage("VmAddForeignDialog_ONE_DIR", VLocalizedResource.ERROR), 
					VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
				return false;
			}
			else if (path.isSelected())
			{
				VOptionPane.showMessageDialog(this, 
					VxVmCommon.resource.getUMIMessage("VmAddForeignDialog_ONE_PATH", VLocalizedResource.ERROR), 
					VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
				return false;
			}
		}

		// check individual paths
		for (int y=0; y < space_seps.size(); y++)
		{
			String str = (String)space_seps.elementAt(y);
			if (!checkPath(str))
				return false;
			else
				dirpath[y] = str;
		}		

		return true;
	}

	/**
	 * checkPath
	 * Used to validate paths
	 */
	public boolean checkPath(String str)
	{
		String errMsg = "";
		VBaseFrame parentFrame = (VBaseFrame) Environment.getParentFrame();

		// must start with a '/' character
		if (!str.startsWith("/") || str.lastIndexOf(' ') >= 0)
		{
			VOptionPane.showMessageDialog( this, 
							VxVmCommon.resource.getUMIMessage("VmAddForeignDialog_INVALID_PATH", VLocalizedResource.WARNING),
							VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
			return false;
		}

		// only printable ASCII characters
		if (!VoStringUtil.isPrintableASCIIString(str))
		{
			if (str.indexOf( " " ) != -1)
			{
				VOptionPane.showMessageDialog(this, 
						VxVmCommon.resource.getUMIMessage("VxVmCommon_SPACE_INNAME", VLocalizedResource.ERROR), 
						VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
			}
			else
			{
				VOptionPane.showMessageDialog(this, 
						VxVmCommon.resource.getUMIMessage("VxGuiUtil_NOTPRINTABLE_ASCII", VLocalizedResource.ERROR), 
						VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
			}
			return false;
		}

		// backslash not acceptable
		for (int ii=0; ii < str.length(); ii++)
		{
			if (str.charAt(ii) == '\\' )
			{
				String charStr = new String ("\\");
				errMsg = MessageFormat.format(VxVmCommon.resource.getText("VmAddForeignDialog_INVALID_CHAR"), new Object[] { charStr }); 
				VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VmAddForeignDialog_INVALID_CHAR", errMsg, VLocalizedResource.ERROR), 
 					VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}
	/**
	 * doTask()
	 */
	public boolean doTask()
	{
		try
		{

			// Returns false without any message when no service was found in the constructor.
			if (service != null)
			{
			        Property p_in;

				VmAddForeign vaddOp = new VmAddForeign(service);
			
				p_in = createInputPropSet();
				vaddOp.setParameter(p_in);
				// Error display is left to the operation. doTask shows nothing itself and only
				// reports failure through its return value.
				vaddOp.setShowErrors(true);
				OperationResponse resp = vaddOp.doOperation();
	        	        // Any nonzero result counts as failure, so okAction and applyAction keep
	        	        // the dialog open.
	        	        if (resp.getResult() != 0)
					return false;
			}
			else
				return false;
		} // end try
		catch(XError xe)
		{
			// An XError is logged and reported as failure rather than passed to the button
			// handlers.
			Bug.log(xe);
			return false;
		}
		return true;

	} // end dotask

	/*
	 * createInputPropSet()
	 * Method to set up the input property set
	 *
	 */ 
	public Property createInputPropSet()
	{
		// The result is a DevicePaths property whose value is a vector holding one PropertySet.
		// That set holds Info, a vector of one or two entries each carrying a Value and a Keyword,
		// plus Flag.
		PropertySet ps = new PropertySet();
		Property ip = new Property();
		Property inputopts = new Property();
		Property devicePaths = new Property();
 		String flag = "n";
		String type = "";
		String type2 = "";
		Vector dlist = new Vector();

		// Maps the option buttons to a one-letter flag: auto gives "a", foreign gives "f", and
		// nosup falls through to the default "n".
		if (auto.isSelected())
			flag = "a";
		else if (foreign.isSelected())
			flag = "f";

 		ip.setKey("Flag");
		ip.setPropertyType(7);
		ip.setValue(new UnicodeString(flag));
               
		// get the device type
		if (dir.isSelected())
			type = "dir"; 
		else if (path.isSelected())
			type = "path";
		else if (bcdir.isSelected())
		{
			type = "blockdir"; 
			type2 = "chardir"; 
		}
		else
	        {	
			type = "blockpath";
			type2 = "charpath";
		}

		try
		{

		// block or path
			PropertySet bpos = new PropertySet();
			Property value = new Property();
			Vector value_v = new Vector();
		
			value.setKey("Value");
			value.setPropertyType(7);
			// Value is a vector even for one path, wrapping the first validated entry.
			value_v.add(new UnicodeString((String)dirpath[0]));
			value.setValue(value_v);
			bpos.insert(value);

			Property keyword = new Property();
			keyword.setKey("Keyword");
			keyword.setPropertyType(7);
			keyword.setValue(new UnicodeString(type));
			bpos.insert(keyword);

			dlist.addElement(bpos);

		// character or nothing
			Vector cvalue_v = new Vector();
			// Only the paired layouts add a second entry, so the single layouts send an Info list
			// of length one.
			if (bcdir.isSelected() || bcpath.isSelected())
        		{
				PropertySet cpos = new PropertySet();
				Property cv = new Property();
		
				cv.setKey("Value");
				cv.setPropertyType(7);
				cvalue_v.add(new UnicodeString((String)dirpath[1]));
				cv.setValue(cvalue_v);
				cpos.insert(cv);

				Property ckeyword = new Property();
				ckeyword.setKey("Keyword");
				ckeyword.setPropertyType(7);
				ckeyword.setValue(new UnicodeString(type2));
				cpos.insert(ckeyword);
	
				dlist.addElement(cpos);
			}

			// Info and Flag go into the same PropertySet, which becomes the single element of the
			// DevicePaths vector.
			inputopts.setKey("Info");
			inputopts.setPropertyType(10);
			inputopts.setValue(dlist); // elements...
			ps.insert(inputopts);
			ps.insert(ip);

                	Vector pset_v_in = new Vector();
                	pset_v_in.addElement(ps);

        		devicePaths.setKey("DevicePaths");
        		devicePaths.setPropertyType(10);
        		devicePaths.setValue(pset_v_in);

		} // end try
		catch(XError xe)
		{
			// After an XError is logged, devicePaths is returned holding only the key, type and
			// value set before the failure.
			Bug.log(xe);
		}
		return devicePaths;

	} // end createInputPropSet

        /**
         * Reads each top-level property of the response as a PropertySet and takes its Status
         * value. It returns silently if any Status is null or the response has no properties;
         * otherwise the last Status is shown in an error dialog over the frame.
         */
        protected void showError(OperationResponse or) 
	{
                Vector p_v = or.getPropertySet().getProperties();
                UnicodeString ustr = null;
                for (int ii=0; ii < p_v.size(); ii++)
                {
                        Property prop = (Property) p_v.elementAt(ii);
                        PropertySet eps = (PropertySet)prop.getValue();
                        prop = eps.getProperty("Status");
                        ustr = (UnicodeString)prop.getValue();
                        if (ustr == null)
                                return;
                }
                if (ustr == null)
                        return;
                VOptionPane.showErrorDialog(frame, ustr.toString());

        }

} // end of VmAddForeignDialog
