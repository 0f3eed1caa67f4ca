/*
 * Plain holder of a name, value, hint, enabled flag and order.
 */
package com.drabevex.eos.common.model;

public class Meta {

	public String name;
	public String value;
	public String hint;
	public boolean enabled;
	public int order;

	public Meta() {
	}
}
