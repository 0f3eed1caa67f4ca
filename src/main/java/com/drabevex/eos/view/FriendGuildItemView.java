/*
 * Row view for a guild list. It inflates its layout into itself once and fills four text fields
 * from a ServerConfig. A reused view can be filled again, because setFriendGuildInfo only
 * overwrites text.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.ServerConfig;

public class FriendGuildItemView extends RelativeLayout {

    /**
     * 순위
     */
    private TextView rankText;
    /**
     * 레벨
     */
    private TextView levelText;
    /**
     * 길드 이름
     */
    private TextView guildNameText;
    /**
     * Shows ServerConfig.mode as a number.
     */
    private TextView deathText;

    public FriendGuildItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews(){
        inflate(getContext(), R.layout.r_guildwarlist, this);
        rankText = (TextView) findViewById(R.id.guildwarinfo_txt_wartitle_rank);
        levelText = (TextView) findViewById(R.id.guildwarinfo_txt_wartitle_level);
        guildNameText = (TextView) findViewById(R.id.guildwarinfo_txt_wartitle_guildname);
        deathText = (TextView) findViewById(R.id.guildwarinfo_txt_wartitle_death);
    }

    /**
     * Rank shows rating, the level field shows the level label followed by level, and the name
     * shows gameKey. Numbers go through String.valueOf so that setText does not take them as
     * resource ids.
     */
    public void setFriendGuildInfo(ServerConfig serverConfig){
        rankText.setText(String.valueOf(serverConfig.rating));
        levelText.setText(getResources().getString(R.string.systemui_level) + serverConfig.level);
        guildNameText.setText(serverConfig.gameKey);
        deathText.setText(String.valueOf(serverConfig.mode));
    }
}
