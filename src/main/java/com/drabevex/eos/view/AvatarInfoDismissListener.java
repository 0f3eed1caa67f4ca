/*
 * When a tooltip reports its action, unchecks the radio group whose id AvatarInfoView holds in
 * selectedGroupId, and treats 0 as meaning no group.
 */
package com.drabevex.eos.view;

import android.view.View;
import android.widget.RadioGroup;

class AvatarInfoDismissListener implements TooltipCallback
{
    final AvatarInfoView avatarInfoView;

    AvatarInfoDismissListener(AvatarInfoView avatarInfoView)
    {
        this.avatarInfoView = avatarInfoView;
    }

    @Override
    public void onAction()
    {
        if (avatarInfoView.selectedGroupId != 0)
        {
            View view = avatarInfoView.findViewById(
                    avatarInfoView.selectedGroupId);
            // The class must match exactly, so a subclass of RadioGroup is left checked.
            if (view.getClass() == RadioGroup.class)
                ((RadioGroup)view).clearCheck();
        }
    }
}
