package vrts.isis.action;

import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import vrts.chainedexception.ChainedException;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.Debug;
import vrts.ruleengine.framework.RuleIndex;
import vrts.ruleengine.model.Rule;

/**
 * This class is a cache of the action engine rules, used with the
 * getRulesSummary() method.  The RuleRevisionCount is used
 * to determine if the cache should be refreshed.  The refresh method
 * refreshes the cache whenver the rule revision count of the RuleManager has
 * changed.  The refresh() method test to see if the cache should be refreshed
 * using less overhead than by reading in the rules and generating the cache
 * anew.
 */
public final class RuleCache implements Observer {
    ////////////////////////////////////////////////////////////////
    // Attributes
    // Map of rule summary entries keyed by rule id, used to cache the rules
    // locally
    private Hashtable m_cache;
    private Vector m_listeners;

    private RuleManager m_ruleMgr;

    // The rule summary.
    private RuleIndex.Entry[] m_ruleSummary;

    // The last know revision count.
    private Int32 revCount;

    // The summary has changed. it needs to be regenerated
    private boolean dirty;

    ////////////////////////////////////////////////////////////////
    // Constructors
    //
    public RuleCache(RuleManager rm) throws CacheException {
        m_cache = new Hashtable();
        m_listeners = new Vector();
        m_ruleMgr = rm;
        rm.addObserver(this);
        // This is a new object, so the != test in refresh() never matches it and the constructor's
        // first refresh() loads the rules.
        revCount = new Int32(-1);
        dirty = true;
        refresh();
    } // end construction

    ////////////////////////////////////////////////////////////////
    // Access

    public synchronized boolean refresh() throws CacheException {
        // While any instance is locked, refresh() reports no change without asking the manager.
        if (lock) {
            return false;
        }
        Int32 rCount = m_ruleMgr.getRuleRevisionCount();
        // The cache is cleared before the fetch. If getRulesSummary() throws, the cache stays
        // empty and revCount is unchanged, so the next refresh() tries again.
        if (revCount != rCount) {
            // rule revision count has changed. Update the cache.
            m_cache.clear();
            try {
                RuleIndex.Entry[] rules = m_ruleMgr.getRulesSummary();
                for (int i = 0; i < rules.length; ++i) {
                    m_cache.put(new Integer(rules[i].id()), rules[i]);
                }
                revCount = rCount;
                // This forces getRulesSummary() to re-sort from the new map.
                dirty = true;
                notifyListeners();
                return true;
            } catch (ChainedException e) {
                CacheException n = new CacheException(e);
                n.setClass("RuleCache");
                n.setMethod("refresh");
                if (Debug.debug) {
                    Debug.write(this, n);
                }
                throw n;
            }
        }
        return false;
    }

    /** get a rule from the cache. */
    public synchronized Rule getRule(int ruleId) throws CacheException {
        Rule ret = null;
        try {
            // This goes straight to the manager; only summaries are held locally.
            ret = m_ruleMgr.getRule(ruleId);
        } catch (ChainedException e) {
            CacheException n = new CacheException(e);
            n.setClass("RuleCache");
            n.setMethod("getRule");
            n.addParameter("ruleId", new Integer(ruleId));
            if (Debug.debug) {
                Debug.write(this, n);
            }
            throw n;
        }
        return ret;
    }

    /** add a rule to the cache. This just adds a summary entry. */
    public synchronized void addRule(Rule r) throws CacheException {
        m_cache.remove(new Integer(r.id())); /// just in case...
        // Only id, name and flags are kept. put() replaces any entry with the same id.
        RuleIndex.Entry summary = new RuleIndex.Entry(r.id(), r.name(), r.flags());
        m_cache.put(new Integer(r.id()), summary);
        // Storing the manager's current count stops the next refresh() from reloading over this
        // local change.
        revCount = m_ruleMgr.getRuleRevisionCount();
        dirty = true;
        notifyListeners();
    }

    /** delete a rule from the cache. */
    public synchronized void deleteRule(int ruleId) throws CacheException {
        // An unknown id leaves the map as is, but listeners are still notified.
        m_cache.remove(new Integer(ruleId));
        revCount = m_ruleMgr.getRuleRevisionCount();
        dirty = true;
        notifyListeners();
    }

    /** get a summary list of all of the rules in rule id order. */
    public synchronized RuleIndex.Entry[] getRulesSummary()
    throws CacheException {
        int count = m_cache.size();
        // The array is rebuilt only after a change. Callers share the returned array until the
        // next rebuild.
        if (m_ruleSummary == null || dirty) {

            // sort the summaries.
            Vector v = new Vector(m_cache.values());
            Collections.sort(v, new RuleCacheComparator());

            // convert the summaries to Entry[]
            Object[] a = v.toArray();
            m_ruleSummary = new RuleIndex.Entry[count];
            for (int i = 0; i < count; ++i) {
                m_ruleSummary[i] = (RuleIndex.Entry)a[i];
            }
            dirty = false;
        }
        return m_ruleSummary;
    }

    public synchronized void addCacheListener(RuleCacheListener r) {
        // Removing first keeps each listener registered at most once; re-adding moves it to the
        // end.
        m_listeners.remove(r);
        m_listeners.add(r);
    }

    public synchronized void removeCacheListener(RuleCacheListener r) {
        m_listeners.remove(r);
    }

    /**
     * Listeners run on the caller's thread while this cache's monitor is held.
     */
    public synchronized void notifyListeners() {
        for (int i = 0; i < m_listeners.size(); ++i) {
            ((RuleCacheListener)m_listeners.elementAt(i)).ruleCacheUpdated();
        }
    }

    ////////////////////////////////////////////////////////////////
    // Member classes

    /**
     * Comparator to order the summaries by rule id.
     */
    private class RuleCacheComparator implements Comparator {
        public int compare(Object o1, Object o2) {
            return ((RuleIndex.Entry)o1).id() - ((RuleIndex.Entry)o2).id();
        }
    }

    /**
     * This flag is static, so locking any RuleCache halts refresh() in every instance until
     * unlock().
     */
    private static volatile boolean lock = false;

    public synchronized void lock() {
        synchronized (getClass()) {
            lock = true;
        }
    }

    public synchronized void unlock() {
        synchronized (getClass()) {
            lock = false;
        }
    }

    /**
     * Failures are swallowed so the Observable's notification of other observers carries on.
     */
    public synchronized void update(Observable o, Object arg) {
        try {
            refresh();
        } catch (Exception e) {
        }
    }
} // end class RuleCache
