package com.drabevex.eos.common;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.drabevex.eos.net.HttpUtil;
import com.drabevex.eos.util.LogUtil;

/**
 * Task for loading and decoding the thumbnail images of the
 * pending requests.
 */
public class ImageLoadTask extends AsyncTask<Void, Object, Void> {
	/** The enclosing image loader instance. */
	final ThumbnailLoader owner;

	/** Constructor of ImageLoadTask. */
	public ImageLoadTask(ThumbnailLoader owner) {
		this.owner = owner;
	}

	/** Helper method to download and decode an image. */
    private void downloadImage(ImageRequest req) {
		Bitmap bitmap;
		try {
			LogUtil.error("cashprofilnetwork", req.url);
			// If decoding yields null, nothing is cached and the callback is never called, so the
			// request is dropped silently.
			bitmap = HttpUtil.fetchBitmap(req.url);
			if (bitmap != null) {
				// add the image to the cache
				owner.diskCache.put(req.key, bitmap);
				// notify the request's callback
				onProgressUpdate(bitmap, req);
			}
		} catch (Exception e) {
	    	e.printStackTrace();
		}
    }

	/**
	 * Pops requests until the stack is empty or the user info is gone. On that break, the
	 * remaining requests stay on the stack for the next task.
	 */
	@Override
	protected Void doInBackground(Void... params) {
		// while we still have thumbnails to load
		while (owner.pendingRequests.size() != 0) {

            // stop loading if there is no user info
            if (!UserDataManager.getInstance().hasUserInfo())
                break;
        	// fetch the top of the request stack
			ImageRequest req = (ImageRequest) owner.pendingRequests.pop();
			// The user's own image is downloaded without checking the public flag.
			if(UserDataManager.getInstance().getLoginId().equals(req.key)) {
				downloadImage(req);
			}else{
				Boolean isPublic = owner.isProfilePublic(req.key);
				// When the public check fails (null), the request is dropped without any callback.
				if(isPublic != null){
					if(isPublic){
						downloadImage(req);
					}else{
						// A private profile is cached under its key with a null bitmap, and the
						// callback receives null.
						owner.diskCache.put(req.key, null);
						// notify the request's callback
						onProgressUpdate(null, req);
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... progress) {
		super.onProgressUpdate(progress);
		// Expects a bitmap (possibly null) at index 0 and the request at index 1. This method is
		// called directly from the worker loop, so the callback runs on the worker thread.
		Bitmap bitmap = (Bitmap) progress[0];
		ImageRequest request = (ImageRequest) progress[1];
		// hand the bitmap to the request's callback
		request.callback.onBitmapLoaded(bitmap);
	}
}
