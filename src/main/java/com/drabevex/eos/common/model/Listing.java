/*
 * Labelled text with a position, size and selected flag, which starts false.
 */
package com.drabevex.eos.common.model;

public class Listing {
	public String label;
	public String text;
	public int posX;
	public int posY;
	public int width;
	public int height;
	public boolean selected;
	
	{
		selected = false;
	}

	public Listing() {
	}
}
