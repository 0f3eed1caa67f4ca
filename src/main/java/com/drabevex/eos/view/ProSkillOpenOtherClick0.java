/*
 * On each click, creates a ProSkillOtherFragment, gives it the captured entry's version with 0 as
 * the second argument, and shows it through the shared FragmentNavigator using the
 * ProSkillMainView's context.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.app.ProSkillOtherFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Inventory;

class ProSkillOpenOtherClick0 implements View.OnClickListener {

    final ProSkillMainView view;
    private final Inventory entry;

    ProSkillOpenOtherClick0( ProSkillMainView view, Inventory entry ) {
        this.view = view;
        this.entry = entry;
    }

    @Override
    public void onClick( View arg0 ) {
        ProSkillOtherFragment fragment = new ProSkillOtherFragment();
        // The second argument is always 0 here; it is the only value that differs from
        // ProSkillOpenOtherClick1.
        fragment.setArguments( entry.version, 0 );
        FragmentNavigator.getInstance().showFragment( view.getContext(), fragment );
    }

}
