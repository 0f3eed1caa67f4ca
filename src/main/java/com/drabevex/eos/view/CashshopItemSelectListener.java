package com.drabevex.eos.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Card;

/**
 * 서비스하는 상품에 대한 선택 시 처리를 담당하는 리스너
 */
class CashshopItemSelectListener implements AdapterView.OnItemSelectedListener {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final CashshopItemInfoView itemInfoView;

    /**
     * 아이템 선택 리스너 생성자
     * 
     * @param view CashshopItemInfoView
     */
    CashshopItemSelectListener(CashshopItemInfoView view) {
        itemInfoView = view;
    }

    /**
     * 선택 시 리스트에 포함된 각 객체에 대해 정의된 함수를 실행한다
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The selected view can be null, so the text style is applied only when it exists.
        if (view != null) {
            ((TextView) view).setTextAppearance(itemInfoView.getContext(),
                    R.style.cashshop_iteminfo);
        }
        itemInfoView.item.selectChoice(pos);
        itemInfoView.itemImage.refresh();
        // The total shown is the unit price times the count, e.g. slot2 of 300 with count 2 shows
        // 600.
        int cardPrice = ((Card) itemInfoView.item.choices.get(pos)).slot2;
        itemInfoView.buySoulText.setText(String.valueOf(cardPrice * itemInfoView.item.count));
        itemInfoView.itemCountText.setText(String.valueOf(itemInfoView.item.count));
        // The callback fires only when the index actually changes, so reselecting the stored
        // option stays silent.
        if (itemInfoView.optionSelectListener != null
                && itemInfoView.optionIndex != pos) {
            itemInfoView.optionSelectListener.onOptionSelected(pos);
        }
        // Stored after the comparison, so the check above always compares against the previous
        // option.
        itemInfoView.optionIndex = pos;
    }

    /**
     * 아무것도 선택되지 않은 경우
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

}
