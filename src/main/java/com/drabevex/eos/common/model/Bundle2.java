/*
 * Plain holder of a kind, title, subtitle and an untyped item list that starts empty.
 */
package com.drabevex.eos.common.model;

import java.util.ArrayList;

public class Bundle2 {
	public int kind;
	public String title;
	public String subtitle;
	public ArrayList items;

	{
		items = new ArrayList();
	}
}
