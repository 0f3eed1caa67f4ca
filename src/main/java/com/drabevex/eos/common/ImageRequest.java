package com.drabevex.eos.common;

/**
 * An object of this class holds information about an image
 * request including its user id, image address, and the callback.
 */
class ImageRequest {
    /** Id of the user to whom this image belongs. */
	public String key;

	/** URL of the image. */
	public String url;

	/** Image load callback. */
	public ImageCallback callback;

	/** Enclosing image loader instance. */
	final ThumbnailLoader owner;

	/**
	 * Stores the image loading information.
	 *
	 * @param key
	 *            The id of the user in question.
	 * @param url
	 *            The url of the image.
	 * @param callback
	 *            The handler when the image is loaded.
	 */
	public ImageRequest(ThumbnailLoader owner, String key, String url, ImageCallback callback) {
		// Fields are kept exactly as passed.
		this.owner = owner;
		// The key serves both as the disk cache key and as the user id compared with the login id.
		this.key = key;
		this.url = url;
		this.callback = callback;
	}
}
