/*
 * Hosts four lists, chat, guild, friend and block, in a ViewFlipper switched by a
 * HorizontalArrowRadiogroupView. The checked tab index is also the flipper child index and is
 * stored in type. type can also hold modes set before the view is built. In -2, the chat and block
 * tabs are disabled and friend or guild rows pick a name and go back. -3 does the same with the
 * friend tab preselected and stricter add-mode listeners. The fragment also takes storage and list
 * callbacks (onAttached, onItemList, onItemsLoaded) and pushes their data into the matching lists.
 */
package com.drabevex.eos.app;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ListCallback;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.BlockListView;
import com.drabevex.eos.view.ChatListView;
import com.drabevex.eos.view.CustomRadoiButton;
import com.drabevex.eos.view.HorizontalArrowRadiogroupView;
import com.drabevex.eos.view.RadioItemCheckListener;
import com.drabevex.eos.view.TopTitleView;
import com.drabevex.eos.view.UserInfoListView;

import java.util.ArrayList;

public class CommunityFragment extends BaseFragment implements ListCallback, RadioItemCheckListener {

	private HorizontalArrowRadiogroupView tabLayout;
	private ViewFlipper infoFlipper;

	private ChatListView chatList;
	private UserInfoListView friendList;
	private UserInfoListView guildMemberList;
	private BlockListView blockList;

	/**
	 * Tab index 0 to 3, or mode -2 or -3 when set through setType before the view is created.
	 * Defaults to 0, the chat tab.
	 */
	private int type = 0;
	private final int initialType = -1;
	/**
	 * Tab to apply on the next onResumeAfterRefresh; -1 means keep the current type.
	 */
	private int pendingType = -1;

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup layout = (ViewGroup) inflater.inflate (R.layout.f_community, null);

		infoFlipper	= (ViewFlipper) 		layout.findViewById(R.id.community_flip_infotype);

		chatList	    		= (ChatListView) 			layout.findViewById(R.id.community_list_chatlist);
		friendList	    	= (UserInfoListView) 			layout.findViewById(R.id.community_list_friendlist);
		guildMemberList	= (UserInfoListView) 			layout.findViewById(R.id.community_list_guildmemberlist);
		blockList		    = (BlockListView) 			layout.findViewById(R.id.community_list_blocklist);

		// The listener is set before load, so any result that load delivers reaches this fragment.
		UserDataManager.getInstance().getUserInfo().storage.setListener(this);
		UserDataManager.getInstance().getUserInfo().storage.load(getActivity());

		// The order passed to setRadioButtons makes the indices 0 chat, 1 guild, 2 friend and 3
		// block. These must match the flipper's child order and the cases in onItemChecked.
		CustomRadoiButton chat_button =  new CustomRadoiButton (getActivity());
		chat_button.setBackgroundResource(R.drawable.mtab_btn_w164check);
		chat_button.setText(R.string.communityinfo_chatting);
		chat_button.setGravity(Gravity.CENTER);
		chat_button.setTextAppearance(getActivity(), R.style.txt_normal);

		CustomRadoiButton guild_button =  new CustomRadoiButton (getActivity());
		guild_button.setBackgroundResource(R.drawable.mtab_btn_w164check);
		guild_button.setText(R.string.communityinfo_guild);
		guild_button.setGravity(Gravity.CENTER);
		guild_button.setTextAppearance(getActivity(), R.style.txt_normal);

		CustomRadoiButton friend_button =  new CustomRadoiButton (getActivity());
		friend_button.setBackgroundResource(R.drawable.mtab_btn_w164check);
		friend_button.setText(R.string.communityinfo_friend);
		friend_button.setGravity(Gravity.CENTER);
		friend_button.setTextAppearance(getActivity(), R.style.txt_normal);


		CustomRadoiButton block_button =  new CustomRadoiButton (getActivity());
		block_button.setBackgroundResource(R.drawable.mtab_btn_w164check);
		block_button.setText(R.string.charaterinfo_report);
		block_button.setGravity(Gravity.CENTER);
		block_button.setTextAppearance(getActivity(), R.style.txt_normal);

		tabLayout	    		= (HorizontalArrowRadiogroupView) 			layout.findViewById(R.id.community_rel_buttonlayout);
		tabLayout.setOnIndexCheckedChangeListener(this);
		tabLayout.setRadioButtons(chat_button,guild_button,friend_button,block_button);

		// With a count of 0 the guild tab cannot be chosen; syncTabIndex falls back to the friend
		// tab in that case.
		if (UserDataManager.getInstance().getUserInfo().count == 0)
			guild_button.setEnabled(false);

		if(-2 == type){
			chat_button.setEnabled(false);
			block_button.setEnabled(false);

			friendList.setOnItemClickListener(new FriendItemClickListener(this));
			guildMemberList.setOnItemClickListener(new GuildMemberItemClickListener(this));
		}

		// Add mode preselects the friend tab (index 2) and installs listeners that skip rows with
		// quantity 1.
		if(-3 == type){
			LogUtil.warn(this,"[CommunityFragment] FriendAddType!!!");
			chat_button.setEnabled(false);
			block_button.setEnabled(false);
			tabLayout.setIndexCheck(2);

			friendList.setOnItemClickListener(new FriendAddItemClickListener(this));
			guildMemberList.setOnItemClickListener(new FriendAddMemberClickListener(this));
		}

		return layout;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.communityinfo_title);

		// Mode -2 gets no search button. Every other type, including -3, gets one.
		if(-2 != type){
			ImageButton searchButton = new ImageButton(getActivity());
			searchButton.setBackgroundResource(R.drawable.title_search_btn);
			searchButton.setOnClickListener(new CharacterSearchClickListener(this));
			titleView.addRightImageButton(searchButton);
		}
		return titleView;
	}


	/**
	 * Resolves mode -2 to a real tab before checking it. A user count of 0 gives the friend tab
	 * (2), otherwise the guild tab (1). Every other value is passed to tabLayout as it is.
	 */
	private void syncTabIndex() {
		if (-2 == type) {
			if (UserDataManager.getInstance().getUserInfo().count == 0)
				type = 2;
			else
				type = 1;

		}
		tabLayout.setIndexCheck(type);
	}

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		LogUtil.warn(this, "[CommunityFragment] onResumeAfterRefresh type : " + pendingType + " current type : " + type);
		if (-1 != pendingType) {
			type = pendingType;
		}
		syncTabIndex();
	}

	/**
	 * On the chat tab this only refreshes the chat list. On any other tab it switches back to
	 * chat, except in mode -3, where it does nothing.
	 */
	public void refreshCurrentTab() {
		if (type == 0) {
			chatList.refresh();
		} else if (type != -3) {
			setType(0);
			syncTabIndex();
		}
	}

	@Override
	public void onItemChecked(RadioGroup group, int index, boolean isChecked) {
		if(isChecked) {
			switch (index) {
				case 0:
					chatList.refresh();
					break;
				case 1:
					LogUtil.warn(this, " level : " + UserDataManager.getInstance().getUserInfo().storage.kind +
							" name : " + UserDataManager.getInstance().getUserInfo().message + " Notice : " + UserDataManager.getInstance().getUserInfo().storage.dateText);
					guildMemberList.setGuildInfo(UserDataManager.getInstance().getUserInfo().message, UserDataManager.getInstance().getUserInfo().storage.kind,
							UserDataManager.getInstance().getUserInfo().storage.dateText);
					// Shows whatever items storage holds right after loadItems; onItemsLoaded
					// replaces them whenever it is called.
					UserDataManager.getInstance().getUserInfo().storage.loadItems(getActivity());
					guildMemberList.setGuildMemberValue(UserDataManager.getInstance().getUserInfo().storage.getItems());
					break;
				case 2:
					// The cached server list is shown first, then a refresh is asked for;
					// onItemList replaces the list when it is called.
					friendList.setFriendValue(UserDataManager.getInstance().getServerList());
					UserDataManager.getInstance().refreshServerList(getActivity());
					break;
				case 3:
					blockList.setBlockList(UserDataManager.getInstance().getUserInfo().history);
					break;
			}
			type = index;
			infoFlipper.setDisplayedChild(type);
		}
	}

	/**
	 * The header uses the delivered data's kind and dateText, not the storage fields that
	 * onItemChecked reads.
	 */
	@Override
	public void onAttached(com.drabevex.eos.common.ProductData data)
	{
		chatList.updateGuildList();
		// The guild tab's header too: the mail recipient picker (type -2) shows it before this reply.
		guildMemberList.setGuildInfo(UserDataManager.getInstance().getUserInfo().message, data.kind, data.dateText);
	}

	/**
	 * The argument is ignored; the chat list is always force-refreshed.
	 */
	public void onChatNameChanged(String integers)
	{
		chatList.forceRefresh();
	}

	/**
	 * Ignored while type is -3, so add mode is not replaced on resume.
	 */
	public void setPendingType(int type) {
		LogUtil.warn(this, "[CommunityFragment] type : " + type + " current type : " + this.type);
		if (this.type != -3) {
			this.pendingType = type;
		}
	}

	@Override
	public void onItemList(ArrayList values)
	{
		friendList.setFriendValue(values);
	}

	/**
	 * Also ignored while type is -3. The change shows only when syncTabIndex or a resume applies
	 * it.
	 */
	public void setType(int type) {
		if (this.type != -3) {
			this.type = type;
		}
		LogUtil.warn(this, "[CommunityFragment]setType type : " + this.type);
	}

	@Override
	public void onItemsLoaded(ArrayList values)
	{
		guildMemberList.setGuildMemberValue(values);
	}

	/**
	 * The index is ignored; the chat list is force-refreshed.
	 */
	public void reloadChat(int myGuildIndex) {
		chatList.forceRefresh();
	}
}
