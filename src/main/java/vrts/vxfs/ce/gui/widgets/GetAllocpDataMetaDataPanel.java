package vrts.vxfs.ce.gui.widgets;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;

import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.AllocationPolicy;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * GetAllocpDataMetaDataPanel displays detailed information concerning
 * data and metadata allocation policies
 * It consists of two panels
 * data allocation policy to be retrieved
 * metadata allocation policy to be retrieved
 */
public class GetAllocpDataMetaDataPanel extends VContentPanel
{
	private GetAllocpPropertiesPanel m_dataPolicyPanel = null;
	private GetAllocpPropertiesPanel m_metadataPolicyPanel = null;
	/**
	 * The caller's map is held by reference. It is null until a map is given by the constructor or
	 * by setData(HashMap).
	 */
	private HashMap m_allocpHashMap = null;
	
	/**
	 * Creates new instance of GetAllocpDataMetaDataPanel for data and metadata
	 * allocation policies.
	 * It displays detailed information about data and metadata allocation
	 * policies
	 * Data and metadata allocation policy properties are set by invoking
	 * 'setData'.
	 */
	public GetAllocpDataMetaDataPanel()
	{
		// No map is held yet, so the private setData must not run until one is given.
		buildUI();
	}
	
	/**
	 * Creates new instance of GetAllocpDataMetaDataPanel for data and
	 * metadata allocation policies and sets them onto the view.
	 *
	 * @param allocpHashMap hash table containing the allocation policy objects.
	 */
	public GetAllocpDataMetaDataPanel(HashMap allocpHashMap)
	{
		this();
		m_allocpHashMap = allocpHashMap;
		setData();
	}
	
	/**
	 * Assigns values for data and metadata allocation policies onto the view.
	 */
	private void setData()
	{
		// The map must carry "data_allocp_name", "meta_allocp_name" and "vrts_fs_vxfs", as put by
		// GetAllocpFSPanel and GetAllocpChkptPanel. A null map throws NullPointerException.
		AllocationPolicy dataPolicy = (AllocationPolicy)
				m_allocpHashMap.get("data_allocp_name");
		AllocationPolicy metadataPolicy = (AllocationPolicy)
			m_allocpHashMap.get("meta_allocp_name");
			VxFileSystem fsObject = (VxFileSystem)
			m_allocpHashMap.get("vrts_fs_vxfs");

		/**
		 * Set the data and metadata policies respectively
		 */
		m_dataPolicyPanel.setData(fsObject, dataPolicy);
		// Both sub-panels receive the same file system object.
		m_metadataPolicyPanel.setData(fsObject, metadataPolicy);

	}

	/**
	 * Stores the given allocation policies and invokes the private setData
	 */
	public void setData(HashMap allocpHashMap)
	{
		m_allocpHashMap = allocpHashMap;
		setData();
	}

	/**
	 * Build container objects viz. panels etc.
	 */
	private void buildUI()
	{		
		/**
		 * Panel to display detailed information for data allocation
		 * policy
		 */
		m_dataPolicyPanel = new GetAllocpPropertiesPanel(
			FSCommon.resource.getString("ALLOCP_DATA_POLICY"));

		/**
		 * Panel to display detailed information for metadata 
		 * allocation policy
		 */
		m_metadataPolicyPanel = new GetAllocpPropertiesPanel(
			FSCommon.resource.getString("ALLOCP_METADATA_POLICY"));

		/** 
		 * Add the above created panels, to display both panels 
		 * horizontally 
		 */
		gbc = getConstraints(0, 0,
                	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
        	// A right inset of 10 separates the data panel from the metadata panel beside it in
        	// column 1.
        	gbc.insets = new Insets(0,0,0,10);
        	add(m_dataPolicyPanel, gbc);

        	gbc = getConstraints(1, 0,
                	GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL);
        	add(m_metadataPolicyPanel, gbc);
   	}
        
	/**
         * Returns an instance of GridBagConstraints set up with the
         * given parameters.
         *
         * @param gridx - X coord in grid
         * @param gridy - Y coord in grid
         * @param anchor - constraints to apply when component is smaller
         *      than its display area
         * @param fill - resize constraints
         */
        private GridBagConstraints getConstraints(int gridx, int gridy,
            int anchor, int fill)
        {
                GridBagConstraints gbc = new GridBagConstraints();

                gbc.gridx = gridx;
                gbc.gridy = gridy;
                gbc.anchor = anchor;
                gbc.fill =  fill;

                return gbc;
    	}
}
