/*
 * Reacts to a grade spinner choice on an auction buy list. It restyles the chosen label, turns the
 * spinner position into the fragment's gradeFilter and reloads results from page 1.
 */
package com.drabevex.eos.app;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabevex.eos.R;

class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    final AuctionBuyListFragment fragment;

    ItemSelectListener(AuctionBuyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView,
                               View view, int position, long id) {
        // The view can be null. When it is not, it is assumed to be a TextView and dimmed if the
        // spinner is disabled.
        if (view != null) {
            if (fragment.gradeSpinner.isEnabled()) {
                ((TextView) view).setTextColor(fragment.getActivity().getResources().getColor(R.color.white));
            } else {
                ((TextView) view).setTextColor(fragment.getActivity().getResources().getColor(R.color.whitea4));
            }
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        }
        // Position 0 maps to -1 and every other position to position + 1. So 1 gives 2 and 3 gives
        // 4, and 1 is never produced.
        if (position == 0) {
            fragment.gradeFilter = position - 1;
        } else {
            fragment.gradeFilter = position + 1;
        }
        fragment.searchPage(1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
