package com.drabevex.eos.view;

import android.support.v4.app.Fragment;

import com.drabevex.eos.app.CashShopFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.StatusObserver;
import com.drabevex.eos.common.UserDataManager;

/**
 * 하단 금액 변경 시 처리를 담당하는 리스너
 */
class BottomMoneyListener implements StatusObserver {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final BottomControlView bottomControlView;

    /**
     * 하단 돈 변경 리스너 생성자
     * 
     * @param view BottomControlView
     */
    BottomMoneyListener(BottomControlView view) {
        bottomControlView = view;
    }

    @Override
    public void onSoulJamsChanged(final long soulJams) {
        Fragment currentFragment = FragmentNavigator.getInstance().findFragment(
                bottomControlView.getContext(), CashShopFragment.class.getName());
        // The refresh runs only while a cash shop fragment is present; otherwise the change is
        // ignored.
        if (currentFragment != null) {
            ((CashShopFragment) currentFragment).onPageSelectedRefresh(6);
            ((CashShopFragment) currentFragment).onPageSelectedRefresh(5);
        }
    }

    /**
     * Unread mail changes are deliberately ignored by this listener.
     */
    @Override
    public void onUnreadMailChanged(int count) {
    }

    @Override
    public void onMoneyChanged(long money) {
        // Negative values are displayed as zero, but the raw value, negative included, is still
        // stored below.
        if (money < 0) {
            bottomControlView.moneyCountLayout.setMoney(0L);
        } else {
            bottomControlView.moneyCountLayout.setMoney(money);
        }
        UserDataManager.getInstance().setLastTimestamp(money);
    }

    @Override
    public void onUnreadChatChanged(int count) {
        // The count is passed to the title view as is.
        bottomControlView.titleView.setCnt(count);
    }
}
