/*
 * Builds a statistics request for the given object as a 64-bit output mask, then reads back the
 * returned values. Each set method ORs bits into the public field request_mask and at once
 * re-sends the whole mask as the output_mask parameter, so calls accumulate in any order. setAll
 * requests every field and setForStatus a group of four. The getters read each value by name as a
 * String, an int or a long.
 */
package vrts.vxfs.util.objects;

import vrts.ob.ci.utils.XError;
import vrts.util.objects.VISISObject;
import vrts.util.objects.VISISOperation;

// Yes, this needs to manipulate a 64 bit mask.  No, JDK doesn't understand unsigned types :-(
public class VxFileSystemGetStats extends VISISOperation
{

/**
 * Running OR of every bit requested so far. It starts at 0, and no method here clears bits. The
 * field is public, so a direct write changes what the next set call sends.
 */
public long request_mask;
/**
 * output_mask is not written here; the first set call writes it.
 */
public VxFileSystemGetStats(VISISObject object)
{
    super(0, 501);
    setObject(object);
    setInterface("{fd0a268c-1dd1-11b2-8618-001083fc12e7}");
    request_mask=0;
}

/**
 * Requests all 19 field constants plus the two group bits, giving 0x2000FFF0100007F. That value is
 * the VXFS bit, bits 32 to 43, the OSFS bit and 0x7F. output_mask is re-sent after each of the 21
 * calls, and the last write holds the full mask.
 */
public void setAll()
{
    setOsfs();
    setVxfs();
    setType();
    setMount_polong();
    setMnttab_flags();
    setBlock_size();
    setFrag_size();
    setFree_space();
    setSize();
    setVxfs_mnttab_flags();
    setlongent_log_size();
    setLess_64blk_ext();
    setLess_8blk_ext();
    setMore_64blk_ext();
    setDirs_searched();
    setTotal_blks();
    setImmed_dirs();
    setImmed_to_add();
    setDirs_to_reduce();
    setBlks_to_reduce();
    setLayout_version();
}

/**
 * Adds four fields to whatever is already requested. On a fresh object the mask becomes
 * 0x200080301000004: the VXFS bit, bits 43, 33 and 32, the OSFS bit and 0x4.
 */
public void setForStatus()
{
    setLayout_version();
    setMnttab_flags();
    setlongent_log_size();
    setVxfs_mnttab_flags();
}

/**
 * Sets only the OSFS group bit, 0x1000000. Every OSFS field constant below already includes it.
 */
public void setOsfs()
{
    request_mask|=FS_STATS_OUTPUT_OSFS;
    setOutput_mask();
}

public void setVxfs()
{
    request_mask|=FS_STATS_OUTPUT_VXFS;
    setOutput_mask();
}
public void setType()
{
    request_mask|=FS_STATS_OUTPUT_TYPE;
    setOutput_mask();
}
public void setMount_polong()
{
    request_mask|=FS_STATS_OUTPUT_MOUNT_POlong;
    setOutput_mask();
}
public void setMnttab_flags()
{
    request_mask|=FS_STATS_OUTPUT_MNTTAB_FLAGS;
    setOutput_mask();
}
public void setBlock_size()
{
    request_mask|=FS_STATS_OUTPUT_BLOCK_SIZE;
    setOutput_mask();
}
public void setFrag_size()
{
    request_mask|=FS_STATS_OUTPUT_FRAG_SIZE;
    setOutput_mask();
}
public void setFree_space()
{
    request_mask|=FS_STATS_OUTPUT_FREE_SPACE;
    setOutput_mask();
}
public void setSize()
{
    request_mask|=FS_STATS_OUTPUT_SIZE;
    setOutput_mask();
}
public void setVxfs_mnttab_flags()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_MNTTAB_FLAGS;
    setOutput_mask();
}
public void setlongent_log_size()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_longENT_LOG_SIZE;
    setOutput_mask();
}
public void setLess_64blk_ext()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_LESS_64BLK_EXT;
    setOutput_mask();
}
public void setLess_8blk_ext()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_LESS_8BLK_EXT;
    setOutput_mask();
}
public void setMore_64blk_ext()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_MORE_64BLK_EXT;
    setOutput_mask();
}
public void setDirs_searched()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_DIRS_SEARCHED;
    setOutput_mask();
}
public void setTotal_blks()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_TOTAL_BLKS;
    setOutput_mask();
}
public void setImmed_dirs()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_IMMED_DIRS;
    setOutput_mask();
}
public void setImmed_to_add()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_IMMED_TO_ADD;
    setOutput_mask();
}
public void setDirs_to_reduce()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_DIRS_TO_REDUCE;
    setOutput_mask();
}
public void setBlks_to_reduce()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_BLKS_TO_REDUCE;
    setOutput_mask();
}
public void setLayout_version()
{
    request_mask|=FS_STATS_OUTPUT_VXFS_LAYOUT_VERSION;
    setOutput_mask();
}

/**
 * Writes the current request_mask as output_mask. An XError is caught and dropped, so the set
 * methods declare no exception and a failed write is not reported.
 */
private void setOutput_mask()
{
    try { setParameter("output_mask", request_mask); }
    catch ( XError e ) {}
}

/**
 * Group bits: OSFS is bit 24 and VXFS is bit 57. Both lie below the sign bit, so every mask built
 * here stays a positive long.
 */
public static final long FS_STATS_OUTPUT_OSFS=0x1000000L;
public static final long FS_STATS_OUTPUT_VXFS=0x200000000000000L;

/**
 * OSFS field constants are the OSFS bit plus one low bit from 0x1 to 0x40. Example: setType then
 * setSize gives 0x1000001 | 0x1000040 = 0x1000041.
 */
public static final long FS_STATS_OUTPUT_TYPE=FS_STATS_OUTPUT_OSFS|0x1L;
public static final long FS_STATS_OUTPUT_MOUNT_POlong=FS_STATS_OUTPUT_OSFS|0x2L;
public static final long FS_STATS_OUTPUT_MNTTAB_FLAGS=FS_STATS_OUTPUT_OSFS|0x4L;
public static final long FS_STATS_OUTPUT_BLOCK_SIZE=FS_STATS_OUTPUT_OSFS|0x8L;
public static final long FS_STATS_OUTPUT_FRAG_SIZE=FS_STATS_OUTPUT_OSFS|0x10L;
public static final long FS_STATS_OUTPUT_FREE_SPACE=FS_STATS_OUTPUT_OSFS|0x20L;
public static final long FS_STATS_OUTPUT_SIZE=FS_STATS_OUTPUT_OSFS|0x40L;
/**
 * VXFS field constants are the VXFS bit plus one bit from 0x100000000 (bit 32) to 0x80000000000
 * (bit 43), so their field bits never overlap the OSFS ones.
 */
public static final long FS_STATS_OUTPUT_VXFS_MNTTAB_FLAGS=FS_STATS_OUTPUT_VXFS|0x100000000L;
public static final long FS_STATS_OUTPUT_VXFS_longENT_LOG_SIZE=FS_STATS_OUTPUT_VXFS|0x200000000L;
public static final long FS_STATS_OUTPUT_VXFS_LESS_64BLK_EXT=FS_STATS_OUTPUT_VXFS|0x400000000L;
public static final long FS_STATS_OUTPUT_VXFS_LESS_8BLK_EXT=FS_STATS_OUTPUT_VXFS|0x800000000L;
public static final long FS_STATS_OUTPUT_VXFS_MORE_64BLK_EXT=FS_STATS_OUTPUT_VXFS|0x1000000000L;
public static final long FS_STATS_OUTPUT_VXFS_DIRS_SEARCHED=FS_STATS_OUTPUT_VXFS|0x2000000000L;
public static final long FS_STATS_OUTPUT_VXFS_TOTAL_BLKS=FS_STATS_OUTPUT_VXFS|0x4000000000L;
public static final long FS_STATS_OUTPUT_VXFS_IMMED_DIRS=FS_STATS_OUTPUT_VXFS|0x8000000000L;
public static final long FS_STATS_OUTPUT_VXFS_IMMED_TO_ADD=FS_STATS_OUTPUT_VXFS|0x10000000000L;
public static final long FS_STATS_OUTPUT_VXFS_DIRS_TO_REDUCE=FS_STATS_OUTPUT_VXFS|0x20000000000L;
public static final long FS_STATS_OUTPUT_VXFS_BLKS_TO_REDUCE=FS_STATS_OUTPUT_VXFS|0x40000000000L;
public static final long FS_STATS_OUTPUT_VXFS_LAYOUT_VERSION=FS_STATS_OUTPUT_VXFS|0x80000000000L;

/**
 * fs_type and mount_point come back as strings. The flags, sizes and log size are read through
 * getParameterUint64 as long, and block size, fragment size, layout version and the fsadm counters
 * through getParameterUint32 as int.
 */
public String getFs_type()
    throws XError
{
    return getParameterString("fs_type");
}
public String getMount_point()
    throws XError
{
    return getParameterString("mount_point");
}
public long getMnttab_flags()
    throws XError
{
    return getParameterUint64("mnttab_flags");
}
public int getBlock_size()
    throws XError
{
    return getParameterUint32("block_size");
}
public int getFragment_size()
    throws XError
{
    return getParameterUint32("fragment_size");
}
public long getFree_space()
    throws XError
{
    return getParameterUint64("free_space");
}
public long getFs_size()
    throws XError
{
    return getParameterUint64("fs_size");
}
public long getVxfs_mnttab_flags()
    throws XError
{
    return getParameterUint64("vxfs_mnttab_flags");
}
public long getIntent_log_size()
    throws XError
{
    return getParameterUint64("intent_log_size");
}
public int getLayout_version()
    throws XError
{
    return getParameterUint32("layout_version");
}
public int getFsadm_less_64blk_ext()
    throws XError
{
    return getParameterUint32("fsadm_less_64blk_ext");
}
public int getFsadm_more_64blk_ext()
    throws XError
{
    return getParameterUint32("fsadm_more_64blk_ext");
}
public int getFsadm_less_8blk_ext()
    throws XError
{
    return getParameterUint32("fsadm_less_8blk_ext");
}
public int getFsadm_dirs_searched()
    throws XError
{
    return getParameterUint32("fsadm_dirs_searched");
}
public int getFsadm_total_blks()
    throws XError
{
    return getParameterUint32("fsadm_total_blks");
}
public int getFsadm_immed_dirs()
    throws XError
{
    return getParameterUint32("fsadm_immed_dirs");
}
public int getFsadm_immed_to_add()
    throws XError
{
    return getParameterUint32("fsadm_immed_to_add");
}
public int getFsadm_dirs_to_reduce()
    throws XError
{
    return getParameterUint32("fsadm_dirs_to_reduce");
}
public int getFsadm_blks_to_reduce()
    throws XError
{
    return getParameterUint32("fsadm_blks_to_reduce");
}
}
