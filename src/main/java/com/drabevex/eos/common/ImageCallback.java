package com.drabevex.eos.common;

import android.graphics.Bitmap;

/**
 * This is a generic callback interface to be used when the
 * image loader finishes decoding an image.
 */
public interface ImageCallback {
	/**
	 * The bitmap may be null for private profiles. This may be called on the caller's thread or on
	 * the loader's worker thread.
	 */
	public void onBitmapLoaded(Bitmap bitmap);
}
