package com.drabevex.eos.view;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.task.ChatManager;

/**
 * 캐릭터변경 clear, cancel콜백을 담당하는 리스너
 */
class BottomCharacterListener implements ResultCallback {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final BottomControlView bottomControlView;

    /**
     * 캐릭터 변경 리스너 생성자
     * 
     * @param view BottomControlView
     */
    BottomCharacterListener(BottomControlView view) {
        bottomControlView = view;
    }

    /**
     * 레퍼러의 내부쓰레드 실행 후 발생하는 메소드
     */
    @Override
    public void onError() {
        // Without user info the bottom bar has nothing to show, so the user is sent back to login.
        if (!UserDataManager.getInstance().hasUserInfo()) {
            FragmentNavigator.getInstance().backToLogin(bottomControlView.getContext());
        }
    }

    /**
     * 레퍼러의 내부쓰레드가 정상 종료된 경우 발생하는 메소드
     * 
     * @param data Object data
     */
    @Override
    public void onSuccess(Object data) {
        // Status updates reach the bottom bar only after a successful load, because the listener
        // is registered here.
        UserDataManager.getInstance().addObserver(bottomControlView.bottomListener);
        ChatManager.getInstance(bottomControlView.getContext()).initialize();
        bottomControlView.setLockOff(true);
        // The character is set last, after chat is initialised and the lock is released.
        bottomControlView.setCharacter(UserDataManager.getInstance().getUserInfo());
    }

    /**
     * 실패 처리
     * 
     * @param data Object data
     */
    @Override
    public void onFailure(Object data) {
        // A failure keeps the current screen when user info already exists; only a missing user
        // falls back to login.
        if (!UserDataManager.getInstance().hasUserInfo()) {
            FragmentNavigator.getInstance().backToLogin(bottomControlView.getContext());
        }
    }
}
