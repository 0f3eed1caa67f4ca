/*
 * Scrolling community screen built in code, with three stacked sections: the user's guild, the
 * open chat rooms, and a list of chat characters. refresh and forceRefresh load stored messages of
 * chat types 2 and 11 from ChatManager, group them by group id into groupMessages, and update
 * ChatManager's chatter records along the way. They then either rebuild sections directly or start
 * one name query task per chatter. checkNext is where the rebuilds join: once its count reaches
 * the chatter total, it sorts the names and rebuilds the guild, character and chat room sections.
 * Row views are reused by removing a matching child and adding it back at the end.
 */
package com.drabevex.eos.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Reward;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.net.request.NameQueryPacket;
import com.drabevex.eos.net.response.AccountResponse;
import com.drabevex.eos.net.response.TransactionResponse;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ChatListView extends ScrollView {
	private TextView guildHeaderText;
	private TextView chatRoomHeaderText;
	private TextView chatListHeaderText;
	private LinearLayout guildLayout;
	private LinearLayout rootLayout;
	LinearLayout chatRoomLayout;
	private LinearLayout chatListLayout;
	/**
	 * Chatter names from ChatManager. The order of this list decides the order of the character
	 * rows.
	 */
	ArrayList characterNames = new ArrayList();
	/**
	 * Status replies used to style character rows and to find profile images. Entries are matched
	 * by accountName.
	 */
	ArrayList characterStatuses = new ArrayList();
	/**
	 * Messages from the last refresh, keyed by group id. Type 11 chats are keyed by chat.grade,
	 * other types by the id found for the talker.
	 */
	SparseArray groupMessages = new SparseArray();
	/**
	 * Time of the last status query round. Zero lets the first refresh query at once.
	 */
	private long lastUpdateTime = 0;
	/**
	 * Counts checkNext calls toward the chatter total and is reset to 0 before each round.
	 */
	int checkCount = 0;
	private ProgressDialog progressDialog;
	/**
	 * Passed as the first argument when looking up a talker's group id.
	 */
	int whisperGroupId = -2;

	public ChatListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout();
	}

	public ChatListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout();
	}

	public ChatListView(Context context) {
		super(context);
		initLayout();
	}

	/**
	 * Builds the fixed tree: a vertical root holding a header bar followed by a container for the
	 * guild, the chat rooms and the chat list, in that order. The three containers share one
	 * params object with a top margin.
	 */
	private void initLayout() {
		setFadingEdgeLength(0);
		setBackgroundResource(R.drawable.paper_bg_h792);
		rootLayout = new LinearLayout(getContext());
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		rootLayout.setScrollContainer(true);
		guildLayout = new LinearLayout(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = (int) getResources().getDimension(R.dimen.dpn11);
		guildLayout.setLayoutParams(params);
		chatRoomLayout = new LinearLayout(getContext());
		chatRoomLayout.setOrientation(LinearLayout.VERTICAL);
		chatRoomLayout.setLayoutParams(params);
		chatListLayout = new LinearLayout(getContext());
		chatListLayout.setOrientation(LinearLayout.VERTICAL);
		chatListLayout.setLayoutParams(params);
		int padding_width = (int) getResources().getDimension(R.dimen.dp4);
		int padding_height = (int) getResources().getDimension(R.dimen.dp2);
		guildHeaderText = new TextView(getContext());
		guildHeaderText.setBackgroundResource(R.drawable.category_bar);
		guildHeaderText.setTextAppearance(getContext(), R.style.txt_categorybar1);
		guildHeaderText.setPadding(padding_width, padding_height, 0, 0);
		guildHeaderText.setText(getResources().getString(R.string.communityinfo_listheadguild));
		rootLayout.addView(guildHeaderText);
		rootLayout.addView(guildLayout);
		chatRoomHeaderText = new TextView(getContext());
		chatRoomHeaderText.setBackgroundResource(R.drawable.category_bar);
		chatRoomHeaderText.setTextAppearance(getContext(), R.style.txt_categorybar1);
		chatRoomHeaderText.setPadding(padding_width, padding_height, 0, 0);
		chatRoomHeaderText.setText(getResources().getString(R.string.communityinfo_chatroom));
		rootLayout.addView(chatRoomHeaderText);
		rootLayout.addView(chatRoomLayout);
		chatListHeaderText = new TextView(getContext());
		chatListHeaderText.setBackgroundResource(R.drawable.category_bar);
		chatListHeaderText.setTextAppearance(getContext(), R.style.txt_categorybar1);
		chatListHeaderText.setPadding(padding_width, padding_height, 0, 0);
		chatListHeaderText.setText(getResources().getString(R.string.communityinfo_listheadchatlist));
		rootLayout.addView(chatListHeaderText);
		rootLayout.addView(chatListLayout);
		addView(rootLayout);
	}

	/**
	 * Plain refresh: the progress dialog stays up until a later step dismisses it.
	 */
	public void refresh() {
		refreshList(false);
	}

	/**
	 * Forced refresh: the progress dialog is dismissed right after the messages load.
	 */
	public void forceRefresh() {
		refreshList(true);
	}

	/**
	 * Loads messages, rebuilds groupMessages and chatter records, then picks how the sections are
	 * rebuilt. The progress dialog is dismissed on the empty path, when reUpdate is set, when
	 * there are no chatters, or in sortCharacterNames.
	 */
	private void refreshList(boolean reUpdate) {
		LogUtil.error(this, "reUpdate:" + reUpdate);
		// Covers the screen while loading. Later dismissals check nothing except in
		// sortCharacterNames.
		progressDialog = ProgressDialog.show(getContext(), "", getContext().getString(R.string.login_connectcontent));
		progressDialog.show();
		ArrayList chatList = ChatManager.getInstance(getContext()).loadMessagesByChatType(
				new int[] { 2, 11 });
		LogUtil.warn(this, "size of list : " + chatList.size());
		// With no messages, the chat room rows are cleared. The method returns only if ChatManager
		// has no chatter list. Otherwise it goes on so the sections can still be rebuilt.
		if (chatList == null || chatList.size() == 0) {
			progressDialog.dismiss();
			chatRoomLayout.removeAllViews();
			ArrayList chatter = ChatManager.getInstance(getContext()).getChatterList();
			if (chatter == null) {
				return;
			}
		}
		if (reUpdate) {
			progressDialog.dismiss();
		}
		// Cleared so that messages from the previous refresh are not counted again in the unread
		// badges.
		groupMessages.clear();
		Iterator iterator = chatList.iterator();
		while (iterator.hasNext()) {
			AccountResponse chat = (AccountResponse) iterator.next();
			// The talker is the other party. If the user's own title is senderName, the talker
			// is name, and the other way round. If it is neither, the talker is empty.
			String talker = "";
			if (UserDataManager.getInstance().getUserInfo().title.equals(chat.senderName)) {
				talker = chat.name;
			} else if (UserDataManager.getInstance().getUserInfo().title.equals(chat.name)) {
				talker = chat.senderName;
			} else {
				talker = "";
			}
			LogUtil.warn(this, "[ChatListView] groupID : " + chat.grade + " talkername : " + talker);
			ArrayList list = null;
			int groupId = -2;
			// Type 11 is keyed by chat.grade. Mode 3 removes senderName from that group's
			// chatters and every other mode adds it. Other types get their group id from the
			// talker and are recorded as a whisper chat.
			if (chat.chatType == 11) {
				list = (ArrayList) groupMessages.get(chat.grade);
				if (chat.mode == 3) {
					ChatManager.getInstance(getContext()).removeChatter(chat.grade, chat.senderName);
				} else {
					ChatManager.getInstance(getContext()).addChatter(chat.grade, chat.senderName);
				}
			} else {
				groupId = ChatManager.getInstance(getContext()).findGroupIdForTalker(whisperGroupId, talker);
				ChatManager.getInstance(getContext()).setWhisperChat(groupId, talker);
				LogUtil.warn(this, "[ChatListVIew] get Whisper Group ID result : " + groupId);
				list = (ArrayList) groupMessages.get(groupId);
			}
			// Creates the group's list the first time it is seen, under the same key that was
			// looked up.
			if (list == null) {
				if (chat.chatType == 11) {
					groupMessages.put(chat.grade, new ArrayList());
					list = (ArrayList) groupMessages.get(chat.grade);
				} else {
					groupMessages.put(groupId, new ArrayList());
					list = (ArrayList) groupMessages.get(groupId);
				}
			}
			// Direct chats also toggle the talker in ChatManager's chatter list before the message
			// is stored.
			if (chat.chatType == 2) {
				ChatManager.getInstance(getContext()).toggleChatter(talker);
			}
			list.add(chat);
		}
		// Read after the loop so it reflects the chatters added, removed and toggled above.
		characterNames = ChatManager.getInstance(getContext()).getChatterList();
		if (characterNames.size() == 0) {
			progressDialog.dismiss();
			updateChatRoomList();
			updateGuildList();
		} else {
			// Restarts the count that checkNext compares with the chatter total.
			checkCount = 0;
			// Query the character statuses at most once per second
			if (System.currentTimeMillis() - lastUpdateTime > 1000) {
				Iterator cnameIterator = characterNames.iterator();
				while (cnameIterator.hasNext()) {
					String cname = (String) cnameIterator.next();
					LogUtil.error("name", cname);
					// One query per name. Each task gets a ChatListRefreshCallback bound to this
					// view, and the tasks run separately from this method.
					CancelableTask task = new ChatListTask(this, getContext(), new TransactionResponse());
					task.setListener(new ChatListRefreshCallback(this));
					task.execute(new NameQueryPacket(cname).toJsonString());
				}
				lastUpdateTime = System.currentTimeMillis();
			} else {
				// Inside the one-second window no queries are sent, and the stored statuses are
				// reused. checkNext is called with 1..n, so only the last call rebuilds. For
				// example, with 3 names the calls are 1, 2 and 3, and the third one rebuilds.
				for (int index = 0; index < characterNames.size(); index++) {
					checkNext(++checkCount, characterNames.size());
				}
			}
		}
	}

	/**
	 * Rebuilds only when nextCheck reaches mSize. Lower counts do nothing, so the four updates run
	 * once per completed round.
	 */
	void checkNext(int nextCheck, int mSize) {
		LogUtil.error("nextCheck", nextCheck + ":::" + mSize);
		if (nextCheck >= mSize) {
			sortCharacterNames();
			updateGuildList();
			updateCharacterList();
			updateChatRoomList();
		}
	}

	/**
	 * Rebuilds the character rows in characterNames order, reusing existing rows by name. Each row
	 * is styled from the first status whose accountName matches.
	 */
	private void updateCharacterList() {
		RelativeLayout chatCharacterView;
		LogUtil.warn(this, "[setCharacterList] Start !!!");
		Iterator iterator = characterNames.iterator();
		String cname;
		int added = 0;
		while (iterator.hasNext()) {
			cname = (String) iterator.next();
			LogUtil.warn(this, "[setCharacterList] name : " + cname);
			// Stops at the 20th name, so at most 20 rows are placed. For example, with 25 names
			// the rows for indexes 0 to 19 are added.
			if (characterNames.indexOf(cname) >= 20) {
				break;
			}
			ImageView state;
			// A reused row has already been detached from chatListLayout, so adding it below moves
			// it to the end.
			chatCharacterView = (RelativeLayout) getCharacterItemView(cname);
			state = (ImageView) chatCharacterView.findViewById(R.id.r_chatlistitem_btn_state);
			state.setImageResource(R.drawable.commu_mobile);
			TextView levelText = (TextView) chatCharacterView.findViewById(R.id.r_chatlistitem_txt_level);
			TextView charater_nameText = (TextView) chatCharacterView.findViewById(R.id.r_chatlistitem_txt_charctername);
			TextView characterJoobText = (TextView) chatCharacterView.findViewById(R.id.r_chatlistitem_txt_characterjob);
			TextView comentText = (TextView) chatCharacterView.findViewById(R.id.r_chatlistitem_txt_comment);
			// Linear search for the name's status. ack stays null when no status matches.
			Iterator statusIterator = characterStatuses.iterator();
			TransactionResponse ack = null;
			while (statusIterator.hasNext()) {
				TransactionResponse status = (TransactionResponse) statusIterator.next();
				LogUtil.warn(this, "cname : " + cname + " ack.name : " + status.accountName);
				if (status.accountName.equals(cname)) {
					ack = status;
					break;
				}
			}
			// With no status, or onlineStatus == 1, the row is dimmed, disabled and shown with status
			// icon 1. Without a status only the name is filled in.
			if (ack == null || ack.onlineStatus == 1) {
				levelText.setTextColor(getResources().getColor(R.color.dimlisttext));
				charater_nameText.setTextColor(getResources().getColor(R.color.dimlisttext));
				characterJoobText.setTextColor(getResources().getColor(R.color.dimlisttext));
				levelText.setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.chatlistpressline));
				charater_nameText.setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.chatlistpressline));
				characterJoobText.setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.chatlistpressline));
				state.setImageResource(GameUtil.getCommunityStatusIcon(1));
				chatCharacterView.setEnabled(false);
				if (ack != null) {
					levelText.setText("Lv." + ack.characterLevel);
					charater_nameText.setText(ack.accountName);
					characterJoobText.setText(GameUtil.getJobNameRes(ack.characterJob));
					String reMessageLog = ChatManager.getInstance(getContext()).getLastMessage(ack.accountName);
					if (reMessageLog != "") {
						comentText.setText(Html.fromHtml(reMessageLog).toString());

					}
				} else {
					charater_nameText.setText(cname);
				}
			} else {
				// Online branch: normal colours, shadows and an enabled row. The icon comes from
				// onlineStatus, and the last message is shown when ChatManager has one.
				levelText.setTextColor(getResources().getColor(R.color.orange));
				charater_nameText.setTextColor(getResources().getColor(R.color.darkbrown));
				characterJoobText.setTextColor(getResources().getColor(R.color.charcoalgrey));
				levelText.setShadowLayer(1, 0, 2, getContext().getResources().getColor(R.color.chatlistpressline));
				charater_nameText.setShadowLayer(1, 0, 2, getContext().getResources().getColor(R.color.chatlistpressline));
				characterJoobText.setShadowLayer(1, 0, 2, getContext().getResources().getColor(R.color.chatlistpressline));
				comentText.setShadowLayer(1, 0, 2, getContext().getResources().getColor(R.color.chatlistpressline));
				chatCharacterView.setEnabled(true);
				state.setImageResource(GameUtil.getCommunityStatusIcon(ack.onlineStatus));
				levelText.setText("Lv." + ack.characterLevel);
				charater_nameText.setText(ack.accountName);
				// Job 3 gets a smaller font for its job name.
				if (ack.characterJob == 3) {
					characterJoobText.setTextSize(9);
				}
				characterJoobText.setText(GameUtil.getJobNameRes(ack.characterJob));
				String reMessageLog = ChatManager.getInstance(getContext()).getLastMessage(ack.accountName);
				LogUtil.warn(this, "[setCharacterInfo] last message : " + comentText.getText() + " Last Comment : " + reMessageLog);
				if (reMessageLog != "") {
					LogUtil.warn(this, "[setCharacterInfo] not null");
					comentText.setText(Html.fromHtml(reMessageLog).toString());
				} else {
					LogUtil.warn(this, "[setCharacterInfo] null");
				}
			}
			// A profile image is bound only when a status exists, because its reference comes from
			// the status.
			if (ack != null) {
				ProfileImgView target = (ProfileImgView) chatCharacterView.findViewById(R.id.r_chatlistitem_img_charcterimg);
				target.bindProfile(0, ack.reference, ack.accountName);
			}
			// Tapping a row opens a whisper with this name, including on dimmed rows.
			chatCharacterView.setOnClickListener(new WhisperClickListener(this, cname));
			chatListLayout.addView(chatCharacterView);
			added++;
		}
		// Rows not re-added above are left at the front; drop them.
		chatListLayout.removeViews(0, chatListLayout.getChildCount() - added);
	}

	/**
	 * Returns the row whose name text equals cname, detached from the layout so the caller can
	 * re-add it. Otherwise it inflates a new row.
	 */
	private View getCharacterItemView(String cname) {
		RelativeLayout chatCharacterView;
		if (chatListLayout.getChildCount() != 0) {
			for (int index = 0; index < chatListLayout.getChildCount(); index++) {
				chatCharacterView = (RelativeLayout) chatListLayout.getChildAt(index);
				TextView characterNameText = (TextView) chatCharacterView.findViewById(R.id.r_chatlistitem_txt_charctername);
				if (cname.equals(characterNameText.getText())) {
					LogUtil.warn(this, "[getListItemView] return exist characterInfoView");
					chatListLayout.removeView(chatCharacterView);
					return chatCharacterView;
				}
			}
			// A new row gets fill-width, wrap-height params only when the list already has
			// children. In the empty case the row is added without them.
			chatCharacterView = (RelativeLayout) inflate(getContext(), R.layout.r_chatlistitem, null);
			chatCharacterView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		} else {
			chatCharacterView = (RelativeLayout) inflate(getContext(), R.layout.r_chatlistitem, null);
		}
		return chatCharacterView;
	}

	/**
	 * Rebuilds the guild section from the signed-in user's info. An empty guild name gives a
	 * centred "none" text. Otherwise a guild row shows mark, level, name and comment.
	 */
	public void updateGuildList() {
		RelativeLayout layout;
		guildLayout.removeAllViews();
		if (UserDataManager.getInstance().getUserInfo().message.length() == 0) {
			TextView textView = new TextView(getContext());
			textView.setText(getResources().getString(R.string.communityinfo_listguildnone));
			textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			textView.setTextSize(14);
			textView.setBackgroundResource(R.drawable.list_h102);
			textView.setTextAppearance(getContext(), R.style.darkbrownd1w6);
			guildLayout.addView(textView);
		} else {
			ImageView guildMarkView;
			TextView guildLevelView;
			TextView guildNameView;
			TextView guildCommentView;
			layout = (RelativeLayout) inflate(getContext(), R.layout.r_guildchatlist, null);
			guildMarkView = (ImageView) layout.findViewById(R.id.r_chatlist_img_guildimg);
			guildLevelView = (TextView) layout.findViewById(R.id.r_chatlist_txt_guildlevel);
			guildNameView = (TextView) layout.findViewById(R.id.r_chatlist_txt_guildname);
			guildCommentView = (TextView) layout.findViewById(R.id.r_chatlist_txt_guildcomment);
			// flagE values 0 to 6 select marks 01 to 07. Any other value leaves the image from the
			// layout.
			switch (UserDataManager.getInstance().getUserInfo().storage.flagE) {
				case 0:
					guildMarkView.setImageResource(R.drawable.guildmark_70x70_01);
					break;
				case 1:
					guildMarkView.setImageResource(R.drawable.guildmark_70x70_02);
					break;
				case 2:
					guildMarkView.setImageResource(R.drawable.guildmark_70x70_03);
					break;
				case 3:
					guildMarkView.setImageResource(R.drawable.guildmark_70x70_04);
					break;
				case 4:
					guildMarkView.setImageResource(R.drawable.guildmark_70x70_05);
					break;
				case 5:
					guildMarkView.setImageResource(R.drawable.guildmark_70x70_06);
					break;
				case 6:
					guildMarkView.setImageResource(R.drawable.guildmark_70x70_07);
					break;
			}
			// The guild level comes from storage.kind and the comment from storage.dateText.
			guildLevelView.setText("Lv." + String.valueOf(UserDataManager.getInstance().getUserInfo().storage.kind));
			guildNameView.setText(UserDataManager.getInstance().getUserInfo().message);
			guildCommentView.setText(UserDataManager.getInstance().getUserInfo().storage.dateText);
			// A tap on the guild row goes to GuildChatClickListener, bound to this view.
			layout.setOnClickListener(new GuildChatClickListener(this));
			guildLayout.addView(layout);
		}
	}

	// Moves characters that are not offline to the front of the list
	@SuppressWarnings("unchecked")
	private void sortCharacterNames() {
		// Moves names that have a status with onlineStatus != 1 to the front, in the order the
		// statuses arrived. lastPriority is the next front slot. With [a,b,c] and statuses c then
		// a, the result is [c,a,b].
		int lastPriority = 0;
		Iterator iterator = characterStatuses.iterator();
		while (iterator.hasNext()) {
			TransactionResponse ack = (TransactionResponse) iterator.next();
			LogUtil.warn(this, "[Change] ack.Name : " + ack.accountName + " ack.IsOnline : " + ack.onlineStatus);
			if (characterNames.contains(ack.accountName) && ack.onlineStatus != 1) {
				LogUtil.warn(this, "[Change] Exist !!! " + ack.accountName);
				characterNames.remove(ack.accountName);
				characterNames.add(lastPriority, ack.accountName);
				lastPriority++;
			}
		}
		iterator = characterNames.iterator();
		while (iterator.hasNext()) {
			LogUtil.warn(this, "[Change] sorted list .. " + iterator.next());
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Adds a row for each open chat id from ChatManager except id 0. Each row shows the unread
	 * badge, the chatter names, an image and a member count.
	 */
	@SuppressWarnings("unchecked")
	private void updateChatRoomList() {
		ArrayList openChats = new ArrayList();
		Iterator iterator = ChatManager.getInstance(getContext()).getOpenChatIds().iterator();
		while (iterator.hasNext()) {
			Integer chatId_i = (Integer) iterator.next();
			int groupId = chatId_i.intValue();
			LogUtil.warn(this, "Group ID : " + groupId);
			if (groupId == 0) {
				continue;
			}
			// A reused row is detached first, so adding it below moves it to the end of
			// chatRoomLayout.
			RelativeLayout chatRoomView = (RelativeLayout) getChatRoomItemView(groupId);
			ProfileImgView charterImg = (ProfileImgView) chatRoomView.findViewById(R.id.r_chatroomitem_img_charcterimg);
			TextView applicantListText = (TextView) chatRoomView.findViewById(R.id.r_chatroomitem_txt_applicantlist);
			TextView countMember_cntText = (TextView) chatRoomView.findViewById(R.id.r_chatroomitem_txt_count);
			ArrayList timeLinesList = (ArrayList) groupMessages.get(groupId);
			ArrayList groupChatList = ChatManager.getInstance(getContext()).getGroupChatters(groupId);
			boolean isGroup = ChatManager.getInstance(getContext()).isGroupChat(groupId);
			int newTimeLineCnt = 0;
			if (timeLinesList != null) {
				Iterator timeLineIterator = timeLinesList.iterator();
				while (timeLineIterator.hasNext()) {
					AccountResponse timeLine = (AccountResponse) timeLineIterator.next();
					// Messages with extra == 0 count as unread.
					if (timeLine.extra == 0) {
						newTimeLineCnt++;
					}
				}
			}
			TextView chatCountText = (TextView) chatRoomView.findViewById(R.id.r_chatroomitem_txt_chatcnt);
			// The badge is hidden at 0 and uses background 1 for counts of 1 to 9. From 10 it uses
			// background 2, and anything above 99 reads "99". For example, 150 unread shows "99".
			if (newTimeLineCnt == 0) {
				chatCountText.setVisibility(View.GONE);
			} else {
				if (newTimeLineCnt > 9) {
					chatCountText.setBackgroundResource(R.drawable.chat_list_message_num_2);
					if (99 < newTimeLineCnt) {
						chatCountText.setText("99");
					} else {
						chatCountText.setText(String.valueOf(newTimeLineCnt));
					}
				} else {
					chatCountText.setBackgroundResource(R.drawable.chat_list_message_num_1);
					chatCountText.setText(String.valueOf(newTimeLineCnt));
				}
				chatCountText.setVisibility(View.VISIBLE);
			}
			// Joins the names with ", ". The delete then removes the comma of the last separator.
			StringBuilder groupNames = new StringBuilder();
			Iterator groupChatIterator = groupChatList.iterator();
			while (groupChatIterator.hasNext()) {
				String info = (String) groupChatIterator.next();
				groupNames.append(info);
				groupNames.append(", ");
			}
			groupNames.delete(groupNames.length() - 2, groupNames.length() - 1);
			applicantListText.setText(groupNames);
			// For a non-group chat, a matching entry in getServerList gives the image. Failing
			// that, the status of the first chatter gives it.
			if (isGroup == false) {
				// Use a friend's profile image if possible, else the first chatter's status
				boolean find = false;
				Iterator uiterator = UserDataManager.getInstance().getServerList().iterator();
				while (uiterator.hasNext()) {
					Reward friend = (Reward) uiterator.next();
					if (groupChatList.contains(friend.name)) {
						LogUtil.warn(this, "searched friend name : " + friend.icon);
						charterImg.bindProfile(0, friend.icon, friend.name);
						find = true;
						break;
					}
				}
				if (find == false) {
					uiterator = characterStatuses.iterator();
					while (uiterator.hasNext()) {
						TransactionResponse ack_i = (TransactionResponse) uiterator.next();
						if (ack_i.accountName.equals(groupChatList.get(0))) {
							charterImg.bindProfile(0, ack_i.reference, ack_i.accountName);
							break;
						}
					}
				}
			} else {
				charterImg.applyModeImage(0, R.drawable.chatroom_62x62);
			}
			// A non-group chat shows one more than its chatter count: 2 chatters give "[3 ...]". A
			// group chat shows the chatter count itself.
			if (isGroup == false) {
				countMember_cntText.setText("[" + (groupChatList.size() + 1) + " " + getContext().getString(R.string.systemui_total) + "]");
			} else {
				countMember_cntText.setText("[" + (groupChatList.size()) + " " + getContext().getString(R.string.systemui_total) + "]");
			}
			chatRoomView.setOnClickListener(new ChatRoomClickListener(this, groupId, isGroup, groupChatList));
			// The group id is stored as the content description so getChatRoomItemView can match
			// the row on later refreshes.
			chatRoomView.setContentDescription(String.valueOf(groupId));
			chatRoomLayout.addView(chatRoomView);
		}
	}

	/**
	 * Finds a row by parsing each child's content description as an int, detaches it and returns
	 * it. It inflates a new row when no id matches.
	 */
	private View getChatRoomItemView(int groupId) {
		RelativeLayout chatCharacterView;
		for (int index = 0; index < chatRoomLayout.getChildCount(); index++) {
			String id = (String) chatRoomLayout.getChildAt(index).getContentDescription();
			int intId = Integer.valueOf(id);
			if (intId == groupId) {
				chatCharacterView = (RelativeLayout) chatRoomLayout.getChildAt(index);
				chatRoomLayout.removeView(chatRoomLayout.getChildAt(index));
				return chatCharacterView;
			}
		}
		chatCharacterView = (RelativeLayout) inflate(getContext(), R.layout.r_chatroomitem, null);
		return chatCharacterView;
	}

	/**
	 * Asks for confirmation before a chat is removed. ChatRemoveCallback receives the name and
	 * group id when the popup is done.
	 */
	void showCutCheckDialog(String cname, int groupId) {
		MessagePopup messagePopup = new MessagePopup(getContext());
		messagePopup.setDoneCallback(new ChatRemoveCallback(this, cname, groupId));
		messagePopup.setMessage(R.string.systemmessage_cutcheckchatting_message_title, R.string.systemmessage_cutcheckchatting_message).show();
	}
}
