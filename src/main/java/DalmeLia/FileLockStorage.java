/*
 * Keeps data in a file guarded by a sibling ".lock" file. acquire waits until the lock is taken,
 * store writes the data, readLockedValue reads it back or returns null when the file is absent,
 * and release deletes the lock file. The static monitor is shared by all instances and serves only
 * as the object waited on between retries. isLockAvailable returns true unconditionally.
 */
package DalmeLia;

import java.io.File;

class FileLockStorage implements LockProvider {
    private static final Object monitor = new Object();
    private String filePath = null;

    FileLockStorage(String absoluteFilePath) {
        this.filePath = absoluteFilePath;
    }

    private String getLockPath() {
        return this.filePath + ".lock";
    }

    /**
     * Creates any missing parent directories, so writing the data or lock file works for a new
     * path.
     */
    private void ensureParentDirectory() {
        String parent = new File(this.filePath).getParent();
        if (!StringUtil.isNullOrEmpty(parent)) {
            File pDir = new File(parent);
            if (!StringUtil.exists(pDir)) {
                pDir.mkdirs();
            }
        }
    }

    @Override
    public boolean isLockAvailable(String lockValue) throws Exception {
        return true;
    }

    @Override
    public String readLockedValue(String context) throws Exception {
        return StringUtil.fileExists(this.filePath) ? CacheFileStore.read(CacheConfig.DEFAULT, this.filePath, 2) : null;
    }

    @Override
    public void acquire(String owner, int leaseDurationMs) throws Exception {
        this.ensureParentDirectory();
        String lockPath = this.getLockPath();
        // An empty string from tryLockFile means the lock was not obtained, and that is what keeps
        // the loop below running.
        String existingLock = StringUtil.tryLockFile(null, this.filePath);
        long leaseStart = System.currentTimeMillis();
        long endTime = System.currentTimeMillis() + leaseDurationMs;
        // A lock file last modified more than one lease before now is treated as abandoned and
        // removed before the first retry. For example, with a 5000 ms lease, one untouched for 6 s
        // is deleted.
        if (StringUtil.lastModified(lockPath) < leaseStart - leaseDurationMs) {
            StringUtil.deleteFile(lockPath);
        }

        // retry until the lock is obtained; a lock file touched meanwhile restarts the lease,
        // an expired lease removes the stale lock file
        while (existingLock.equals("")) {
            StringUtil.waitOn(monitor, 50, true);
            long now = System.currentTimeMillis();
            long current = StringUtil.lastModified(lockPath);
            if (current > leaseStart) {
                leaseStart = now;
                endTime = System.currentTimeMillis() + leaseDurationMs;
            } else if (now > endTime) {
                StringUtil.deleteFile(lockPath);
                leaseStart = now;
                endTime = System.currentTimeMillis() + leaseDurationMs;
            } else {
                existingLock = StringUtil.tryLockFile(null, this.filePath);
            }
        }

    }

    @Override
    public void store(String lockId, String lockData) throws Exception {
        this.ensureParentDirectory();
        CacheFileStore.write(CacheConfig.DEFAULT, lockData, this.filePath, 2, false);
    }

    @Override
    public void release(String lockId) throws Exception {
        // lockId is not used; this always deletes this file's own lock file.
        StringUtil.deleteFile(this.getLockPath());
    }
}
