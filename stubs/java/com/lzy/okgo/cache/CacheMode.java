// Stand-in for OkGo 3.x com.lzy.okgo.cache.CacheMode: the cache policies the app uses.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** No cache at all (the default). */
    NO_CACHE,
    /** Ask the network; a good answer is cached under the cache key, a failure is answered from that cache. */
    REQUEST_FAILED_READ_CACHE
}
