/*
 * Click listener that builds a new ProSkillMakeListFragment on each click, sets the make type from
 * the captured entry's version, and shows it through FragmentNavigator with the ProSkillMainView's
 * context.
 */
package com.drabevex.eos.view;

import android.view.View;

import com.drabevex.eos.app.ProSkillMakeListFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Inventory;

class ProSkillOpenMakeClick implements View.OnClickListener {

    final ProSkillMainView view;
    private final Inventory entry;

    ProSkillOpenMakeClick( ProSkillMainView view, Inventory entry ) {
        this.view = view;
        this.entry = entry;
    }

    @Override
    public void onClick( View arg0 ) {
        ProSkillMakeListFragment fragment = new ProSkillMakeListFragment();
        // The version is read at click time, so it reflects the entry object's state at that
        // moment, not at construction.
        fragment.setMakeType( entry.version );
        FragmentNavigator.getInstance().showFragment( view.getContext(), fragment );
    }

}
