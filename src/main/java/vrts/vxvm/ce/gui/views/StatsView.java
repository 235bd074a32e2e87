package vrts.vxvm.ce.gui.views;

import java.awt.Image;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.isis.ISISTableView;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;

public class StatsView extends ISISTableView implements vrts.ob.gui.core.IView
{
	IData object;

	public String getTitle()
	{
		Bug.log(getID(), "Getting the Title of the tabpane to display");
		return VxVmCommon.resource.getText("Tab_STATISTICS");
	}

	public Image getIcon()
	{
		Bug.log(getID(), "Getting the Icon to display");
		return VxVmCommon.images.HOST.getImage();
	}
	/***************************************************************************
	 * 
	 * Function: makeRowVector() 
	 * 
	 * Args: 
	 *           The selected object as an Input
	 * 
	 * Returns: The vector of objects to be displayed in the Table.
	 * 
	 * Description: Collects the selected object unless it is a disk group
	 * 
	 **************************************************************************/	
	protected Vector makeRowVector(IData selObj)
	{
		Bug.log(getID(),"makeRowVector() is called ...");
		Bug.test("makeRowVector() is called ...");
		
		 selObj.getParentContainer();
		Vector allobjects = new Vector();
		Vector m_childObjectsAtthisLevel = new Vector();
        String selType = selObj.getType();
         if (Bug.DEBUGLOG)
         {
            Bug.log(getID(),"Object Type is = " + selType);
         }
        // A selected disk group adds nothing to allobjects; any other object is kept on its own.
        if (selObj.isA(Codes.vrts_vxvm_diskgroup))
         {
        	Bug.log(getID(),"DiskGroup is selected for Performance View");
         }
        else
        {
			allobjects.clear();
			allobjects.addElement(selObj);	
        }
        
        if (Bug.DEBUGTEST)
        {
        	for(int i=0;i< m_childObjectsAtthisLevel.size();i++)
        	{
        	Bug.test("The IDataVector Object is"+m_childObjectsAtthisLevel.elementAt(i));
        
        	}
        	
  
        	
        }
		
		if (Bug.DEBUGLOG)
            Bug.log(getID(), "IDataVector is" + m_childObjectsAtthisLevel);
        	
		// The caller receives allobjects, which holds the selected object unless it is a disk group.
		return allobjects;

	}
	
	
	 protected void applyClientExtensionCustomization(IData node){
		 // A null node skips the base customization entirely.
		 if(node != null)
			 super.applyClientExtensionCustomization(node);
		 };
	/**
	 * returns the ID of this view
	 */         
        public String getID() { return "PerformanceView"; }

		public Object clone() throws CloneNotSupportedException
		{
			throw new CloneNotSupportedException("Cloning not implemented yet");
		}

	
	
	 
	    
}
