package com.drabevex.eos.common.model;

import java.util.ArrayList;

/**
 * A cash shop product of the product table (ProductListParser), keyed by product group id. The
 * flags pick the row badges: special HOT, enabled NEW, active the event tag, visible the limited tag.
 */
public class ItemInfo {
	public String internalName;
	public String title;
	public String shortName;
	public boolean active;
	public boolean enabled;
	public boolean special;
	public boolean visible;
	public ArrayList productNames = new ArrayList();
}
