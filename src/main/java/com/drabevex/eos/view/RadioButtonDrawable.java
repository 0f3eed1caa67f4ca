package com.drabevex.eos.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.CompoundButton;

/**
 * Transparent button drawable of the custom radio and check buttons: the default mark is not
 * drawn, so only the button's background shows.
 */
class RadioButtonDrawable extends ColorDrawable {
	RadioButtonDrawable(CompoundButton button) {
		super(Color.TRANSPARENT);
	}
}
