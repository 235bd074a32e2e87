package vrts.salloc.volume;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.AttributeModel;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.capability.TemplateObject;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;

/**
    Data Model for capabilities.
 
 */
public class CapabilityModel implements IDatabaseListener, CapabilityInterface{

    private AllocatorResource bundle =
        AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle"); 
	
	//HashMap containing the user created templates. 
	private HashMap userTemplateDetails;
    //HashMap containing the user templates corresponding to each dg.       
    private HashMap userTemplateNamesForDg; 
	//ArrayList containing the disk group names.
	private ArrayList diskGroupNames;
	//HashMap containing storage pool names.
	private HashMap storagePoolNames; 
	// HasmMap containing template objects.
	private HashMap templates;
	// HasmMap containing the capability tree node.
	private HashMap capabilityTreeMap;
	private AttributeModel attributeModel;
	private boolean isAvailable;

	private IContainer container;
	
	private AllocatorRequestHandler allocatorReqHandler;

    //to register with listener....
    private long eventId;
    //store cache object names
    private HashMap cacheObjectNames;

    /**
     * The request handler must exist before init() runs, because init() loads every map through
     * it. Listener registration comes last, so no event reaches a half-built model. An XError from
     * the handler or init() aborts construction.
     */
    public CapabilityModel(IContainer container) throws XError {
		Debug.write(this, "In constructor of CapabilityModel");
		this.container=container;
		isAvailable=false;
		Debug.write(this, "Creating AllocatorRequestHandler" );
		allocatorReqHandler = new AllocatorRequestHandler(container);
		Debug.write(this, "Created AllocatorRequestHandler" );
        
        Date date = new Date();
        // Listener id for getId(): a random long seeded with the current time in milliseconds.
        eventId = new Random(date.getTime()).nextLong();
		
		init();
		Debug.write(this, "After init");
        container.registerForEvent(this,"*");
	}
	
	/**
		creates all the data structures required.
	 */
	private void init() throws XError{
     	cacheObjectNames = new HashMap();
		diskGroupNames = allocatorReqHandler.getDiskGroupNames();
		capabilityTreeMap=new HashMap();
		storagePoolNames=new HashMap();
		templates=new HashMap();
		Iterator it=diskGroupNames.iterator();
        ArrayList list;
		while(it.hasNext()){
			String dgName=it.next().toString();
            list = new ArrayList();
            try {
                list.addAll(allocatorReqHandler.getStoragePools(dgName));
            }catch(XError e){
                // Removing through the iterator avoids a ConcurrentModificationException. A disk
                // group whose pools cannot be read leaves this list and gets no entry in
                // storagePoolNames, capabilityTreeMap or templates, so lookups for it return null.
                it.remove();
                continue;
            }
			storagePoolNames.put(dgName, list);
			// These two calls are outside the try, so an XError here ends init() and the
			// constructor.
			CapabilityTreeNode node=allocatorReqHandler.getCapabilityTree(dgName);
			capabilityTreeMap.put(dgName, node);
			templates.put(dgName,allocatorReqHandler.getTemplates(dgName));
		}
		Vector v=allocatorReqHandler.getUserTemplateDetails(this);
		userTemplateDetails=new HashMap();
		Iterator itr=v.iterator();
		while(itr.hasNext()){
			VolumeCreationData vcd=(VolumeCreationData)itr.next();
			vcd.setCapabilityModel(this);
			String templateName=vcd.getUserTemplateName();
			// If two entries share a user template name, the later one replaces the earlier.
			userTemplateDetails.put(templateName,vcd);
		}
        // Must run after capabilityTreeMap and userTemplateDetails are filled, since it checks
        // every template against every disk group's tree.
        getUserTemplatesForDg();
	}

   /**
    * Rebuilds, for each disk group, the list of user templates whose capabilities are all
    * implemented in that group's tree. A template with a null capability list is listed for every
    * group. Example: a template needing A and B is listed for dg1 if dg1 implements both, and left
    * out for dg2 if dg2 lacks B.
    */
   private void getUserTemplatesForDg(){
    	int i = 1;
    	userTemplateNamesForDg = new HashMap();
		for(Object dg1 : diskGroupNames) {
			String dg = dg1.toString();
    		ArrayList userTemplateNamesList = new ArrayList();
    		for(Object userTemplateName1 : userTemplateDetails.keySet()) {
    			String userTemplateName = userTemplateName1.toString();
    			boolean b = true;
                VolumeCreationData vcd = (VolumeCreationData)(userTemplateDetails
                                                     .get(userTemplateName));
    			ArrayList capabilities = vcd.getCapabilityList(); 
				if(capabilities!=null){
					for(Object o : capabilities) {
						Capability cap = (Capability)o;
        				String capName = cap.getCapabilityName();
        				// skip the template if a capability is not valid for the dg
        				if(!isValidCapability(capName, dg)) {
                            b = false;
							break;
        				}
					}
				}
				if(b) {
					userTemplateNamesList.add(userTemplateName);					
				}
    		}
    		userTemplateNamesForDg.put(dg, userTemplateNamesList);
    	}
    }
	
	
    public void onConnectionBreak(IContainer container) {}

    public void onEvent(EventNotification event) {}


    public long getId() { return eventId; }

    public void onChange(ChangeNotification notification) {}

    

    
    /**
     * @return ArrayList
     */
    public ArrayList getUserTemplateNames() {
		// Returns a new list, so changes to it do not touch the stored templates.
		return new ArrayList(userTemplateDetails.keySet());
    }

    /**
     * @return ArrayList
     */
    public ArrayList getUserTemplateNames(String dgName) {
        // Recomputed on every call so isImplemented changes made by disableCapabilities are
        // reflected. Returns null for a disk group that is not loaded.
        getUserTemplatesForDg();
        return (ArrayList)userTemplateNamesForDg.get(dgName);
    }

    /** 
     * @param  templateName
     * @return VolumeCreationData
     */
    public VolumeCreationData getUserTemplateDetails(String templateName) {
		return (VolumeCreationData)userTemplateDetails.get(templateName);
    } 

    /**
     * @param  templateName
     * @return true if templateName is found
     */
    public boolean containUserTemplateName(String templateName){
        ArrayList tempNames= new ArrayList(userTemplateDetails.keySet());
        if(tempNames!=null){
            Iterator it=tempNames.iterator();
            while(it.hasNext()){
                String str=it.next().toString();
                if(str.equals(templateName)){
                    return true;
                }
            }
        }
        return false;
    }
    

	/**
     * @return ArrayList
	 */	
	public ArrayList getDiskGroupNames(){
		// Returns the live list; changes made by callers change the model.
		return diskGroupNames;
	}


	/**
	 * Verifies if the diskGroup name is a valid one. 
	 * @param  diskGroupName 
	 * @return true if vaild diskGroup name else false
	 */	
	public boolean isValidDiskGroupName(String diskGroupName){
		if(diskGroupNames!=null){
			Iterator it=diskGroupNames.iterator();
			while(it.hasNext()){
				String str=it.next().toString();
				if(str.equals(diskGroupName)){
					return true;
				}
			}
		}
		return false;
	}


	/**
     * @return HashMap
	 */		
	public HashMap getCapabilityTreeMap(){
		return capabilityTreeMap;
	}
	
	/**
	 * returns CapabilityTreeNode for diskGroupName  
     * @param  diskGroupName
     * @return CapabilityTreeNode 
	 */
	public CapabilityTreeNode getCapabilityTree(String diskGroupName){
		return (CapabilityTreeNode)capabilityTreeMap.get(diskGroupName);
	}
	
	/**
	 * sets all the capabilities
	 * @param  capabilityTreeMap
	 */
	public void setCapabilityTreeMap(HashMap capabilityTreeMap){
		this.capabilityTreeMap=capabilityTreeMap;
	}
	
	/**
	 * sets the capability for the diskGroup name
	 * @param  diskGroupName
	 * @param  node
	 */	
	public void setCapabilityTreeMap(String diskGroupName,CapabilityTreeNode node){
		capabilityTreeMap.put(diskGroupName,node);
	}
	

	
	/**
	 * Verifies if the capabilityName is valid for the diskGroupName
	 * @param  capabilityName
	 * @param  diskGroupName
	 * @return true if capabilityName is valid else false	 
	 */
	public boolean isValidCapability(String capabilityName,String diskGroupName){
		// An unknown disk group has no tree and yields false.
		CapabilityTreeNode root=(CapabilityTreeNode)capabilityTreeMap.get(diskGroupName);
		if(root==null){
			return false;
		}
		return isValidCapability(capabilityName,root);
	}
	
	/**
	 * Returns true if capability is found in node and implemented else false
	 * @param  capabilityName
	 * @param  node
	 * @return boolean
	 */	
	private boolean isValidCapability(String capabilityName,CapabilityTreeNode node){
		// Only descendants of the given node are compared, never the node itself. A name match
		// that is not implemented is not searched below, but its siblings still are. Example: if A
		// is unimplemented and has child B, a search for B never reaches B under A.
		ArrayList childnList=node.getChildNodeList();
		Iterator it=childnList.iterator();
		while(it.hasNext()){
			CapabilityTreeNode n=(CapabilityTreeNode)it.next();
			Capability cap=(Capability)n.getUserData();
			if(capabilityName.equals(cap.getCapabilityName())){
				if(cap.isIsImplemented()){
					return true;
				}
			}
			else {
				if(isValidCapability(capabilityName,n)){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * returns attribute model. The call will wait till the model is available 
     * @return AttributeModel 
	 */	
	public synchronized AttributeModel getAttributeModel(){		
		// Blocks until setAttributeModel() publishes a model. Interrupts are swallowed and the
		// wait resumes.
		while(!isAvailable){
			try{
				wait();
			}
			catch(InterruptedException ie){
			}
		}
		// Wakes any other thread waiting on this monitor.
		notifyAll();
		return attributeModel;	
	}
	
	/** 
	 * sets the attribute Model
	 * @param  am
	 */	
	public synchronized void setAttributeModel(AttributeModel am){
		// Stores the model, replacing any set before, sets the flag and wakes every thread blocked
		// in getAttributeModel().
		this.attributeModel=am;
		isAvailable=true;
		notifyAll();
	}

	/**
	 * Verifies if the name is a valid attribute name
	 * @param  name
	 * @return true if name is a valid attribute name else false
	 */	
	public synchronized boolean isValidAttribute(String name){
		// Until a model is set, the validators accept any input instead of blocking, and the LUN
		// getters return empty lists.
		if(attributeModel!=null){
			return attributeModel.isValidProperty(name);
		}
		return true;
	}

	/**
	 * Verify the name and value corresponds to an attribute 	
	 * @param  name
	 * @param  value
	 * @return boolean
	 */	
	public synchronized boolean isValidAttribute(String name,String value){
		if(attributeModel!=null){
			return attributeModel.isValidProperty(name,value);
		}
		return true;
	}
	
	/**
	 * Verifies if the  name is a valid lun name. 	
	 * @param  name
	 * @return boolean
	 */	
	public synchronized boolean isValidLUNName(String name){
		if(attributeModel!=null){
			return attributeModel.isValidLUNName(name);
		}
		return true;		
	}

	/**
	 * Returns all the lUN names corresponding to diskGroupName and 
	 * storagePoolName 
	 * @param  diskGroupName
	 * @param  storagePoolName
	 * @return ArrayList
	 */	
	public synchronized ArrayList getLUNs(String diskGroupName,String storagePoolName){
		if(attributeModel!=null){
			return attributeModel.getLUNs(diskGroupName,storagePoolName);
		}		
		return new ArrayList();		
	}

	/**
	 * Returns the luns corresponding to diskGroup and storage pool name  
     * @param  diskGroupName 
     * @param  storagePoolName
     * @return ArrayList
	 */	
	public synchronized ArrayList getLUNObjects(String diskGroupName,String storagePoolName){
		if(attributeModel!=null){
			return attributeModel.getLUNObjects(diskGroupName,storagePoolName);
		}		
		return new ArrayList();		
	}	
	


    /**
     * Creates a Volume. returns a volume ID. refer to VolumeCreationData
     * class for the parameters...
     *
     * @param  vcData 
	 * @return long
	 * @throws XError
     */
    public long createStorageVolume(VolumeCreationData vcData) throws XError {
        return allocatorReqHandler.createStorageVolume(vcData);
    }
    
	public VxObjID createStorageVolumes(List vcDataList) throws XError {
		return allocatorReqHandler.createStorageVolumes(vcDataList);
	}

    /**
     * Creates the user Template. returns the user template ID.
     *
     * @param  vcData
	 * @return long
     * @throws XError 
     */    
    public long createUserTemplate(VolumeCreationData vcData)
                      throws XError {
        return allocatorReqHandler.createUserTemplate(vcData);
    }


    /**
	 * Searches for the capName in all the Trees.
	 * @param  capName 
	 * @return Capability
     */      
    public Capability getCapability(String capName) {
		// Returns the first match found across all disk groups. HashMap order is unspecified, so
		// when several groups share a name, which instance is returned is not fixed.
		Set set=capabilityTreeMap.keySet();
		Iterator it=set.iterator();
		while(it.hasNext()){
			String dgName=it.next().toString();
			CapabilityTreeNode node=(CapabilityTreeNode)capabilityTreeMap.get(dgName);
			Iterator i=node.getChildNodeList().iterator();
			while(i.hasNext()){
				CapabilityTreeNode n=(CapabilityTreeNode)i.next();
				Capability cap=getCapability(capName,n);
				if(cap!=null){
					return cap;
				}
			}			
		}
	    return null;	
	}

	
	/**
	 * Unlike isValidCapability, this checks the node itself and ignores isImplemented.
	 */
	private Capability getCapability(String capName,CapabilityTreeNode node){
	    Capability cap=(Capability)node.getUserData();	
		if(cap.getCapabilityName().equals(capName)){
			return (Capability)node.getUserData();
		}
		ArrayList list=node.getChildNodeList();
		if(list.size()==0){
			return null;
		}
		Iterator it=list.iterator();
		while(it.hasNext()){
			CapabilityTreeNode n=(CapabilityTreeNode)it.next();
			cap=getCapability(capName,n);
			if(cap!=null){
				return cap;	
			}
		}
		return null;
	}

    /**
     * @param  capabilityName
     * @return ArrayList 
     */
    public ArrayList getRootCapability(String capabilityName) {
    	// For every disk group, collects the top-level capabilities, the direct children of the
    	// root, under which capabilityName appears. Duplicates are dropped by name.
    	Set keys  = capabilityTreeMap.keySet();
    	ArrayList rootCapabilities = new ArrayList();
    	for(Object o : keys) {
        	String dgName = o.toString();
    		CapabilityTreeNode tree = (CapabilityTreeNode)capabilityTreeMap.get(dgName);
    		ArrayList children = tree.getChildNodeList();
    		for(Object co : children) { 
    			CapabilityTreeNode child = (CapabilityTreeNode)co;
    			if(getCapability(capabilityName, child) != null) {
					Capability cap = (Capability)child.getUserData();
					if(!rootExists(rootCapabilities,cap)) {
						rootCapabilities.add(cap);
					}
    			}
    		}    	
    	}    	
        return rootCapabilities;
    }

    public ArrayList getRootCapability(String capabilityName, String diskGroupName) {
    	Set keys  = capabilityTreeMap.keySet();
    	ArrayList rootCapabilities = new ArrayList();
        // diskGroupName must be loaded; otherwise tree is null and the next line throws
        // NullPointerException. This overload does not remove duplicates.
        CapabilityTreeNode tree = (CapabilityTreeNode)capabilityTreeMap.get(diskGroupName);
        ArrayList children = tree.getChildNodeList();
        for(Object co : children) {
            CapabilityTreeNode child = (CapabilityTreeNode)co;
            if(getCapability(capabilityName, child) != null) {
                rootCapabilities.add((Capability)child.getUserData());
            }
        }
        return rootCapabilities;
    }

	
	private boolean rootExists(ArrayList rootCapabilities,Capability cap){
		String capName=cap.getCapabilityName();
		Iterator it=rootCapabilities.iterator();
		while(it.hasNext()){
   	  	    Capability capability=(Capability)it.next();	
			String name=capability.getCapabilityName();
			if(capName.equals(name)){
				return true;
			}	
		}				
		return false;
	}

    /**
     * @return HashMap
     */
    public HashMap getStoragePoolNames() {
		return storagePoolNames;
    }

    /**
     * @param  diskGroupName
     * @return ArrayList
     */
    public ArrayList getStoragePoolNames(String diskGroupName) {
        return (ArrayList)storagePoolNames.get(diskGroupName);
    }

    /**
     * @param  storagePoolNames
     */    
    public void setStoragePoolNames(HashMap storagePoolNames) {
		this.storagePoolNames=storagePoolNames;
    }
    
    /**
     * sets the storagepoolname for diskGroup name.
     * @param  diskGroupName
     * @param  storagePoolNames
     */
    public void setStoragePoolNames(String diskGroupName, ArrayList storagePoolNames) {
		this.storagePoolNames.put(diskGroupName,storagePoolNames);	
    }

    /** 
     * This method is used to add a newly created storagepool 
     * @param  spobj
     * @param  diskGroupName
     */    
    public void addStoragePool(StoragePoolObject spobj, String diskGroupName) {
        // Pools for a disk group that is not loaded are ignored.
        if(!storagePoolNames.containsKey(diskGroupName)){
        	return;
        }
        ArrayList spNames=(ArrayList)storagePoolNames.get(diskGroupName);
		if(spNames!=null){
			spNames.add(spobj);
		}
		else {
			spNames= new ArrayList();
			spNames.add(spobj);
		}
        storagePoolNames.put(diskGroupName,spNames);
    }

    /** 
      *This method is used to remove a storagepool that is already existing in a diskgroup
      * @param  spobj
      * @param  diskGroupName
      */        
    public void removeStoragePool(StoragePoolObject spobj, String diskGroupName) {
        if(!storagePoolNames.containsKey(diskGroupName)){
        	return;
        }
        ArrayList spNames=(ArrayList)storagePoolNames.get(diskGroupName);
		if(spNames!=null){
			// Removal relies on StoragePoolObject.equals.
			spNames.remove(spobj);
		}
        storagePoolNames.put(diskGroupName,spNames);        
    }

    /**
      *This method is used to check if a given storagepoolname is valid
      * @param  storagePoolName
      * @param  diskGroupName   
      * @return true if storagepoolname is valid else false
      */        
    public boolean isValidStoragePoolName(String storagePoolName, String diskGroupName) {
    	ArrayList spNames=(ArrayList)storagePoolNames.get(diskGroupName);
		if(spNames!=null){
			Iterator it=spNames.iterator();
			while(it.hasNext()){
				StoragePoolObject spobject=(StoragePoolObject)it.next();
				// Pools are matched by getSpName(), not by object identity.
				String spName=spobject.getSpName();
				if(spName.equals(storagePoolName)){
					return true;
				}
			}
		}
		return false;
    }
    /**
      *This method is used to obtain the list of templates of the given dg.
      * @param  diskGroupName
      * @return ArrayList
      */    
     public ArrayList getTemplates(String diskGroupName) {
     	return (ArrayList)templates.get(diskGroupName);
    }
    /**
     * This method is used to set the list of templates of the given dg.
     * @param  templates
     * @param  diskGroupName
     */    
    public void setTemplates(ArrayList templates, String diskGroupName) {
    	// Only a disk group that is already loaded gets its list replaced; others are ignored.
    	if(this.templates.containsKey(diskGroupName)){
			this.templates.put(diskGroupName, templates);
    	}
    }
  
    
    public void setTemplates(HashMap templates){
    	this.templates=templates;
    }
    
    /**
 	 * returns the templates 
	 */    
    public HashMap getTemplates(){
    	return templates;
    }

    /**
     * @param  diskGroupName
     * @param  capabilityName
     * @return DefaultMutableTreeNode
     */
    public DefaultMutableTreeNode getTemplateNames(String diskGroupName,String capabilityName) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(bundle.getString("TEMPLATE"));
		// A disk group that is not loaded gives a null list, and buildTree then throws
		// NullPointerException.
		ArrayList list=(ArrayList)templates.get(diskGroupName);
		buildTree(node,list,capabilityName);
    	return node;
    }

   
    /**
     * Pass one keeps the templates that provide capabilityName, or all of them when it is null; a
     * template with a null provided list is always kept. Pass two hangs each node under its
     * parents.
     */
    private void buildTree(DefaultMutableTreeNode node,ArrayList list,String capabilityName){
		int num=list.size();
		HashMap templateList=new HashMap();
		HashMap nodeList=new HashMap();
		for(int i=0;i<num;i++) {
           TemplateObject templateObject=(TemplateObject)list.get(i);
           if(capabilityName!=null){
           	ArrayList capList=templateObject.getProvidedCapabilityList();
           	if(capList!=null){
           		boolean found=false;
           		Iterator it=capList.iterator();
           		while(it.hasNext()){
           			String name=it.next().toString();
           			if(name.equals(capabilityName)){
           				found=true;
           				break;
           			}
           		}
           		if(!found){
           			continue;
           		}
           		
           	}
           }
		   String name=templateObject.getTemplateName();
		   String key=name;
		   if(templateList.containsKey(key)){
		   		// A duplicate name gets the key name#index, for example a second "gold" at index 3
		   		// becomes "gold#3". Parents are looked up by plain name, so such a node never
		   		// becomes a parent.
		   		key=new StringBuffer(name).append("#").append(i).toString();
		   }
		   templateList.put(key,templateObject);
		   nodeList.put(key,new DefaultMutableTreeNode(name));		
		}

       // HashMap iteration order is unspecified, so the order of sibling nodes varies.
       Iterator it=templateList.keySet().iterator();
       while(it.hasNext()){
			String nodeName=it.next().toString();
			TemplateObject templateObject=(TemplateObject)templateList.get(nodeName); 
			ArrayList extList=templateObject.getExtendsList();
			DefaultMutableTreeNode n=(DefaultMutableTreeNode)nodeList.get(nodeName);
			if(extList==null){
				node.add(n);				
			}	
			else {
				boolean included=false;
				Iterator innerIt=extList.iterator();
				while(innerIt.hasNext()){
					String parent=innerIt.next().toString();
					DefaultMutableTreeNode parentNode=(DefaultMutableTreeNode)nodeList.get(parent);
					if(parentNode==null){//parent must have lost capability and hence not included
						continue;
					}
					// DefaultMutableTreeNode.add detaches n from any earlier parent. With several
					// parents present, n ends up under the last one in extList.
					parentNode.add(n);
					included=true;					
				}
				// If no parent survived the filter, including when extList is empty, the node goes
				// under the root.
				if(!included){
					node.add(n);	
				}								
			}			
       }
    }
    /**
	 * returns a tree of the Template objects corresponding to the set of
	 * storage template names
 	 * @param  diskGroupName
 	 * @param  storageTemplateNames
	 * @return DefaultMutableTreeNode
	 */    
    public DefaultMutableTreeNode getStorageTemplateTree(String diskGroupName,ArrayList storageTemplateNames){
		// diskGroupName must be loaded, or list is null and iteration throws NullPointerException.
		// Names must match exactly. The null capability passed below means no filtering.
		ArrayList list=(ArrayList)templates.get(diskGroupName);
		ArrayList stList=new ArrayList();
		Iterator it=list.iterator();
		while(it.hasNext()){
			TemplateObject obj=(TemplateObject)it.next();
			String templateName=obj.getTemplateName();
			boolean found=false;
			for(int i=0,size=storageTemplateNames.size();i<size;i++){
				String sName=storageTemplateNames.get(i).toString();
				if(sName.equals(templateName)){
					found=true;
					break;
				}
			}		
			if(found){
				stList.add(obj);	
			}	
		}	
  		DefaultMutableTreeNode node = new DefaultMutableTreeNode(bundle.getString("STORAGE_TEMPLATE"));
		buildTree(node,stList,null);
    	return node;
    }

	/**
	 * Returns a set of TemplateObject names. 
	 * @param  diskGroupName
 	 * @param  templateName
	 * @return ArrayList
	 */    
    public ArrayList getParentsOfStorageTemplate(String diskGroupName,String templateName){
		// Only the first template with this name is used. The result holds parent names, not
		// TemplateObjects, in no fixed order.
		ArrayList list=(ArrayList)templates.get(diskGroupName);
		ArrayList parentList= new ArrayList();
		Iterator it=list.iterator();
		TemplateObject tObj=null;
		while(it.hasNext()){
			TemplateObject templateObj=(TemplateObject)it.next();
			if(templateName.equals(templateObj.getTemplateName())){
				tObj=templateObj;
				break;
			}
		}
		if(tObj!=null){
			HashSet hset=new HashSet();
			buildParentList(tObj,list,hset);
			parentList.addAll(hset);
		}
		return parentList;
			
    }
    
   /**
    * Builds the set of parents of the given TemplateObject 
    * @param  obj
    * @param  list
    * @param  parentList
    */    
	private void buildParentList(TemplateObject obj,ArrayList list,HashSet parentList){
		// Collects the transitive parent names. Example: C extends B and B extends A gives {B, A}.
		// A parent name with no matching template is still added but is not expanded.
		ArrayList pList=obj.getExtendsList();
		if(pList==null||pList.size()==0){
			return;
		}
		parentList.addAll(pList);
		int size=list.size();
		for(Object p : pList){
			String nameOfParent=p.toString();
			for(int j=0;j<size;j++){
				TemplateObject templateObj=(TemplateObject)list.get(j);
				if(templateObj.getTemplateName().equals(nameOfParent)){
					buildParentList(templateObj,list,parentList);
					break;
				}
			}	
		}						
	}
	
	
	/**
	 * Verifies if the given template name is valid
	 * @param  templateName
	 * @param  diskGroupName
	 * @return boolean
	 */    
	public boolean isValidStorageTemplateName(String templateName,String diskGroupName){
		// diskGroupName must be loaded; otherwise list is null and this throws
		// NullPointerException.
		ArrayList list=(ArrayList)templates.get(diskGroupName);
		Iterator it=list.iterator();
		while(it.hasNext()){
			TemplateObject tObject=(TemplateObject)it.next();
			if(templateName.equals(tObject.getTemplateName())){
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * returns the set of capabilities that are valid for the 
	 * diskGroup and SPName
	 * @param  diskGroupName
	 * @param  spName
	 * @return ArrayList
	 */    
	public ArrayList getCapabilities(String diskGroupName,String spName){
		ArrayList list=new ArrayList();
	    try{
		    // An XError is swallowed and the empty list is returned.
		    list=allocatorReqHandler.getCapabilities(diskGroupName,spName); 
	    } catch(XError xerr){

	    }        	
		return list;
	}
    

    /**
     * Disables the capabilities valid for the diskGroup.
	 * The one which are not available in the list of capabilities
	 * are disables.
	 * The isImplemented flag is set to false if a node is not found in the 
	 * list of capabilities.
     * @param  diskGroupName
     * @param  capabilities
     */
	public void disableCapabilities(String diskGroupName,ArrayList capabilities){
		// The root's own capability is left as is. Every node below it takes isImplemented from
		// the same-named entry in capabilities, or false if there is none; a null list clears them
		// all. diskGroupName must be loaded.
		CapabilityTreeNode node=(CapabilityTreeNode)capabilityTreeMap.get(diskGroupName);
		ArrayList childNodeList=node.getChildNodeList();
		if(childNodeList==null){
			return;
		}
		Iterator it=childNodeList.iterator();
		while(it.hasNext()){
			CapabilityTreeNode n=(CapabilityTreeNode)it.next();
			disableCapabilities(n,capabilities);
		}	
	}

    private Capability getCapabilityFromList(String name,ArrayList list){
    	Capability cap=null;
    	if(list==null){
    		return cap;
    	}
    	Iterator it=list.iterator();
    	while(it.hasNext()){
    		Capability c=(Capability)it.next();
    		String capName=c.getCapabilityName();
    		if(capName.equals(name)){
    			cap=c;
    			break;
    		}	
    	}
    	return cap;
    }
    	
	
	private void disableCapabilities(CapabilityTreeNode node,ArrayList capability){
		Capability cap=(Capability)node.getUserData();
		String name=cap.getCapabilityName();
		Capability c=getCapabilityFromList(name,capability);
		if(c==null){
			cap.setIsImplemented(false);
		}	
		else {
			cap.setIsImplemented(c.isIsImplemented());
		}
		ArrayList childNodeList=node.getChildNodeList();
		if(childNodeList==null){
			return;
		}
		Iterator it=childNodeList.iterator();
		while(it.hasNext()){
			CapabilityTreeNode n=(CapabilityTreeNode)it.next();
			disableCapabilities(n,capability);
		}	
	}
	
	/**
	 * collects all the parameters of a capability.
	 * @param  cap
	 * @return HashMap
	 */    
	public HashMap getAllCapabilityParameters(Capability cap){
		// The capability's own parameters go in first. Parameters of extended capabilities, found
		// by name in any disk group, are then merged recursively. putAll lets an extended
		// capability's value win when a key repeats.
		HashMap map=new HashMap(cap.getCapabilityParameterList());
		ArrayList extCapList=cap.getExtendedCapabilityList();
		if(extCapList!=null){
			Iterator it=extCapList.iterator();
			while(it.hasNext()){
				String capName=it.next().toString();
				Capability c=getCapability(capName);
				if(c!=null){
					map.putAll(getAllCapabilityParameters(c));
				}
			}		
		}
		return map;
	}
	
	/**
	 * Verifies if attribute model  is available.
     * @return boolean
	 */	
	public boolean isAttributeModelAvailable(){
		// Reads the flag without blocking, unlike getAttributeModel().
		return isAvailable;
	}
	
	/**
	 * Verifies if any capability is installed for the diskGroupName
	 * @param  diskGroupName
	 * @return boolean
	 */	
	public boolean isCapabilityInstalled(String diskGroupName){
		// diskGroupName must be loaded, or node is null and this throws NullPointerException.
		CapabilityTreeNode node=(CapabilityTreeNode)capabilityTreeMap.get(diskGroupName);
		ArrayList list=node.getChildNodeList();
		if(list==null||list.size()==0){
			return false;
		}
		return true;	
	}
	
	//TRANSFORMATION RELATED METHODS GOES IN HERE...
	
	/**
	 * transforms a volume
	 * @param  volData
	 * @return long
	 * @throws XError
	 */	
	public long transformVolume(VolumeCreationData volData) throws XError {
		return allocatorReqHandler.transformVolume(volData);
	}

    
	/**
	 * @param  diskGroupName
	 */
	public void fetchCacheObjects(String diskGroupName){
		// After a failed fetch an empty list is stored, so getCacheObjectNames returns empty
		// rather than null. It returns null only for a group never fetched.
		ArrayList cOList = new ArrayList();
		try {
			cOList = allocatorReqHandler.getCacheObjects(diskGroupName);
		}
		catch(XError xErr){
		}
		cacheObjectNames.put(diskGroupName, cOList);
	}

    public ArrayList getCacheObjectNames(String diskGroupName){
		return (ArrayList)cacheObjectNames.get(diskGroupName);
	}
    

    /**
     * Gets the maximum possible volume size given VolumeCreationData.
     *
     * @param  vcData
     * @return long
     * @throws XError 
     */
    public long getMaximumVolumeSize(VolumeCreationData vcData) throws XError{
    	return allocatorReqHandler.getMaximumVolumeSize(vcData);
    }

	
	
	public AllocatorRequestHandler getAllocatorReqHandler(){	
		return allocatorReqHandler;
	}	

	
    
}
