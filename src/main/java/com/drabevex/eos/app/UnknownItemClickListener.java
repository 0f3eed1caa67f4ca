/*
 * Click handler that shows the proskill_unknowitem_message toast for the owner's activity and does
 * nothing else.
 */
package com.drabevex.eos.app;

import android.view.View;
import android.widget.Toast;

import com.drabevex.eos.R;

class UnknownItemClickListener
    implements android.view.View.OnClickListener
{

    final ProSkillMakeFragment owner;

    UnknownItemClickListener(ProSkillMakeFragment fragmentproskillmake)
    {
        owner = fragmentproskillmake;
    }

    @Override
    public void onClick(View view)
    {
        Toast.makeText(owner.getActivity(), R.string.proskill_unknowitem_message, Toast.LENGTH_SHORT).show();
    }
}
