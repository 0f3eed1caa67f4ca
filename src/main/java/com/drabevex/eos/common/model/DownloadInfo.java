/*
 * Fills url, checksum and local path from the URL, Checksum and LocalPath keys of a JSON object.
 * parse returns this for chaining, and a missing key yields an empty string rather than null.
 */
package com.drabevex.eos.common.model;

import org.json.JSONObject;

public class DownloadInfo {
	private final String urlKey = "URL";
	private final String checksumKey = "Checksum";
	private final String localPathKey = "LocalPath";
	public String url;
	public String checksum;
	public String localPath;

	public DownloadInfo parse(JSONObject obj) {
		url = obj.optString(urlKey);
		checksum = obj.optString(checksumKey);
		localPath = obj.optString(localPathKey);
		return this;
	}
}
