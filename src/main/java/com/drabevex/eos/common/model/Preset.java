/*
 * Defaults that start as ratio 0.0 and an empty text.
 */
package com.drabevex.eos.common.model;

public class Preset {
	public double defaultRatio = 0.0;
	public String defaultText = "";
}
