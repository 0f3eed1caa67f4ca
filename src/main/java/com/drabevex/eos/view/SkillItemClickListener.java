/*
 * Opens a GuildSkillInfoDialog for the tapped row of a guild skill list, using the list view's
 * context.
 */
package com.drabevex.eos.view;

import android.view.View;
import android.widget.AdapterView;

import com.drabevex.eos.common.model.Notice;
import com.drabevex.eos.dialog.GuildSkillInfoDialog;

class SkillItemClickListener implements AdapterView.OnItemClickListener
{
    final GuildSkillListView skillListView;

    SkillItemClickListener(GuildSkillListView skillListView)
    {
        this.skillListView = skillListView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id)
    {
        GuildSkillInfoDialog popup = 
                new GuildSkillInfoDialog(skillListView.getContext());
        // The adapter must return Notice objects, because the item is cast before setSkill is
        // called.
        popup.setSkill((Notice)parent.getItemAtPosition(position)).show();
    }
}
