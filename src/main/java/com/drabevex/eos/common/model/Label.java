/*
 * Plain pair of a name and a count.
 */
package com.drabevex.eos.common.model;

public class Label {
	public int count;
	public String name;
}
