/*
 * Builds the character summary screen and keeps its counters current. createContentView inflates
 * the layout, caches the text views and fills them with zero placeholders. onResumeAfterRefresh
 * fills the character, mail and level text and starts the profile and server data loads. Results
 * arrive through the StatusObserver callbacks, which rewrite the bag, mail and sale counts, and
 * through ProfileUpdateListener, which rewrites the recommend text. Each button opens the
 * inventory, mail, auction, community or character screen.
 */
package com.drabevex.eos.app;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.ProfileManager;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.StatusObserver;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.common.model.Reward;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.CharaterInfoTextView;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Summary screen for the character, bags, mail and auction counts. It registers as a
 * StatusObserver in createContentView and unregisters in onDestroyView.
 */
public class TotalInfoFragment extends BaseFragment implements View.OnClickListener, StatusObserver {
	private ImageView charaterImage;
	private CharaterInfoTextView charaterInfoView;
	/**
	 * Package-private so ProfileUpdateListener can rewrite it when a profile loads.
	 */
	TextView recommendText;
	private TextView inven11Text;
	private TextView inven12Text;
	private TextView inven21Text;
	private TextView inven22Text;
	private TextView inven31Text;
	private TextView cntFriendText;
	private TextView cntOnlineText;
	private TextView cntMobileText;
	private TextView cntTotalText;
	private TextView cntSellText;
	
	/**
	 * Tallies rewards by their quantity field: 4 counts as online, 2 as mobile and 3 as friend,
	 * and any other value is in no count. For example, quantities 4, 4, 2, 1 give online 2, mobile
	 * 1 and friend 0. An empty list writes zeros to all three.
	 */
	private void countItems(ArrayList items) {
		int onlines = 0;
		int mobiles = 0;
		int friends = 0;
		Iterator i = items.iterator();
		while (i.hasNext()) {
			Reward tmpItem = (Reward) i.next();
			if (tmpItem.quantity == 4) {
				onlines++; 
			} else if (tmpItem.quantity == 2) {
				mobiles++;
			} else if (tmpItem.quantity == 3) {
				friends++;
			}
		}
		cntOnlineText.setText(String.valueOf(onlines));
		cntMobileText.setText(String.valueOf(mobiles));
		cntFriendText.setText(String.valueOf(friends));
	}
	
	/**
	 * Uses the cached view fields, so createContentView must have run first. The level text is set
	 * here from stored data, then set again by ProfileUpdateListener when loadProfile delivers a
	 * profile.
	 */
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		
		GameState gameState = UserDataManager.getInstance().getUserInfo();
		charaterImage.setImageResource(GameUtil.getJobIconRes(2, gameState.stage));
		charaterInfoView.setValue(gameState);
		
		inven31Text.setText(String.format(getString(R.string.totalinfo_count), gameState.unreadMailCount));
		
		// The format is colored with popuptext, gets the level as its only argument and is
		// rendered as HTML through Html.fromHtml.
		String format = GameUtil.applyColorToIntFormat(getResources().getColor(R.color.popuptext), getString(R.string.totalinfo_profilefrontback));
		LogUtil.error(this, format + ":::1");
		String formatted = String.format(format, UserDataManager.getInstance().getLevel());
		LogUtil.error(this, formatted + ":::2");
		recommendText.setText(Html.fromHtml(String.format(format, UserDataManager.getInstance().getLevel())));
		
		// The listener checks isAdded itself, so it changes nothing if the fragment is detached
		// when it runs.
		ProfileManager.getInstance().loadProfile(UserDataManager.getInstance().getLoginId(), new ProfileUpdateListener(this));
		
		UserDataManager.getInstance().getUserInfo().primaryPool.load(getActivity());
		UserDataManager.getInstance().getUserInfo().secondaryPool.load(getActivity());
		
		UserDataManager.getInstance().loadServerInfo(getActivity());
		UserDataManager.getInstance().refreshServerList(getActivity());
		UserDataManager.getInstance().loadUserTitles(getActivity());
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.f_totalinfo, null);
		// The stored avatarImage drawable becomes the background of the whole screen.
		view.setBackgroundDrawable(UserDataManager.getInstance().getUserInfo().avatarImage);
		
		view.findViewById(R.id.totalinfo_rel_profile1).setOnClickListener(this);
		charaterImage = (ImageView) view.findViewById(R.id.totalinfo_img_charater);
		charaterInfoView = (CharaterInfoTextView) view.findViewById(R.id.totalinfo_rel_charaterinfotextlayout);
		ImageView imageProfile = (ImageView) view.findViewById(R.id.totalinfo_img_profile);
		if (UserDataManager.getInstance().getAvatar() != null) {
			GameUtil.matchBackgroundSize(imageProfile);
			imageProfile.setImageBitmap(UserDataManager.getInstance().getAvatar());
		}
		view.findViewById(R.id.totalinfo_rel_profile2).setOnClickListener(this);
		recommendText = (TextView) view.findViewById(R.id.totalinfo_txt_recommend);

		view.findViewById(R.id.totalinfo_btn_inven1).setOnClickListener(this);
		view.findViewById(R.id.totalinfo_btn_inven2).setOnClickListener(this);
		view.findViewById(R.id.totalinfo_btn_inven3).setOnClickListener(this);
		
		view.findViewById(R.id.totalinfo_ly_auction).setOnClickListener(this);
		view.findViewById(R.id.totalinfo_ly_cummunity).setOnClickListener(this);
		
		inven11Text = (TextView) view.findViewById(R.id.totalinfo_txt_inven11);
		inven12Text = (TextView) view.findViewById(R.id.totalinfo_txt_inven12);
		inven21Text = (TextView) view.findViewById(R.id.totalinfo_txt_inven21);
		inven22Text = (TextView) view.findViewById(R.id.totalinfo_txt_inven22);
		inven31Text = (TextView) view.findViewById(R.id.totalinfo_txt_inven31);
		
		cntSellText = (TextView) view.findViewById(R.id.totalinfo_txt_cntsell);
		cntTotalText = (TextView) view.findViewById(R.id.totalinfo_txt_cnttotal);
		cntMobileText = (TextView) view.findViewById(R.id.totalinfo_btn_cntmobile);
		cntOnlineText = (TextView) view.findViewById(R.id.totalinfo_btn_cntonline);
		cntFriendText = (TextView) view.findViewById(R.id.totalinfo_btn_cntfriend);
		
		// Zero placeholders stay until the observer callbacks and onResumeAfterRefresh write real
		// counts.
		inven11Text.setText("0 / 0");
		inven12Text.setText("0" + GameUtil.prefixWithSpace(getActivity(), R.string.totalinfo_useable));
		inven21Text.setText("0 / 0");
		inven22Text.setText("0" + GameUtil.prefixWithSpace(getActivity(), R.string.totalinfo_useable));
		inven31Text.setText(String.format(getString(R.string.totalinfo_count), 0));
		cntTotalText.setText(String.format(getString(R.string.totalinfo_count), 0));
		cntSellText.setText(String.format(getString(R.string.totalinfo_count), 0));
		
		// Registered only after every view field is assigned, so a callback that arrives at once
		// finds no null field.
		UserDataManager.getInstance().addObserver(this);
		
		return view;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.totalinfo_title);
		titleView.setBackgroundResource(R.drawable.title);
		return titleView;
	}

	/**
	 * Shows value over max and the free space as max minus value: value 7 and max 20 give "7 / 20"
	 * and 13 useable.
	 */
	@Override
	public void onBagRemoved(int value, int max) {
		inven11Text.setText(value + " / " + max);
		// Left-to-right evaluation subtracts first and then appends the text, so the number shown
		// is the difference.
		inven12Text.setText(max - value + GameUtil.prefixWithSpace(getActivity(), R.string.totalinfo_useable));
	}

	/**
	 * This screen shows no soul jams, money or chat count, so those callbacks do nothing.
	 */
	@Override
	public void onSoulJamsChanged(long soulJams) {}

	@Override
	public void onServerList(ArrayList records) {
		// A saleState of 1 counts as a sale and 0 counts toward the total. Any other value is in
		// neither count, so the total is not the record count.
		int countTotal = 0;
		int countSell = 0;
		Iterator i = records.iterator();
		while (i.hasNext()) {
			ParsedRecord record = (ParsedRecord) i.next();
			if (1 == record.saleState) {
				countSell++;
			} else if (record.saleState == 0) {
				countTotal++;
			}
		}
		
		// An empty record list writes zero to both counts.
		cntTotalText.setText(String.format(getString(R.string.totalinfo_count), countTotal));
		cntSellText.setText(String.format(getString(R.string.totalinfo_count), countSell));
	}

	@Override
	public void onUnreadChatChanged(int count) {}

	/**
	 * Same format as onBagRemoved, written to the second bag's text views.
	 */
	@Override
	public void onBagMoved(int value, int max) {
		inven21Text.setText(value + " / " + max);
		inven22Text.setText(max - value + GameUtil.prefixWithSpace(getActivity(), R.string.totalinfo_useable));
	}

	@Override
	public void onMoneyChanged(long money) {}

	@Override
	public void onItemList(ArrayList items) {
		countItems(items);
	}
	
	@Override
	public void onUnreadMailChanged(int count) {
		// The count argument is ignored; unreadMailCount is reread from the current user info.
		GameState user = UserDataManager.getInstance().getUserInfo();
		inven31Text.setText(String.format(getString(R.string.totalinfo_count), user.unreadMailCount));
	}

	@Override
	public void onDestroyView() {
		// Unregistering before super.onDestroyView keeps callbacks from reaching the text views of
		// a view that is being torn down.
		UserDataManager.getInstance().removeObserver(this);
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		// Each clickable id maps to one destination; any other id does nothing.
		switch (view.getId()) {
		case R.id.totalinfo_btn_inven1: {
			FragmentNavigator.getInstance().showFragment(getActivity(), new InventoryFragment());
			break;
		}
		case R.id.totalinfo_btn_inven2: {
			InventoryFragment fragment = new InventoryFragment();
			// Only this button sets a mode on the inventory; inven1 opens it with its defaults.
			fragment.setMode(0, false);
			FragmentNavigator.getInstance().showFragment(getActivity(), fragment);
			break;
		}
		case R.id.totalinfo_btn_inven3: {
			FragmentNavigator.getInstance().showFragment(getActivity(), new MailListFragment());
			break;
		}
		case R.id.totalinfo_ly_auction: {
			FragmentNavigator.getInstance().showFragment(getActivity(), new AuctionMainFragment());
			break;
		}
		case R.id.totalinfo_ly_cummunity: {
			CommunityFragment fragment = new CommunityFragment();
			fragment.setType(0);
			// Shown with the tag "CommunityFragment", unlike the other destinations, which get no
			// tag.
			FragmentNavigator.getInstance().showFragment(getActivity(), fragment, "CommunityFragment");
			break;
		}
		case R.id.totalinfo_rel_profile1: {
			// Both profile areas open the character screen, on tab 0 here and on tab 2 for
			// profile2.
			FragmentNavigator.getInstance().showFragment(getActivity(), (new CharaterInfoFragment()).setTabIndex(0));
			break;
		}
		case R.id.totalinfo_rel_profile2: {
			FragmentNavigator.getInstance().showFragment(getActivity(), (new CharaterInfoFragment()).setTabIndex(2));
			break;
		}
		}
	}
	
}
