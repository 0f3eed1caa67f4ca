package com.drabevex.eos.view;

import android.view.View;

/**
 * 상품 구매 확인 콜백 호출을 담당하는 리스너
 */
class CashshopBuyClickListener implements View.OnClickListener {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final CashshopItemInfoView itemInfoView;

    /**
     * 상품 구매 리스너 생성자
     * 
     * @param view CashshopItemInfoView
     */
    CashshopBuyClickListener(CashshopItemInfoView view) {
        itemInfoView = view;
    }

    /**
     * 선택한 아이템에 대해 구매 확인
     */
    @Override
    public void onClick(View v) {
        // Without a registered callback the tap has no effect.
        if (itemInfoView.deleteClickListener != null) {
            itemInfoView.deleteClickListener.onItemInfoClicked(itemInfoView.item);
        }
    }

}
