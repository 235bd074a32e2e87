package vrts.ob.ci.utils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * A <code>WeakHashtable</code> is just like a <code>Hashtable</code>
 * except that the objects it stores have only weak references.
 */

public class WeakHashtable
extends Hashtable {
	/*c-------------------------------------------------------------
	 | c o n s t r u c t o r
	 |------------------------------------------------------------
	 */
	/**
	 * Constructs a <code>WeakHashtable</code> using the specified
	 * <code>initialCapacity</code> and <code>loadFactor</code>.
	 */
	public WeakHashtable(int initialCapacity, float loadFactor) {
		super(initialCapacity, loadFactor);
	}


	/**
	 * Constructs a <code>WeakHashtable</code> using the specified
	 * <code>initialCapacity</code> and a default <code>loadFactor</code>.
	 */
	public WeakHashtable(int initialCapacity) {
		this(initialCapacity, 0.75f);
	}


	/**
	 * Constructs a <code>WeakHashtable</code> with a default
	 * <code>initialCapacity</code> and <code>loadFactor</code>.
	 */
	public WeakHashtable() {
		this(11, 0.75f);
	}


	/**
	 * Constructs a <code>WeakHashtable</code> using the specified
	 * <code>Map</code> as a template for its initial capacity,
	 * initial contents, and load factor.
	 */
	public WeakHashtable(Map t) {
		// Sized for twice the incoming entries, at least 11. Values are wrapped as they are added.
		this(Math.max(2 * t.size(), 11), 0.75f);
		putAll(t);
	}


	/*c-------------------------------------------------------------
	 | m e m b e r   m e t h o d s
	 |------------------------------------------------------------
	 */
	/**
	 * Returns the number of elements in the <code>WeakHashtable</code>.
	 *
	 * @return    number of elements in the table
	 */
	public int size() {
		// Counts entries whose values may already be collected, because keys stay until removed.
		return super.size();
	}


	/**
	 * Returns <code>true</code> if the table holds no entries, whether
	 * or not their objects have been garbage collected.
	 *
	 * @return    <code>true</code> if this <code>WeakHashtable</code>
	 *              contains no entries
	 */
	public boolean isEmpty() {
		return super.isEmpty();
	}


	/**
	 * Returns true if one of the objects in the table has not been
	 * garbage collected and equals the specified value in the table;
	 * false otherwise.  The specified value may not be <code>null</code>.
	 *
	 * @param  value  value whose distinctness is being tested
	 * @return    <code>true</code> if <code>value</code> is
	 *              contained in the table, <code>false</code> otherwise
	 */
	public synchronized boolean contains(Object value) {
		// The probe is wrapped so the comparison reaches WeakValue.equals. A null value wraps to
		// null, which Hashtable.contains rejects with NullPointerException.
		return super.contains(WeakValue.create(value));
	}


	/**
	 * Returns <code>true</code> if the specified key is mapped in the
	 * table or <code>false</code> otherwise.  The specified
	 * key may not be <code>null</code>.
	 *
	 * @param  key  a key in the table
	 * @return    <code>true</code> if the specified <code>key</code>
	 *              is in the table, <code>false</code> otherwise
	 */
	public synchronized boolean containsKey(Object key) {
		return super.containsKey(key);
	}


	/**
	 * Returns the value to which the key is mapped in this hashtable.
	 * If the object bound to the key has been garbage collected, then
	 * <code>null</code> is returned.
	 *
	 * @return the value to which the key is mapped in this hashtable,
	 * or <code>null</code> if the key is not mapped to any value or if
	 * the target of the mapped reference is <code>null</code>.
	 *
	 * @param key   a key in the hashtable.
	 * @see #put(Object, Object)
	 */
	public synchronized Object get(Object key) {
		Object result = null;

		// A key whose value was collected still maps to a WeakValue. It reads as null here but is
		// not removed.
		Object temp = super.get(key);
		if (temp == null)
			result = null;
		else if (!((WeakValue) temp).isEnqueued())
			result = ((WeakValue) temp).get();

		return result;
	}


	/**
	 * Maps the specified <code>key</code> to the specified
	 * <code>value</code> in this hashtable. The <code>key</code> cannot be
	 * <code>null</code>. The <code>value</code> can be
	 * retrieved by calling the <code>get</code> method
	 * with a <code>key</code> that is equal to the original <code>key</code>.
	 *
	 * @param key the hashtable key.
	 * @param value the value.
	 * @return the previous value of the specified key in this hashtable,
	 *         or <code>null</code> if it did not have one.
	 * @exception  NullPointerException  if the key or value is
	 *               <code>null</code>.
	 * @see     Object#equals(Object)
	 * @see     #get(Object)
	 */
	public synchronized Object put(Object key, Object value) {
		Object result = null;
		// A null value wraps to null, so Hashtable.put throws NullPointerException as documented
		// above.
		Object temp = super.put(key, WeakValue.create(value, queue));
		if (temp == null)
			result = null;
		else
			result = ((WeakValue) temp).get();
		return result;
	}


	/**
	 * Removes the key (and associated value) from this
	 * hashtable. This method does nothing if the key is not in the hashtable.
	 *
	 * @param   key   the key that needs to be removed.
	 * @return  the value to which the key had been mapped in this hashtable,
	 *          or <code>null</code> if the key did not have a mapping.
	 */
	public synchronized Object remove(Object key) {
		Object result = null;

		Object temp = super.remove(key);
		if (temp == null)
			result = null;
		else
			result = ((WeakValue) temp).get();

		return result;
	}


	/**
	 * Returns an enumeration of the elements whose objects have not
	 * been garbage collected. Use the Enumeration methods on the
	 * returned object to fetch the elements sequentially.
	 *
	 * @return  an enumeration of the values in this table.
	 * @see     java.util.Enumeration
	 */
	public synchronized Enumeration elements() {
		Enumeration temp = super.elements();
		Vector result = new Vector();

		while (temp.hasMoreElements()) {
			WeakValue val = (WeakValue) temp.nextElement();
			// Only live values are copied into a snapshot, so later changes to the table do not
			// affect the returned enumeration.
			Object obj = val.get();
			if (obj != null)
				result.add(obj);
		}

		return result.elements();
	}


	/**
	 * Disabled equivalent of Hashtable.keySet().
	 */
	public Set keySet() {
		return null;
	}


	/**
	 * Disabled equivalent of Hashtable.entrySet().
	 */
	public Set entrySet() {
		return null;
	}


	/**
	 * Disabled equivalent of Hashtable.values().
	 */
	public Collection values() {
		return null;
	}


	/**
	 * Holds a value weakly. Equality compares the referents, and the hash is taken once at
	 * creation.
	 */
	private static class WeakValue
	extends WeakReference {
		private WeakValue(Object val) {
			super(val);
			// The cached hash keeps hashCode stable after the referent is collected, so Hashtable
			// can still place the entry.
			hash = val.hashCode();
		}


		private static WeakValue create(Object val) {
			if (val == null)
				return null;
			else
				return new WeakValue(val);
		}


		private WeakValue(Object val, ReferenceQueue queue) {
			super(val, queue);
			hash = val.hashCode();
		}


		private static WeakValue create(Object val, ReferenceQueue queue) {
			if (val == null)
				return null;
			else
				return new WeakValue(val, queue);
		}


		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			else if (!(obj instanceof WeakValue))
				return false;

			Object thisObj = this.get();
			Object thatObj = ((WeakValue) obj).get();
			// A cleared reference equals only itself, so a collected value never matches a probe.
			if (thisObj == null || thatObj == null)
				return false;
			else if (thisObj == thatObj)
				return true;
			else
				return thisObj.equals(thatObj);
		}


		public int hashCode() {
			return hash;
		}


		private int hash;
	}


	private ReferenceQueue queue = new ReferenceQueue();
}



/* * * * * * * * * * * * * * End of File * * * * * * * * * * * * * * * */
