/*
 * Opens a single-choice dialog of the filter names when the title button is pressed, with the
 * fragment's current filterIndex checked. The pick is handled by FilterChoiceListener.
 */
package com.drabevex.eos.app;

import android.app.AlertDialog;
import android.view.View;

import com.drabevex.eos.R;

class FilterDialogClickListener
    implements android.view.View.OnClickListener
{

    final ProSkillMakeListFragment owner;

    FilterDialogClickListener(ProSkillMakeListFragment proskillmakelistfragment)
    {
        owner = proskillmakelistfragment;
    }

    @Override
    public void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.getActivity());
        // filterIndex starts at 2 in the fragment's constructor, so the third entry is checked
        // until the user picks another.
        builder.setSingleChoiceItems(R.array.arryst_proskillmake_filters, owner.filterIndex, new FilterChoiceListener(this));
        builder.setTitle(R.string.proskill_fillteroption).show();
    }
}
