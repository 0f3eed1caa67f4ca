/*
 * Draws each recipe row of a tab as a plain TextView. The row shows the squad's subtitle, with its
 * computed limit appended when that limit is nonzero. The text colour comes from comparing the
 * user's span, taken from the Phase of the current make, with the squad's counts read at 30, 70
 * and 100.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Phase;
import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.ArrayList;

class FilterItemAdapter extends WeakViewAdapter
{

    final ProSkillMakeListFragment owner;

    public FilterItemAdapter(ProSkillMakeListFragment proskillmakelistfragment, Context context, int i, ArrayList arraylist)
    {
        super(context, i, arraylist);
        owner = proskillmakelistfragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        TextView textview;
        if(view == null)
        {
            // -1 for both sizes is MATCH_PARENT. Styling is applied only when a view is created,
            // so a recycled row keeps it and only its text and colour are reset below.
            AbsListView.LayoutParams layoutparams = new AbsListView.LayoutParams(-1, -1);
            textview = new TextView(getContext());
            textview.setLayoutParams(layoutparams);
            textview.setPadding(10, 0, 0, 0);
            // Gravity 16 is CENTER_VERTICAL, and unit 2 in setTextSize below is COMPLEX_UNIT_SP,
            // so the text is 16sp.
            textview.setGravity(16);
            textview.setTextAppearance(getContext(), R.style.textshadowd1w6);
            textview.setTextSize(2, 16F);
            textview.setBackgroundResource(R.drawable.list_h102);
        } else
        {
            textview = (TextView)view;
        }
        Squad squad = (Squad)getItem(i);
        String s = squad.subtitle;
        int j = squad.computeLimit(UserDataManager.getInstance().getUserInfo());
        if(j != 0)
        {
            // Example: subtitle "Sword" with limit 3 reads "Sword ( 3 )". A limit of 0 leaves the
            // subtitle alone.
            s = (new StringBuilder()).append(s).append(" ( ").append(j).append(" )").toString();
        }
        // span of the user's Phase stored at currentMake.version. It is looked up again for each
        // row.
        int k = ((Phase)UserDataManager.getInstance().getUserInfo().pages.get(owner.currentMake.version)).span;
        // The checks run from the value at 30 onward, and the first value the span exceeds picks
        // the colour. Example: with 50 at 30, 40 at 70, 20 at 100 and span 45, the first check
        // fails because 45 > 50 is false and the second holds, so the row is green. A span above
        // none of the three gives orange.
        if(k > squad.counts.get(30))
        {
            textview.setTextColor(owner.getResources().getColor(R.color.listtextgrey));
        } else
        if(k > squad.counts.get(70))
        {
            textview.setTextColor(owner.getResources().getColor(R.color.listtextgreen));
        } else
        if(k > squad.counts.get(100))
        {
            textview.setTextColor(owner.getResources().getColor(R.color.invenyellow));
        } else
        {
            textview.setTextColor(owner.getResources().getColor(R.color.orange));
        }
        textview.setText(s);
        return textview;
    }
}
