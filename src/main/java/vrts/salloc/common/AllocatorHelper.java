/*
 * Static helpers for a storage allocation UI: they turn a RuleModel's map of rules to expression
 * trees into text, walk VxVM objects (disk, subdisk, plex, volume, disk group, storage pool)
 * through IData parent and child links, build rule strings from disk names, format byte counts as
 * localized size text, read user preferences and check names typed by the user. Rule text flows
 * from getUserSetRules into getSelRulesVector, which hands each clause to getSeparateByExpression
 * or getExpressionString. Size text flows from getSizeString, which picks a unit, scales with a
 * sizeTo method, then runs stripZeros and formatForDisplay. The shared state is the static
 * resource bundle plus the public size and unit fields.
 */
package vrts.salloc.common;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import vrts.common.preferences.VPreferences;
import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.rule.ExpressionTreeNode;
import vrts.salloc.rule.Rule;
import vrts.salloc.rule.RuleModel;
import vrts.util.VISISCommon;

public class AllocatorHelper
{
	/**
	 * Loaded once when the class initializes; supplies the SEPARATEBY rule name, the
	 * "ruleName-userData" clause labels and the short unit suffixes.
	 */
	private static AllocatorResource bundle =  AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	
	private static Font labelFont =new Font(null, Font.BOLD, 11);
	/**
	 * Binary units, each 1024 times the one before, so TERA is 2^40 = 1,099,511,627,776 bytes;
	 * getSizeString compares against these from largest to smallest.
	 */
	public static long KILO = 1024L;
	public static long MEGA = KILO * 1024L;
	public static long GIGA = MEGA * 1024L;
	public static long TERA = GIGA * 1024L;
	/**
	 * Long-form suffixes with their own leading space; getSizeString picks them only when its mode
	 * is not SHORT_DISPLAY.
	 */
	public static String BSTRING = " Bytes";
	public static String KSTRING = " Kbytes";
	public static String MSTRING = " Mbytes";
	public static String GSTRING = " Gbytes";
	public static String TSTRING = " Tbytes";
	public static int LONG_DISPLAY = 0;
	public static int SHORT_DISPLAY = 1;
	/**
	 * Key under which user preferences are read by showRulesPage, getCapabilityLayoutType and
	 * showCapabilityDisplayName.
	 */
	public static String APP_NAME = "VxVm";
	

    /**
     * Joins the clause strings from getSelRulesVector with newlines; a null or empty model gives
     * an empty UnicodeString.
     */
    public static UnicodeString getUserSetRules(RuleModel model)
    {
	 	
	 	Vector rules = getSelRulesVector(model);
	 	StringBuffer sb = new StringBuffer();
	 	
	 
		Iterator it = rules.iterator();
		while(it.hasNext())
		{
		 	sb.append(it.next().toString()).append("\n");
		
		}
		
		int len = sb.length();
		if(len > 0)
		{
			// Removes the newline added after the last clause, so the text ends with a clause and
			// not a line break.
			sb = sb.deleteCharAt(len - 1);
		}
		
	 	
	 
		return new UnicodeString(sb.toString());
				
	}

  
    /**
     * Produces one entry per child of each rule's root node, each as the rule name, a space and
     * the clause text. Entry order follows HashMap key iteration. A null model or an empty map
     * gives an empty vector.
     */
    public static Vector getSelRulesVector(RuleModel model)
    {
    	Vector rules= new Vector();
		if(model == null)
		{
			return rules  ;
		}
		HashMap hm = model.getRuleList();
		if(hm.size() == 0)
		{
			return rules  ;
		}
	  
		Set set = hm.keySet();
		
		
		
  
		
		for (Iterator iter = set.iterator(); iter.hasNext();)
		{
			Rule r =  (Rule )iter.next();
			String ruleName =  r.getRuleName();
			// Each Rule key maps to a root node whose children are the separate clauses, so one
			// rule with three children yields three entries.
			ExpressionTreeNode node = (ExpressionTreeNode)hm.get(r) ;
			ArrayList childList = node.getChildNodeList();
				
			int listsize = 0;
			if(childList != null)
			{
				listsize = childList.size();
			}
			
			for(int i=0; i < listsize; i++)
			{
				
				StringBuffer sb = new StringBuffer();
				sb.append(ruleName).append(" ") ;
				// A rule whose name equals the localized SEPARATEBY text gets a flat comma list of
				// its clause's children. Any other rule gets the nested form, e.g. clause "f" with
				// leaves "a" and "b" gives "R f(a,b)" for rule R.
				if(ruleName.equals(bundle.getString("SEPARATEBY")))
				{
					getSeparateByExpression((ExpressionTreeNode)childList.get(i), sb) ;
				}
				else
				{
					getExpressionString((ExpressionTreeNode)childList.get(i), sb) ;
				}
				
				rules.add( new UnicodeString(sb.toString()));
				
				
					
			}
			
		
		   
		}
		return rules;
    }
    
    
	/**
	 * Builds one line per clause: a localized label looked up under the key "ruleName-userData", a
	 * space, then the clause's direct operands joined by commas.
	 */
	public static String getSelRule(RuleModel model)
	{
	 	StringBuffer sb = new StringBuffer();
		if(model == null)
		{
			return sb.toString()  ;
		}
		HashMap hm = model.getRuleList();
		if(hm.size() == 0)
		{
			return sb.toString()  ;
		}
	  
		Set set = hm.keySet();
		
		
		
  
		
		for (Iterator iter = set.iterator(); iter.hasNext();)
		{
			Rule r =  (Rule )iter.next();
			String ruleName =  r.getRuleName();
			ExpressionTreeNode node = (ExpressionTreeNode)hm.get(r) ;
			ArrayList childList = node.getChildNodeList();
				
			int listsize = 0;
			if(childList != null)
			{
				listsize = childList.size();
			}
			
			for(int i=0; i < listsize; i++)
			{
				node = (ExpressionTreeNode)childList.get(i) ;
				
				StringBuffer key = new StringBuffer();
				// For rule R and clause data D the key is "R-D", so every rule and operator pair
				// needs its own bundle entry.
				key.append(ruleName).append("-").append(node.getUserData()) ;
				
			 
				sb.append(bundle.getString(key.toString())).append(" ");
				
				
				 getOperandString(node, sb);
				 sb.append("\n");
				
					
			}
			
		
		   
		}
		// Drops the newline after the last clause, as getUserSetRules does.
		int len = sb.length();
		if(len > 0)
		{
			sb = sb.deleteCharAt(len - 1);
		}
 
		return sb.toString();
		
	}
	
	/**
	 * Writes only the direct children's user data, comma separated; deeper nodes are ignored and a
	 * null child list writes nothing.
	 */
	public static void getOperandString(ExpressionTreeNode node, StringBuffer sb)
	{
		
		ArrayList childList = node.getChildNodeList();
		if(childList == null)
		{
			return;
		}
		int listsize = childList.size();
		
	 
		for(Iterator it = childList.iterator(); it.hasNext();)
		{
			ExpressionTreeNode childNode = (ExpressionTreeNode)it.next();
		    sb.append(childNode.getUserData());
		    sb.append(",");
		
				
		}
		if(listsize > 0)
		{
			// Removes the trailing comma, and only when at least one child was written.
			sb.deleteCharAt(sb.length() - 1)  ;
		}
			
		
	}
	
	
	/**
	 * Recursive form: a node's data, then its children in parentheses separated by commas, e.g.
	 * "and" with leaves "a" and "b" gives "and(a,b)"; a leaf gives just its data. The child list
	 * and every node's user data must be non-null.
	 */
	public static void getExpressionString(ExpressionTreeNode node, StringBuffer sb)
	{
		
		sb.append(node.getUserData().toString());
		ArrayList childList = node.getChildNodeList();
		int listsize = childList.size();
		if(listsize > 0)
	    {
			sb.append("(")  ;
	    }
	 
		for(Iterator it = childList.iterator(); it.hasNext();)
		{
			ExpressionTreeNode childNode = (ExpressionTreeNode)it.next();
			getExpressionString(childNode, sb);
			sb.append(",");
				
		}
		if(listsize > 0)
		{
			// Swaps the trailing comma for the closing parenthesis.
			sb.deleteCharAt(sb.length() - 1)  ;
			sb.append(")");
		}
			
		
	}
	
	
	/**
	 * Writes the children's data as a flat comma list with no parentheses; the node's own data is
	 * not written.
	 */
	public static void getSeparateByExpression(ExpressionTreeNode node, StringBuffer sb)
	{
		
		ArrayList childList = node.getChildNodeList();
		if(childList == null)
		{
			return;
		}
		int listsize = childList.size();
		// With an empty list nothing is appended, so no comma is removed from text already in the
		// buffer.
		if(listsize == 0)
		{
			return;
		}
	 
		for(Iterator it = childList.iterator(); it.hasNext();)
		{
			ExpressionTreeNode childNode = (ExpressionTreeNode)it.next();
		    sb.append(childNode.getUserData().toString());
		    sb.append(",");
		
				
		}
		if(listsize > 0)
		{
			sb.deleteCharAt(sb.length() - 1)  ;
		}
			
		
	}
	
	
	/**
	 * Returns the current look-and-feel label font, or null if the UI defaults lack "Label.font".
	 */
	public static Font getLabelFont()
	{
		return (Font) javax.swing.UIManager.getDefaults().get("Label.font"); 
		
	}
	
	
	/**
	 * Returns the first non-blank character as given, with case unchanged, and 'A' for a null or
	 * blank message.
	 */
	public static char getMnemonicFromString(String message)
	{
		if ( (message == null) || (message.trim().length() <= 0 ) )
				return 'A';
				char temp = message.trim().charAt(0);
				return temp;
				 
	}
	
	public static Color getLabelBackground()
	{
		return (Color) javax.swing.UIManager.getDefaults().get("Label.background");
		
	}
	
	/**
	 * Reads the "Name" property of the first disk group parent only. The result is null if there
	 * is no such parent, property or value, or if XError is thrown, which is swallowed.
	 */
	public static String getDiskGroupName(IData diskObj)
	{	
		String diskGroupName = null;
		try
		{
			if(diskObj != null)
			{
				Vector parents = diskObj.getParents("vrts_vxvm_diskgroup");
				if(parents != null && parents.size() > 0)
				{						
					Property prop = (diskObj.getParentContainer().getObject((VxObjID)parents.get(0))).getProperty("Name");
					
					if(prop != null)
					{
						Object prop_value = prop.getValue();
						if(prop_value != null)
						{	
							diskGroupName = prop_value.toString();	
						}
					}
				}
			}
		}		
		catch(XError e)
		{
		}
		return diskGroupName;
	}

	/**
	 * Same lookup as getDiskGroupName, but through the first storage pool parent.
	 */
	public static String getStoragePoolName(IData diskObj)
	{	
		String storagePoolName = null;
		try
		{
			if(diskObj != null)
			{
				Vector parents = diskObj.getParents("vrts_vxvm_storage_pool");
				if(parents != null && parents.size() > 0)
				{						
					Property prop = (diskObj.getParentContainer().getObject((VxObjID)parents.get(0))).getProperty("Name");
					
					if(prop != null)
					{
						Object prop_value = prop.getValue();
						if(prop_value != null)
						{	
							storagePoolName = prop_value.toString();	
						}
					}
				}
			}
		}		
		catch(XError e)
		{
		}
		return storagePoolName;
	}

	/**
	 * Takes two hops: subdisk to its first plex parent, then that plex to its first volume parent.
	 * A missing hop or an XError leaves the result null.
	 */
	public static String getVolumeNameOfSubDisk(IData diskObj)
	{
		String volumeName = null;
		try
		{
			if(diskObj != null)
			{
				Vector parents = diskObj.getParents("vrts_vxvm_plex");
				IData plexObject = null;
				if(parents != null && parents.size() > 0)
				{													
					plexObject = (diskObj.getParentContainer().getObject((VxObjID)parents.get(0)));
				}
				if(plexObject != null)
				{
					parents = plexObject.getParents("vrts_vxvm_volume");
					if(parents != null && parents.size() > 0)
					{						
						Property prop = (plexObject.getParentContainer().getObject((VxObjID)parents.get(0))).getProperty("Name");
						
						if(prop != null)
						{
							Object prop_value = prop.getValue();
							if(prop_value != null)
							{	
								volumeName = prop_value.toString();	
							}
						}
					}
				}
					
			}
		}		
		catch(XError e)
		{
		}
		return volumeName;
	}
	
  
	/**
	 * Adds one name per subdisk that lies in a volume, without removing duplicates, so two
	 * subdisks of volume V on one disk give [V, V]. If XError occurs, the names collected so far
	 * are returned.
	 */
	public static ArrayList getVolumeNameOfDisk(IData diskObj)
	{
		ArrayList volNames = new ArrayList();
		try
		{
			if(diskObj != null)
			{				
				Vector subdisks = diskObj.getChildren("vrts_vxvm_subdisk");				
				String volumeName = null;
				if(subdisks != null)
				{
					for(Iterator it = subdisks.iterator(); it.hasNext();)
					{
						IData subdiskData = diskObj.getParentContainer().getObject((VxObjID) it.next());
						volumeName = getVolumeNameOfSubDisk(subdiskData);
						if(volumeName != null)
						{
							volNames.add(volumeName);
						}
					}
				}
			}
		}
		catch(XError e)
		{				
		}
		return volNames;
	}
	
	
	/**
	 * Walks volume to plexes, plexes to subdisks and subdisks to disk parents, and turns each disk
	 * into a LUNObject. contains() keeps each equal LUNObject once. An XError returns the disks
	 * found up to that point.
	 */
	public static ArrayList getDisksOfVolume(IData volume)
	{
		ArrayList disks = new ArrayList();
		try
		{
			if(volume != null)
			{				
				Vector plexList = volume.getChildren("vrts_vxvm_plex");
				if(plexList != null)
				{					
					for(Iterator plex_it = plexList.iterator(); plex_it.hasNext();)
					{
						IData plexData = volume.getParentContainer().getObject((VxObjID)plex_it.next());
						Vector subdisks = plexData.getChildren("vrts_vxvm_subdisk");
						if(subdisks != null)
						{					
							for(Iterator subdisk_it = subdisks.iterator(); subdisk_it.hasNext();)
							{
								IData subdiskData = volume.getParentContainer().getObject((VxObjID)subdisk_it.next());
								// The subdisk's disk-parent vector is iterated directly, so it
								// must not be null here.
								Iterator disk_it = (subdiskData.getParents("vrts_vxvm_disk")).iterator();	
								
								IData diskObj = null;
								LUNObject lunObject = null;
								
								while(disk_it.hasNext())
								{
									diskObj = subdiskData.getParentContainer().getObject((VxObjID)disk_it.next());							
									lunObject = getLUNObject(diskObj);	
									if((lunObject != null) && (!disks.contains(lunObject)))
									{
										disks.add(lunObject);								
									}
								}						
							}
						}
					}
				}			
			}
		}
		catch(XError e)
		{
		}
		return disks;
	}
	
	
	/**
	 * Builds a LUNObject only when dmname, dgname and daname are all present and the unallocated
	 * size is above zero; otherwise null, so getDisksOfVolume skips disks with no free space.
	 * diskObj must be non-null, and an unallocated value must be a Uint64.
	 */
	public static LUNObject getLUNObject(IData diskObj)
	{
		LUNObject lunObj = null;
		String dmName = null,
			dgName = null,
			daName = null;
		long freeSize = 0;
		Property property;
		Object obj_value = null;
		property = diskObj.getProperty("dmname");
		if(property != null)
		{
			obj_value = property.getValue();
			if(obj_value != null)
			{
				dmName = obj_value.toString();
			}
		}								
		property = diskObj.getProperty("dgname");
		if(property != null)
		{
			obj_value = property.getValue();
			if(obj_value != null)
			{
				dgName = obj_value.toString();					
			}
		}							
		property = diskObj.getProperty("daname");
		if(property != null)
		{
			obj_value = property.getValue();
			if(obj_value != null)
			{
				daName = obj_value.toString();
			}
		}							
		property = diskObj.getProperty("unallocated");
		if(property != null)
		{
			obj_value = property.getValue();
			if(obj_value != null)
			{
				freeSize = ((Uint64)obj_value).longValue();
			}
		}		
		if((dmName != null) && (dgName != null) && (daName != null) && (freeSize > 0))
		{
			// daName fills two constructor arguments, and the map passed is a new empty HashMap.
			lunObj = new LUNObject(dmName,dgName,new HashMap(),daName,daName,freeSize);					
		}		
		return lunObj;
	}

	/**
	 * Wraps DM equality terms in allof, e.g. disks d1 and d2 give allof( "DM" = "d1","DM" = "d2").
	 * Elements are written with toString, and a null or empty list gives null.
	 */
	public static String generateUseStorageRule(ArrayList disks)
	{
		String ruleLine =null;
		StringBuffer rule = new StringBuffer();				
		if(disks != null && disks.size() > 0)
		{
			rule.append("allof( ");
			for(Iterator it = disks.iterator(); it.hasNext();)
			{
				rule.append("\"DM\" = ").append("\"").append(it.next()).append("\",");
			}
			// The list is non-empty here, so the last character is the comma after the final term.
			rule.deleteCharAt(rule.length()-1);				
			rule.append(")");
			return rule.toString();
		}
		return ruleLine;
	}

	/**
	 * Same layout as generateUseStorageRule but wrapped in noneof; null or empty input gives null.
	 */
	public static String generateExcludeStorageRule(ArrayList disks)
	{
		String ruleLine = null;
		StringBuffer rule = new StringBuffer();		
		if(disks != null && disks.size() > 0)
		{
			rule.append("noneof( ");
			for(Iterator it = disks.iterator(); it.hasNext();)
			{
				rule.append("\"DM\" = ").append("\"").append(it.next()).append("\",");
			}			
			rule.deleteCharAt(rule.length()-1);
			rule.append(")");
			return rule.toString();
		}
		return ruleLine;
	}

	
	/**
	 * Gives the bare comma list of DM terms with no wrapping function, e.g. "DM" = "d1"; null or
	 * empty input gives null.
	 */
	public static String generateEvacStorageRule(ArrayList disks)
	{
		String ruleLine = null;
		StringBuffer rule = new StringBuffer();		
		if(disks != null && disks.size() > 0)
		{
			for(Iterator it = disks.iterator(); it.hasNext();)
			{
				rule.append("\"DM\" = ").append("\"").append(it.next()).append("\",");
			}			
			rule.deleteCharAt(rule.length()-1);
			return rule.toString();
		}
		return ruleLine;
	}


	public static boolean isGenericType(IData data)
	{		
		return data.isA("VRTS_GenericGroup");	
	}


	/**
	 * Returns 1 for a generic group whose contained types include the VxVM disk type, and -1
	 * otherwise, including for any object that is not a generic group.
	 */
	public static int  getTypeofGenericGroup(IData data)
	{    
		int iRetevalue = -1;		
		if(isGenericType(data))
		{
			Vector containedTypes = data.getContainedTypes();
			if(containedTypes != null)
			{
				for(int i=0;i<containedTypes.size();i++)
				{					
					if(((String)containedTypes.elementAt(i)).equals("vrts_vxvm_disk"))
					{
						iRetevalue = 1;
						break;
					}				
				}
			}
		}
		
		return iRetevalue;
	}
	
	

	public static String getLocalizedString(String key)
	{
		return bundle.getString(key);
	}
	
	
	/**
	 * The mode is fixed to SHORT_DISPLAY with precision 3, so localized short suffixes are always
	 * used. For example, 1536 bytes is at least KILO, scales to 1.5 and is padded to "1.500" plus
	 * the KB text, and 1 GiB becomes "1.0", is stripped to "1." and is shown as "1.000".
	 */
	public static String getSizeString(long s)
	{
		int mode = SHORT_DISPLAY;
		int roundPrecision = 3;
		String TB = " " + bundle.getString("TB");
		String GB = " " + bundle.getString("GB");
		String MB = " " + bundle.getString("MB");
		String KB = " " + bundle.getString("KB");
		String Bytes = " " + bundle.getString("Bytes");		
		
		if(s >= TERA)
		{
			String temp = sizeToTera(s,roundPrecision);
			temp = stripZeros(temp); 			
			temp = formatForDisplay(temp,roundPrecision);
			if(mode == SHORT_DISPLAY)
			{
				temp += TB;
			}
			else 
			{
				temp += TSTRING;
			}				  		
			return temp;
		}
		
		if(s >= GIGA)
		{
			String temp = sizeToGiga(s,roundPrecision);
			temp = stripZeros(temp);
			temp = formatForDisplay(temp,roundPrecision);
			if(mode == SHORT_DISPLAY)
			{
				temp += GB;
			}
			else 
			{
				temp += GSTRING;
			}				  		
			return temp;
		}
		
		
		if(s >= MEGA)
		{
			String temp = sizeToMega(s,roundPrecision);
			temp = stripZeros(temp);
			temp = formatForDisplay(temp,roundPrecision);
			if(mode == SHORT_DISPLAY)
			{
				temp += MB;
			}
			else 
			{
				temp += MSTRING;
			}				  		
			return temp;
		}
		
		
		if(s >= KILO)
		{
			String temp = sizeToKilo(s,roundPrecision);
			temp = stripZeros(temp);		
			temp = formatForDisplay(temp,roundPrecision);
			if(mode == SHORT_DISPLAY)
			{
				temp += KB;
			}
			else 
			{
				temp += KSTRING;
			}				  		
			return temp;
		}	
		
		
		// Byte counts go to formatForDisplay with precision 0, so the "#.0" pattern still adds one
		// digit: 500 shows as "500.0".
		String temp = String.valueOf(s);
		temp = stripZeros(temp);
		temp = formatForDisplay(temp,0);
		if(mode == SHORT_DISPLAY)
		{
			temp += Bytes;
		}
		else 
		{
			temp += BSTRING;
		}				  		
		return temp;
		
	}
	
	
	/**
	 * Strips zeros only when the text has a decimal separator, so "10.0" becomes "10." while a
	 * whole number like "100" keeps its zeros.
	 */
	private static String stripZeros(String num)
	{
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		char sep = dfs.getDecimalSeparator();
		if(num.indexOf(sep+"") > -1)
		{
			num = stripCharacter(num,'0');
		}
		return num;		
	}

	/**
	 * Divides as float and rounds to roundPrecision places; precision 0 gives a whole-number
	 * string, and getSizeString always passes 3.
	 */
	private static String sizeToTera(long s, int roundPrecision)
	{
		float temp = (float)s / (float)TERA;
		temp = setPrecision(temp,roundPrecision);
		if(roundPrecision == 0)
		{
			return Integer.toString(Math.round(temp));		
		}
		else
		{
			return Float.toString(temp);
		}
	}
	
	/**
	 * Builds 10^precision in the loop header, then rounds num at that scale: 1.23456 with
	 * precision 3 becomes 1234.56, rounds to 1235 and gives 1.235.
	 */
	public static final float setPrecision(float num, int precision)
	{
		int temp = 1;		
		for(int i=0;i<precision;temp*=10,i++);
		return (float)Math.round(num*temp)/(float)temp;
	}

	/**
	 * Same scaling as sizeToTera, by MEGA.
	 */
	private static String sizeToMega(long s, int roundPrecision)
	{
		float temp = (float)s / (float)MEGA;
		temp = setPrecision(temp,roundPrecision);		
		if(roundPrecision == 0)
		{
			return Integer.toString(Math.round(temp));		
		}
		else
		{
			return Float.toString(temp);
		}
	}
	
	/**
	 * Same scaling as sizeToTera, by GIGA.
	 */
	private static String sizeToGiga(long s, int roundPrecision)
	{
		float temp = (float)s / (float)GIGA;
		temp = setPrecision(temp,roundPrecision);
		if(roundPrecision == 0)
		{
			return Integer.toString(Math.round(temp));		
		}
		else
		{
			return Float.toString(temp);
		}		
	}
	
	
	/**
	 * Same scaling as sizeToTera, by KILO.
	 */
	private static String sizeToKilo(long s, int roundPrecision)
	{

		float temp = (float)s / (float)KILO;
		temp = setPrecision(temp,roundPrecision);
		
		if(roundPrecision == 0)
		{
			return Integer.toString(Math.round(temp));		
		}
		else
		{
			return  Float.toString(temp);
		}
		
	}
	
	/**
	 * Parses the number again and formats it with the "#.0" pattern in the default locale, then
	 * makes sure a digit stands on both sides of the separator. When decPrecision is 2 or more, it
	 * pads the fraction with zeros up to that many digits.
	 */
	private static String formatForDisplay(String str, int decPrecision)
	{
		char decimalSeparator;
		String decSep;
		StringBuffer val = new StringBuffer();
		
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		decimalSeparator = dfs.getDecimalSeparator();
		decSep = decimalSeparator+"";
		
		// A lone separator, as stripZeros makes from "0.0", is turned back into zero so that the
		// parse can succeed.
		if(str.equals(decSep))
		{
			str = "0"+decSep+"0";
		}
		DecimalFormat df = new DecimalFormat("#.0");
		str = df.format(Double.valueOf(str).doubleValue());
		
		if((str != null)&&(!str.equals("")))
		{
			// "#.0" prints no integer digit below one (0.5 becomes ".5"), so a leading zero is
			// added.
			if(str.substring(0,1).equals(decSep))
			{
				val.append("0");
			}			
			val.append(str);
			
			if(str.substring(str.length()-1).equals(decSep))
			{
				val.append("0");
			}
			// Padding applies only for a precision of 2 or more; precision 0 keeps the single
			// digit from the pattern.
			if(decPrecision-1 > 0)
			{    			
				// pad the fraction with zeros up to the requested precision
				int decPos = val.toString().indexOf(decSep);
				int digitCount = (val.toString().length()-1) - decPos;
				if(digitCount < decPrecision)
				{
					for(int i = digitCount; i<decPrecision; i++)
					{
						val.append("0");
					}
				}
			}
		}
		else
		{
			val.append("0");
		}		
		return val.toString();
	}
	
	/**
	 * Removes every leading and trailing occurrence of stripChar and keeps inner ones; a string
	 * made only of that character becomes "" and null stays null.
	 */
	public static String stripCharacter(String str, char stripChar)
	{
		if(str == null)
		{
			return null;
		}		
		return stripTrailingCharacter(stripLeadingCharacter(str, stripChar), stripChar);
	}

	/**
	 * Returns the text from the first character that differs from stripChar, or "" if none does.
	 */
	public static String stripLeadingCharacter(String str, char stripChar)
	{
		if(str == null)
		{
			return null;
		}

		for(int j                = 0;
			j < str.length();
			j++)
		{
			if(str.charAt(j) != stripChar)
			{
				return str.substring(j,
									 str.length());
			}
		}

		return "";

	}

	/**
	 * Scans back from the end and keeps everything up to the last character that differs from
	 * stripChar, or returns "" if none does.
	 */
	public static String stripTrailingCharacter(String str, char stripChar)
	{
		if(str == null)
		{
			return null;
		}
		for(int j                                     = str.length();
			j
			> 0;
			j--)
		{
			if(str.charAt(j
						  - 1) != stripChar)
			{
				return str.substring(0,
									 j);

			}
		}
		return "";

	}

	
	/**
	 * In web mode it returns false without reading preferences; otherwise it uses the stored
	 * Boolean, and false when none is stored.
	 */
	public static boolean showRulesPage()
	{
		boolean showRulePage = false;
		if(VISISCommon.getWeb())
		{
			return showRulePage;
		}
		Object obj = VPreferences.getUserPreferences(APP_NAME).get("showRulesPage");
		if(obj != null)
		{
			showRulePage = ((Boolean)obj).booleanValue();
		}
		return showRulePage; 
	}
	
	/**
	 * Defaults to 1 in web mode or when no Integer "capOrientation" preference is stored.
	 */
	public static int getCapabilityLayoutType()
	{
		int doLayout = 1;
		if(VISISCommon.getWeb())
		{
			return doLayout;
		}
		Object obj = VPreferences.getUserPreferences(APP_NAME).get("capOrientation");
		if(obj != null)
		{
			doLayout = ((Integer)obj).intValue();
		}
		return doLayout; 
	}
	
	
	/**
	 * Defaults to true in web mode or when nothing is stored; a stored value must be a Boolean.
	 */
	public static boolean showCapabilityDisplayName()
	{
		boolean showCapName = true;
		if(VISISCommon.getWeb())
		{
			return showCapName;
		}
		Object obj = VPreferences.getUserPreferences(APP_NAME).get("showCapDisplayName");
		if(obj != null)
		{
			showCapName = ((Boolean)obj).booleanValue();
		}
		return showCapName; 
	}

	
	/**
	 * Validates the given string for pool name. This will
	 * restrict user not to enter space, or empty name or non alpha numeric,
	 * It will restrict the pool name length to be less than 32
	 * @param parent 		parent component, if any
	 * @param name		the string specified by the user
	 * @return 				boolean indicating if it passed the validation.
	 */
	public static boolean validatePoolName(Component parent,String name)
	{
		// trim white space
		String poolName = name.trim();

		if (poolName.equals("")) 
		{
			VOptionPane.showMessageDialog(parent, AllocatorUMIResource.getUMIMessage("WARNING.POOL_NAME_FIELD_MANDATORY"),AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		if (!validateName(poolName)) 
		{
			VOptionPane.showMessageDialog(parent, AllocatorUMIResource.getUMIMessage("WARNING.POOL_NAME_INVALID"),AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// The checks run in order and the first failure shows its warning and stops; length is
		// counted after trimming, so 31 characters is the longest name accepted.
		if (poolName.length() >= 32) 
		{
			VOptionPane.showMessageDialog(parent, AllocatorUMIResource.getUMIMessage("WARNING.POOL_NAME_CANNOT_BE_GREATER_THAN_32_CHARS"),AllocatorUMIResource.getProductName(), JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;

	}
	
	
	/**
	 * Validates the given string for volume name. This will
	 * restrict user not to enter space, or empty name or non alpha numeric.
	 * @param name 	the string specified by the user
	 * @return 		boolean indicating if it passed the validation.
	 */
	public static boolean validateVolumeName(String name)
	{
		// validates the given string for name, restricts user not to enter space, or empty name or non alpha numeric

		return validateName(name);
	}


	/**
	 * Validates the template name entered by the user should start with
	 * the character.  
	 * @param name 	the string specified by the user
	 * @return 		boolean indicating if it passed the validation.
	 */
	public static boolean validateUserTemplateName(String name)
	{
		// validates the given string for name, restricts user not to enter
		// space, or empty name or non alpha numeric,
		// Also template name must start with a letter.

		if (name.trim().length() == 0)
		{
			return false;
		}
		// The first non-blank character must satisfy Character.isLetter, so letters from any
		// script pass, but digits and symbols do not.
		char ch = name.trim().charAt(0);
		if (!Character.isLetter(ch))
		{
			return false;
		}

		return validateName(name);
	}

	/**
	 * Validates the given string name. This will
	 * restrict user not to enter space, or empty name or non alpha numeric.
	 * @param name 	the string specified by the user
	 * @return 		boolean indicating if it passed the validation.
	 */
	private static boolean validateName(String name)
	{
		// removes the leading and trailing spaces
		name = name.trim();

		// After trimming, a space anywhere inside fails; isAlphaNumeric then needs only one letter
		// or digit, so "a-b!" passes and an empty string fails.
		if (name.indexOf(" ") != -1)
		{
			return false;
		}

		if (!isAlphaNumeric(name))
		{
			return false;
		}

		return true;
	}

	/**
	 * Checks whether the given string has atleast one alpha numeric character
	 * or not.
	 * @param name 	the string specified by the user.
	 * @return 		boolean indicating if it has valid alphanumeric characters.
	 */
	private static boolean isAlphaNumeric(String name)
	{
		name = name.toLowerCase();
		int len = name.length();

		// checks the name should have atleast one alpha numeric character.
		for (int i = 0; i < len; i++)
		{
			if (Character.isLetterOrDigit(name.charAt(i)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Function to check that the length of the Comment is <= max
	 * characters
	 * @param comment The string specified by the user.
	 * @param parent 	parent component, if any
	 * @return 	boolean indicating if comment is valid.
	 */
	public static boolean checkMaxCommentLength(String comment, Component parent)
	{
		// Length is counted in Java chars, and a comment of exactly the limit is accepted.
		int len = 40; // Default max characters
		if (I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale())
		{
			len = 20;// Max characters for Japanese and Chinese
		}

		if (comment.length() > len)
		{
			String title = AllocatorUMIResource.getProductName();
			String msg = AllocatorUMIResource.getUMIMessage("WARNING.VOLUME_COMMENT_TOO_LONG");
			Object[] params =
			{ Integer.toString(len) };
			// The limit is passed as the first format argument of the localized warning text.
			String msgString = MessageFormat.format(msg, params);
			VOptionPane.showMessageDialog(parent, msgString, title, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}
 
}
