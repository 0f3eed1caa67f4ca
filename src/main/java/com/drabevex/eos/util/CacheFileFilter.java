package com.drabevex.eos.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * CacheFileFilter is used to select files that are of interest
 * to the cache.
 */
class CacheFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        // This literal must match CACHE_FILE_PREFIX in DiskLruCache, or clearCacheFiles() will
        // miss files.
        return filename.startsWith("cache_");
    }
}
