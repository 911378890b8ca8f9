package com.solrelio.twothousands48.util;

/**
 * Object pools, as the support library's Pools give them.
 */
public class Pools {

    private Pools() {}

    /**
     * acquire() gives back a released instance or null; release(T) keeps the instance while
     * fewer than maxPoolSize are held. Both are synchronized.
     */
    public static class SynchronizedPool<T> extends android.support.v4.util.Pools.SynchronizedPool<T> {
        public SynchronizedPool(int maxPoolSize) {
            super(maxPoolSize);
        }
    }
}
