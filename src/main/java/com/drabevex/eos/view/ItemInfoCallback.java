package com.drabevex.eos.view;

import com.drabevex.eos.common.Item;

/**
 * 선택한 아이템에 대해 구매 확인 리스너
 */
public interface ItemInfoCallback {
    
    /**
     * 선택한 아이템에 대해 구매 확인 리스너 메소드
     */
    public void onItemInfoClicked(Item item);

}
