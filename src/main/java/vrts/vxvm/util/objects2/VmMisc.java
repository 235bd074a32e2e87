/*
 * Gives typed read access to a vrts_vxvm_misc data object. Each getter looks up one named
 * property, casts its value to the expected wrapper type and unwraps it, returning a fixed default
 * when the property is absent. One flag is derived from three others rather than read. The factory
 * methods at the end each build an operation bound to this object and leave parameter setup and
 * running to the caller, while listener handling comes from VmMiscAbs.
 */
package vrts.vxvm.util.objects2;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;

public class VmMisc extends VmMiscAbs {
public VmMisc(IData data) throws InvalidTypeException {
	super(data);
	// The base constructor runs first and the type check follows, so a non-misc object is rejected
	// with InvalidTypeException instead of being wrapped.
	if (!data.isA(Codes.vrts_vxvm_misc)) throw new InvalidTypeException();
	}

public String toString() { return new String(getName()); }

public String getName() { return super.getName(); }

/**
 * String properties are rendered with toString and default to an empty string when missing.
 */
public String getVmprov_version() {
	Property p = getIData().getProperty("VMPROV_VERSION");
	if (p == null) return "";
	return p.getValue().toString();
}
/**
 * A present property is cast to Int32 without a type check, so a value of another type throws
 * ClassCastException; a missing one gives 0.
 */
public int getVold_version() {
	Property p = getIData().getProperty("VOLD_VERSION");
	if (p == null) return 0;
	Int32 i = (Int32)p.getValue();
	return i.intValue();
}
public int getVol_kernel_version() {
	Property p = getIData().getProperty("VOL_KERNEL_VERSION");
	if (p == null) return 0;
	Int32 i = (Int32)p.getValue();
	return i.intValue();
}
public String getBlockpath() {
	Property p = getIData().getProperty("blockpath");
	if (p == null) return "";
	return p.getValue().toString();
}
public int getBlocksize() {
	Property p = getIData().getProperty("blocksize");
	if (p == null) return 0;
	Int32 i = (Int32)p.getValue();
	return i.intValue();
}
/**
 * Boolean properties are cast to Bool and default to false when missing.
 */
public boolean getStub_mode() {
	Property p = getIData().getProperty("stub_mode");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getRead_only_mode() {
	Property p = getIData().getProperty("read_only_mode");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
/**
 * Unlike every other boolean getter here, this one returns true when the property is missing.
 */
public boolean getLayered_prohibition() {
	Property p = getIData().getProperty("layered_prohibition");
	if (p == null) return true;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
/**
 * Each boolean lic_ getter that follows defaults to false when its property is absent.
 */
public boolean getLic_concat() {
	Property p = getIData().getProperty("lic_concat");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_cvm_full() {
	Property p = getIData().getProperty("lic_cvm_full");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_cvm_lite() {
	Property p = getIData().getProperty("lic_cvm_lite");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_dg_sj() {
	Property p = getIData().getProperty("lic_dg_sj");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_fmr() {
	Property p = getIData().getProperty("lic_fmr");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_mirror() {
	Property p = getIData().getProperty("lic_mirror");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
/**
 * The three lic_num_ counts arrive as Uint32, are narrowed through intValue and default to 0.
 */
public int getLic_num_dg() {
	Property p = getIData().getProperty("lic_num_dg");
	if (p == null) return 0;
	Uint32 i = (Uint32)p.getValue();
	return i.intValue();
}
public int getLic_num_disks() {
	Property p = getIData().getProperty("lic_num_disks");
	if (p == null) return 0;
	Uint32 i = (Uint32)p.getValue();
	return i.intValue();
}
public int getLic_num_mirrors() {
	Property p = getIData().getProperty("lic_num_mirrors");
	if (p == null) return 0;
	Uint32 i = (Uint32)p.getValue();
	return i.intValue();
}
public boolean getLic_orm() {
	Property p = getIData().getProperty("lic_orm");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_raid5() {
	Property p = getIData().getProperty("lic_raid5");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_relayout() {
	Property p = getIData().getProperty("lic_relayout");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_span() {
	Property p = getIData().getProperty("lic_span");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_srvm() {
	Property p = getIData().getProperty("lic_srvm");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_stripe() {
	Property p = getIData().getProperty("lic_stripe");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_tf() {
	Property p = getIData().getProperty("lic_tf");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_vm_full() {
	Property p = getIData().getProperty("lic_vm_full");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_root_mirror() {
	Property p = getIData().getProperty("lic_root_mirror");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}
public boolean getLic_lunexp() {
	Property p = getIData().getProperty("lic_lunexp");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}

/**
 * Derived rather than read: true only when the mirror, RAID-5 and stripe flags are all true, so
 * any missing one makes it false. For example, with mirror and stripe true but lic_raid5 absent,
 * the result is false.
 */
public boolean getLic_hotrelocation_spare() {
	if (getLic_mirror()&& 
		getLic_raid5() && getLic_stripe())
		return true;
	else
		return false;
}

/**
 * Reads through the data field directly instead of getIData; a missing property gives false.
 */
public boolean getPolicy_provider() {
	Property p = data.getProperty("policy_provider");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}

public String getRawpath() {
	Property p = getIData().getProperty("rawpath");
	if (p == null) return "";
	return p.getValue().toString();
}

/**
 * The supported disk group version bounds are read as two separate Int32 values, each 0 when
 * absent, so an absent pair reads as a range from 0 to 0.
 */
public int getVold_dgvers_maxsupp() {
	Property p = getIData().getProperty("vold_dgvers_maxsupp");
	if (p == null) return 0;
	Int32 i = (Int32)p.getValue();
	return i.intValue();
}
public int getVold_dgvers_minsupp() {
	Property p = getIData().getProperty("vold_dgvers_minsupp");
	if (p == null) return 0;
	Int32 i = (Int32)p.getValue();
	return i.intValue();
}
public String getVxvm_version() {
	Property p = getIData().getProperty("vxvm_version");
	if (p == null) return "";
	return p.getValue().toString();
}

public boolean getDmp_enabled() {
	Property p = getIData().getProperty("dmp_enabled");
	if (p == null) return false;
	Bool b = (Bool)p.getValue();
	return b.booleanValue();
}

/**
 * Each factory returns a fresh operation bound to this object; nothing is run or cached here.
 */
public VmMiscDestroy destroyOp() {
	VmMiscDestroy vdgo = new VmMiscDestroy(this);
	return vdgo;
}
public VmMiscDiskadd diskaddOp() {
	VmMiscDiskadd vdgo = new VmMiscDiskadd(this);
	return vdgo;
}
public VmMiscDiskencap diskencapOp() {
	VmMiscDiskencap vdgo = new VmMiscDiskencap(this);
	return vdgo;
}
public VmMiscSetopts setoptsOp() {
	return new VmMiscSetopts(this);
}
public VmMiscDiskcheck diskcheckOp() {
	return new VmMiscDiskcheck(this);
}

}
