package vrts.vxfs.web.schema.task;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import vrts.ob.common.wizard.JSActionAdapter;
import vrts.ob.common.wizard.ScriptInfo;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.web.schema.FSSchemaHandler;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.web.javascript.browsercache.CacheGenerator;
import vrts.web.javascript.browsercache.ComponentInfo;
import vrts.web.javascript.browsercache.InvalidComponentTypeException;
import vrts.web.javascript.browsercache.UnDefinedComponentInfoException;

/**
 * <p>
 * Title: MDSEncapVolumePage
 * </p>
 * 
 * <p>
 * Description: This page is for getting the information that user wants to
 * encap volume
 * </p>
 */
public class MDSEncapVolumePage extends FsPanelWizardPage {

	/**
	 * Constructor
	 */
	public MDSEncapVolumePage() {
		// This id is also the key under which commit stores this page's values in the session
		// data.
		m_pageId = "MDSEncapVolume";
	}

	/**
	 * This method initializes various UI components for this page and adds to
	 * the Client UI panel of this page.
	 */
	public void initUI() {
		m_locale = m_env.getCurrentLocaleID();
		m_title =
				m_resource
						.getText("WEB_MDS_ENCAP_VOLUME_PAGE_TITLE", m_locale);

		// MDSEncapVolumeWizardHandler puts this entry only when all its checks pass, and it adds
		// this page only in that case. putComponents needs it non-null.
		m_selFs = (VxFileSystem) m_configData.get(MDSEncapVolumeWizardHandler.SEL_FILE_SYSTEM);

		// This must follow the m_selFs assignment, because the layout reads the file system.
		putComponents();

	}

	/**
	 * This method adds all the components to the client panel
	 */
	private void putComponents() {
		setLayout(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();

		// Set insets and anchor direction for the gridbag constraints
		gc.insets.bottom = 5;
		gc.insets.top = 5;
		gc.insets.left = 5;
		gc.insets.right = 5;
		// Labels go in column 0 and values in column 1, on rows 0 to 2, each cell with a 5 pixel
		// inset on every side.
		gc.anchor = GridBagConstraints.WEST;

		// file system label
		JLabel fsLabel =
				new JLabel(m_resource.getText("EncapVolumeDialog_FILESYSTEM"));
		gc.gridx = 0;
		gc.gridy = 0;
		add(fsLabel, gc);

		JLabel fsVal = new JLabel(m_selFs.getName());
		gc.gridx = 1;
		gc.gridy = 0;
		add(fsVal, gc);

		// volumes label
		JLabel volLabel =
				new JLabel(m_resource.getText("EncapVolumeDialog_VOLUMES"));
		gc.gridx = 0;
		gc.gridy = 1;
		add(volLabel, gc);

		// This offers every volume of the disk group behind the file system's private volume set.
		// convertToString also fills m_volumes, which commit needs.
		Vector vec =
				convertToString(m_selFs
						.getPrivateVolumeSet()
						.getDiskGroup()
						.getVolumes());
		m_volList = new JComboBox(vec.toArray());
		gc.gridx = 1;
		gc.gridy = 1;
		add(m_volList, gc);
		// The name must be set before the action below and initBrowserCache read it, since both
		// use it as the component id.
		m_volList.setName("VolList");
		m_volList.getActionMap().put("JSAction", new VolChangeAction(this, m_volList));
		

		// filename label
		JLabel fileNameLabel =
				new JLabel(m_resource.getText("EncapVolumeDialog_FILENAME"));
		gc.gridx = 0;
		gc.gridy = 2;
		add(fileNameLabel, gc);

		m_fileName = new JTextField(10);
		gc.gridx = 1;
		gc.gridy = 2;
		add(m_fileName, gc);
		// FILE_NAME is both the field's component id and its session key. It is set before
		// initBrowserCache reads it.
		m_fileName.setName(FILE_NAME);
		
		// code for browser cache
		initBrowserCache();
	}

	/*
	 * This method initializes the browser cache for volumes and File Name text
	 * field
	 */
	private void initBrowserCache() {

		// Get the model of the volume combo box
		ComboBoxModel volModel = m_volList.getModel();

		try {
			// 2 = combo box, 3 = text field
			ComponentInfo primaryComp =
					new ComponentInfo(
							m_volList.getName(),
							2);

			ArrayList depCompInfo = new ArrayList();
			ComponentInfo depFileNameComp =
					new ComponentInfo(
							m_fileName.getName(),
							3);
			depCompInfo.add(depFileNameComp);
			m_cacheGenerator = new CacheGenerator();
			Object compCacheInfo =
					m_cacheGenerator.definePrimaryDependantCompMap(
							primaryComp,
							depCompInfo);
			// Each volume name maps to itself as the file name text, so choosing vol2 refreshes
			// the field to vol2.
			for (int ctr = 0; ctr < volModel.getSize(); ctr++) {
				String volName = (String) volModel.getElementAt(ctr);

				// Add text field info
				m_cacheGenerator.addTextFieldInfo(
						compCacheInfo,
						volName,
						depFileNameComp,
						volName,
						false);

				// Set this default text in text fields
				if (ctr == 0) {
					// This matches the combo box, which starts on its first item. With no volumes
					// the field stays empty.
					m_fileName.setText(volName);
				}
			}
		} catch (InvalidComponentTypeException e) {
			// An exception before the generator is created leaves m_cacheGenerator null, so
			// getScriptForPage falls back to the default script.
			Bug.log(e);
		} catch (UnDefinedComponentInfoException e) {
			Bug.log(e);
		}
	}

	/**
	 * convert the vector of VmVolume into the vector of strings
	 * 
	 * @param vols
	 *            the list of volumes going to convert
	 * @return the converted string vector
	 */
	private Vector convertToString(Vector vols) {
		Vector vec = new Vector();
		// The map is rebuilt on every call. With duplicate names the vector keeps both, but the
		// map keeps only the last volume.
		m_volumes = new HashMap();
		for (int i = 0; i < vols.size(); i++) {
			VmVolume vol = (VmVolume) vols.get(i);
			vec.add(vol.getName());
			m_volumes.put(vol.getName(), vol);
		}

		return vec;
	}

	/**
	 * Its called by the framework on commit. This method is used to store the
	 * currently selected values.
	 * 
	 * @param mode
	 *            String
	 * @return int
	 */
	public int commit(String mode) {
		// Other modes store nothing, and the return value is always 0.
		if (mode.equals("Next") || mode.equals("Finish")) {
			HashMap h = new HashMap();
			h.put(SEL_FS, m_selFs);
			// With an empty list the selection is null, and HashMap.get(null) yields a null
			// volume, which is stored.
			h.put(SEL_VOL, (VmVolume) m_volumes.get(m_volList.getSelectedItem()));
			// The text is trimmed, so whitespace-only input is stored as an empty string.
			h.put(FILE_NAME, m_fileName.getText().trim());

			m_sessionData.put(m_pageId, h);
		}
		return 0;
	}

	/**
	 * Returns the browser cache script when it was generated, otherwise the
	 * default script of the page.
	 * 
	 * @return java.lang.String This method returns the javascript that needs to
	 *         be sourced in this page's html.
	 */
	public String getScriptForPage() {
		if (m_cacheGenerator == null) {
			return super.getScriptForPage();
		}
		return m_cacheGenerator.getBrowserCache();
	}

	public long getPreviousButtonStatus() {
		return 4L;
	}

	/**
	 * This class is called when a selection changes in volume combo box
	 */
	static class VolChangeAction extends JSActionAdapter {
		private final MDSEncapVolumePage page;

		VolChangeAction(MDSEncapVolumePage page, JComponent comp) {
			super(comp.getName());
			this.page = page;
		}

		/*
		 * @see vrts.ob.common.wizard.JSActionAdapter#getScriptInformation()
		 */
		public List getScriptInformation() {
			List l = new ArrayList();
			// The selected volume name is the key for the text registered in initBrowserCache.
			l.add(new ScriptInfo("onChange",
					"var i = getSelectedValue(this);" +
					"refreshFromCache(this,this.form,i);"));

			return l;
		}
	}

	private VLocalizedResource m_resource =
			FSSchemaHandler.getResource();

	// Currently selected file system
	private VxFileSystem m_selFs;

	private Object m_response;

	// locale to be used for this page
	private Locale m_locale;

	// the key for the selected file system
	public static final String SEL_FS = "SelFs";

	// the key for the selected volume
	public static final String SEL_VOL = "SelVolume";

	// the key for the file name
	public static final String FILE_NAME = "FileName";

	// the volume list
	private JComboBox m_volList;

	// the text box of the file name
	private JTextField m_fileName;

	// the map of the selected file system's volumes
	private HashMap m_volumes;

	// Instance of cache generator
	private CacheGenerator m_cacheGenerator;
}
