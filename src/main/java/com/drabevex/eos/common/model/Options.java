/*
 * Plain holder of size, label, hint, placeholder, length limit and flags for an input.
 */
package com.drabevex.eos.common.model;

public class Options {
	public int width;
	public int height;
	public boolean enabled;
	public String label;
	public boolean visible;
	public String placeholder;
	public int maxLength;
	public boolean required;
	public String hint;

	public Options() {
	}
}
