/*
 * Displays one guild skill in a modal dialog built from a Notice record: its icon, name, level and
 * HTML description. Only its cancel button closes it. All content is inflated and set in setSkill,
 * so that call has to come before the dialog is shown.
 */
package com.drabevex.eos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Notice;
import com.drabevex.eos.util.GameUtil;

public class GuildSkillInfoDialog extends Dialog implements android.view.View.OnClickListener
{
    public GuildSkillInfoDialog(Context context)
    {
        super(context);
    }

    /**
     * Each Notice field is reused for a skill property: priority picks the icon, body is the name,
     * code the level and url the description markup.
     */
    public GuildSkillInfoDialog setSkill(Notice data)
    {
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
        ViewGroup dialogView = (ViewGroup)layoutInflater.inflate(R.layout.p_guildskillinfo, null);
        ImageView iconImage = (ImageView)dialogView.findViewById(R.id.guildskillinfo_img_skillimg);
        TextView nameText = (TextView)dialogView.findViewById(R.id.guildskillinfo_txt_skillname);
        TextView levelText = (TextView)dialogView.findViewById(R.id.guildskillinfo_txt_skilllevel);
        TextView infoText = (TextView)dialogView.findViewById(R.id.guildskillinfo_txt_skillinfo);
        GameUtil.matchBackgroundSize(iconImage);
        iconImage.setImageBitmap(GameUtil.loadSkillIcon(getContext(), data.priority));
        nameText.setText(data.body);
        levelText.setText((new StringBuilder(String.valueOf(getContext().getString(R.string.systemui_level)))).append(data.code).toString());
        // Html.fromHtml renders the markup as styled text, so tags in the field are not shown
        // literally.
        infoText.setText(Html.fromHtml(data.url));
        Button cancelButton = (Button)dialogView.findViewById(R.id.guildskillinfo_btn_cancel);
        cancelButton.setOnClickListener(this);
        setContentView(dialogView);
        // A transparent window background lets the inflated layout supply the visible frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Back and outside touches do not close it; the cancel button in onClick is the only exit.
        setCancelable(false);
        return this;
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.guildskillinfo_btn_cancel:
                dismiss();
                break;
        }
    }
}
