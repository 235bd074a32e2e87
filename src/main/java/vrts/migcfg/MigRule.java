/*
 * Holds one file-migration rule for a file system and policy, and sends add, list and delete
 * requests for rules through a dispatch object. The constructors fill the fields, defaulting the
 * criteria in the short form, then turn the volume index vectors into separator-joined volume name
 * strings. The static request methods each build one operation carrying a single property whose
 * value is a vector of Unicode strings. They share the static idobj, m_changeOperation, m_size and
 * m_op, so DeleteRule uses whichever idobj a constructor, GetRules or AddRule stored last.
 */
package vrts.migcfg;

import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.gui.utils.XErrorHelper;

public class MigRule
{
	String fsname;
	String policyname;
	String rulename;
	String dirpath;
	String filepattern;
	String destvolume;
	/**
	 * Elements are Long volume indexes; UpdateSrcDest, AddRule and Vectorequals cast each one to
	 * Long.
	 */
	Vector destvolumeindex;
	String srcvolume;
	Vector srcvolumeindex;
	/**
	 * include and applysub are int flags; the short constructor sets both to TRUEVALUE (1), and
	 * AddRule sends them as decimal strings.
	 */
	int include;
	int applysub;
	long fileslarger;
	long filessmaller;
	int filesnotaccessed;
	int filesnotmodified;
	
	static ISISOperation	m_changeOperation;
	static Property		m_size;
	static OperationResponse m_op;
	/**
	 * Static, so every instance and static method shares one dispatch object; assigning this.idobj
	 * in a constructor replaces it for all of them.
	 */
	static IData idobj;
	
	static int FILESLARGER = 10000;	/* default value of files larger */
	static int FILESSMALLER= 1000000;	/* default value of files smaller */
	static int FILESNOTACCESSED = 30; /* default value of files not accessed */
	static int FILESNOTMODIFIED = 30; /* default value of files not modified */
	static int TRUEVALUE = 1;	/* boolean true value */
	
	public MigRule()
	{
	}

	/**
	 * Creates a rule with default criteria: pattern "*", include and subdirectories set to 1, and
	 * the FILESLARGER, FILESSMALLER, FILESNOTACCESSED and FILESNOTMODIFIED values, with the
	 * directory path derived from fsname.
	 */
	public MigRule(IData idobj,
			String fsname,
			String policyname,
			String rulename,
			Vector srcvolumeindex,
			Vector destvolumeindex)
	{
		this.idobj = idobj;
		this.fsname = fsname;
		this.policyname = policyname;
		this.rulename = rulename;
		this.dirpath = MigpolicyPanel.getActualFilesys(this.fsname);
		this.filepattern = "*";
		this.srcvolumeindex = srcvolumeindex;
		this.destvolumeindex = destvolumeindex;
		this.include = TRUEVALUE;
		this.applysub = TRUEVALUE;
		this.fileslarger = FILESLARGER;
		this.filessmaller = FILESSMALLER;
		this.filesnotaccessed = FILESNOTACCESSED;
		this.filesnotmodified = FILESNOTMODIFIED;
		// Must run after both index vectors are assigned, since it reads them to build srcvolume
		// and destvolume.
		UpdateSrcDest();
	}

	public MigRule(IData idobj,
			String fsname,
			String policyname,
			String rulename,
			String filesysname,
			String filepattern,
			Vector srcvolumeindex,
			Vector destvolumeindex,
			int include,
			int applysub,
			long fileslarger,
			long filessmaller,
			int filesnotaccessed,
			int filesnotmodified)
	{
		this.idobj = idobj;
		this.fsname = fsname;
		this.policyname = policyname;
		this.rulename = rulename;
		// Unlike the short constructor, the directory path comes from filesysname, not fsname.
		this.dirpath = MigpolicyPanel.getActualFilesys(filesysname);
		this.filepattern = filepattern;
		this.srcvolumeindex = srcvolumeindex;
		this.destvolumeindex = destvolumeindex;
		this.include = include;
		this.applysub = applysub;
		this.fileslarger = fileslarger;
		this.filessmaller = filessmaller;
		this.filesnotaccessed = filesnotaccessed;
		this.filesnotmodified = filesnotmodified;
		UpdateSrcDest();
	}
				    
	/* return the file system name */
	public String getFsname()
	{
		return fsname;
	}
	
	/* return the source volume index */
	public Vector getSrcvolumeIndex()
	{
		return srcvolumeindex;
	}

	/* return the destination volume index */
	public Vector getDestvolumeIndex()
	{
		return destvolumeindex;
	}
	
	/* updates the source and destination volumes */
	private void UpdateSrcDest()
	{
		Vector allvolumeindex;
		Vector allvolumes = MigPolicy.GetComponentVolumes(this.fsname);
		String sep = MigCfgCommon.valueseparator;

		allvolumeindex = (Vector) allvolumes.elementAt(1);

		this.srcvolume = new String("");
		this.destvolume = new String("");
		/* generate a string from a vector of volume index */
		String s;
		// Joins the volume name of each index with the separator between entries, not after the
		// last: indexes [3, 7] give name(3) + sep + name(7), and an empty vector leaves the string
		// empty.
		for ( int j = 0; j < srcvolumeindex.size(); j++)
		{
			s = MigPolicy.getVolume(((Long)srcvolumeindex.elementAt(j)).longValue());
			srcvolume = srcvolume + s;
			if ( j != srcvolumeindex.size() -1)	/* not last element */
				srcvolume = srcvolume + sep;
		}
		for ( int j = 0; j < destvolumeindex.size(); j++)
		{
			s = MigPolicy.getVolume(((Long)destvolumeindex.elementAt(j)).longValue());
			destvolume = destvolume + s;
			if ( j != destvolumeindex.size() -1)	/* not last element */
				destvolume = destvolume + sep;
		}			
	}
	
	/* delete the rule */
	static boolean DeleteRule(String fsname, String policyname, String rulename)
	{
		boolean retval = true;
		
		try
		{
			m_changeOperation = new ISISOperation(0, MigCfgCommon.DELETERULE);
                        m_changeOperation.setOperationValue ("ObjectId", idobj.getId());
                        m_changeOperation.setOperationValue ("InterfaceId", MigCfgCommon.getGUIDObject(idobj, MigCfgCommon.deleteRule));
				
                        PropertySet	pset = new PropertySet();
			m_size = new Property();
			m_size.setKey(MigCfgCommon.DELETERULEKEY);
                        Vector	v = new Vector();
                        m_size.setPropertyType (7);
                        v.add(new UnicodeString(fsname));
			v.add(new UnicodeString(policyname));
			v.add(new UnicodeString(rulename));
			m_size.setValue(v);
			pset.insert (m_size);
			m_changeOperation.setOperationValue ("InputPropertySet", pset);
			// The response goes into the static m_op, replacing the result of any earlier request.
			m_op = idobj.callDispatch(m_changeOperation);
		}
		catch ( vrts.ob.ci.utils.XError ex)
                {
			XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.dELETERULE"), ex);
			retval = false;
                }
	    
		return retval;
	}
	
	/* get the rules for a policy */
	static boolean GetRules(IData idobj, String fsname, String policyname)
	{
		boolean retval = true;

		// Stores the dispatch object statically before use, so a later DeleteRule reaches the same
		// object.
		MigRule.idobj = idobj;
		try
		{
			m_changeOperation = new ISISOperation(0, MigCfgCommon.GETRULES);
			m_changeOperation.setOperationValue ("ObjectId", idobj.getId());
			m_changeOperation.setOperationValue ("InterfaceId", MigCfgCommon.getGUIDObject(MigRule.idobj, MigCfgCommon.getRules));

			PropertySet	pset = new PropertySet();
			m_size = new Property();
			m_size.setKey(MigCfgCommon.GETRULESKEY);
			Vector	v = new Vector();
			m_size.setPropertyType (7);
			v.add(new UnicodeString(fsname));
			v.add(new UnicodeString(policyname));
			m_size.setValue(v);
			pset.insert (m_size);
			m_changeOperation.setOperationValue ("InputPropertySet", pset);
			m_op = MigRule.idobj.callDispatch(m_changeOperation);
		}
		catch ( vrts.ob.ci.utils.XError ex)
		{
			retval = false;
			XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.GETRULES"), ex);
		}
		return retval;
	}
	
	/* add a rule for the given filesys/policy */
	static boolean AddRule(IData idobj, String fsname, String policyname, MigRule mr)
	{
		boolean retval = true;

		// The request body is a flat string vector: file system, policy, rule name, the source
		// index count then each index, the destination count then each index, directory path,
		// pattern, include, applysub, larger, smaller, not-accessed and not-modified values. For
		// source [2, 4] and destination [9] the middle reads "2","2","4","1","9"; the counts mark
		// where each list ends.
		MigRule.idobj = idobj;
		try
		{
			m_changeOperation = new ISISOperation(0, MigCfgCommon.ADDRULE);
			m_changeOperation.setOperationValue ("ObjectId", idobj.getId());
			m_changeOperation.setOperationValue ("InterfaceId", MigCfgCommon.getGUIDObject(MigRule.idobj, MigCfgCommon.addRule));

			PropertySet	pset = new PropertySet();
			m_size = new Property();
			m_size.setKey(MigCfgCommon.ADDRULEKEY);
			Vector v = new Vector();
			m_size.setPropertyType (7);
			v.add(new UnicodeString(fsname));
			v.add(new UnicodeString(policyname));
			v.add(new UnicodeString(mr.rulename));

			/* store each array as the number of elements
			 * followed by each element
			 */
			/* add the source volume index */
			v.add(new UnicodeString(Integer.toString(mr.srcvolumeindex.size())));
			for (int j = 0;j < mr.srcvolumeindex.size(); j++)
				v.add(new UnicodeString(Long.toString(((Long)mr.srcvolumeindex.elementAt(j)).longValue())));
			      
			/* add the destination volume index */
			v.add(new UnicodeString(Integer.toString(mr.destvolumeindex.size())));
			for (int j = 0; j<mr.destvolumeindex.size(); j++)
				v.add(new UnicodeString(Long.toString(((Long)mr.destvolumeindex.elementAt(j)).longValue())));
			      
				v.add(new UnicodeString(mr.dirpath));
				v.add(new UnicodeString(mr.filepattern));
				String tempstring;
				tempstring = Integer.toString(mr.include);
				v.add(new UnicodeString(tempstring));
				tempstring = Integer.toString(mr.applysub);
				v.add(new UnicodeString(tempstring));
				tempstring = Long.toString(mr.fileslarger);
				v.add(new UnicodeString(tempstring));
				tempstring = Long.toString(mr.filessmaller);
				v.add(new UnicodeString(tempstring));
				tempstring = Integer.toString(mr.filesnotaccessed);
				v.add(new UnicodeString(tempstring));
				tempstring = Integer.toString(mr.filesnotmodified);
				v.add(new UnicodeString(tempstring));
              
				m_size.setValue(v);
				pset.insert (m_size);
				m_changeOperation.setOperationValue ("InputPropertySet", pset);
				m_op = MigRule.idobj.callDispatch(m_changeOperation);
		} 
		catch ( vrts.ob.ci.utils.XError ex)
		{
			retval = false;
			XErrorHelper.processXError(MigCfgUtility.getLocalString("MIGCFG.ERRORS.ADDRULE"), ex);
                }
		// True means only that no XError was thrown; the content of m_op is not checked here.
		return retval;

        }

	/* return a copy of the object */
	public MigRule copyObject()
	{
		// Built with the empty constructor, so UpdateSrcDest is not rerun and the volume strings
		// are copied as they are.
		MigRule newobj = new MigRule();
		// Only fsname may be null here; the other string fields go through new String(...), which
		// throws NullPointerException on null.
		if ( this.fsname != null)
			newobj.fsname = new String(this.fsname);
		newobj.policyname = new String(this.policyname);
		newobj.rulename = new String(this.rulename);
		newobj.dirpath = new String(this.dirpath);
		newobj.filepattern = new String(this.filepattern);
		newobj.srcvolume = new String(this.srcvolume);
		// Vector.clone copies the list but shares its Long elements, which are immutable, so later
		// edits to either list leave the other unchanged.
		newobj.srcvolumeindex = (Vector) this.srcvolumeindex.clone();
		newobj.destvolume = new String(this.destvolume);
		newobj.destvolumeindex = (Vector) this.destvolumeindex.clone();
		newobj.include = this.include;
		newobj.applysub = this.applysub;
		newobj.fileslarger = this.fileslarger;
		newobj.filessmaller = this.filessmaller;
		newobj.filesnotaccessed = this.filesnotaccessed;
		newobj.filesnotmodified = this.filesnotmodified;

		return newobj;
	}

	/* return true if the vectors have equal values and have same number of
	 * elements
	 */
	private boolean Vectorequals(Vector one, Vector two)
	{
		// Compares the vectors as multisets of long values, ignoring order: each value of one
		// removes one matching entry from a copy of two, and the result is true only if every
		// value matched and the copy is empty after the last one. [1, 2, 2] against [2, 1, 2] is
		// true; [1, 1] against [1, 2] fails on the second 1; [1] against [1, 2] leaves 2 behind
		// and gives false. When one is empty the loop never runs and the result is false.
		Vector ones = (Vector) one.clone();
		// Working on a clone keeps removeElementAt from altering the caller's vector.
		Vector twos = (Vector) two.clone();
		boolean retval = false;

		for (int i = 0; i < ones.size() ; i++)
		{
			long j = ((Long)ones.elementAt(i)).longValue();
			/* look if this value is present in the second vector */
			retval = false;
			for (int k = 0; k< twos.size() ; k++)
			{
				if ( j == ((Long)twos.elementAt(k)).longValue())
				{
					twos.removeElementAt(k);
					retval = true;
					break;
				}
			}
			if ( retval == false)
				return retval;	/* match not found */
						      
				/* List of numbers is equal */
				if ( i == (ones.size() - 1) && twos.size() == 0)
				    retval = true;
				else
				    retval = false;
        	}
		return retval;
	}

	/* return true if the rules are equal otherwise false */
	public boolean equals(MigRule mr)
	{
		// This overloads rather than overrides Object.equals, so code holding the argument as an
		// Object never calls it. It compares policy name and all criteria but not fsname or
		// rulename, and throws NullPointerException if mr or a compared string is null.
		boolean retval = false;
		
		if(mr.policyname.equals(this.policyname) &&
		   mr.dirpath.equals(this.dirpath) &&
		   mr.filepattern.equals(this.filepattern) &&
		   Vectorequals(mr.srcvolumeindex, this.srcvolumeindex) &&
		   Vectorequals(mr.destvolumeindex, this.destvolumeindex) &&
		   mr.include == this.include &&
		   mr.applysub == this.applysub &&
		   mr.fileslarger == this.fileslarger &&
		   mr.filessmaller == this.filessmaller &&
		   mr.filesnotaccessed == this.filesnotaccessed &&
		   mr.filesnotmodified == this.filesnotmodified)
			retval = true;
		else
			retval = false;

		return retval;
	}

	/* return true if the rule attributes are equal otherwise false
	 * don't check for policyname
	 */
	public boolean equalsAttributes(MigRule mr)
	{
		// Same checks as equals without policyname, so identical criteria under different policies
		// compare equal.
		boolean retval = false;
		
		if(mr.dirpath.equals(this.dirpath) &&
		   mr.filepattern.equals(this.filepattern) &&
		   Vectorequals(mr.srcvolumeindex, this.srcvolumeindex) &&
		   Vectorequals(mr.destvolumeindex, this.destvolumeindex) &&
		   mr.include == this.include &&
		   mr.applysub == this.applysub &&
		   mr.fileslarger == this.fileslarger &&
		   mr.filessmaller == this.filessmaller &&
		   mr.filesnotaccessed == this.filesnotaccessed &&
		   mr.filesnotmodified == this.filesnotmodified)
			retval = true;
		else
			retval = false;
		
		return retval;
	}
}
