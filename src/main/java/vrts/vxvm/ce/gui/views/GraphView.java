package vrts.vxvm.ce.gui.views;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.print.Pageable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.advancedPrint.PrinterFactory;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.EventHelper;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.obguiPrint.extension.IAdvancedPrintable;
import vrts.obguiPrint.extension.IViewPrinter;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.objview.VmDiskRegionBox;
import vrts.vxvm.ce.gui.objview.VmDiskView;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.objects2.VmWinPartition;

/**
 * This is the class used to attach the container viewer in the content
 * views like the volume, disk and subdisk
 */
public class GraphView
    extends    JPanel
    implements IView,
               ComponentListener,
               VmObjectSelectionChangedListener,
               VCleanup,
               PreferenceListener,
               IAdvancedPrintable
{

    IViewPrinter      mViewPrinter         = null;
    VmDiskView vmDiskView = null;
    VmObjectSelection selection = new VmObjectSelection();


    JFrame frame = null;
    Vector disks;
    protected  IData selectedObject = null;

    /**
     * Constructor for the GraphView class
     */
    public          GraphView()
    {
        setLayout(new BorderLayout());

        addComponentListener(this);

        disks = new Vector(100);

	selection.addVmObjectSelectionChangedListener(this);
	// VxVmCommon.vup must be set before construction, since it is used here without a null check.
	VxVmCommon.vup.addPreferenceListener(this);

        // Set viewPrinter as interface of the Content View printer.
        mViewPrinter =  PrinterFactory.getViewPrinter();
        //Set the component  that triggers the task of collecting data
        if(vmDiskView != null )
        {
            mViewPrinter.setComponent((JComponent) vmDiskView.
            getPrintPanel());
        }
        mViewPrinter.setTitle (getTitle() );
    }

    /**
     * Get the ID of the client
     *
     * @return the ID
     */
    public          String          getID()
    {
        return "VxVmGraphView";
    }



    /**
     * Get the Title of the VM Graph View
     *
     * @return the name of the view
     */
    public          String          getTitle()
    {
        return VxVmCommon.resource.getText("Tab_DISKVIEW");
    }



    /**
     * Get the icon of the graph view
     *
     * @return the image of the graph view
     */
    public          Image           getIcon()
    {
        return VxVmImages.DISK.getImage();
    }



    /**
     * Get the view component of the graph view
     *
     * @return the view component
     */

    public          JComponent      getViewComponent()
    {
        return  this;
    }



    /**
     * Overrided for IView Interface. Always returns true.
     *
     * @return whether it is persistable
     */
    public          boolean         isPersistent()
    {
        return  true;
    }



    /**
     * Get the location preference of the view component
     *
     * @return the location preference of the view component
     */
    public          int            getLocationPreference()
    {
        return  1;
    }



    /**
     * Set the selected object for the view
     *
     * @param o the object which has been selected
     */
    public          void            setSelectedObject(IData o)
    {
        selectedObject = o;
    }



    /**
     * Triggers the creation of the views for the selected object
     */
    public          void            drawViews()
    {
        // Nothing is built until a non-null object has been set.
        if( selectedObject != null )
        {
            buildViews( selectedObject );
	    updateUI();
	}
    }



    /**
     * Method to build the views for the particular IData object.
     *
     * @param object the IData object got from the object tree
     */
    public          void            buildViews(IData object)
 {
	// Each build starts from an empty panel, so only the disk view added by the matching branch
	// below is shown. An object matching no branch leaves the panel empty.
	removeAll();

	// The parent frame is looked up on the first build only.
	if(frame == null)
	{
	    frame = VGuiUtil.getJFrameParent(this);
	}

	selection.clearSelection();

	if (VxVmCommon.isGenericGroup(object))
	{
		int type = VxVmCommon.getTypeOfGenericGroup(object);

		if(type == VxVmCommon.VOLUME_SET_GROUP_NODE)
		{
			Vector volumeSetIDatum =
		VmObjectFactory.getObjects(object, Codes.vrts_vxvm_volume_set);

			// This branch builds a local list and leaves the disks field as it was.
			Vector dis = new Vector();

			for (int i = 0; i < volumeSetIDatum.size(); i++)
			{
				try
				{
  				VmVolumeSet volumeSet =
					VmObjectFactory.createVolumeSet(
						(IData)volumeSetIDatum.elementAt(i));

  				// Disks are appended per volume set without merging, so a disk used by two sets
  				// appears twice. A set failing the type check is skipped.
  				dis.addAll(volumeSet.getDisks());
				}
				catch(InvalidTypeException e)
				{
					// ignore this
				}
			}

			// The disk view is created once, with the frame and selection of the first build.
			// Later builds only swap its disks, so those two stay fixed for its lifetime.
			if(vmDiskView == null)
			{
				vmDiskView = new VmDiskView(frame, selection, dis);
				vmDiskView.validation();
			}
			else
			{
				vmDiskView.setDisks(dis);
			}

			add(vmDiskView);
		}
		else
		{
			// find the disks from the parent container
			try
			{
				Vector diskGroupDiskIDatum = null;
				// An XError leaves the list null, so nothing is added to the panel.
				try
				{
					diskGroupDiskIDatum =
						object.getParentContainer().
						getObjects(Codes.vrts_vxvm_disk);
				}
				catch(XError e)
				{
				}
				if (diskGroupDiskIDatum != null)
				{
					VmDisk disk = null;

					disks.removeAllElements();

					int size = diskGroupDiskIDatum.size();
					// A disk failing the type check ends the whole loop through the outer catch.
					// The disks field is then left partly filled and no view is added.
					for(int x = 0; x < size; x++)
					{
						disk = VmObjectFactory.createDisk(
							(IData)diskGroupDiskIDatum.elementAt(x));

						disks.add(disk);
					}

					if(vmDiskView == null)
					{
						vmDiskView = new VmDiskView(frame, selection, disks);
						vmDiskView.validation();
					}
					else
					{
						vmDiskView.setDisks(disks);
					}

					add(vmDiskView);
				}
			}
			catch(InvalidTypeException e)
			{
				if(Bug.DEBUGLOG)
				{
				    Bug.log(getID(), e);
				}
			}
		}
	}
	else if (object.isA(Codes.vrts_vxvm_volume) ||
		  object.isA(Codes.vrts_vxvm_cache_volume) ||
		  object.isA(Codes.vrts_vxvm_vset_volume))
	{
		try
		{
			VmVolume   volume         = VmObjectFactory.createVolume(object);

			// A volume with cache volumes shows the disks of its first cache volume instead.
			Vector cacheVolumes =  volume.getCacheVolumes();
			if(cacheVolumes != null && cacheVolumes.size() > 0){
				volume = VmObjectFactory.createVolume(
					((VmVolume)cacheVolumes.elementAt(0)).getIData());
			}

			// The disks field now holds the volume's vector, which the DCO step below may replace
			// with a merged copy.
			disks = volume.getDisksForVolume();

			// also show the disks of the DCO volume when requested
			if(VxVmLibCommon.getOSType(volume.getIData()) == 0)
			{
				boolean diskViewDCO = false;
				Boolean bDCO = (Boolean)VxVmCommon.vup.get("showDCO");
				if( bDCO != null )
					diskViewDCO = bDCO.booleanValue();

				if(diskViewDCO)
				{
					Vector dcoChildren = volume.getdcoChild();

					if(dcoChildren != null && dcoChildren.size() > 0)
					{
						// Only the first DCO child is used, and only if it resolves to a base
						// volume.
						VxObjID dcoVxObjID = (VxObjID)dcoChildren.elementAt(0);
						IData dcoVol =
							VmObjectFactory.getIDataFromId(volume.getIData(),
							dcoVxObjID);
						if(dcoVol != null && dcoVol.isA(Codes.vrts_vxvm_base_volume))
						{
							try
							{
								VmVolume   internalLog =
							VmObjectFactory.createVolume(dcoVol);
								Vector ds = internalLog.getDisksForVolume();
								// Disks shared by the volume and its DCO volume are listed once.
								Vector merged = new Vector(disks);
								for(int d = 0; d < ds.size(); d++)
								{
									if(!merged.contains(ds.elementAt(d)))
										merged.add(ds.elementAt(d));
								}
								disks = merged;
							}
							catch(InvalidTypeException e1)
							{
								// A failing DCO volume is logged, and the volume's own disks are
								// still shown.
								Bug.log(this, e1);
							}
						}
					}
				}
			}

			if(vmDiskView == null)
			{
				vmDiskView = new VmDiskView(frame, selection, disks);
				vmDiskView.validation();
			}
			else
			{
				vmDiskView.setDisks(disks);
			}

			add(vmDiskView);
		}
		catch(InvalidTypeException e)
		{
		}

	}
	else if (object.isA(Codes.vrts_vxvm_disk))
	{
		try
		{
			VmDisk disk = VmObjectFactory.createDisk(object);
			// The disks field is emptied and then holds just this disk.
			disks.removeAllElements();
			disks.add(disk);

			if(vmDiskView == null)
			{
				vmDiskView = new VmDiskView(frame, selection, disks);
				vmDiskView.validation();
			}
			else
			{
				vmDiskView.setDisks(disks);
			}

			add(vmDiskView);
		}
		catch(InvalidTypeException e)
		{
		}
	}
	else if (object.isA("vrts_ddl_controller"))
	{
		try
		{
			Controller controller    = new Controller(object);
			disks = controller.getDisks();

			if(vmDiskView == null)
			{
				vmDiskView = new VmDiskView(frame, selection, disks);
				vmDiskView.validation();
			}
			else
			{
				vmDiskView.setDisks(disks);
			}

			add(vmDiskView);
		}
		catch(InvalidTypeException e)
		{
		}

	}
	else if (object.isA("vrts_ddl_enclosure"))
	{
		try
		{
			Enclosure encl = new Enclosure(object);
			disks = encl.getDisks();

			if(vmDiskView == null)
			{
				vmDiskView = new VmDiskView(frame, selection, disks);
				vmDiskView.validation();
			}
			else
			{
				vmDiskView.setDisks(disks);
			}

			add(vmDiskView);
		}
		catch(InvalidTypeException e)
		{
		}
	}
  else if (object.isA(Codes.vrts_vxvm_volume_set))
	{
		try
		{
			VmVolumeSet volumeSet = new VmVolumeSet(object);
			disks = volumeSet.getDisks();

			if(vmDiskView == null)
			{
				vmDiskView = new VmDiskView(frame, selection, disks);
				vmDiskView.validation();
			}
			else
			{
				vmDiskView.setDisks(disks);
			}

			add(vmDiskView);
		}
		catch(InvalidTypeException e)
		{
		}
	}
	else if(object.isA(Codes.vrts_vxvm_diskgroup))
	{
		try
		{
			VmDiskGroup dg = VmObjectFactory.createDiskGroup(object);

			if(vmDiskView == null)
			{
			    vmDiskView = new VmDiskView(frame, selection, dg);
			    vmDiskView.validation();
			}
			else
			{
			    // A disk group is handed over whole rather than as a disk list.
			    vmDiskView.setDiskGroup(dg);
			}

			add(vmDiskView);
		}
		catch(InvalidTypeException e)
		{
		}
	}
	// Runs whenever a disk view exists, even if this build added nothing to the panel.
	if( vmDiskView != null )
	   vmDiskView.setObserveObject(object);

	//Set the component  that triggers the task of collecting data
        if(vmDiskView != null )
        {
           // The print component follows the current disk view. The constructor runs before any
           // disk view exists, so the printer gets its component here, on the first build.
           mViewPrinter.setComponent((JComponent) vmDiskView.getPrintPanel());
        }
 }



    /**
     * Method overrided of VmObjectSelectionChangedListener interface.
     * Invoked when the a event is triggered after the vmobject selection
     * is changed in the view
     *
     * @param evt the event object
     */
    public          void            selectionChanged(VmObjectSelectionChangedEvent evt)
 {
    	updateActions();
 }



    /**
     * Updates the object menu in the controller
     */
    private         void            updateActions()
    {
	if(selection == null)
	    return;

	if(selection.size() == 1)
	{
		IData iData = null;
		// The diskViewVolumeDetail preference must hold a Boolean, since it is cast and unboxed
		// with no null check.
		if(((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue())
		{
		VmObject vmObj = selection.getPropertyAt(0);
		if(vmObj instanceof VmWinPartition);
		// With volume detail on, a selected subdisk or partition is replaced by the first volume
		// of its mapping. A null or empty mapping leaves no object.
		if(vmObj instanceof VmSubdisk || vmObj instanceof VmWinPartition)
		{
			Vector newSelection = VmDiskRegionBox.createVolumeSelectionFromSubdisk(
			selection);
			if(newSelection != null)
			{
				iData = null;
				if (newSelection.size() > 0) {
					iData = ((VmObject) newSelection.elementAt(
				    	              0)).getIData();
				}
			}
		}
		else
		{
			iData = selection.getDataAt(0);
		}
		}
		else
		{
		iData = selection.getDataAt(0);
		}

		EventHelper.updateComponents(this, iData, 2);
	}
	else if(selection.size() > 1)
	{
		// The first selected object alone decides the mapping below and which client extension
		// supplies the multi-select customizer.
		VmObject vmObj = selection.getPropertyAt(0);
		Vector objects = new Vector();

		for(int i = 0; i < selection.size(); i++)
		{
			objects.add(selection.getDataAt(i));
		}
		// Only a first object that is a subdisk is mapped here. A null or empty mapping keeps the
		// raw selection.
		if(vmObj instanceof VmSubdisk &&
		((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue() == true){
			Vector newSelection = VmDiskRegionBox.createVolumeSelectionFromSubdisk(
			selection);
			if(newSelection != null &&  newSelection.size() > 0){
				objects = new Vector();
				for(int k =0; k < newSelection.size(); k++)
				{
					objects.add(((VmObject) newSelection.elementAt(k)).getIData());

					}
				}
		}

		try
		{
			MultiSelectCustomizerAdapter mscAdapter =
				(MultiSelectCustomizerAdapter)
					Integrator.getInstance().getClientExtension(
						vmObj.getIData()).getViewCustomizerHandler(
					new MultiSelectView(new BaseTableView()));


			vrts.ob.gui.core.Controller.getController().m_menuBar.
				setMultiSelectCustomizer(mscAdapter);

			EventHelper.fireCurrentContextChanged(this, objects, 1);
		}
		catch(Exception error)
		{
			if(Bug.DEBUGWARN)
            {
                Bug.warn("Error updating object menu");
                Bug.stackTrace(error);
            }
		}
	}
    }



    /**
     * This method is implemented from PreferenceListener to receive any
     * change in the preferences and react accordingly
     *
     * @param event the preference event
     */
    public          void            preferenceChanged(PreferenceEvent event)
    {
    	// Any preference change re-runs the menu update against the current selection, so the
    	// volume-detail setting takes effect at once.
    	updateActions();
    }



    /**
     * Implemented from PreferenceListener; nothing to do on addition
     *
     * @param event the preference event
     */

    public          void            preferenceAdded(PreferenceEvent event)
    {
    }



    /**
     * Implemented from PreferenceListener; nothing to do on removal
     *
     * @param event the preference event
     */
    public          void            preferenceRemoved(PreferenceEvent event)
    {
    }



    /**
     * ComponentListener method; does nothing when the component is shown
     */
    public           void            componentShown(ComponentEvent e)
    {

    }



    /**
     * ComponentListener method; does nothing when the component is hidden
     */
    public           void            componentHidden(ComponentEvent e)
    {
    }



    /**
     * ComponentListener method; does nothing when the component is moved
     */
    public          void            componentMoved(ComponentEvent e)
    {
    }



    /**
     * ComponentListener method; does nothing when the component is resized
     */
    public           void            componentResized(ComponentEvent e)
    {
    }



    /**
     * Cleans up the disk view
     */

    public          void            cleanup()
   {
        VxVmCommon.vup.removePreferenceListener(this);
        if(vmDiskView != null)
            vmDiskView.cleanup();
   }



    /**
     * Releases resources by calling cleanup
     */
    public          void            finalization()
    {
        cleanup();
    }



    /**
    * Creates a new view showing the same selected object.
    */
    public          Object          clone()
    throws java.lang.CloneNotSupportedException
    {
        // The copy is a new view with its own listeners and disk view. Only the selected object
        // reference is shared.
        GraphView graphView = new   GraphView();
        graphView.removeAll();
        graphView.setSelectedObject(selectedObject);
        graphView.drawViews();
        return graphView;
    }

    /**
     * Whether Page Setup option is enabled or not.
     *
     */
    public          boolean         enablePageSetup()
    {
        // Print options stay off when no printer was obtained.
        if ( mViewPrinter != null )
            return  mViewPrinter.enablePageSetup();
        return false;
    }

    /**
     * Whether Print option is enabled or not.
     *
     */
    public          boolean         enablePrint()
    {
        if ( mViewPrinter != null )
            return  mViewPrinter.enablePrint();
        return false;
    }

    /**
     * Method returns ActionListener for Page Setup operation.
     *
     * @return  ActionListener
     */
    public          ActionListener  getPageSetupActionListener()
    {
        if ( mViewPrinter != null ) {
            return  mViewPrinter.getPageSetupActionListener();
        }
        return null;
    }

    /**
     * Method returns ActionListener for Page Setup operation.
     *
     * @return  ActionListener
     */
    public          ActionListener  getPageSetupActionListener( Window owner )
    {
        if ( mViewPrinter != null ) {
            return  mViewPrinter.getPageSetupActionListener(owner);
        }
        return null;
    }

    /**
     * Method returns Pageable document for Painting and Printing.
     *
     * @return  Pageable
     */
    public          Pageable        getPrintDocument()
    {
        if ( mViewPrinter != null ) {
            return  mViewPrinter.getPrintDocument();
        }
        return null;
    }

   /**
    *  Gets the property of passed object.
    *  @return null, no properties in this case.
    */
    public          Object          getProperty(Object o)
    {
	return null;
    }
}
