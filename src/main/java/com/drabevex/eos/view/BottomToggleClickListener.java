package com.drabevex.eos.view;

import android.view.View;

/**
 * 하단 화살표 클릭 시 처리를 담당하는 리스너
 */
class BottomToggleClickListener implements View.OnClickListener {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final BottomControlView bottomControlView;

    /**
     * 하단 화살표 리스너 생성자
     * 
     * @param view BottomControlView
     */
    BottomToggleClickListener(BottomControlView view) {
        bottomControlView = view;
    }

    /**
     * 클릭 시 플레이어 정보와 주요버튼이 접거나 펼쳐진다
     */
    @Override
    public void onClick(View v) {
        // Each tap flips the current folded or expanded state, so two taps restore the original
        // layout.
        bottomControlView.toggleCharacterChange();
    }

}
