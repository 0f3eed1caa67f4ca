/*
 * RadioButton whose button drawable is replaced by a RadioButtonDrawable bound to it in each
 * constructor, so buttons made from XML and from code look the same.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class CustomRadoiButton extends RadioButton{
	public CustomRadoiButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawable();
	}
	
	public CustomRadoiButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawable();
	}
	
	public CustomRadoiButton(Context context) {
		super(context);
		initDrawable();
	}
	
	private void initDrawable() {
		setButtonDrawable(new RadioButtonDrawable(this));
	}
}
