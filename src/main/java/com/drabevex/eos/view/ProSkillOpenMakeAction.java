/*
 * Click listener that opens a ProSkillMakeListFragment for one inventory entry. It passes the
 * entry's version as the make type and shows the fragment through the shared FragmentNavigator,
 * using the main view's context.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.app.ProSkillMakeListFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Inventory;

class ProSkillOpenMakeAction implements View.OnClickListener {

    final ProSkillMainView view;
    private final Inventory entry;

    ProSkillOpenMakeAction( ProSkillMainView view, Inventory entry ) {
        this.view = view;
        this.entry = entry;
    }

    @Override
    public void onClick( View arg0 ) {
        ProSkillMakeListFragment fragment = new ProSkillMakeListFragment();
        // The entry is captured at construction, so each listener opens the list for its own
        // entry, and every click builds a fresh fragment.
        fragment.setMakeType( entry.version );
        FragmentNavigator.getInstance().showFragment( view.getContext(), fragment );
    }

}
