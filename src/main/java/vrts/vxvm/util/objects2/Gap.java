package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

/**
 * This class represents a contiguous unallocated piece of VmDisk.
 */
public class Gap extends GapAbs implements VmRegion {
    /**
     * Start offset of this gap on this disk
     */
    private long offset;

    /**
     * Size of this gap
     */
    private long size;


    /**
     * Constructor that take iDataobject.
     */
    public Gap(IData idata) throws InvalidTypeException {
        // This constructor leaves offset and size at 0, disk null and noname true until the
        // setters are called.
        super(idata);

        if (!idata.isA(Codes.vrts_vxvm_gap)) throw new InvalidTypeException();
    }


    /**
     * Constructor takes all the necessary parameters
     * @param	idata	iData parameters
     * @param	disk
     * @param	offset
     * @param	size
     */
    public Gap(IData idata, VmDisk disk, long offset, long size, boolean bIsEmpty) throws InvalidTypeException {
        super(idata);

        if (!idata.isA(Codes.vrts_vxvm_gap)) throw new InvalidTypeException();

        this.offset         = offset;
        this.size           = size;

        // bIsEmpty is stored as noname. True makes getName return "", false makes it return the
        // localised "not used" text.
        super.setDisk(disk);
        super.setNoname(bIsEmpty);
    }


	/**
	 * Return offset of the region.
	 */
	public long getOffset(){
		return this.offset;
	}
	/**
	 * Set offset of this region. It is used while doing 
	 * what-if computations.
	 */
	public void setOffset(long offset){
		// offset and size are plain fields kept apart from the IData. No range is enforced on them
		// here.
		this.offset = offset;
	}
	
	/**
	 * Return size of the region.
	 */
	public long getSize() {
		return this.size;
	}
	
	/**
	 * Set size of this region. It is used while doing 
	 * what-if computations.
	 */	
	public void setSize(long size) {
		this.size = size;
	}
	
	/**
	 * Return String representation of the region.
	 */
	public String toString(){
		// Example: offset 2048 and size 4096 give "(Not used) offset = 2048 size = 4096".
		StringBuffer sb = new StringBuffer("(Not used)");
		sb.append(" offset = ").append(offset).append(" size = ").append(size);

		return sb.toString();				
	}    

} // Gap class ends
