/*
 * On each click, creates a ProSkillOtherFragment with the captured entry's version and 1 as the
 * second argument, and shows it through the shared FragmentNavigator using the ProSkillMainView's
 * context.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.app.ProSkillOtherFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Inventory;

class ProSkillOpenOtherClick1 implements View.OnClickListener {

    final ProSkillMainView view;
    private final Inventory entry;

    ProSkillOpenOtherClick1( ProSkillMainView view, Inventory entry ) {
        this.view = view;
        this.entry = entry;
    }

    @Override
    public void onClick( View arg0 ) {
        ProSkillOtherFragment fragment = new ProSkillOtherFragment();
        // The second argument is always 1 here, whereas ProSkillOpenOtherClick0 passes 0.
        fragment.setArguments( entry.version, 1 );
        FragmentNavigator.getInstance().showFragment( view.getContext(), fragment );
    }

}
