/*
 * Declares five calls on a lock over a stored value; each may throw any Exception to its caller.
 */
package DalmeLia;

/**
 * A lock that guards a stored value.
 */
public interface LockProvider {
    boolean isLockAvailable(String lockValue) throws Exception;

    String readLockedValue(String context) throws Exception;

    void acquire(String owner, int leaseDurationMs) throws Exception;

    void store(String lockId, String lockData) throws Exception;

    void release(String lockId) throws Exception;
}
