/*
 * Builds each mailbox row from an Options entry whose fields carry mail data: placeholder is the
 * title, label the sender, height picks the icon family and day span, and maxLength feeds the
 * remaining-days count. visible switches the row to its alternate icon and colour set, and enabled
 * or required pick the icon variant. Rows are colour-coded by how many days remain.
 */
package com.drabevex.eos.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.model.Options;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.WeakViewAdapter;

import java.util.List;

/** Adapter for mailbox list. */
class MailListAdapter extends WeakViewAdapter {

    /**
     * Fragment used to resolve the strings and colours for each row.
     */
    final MailListFragment owner;

    /**
     * Creates an instance with the specified options.
     * 
     * @param context The current context.
     * @param textViewResourceId ID of layout.
     * @param objects The list to represent in this adapter.
     */
    public MailListAdapter(final MailListFragment owner, final Context context, final int textViewResourceId, final List objects) {
        super(context, textViewResourceId, objects);
        this.owner = owner;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled row is reused as is; otherwise the row layout is inflated without a parent.
        View v = convertView;
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.r_mailrecived, null);
        }

        // Items must be Options; any other type throws ClassCastException here.
        Options o = (Options) this.getItem(position);

        ImageView imgState = (ImageView) v.findViewById(R.id.mailrecive_img_state);

        TextView txtDay = (TextView) v.findViewById(R.id.mailrecive_txt_day);
        TextView txtTitle = (TextView) v.findViewById(R.id.mailrecive_txt_title);
        TextView txtSendername = (TextView) v.findViewById(R.id.mailrecive_txt_sendername);

        txtTitle.setText(o.placeholder);
        txtSendername.setText(o.label);

        int ingdays = 0;

        // Heights 3 and 4 count down from 90 days and all others from 30; GameUtil.remainingDays
        // gets that span and o.maxLength.
        if (4 == o.height || 3 == o.height) {
            ingdays = GameUtil.remainingDays(90, o.maxLength);
        }
        else {
            ingdays = GameUtil.remainingDays(30, o.maxLength);
        }

        // mailbox_daycnt must take one integer format argument.
        txtDay.setText(String.format(owner.getString(R.string.mailbox_daycnt), ingdays));

        // Each case picks one of four icons: visible picks the check set over the plain set, and
        // enabled or required picks the check2 or add variant. For example, height 2 with visible
        // false and enabled true gives mail_icon_mobile_add. Heights outside 1 to 4 set no icon.
        switch (o.height) {
        case 1:
            if (o.visible) {

                if (!o.enabled && !o.required) {
                    imgState.setImageResource(R.drawable.mail_icon_normal_check);
                }
                else {
                    imgState.setImageResource(R.drawable.mail_icon_normal_check2);
                }
            }
            else {
                if (!o.enabled && !o.required) {
                    imgState.setImageResource(R.drawable.mail_icon_normal);
                }
                else {
                    imgState.setImageResource(R.drawable.mail_icon_normal_add);
                }
            }
            break;

        case 2:
            if (o.visible) {

                if (!o.enabled && !o.required) {
                    imgState.setImageResource(R.drawable.mail_icon_mobile_check);
                }
                else {
                    imgState.setImageResource(R.drawable.mail_icon_mobile_check2);
                }
            }
            else {
                if (!o.enabled && !o.required) {
                    imgState.setImageResource(R.drawable.mail_icon_mobile);
                }
                else {
                    imgState.setImageResource(R.drawable.mail_icon_mobile_add);
                }
            }
            break;

        case 3:
            if (o.visible) {

                if (!o.enabled && !o.required) {
                    imgState.setImageResource(R.drawable.mail_icon_gm_check);
                }
                else {
                    imgState.setImageResource(R.drawable.mail_icon_gm_check2);
                }
            }
            else {
                if (!o.enabled && !o.required) {
                    imgState.setImageResource(R.drawable.mail_icon_gm);
                }
                else {
                    imgState.setImageResource(R.drawable.mail_icon_gm_add);
                }
            }

            txtTitle.setText(o.placeholder);
            txtSendername.setText(o.label);

            break;

        case 4:
            if (o.visible) {

                if (!o.enabled && !o.required) {
                    imgState.setImageResource(R.drawable.mail_icon_gm_check);
                }
                else {
                    imgState.setImageResource(R.drawable.mail_icon_gm_check2);
                }
            }
            else {
                if (!o.enabled && !o.required) {
                    imgState.setImageResource(R.drawable.mail_icon_gm);
                }
                else {
                    imgState.setImageResource(R.drawable.mail_icon_gm_add);
                }
            }

            // Height 4 treats placeholder and label as keys into the shared strings map and shows
            // the looked-up values instead of the raw text.
            txtTitle.setText((CharSequence) GameDataManager.getInstance().getSharedStrings().get(o.placeholder));
            txtSendername.setText((CharSequence) GameDataManager.getInstance().getSharedStrings().get(o.label));
            break;
        }

        // Thresholds run on ingdays: 3 or fewer is red, 4 to 9 is yellow, and 10 or more is white.
        // For example, 5 days on a visible row gives yellow4.
        if (ingdays <= 3) {// 붉은색
            if (o.visible)
                txtDay.setTextColor(owner.getResources().getColor(R.color.red4));
            else
                txtDay.setTextColor(owner.getResources().getColor(R.color.red));

        }
        else if (ingdays <= 9) { // 노란색
            if (o.visible)
                txtDay.setTextColor(owner.getResources().getColor(R.color.yellow4));
            else
                txtDay.setTextColor(owner.getResources().getColor(R.color.yellow));
        }
        else {
            if (o.visible)
                txtDay.setTextColor(owner.getResources().getColor(R.color.whitea4));
            else
                txtDay.setTextColor(owner.getResources().getColor(R.color.white));
        }

        // visible also switches the day badge background and the title and sender colours to their
        // alternate set.
        if (o.visible) {
            txtDay.setBackgroundResource(R.drawable.mail_list_day_d);

            txtTitle.setTextColor(owner.getResources().getColor(R.color.darkbrown4));
            txtSendername.setTextColor(owner.getResources().getColor(R.color.charcoalgrey4));
        }
        else {
            txtDay.setBackgroundResource(R.drawable.mail_list_day);

            txtTitle.setTextColor(owner.getResources().getColor(R.color.darkbrown));
            txtSendername.setTextColor(owner.getResources().getColor(R.color.charcoalgrey));
        }

        return v;
    }
}
