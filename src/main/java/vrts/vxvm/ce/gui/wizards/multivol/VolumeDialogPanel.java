/*
 * A card panel with two cards, named "1" for a single volume and "2" for several volumes, each
 * topped by its own name panel. The lower part of each card is either an allocator parameter panel
 * or a VxVM parameter panel, chosen in init by whether the model's disk group is an allocator disk
 * group. That lower panel is one instance shared by both cards, so the show methods move it into
 * whichever card they display. They also record which card is up. setValuesInTheModel relies on
 * that record, so a show method has to run before values are copied back.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.tree.DefaultTreeModel;

import vrts.common.ui.VPanel;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Card panel showing either the single volume or the multi volume editor.
 */

public class VolumeDialogPanel extends VPanel
{
    
    /** The Constant SINGLE_VOLUME. */
    private static final String SINGLE_VOLUME = "1";
    
    /** The Constant MULTI_VOLUME. */
    private static final String MULTI_VOLUME = "2";
    
    /** The model. */
    private VolumeDialogModel model = null;
    
    /** The vm panel s. */
    private VPanel vmPanelS = null;
    
    /** The vm panel m. */
    private VPanel vmPanelM = null;
    
    /** The alloc panel s. */
    private VPanel allocPanelS = null;
    
    /** The alloc panel m. */
    private VPanel allocPanelM = null;
    
    /** The vm panel. */
    private VmParamPanel vmPanel = null;
    
    /** The alloc panel. */
    private AllocParamPanel allocPanel = null;
    
    /** The name panel. */
    private NamePanel namePanel = null;
    
    /** The multi name panel. */
    private MultiVolNamePanel multiNamePanel = null;
    
    /** The is multi volume. */
    private boolean isMultiVolume = false;
    
    /**
     * Instantiates a new volume dialog panel.
     * 
     * @param model
     *            the model
     * @throws java.lang.NullPointerException
     *             if model is null
     */
    public VolumeDialogPanel(final VolumeDialogModel model)
    {
        // The layout has to be a CardLayout before init adds the two cards, because both show
        // methods cast getLayout() to CardLayout.
        setLayout(new CardLayout());
        
        // A null model fails here with a clear message instead of failing later inside init at
        // getDiskGroup().
        if (model == null)
        {
            throw new NullPointerException("Null model in VolumeDialogPanel Constructor");
        }
        
        this.model = model;
        
        init();
        
        // A Japanese locale gets a larger initial size, 830x600 instead of 620x550.
        if (I18NUtil.isJapaneseLocale())
        {
            this.setSize(new Dimension(830, 600));
        }
        else
        {
            this.setSize(new Dimension(620, 550));
        }
    }
    
    /**
     * Sets the model.
     * 
     * @param model
     *            the model
     */
    public final void setModel(final VolumeDialogModel model)
    {
        this.model = null;
        this.model = model;
        // Both cards are removed so that init can add fresh ones under the same names without
        // leaving the old ones behind; isMultiVolume keeps its previous value.
        this.removeAll();
        init();
    }
    
    /**
     * Inits the.
     */
    private void init()
    {
        // The name panels are rebuilt on every init; only the single-volume name panel is given
        // the model.
        namePanel = new NamePanel(this.model);
        multiNamePanel = new MultiVolNamePanel();
        vmPanelS = new VPanel(new BorderLayout());
        vmPanelM = new VPanel(new BorderLayout());
        vmPanelS.add(namePanel, BorderLayout.NORTH);
        vmPanelM.add(multiNamePanel, BorderLayout.NORTH);
        
        final VmDiskGroup diskGroup = this.model.getDiskGroup();
        
        if (diskGroup.isAllocatorDiskGroup())
        {
            final String diskGroupName = diskGroup.getName();
            
            final CapabilityModel capabilityModel = this.model.getCapabilityModel();
            
            // The loop keeps the first storage pool whose getType() is 1 and ignores any later
            // matches.
            final ArrayList storagePools = capabilityModel.getStoragePoolNames(diskGroupName);
            Iterator iterator = storagePools.iterator();
            StoragePoolObject storagePool = null;
            
            // pick the first storage pool of type 1
            while (iterator.hasNext())
            {
                final StoragePoolObject candidate = (StoragePoolObject)iterator.next();
                
                if (candidate.getType() == 1)
                {
                    storagePool = candidate;
                    break;
                }
            }
            
            final String spName = storagePool.getSpName();
            
            // The chosen pool's capabilities are disabled for the disk group before
            // getCapabilityTree builds the tree handed to the allocator panel.
            final ArrayList disabledList = capabilityModel.getCapabilities(this.model.getDiskGroup().getName(), storagePool.getSpName());
            capabilityModel.disableCapabilities(diskGroupName, disabledList);
            
            final DefaultTreeModel defaultTreeModel = new DefaultTreeModel(capabilityModel.getCapabilityTree(diskGroupName));
            
            // An existing allocator panel is reused and only gets the new tree model; spName and
            // capabilityModel reach it only when it is first created.
            if (allocPanel == null)
            {
                allocPanel = new AllocParamPanel(spName, defaultTreeModel, capabilityModel);
            }
            else
            {
                allocPanel.setTreeModel(defaultTreeModel);
            }
        }
        else
        {
            // A null allocPanel is what the show, setValuesInTheModel and reset methods test to
            // pick vmPanel instead.
            allocPanel = null;
            vmPanel = new VmParamPanel(this.model);
        }
        
        // At this point the cards hold only their name panels; the center panel is added by the
        // show methods.
        add(vmPanelS, SINGLE_VOLUME);
        add(vmPanelM, MULTI_VOLUME);
    }
    
    /**
     * Show single volume panel.
     */
    public final void showSingleVolumePanel()
    {
        // The card is emptied and refilled each time because the center panel may currently sit in
        // the other card, and adding it here takes it out of that one.
        vmPanelS.removeAll();
        vmPanelS.add(namePanel, BorderLayout.NORTH);
        
        if (allocPanel != null)
        {
            vmPanelS.add(allocPanel, BorderLayout.CENTER);
        }
        else
        {
            vmPanelS.add(vmPanel, BorderLayout.CENTER);
        }
        
        final CardLayout layout = (CardLayout)getLayout();
        // This flag makes setValuesInTheModel read from namePanel rather than multiNamePanel.
        isMultiVolume = false;
        layout.show(this, SINGLE_VOLUME);
    }
    
    /**
     * Show multi volume panel.
     */
    public final void showMultiVolumePanel()
    {
        vmPanelM.removeAll();
        vmPanelM.add(multiNamePanel, BorderLayout.NORTH);
        
        if (allocPanel != null)
        {
            vmPanelM.add(allocPanel, BorderLayout.CENTER);
        }
        else
        {
            vmPanelM.add(vmPanel, BorderLayout.CENTER);
        }
        
        isMultiVolume = true;
        final CardLayout layout = (CardLayout)getLayout();
        layout.show(this, MULTI_VOLUME);
    }
    
    /**
     * Sets the values in the model.
     * 
     * @param model
     *            the new values in the model
     */
    public final void setValuesInTheModel(final VolumeDialogModel model)
    {
        // The flag starts false, so before any show call the single-volume name panel is the one
        // read.
        if (isMultiVolume == true)
        {
            multiNamePanel.setValuesInTheModel(model);
        }
        else
        {
            namePanel.setValuesInTheModel(model);
        }
        
        if (allocPanel != null)
        {
            allocPanel.setValuesInTheModel(model);
        }
        else
        {
            vmPanel.setValuesInTheModel(model);
        }
    }
    
    /**
     * Reset.
     */
    public final void reset()
    {
        // Both name panels are reset whichever card is showing; the parameter panels are reset
        // only if they exist.
        multiNamePanel.reset();
        namePanel.reset();
        
        if (vmPanel != null)
        {
            vmPanel.reset();
        }
        
        if (allocPanel != null)
        {
            allocPanel.reset();
        }
    }
    
    /**
     * Edits the volume.
     * 
     * @param volume
     *            the volume
     */
    public final void editVolume(final Volume volume)
    {
        // Editing always fills the single-volume name panel and finishes on the single card; the
        // branch tests the disk group directly rather than whether allocPanel is null.
        namePanel.setValuesFromVolume(volume);
        
        if (model.getDiskGroup().isAllocatorDiskGroup())
        {
            allocPanel.editVolume(volume);
        }
        else
        {
            vmPanel.setValuesFromVolume(volume);
        }
        
        showSingleVolumePanel();
    }
}
