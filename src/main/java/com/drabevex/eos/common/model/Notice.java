/*
 * Plain notice record with url, title, body, codes, timestamp and expiry time.
 */
package com.drabevex.eos.common.model;

public class Notice {
	public String url;
	public long timestamp;
	public int priority;
	public int code;
	public String title;
	public String body;
	public int category;
	public long expireAt;
	
	public Notice() {

	}

}
