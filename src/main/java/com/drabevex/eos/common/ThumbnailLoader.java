package com.drabevex.eos.common;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.net.URLEncoder;
import java.util.Stack;

import net.htmlparser.jericho.Element;
import net.htmlparser.jericho.Source;

import com.drabevex.eos.net.HttpUtil;
import com.drabevex.eos.util.BitmapDiskCache;
import com.drabevex.eos.util.LogUtil;

/**
 * This class is responsible for downloading images from the network.
 * Once downloaded, the image is first stored into the disk cache
 * before the callback from the update task is called. Pending requests
 * are all kept in a single collection.
 */
public class ThumbnailLoader {
	/** The singletion instance	 */
	private static ThumbnailLoader instance;

	/** The disk cache. */
	BitmapDiskCache diskCache;

	/** The disk cache directory. */
	private File cacheDir;

	/** The image load task. */
	private ImageLoadTask loadTask;

	/** If not cached. these image requests are all stored in a stack*/
	Stack pendingRequests = new Stack();

	/** This class deals with loading thumbnails from the network and
	 * disk cache in a stack. If an image is not in the disk cache,
	 * the image loader will request the image from the network using
	 * a worker thread. Once an image is decoded, it is added to the
	 * disk cache. When an image is in the disk cache, it is fetched
	 * from there.
	 */
	private ThumbnailLoader() {

	}

	/**
	 * The instance is created lazily on the first call. Call init before loadImage.
	 */
	public static ThumbnailLoader getInstance() {
		if(instance == null) {
			instance = new ThumbnailLoader();
		}
		return instance;
	}

	/**
	 * Adds a new image request onto the request stack. If need be,
	 * starts a worker task to fetch images.
	 *
	 * @param request The object containing the information
	 *                  necessary to fulfill the request.
	 */
	private void enqueueRequest(ImageRequest request) {
		LogUtil.warn("requestImg", request.key+":oooooooo");
		// add the image request onto the loading stack
		pendingRequests.push(request);
		// if there is no worker task running
		if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
			// execute a new one
			loadTask = new ImageLoadTask(this);
			// A new task starts only when none exists or the last one has finished. A running task
			// pops from the same stack, so it picks up this request. The newest request is served
			// first.
			loadTask.execute();
		}
	}

	/**
	 * Checks whether the profile of the given user id is public.
	 *
	 * @param key The user id.
	 * @return {@code true} for public profiles, {@code null} on failure.
	 */
	final Boolean isProfilePublic(String key) {
		try {
			// For the logged-in user's own id the page is fetched with IsMine=1.
			String profileContent = UserDataManager.getInstance().getLoginId().equals(key)?
					HttpUtil.fetchString(HttpUtil.profileUrl + "/ViewProfileNI.aspx?ID="+ URLEncoder.encode(key) + "&IsMine=1"):
						HttpUtil.fetchString(HttpUtil.profileUrl + "/ViewProfileNI.aspx?ID="+ URLEncoder.encode(key));
			// Any failure, network or parsing, ends in null rather than true or false.
			return Boolean.valueOf(parsePublicFlag(profileContent));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** Helper method to parse the page source fetched from the server. */
	private boolean parsePublicFlag(String source) {
		LogUtil.debug(this, source);
	    Source htmlDoc = new Source(source);
	    // The first span whose id contains "IsPublic" decides. Only the trimmed content "1" counts
	    // as public.
	    for(Element data_model_value : htmlDoc.getAllElements("span")){
	    	String id = data_model_value.getAttributeValue("id");
	    	if(id != null && id.contains("IsPublic")) {
	    		return "1".equals(data_model_value.getContent().toString().trim());
	    	}
	    }
	    // A page without such a span is treated as public.
	    return true;
	}

	/**
	 * Loads the cache files.
	 * @param context {@link Context} of application
	 */
	public void init(Context context) {
		// Thumbnails live in a "thumbnails" folder under the app cache dir. The cache limit is 10
		// * 1024 * 1024 = 10485760 bytes.
		String sampleDir = context.getCacheDir().getPath()
				+ File.separator + "thumbnails";
		cacheDir = new File(sampleDir);
		// open a cache of size 10MB
		diskCache = BitmapDiskCache.open(context, cacheDir, 10 * 1024 * 1024);
	}

	/**
	 * Tries to fetch an image from the disk cache first. If the cache
	 * image is not read, then a new request will be added to the stack.
	 */
	public void loadImage(ImageCallback callback, String address, String key) {
		LogUtil.warn("findBitmap", key+":findBitmap");
		// A cache hit calls the callback synchronously, on the caller's thread.
		if (diskCache.containsKey(key)) {
			callback.onBitmapLoaded(diskCache.get(key));
		} else {
			// add a new image request onto the stack
			enqueueRequest(new ImageRequest(this, key, address, callback));
		}
	}

	/**
	 * Clears ALL of the thumbnail images from the disk cache.
	 */
	public void clearCache() {
		// Removes every cached entry, including those stored for private profiles.
		diskCache.clear();
	}

	/**
	 * Remove image from cache
	 * @param key User id
	 */
	public void removeCachedImage(String key) {
		diskCache.remove(key);
	}
}
