/*
 * Collects the options for an instant snapshot of one volume or one volume set, and keeps every
 * choice in fields that the wizard pages read and write through getters and setters. Each
 * constructor registers with the shutdown registry, stores its source object and then calls
 * addPages, which builds the pages and links them by string keys. When the source is not yet
 * prepared, start, disk-policy, storage and prepare pages come before the snapshot-type page.
 * setSpecification turns the stored choices into summary lines for the finish page, and dispose or
 * a shutdown event removes the registry listener.
 */
package vrts.vxvm.ce.gui.wizards;

import java.util.Vector;

import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.VDialogRegistry;
import vrts.onegui.vm.event.VShutdownEvent;
import vrts.onegui.vm.event.VShutdownListener;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class InstantSnapshotWizard extends Wizard implements VShutdownListener
{
  /* VShutdown listener */
  private VDialogRegistry registry = null;
  /**
   * Each constructor sets exactly one of volume and vset, and the other stays null; isPrepared,
   * addPages and setSpecification choose their path from which one is non-null.
   */
  private VmVolume volume;
  private VmVolumeSet vset;
  private VmIAction action;

  private ISWStartPage wpStart;
  private ISWPreparePage wpPrepare;
  private ISWSelectSnapshotTypePage wpType;
  private ISWSelectSOSnapOptionsPage wpSO;
  private ISWSelectFullSnapOptionsPage wpFull;
  private ISWSelectFullSnapOptionsPage2 wpFull2;
  private ISWSelectCommonOptionsPage wpCommon;
  private ISWSelectVolumeLayout wpVolLayout;
  private ISWSelectDiskSelectionPolicyPage wpDiskPolicy;
  private ISWAssignStoragePage wpStorage;
  /**
   * The two prep pages are created only when isPrepared returned false in addPages; otherwise they
   * stay null.
   */
  private ISWSelectDiskSelectionPolicyPage wpPrepDiskPolicy;
  private ISWAssignStoragePage wpPrepStorage;
  private ISWFinishPage wpFinish;

  private boolean spaceOptimized;
  private boolean createCacheVolume;
  private boolean autogrow;
  private boolean breakOff;
  private boolean syncing;
  private String  cacheSize;
  private String  cacheSizeDisplay;
  private String  name;
  private String  comment;
  private int cmirrors;
  private int numBreakOffMirrors;
  private VmVolume cacheVolume;
  private VmVolume useVolume;
  private VmVolumeSet useVolumeSet;
  /**
   * Stored as given, without a copy, so the caller's Vector is shared with the wizard.
   */
  private Vector breakOffMirrors;
  private int dcomirs;
  private int regionsize;
  private boolean drl;
  private String alloc;

  private boolean   autoSelect=true;
  private Vector    includedStorage=new Vector();
  private Vector    excludedStorage=new Vector();
  private boolean   ordered=false;
  private Vector selDisks=new Vector();
  private String volumeLabel;

  /**
   * Starts at 200, and resetStorageSelection restores that value; setSpecification lists the
   * setting only when it differs from 200, and getMirrorAcrossText has text only for 201 to 204.
   */
  private int mirrorAcross=200;
  /**
   * Same scheme as mirrorAcross, with 100 as the initial value and 101 to 104 as the values that
   * have text.
   */
  private int stripeAcross=100;

  private String volumeComment;
  /**
   * Selects the type text in getTypeInfo and whether setSpecification adds column and stripe-unit
   * lines (for values 1, 2 and 4).
   */
  private int volumeLayout;
  private int mirrorNumber=1;
  private int columnNumber=1;
  private int stripeUnitSize=1;
  private boolean bNoLayeredVolume=false;
  private boolean bMirrored=false;
  private boolean bLog=false;
  private boolean bOverride=false;


	public InstantSnapshotWizard(VmVolume volume, VmIAction action)	{
		super( VxVmCommon.getLocalizedDialogTitle("InstantSnapshotWizard_TITLE", volume.getIData()), false);

                //Join the VDialogRegistry registry
                registry = VDialogRegistry.getDialogRegistry();
                // Registering before the pages are built means a shutdown event reaching this
                // listener disposes the wizard whatever page is showing.
                registry.addShutdownListener( this );

		// Assigned before addPages, because addPages reads volume, vset and isPrepared to decide
		// which pages to build.
		this.volume = volume;
		this.action = action;
		setSize(510, 480);
		setResizable(true);
		addPages();
	}

	public InstantSnapshotWizard(VmVolumeSet vset, VmIAction action)	{
		super( VxVmCommon.getLocalizedDialogTitle("InstantSnapshotWizard_TITLE", vset.getIData()), false);

                //Join the VDialogRegistry registry
                registry = VDialogRegistry.getDialogRegistry();
                registry.addShutdownListener( this );

		// The volume-set path leaves volume null, so addPages builds no disk-policy, storage or
		// layout page for the snapshot volume.
		this.vset = vset;
		this.action = action;
		setSize(510, 480);
		setResizable(true);
		addPages();
	}

	public void setVolume(VmVolume volume)	{
		this.volume = volume;
	}

	public VmVolume getVolume()	{
		return volume;
	}

	public void setVolumeSet(VmVolumeSet vset)	{
		this.vset = vset;
	}

	public VmVolumeSet getVolumeSet()	{
		return vset;
	}

	public VmIAction getAction()	{
		return action;
	}

	protected String getWizardContext()	{
		return "";
	}

	public void setSpaceOptimized(boolean val)	{
		spaceOptimized = val;
	}

	public boolean getSpaceOptimized()	{
		return spaceOptimized;
	}

	public void setCreateCacheVolume(boolean val)	{
		createCacheVolume = val;
	}

	public boolean getCreateCacheVolume()	{
		return createCacheVolume;
	}

	public void setCacheSize(String val)	{
		cacheSize = val;
	}

	public String getCacheSize()	{
		return cacheSize;
	}

	public void setCacheSizeDisplay(String val)	{
		cacheSizeDisplay = val;
	}

	public String getCacheSizeDisplay()	{
		return cacheSizeDisplay;
	}

	public void setAutogrow(boolean val)	{
		autogrow = val;
	}

	public boolean getAutogrow()	{
		return autogrow;
	}


	public void setCacheMirrors(int val)	{
		cmirrors = val;
	}

	public int getCacheMirrors()	{
		return cmirrors;
	}

	public void setCacheVolume(VmVolume val)	{
		cacheVolume = val;
	}

	public VmVolume getCacheVolume()	{
		return cacheVolume;
	}
	public void setUseVolume(VmVolume val)	{
		useVolume = val;
	}

	public VmVolume getUseVolume()	{
		return useVolume;
	}

	public void setUseVolumeSet(VmVolumeSet val)	{
		useVolumeSet = val;
	}

	public VmVolumeSet getUseVolumeSet()	{
		return useVolumeSet;
	}

	public void setBreakOff(boolean val)	{
		breakOff = val;
	}

	public boolean getBreakOff()	{
		return breakOff;
	}

	public void setNumBreakOffMirrors(int val)	{
		numBreakOffMirrors = val;
	}

	public int getNumBreakOffMirrors()	{
		return numBreakOffMirrors;
	}

	public void setBreakOffMirrors(Vector val)	{
		breakOffMirrors = val;
	}

	public Vector getBreakOffMirrors()	{
		return breakOffMirrors;
	}

	public void setSyncing(boolean val)	{
		syncing = val;
	}

	public boolean getSyncing()	{
		return syncing;
	}

	public void setName(String val)	{
		name = val;
	}

	public String getName()	{
		return name;
	}

	public void setComment(String val)	{
		comment = val;
	}

	public String getComment()	{
		return comment;
	}

	/**
	 * Needs wpCommon, which addPages always creates, so it is safe to call from any page once
	 * construction has finished.
	 */
	public void updateCommonPage()	{
		wpCommon.update();
	}

	public void createVolumeLayoutPage()	{
		// Rebuilds the layout page's panel from current wizard state and installs it; wpVolLayout
		// exists only when the wizard was built for a single volume.
		wpVolLayout.setUIPanel( wpVolLayout.buildUI() );
		}

	public void createAssignStoragePage()	{
		wpStorage.setUIPanel( wpStorage.buildUI() );
	}

	public void createPrepAssignStoragePage()	{
		// wpPrepStorage exists only when the source was unprepared at construction.
		wpPrepStorage.setUIPanel( wpPrepStorage.buildUI() );
	}

	public void setAutoSelect(boolean auto)	{
		autoSelect=auto;
	}

	public boolean getAutoSelect()	{
		return autoSelect;
	}

	public void setIncludedStorage(Vector disks)	{
		// The layout page's cvp1 may not exist yet, so the value is always kept here and forwarded
		// only when cvp1 is present.
		includedStorage=disks;
		if ( wpVolLayout.cvp1 != null )	{
		  wpVolLayout.cvp1.setIncludedStorage( includedStorage );
		}
	}

	public Vector getIncludedStorage()	{
		return includedStorage;
	}

	public void setExcludedStorage(Vector disks)	{
		excludedStorage=disks;
		if ( wpVolLayout.cvp1 != null )	{
			wpVolLayout.cvp1.setExcludedStorage( excludedStorage );
		}
	}

	public Vector getExcludedStorage()	{
		return excludedStorage;
	}

	public void setMirrorAcross(int mirrorAcross)	{
		this.mirrorAcross=mirrorAcross;
		if (wpVolLayout.cvp1 != null)	{
			wpVolLayout.cvp1.setMirrorAcross(this.mirrorAcross);
		}
	}

	public int getMirrorAcross()	{
		return mirrorAcross;
	}

	public void setStripeAcross(int stripeAcross)	{
		this.stripeAcross=stripeAcross;
		if (wpVolLayout.cvp1 != null)	{
			wpVolLayout.cvp1.setStripeAcross(this.stripeAcross);
		}
        }

	public int getStripeAcross()	{
		return stripeAcross;
	}

	public boolean getOrdered()	{
		return ordered;
	}

	public void setOrdered(boolean ordered)	{
		this.ordered=ordered;
		if ( wpVolLayout.cvp1 != null )	{
			wpVolLayout.cvp1.setOrdered( this.ordered );
		}
	}

	public void resetStorageSelection()	{
		// The same empty Vector goes to all three setters, so selected, included and excluded
		// storage share one instance until one of them is replaced.
		Vector vec=new Vector();
		setDisks(vec);
		setIncludedStorage(vec);
		setExcludedStorage(vec);
		// Restores the initial ordered, mirror-across and stripe-across values, each pushed to
		// cvp1 when it exists.
		setOrdered(false);
		setMirrorAcross( 200 );
		setStripeAcross( 100 );
	}

	public void setDisks(Vector disks)	{
		selDisks=disks;
		// Unlike the other storage setters, this forwards without a null check, so wpVolLayout
		// must already exist.
		wpVolLayout.setDisks(selDisks);
	}

	public Vector getDisks()	{
		return selDisks;
	}

	public void setNumberColumns(int ncolumns)	{
		columnNumber=ncolumns;
	}

	public int getNumberColumns()	{
		return columnNumber;
	}

	public void setStripeUnitSize(int stripeSize)	{
		stripeUnitSize=stripeSize;
	}

	public int getStripeUnitSize()	{
		return stripeUnitSize;
	}

	public void setNumberMirrors(int nMirrors)	{
		mirrorNumber=nMirrors;
	}

	public int getNumberMirrors()	{
		return mirrorNumber;
	}

	public void setNoLayeredVolumes(boolean bLayered)	{
		bNoLayeredVolume=bLayered;
	}

	public boolean getNoLayeredVolume()	{
		return bNoLayeredVolume;
	}

	public void setMirrored(boolean bM)	{
		bMirrored=bM;
	}

	public boolean getMirrored()	{
		return bMirrored;
	}

	public void setVolumeComment(String vComment)	{
		volumeComment=vComment;
	}

	public String getVolumeComment()	{
		return volumeComment;
	}

	public void setVolumeLayout(int vLayout)	{
		volumeLayout=vLayout;
	}

	public int getVolumeLayout()	{
		return volumeLayout;
	}

	public void setLog(boolean bl)	{
		bLog = bl;
	}

	public boolean getLog()	{
		return bLog;
	}

	public void setDcomirs(int dcomirs)	{
		this.dcomirs = dcomirs;
	}

	public int getDcomirs()	{
		return dcomirs;
	}

	public void setRegionsize(int regionsize)	{
		this.regionsize = regionsize;
	}

	public int getRegionsize()	{
		return regionsize;
	}

	public void setDrl(boolean drl)	{
		this.drl = drl;
	}

	public boolean getDrl()	{
		return drl;
	}

	public void setAlloc(String alloc)	{
		this.alloc = alloc;
	}

	public String getAlloc()	{
		return alloc;
	}

	public boolean isPrepared()	{
		// Asks the single volume if there is one; otherwise it relies on vset being set, as the
		// volume-set constructor ensures.
		if ( volume != null )	{
			return volume.isInstant();
		}
		return vset.isInstant();
	}

	public void updateCompatVSets()	{
		// Needs wpFull2, which addPages always creates.
		wpFull2.updateVSets();
	}

	public void setSpecification()	{
		Vector finishVec = new Vector();
		// Used as a blank line that separates the snapshot summary from the new-volume details.
		String empty = "";

		if (volume != null) {
			finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_VOLNAME") +" "+ volume.getName() );
		} else {
			finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_VSETNAME") +" "+ vset.getName() );
		}
		// Space-optimized snapshots list a name, type and cache choice; otherwise the full or
		// break-off branch below is used.
		if (getSpaceOptimized()) {
			finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME")+" "+getName() );
			finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPTYPE")+" "+VxVmCommon.resource.getText("InstantSnapshotWizard_TYPE_SO") );
			if (getCreateCacheVolume()) {
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_CREATE_CACHE_VOL")+" "+VxVmCommon.resource.getText("YES_ID") );
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_CACHE_VOL_SIZE")+" "+getCacheSizeDisplay() );
			} else {
				// When no new cache volume is requested, a cache volume must already be set,
				// because its name is read here.
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_USE_CACHE_VOL")+" "+getCacheVolume().getName() );
			}
		} else {
			if (useVolume != null) {
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_USE_EXISTING_VOLUME")+" "+useVolume.getName() );
			}
			// Both checks are independent, so if both an existing volume and an existing volume
			// set were stored, two lines with the same label appear.
			if (useVolumeSet != null) {
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_USE_EXISTING_VOLUME")+" "+useVolumeSet.getName() );
			}
			if (getBreakOff()) {
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPTYPE")+" "+VxVmCommon.resource.getText("InstantSnapshotWizard_TYPE_BREAK_OFF") );
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME")+" "+getName() );
			} else {
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPTYPE")+" "+VxVmCommon.resource.getText("InstantSnapshotWizard_TYPE_FULL") );
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_SYNCING")+" "+booleanToYesNo(getSyncing()) );
			}
			// The new-volume details appear only when the snapshot will create its own volume: no
			// existing volume chosen, not a break-off, and the source is a single volume.
			if ((useVolume == null) && (!getBreakOff()) && (volume != null)) {
				String storageDisk;
				String storageVal="";
				finishVec.addElement( empty );
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_CREATE_VOL") );
				finishVec.addElement( VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME")+" "+getName() );
				int sincluded = includedStorage.size();
				int sexcluded = excludedStorage.size();

				if ( sincluded > 0 )	{
					storageDisk = new String();
					for (int i=0; i<sincluded; i++) {
						VmObject vmobj=(VmObject) includedStorage.elementAt(i);
						String dmname = "";
						// Disk objects are shown by their disk-media name from the factory; other
						// objects use getName; if the factory throws InvalidTypeException the name
						// stays empty.
						if ( vmobj.getIData().isA(Codes.vrts_vxvm_disk) ) {
							try {
								dmname = VmObjectFactory.createDisk( vmobj.getIData() ).getDmname();
							} catch ( InvalidTypeException ie ) {}
						}
						else
						{
							dmname = vmobj.getName();
						}
						// Each name is followed by a space, so two disks give "a b " after the
						// label.
						storageVal = storageVal + dmname + " " ;
					}
					finishVec.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_INCLUDED_STORAGE_ID")+" "+storageVal );
				}
				if ( sexcluded > 0 )	{
					storageDisk = new String();
					String excludedVal = "";
					for (int i=0; i<sexcluded; i++) {
						VmObject vmobj=(VmObject) excludedStorage.elementAt(i);
						String dmname = "";
						if ( vmobj.getIData().isA(Codes.vrts_vxvm_disk) ) {
							try {
								dmname = VmObjectFactory.createDisk( vmobj.getIData() ).getDmname();
							} catch ( InvalidTypeException ie ) {}
						} else {
							dmname = vmobj.getName();
						}
						excludedVal = excludedVal + dmname + " " ;
					}
					finishVec.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_EXCLUDED_STORAGE_ID")+" "+excludedVal );
				}
				// With no included or excluded storage, a single line reports automatic disk
				// selection in place of the storage lists.
				if ( (sincluded + sexcluded) == 0 ) {
					finishVec.addElement( VxVmCommon.resource.getText("VM_DISK_SELECT") );
				}
				// The ordered flag is shown only when the user chose disks manually.
				if (!getAutoSelect()) {
					finishVec.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_ORDERED_ID")+" "+booleanToYesNo(ordered) );
				}
				// Compares with the initial values, so the settings appear only after the user
				// changed them.
				if (stripeAcross != 100) {
					finishVec.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_STRIPE_ACROSS_ID")+" "+getStripeAcrossText() );
				}
				if (mirrorAcross != 200) {
					finishVec.addElement( VxVmCommon.resource.getText("CreateVolumeWizard_MIRROR_ACROSS_ID")+" "+getMirrorAcrossText() );
				}

				String ftype = getTypeInfo();
				finishVec.addElement( VxVmCommon.resource.getText("TYPE_ID")+" "+ftype );

				// The mirror count is printed only for mirrored layouts, whatever the layout
				// number.
				if (getMirrored()) {
					finishVec.addElement( VxVmCommon.resource.getText("MIRROR_NUM_ID")+" "+mirrorNumber );
				}
				// Layouts 2, 4 and 1 each add the same two lines; any other layout adds neither.
				if (volumeLayout == 2) {
				    finishVec.addElement( VxVmCommon.resource.getText("COL_NUM_ID")+" "+columnNumber );
				    finishVec.addElement( VxVmCommon.resource.getText("STRIPE_UNIT_ID")+" "+stripeUnitSize );
				} else if ((volumeLayout == 4) || (volumeLayout == 1)) {
				    finishVec.addElement( VxVmCommon.resource.getText("COL_NUM_ID")+" "+columnNumber );
				    finishVec.addElement( VxVmCommon.resource.getText("STRIPE_UNIT_ID")+" "+stripeUnitSize );
				}
			}
		}
		// Replaces whatever the finish page showed before, so this must be called again after any
		// option changes.
		wpFinish.setSpecifications( finishVec );
	}

	/**
	 * Builds a type label from the layout number and the mirrored flag, then appends the localized
	 * volume word.
	 */
	private String getTypeInfo()	{
		String ftype = "";
		String str=new String();
		String space=" ";
		String type=VxVmCommon.resource.getText("LCVOLUME_ID");

		// Only layouts 3 and 2 look at bMirrored; 1, 4 and 5 each have one fixed text, and any
		// other value returns a single space.
		switch( getVolumeLayout() )	{
		case 3:
			if ( bMirrored )	{
				str=VxVmLibCommon.resource.getText("VOLTYPE_MIRRORCONCAT")+space;
			} else	{
				str=VxVmLibCommon.resource.getText("VOLTYPE_CONCAT")+space;
			}
			break;
		case 2:
			if ( bMirrored )	{
				str=VxVmLibCommon.resource.getText("VOLTYPE_MIRRORSTRIPED")+space;
			} else	{
				str=VxVmLibCommon.resource.getText("VOLTYPE_STRIPED")+space;
			}

			break;
		case 1:
			str=VxVmCommon.resource.getText("VOLUME_RAID5_ID")+space;
			break;
		case 4:
			str=VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_ID")+space;
			break;
		case 5:
			str=VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_ID")+space;
			break;
		default:
			return(space);
		}
		// str already ends with a space, so two spaces separate the layout text and the volume
		// word, for example layout 2 unmirrored gives the striped text, two spaces, then the
		// volume word.
		ftype = str+space+type;
		return(ftype);
	}

	/**
	 * Maps 201 to 204 to localized text; any other value, including the initial 200, gives an
	 * empty string.
	 */
	public String getMirrorAcrossText()	{
		switch (mirrorAcross) {
			case 201:
				return VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
			case 202:
				return VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
			case 203:
				return VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
			case 204:
				return VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
		}
		return "";
	}

	/**
	 * Maps 101 to 104 to the same four texts; 100 and any other value give an empty string.
	 */
	public String getStripeAcrossText()	{
		switch (stripeAcross) {
			case 101:
				return VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
			case 102:
				return VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
			case 103:
				return VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
			case 104:
				return VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
		}
		return "";
	}
	/**
	 * Each page gets its previous and next page keys, and they must match the registered keys
	 * exactly, including the trailing spaces some keys have, for example "ISWPreparePage ".
	 */
	public void addPages() {

		VmDiskGroup diskGroup;
		if (volume != null) {
			diskGroup=volume.getDiskGroup();
		} else {
			diskGroup=vset.getDiskGroup();
		}

		// An unprepared source gets the preparation pages first: the start page leads to the
		// disk-policy page, then storage, then prepare, and only then to snapshot type.
		if (!isPrepared()) {
		    wpStart = new ISWStartPage(this, "ISWSelectDiskSelectionPolicyPage2");
		    addWizardPage(wpStart, "ISWStartPage");

		    wpPrepDiskPolicy = new ISWSelectDiskSelectionPolicyPage(this, "ISWStartPage", "AssignStoragePage2", diskGroup, true );
		    addWizardPage(wpPrepDiskPolicy, "ISWSelectDiskSelectionPolicyPage2");

		    wpPrepStorage = new ISWAssignStoragePage(this, "ISWSelectDiskSelectionPolicyPage2", "ISWPreparePage ", diskGroup, true );
		    addWizardPage(wpPrepStorage, "AssignStoragePage2");

		    wpPrepare = new ISWPreparePage(this, "AssignStoragePage2", "ISWSelectSnapshotTypePage");
			addWizardPage(wpPrepare, "ISWPreparePage ");

		    wpType = new ISWSelectSnapshotTypePage(this, "ISWPreparePage ", "ISWSelectSOSnapOptionsPage ");
			addWizardPage(wpType, "ISWSelectSnapshotTypePage");
		} else {
		    // A prepared source skips preparation, so the start page leads straight to snapshot
		    // type and the type page's back key is the start page.
		    wpStart = new ISWStartPage(this, "ISWSelectSnapshotTypePage");
		    addWizardPage(wpStart, "ISWStartPage");

		    wpType = new ISWSelectSnapshotTypePage(this, "ISWStartPage", "ISWSelectSOSnapOptionsPage ");
			addWizardPage(wpType, "ISWSelectSnapshotTypePage");
		}

	    // The space-optimized and full-snapshot option pages are both added in every case; the
	    // type page decides at run time which one follows it.
	    wpSO = new ISWSelectSOSnapOptionsPage(this, "ISWSelectSnapshotTypePage", "ISWSelectCommonOptionsPage ");
	    addWizardPage(wpSO, "ISWSelectSOSnapOptionsPage ");

	    wpFull = new ISWSelectFullSnapOptionsPage(this, "ISWSelectSnapshotTypePage", "ISWSelectFullSnapOptionsPage2");
	    addWizardPage(wpFull, "ISWSelectFullSnapOptionsPage");

	    wpFull2 = new ISWSelectFullSnapOptionsPage2(this, "ISWSelectSnapshotTypePage", "ISWSelectCommonOptionsPage ");
	    addWizardPage(wpFull2, "ISWSelectFullSnapOptionsPage2");

	    // Disk-policy, storage and layout pages for a new snapshot volume are built only for a
	    // single volume, using that volume's disk group.
	    if (volume != null) {
			wpDiskPolicy = new ISWSelectDiskSelectionPolicyPage(this, "ISWSelectFullSnapOptionsPage2", "AssignStoragePage", volume.getDiskGroup(), false );
			addWizardPage(wpDiskPolicy, "ISWSelectDiskSelectionPolicyPage");

			wpStorage = new ISWAssignStoragePage(this, "ISWSelectDiskSelectionPolicyPage", "ISWSelectVolumeLayout", volume.getDiskGroup(), false );
			addWizardPage(wpStorage, "AssignStoragePage");

			wpVolLayout = new ISWSelectVolumeLayout(this, "ISWSelectDiskSelectionPolicyPage", "ISWFinishPage", volume);
			addWizardPage(wpVolLayout, "ISWSelectVolumeLayout");

		}

	    // The back key points to the first full-snapshot page, and the next key to the finish
	    // page.
	    wpCommon = new ISWSelectCommonOptionsPage(this, "ISWSelectFullSnapOptionsPage", "ISWFinishPage");
	    addWizardPage(wpCommon, "ISWSelectCommonOptionsPage ");

	    // The finish page has only a back key and shows the lines that setSpecification builds.
	    wpFinish = new ISWFinishPage(this, "ISWSelectCommonOptionsPage ");
	    addWizardPage(wpFinish, "ISWFinishPage");
	}

	/**
	 * Returns the localized yes text or no text for the summary lines.
	 */
	private String booleanToYesNo(boolean val)	{
		if (val) {
			return VxVmCommon.resource.getText("YES_ID");
		}
		return VxVmCommon.resource.getText("NO_ID");
	}


	/**
	 * Called through the registry when the application shuts down; it closes the wizard through
	 * the same path as a normal dispose.
	 */
	public void shutdown( VShutdownEvent evt )	{
		this.dispose();
	}

	public void dispose()	{
		//We need to deregister the dialog
		if( registry != null )	{
			registry.removeShutdownListener( this );
			registry = null;
		}
		// Runs after deregistration, so a shutdown event that arrives while the dialog is closing
		// no longer reaches this wizard.
		super.dispose();
	}

}
