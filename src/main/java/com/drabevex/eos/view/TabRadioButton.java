/*
 * Radio button styled as a centered tab with white 12sp text and a text shadow whose color follows
 * the checked state. Both setChecked and toggle read the state back after super and pick the
 * shadow color from it.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.drabevex.eos.R;

public class TabRadioButton extends CustomRadoiButton {

  public TabRadioButton(Context context) {
    super(context);
    initDrawable();
  }

  private void initDrawable() {
    setPadding(0,0,0,0);
    setGravity(Gravity.CENTER);
    setBackgroundResource(R.drawable.mtab_btn_w164check);

    // Sized in scaled pixels, so the text follows the user's font scale.
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    setTextColor(getContext().getResources().getColor(R.color.white));
    setShadowLayer(1, 0, -2, getResources().getColor(R.color.titlestroke6));
  }

  @Override
  public void setChecked(boolean checked) {
    super.setChecked(checked);
    // The state is read back after super so the shadow matches the actual result.
    if (isChecked()) {
      setShadowLayer(1, 0, -2, getResources().getColor(R.color.blacka4));
    } else {
      setShadowLayer(1, 0, -2, getResources().getColor(R.color.titlestroke6));
    }
  }

  @Override
  public void toggle() {
    super.toggle();
    if (isChecked()) {
      setShadowLayer(1, 0, -2, getResources().getColor(R.color.blacka4));
    } else {
      setShadowLayer(1, 0, -2, getResources().getColor(R.color.titlestroke6));
    }
  }
}
