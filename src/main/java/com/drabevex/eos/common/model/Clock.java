/*
 * Plain holder of a timestamp plus hour, minute and second fields.
 */
package com.drabevex.eos.common.model;

public class Clock {
	public long timestamp;
	public int minute;
	public int second;
	public int hour;

}
