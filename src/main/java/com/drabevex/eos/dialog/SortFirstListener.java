/*
 * Stores the first spinner's selected position in the popup's firstSort and colors the selected
 * item's text white.
 */
package com.drabevex.eos.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabevex.eos.R;

/**
 * 첫번째 소트 선택
 * 선택한 위치 = firstSort
 */
class SortFirstListener implements AdapterView.OnItemSelectedListener {
    final ItemSortPopup owner;

    SortFirstListener(ItemSortPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        ((TextView) view).setTextColor(this.owner.getContext().getResources().getColor(R.color.white));
        // Nothing is sorted here; the value waits until the done click hands it to the listener.
        this.owner.firstSort = index;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
