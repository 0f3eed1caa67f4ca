/*
 * Fills subversion, path and version from a JSON object and returns this.
 */
package com.drabevex.eos.common.model;

import org.json.JSONObject;

public class ModuleInfo {
	private final String subversionKey = "subversion";
	private final String pathKey = "path";
	private final String versionKey = "version";

	public int subversion;
	public String path;
	public int version;

	public ModuleInfo parse(JSONObject obj) {
		subversion = obj.optInt(subversionKey);
		path = obj.optString(pathKey);
		// The pattern is a regex, so the dot is escaped; every dot is removed, turning "a.b.c"
		// into "abc".
		path = obj.optString(pathKey).replaceAll("\\.", "");
		version = obj.optInt(versionKey);
		return this;
	}
}
