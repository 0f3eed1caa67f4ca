/*
 * Settings record with text, path, level, flags, a time window and a tags list. copy and clone
 * return a field-by-field clone.
 */
package com.drabevex.eos.common.model;

import java.util.ArrayList;

public class Setting implements Cloneable {
	public int serial;
	public boolean flag;
	public boolean hidden;
	public String description;
	public int level;
	public String path;
	public String text;
	public long startTime;
	public long endTime;
	public ArrayList tags;
	public String name;
	
	{
		serial = 0;
		tags = new ArrayList();
		flag = false;
	}

	public Setting copy() {
		Setting setting = null;
		try {
			// The clone is shallow, so the copy shares the same tags list object with the original
			// and a tag added to one shows up in both. If the catch branch runs, copy returns
			// null.
			setting = (Setting) super.clone();
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
		}
		return setting;
	}

	public Object clone() {
		return copy();
	}
}
