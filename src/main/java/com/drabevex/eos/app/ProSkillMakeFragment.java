/*
 * Shows the making screen for one squad: its reward, a list of required items with the required
 * skills as a footer, a horizontal strip of matching squads and a tooltip overlay. setSquad must
 * run before the view is created, because createContentView reads selectedSquad and history entry
 * 0. Every selection goes through selectSquad, which updates the known state, which buttons are
 * enabled and the wait timer. It then calls loadMissingNames, which either requests the missing
 * item names or calls updateView to rebuild the lists. ProSkillClickListener reads selectedSquad,
 * actionMode, tooltipContent and upScroll and calls back into this fragment, while showMakePopup
 * and refreshView open and close the make dialog.
 */
package com.drabevex.eos.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Clock;
import com.drabevex.eos.common.model.Phase;
import com.drabevex.eos.common.model.ProSkill;
import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.dialog.ItemMakePopup;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.net.request.ItemListRequest;
import com.drabevex.eos.net.request.RoomRequest;
import com.drabevex.eos.net.request.SlotAssignMessage;
import com.drabevex.eos.net.response.ListPageResponse;
import com.drabevex.eos.net.response.MessageListResponse;
import com.drabevex.eos.net.response.OptionalValueMessage;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.ProSkillTitleLayout;
import com.drabevex.eos.view.TooltipContentView;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class ProSkillMakeFragment extends BaseFragment {

	ProSkillTitleLayout titleLayout;

	/**
	 * The squad currently shown; it must be set through setSquad before createContentView runs,
	 * since view creation reads its minLevel.
	 */
	Squad selectedSquad;

	private ImageView typeImage;
	ProgressDialog progressDialog;
	private ImageButton arrowLeftButton;
	private ImageButton arrowRightButton;
	private Button makeButton;
	private Button makeAllButton;
	private Button tooltipActionButton;
	private TextView upListSubtitleText;
	private TextView waitTimeText;
	private TextView unknownText;
	private TextView makeInfoText;
	private TextView makeItemNameText;
	HorizontalScrollView upScroll;
	private RelativeLayout upListLayer;
	private LinearLayout upListLayout;
	private LinearLayout actionType2Layout;
	private LinearLayout subListFooter;
	private ItemImageView makeItemImage;
	private ItemImageView tooltipItemImage;
	TooltipContentView tooltipContent;
	private ListView subList;

	private View blockView;
	private RelativeLayout tooltipLayout;

	private View.OnClickListener clickListener;

	/**
	 * Base for the tooltip's top margin in pixels, recomputed each time the tooltip is shown.
	 */
	private int topOffset;

	/**
	 * Tooltip action modes passed to confirmMake; each one picks the label and visibility of the
	 * tooltip action controls, and any other value hides both controls.
	 */
	private final int modeNone = 0;
	private final int modeMake = 1;
	private final int modeBuy = 2;
	private final int modeMove = 3;
	private final int modeAction = 4;

	/**
	 * Squads visited since the last setSquad; entry 0 is the starting squad, and selectSquad
	 * enables making only when the current squad's minLevel equals that entry's.
	 */
	private ArrayList<Squad> history = new ArrayList<Squad>();

	/**
	 * refreshView shows the result message only while this list is non-empty.
	 */
	ArrayList<Item> selectedItems = new ArrayList<Item>();

	/**
	 * Stored only when confirmMake shows the tooltip, so hiding it keeps the last mode for the
	 * click listener to read afterwards.
	 */
	int actionMode = modeNone;

	/**
	 * Kept so showMakePopup can refuse to open a second make popup and refreshView can dismiss the
	 * open one.
	 */
	ItemMakePopup makePopup;

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.menu_proskill);
		return title;
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup v;
		v = (ViewGroup)inflater.inflate( // 컨텐츠뷰 XML 레이아웃을 전개하여 반환
		R.layout.f_proskillmakeitem, null);
		// One listener instance serves every clickable view here and tells them apart by view id.
		clickListener = new ProSkillClickListener(this);
		// Cleared again in onDestroyView(), so the manager does not keep calling back into a finished
		// fragment.
		UserDataManager.getInstance().setResultCallback(new SkillUpdateListener(this));
		typeImage = (ImageView)v.findViewById(R.id.proskillmakeitem_img_type);
		titleLayout = (ProSkillTitleLayout)v.findViewById(R.id.proskillmakeitem_ly_proskilltitle);
		upListLayout = (LinearLayout)v.findViewById(R.id.proskillmakeitem_ly_uplist);
		upScroll = (HorizontalScrollView)v.findViewById(R.id.proskillmakeitem_sc_upScroll);
		arrowLeftButton = (ImageButton)v.findViewById(R.id.proskillmakeitem_btn_arrowl);
		arrowRightButton = (ImageButton)v.findViewById(R.id.proskillmakeitem_btn_arrowr);
		arrowLeftButton.setOnClickListener(clickListener);
		arrowRightButton.setOnClickListener(clickListener);
		upListSubtitleText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_uplistsubtitle);
		upListLayer = (RelativeLayout)v.findViewById(R.id.proskillmakeitem_ly_uplistlayer);
		makeButton = (Button)v.findViewById(R.id.proskillmakeitem_btn_make);
		makeAllButton = (Button)v.findViewById(R.id.proskillmakeitem_btn_allmake);
		makeButton.setOnClickListener(clickListener);
		makeAllButton.setOnClickListener(clickListener);
		makeItemImage = (ItemImageView)v.findViewById(R.id.proskillmakeitem_img_makeitem);
		makeItemImage.setOnClickListener(clickListener);
		makeItemNameText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_makeitemname);
		waitTimeText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_waittime);
		unknownText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_unKonwn);
		makeInfoText = (TextView)v.findViewById(R.id.proskillmakeitem_txt_makeinfo);
		subList = (ListView)v.findViewById(R.id.proskillmakeitem_ly_sublist);

		blockView = v.findViewById(R.id.proskillmakeitem_ly_block);
		tooltipLayout = (RelativeLayout)v.findViewById(R.id.proskillmakeitem_ly_tooltip);
		actionType2Layout = (LinearLayout)v.findViewById(R.id.proskillmakeitem_ly_actiontype2);
		tooltipItemImage = (ItemImageView)v.findViewById(R.id.proskillmakeitem_img_tooltipmakeitem);
		tooltipContent = (TooltipContentView)v.findViewById(R.id.proskillmakeitem_ly_tooltipcontent);
		tooltipActionButton = (Button)v.findViewById(R.id.proskillmakeitem_btn_tooltiponeaction);
		tooltipActionButton.setOnClickListener(clickListener);
		tooltipLayout.setOnClickListener(clickListener);
		v.findViewById(R.id.proskillmakeitem_btn_tooltipaction21).setOnClickListener(clickListener);
		v.findViewById(R.id.proskillmakeitem_btn_tooltipaction22).setOnClickListener(clickListener);

		// 지금 가려는 Squad에 해당하는 유닛
		typeImage.setImageResource(GameUtil.getTitleJobIcon(selectedSquad.minLevel));

		// selectSquad reads the user's pages without a null check, so both the skill title binding
		// and the first selection are skipped while pages is null.
		if (UserDataManager.getInstance().getUserInfo().pages != null) {
			titleLayout.bindSkill(GameDataManager.getInstance().getUnitInfo(selectedSquad.minLevel),
				(Phase)UserDataManager.getInstance().getUserInfo().pages.get(selectedSquad.minLevel));
			selectSquad(selectedSquad);
		}

		return v;
	}

	/**
	 * Opens the make popup for count items of the selected squad's reward unless one is already
	 * showing; done goes to ReloadPageAction and cancel to MakeCancelListener.
	 */
	void showMakePopup(int count) {
		if (makePopup == null || makePopup.isShowing() == false) {
			makePopup = new ItemMakePopup(getActivity());
			makePopup.setDoneCallback(new ReloadPageAction(this));
			makePopup.setCancelCallback(new MakeCancelListener(this));
			makePopup.setup(R.string.proskill_makingpage, selectedSquad.reward, count).show();
		}
	}

	/**
	 * Closes the make popup and the progress dialog if they are showing, then reports the made
	 * items when selectedItems has any.
	 */
	void refreshView() {
		if (makePopup != null && makePopup.isShowing()) {
			makePopup.dismiss();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (selectedItems.size() != 0) {
			showMakeResult();
		}
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration made in createContentView.
		UserDataManager.getInstance().setResultCallback(null);
		super.onDestroyView();
	}

	/**
	 * Appends one line per made item after the header text, e.g. name Sword with count 3 adds
	 * "(Sword)x3" and a newline; the popup has no button and uses ClearListAction as its done
	 * callback.
	 */
	private void showMakeResult() {
		MessagePopup dlg = new MessagePopup(getActivity());
		dlg.setDoneCallback(new ClearListAction(this));
		String msg = getString(R.string.proskill_itemget_message);
		for (Item item : selectedItems) {
			msg += new StringBuilder("(").append(item.name).append(")").append("x").append(item.count).append("\n").toString();
		}
		dlg.setMessage(R.string.proskill_itemmake_result, msg).hideButton().show();
	}

	/**
	 * Uses the boolean returned by adding the reward to the primary pool as the space check; on
	 * false it shows the bag-full toast, and callers then skip making.
	 */
	boolean checkBagSpace() {
		boolean success = UserDataManager.getInstance().getUserInfo().primaryPool.addItem(selectedSquad.reward);
		if (success == false) {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	/**
	 * Hides the tooltip and block view; actionMode stays as it was because confirmMake stores it
	 * only when showing.
	 */
	final void hideTooltip() {
		confirmMake(false, modeNone, null);
	}

	/**
	 * Builds one footer row for a required skill. The user's current rank is read from the byId
	 * entry for the skill type, or taken as 0 when that entry is absent, and is shown against the
	 * required rank.
	 */
	private RelativeLayout createSubItemView(ProSkill skill) {
		LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = (RelativeLayout)vi.inflate(R.layout.r_makesubitem, null);
		ItemImageView makeitemImg = (ItemImageView)layout.findViewById(R.id.r_makesubitem_img_makeitem);
		ImageView makeitemLayerImg = (ImageView)layout.findViewById(R.id.r_makesubitem_img_makeitemlayer);
		TextView itemmakecntText = (TextView)layout.findViewById(R.id.r_makesubitem_itemmakecnt);
		TextView itemNameText = (TextView)layout.findViewById(R.id.r_makesubitem_itemname);

		layout.setOnClickListener(new UnknownItemClickListener(this));
		makeitemImg.setImageBitmap(GameUtil.loadBaseIcon(getActivity(), skill.skillType));
		itemNameText.setText(skill.skillTitle);
		int curRank = UserDataManager.getInstance().getUserInfo().byId.get(skill.skillType) != null ? ((ProSkill)UserDataManager.getInstance()
			.getUserInfo().byId.get(skill.skillType)).rank : 0;
		itemmakecntText.setText(new StringBuilder().append(curRank).append("/").append(skill.rank).toString());
		// Long labels get a smaller font: "3/10" has 4 characters and stays at 12sp, while
		// "100/100" has 7 and drops to 10sp.
		if (itemmakecntText.getText().length() > 5) {
			itemmakecntText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		} else {
			itemmakecntText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		}

		// The overlay image marks a skill whose rank is still below the requirement and is hidden
		// once the requirement is met.
		if (curRank >= skill.rank) {
			makeitemLayerImg.setVisibility(View.GONE);
		} else {
			makeitemLayerImg.setVisibility(View.VISIBLE);
		}

		return layout;
	}

	/**
	 * Rebuilds the horizontal strip with one icon per matching squad and 5px margins on each side;
	 * tapping an icon hands that squad to RewardClickListener.
	 */
	private void showSubSquads(Squad squad) {
		upListLayout.removeAllViews();
		for (int i = 0; i < squad.matches.size(); i++) {
			ItemImageView v = new ItemImageView(getActivity());
			v.setBackgroundResource(R.drawable.icon_bg_empty);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			v.setLayoutParams(layoutParams);
			upListLayout.addView(v);
			final Squad sub = squad.matches.get(i);
			v.setOnClickListener(new RewardClickListener(this, sub));
			v.setItemInfo(squad.matches.get(i).reward);
		}
	}

	/**
	 * Removes the previous footer first so that repeated selections do not stack footers, then
	 * rebuilds it from the squad's skills.
	 */
	private void showSubItems(Squad squad) {
		if (subListFooter != null) {
			subList.removeFooterView(subListFooter);
		}
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

		subListFooter = new LinearLayout(getActivity());
		subListFooter.setOrientation(LinearLayout.VERTICAL);
		subListFooter.setLayoutParams(layoutParams);

		for (ProSkill skill : squad.skills) {
			subListFooter.addView(createSubItemView(skill));
		}

		// The footer is added before the adapter is set, which older ListView versions require for
		// a footer to appear.
		subList.addFooterView(subListFooter);

		// Required items feed the list adapter, with the skill rows sitting below them as the
		// footer.
		subList.setAdapter(new MakeItemAdapter(this, getActivity(), squad.requirements));
	}

	/**
	 * Shows or hides the tooltip for an item in modeNone, so no action controls are visible.
	 */
	void setTooltipVisible(boolean visible, Item item) {
		confirmMake(visible, modeNone, item);
	}

	void confirmMake(boolean visible, int actionMode, Item item) {
		if (visible) {
			// Places the tooltip 30 pixels above the bottom of the subtitle and upper list:
			// heights of 40 and 120 give a top margin of 130.
			topOffset = 0;
			topOffset += upListSubtitleText.getHeight();
			topOffset += upListLayer.getHeight();

			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)tooltipLayout.getLayoutParams();
			layoutParams.topMargin = topOffset - 30;
			tooltipLayout.setLayoutParams(layoutParams);
			tooltipItemImage.setItemInfo(item);
			tooltipContent.setItemInfo(item);

			this.actionMode = actionMode;

			switch (actionMode) {
			case modeMake:
				tooltipActionButton.setText(R.string.proskill_itemmake);
				tooltipActionButton.setVisibility(View.VISIBLE);
				actionType2Layout.setVisibility(View.GONE);
				break;
			case modeBuy:
				tooltipActionButton.setText(R.string.proskill_itembuy);
				tooltipActionButton.setVisibility(View.VISIBLE);
				actionType2Layout.setVisibility(View.GONE);
				break;
			case modeMove:
				tooltipActionButton.setText(R.string.proskill_saleregistmove);
				tooltipActionButton.setVisibility(View.VISIBLE);
				actionType2Layout.setVisibility(View.GONE);
				break;
			case modeAction:
				tooltipActionButton.setVisibility(View.GONE);
				actionType2Layout.setVisibility(View.VISIBLE);
				break;
			default:
				tooltipActionButton.setVisibility(View.GONE);
				actionType2Layout.setVisibility(View.GONE);
				break;
			}
			blockView.setVisibility(View.VISIBLE);
			tooltipLayout.setVisibility(View.VISIBLE);
		} else {
			blockView.setVisibility(View.GONE);
			tooltipLayout.setVisibility(View.GONE);
		}
	}

	void selectSquad(Squad squad) {
		// Reselecting the same squad refreshes the screen without adding another history entry.
		if (selectedSquad != squad) {
			selectedSquad = squad;
			history.add(squad);
		}
		// Matches are gathered before loadMissingNames, which walks squad.matches.
		squad.collectMatches(GameDataManager.getInstance().getUnitInfo(4), GameDataManager.getInstance().getUnitInfo(2), GameDataManager
			.getInstance().getUnitInfo(5), GameDataManager.getInstance().getUnitInfo(3));
		loadMissingNames(squad);
		upScroll.scrollTo(0, 0);

		// The squad counts as known when its code is among the children of the user's phase for
		// its minLevel; an unknown squad shows the unknown text and a red name.
		Phase phase = (Phase)UserDataManager.getInstance().getUserInfo().pages.get(squad.minLevel);
		boolean known = false;
		// 아래 key를 가진 phase가 있고, squad.code를 보유하고 있으면 보여주고..
		if (phase != null && phase.children != null) {
			for (Integer id : (ArrayList<Integer>)phase.children) {
				if (id == squad.code)
					known = true;
			}
		}
		if (known) {
			unknownText.setVisibility(View.GONE);
			makeItemNameText.setTextColor(getResources().getColor(R.color.blackbrown));
		} else {
			unknownText.setVisibility(View.VISIBLE);
			makeItemNameText.setTextColor(getResources().getColor(R.color.red));
		}
		makeItemImage.setItemInfo(squad.reward);

		// 그다음 얼마나 만들수 있는지, 그리고 시간제한 있으면 그것 표시..
		int classCode = squad.minLevel;// 현재 클래스코드

		// Making is allowed only for squads with the same minLevel as the starting squad; other
		// squads disable both buttons and show a message built from that unit's author.
		if (classCode != history.get(0).minLevel) {
			makeButton.setEnabled(false);
			makeAllButton.setEnabled(false);
			makeInfoText.setVisibility(View.VISIBLE);

			String what = String.format(getString(R.string.proskill_createok_message_android),
				GameDataManager.getInstance().getUnitInfo(selectedSquad.minLevel).author);
			makeInfoText.setText("(" + what + ")");
		} else {
			makeInfoText.setVisibility(View.GONE);
			// A zero or negative limit disables both buttons, and a nonzero maxLevel also disables
			// make-all.
			if (selectedSquad.computeLimit(UserDataManager.getInstance().getUserInfo()) > 0) {
				makeButton.setEnabled(true);
				makeAllButton.setEnabled(true);
			} else {
				makeButton.setEnabled(false);
				makeAllButton.setEnabled(false);
			}

			if (selectedSquad.maxLevel != 0)
				makeAllButton.setEnabled(false);
		}

		// 시간제한 관련 부분.
		waitTimeText.setVisibility(View.GONE);
		// Squads with minLevel 3 and a nonzero maxLevel are timed. Their Clock, found in byKey
		// under maxLevel, keeps the make button disabled while time remains; when there is no
		// clock, the wait text stays hidden.
		if (3 == squad.minLevel && selectedSquad.maxLevel != 0) {
			Clock clock = (Clock)UserDataManager.getInstance().getUserInfo().byKey.get(selectedSquad.maxLevel);
			LogUtil.error(this, selectedSquad.maxLevel + "::");
			if (clock != null) {
				waitTimeText.setVisibility(View.VISIBLE);
				makeButton.setEnabled(false);
				// Remaining time in milliseconds is the clock's minute value minus the time
				// elapsed since its timestamp.
				long leftTime = clock.minute - (System.currentTimeMillis() - clock.timestamp);
				LogUtil.error(this, "::" + leftTime);
				// Over an hour, hours are shown plus any nonzero minutes: 5,400,000 ms gives 1
				// hour, and (5,400,000 % 3,600,000) / 60,000 gives 30 minutes.
				if (1 * 60 * 60 * 1000 < leftTime) {
					int leftHour = (int)(leftTime / (1 * 60 * 60 * 1000));
					int leftMinute = (int)(leftTime % (1 * 60 * 60 * 1000)) / (1 * 60 * 1000);
					waitTimeText.setText(new StringBuilder().append(getString(R.string.proskill_timecheck)).append(" ").append(leftHour)
						.append(getString(R.string.systemui_time)).toString());
					if (leftMinute != 0)
						waitTimeText.append(" " + leftMinute + getString(R.string.systemui_minute));
				} else if (1 * 60 * 1000 < leftTime) {
					// Between one minute and one hour only minutes are shown, e.g. 150,000 ms
					// gives 2.
					int leftMinute = (int)(leftTime % (1 * 60 * 60 * 1000)) / (1 * 60 * 1000);
					waitTimeText.setText(new StringBuilder().append(getString(R.string.proskill_timecheck)).append(" ").append(leftMinute)
						.append(getString(R.string.systemui_minute)).toString());
				} else if (0 < leftTime) {
					// With less than a minute left, the proskill_lessminute text replaces a
					// number.
					waitTimeText.setText(new StringBuilder().append(getString(R.string.proskill_timecheck)).append(" ").append(getString(R.string.proskill_lessminute)).toString());
				} else {
					// Once the time has run out, the wait text is hidden and the make button is
					// enabled again.
					waitTimeText.setVisibility(View.GONE);
					makeButton.setEnabled(true);
				}
			} else {
				waitTimeText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Collects the levels of the reward, the requirements and the match rewards whose names are
	 * empty, and requests their data. When none are missing, updateView runs at once; otherwise it
	 * is not called from here.
	 */
	private void loadMissingNames(Squad squad) {
		ArrayList<Integer> levels = new ArrayList<Integer>();
		if (squad.reward.name.length() == 0) {
			levels.add(squad.reward.level);
		}
		for (Item item : squad.requirements) {
			if (item.name.length() == 0) {
				levels.add(item.level);
			}
		}
		for (Squad match : squad.matches) {
			if (match.reward.name.length() == 0) {
				levels.add(match.reward.level);
			}
		}
		if (levels.size() > 0) {
			// 한 번에 최대 10개씩 나누어 요청
			int page = (int)Math.ceil(levels.size() / 10.0);
			for (int i = 0; i < page; i++) {
				CancelableTask task = new CancelableTask(getActivity(), new MessageListResponse());
				task.setListener(new ItemListUpdateCallback(this));

				// Only the last slice ends at the list size, since it may hold fewer than ten
				// levels.
				if (i == page - 1) {
					task.execute(new ItemListRequest(levels.subList(i * 10, levels.size())).toJsonString());
				} else {
					task.execute(new ItemListRequest(levels.subList(i * 10, i * 10 + 10)).toJsonString());
				}
			}
		} else {
			updateView();
		}
	}

	/**
	 * Redraws the match strip, the reward name and image, and the requirement list from
	 * selectedSquad.
	 */
	final void updateView() {
		showSubSquads(selectedSquad);
		makeItemNameText.setText(selectedSquad.subtitle);
		makeItemImage.setItemInfo(selectedSquad.reward);
		showSubItems(selectedSquad);
	}

	/**
	 * Sends a room request for the slot through a progress task, with the reply going to
	 * MakeItemCallback.
	 */
	void requestRoom(int slot) {
		ProgressRequestTask request = new ProgressRequestTask(ProSkillMakeFragment.this,getActivity(), new ListPageResponse());
		request.setListener(new MakeItemCallback(this));
		request.execute(new RoomRequest(slot).toJsonString());
	}

	/**
	 * Maps the slot to a title code through UserDataManager's titleSparseArray and sends it
	 * together with the assign code; BuyResultCallback receives the reply along with that assign
	 * code.
	 */
	final void assignSlot(int slot, int assignCode) {
		CancelableTask task = new CancelableTask(getActivity(),
			new OptionalValueMessage());
		task.setListener(new BuyResultCallback(this, assignCode));
		int assignTitleCode = UserDataManager.getInstance().titleSparseArray.get(slot);
		task.execute(new SlotAssignMessage(assignTitleCode, assignCode)
			.toJsonString());
	}

	@Override
	public void onBagItemChanged(int id, int diff, Item now) {
		LogUtil.error(this, "onReciveUpdateItem:" + now.count);
		selectSquad(selectedSquad);
	}

	/**
	 * Resets history so the given squad becomes entry 0, the reference minLevel for enabling
	 * making.
	 */
	public void setSquad(Squad squad) {
		this.selectedSquad = squad;
		history.clear();
		history.add(squad);
	}
}
