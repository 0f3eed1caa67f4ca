/*
 * Plain key and integer value pair.
 */
package com.drabevex.eos.common.model;

public class Tag {
	public int value;
	public String key;
}
