package com.drabevex.eos.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DiskLruCache is a cache to save bitmaps as files in a directory.
 */
public class BitmapDiskCache {
    private static final String TAG = "DiskLruCache";
    private static final String CACHE_FILE_PREFIX = "cache_";    // All cached files will have the prefix cache_
    /**
     * Caps the evictions done by a single trimToSize() call, so one put can leave the cache above
     * its limits until later puts.
     */
    private static final int MAX_REMOVALS = 4;

    private static final FilenameFilter cacheFileFilter = new CacheFileFilter(); //All cache files are found with this filter.

    private final int maxEntryCount = 64;    // max number of entries allowed
    private int entryCount = 0;
    /**
     * This equals 5 * 1024 * 1024. The constructor always replaces it with the caller's size.
     */
    private long maxCacheSize = 5242880L;
    private int cacheSize = 0;

    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int compressQuality = 70;    // quality of the cached bitmap

    private final Map <String, String> entries;
    private final File cacheDir;    // the directory for saving cached files

    /**
     * A default private constructor.
     * Instances are created with the open() method.
     *
     * @param cacheDir location to save cache files
     * @param cacheSize maximum size of the cache in bytes
     */
    private BitmapDiskCache(File cacheDir, long cacheSize) {
        // Access order is on, so iteration starts at the least recently used entry, and every
        // get() call moves its key to the end.
        entries = Collections.synchronizedMap(new LinkedHashMap <String, String>(32, 0.75f, true));
        this.cacheDir = cacheDir;
        this.maxCacheSize = cacheSize;
    }

    /**
     * opens a new or existing cache that will persist between sessions and garbage
     * collection runs.
     *
     * @param context the context
     * @param cacheDir location to save cache files
     */
    public static BitmapDiskCache open(Context context, File cacheDir, long cacheSize) {

        // create the dir if it doesn't exist
        if(!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        // check whether the dir is writable
        if(cacheDir.isDirectory() && cacheDir.canWrite()) {

            // ensure there is enough free space on the storage for cache
            if(StorageSpace.getAvailableBytes(cacheDir) > cacheSize) {
                // Creation also requires free space strictly greater than cacheSize. Otherwise
                // open() returns null, and callers must handle that.
                return new BitmapDiskCache(cacheDir, cacheSize);
            }
        }

        return null;
    }

    /**
     * Build a file path using the identifier for the cache file name.
     * The URLEncoder is used to create a legal file name.  Also,
     * all file names start with CACHE_FILE_PREFIX
     *
     * @param cacheDir location to save the file
     * @param id Unique id to be used for the file name.
     */
    public static String createFilePath(File cacheDir, String id) {
        String path = null;
        try {
            // Any "*" is stripped before encoding, so ids that differ only by "*" share one file.
            // For example, "a b/c" becomes "cache_a+b%2Fc".
            path = cacheDir.getAbsolutePath() + File.separator + CACHE_FILE_PREFIX + URLEncoder.encode(id.replace("*", ""), "UTF-8");
        } catch(UnsupportedEncodingException e) {
            Log.e(TAG, "createFilePath - " + e);
        }
        // This is null only when the UTF-8 encoding is unavailable.
        return path;
    }

    /**
     * All files with the prefix given above are deleted from cacheDir.
     *
     * @param cacheDir cache directory
     */
    private static void clearCacheFiles(File cacheDir) {
        File[] files = cacheDir.listFiles(cacheFileFilter);
        for(int i=0; i<files.length; i++) {
            files[i].delete();
        }
    }

    /**
     * Add a new entry to the cache.
     *
     * @param key Unique identifier that will be used to find the cached object
     * @param filePath Path to the file that holds the object's info
     */
    private void putEntry(String key, String filePath) {

        LogUtil.warn("putput", key+"::"+filePath);
        entries.put(key, filePath);

        entryCount = entries.size();

        // update current size
        File file = new File(filePath);
        // length() is 0 when the file is missing, so such an entry adds nothing to the size.
        cacheSize = (int) (cacheSize + file.length());
    }
    
    /**
     * Attempt to write the bitmap to a file
     *
     * @param bitmap The bitamp to write to the file
     * @param filePath Path to the file
     * @return true if successful, false otherwise.
     * @throws IOException if it fails to open the file
     */
    private boolean writeBitmap(Bitmap bitmap, String filePath) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(filePath), 8 * 1024);
            // compress() returns false on failure. The finally block closes the stream even if
            // compress() throws.
            return bitmap.compress(compressFormat, compressQuality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Check the cache size to determine whether there are too many items.
     * If so, then remove the oldest file(s).
     */
    private void trimToSize() {

        // remove oldest files if necessary
        // cache files are removed until neither the count nor size threshold are violated.
        // attempt at most MAX_REMOVALS removals

        int removals = 0;
        while(removals < MAX_REMOVALS && !entries.isEmpty() &&
        		(entryCount > maxEntryCount || cacheSize > maxCacheSize)) {
            // Because the map is in access order, the first entry is the least recently used one,
            // so it is evicted first.
            Iterator <Map.Entry <String, String>> it = entries.entrySet().iterator();
            Map.Entry <String, String> entry = it.next();
            String filePath = entry.getValue();

            // delete the file
            File file = filePath != null ? new File(filePath) : null;
            // The size must be read before the delete, because length() of a missing file is 0.
            long fileSize = file != null ? file.length() : 0; // get the file size
            entries.remove(entry.getKey());
            if (file != null) {
                file.delete();
            }

            // update counters
            entryCount = entries.size();
            cacheSize = (int) (cacheSize - fileSize);
            removals++;
        }
    }

    /**
     * removes all cache files
     */
    public void clear() {
        // This deletes every prefixed file in cacheDir, including files not tracked in entries.
        clearCacheFiles(cacheDir);
        entries.clear();
        cacheSize = 0;
    }

    /**
     * removes a cache object
     *
     * @param id unique id for the cache object
     */
    public void remove(String id) {
        synchronized(entries) {
        	// null ids are ignored
        	if (id != null) {
        		LogUtil.warn("removeremove", entries.size()+"::");
            	String filePath = entries.remove(id);
            	LogUtil.warn("removeremove", filePath);
            	if (filePath != null) {
            		File file = new File(filePath);
            		cacheSize = (int) (cacheSize - file.length());
            		file.delete();
            	}
            	entryCount = entries.size();
            	LogUtil.warn("removeremove", entries.size()+"::");
        	}
        }
    }

    /**
     * put bitmap to cache
     *
     * @param id unique id for the cache object
     * @param bitmap bitmap to be cached
     */
    public void put(String id, Bitmap bitmap) {
    	synchronized(entries) {
    		try {
        		// only if the id has no file in the cache yet
        		if (entries.get(id) == null) {
        			String filePath = createFilePath(cacheDir, id);
        			
        			// a null bitmap is recorded as an entry without a file
        			if(bitmap == null) {
        				// get() returns null for such an id, but containsKey() returns true. A
        				// later put with a bitmap for the same id still writes a file, because
        				// get(id) is null.
        				entries.put(id, null);
        			} else if(writeBitmap(bitmap, filePath)) {
        				putEntry(id, filePath);
        				// Trimming runs after the new entry is counted, and that entry is the most
        				// recent, so it is evicted last.
        				trimToSize();
        			}
        		}
    		} catch (FileNotFoundException e) {
                Log.e(TAG, "Error in put: " + e.getMessage());
            } catch (IOException e) {
                Log.e(TAG, "Error in put: " + e.getMessage());
            }
    	}
    }

    /**
     * Returns a bitamp found in the cache. If it is not available, null is
     * returned.
     *
     * @param id identifier of object to find
     * @return bitmap from the cache
     */
    public Bitmap get(String id) {
    	Bitmap bitmap = null;
    	synchronized(entries) {
    		String filePath = entries.get(id);
        	if (filePath != null) {
        		// decodeFile() returns null for a missing or undecodable file.
        		bitmap = BitmapFactory.decodeFile(filePath);
        	}
    	}
        return bitmap;
    }

    /**
     * Is there an object corresponding to this id in
     * the cache?
     *
     * @param id identifier of object to find
     * @return true if file is found, false otherwise
     */
    public boolean containsKey(String id) {
    	LogUtil.warn("containsKey", entries.size()+"::");
        // Reading keySet() here does not change the access order.
        synchronized(entries) {
            for (String key : entries.keySet()) {
            	LogUtil.warn("containsKey", key+"::"+id);
                if (key.equals(id)) {
                    return true;
                }
            }
        }
        return false;

    }
}
