/*
 * Receives the group, the checked child's index and its checked state.
 */
package com.drabevex.eos.view;

import android.widget.RadioGroup;

public interface RadioItemCheckListener {
    void onItemChecked(RadioGroup group, int position, boolean isChecked);
}
