/*
 * Holds one row of I/O statistics: read and write request counts, blocks and times, a queue depth,
 * and an id string, image, change flag, object IDs and type. The combined read-and-write values
 * are not stored; their setters keep only the write part, worked out from the current read value,
 * so the read setter must be called first. getDataByIndicator maps a numeric column index to one
 * of these values.
 */
package vrts.vxvm.ce.gui.stattasks;

import java.awt.Image;

import vrts.ob.ci.lang.dom.VxObjID;

/**
 * 
 * VxVM Client Engine Task Gui define
 */

public class StatItem {
	private Image objImage;
	private boolean bChanged;
	private String ids;
	private long avg_value;
	private long read_times;
	private long write_times;
	private long read_blocks;
	private long write_blocks;
	private long read_ops;
	private long write_ops;
	private long queue_depth;
	VxObjID disk;
	VxObjID volume;
	VxObjID sd;
	int nType;

	public StatItem() {
	}

	/**
	 * Starts with the change flag cleared and every counter at zero; the no-argument constructor
	 * leaves ids null.
	 */
	public StatItem(String ids_) {
		ids = ids_;
		bChanged = false;
		read_times = 0;
		write_times = 0;
		read_blocks = 0;
		write_blocks = 0;

		read_ops = 0;
		write_ops = 0;
		queue_depth = 0;
	}

	public void setIDs(String ids_) {
		ids = ids_;
	}

	public String getIDs() {
		return ids;
	}

	public void setImage(Image img) {
		objImage = img;
	}

	public Image getImage() {
		return objImage;
	}

	public void setChanged(boolean bChanged_) {
		bChanged = bChanged_;
	}

	public boolean getChanged() {
		return bChanged;
	}

	public void setReadTime(long msec) {
		read_times = msec;
	}

	public long getReadTime() {
		return read_times;
	}

	public void setWriteTime(long msec) {
		write_times = msec;
	}

	public long getWriteTime() {
		return write_times;
	}

	public void setReadBlock(long unit) {
		read_blocks = unit;
	}

	public long getReadBlock() {
		return read_blocks;
	}

	public void setWriteBlock(long unit) {
		write_blocks = unit;
	}

	public long getWriteBlock() {
		return write_blocks;
	}

	public void setReadOp(long op) {
		read_ops = op;
	}

	public long getReadOp() {
		return read_ops;
	}

	public void setWriteOp(long op) {
		write_ops = op;
	}

	public long getWriteOp() {
		return write_ops;
	}
	
	//read write request
	public void setReadWriteOp(long op) {
		// Stores the total minus the current read count. For example, with read_ops at 30,
		// setReadWriteOp(100) sets write_ops to 70, and getReadWriteOp returns 100 again.
		write_ops = op - read_ops;
	}

	public long getReadWriteOp() {
		return read_ops + write_ops;
	}
	
	//read write blocks
	public void setReadWriteBlock(long unit) {
		// Works like setReadWriteOp: with read_blocks at 40, setReadWriteBlock(100) sets
		// write_blocks to 60.
		write_blocks = unit - read_blocks;
	}

	public long getReadWriteBlock() {
		return read_blocks + write_blocks;
	}
	
	//Queue Depth
	public void setQueueDepth(long unit) {
		queue_depth = unit;
	}

	public long getQueueDept() {
		return queue_depth;
	}

	/**
	 * Indexes 0 to 5 return read and write requests, blocks and times in that order, 6 and 7
	 * return the read-and-write totals, and any other index returns 0.
	 */
	public long getDataByIndicator(int index) {
		long data = 0;
		String str = "";

		switch (index) {
		case 0:
			data = getReadOp();
			break;
		case 1:
			data = getWriteOp();
			break;
		case 2:
			data = getReadBlock();
			break;
		case 3:
			data = getWriteBlock();
			break;
		case 4:
			data = getReadTime();
			break;
		case 5:
			data = getWriteTime();
			break;
		// read write request
		case 6:
			data = getReadWriteOp();
			break;
		// read write blocks
		case 7:
			data = getReadWriteBlock();
			break;

		default:
			break;
		}

		return data;
	}
	
	/**
	* Get/Set the VXM_VOLUME ID
	*/
	public void setVolume(VxObjID volume_){
	   volume = volume_;
	}
	public VxObjID getVolume(){
	   return volume;
	}
	/**
	* Get/Set the VXM_DISK ID
	*/
	public void setDisk(VxObjID disk_){
	   disk = disk_;
	}
	public VxObjID getDisk(){
	   return disk;
	}
	/**
	* Get/Set the VxObjID
	*/
	public void setSubDisk(VxObjID sd_) {
	   sd = sd_;
	}
	public VxObjID getSubDisk() {
	   return sd;
	}
		
		public void setType(int type_) {
			nType = type_;
		}
		public int getType() {
			return nType;
		}
}
