/*
 * Swing action that opens the migration policy dialog for a file system object or starts its
 * migrations. The constructor stores the object and frame in static fields shared by every
 * instance, gathers data about the object's vrts_fs_vxfs_subfs children, hands it to MigPolicy,
 * and enables itself only when volume names were found. actionPerformed reads the mount point and
 * block device from the stored object and chooses what to do by comparing the action command with
 * localized menu names.
 */
package vrts.migcfg;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Int64;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;

/**
 * Creates comp disks objects for migration configuration.
 *
 *
 */
public class MigCfgAction extends AbstractAction {
  /**
   * Static, so each newly constructed action replaces the object used by getFSObject and the
   * no-argument FindComponentVolumes.
   */
  static IData lobj;
  /**
   * Replaced only when a non-null frame is passed, so a null argument keeps the previous one.
   */
  static Frame parent = null;

  /**
   * Equals 2 to the power 30; for example 5368709120 bytes divided by it gives 5.00 GB.
   */
  static long GBVALUE = 1073741824; //divide bytes by this to get GB.   

  public MigCfgAction(IData obj, boolean bToolbar, Frame parent) {
    super("");
    lobj = obj;
    if(parent != null){
    	MigCfgAction.parent = parent;	
    }	
    
	Vector vTmp = FindComponentVolumes(obj);
	MigPolicy.setComponentVolumes(vTmp);
	
	if (bToolbar) {	 
	  putValue(Action.NAME, MigCfgUtility.getLocalString("MIGCFG.TOOLBAR.MIGRATION"));	
	  char cMne = MigCfgUtility.getMnemonic("MIGCFG.TOOLBAR.MIGRATION");
	  // Only the toolbar form gets a mnemonic.
	  putValue(Action.MNEMONIC_KEY, new Integer(cMne));	     
	}
	else {	 
		putValue(Action.NAME, MigCfgUtility.getLocalString("MIGCFG.POPUP.MIGRATION"));	
	}

    // vTmp is empty when there are no children or an exception occurred; otherwise index 1 is the
    // list of names, so the action is disabled when no volume has a Name property.
    if (vTmp.size() <= 0 || ((Vector)vTmp.elementAt(1)).size() <= 0) {
    	setEnabled(false);
    }	
  	else	{
    	setEnabled(true);
  	}
  }

 	static Vector 	FindComponentVolumes() {
		return (FindComponentVolumes(lobj));		
	}
	
	/**
	 * Returns eight lists in this order: device ids, names, used-percent labels, size labels, free
	 * labels, used-percent numbers as strings, usage in GB as Float, free in GB as Float. Returns
	 * an empty vector when there are no children or on any exception.
	 */
	static Vector 	FindComponentVolumes(IData lobj) {
		Vector vVols = null;
		Vector vTmp = new Vector();
		
		try {
			vVols =	lobj.getChildren("vrts_fs_vxfs_subfs");
			if (vVols != null)
			{
		        IData vol = null;
				Vector vol_objs = lobj.getParentContainer().getObjects(vVols);
				
				Vector vdev = new Vector();
				Vector vper = new Vector();
				Vector vpers = new Vector();
				Vector vname = new Vector();
				Vector vsize = new Vector();
				Vector vfree = new Vector();
				Vector vuse = new Vector();
				Vector vpersTmp = new Vector();
				
				String sGB = MigCfgUtility.getLocalString("MIGCFG.GB");
				String sPer = MigCfgUtility.getLocalString("MIGCFG.PERCENT");
				//Get the data from the objects.
				for (int x = 0; x < vol_objs.size(); x++) {
					vol = (IData)vol_objs.elementAt(x);
					PropertySet pset = vol.getProperties();
					Vector  vnames = pset.getPropertyNames();	
					BigDecimal psize = null;
					BigDecimal pfree = null;
					// The lists line up by volume only when each volume supplies each property
					// exactly once.
					for(int k = 0; k < vnames.size(); k++){
                        String str = new String((String)vnames.elementAt(k));
                        Property prop = pset.getProperty(str);
						
						if (str.equals("devid")){
							Int64 o = (Int64)(prop.getValue());
							vdev.add( new Long(o.longValue()) );
						}	
						
						if (str.equals("size_in_bytes")) {
							Uint64 o1 = (Uint64)(prop.getValue());
							// ROUND_UP to two places: 1073741825 bytes gives about 1.0000000009
							// GB, shown as 1.01.
							psize = new BigDecimal(o1.longValue()/(double)GBVALUE).setScale(2,BigDecimal.ROUND_UP);
							String szTmp = psize.toString();
							vsize.add(szTmp + " " + sGB);   //Add to display list, make a string to concat GB to.
						}
						
						if (str.equals("free_space_in_bytes")) {
							Uint64 o1 = (Uint64)(prop.getValue());
							pfree = new BigDecimal(o1.longValue()/(double)GBVALUE).setScale(2,BigDecimal.ROUND_UP);
							String s1 = pfree.toString();
							vfree.add(s1 + " " + sGB);   //Add to display list, make a string to concat GB to.
							// Uses psize, so size_in_bytes must be listed before
							// free_space_in_bytes; otherwise psize is null and the exception is
							// caught below. Example: size 10.00 and free 2.50 give 7.5 used and 75
							// percent, truncated by the int cast.
							float fper = psize.floatValue() - pfree.floatValue();
							BigDecimal bb = new BigDecimal(fper).setScale(2,BigDecimal.ROUND_UP);
							s1 = Integer.toString((int)((fper/psize.floatValue())*100));
							vper.add(s1 + " " + sPer);
							vpersTmp.add(s1);
							vpers.add(new Float(pfree.floatValue()));
						}
						
						if (str.equals("usage_in_bytes")) {
							Uint64 o1 = (Uint64)(prop.getValue());
							// Usage is rounded down, unlike size and free space, which are rounded
							// up.
							BigDecimal p1 = new BigDecimal(o1.longValue()/(double)GBVALUE).setScale(2,BigDecimal.ROUND_DOWN);
							vuse.add(new Float (p1.floatValue()) );
						}
						
						if (str.equals("Name")) {
							Object o1 = prop.getValue();
							UnicodeString sx = (UnicodeString)o1;
							String szName = new String(sx.toString());
							vname.add(szName);
						}
						
 					}
				}
				
				//put 
				vTmp.add(vdev);
				vTmp.add(vname);
				vTmp.add(vper);
				vTmp.add(vsize);
				vTmp.add(vfree);
				vTmp.add(vpersTmp);
				vTmp.add(vuse);
				vTmp.add(vpers);
			} 
		} catch (Exception ep) {
			// Any failure shows the exception text in a dialog; the lists are added to vTmp only
			// after the loop, so the result is then empty.
			String strTmp = ep.toString();
			javax.swing.JOptionPane.showMessageDialog(null, strTmp);
			
		}

		return vTmp;
	}



  public void actionPerformed(ActionEvent e) {   
  	String blockdev = null;
  	String mountpt = null;
	// block_device holds a vector, and the last element read is the one kept.
	PropertySet pset = lobj.getProperties();
	Vector  present = pset.getPropertyNames();			
	for(int k = 0; k < present.size(); k++){		

		String str = new String((String)present.elementAt(k));
		Property prop = pset.getProperty(str);
		if(str.equals("block_device")){
			Vector vt = (Vector)pset.getProperty(str).getValue();
			for(int t = 0; t < vt.size(); t++){											   	 
				Object o1 = vt.elementAt(t);
				UnicodeString sx = (UnicodeString)o1;
				blockdev = new String(sx.toString());
			}
		}//block_device

		if(str.equals("mount_point")){
			prop = pset.getProperty(str);
			Object o = prop.getValue();
			UnicodeString name = (UnicodeString)o;	
			mountpt = new String(name.toString());
		}	

			

	}//present for

  	// The command is matched against the same localized names set as Action.NAME; the toolbar and
  	// popup forms both open the policy dialog with the mount point and block device joined by a
  	// colon.
  	if (e.getActionCommand().equals(MigCfgUtility.getLocalString("MIGCFG.POPUP.MIGRATION"))) {   	  			
		if (mountpt != null) {
	  		new MigpolicyDialog(parent, lobj, mountpt + ":" + blockdev);	
	  	}
	} 	  	
  	else if  (e.getActionCommand().equals(MigCfgUtility.getLocalString("MIGCFG.TOOLBAR.MIGRATION"))) {
		if (mountpt != null) {
	  		new MigpolicyDialog(parent, lobj, mountpt + ":" + blockdev);	
	  	}
	}
	else if  (e.getActionCommand().equals(MigCfgUtility.getLocalString("MIGCFG.POPUP.STARTMIGRATIONS"))) {
		if (mountpt != null) {
			String sTmp = MigCfgUtility.getLocalString("MIGCFG.POPUP.STARTMIGRATIONSCONFIRM");
			String sTmpArr[] = new String[1];
			sTmpArr[0] = new String(mountpt);
			// The mount point is inserted into the localized confirmation text, and migrations
			// start only if the user answers yes.
			String sMsg =MessageFormat.format(sTmp, (Object[])sTmpArr);
			String sTitle = MigCfgUtility.getLocalString("MIGCFG.CONFIRMTITLE");
			int answer = JOptionPane.showConfirmDialog(parent, sMsg, sTitle,
												  JOptionPane.YES_NO_OPTION);
			 
			if (answer==JOptionPane.YES_OPTION) {	
				MigPolicy.StartMigrations(lobj, mountpt);
			}
		}
	}	
  
  }
  

  /**
   * Returns the object stored by the most recently constructed action.
   */
  public static IData getFSObject()
  {
    return lobj;
  }
   
}
