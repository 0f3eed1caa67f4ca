package com.drabevex.eos.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.drabevex.eos.app.CommunityFragment;
import com.drabevex.eos.common.FragmentNavigator;

/**
 * 커뮤니티 아이콘 클릭 시 처리를 담당하는 리스너
 */
class CommunityClickListener implements View.OnClickListener {

    /**
     * 객체 저장을 위한 멤버변수
     */
    final CommunityBadgeView hostView;

    /**
     * 커뮤니티 아이콘 클릭 리스너 생성자
     * 
     * @param view CommunityBadgeView
     */
    CommunityClickListener(CommunityBadgeView view) {
        hostView = view;
    }

    /**
     * 클릭 시 커뮤니티 Fragment로 이동한다
     */
    @Override
    public void onClick(View v) {
        // A tap while the community screen is already on top refreshes its current tab instead of
        // stacking a second instance.
        Fragment currentFragment = FragmentNavigator.getInstance().getCurrentFragment(
                hostView.getContext());
        if (currentFragment.getClass() != CommunityFragment.class) {
            // Popping to the root first places the new community fragment directly above the root,
            // whatever screen was open before.
            FragmentNavigator.getInstance().popToRoot(hostView.getContext());
            CommunityFragment communityFragment = new CommunityFragment();
            communityFragment.setType(0);
            FragmentNavigator.getInstance().pushFragment(hostView.getContext(), communityFragment,
                    "CommunityFragment");
        } else {
            ((CommunityFragment) currentFragment).refreshCurrentTab();
        }
    }

}
