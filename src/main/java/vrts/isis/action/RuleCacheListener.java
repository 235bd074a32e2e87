package vrts.isis.action;

/**
 * RuleCacheListeners are informed when the RuleCache
 * has been updated by another resource.
 */ 

public interface RuleCacheListener {
    /**
     * Called synchronously from RuleCache.notifyListeners() while the cache's monitor is held.
     */
    public void ruleCacheUpdated();
}
