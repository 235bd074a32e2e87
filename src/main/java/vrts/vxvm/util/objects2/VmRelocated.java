/*
 * Wraps data of type vrts_vxvm_subdisk_relocated and reads its original disk name and offset.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.util.exceptions.InvalidTypeException;

public class VmRelocated extends VmObject
{
	public VmRelocated(IData idata)
		throws InvalidTypeException
	{		
		super(idata);
		// Data of any other type is rejected after the superclass has wrapped it.
		if(!idata.isA("vrts_vxvm_subdisk_relocated"))
			throw new InvalidTypeException();
	}

	public String toString()
	{
		return new String(getName());
	}
	
        public String getOrig_dmname()
	{
		Property property = getIData().getProperty("orig_dmname");
		if(property != null)
			return property.getValue().toString();
		else
			return "";
	}
        public long getOrig_dmoffset()
	{
	    long offset=0;
		Property property = getIData().getProperty("orig_dmoffset");
		if(property != null)
			offset =  ((Uint64)property.getValue()).longValue();
		return offset;
	}
}
