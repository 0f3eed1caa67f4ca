/*
 * Fills recycled chat list rows with BonusReward entries for UserInfoListView: level from price,
 * name, job from level, a status icon, a login line and the profile image. An entry with quantity
 * 1 is drawn in the faded colours with status icon 1 and a recently line built from sourceId, and
 * its row is disabled. Any other quantity gets the normal colours, its own status icon and the
 * fixed login text, and its row is enabled.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.BonusReward;
import com.drabevex.eos.util.GameUtil;

import java.util.List;

class UserInfoFriendAdapter extends WeakViewAdapter {

    final UserInfoListView view;

    public UserInfoFriendAdapter( UserInfoListView view, Context context, int textViewResourceid, List entries ) {
        super( context, textViewResourceid, entries );
        this.view = view;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup parent ) {
        RelativeLayout layout;
        // Fresh rows are inflated from the shared chat item layout, and their chat count is hidden
        // once. Reused rows keep that hidden state because no path here makes it visible.
        if ( convertView == null ) {
            layout = (RelativeLayout) UserInfoListView.inflate( getContext(), R.layout.r_chatlistitem, null );
            layout.findViewById( R.id.r_chatlistitem_txt_chatcnt ).setVisibility( View.GONE );
        } else {
            layout = (RelativeLayout) convertView;
        }

        BonusReward entry = (BonusReward) getItem( position );
        TextView levelText = (TextView) layout.findViewById( R.id.r_chatlistitem_txt_level );
        TextView nameText = (TextView) layout.findViewById( R.id.r_chatlistitem_txt_charctername );
        TextView jobText = (TextView) layout.findViewById( R.id.r_chatlistitem_txt_characterjob );
        TextView loginText = (TextView) layout.findViewById( R.id.r_chatlistitem_txt_comment );

        // The label and price are concatenated with nothing between them.
        levelText.setText( new StringBuilder()
                .append( view.getResources().getString( R.string.systemui_level ) )
                .append( entry.price ).toString() );
        nameText.setText( entry.name );
        // entry.level chooses the job name resource; it is not the number shown in the level line.
        jobText.setText( GameUtil.getJobNameRes( entry.level ) );

        // Each branch writes all colours, the icon, the login text and the enabled flag, so
        // recycling cannot carry one entry's styling over to another.
        if ( entry.quantity == 1 ) {
            levelText.setTextColor( view.getResources().getColor( R.color.orange4 ) );
            nameText.setTextColor( view.getResources().getColor( R.color.darkbrown4 ) );
            jobText.setTextColor( view.getResources().getColor( R.color.charcoalgrey4 ) );
            loginText.setTextColor( view.getResources().getColor( R.color.charcoalgrey4 ) );
            ( (ImageView) layout.findViewById( R.id.r_chatlistitem_btn_state ) ).setImageResource( GameUtil
                    .getCommunityStatusIcon( 1 ) );
            // As in the character adapter, the pass string brings its own leading space.
            loginText.setText( new StringBuilder()
                    .append( getContext().getString( R.string.communityinfo_recently ) ).append( ": " )
                    .append( GameUtil.formatDuration( getContext(), entry.sourceId ) )
                    .append( GameUtil.prefixWithSpace( getContext(), R.string.systemui_pass ) )
                    .toString() );
            // The other branch sets this back to true, so a reused row is enabled or disabled by
            // its current entry alone.
            layout.setEnabled( false );
        } else {

            levelText.setTextColor( view.getResources().getColor( R.color.orange ) );
            nameText.setTextColor( view.getResources().getColor( R.color.darkbrown ) );
            jobText.setTextColor( view.getResources().getColor( R.color.charcoalgrey ) );
            loginText.setTextColor( view.getResources().getColor( R.color.charcoalgrey ) );
            ( (ImageView) layout.findViewById( R.id.r_chatlistitem_btn_state ) ).setImageResource( GameUtil
                    .getCommunityStatusIcon( entry.quantity ) );
            // Overwrites any recently line left from an earlier entry bound to this row.
            loginText.setText( R.string.systemui_loginset );
            layout.setEnabled( true );
        }

        ProfileImgView profileImgView = (ProfileImgView) layout.findViewById( R.id.r_chatlistitem_img_charcterimg );
        // Every row passes 0 as the first argument, with the entry's icon and name.
        profileImgView.bindProfile( 0, entry.icon, entry.name );

        return layout;
    }
}
