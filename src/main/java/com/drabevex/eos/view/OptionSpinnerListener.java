package com.drabevex.eos.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabevex.eos.R;

/**
 * 상품 옵션 선택 시 처리를 담당하는 리스너
 */
class OptionSpinnerListener implements AdapterView.OnItemSelectedListener {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final CashshopNewItemView newItemView;

    /**
     * 옵션 선택 리스너 생성자
     * 
     * @param view CashshopNewItemView
     */
    OptionSpinnerListener(CashshopNewItemView view) {
        newItemView = view;
    }

    /**
     * 선택 시 해당 옵션으로 변경한다
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ((TextView) view).setTextAppearance(newItemView.getContext(), R.style.cashshop_iteminfo);
        // Writes the chosen position into the bound item, so itemInfo must be non-null whenever a
        // selection happens.
        newItemView.itemInfo.index = position;
        // Notifies only on a real change, so the initial selection made by bindItem stays silent.
        if (newItemView.optionListener != null && newItemView.selectedOption != position) {
            newItemView.optionListener.onOptionSelected(position);
        }
        // Updated after the comparison, so the check always uses the previous option.
        newItemView.selectedOption = position;
    }

    /**
     * 아무것도 선택되지 않은 경우
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
