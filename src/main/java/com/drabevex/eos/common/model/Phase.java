/*
 * Holds a span, column and row; children starts as null, not as an empty list.
 */
package com.drabevex.eos.common.model;

import java.util.ArrayList;

public class Phase {
	public int span;
	public int column;
	public int row;
	public ArrayList children;

	{
		children = null;

	}
	
	public Phase() {
	}
}
