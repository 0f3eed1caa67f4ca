/*
 * Popup that shows another character's profile, built from a Reward whose fields are mapped onto
 * it: price as level, level as job, description as guild, icon as portrait. show2 inflates the
 * view and picks which action buttons are visible and wired from actionFlags. Each click first
 * dismisses the popup, then runs the chosen action: a friend request, a whisper chat screen, a
 * character request or a mail draft. show2 or show3 must run before any click, because the actions
 * read the character field it sets.
 */
package com.drabevex.eos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.app.ChattingFragment;
import com.drabevex.eos.app.MailSendFragment;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Reward;
import com.drabevex.eos.net.request.AccountNameRequest;
import com.drabevex.eos.net.request.NicknamePacket;
import com.drabevex.eos.net.response.ReturnCodeMessage;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.net.task.ChatManager;
import com.drabevex.eos.net.task.ItemsLoadTask;
import com.drabevex.eos.net.task.NetworkTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ProfileImgView;

import java.util.ArrayList;

/**
 * 해당캐릭터.
 * 
 * 
 */
public class ProfilePopup extends Dialog implements View.OnClickListener {
	/**
	 * Added to the window's y position in pixels, which moves the popup 100 pixels up.
	 */
	private final int yOffset = -100;
	Context appContext;

	public ProfilePopup(Context context) {
		super(context);
		this.appContext = context;
	}

	/**
	 * Returns false and shows a toast when the character's name is in the user's history list;
	 * whisper and mail are blocked in that case.
	 */
	private boolean checkNotCutMode() {		
		if (UserDataManager.getInstance().getUserInfo().containsHistory(character.name)) {
			String format=getContext().getString(
		    		R.string.charaterinfo_cutmode_message);
			String message = String.format(format, character.name);
			Toast.makeText(
					getContext(),
					message,
					Toast.LENGTH_LONG).show();
			return false;
		}
		
		return true;
	}

	private void requestCommunityJoin(String target) {
		// Refuses the request once the server list holds 100 or more entries.
		if (UserDataManager.getInstance().getServerList().size() >= 100) {
			Toast.makeText(
					getContext(),
					R.string.communityinfo_cutover,
					Toast.LENGTH_LONG)
					.show();
			return;
		}
		
		{
			NetworkTask task = new CancelableTask(getContext(), new ReturnCodeMessage());
			task.setListener(new AddFriendListener(this, target));
			task.execute(new AccountNameRequest(target).toJsonString());
		}
	}

	/**
	 * Set by show2; null until then, and the click handlers and checkNotCutMode dereference it.
	 */
	Reward character;

	/**
	 * Maps action codes 0, 1, 3, 4 and 5 to their buttons; 2 and any other code return null. The
	 * buttons exist only after show2 has set the content view.
	 */
	public View findActionButton(int type) {
		View ret = null;
		switch (type) {
		case 0:
			ret = findViewById(R.id.profilepopup_btn_exit);
			break;
		case 1:
			ret = findViewById(R.id.profilepopup_btn_friend);
			break;
		case 3:
			ret = findViewById(R.id.profilepopup_btn_whisper);
			break;
		case 4:
			ret = findViewById(R.id.profilepopup_btn_character1);
			break;
		case 5:
			ret = findViewById(R.id.profilepopup_btn_mail);
			break;
		}
		return ret;
	}

	/**
	 * Same as show2 with the guild line filled in.
	 */
	public ProfilePopup show3(Reward character, int actionFlags) {
		return show2(character, actionFlags, true);
	}

	public ProfilePopup show2(Reward character, int actionFlags,
			boolean isAlliance) {
		this.character = character;

		View view = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.p_profile,
				null);
		// Code 11 shows only the whisper button and 22 shows only the friend button; any other
		// code leaves the layout's visibility as it is and attaches no listener to either of them.
		if (11 == actionFlags) {
			view.findViewById(R.id.profilepopup_btn_friend).setVisibility(View.GONE);
			view.findViewById(R.id.profilepopup_btn_whisper).setVisibility(View.VISIBLE);

			view.findViewById(R.id.profilepopup_btn_whisper).setOnClickListener(this);

		} else if (22 == actionFlags) {
			view.findViewById(R.id.profilepopup_btn_friend).setOnClickListener(this);

			view.findViewById(R.id.profilepopup_btn_friend).setVisibility(View.VISIBLE);
			view.findViewById(R.id.profilepopup_btn_whisper).setVisibility(View.GONE);
		}

		view.findViewById(R.id.profilepopup_btn_exit).setOnClickListener(this);
		view.findViewById(R.id.profilepopup_btn_character1).setOnClickListener(this);
		view.findViewById(R.id.profilepopup_btn_mail).setOnClickListener(this);

		((TextView) view.findViewById(R.id.charaterinfotext_txt_level))
		.setText("Lv." + character.price);
		((TextView) view.findViewById(R.id.charaterinfotext_txt_charatername))
		.setText(character.name);
		((TextView) view.findViewById(R.id.charaterinfotext_txt_servername))
		.setText(GameUtil.getJobNameRes(character.level));

		// When false, the guild text keeps its layout value; an empty or null description shows
		// the no-guild string.
		if (isAlliance) {
			if (null == character.description || character.description.length() == 0) {
				((TextView) view.findViewById(R.id.charaterinfotext_txt_guildname))
				.setText(R.string.communityinfo_listguildnone);
			} else {
				((TextView) view.findViewById(R.id.charaterinfotext_txt_guildname))
				.setText(character.description);
			}
		}

		((ProfileImgView) view.findViewById(R.id.profilepopup_img_profile)).bindProfile(
				1, character.icon, character.name);

		this.setContentView(view);

		this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams p = this.getWindow().getAttributes();
		p.y = p.y + yOffset;
		this.getWindow().setAttributes(p);
		return this;
	}

	public void onDismissed() {
	}

	public void requestGuildInfo(String guildName) {
		requestCommunityJoin(guildName);
	}

	/**
	 * Sends a NicknamePacket for the given name and hands the reply, with the icon id, to
	 * CharacterSelectListener.
	 */
	public void requestWhisperTarget(String guildName, String characterIconId) {
		ItemsLoadTask cTask = new ItemsLoadTask(appContext);
		cTask.setListener(new CharacterSelectListener(this, characterIconId));
		cTask.execute(new NicknamePacket(guildName).toJsonString());
	}

	public void onWhisper(String characterName) {
		
		
	}

	@Override
	public void onClick(View v) {
		// The popup closes before the action runs, including when a check below refuses the
		// action.
		dismiss();
		switch (v.getId()) {
		case R.id.profilepopup_btn_friend:
			requestGuildInfo(character.name);
			break;
		case R.id.profilepopup_btn_whisper:
			if (checkNotCutMode()) {

				// When a chat screen is already showing, no new one is opened.
				if (ChattingFragment.class
						.equals(FragmentNavigator.getInstance().getCurrentFragment(appContext).getClass())) {
					onWhisper(character.name);
					return;
				}

				// History is read from its newest page before the whisper chat and chatter state
				// change.
				ChatManager.getInstance(appContext).setPageOffset(0);
				ArrayList list = ChatManager.getInstance(appContext).loadChatHistory(
						2, character.name);
				ChattingFragment fr = new ChattingFragment();
				// Opens the new chat screen in mode 11 with the whisper flag set.
				fr.setMode(11, true);
				ChatManager.getInstance(getContext()).setWhisperChat(
						ChatManager.getInstance(appContext).findGroupIdForTalker(
								0, character.name),
								character.name);
				ChatManager.getInstance(getContext()).toggleChatter(character.name);
				// The group id is looked up again after setWhisperChat and toggleChatter have
				// changed the chat state.
				fr.setTarget(ChatManager.getInstance(appContext).findGroupIdForTalker(
						0, character.name));

				fr.setChatList(list, new String[] { character.name });
				FragmentNavigator.getInstance().showFragment(appContext, fr);
			}
			break;
		case R.id.profilepopup_btn_character1:
			requestWhisperTarget(character.name, character.icon);
			break;

		case R.id.profilepopup_btn_mail:
			if (checkNotCutMode()) {
				MailSendFragment sendFr = new MailSendFragment();
				sendFr.setPresets(character.name, null);
				FragmentNavigator.getInstance().showFragment(appContext, sendFr);
			}
			break;
		}
	}
}
