/*
 * Opens a recipe: a tap on a list row builds a new ProSkillMakeFragment, gives it the Squad at
 * that row and shows it through FragmentNavigator for the owner's activity.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.model.Squad;

class FilterListItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ProSkillMakeListFragment owner;

    FilterListItemClickListener(ProSkillMakeListFragment proskillmakelistfragment)
    {
        owner = proskillmakelistfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ProSkillMakeFragment fragmentproskillmake = new ProSkillMakeFragment();
        // getItemAtPosition reads from the adapter set by applyFilter, so the squad is the
        // filtered, sorted row that was tapped.
        fragmentproskillmake.setSquad((Squad)adapterview.getItemAtPosition(i));
        FragmentNavigator.getInstance().showFragment(owner.getActivity(), fragmentproskillmake);
    }
}
