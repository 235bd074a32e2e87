package vrts.ob.ci.utils;

/**
 * This class enforces single access to thread locks. 
 * The context of this lock is the thread that holds it. Many threads 
 * can call this lock, but only one thread owns it at a time.
 */
public final class Lock {
    /**
     * This object provides the synchronization among threads.
     */
    private Object  m_lockObject = new Object();
    
    /**
     * This context holds the current thread context that has got the lock.
     */ 
    private Thread  m_threadContext;
    
    /**
     * This member maintains the number of time lock has been applied by this thread.
     */
    private int  m_lockCount = 0;
    
    /**
     * This is a handle to this class itself. To make the locks to be applicable
     * on all instances of this lock. This variable plays a pivotal role.
     */
    private static Lock  m_lock = new Lock();
    
    /**
     * This method acquires the lock. The thread that already holds 
     * the lock may acquire it again. 
     */
    public void _dbLock() { 
        // All lock state is read and written only while holding m_lockObject's monitor.
        synchronized(m_lockObject) { 
                
            if (m_threadContext == null) { 
                // This will govern the lock ..
                m_threadContext = Thread.currentThread(); 
                m_lockCount++; 
            } 
            else if (m_threadContext == Thread.currentThread()) { 
                // Reentrant acquire by the owner. Each increment needs its own matching _dbUnLock
                // before other threads can get in.
                m_lockCount++; 
            } 
            else { 
                // Loops because wait can return spuriously, and notifyAll wakes every waiter while
                // only one may take the lock. Each waiter rechecks the count under the monitor.
                do { 
                    // Wait till this object is signalled by the thread that 
                    // is currently granted lock. 
                    try { 
                        // wait releases m_lockObject's monitor so the owner can enter _dbUnLock.
                        // InterruptedException is swallowed, so interrupting a waiter never aborts
                        // the acquire.
                        m_lockObject.wait(); 
                    } 
                    catch(Exception e) { 
                        // nothing to do.
                    } 
                    // Check whether an existing thread has abandoned the lock. 
                } while(m_lockCount != 0); 
        
                // Once nobody holds the lock, we are here..take it and return. 
                m_threadContext = Thread.currentThread(); 
                m_lockCount++; 
            } // end else 
        } // end lock 
    }

     /**
     * This method acquires the lock and sets the lock count to the given value. 
     * @param lockCount The access to lock required. 
     * @see #_dbUnLock() 
     */ 
    public void _dbLock(int lockCount) { 
        synchronized(m_lockObject) { 
            // if the lock count is not positive, dont do anything 
            if (lockCount > 0) { 
                // Entering the same monitor again is allowed in Java. If _dbLock waits, the wait
                // releases the monitor fully.
                _dbLock(); 
                // Overwrites rather than adds. A thread already at count 2 calling _dbLock(5) ends
                // at 5, not 7, and needs five unlocks.
                m_lockCount = lockCount; 
            } 
        } 
    } 

     /**
     * This method unlocks this thread and gives the lock to other threads that 
     * might be waiting for access to this lock. 
     */ 
    public void _dbUnLock() { 
        // Unlocking a free lock, or unlocking from a thread that is not the owner, is silently
        // ignored.
        synchronized(m_lockObject) { 
            // See if the recursion level is not already at 0. 
            if (m_lockCount == 0)
            {
                // Nothing to do.
                return;
            }
                    
            // if this object does not hold the lock, it cant unlock 
            if (m_threadContext != Thread.currentThread()) {
                // Thread doesn't hold the lock, how can we unlock it.
                return;
            }
                    
            // decrement the lock count 
            m_lockCount--; 
        
            // no more locks, so give up control of the internal lock 
            if ( m_lockCount == 0 ) { 
                    
                // Release the context 
                m_threadContext = null; 
        
                // Let other threads know that this lock is available 
                m_lockObject.notifyAll(); 
            }
        }
    } 

    /**
     * Forces the lock to be released inspite of whatever the lock count was.
     */ 
    public void _dbForceUnLock() { 
        // There is no owner check: any thread may clear the lock whatever its depth. The former
        // owner's later unlocks then hit the zero-count early return.
        synchronized(m_lockObject) { 
                
            // See if the recursion level is not already at 0. 
            if (m_lockCount == 0)
            {
                // Nothing to do.
                return;
            }
                
            // Kill the lock 
            m_lockCount = 0; 
        
            // Kill the context 
            m_threadContext = null; 

            // Let other threads know that this lock is available 
            m_lockObject.notifyAll(); 
        
        } 
    } 

    /**
     * To check whether the current thread holds the lock.
     * @return Yes/No depending whether this thread holds the lock.
     */
    public boolean _dbHasLock() { 

        synchronized(m_lockObject) { 

            // If the context holds null, the lock is not in use 
            // If the threads are not same, then it is not in use 
            if ( (m_threadContext == null) || 
                (Thread.currentThread() != m_threadContext) 
                ) 
            { 
                return false; 
            } else { 
                return true; 
            }
        }
    }

    /** 
     * Returns the lock count of the current thread, or -1 if it does not hold the lock.
     */ 
    public int _dbGetLockCount() { 
        // -1 separates "not the owner" from any real count, which is at least 1 while held.
        synchronized(m_lockObject) { 

            // If the context holds null, the lock is not in use 
            // If the threads are not same, then it is not in use 
            if ( (m_threadContext == null) || 
                (Thread.currentThread() != m_threadContext) 
                ) 
            { 
                return -1; 
            } else { 
                return m_lockCount; 
            }
        }
    } 

    /**
     * This method acquires the lock. The thread that already holds 
     * the lock may acquire it again.
     * This creates an unique lock for all instances of Thread. 
     */
    public static final void lock() { 
        // The static methods all work on the single shared m_lock instance. Holding this lock is
        // independent of any instance locked through the _db methods.
        synchronized(m_lock.m_lockObject) { 
                
            if (m_lock.m_threadContext == null) { 
                // This will govern the lock ..
                m_lock.m_threadContext = Thread.currentThread(); 
                m_lock.m_lockCount++; 
                if (Debug.debug) {
                    Debug.write(m_lock, "Giving lock to thread: " + 
                        Thread.currentThread().getName() + " at priority: " + 
                        Thread.currentThread().getPriority() + 
                        " Lock count: " + m_lock.m_lockCount);
                }
            } 
            else if (m_lock.m_threadContext == Thread.currentThread()) { 
                m_lock.m_lockCount++; 
                if (Debug.debug) {
                    Debug.write(m_lock, "Giving lock to the thread that has got lock already: " + 
                        Thread.currentThread().getName() + " at priority: " + 
                        Thread.currentThread().getPriority() + 
                        " Lock count: " + m_lock.m_lockCount);
                }
            } 
            else { 
                do { 
                    // Wait till this object is signalled by the thread that 
                    // is currently granted lock. 
                    try { 
                        if (Debug.debug) {
                            Debug.write(m_lock, "Forcing an infinite wait to thread for locking: " + 
                                Thread.currentThread().getName() + " at priority: " + 
                                Thread.currentThread().getPriority());
                        }
                        // Same wait rules as _dbLock: interrupts are swallowed and the count is
                        // rechecked after every wake-up.
                        m_lock.m_lockObject.wait(); 
                    } 
                    catch(Exception e) { 
                        // nothing to do.
                    } 
                    // Check whether an existing thread has abandoned the lock. 
                } while(m_lock.m_lockCount != 0); 
        
                // Once nobody holds the lock, we are here..take it and return. 
                m_lock.m_threadContext = Thread.currentThread(); 
                m_lock.m_lockCount++; 
                if (Debug.debug) {
                    Debug.write(m_lock, "Giving lock to thread: " + 
                        Thread.currentThread().getName() + " at priority: " + 
                        Thread.currentThread().getPriority() + 
                        " Lock count: " + m_lock.m_lockCount);
                }
            } // end else 
        } // end lock 
    }

    /**
     * This method acquires the lock and sets the lock count to the given value. 
     * @param lockCount The access to lock required. 
     * @see #unLock() 
     */ 
    public static final void lock(int lockCount) { 
        synchronized(m_lock.m_lockObject) { 
            // if the lock count is not positive, dont do anything 
            if (lockCount > 0) { 
                lock(); 
                // Overwrites the count, just as _dbLock(int) does. A non-positive argument leaves
                // the lock untouched.
                m_lock.m_lockCount = lockCount; 
                if (Debug.debug) {
                    Debug.write(m_lock, "Giving lock to thread: " + 
                        Thread.currentThread().getName() + " at priority: " + 
                        Thread.currentThread().getPriority() + 
                        " Lock count: " + m_lock.m_lockCount);
                }
            } 
        } 
    } 

     /**
     * This method unlocks this thread and gives the lock to other threads that 
     * might be waiting for access to this lock.
     * This removes the lock on all instances of Lock. 
     */ 
    public static final void unLock() { 
        synchronized(m_lock.m_lockObject) { 
            // See if the recursion level is not already at 0. 
            if (m_lock.m_lockCount == 0)
            {
                // Nothing to do.
                return;
            }
                    
            // if this object does not hold the lock, it cant unlock 
            if (m_lock.m_threadContext != Thread.currentThread()) {
                if (Debug.debug) {
                    Debug.write(m_lock, "Unlocking thread is not owner, hence return.");
                }
                // Thread doesn't hold the lock, how can we do it.
                return;
            }

            if (Debug.debug) {
                Debug.write(m_lock, "Leaving lock for thread: " + 
                    Thread.currentThread().getName() + " at priority: " + 
                    Thread.currentThread().getPriority() + 
                    " Lock count: " + m_lock.m_lockCount);
            }
            
            // decrement the lock count 
            m_lock.m_lockCount--; 
        
            // no more locks, so give up control of the internal lock 
            if ( m_lock.m_lockCount == 0 ) { 
                    
                // Release the context 
                m_lock.m_threadContext = null; 
        
                // Let other threads know that this lock is available 
                m_lock.m_lockObject.notifyAll(); 
            }
        }
    } 

    /**
     * Forces the lock to be released inspite of whatever the lock count was.
     * This releases the lock on all Lock instances.
     */ 
    public static final void forceUnLock() { 
        // Releases the shared lock for whichever thread holds it, without checking the caller.
        synchronized(m_lock.m_lockObject) { 
                
            // See if the recursion level is not already at 0. 
            if (m_lock.m_lockCount == 0)
            {
                // Nothing to do.
                return;
            }

            if (Debug.debug) {
                Debug.write(m_lock, "Leaving lock forcefully for thread: " + 
                    Thread.currentThread().getName() + " at priority: " + 
                    Thread.currentThread().getPriority() + 
                    " Lock count: " + m_lock.m_lockCount);
            }
                
            // Kill the lock 
            m_lock.m_lockCount = 0; 
        
            // Kill the context 
            m_lock.m_threadContext = null; 

            // Let other threads know that this lock is available 
            m_lock.m_lockObject.notifyAll(); 
        
        } 
    } 

    /**
     * To check whether the current thread holds the lock.
     * @return Yes/No depending whether this thread holds the lock.
     */
    public static final boolean hasLock() { 

        synchronized(m_lock.m_lockObject) { 

            // If the context holds null, the lock is not in use 
            // If the threads are not same, then it is not in use 
            if ( (m_lock.m_threadContext == null) || 
                (Thread.currentThread() != m_lock.m_threadContext) 
                ) 
            { 
                return false; 
            } else { 
                return true; 
            }
        }
    }

    /**
     * Returns the lock count of the current thread, or -1 if it does not hold the lock.
     */ 
    public static final int getLockCount() { 
        synchronized(m_lock.m_lockObject) { 

            // If the context holds null, the lock is not in use 
            // If the threads are not same, then it is not in use 
            if ( (m_lock.m_threadContext == null) || 
                (Thread.currentThread() != m_lock.m_threadContext) 
                ) 
            { 
                return -1; 
            } else { 
                return m_lock.m_lockCount; 
            }
        }
    } 

}
