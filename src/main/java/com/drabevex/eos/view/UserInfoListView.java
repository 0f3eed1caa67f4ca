/*
 * A vertical panel that lists either friends or guild members. From top to bottom it holds a
 * clickable guild header (mark, level, name, description), a title bar with a count, and a
 * ListView. setFriendValue and setGuildMemberValue each install an adapter, and also a default
 * item click listener unless a caller has already supplied one through setOnItemClickListener. The
 * guild mark is chosen from flagE in the shared user info whenever initViews or setGuildInfo runs.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Reward;

import java.util.ArrayList;
import java.util.Iterator;

public class UserInfoListView extends LinearLayout
{
    private TextView titleText;
    private TextView countText;
    private ListView listView;
    
    private RelativeLayout headerLayout;
    private ImageView guildMarkImage;
    private TextView levelText;
    private TextView nameText;
    private TextView descText;
    
    private boolean listenerSet = false;
    
    public UserInfoListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }
    
    public UserInfoListView(Context context)
    {
        super(context);
        initViews();
    }

    private void initViews()
    {
        // getDimension returns pixels as a float, and the casts drop the fraction.
        int padding = (int)getResources().getDimension(R.dimen.dp7);
        int leftMargin = (int)getResources().getDimension(R.dimen.dp6);
        int paddingTitleLeft = (int)getResources().getDimension(R.dimen.dp5);
        int gap4 = (int)getResources().getDimension(R.dimen.dp4);
        
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.paper_bg_h792);
        
        LinearLayout titleLayout;
        RelativeLayout.LayoutParams titleLayoutParams;
        titleLayout = new LinearLayout(getContext());
        // The title bar's left padding comes from dp5, and its top padding is 2 raw pixels.
        titleLayout.setBackgroundResource(R.drawable.category_bar);
        titleLayout.setPadding(paddingTitleLeft, 2, 0, 0);
        titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        
        headerLayout = new RelativeLayout(getContext());
        headerLayout.setBackgroundResource(R.drawable.commu_guild_bg);
        headerLayout.setLayoutParams(titleLayoutParams);
        // A tap anywhere on the header goes to UserInfoNewChatClick.
        headerLayout.setOnClickListener(new UserInfoNewChatClick(this));
        
        RelativeLayout.LayoutParams params;
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = leftMargin;
        params.topMargin = padding;
        guildMarkImage = new ImageView(getContext());
        guildMarkImage.setLayoutParams(params);
        // Ids 1 and 2 are given to the mark and level views so that the RelativeLayout rules below
        // can refer to them; the name and description views carry no id.
        guildMarkImage.setId(1);
        updateGuildMark();
        headerLayout.addView(guildMarkImage);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF, guildMarkImage.getId());
        params.topMargin = padding;
        params.leftMargin = padding;
        levelText = new TextView(getContext());
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        levelText.setTextColor(getResources().getColor(R.color.white));
        levelText.setShadowLayer(1.0f, 0.0f, 2.0f, getResources().getColor(R.color.black));
        levelText.setTypeface(levelText.getTypeface(),Typeface.BOLD);
        levelText.setLayoutParams(params);
        levelText.setId(2);
        headerLayout.addView(levelText);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Places the name to the right of the level text (id 2), with their top edges aligned.
        params.addRule(RelativeLayout.RIGHT_OF, 2);
        params.addRule(RelativeLayout.ALIGN_TOP,2);
        params.leftMargin = gap4;
        nameText = new TextView(getContext());
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        nameText.setTextColor(getResources().getColor(R.color.white));
        nameText.setShadowLayer(1.0f, 0.0f, 2.0f, getResources().getColor(R.color.black));
        nameText.setTypeface(nameText.getTypeface(),Typeface.BOLD);
        nameText.setLayoutParams(params);
        headerLayout.addView(nameText);
        
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Places the description at the level text's left edge and below it, so level and name
        // share one line with up to two description lines underneath.
        params.addRule(RelativeLayout.RIGHT_OF, 1);
        params.addRule(RelativeLayout.ALIGN_LEFT,2);
        params.addRule(RelativeLayout.BELOW,2);
        params.topMargin=4;
        descText = new TextView(getContext());
        descText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        descText.setTextColor(getResources().getColor(R.color.onlinegrey));
        descText.setShadowLayer(1.0f, 0.0f, 2.0f, getResources().getColor(R.color.black));
        descText.setTypeface(descText.getTypeface(),Typeface.BOLD);
        descText.setLayoutParams(params);
        descText.setMaxLines(2);
        headerLayout.addView(descText);
        
        addView(headerLayout);
        
        titleText = new TextView(getContext());
        titleText.setTypeface(titleText.getTypeface(),Typeface.BOLD);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        titleText.setTextColor(getResources().getColor(R.color.blackbrown));
        titleText.setShadowLayer(1.0f, 0.0f, 2.0f, 
                getResources().getColor(R.color.whitea6));
        titleLayout.addView(titleText);
        
        countText = new TextView(getContext());
        countText.setPadding(gap4, 0, 0, 0);
        countText.setTypeface(countText.getTypeface(),Typeface.BOLD);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        countText.setTextColor(getResources().getColor(R.color.blackbrown));
        countText.setShadowLayer(1.0f, 0.0f, 2.0f, 
                getResources().getColor(R.color.whitea6));
        titleLayout.addView(countText);
        
        addView(titleLayout);
        
        LinearLayout.LayoutParams listViewParams;
        listViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, 
                LayoutParams.WRAP_CONTENT);
        listViewParams.setMargins(0, (int)getResources().
                getDimension(R.dimen.dpn11), 0, 0);
        listView = new ListView(getContext());
        listView.setLayoutParams(listViewParams);
        // The divider and the fading edge are removed, and both the cache colour hint and the
        // selector use the temp colour.
        listView.setCacheColorHint(getResources().getColor(R.color.temp));
        listView.setSelector(R.color.temp);
        listView.setDivider(null);
        listView.setFadingEdgeLength(0);
        addView(listView);
    }
    
    private void updateGuildMark()
    {
        // Values 0 to 6 select one of seven marks. Any other value leaves whatever image the mark
        // already shows, which is none on first use.
        switch(UserDataManager.getInstance().getUserInfo().storage.flagE)
        {
            case 0: 
                guildMarkImage.setImageResource(R.drawable.guildmark_70x70_01);
                break;
            case 1: 
                guildMarkImage.setImageResource(R.drawable.guildmark_70x70_02);
                break;
            case 2: 
                guildMarkImage.setImageResource(R.drawable.guildmark_70x70_03);
                break;
            case 3: 
                guildMarkImage.setImageResource(R.drawable.guildmark_70x70_04);
                break;
            case 4: 
                guildMarkImage.setImageResource(R.drawable.guildmark_70x70_05);
                break;
            case 5: 
                guildMarkImage.setImageResource(R.drawable.guildmark_70x70_06);
                break;
            case 6: 
                guildMarkImage.setImageResource(R.drawable.guildmark_70x70_07);
                break;
            default: break;
        }
    }
    
    /**
     * Hides only the header; the title bar and the list stay visible.
     */
    public void hideHeader()
    {
        headerLayout.setVisibility(View.GONE);
    }
    
    public void setGuildInfo(String name, int level, String desc)
    {
        // The level label is followed directly by the number, with no separator: level 12 gives
        // the systemui_level text with 12 appended.
        levelText.setText(new StringBuilder(getResources().getString(
                R.string.systemui_level)).append(String.valueOf(level)).toString());
        nameText.setText(name);
        descText.setText(desc);
        
        // Refreshes the mark from the shared user info, not from the arguments.
        updateGuildMark();
    }

    public void setFriendValue(ArrayList items)
    {
        // Friend mode always hides the guild header.
        headerLayout.setVisibility(View.GONE);
        titleText.setText(R.string.communityinfo_friend);
        
        // Counts the entries whose quantity is not 1, not the list size: quantities 1, 2, 1 and 3
        // give a count of 2 and the text (2).
        int fakeDataCount = 0;
        // items is a raw list that is iterated as Reward, so every element must be a Reward or the
        // loop throws ClassCastException.
        Iterator<Reward> it = items.iterator();
        while (it.hasNext())
        {
            Reward item = it.next();
            if (1 != item.quantity)
                fakeDataCount++;
        }
        String cntStr = "(" + fakeDataCount + ")";
        countText.setText(cntStr);
        
        listView.setAdapter(new UserInfoCharacterAdapter(this, getContext(), 0, items));
        // listenerSet is set only by setOnItemClickListener and is never cleared, so once a caller
        // installs a listener, no later call replaces it.
        if (!listenerSet)
            listView.setOnItemClickListener(new UserInfoItemClick(this));
    }
    
    public void setGuildMemberValue(ArrayList count)
    {
        // Unlike friend mode, this leaves the header's visibility unchanged.
        titleText.setText(R.string.guild_guildmembercnt);
        StringBuilder builder = new StringBuilder("(");
        // The count shows storage.totalCount from the shared user info, not the size of the list
        // passed in.
        builder.append(UserDataManager.getInstance().getUserInfo().storage.totalCount).append(")");
        countText.setText(builder.toString());
         
        listView.setAdapter(new UserInfoFriendAdapter(this,getContext(), 0, count));
        if (!listenerSet)
            listView.setOnItemClickListener(new UserInfoItemClickSecond(this));
    }

    /**
     * Replaces the default listener for this call and for every later setFriendValue or
     * setGuildMemberValue call.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
    {
        listView.setOnItemClickListener(listener);
        listenerSet = true;
    }
}
