/*
 * Shows the player's guild in four tabs (info, members, skills, war info) held in a ViewFlipper
 * and switched through a HorizontalArrowRadiogroupView. The data comes from the storage object on
 * the user info from UserDataManager. createContentView makes this fragment its listener and
 * onResumeAfterRefresh asks it to load. The results arrive in onAttached for guild and war info,
 * and in onItemsLoaded for members and counts. A guild with no code counts as disbanded, and the
 * screen closes after a popup.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.common.ListCallback;
import com.drabevex.eos.common.ProductData;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.view.GuildInfoView;
import com.drabevex.eos.view.GuildSkillListView;
import com.drabevex.eos.view.GuildWarInfoView;
import com.drabevex.eos.view.HorizontalArrowRadiogroupView;
import com.drabevex.eos.view.RadioItemCheckListener;
import com.drabevex.eos.view.TabRadioButton;
import com.drabevex.eos.view.TopTitleView;
import com.drabevex.eos.view.UserInfoListView;

import java.util.ArrayList;

public class GuildFragment extends BaseFragment implements ListCallback,
		RadioItemCheckListener {
	private GuildInfoView guildInfoView;
	private HorizontalArrowRadiogroupView tabSwitcher;
	private ViewFlipper infoFlipper;
	private GuildWarInfoView warInfoView;
	private UserInfoListView memberListView;
	private GuildSkillListView skillListView;
	/**
	 * Position of the last checked tab, 0 to 3; it is checked again on each resume, so the screen
	 * reopens on the same tab.
	 */
	private int selectedIndex = 0;

	@Override
	public void onResumeAfterRefresh() {
		tabSwitcher.setIndexCheck(selectedIndex);
		// Two requests on the shared storage object; their answers are handled in onAttached and
		// onItemsLoaded below, not returned here.
		UserDataManager.getInstance().getUserInfo().storage.load(getActivity());
		UserDataManager.getInstance().getUserInfo().storage.loadItems(getActivity());
	};

	public void onHide() {
		// The storage object is shared through UserDataManager, so its code is cleared when this
		// screen hides, as it is after the member list arrives.
		UserDataManager.getInstance().getUserInfo().storage.code = null;
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup content = (ViewGroup) inflater.inflate(R.layout.f_guildeinfo,
				null);

		tabSwitcher = (HorizontalArrowRadiogroupView) content
				.findViewById(R.id.guilde_lay_guildeinfobuttonlayout);
		tabSwitcher.setOnIndexCheckedChangeListener(this);

		infoFlipper = (ViewFlipper) content
				.findViewById(R.id.guilde_flip_infotype);

		TabRadioButton rdo = new TabRadioButton(getActivity());
		rdo.setText(R.string.guild_info);

		TabRadioButton rdo2 = new TabRadioButton(getActivity());
		rdo2.setText(R.string.guild_list);

		TabRadioButton rdo3 = new TabRadioButton(getActivity());
		rdo3.setText(R.string.guild_skill);

		TabRadioButton rdo4 = new TabRadioButton(getActivity());
		rdo4.setText(R.string.guild_warinfo);

		// The order given here is the position onItemChecked receives as its id: 0 info, 1
		// members, 2 skills, 3 war info.
		this.tabSwitcher.setRadioButtons(rdo, rdo2, rdo3, rdo4);

		guildInfoView = (GuildInfoView) content.findViewById(R.id.guilde_guildeinfo);
		memberListView = (UserInfoListView) content
				.findViewById(R.id.guilde_guildemembers);
		skillListView = (GuildSkillListView) content
				.findViewById(R.id.guilde_guildeskill);
		warInfoView = (GuildWarInfoView) content
				.findViewById(R.id.guilde_guildewarinfo);

		// Makes this fragment the storage's ListCallback, the receiver of onAttached and
		// onItemsLoaded.
		UserDataManager.getInstance().getUserInfo().storage.setListener(this);

		return content;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView top) {
		top.setTitleName(R.string.guild_title);

		return top;
	}

	@Override
	public void onItemChecked(RadioGroup rdogroup, int selectedID,
			boolean isChecked) {
		// Each case shows the flipper child with the same index, so the children in f_guildeinfo
		// must follow the tab order; only the skills tab reloads its list each time it is checked.
		if (isChecked) {
			switch (selectedID) {
			case 0:
				infoFlipper.setDisplayedChild(0);
				break;
			case 1:
				infoFlipper.setDisplayedChild(1);
				break;
			case 2:
				infoFlipper.setDisplayedChild(2);
				skillListView.loadSkills();

				break;
			case 3:
				infoFlipper.setDisplayedChild(3);

				break;

			default:
				break;
			}
		}
		this.selectedIndex = selectedID;
	}

	@Override
	public void onAttached(ProductData data) {
		// Null and zero-length codes both take the popup branch; only a non-empty code fills the
		// info and war views.
		if (data.code != null && data.code.length() != 0) {
			guildInfoView.setGuildinfo(data);
			warInfoView.setGuildWarinfo(data);
		} else {
			// The guild no longer exists: tell the user and leave this screen
			MessagePopup popup = new MessagePopup(getActivity());
			popup.setDoneCallback(new DisbandConfirmListener(this));
			popup.setMessage(R.string.guild_disband_messagee_title,
					R.string.guild_disband_messagee).hideButton().show();
		}
	}

	@Override
	public void onItemsLoaded(ArrayList list) {
		// Current and maximum member counts come from the storage fields, not from the size of the
		// list.
		int count = UserDataManager.getInstance().getUserInfo().storage.totalCount;
		int countMax = UserDataManager.getInstance().getUserInfo().storage.recordTotal;
		guildInfoView.setMemberCount(count, countMax);
		// The user's grade is known only now, and it decides the notice edit button.
		guildInfoView.setGuildinfo(UserDataManager.getInstance().getUserInfo().storage);
		memberListView.setGuildMemberValue(list);
		memberListView.hideHeader();
		UserDataManager.getInstance().getUserInfo().storage.code = null;
	}
}
