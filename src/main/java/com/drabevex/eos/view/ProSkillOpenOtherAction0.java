/*
 * Click listener that opens a ProSkillOtherFragment for the captured inventory entry. It passes
 * the entry's version and a fixed second argument of 0, then shows the fragment through
 * FragmentNavigator with the main view's context.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.app.ProSkillOtherFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Inventory;

class ProSkillOpenOtherAction0 implements View.OnClickListener {

    final ProSkillMainView view;
    private final Inventory entry;

    ProSkillOpenOtherAction0( ProSkillMainView view, Inventory entry ) {
        this.view = view;
        this.entry = entry;
    }

    @Override
    public void onClick( View arg0 ) {
        ProSkillOtherFragment fragment = new ProSkillOtherFragment();
        // The second argument is always 0 here, whereas ProSkillOpenOtherClick1 passes 1 for the
        // same entry type.
        fragment.setArguments( entry.version, 0 );
        FragmentNavigator.getInstance().showFragment( view.getContext(), fragment );
    }

}
