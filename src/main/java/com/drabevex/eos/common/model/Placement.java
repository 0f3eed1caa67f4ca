/*
 * Records a target Item with its cell position, span and a coordinates array.
 */
package com.drabevex.eos.common.model;

import com.drabevex.eos.common.Item;

public class Placement {
	public Item target;
	public int spanX;
	public int spanY;
	public int cellX;
	public int cellY;
	
	public int[] coordinates;
	
	public Placement() {
	}
}
