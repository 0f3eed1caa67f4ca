package com.drabevex.eos.view;

/**
 * 옵션 선택 시 처리를 담당하는 리스너
 */
public interface OptionSelectListener {
    
    /**
     * 옵션 선택 시 리스너 메소드
     */
    public void onOptionSelected(int position);

}
