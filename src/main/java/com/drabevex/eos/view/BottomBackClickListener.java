package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.common.FragmentNavigator;

/**
 * 하단 BACK 클릭 시 처리를 담당하는 리스너
 */
class BottomBackClickListener implements View.OnClickListener {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final BottomControlView bottomControlView;

    /**
     * 하단 BACK 리스너 생성자
     * 
     * @param view BottomControlView
     */
    BottomBackClickListener(BottomControlView view) {
        bottomControlView = view;
    }

    /**
     * 클릭 시 Fragment BackStack을 이용하여 지정화면으로 이동할 수 있는 Fragment를 호출한다
     */
    @Override
    public void onClick(View v) {
        // Every tap returns straight to the root fragment, however deep the back stack is; there
        // is no single-step back here.
        FragmentNavigator.getInstance().popToRoot(bottomControlView.getContext());
    }

}
