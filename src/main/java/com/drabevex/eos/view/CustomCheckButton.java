package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * CheckBox whose button drawable is replaced by RadioButtonDrawable in every constructor, so XML
 * and code creation look the same.
 */
public class CustomCheckButton extends CheckBox {
	public CustomCheckButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawable();
	}
	
	public CustomCheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawable();
	}
	
	public CustomCheckButton(Context context) {
		super(context);
		initDrawable();
	}
	
	private void initDrawable() {
		setButtonDrawable(new RadioButtonDrawable(this));
	}
}
