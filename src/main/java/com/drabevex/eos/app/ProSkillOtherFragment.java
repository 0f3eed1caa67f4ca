/*
 * Shows the skills of one profession type in one of two modes chosen by setArguments. Mode 0 lists
 * learnable skills as header rows plus unlearned sub-skills; any other mode lists extraction
 * orders fetched from the server. The helper classes in this package keep the fragment as owner
 * and read or write its package-private fields, so those fields are shared state. Each server call
 * goes through a CancelableTask whose listener updates fields and views when the reply arrives.
 * setArguments must run before createContentView, which reads skillData and charSkill.
 */
package com.drabevex.eos.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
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
import com.drabevex.eos.common.model.Inventory;
import com.drabevex.eos.common.model.Phase;
import com.drabevex.eos.common.model.Placement;
import com.drabevex.eos.common.model.Slot;
import com.drabevex.eos.common.model.Squad;
import com.drabevex.eos.net.request.EquipRequest;
import com.drabevex.eos.net.request.PlayerGroupRequest;
import com.drabevex.eos.net.request.PlayerRoomRequest;
import com.drabevex.eos.net.request.ThreeIntPacket;
import com.drabevex.eos.net.response.ConfigResponse;
import com.drabevex.eos.net.response.PageInfoResponse;
import com.drabevex.eos.net.response.RecordListResponse;
import com.drabevex.eos.net.response.SwitchResponse;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.dialog.ItemMakePopup;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.MoneyTextView;
import com.drabevex.eos.view.ProSkillTitleLayout;
import com.drabevex.eos.view.TooltipContentView;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;
import java.util.Iterator;

public class ProSkillOtherFragment extends BaseFragment implements
		View.OnClickListener {
	ProSkillTitleLayout titleLayout;
	LinearLayout headerLayout;
	ListView listView;
	TooltipContentView tooltipContent;

	/**
	 * 0 selects the learning list; any other value selects the extraction list.
	 */
	private int mode;
	private ImageView typeImage;
	private RelativeLayout tooltipLayout;
	private ItemImageView itemImage;
	private Button extractButton;

	/**
	 * The user's page for this type. row is compared with Slot.level; span is compared with
	 * Slot.rank, Squad.maxCount and order spanY; children receives the codes of newly learned
	 * sub-skills.
	 */
	Phase charSkill;
	/**
	 * Game data for this type. version 2 or 3 decides which extraction flow and list request
	 * apply.
	 */
	Inventory skillData;

	/**
	 * Sub-skills still offered. SubSkillLearnCallback removes an entry once it is learned.
	 */
	ArrayList skillItems;
	/**
	 * Orders stored by SkillListCallback and trimmed by ExtractResponseCallback; null until the
	 * first reply.
	 */
	ArrayList extractOrders;
	SkillLearnAdapter skillItemAdapter;
	ExtractItemAdapter extractAdapter;

	/**
	 * Bag position of the item being extracted, filled by findItemPosition in extractItem. A -1 in
	 * either entry means not found. ExtractResponseCallback reads the same pair to clear the slot,
	 * so it must not change while a request is running.
	 */
	int[] extractIds = new int[] { -1, -1 };
	ItemMakePopup extractDialog;
	/**
	 * Set by ExtractProgressTask while a request runs and dismissed by the result callbacks.
	 */
	ProgressDialog progressDialog;

	/**
	 * Builds a header with one row for each Slot whose level is above charSkill.row. With row 2,
	 * for example, Slots of level 3 and 4 appear and those of level 1 and 2 do not.
	 */
	private void addLearnedHeader() {
		AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

		headerLayout = new LinearLayout(getActivity());
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		headerLayout.setLayoutParams(headerParams);
		for (int i = 0; i < skillData.entries.size(); i++) {
			Slot learn = (Slot) skillData.entries.get(skillData.entries.keyAt(i));
			if (charSkill.row < learn.level) {
				headerLayout.addView(createLearnItemView(learn));
			}
		}
		listView.addHeaderView(headerLayout);
	}

	final void refreshList() {
		if (mode == 0) {
			LogUtil.error(this, this.headerLayout + ":111:" + this.listView.getHeaderViewsCount());

			// The old header is removed and the adapter cleared, so the new header is added before
			// setAdapter, which older ListView versions require.
			if (headerLayout != null && listView.getHeaderViewsCount() > 0) {
				listView.removeHeaderView(headerLayout);
				listView.setAdapter(null);
			}

			addLearnedHeader();

			skillItems = new ArrayList();
			ArrayList userSkills = ((Phase) UserDataManager.getInstance().getUserInfo().pages
					.get(skillData.version)).children;
			// A sub-skill is listed only if its code is not among the learned codes and its
			// minCount, which is its price, is not 0.
			for (int i = 0; i < skillData.squads.size(); i++) {
				Squad s = (Squad) skillData.squads.get(skillData.squads.keyAt(i));
				boolean isLearn = false;

				for (Iterator iterator = userSkills.iterator(); iterator
						.hasNext();) {
					if (s.code == (Integer) iterator.next()) {
						isLearn = true;
						break;
					}
				}
				if (isLearn || s.minCount == 0)
					continue;
				skillItems.add(s);
			}

			skillItemAdapter = new SkillLearnAdapter(this, getActivity(), skillItems);
			listView.setAdapter(skillItemAdapter);
			listView.setOnItemClickListener(new SkillItemClickListener(this));
		} else {
			// Extraction mode has no header; the list shows extractOrders as SkillListCallback
			// left them.
			extractAdapter = new ExtractItemAdapter(this, getActivity(), extractOrders);
			listView.setAdapter(extractAdapter);
			listView.setOnItemClickListener(new OrderItemClickListener(this));
		}
	}

	private void hideTooltip() {
		tooltipLayout.setVisibility(View.GONE);
	}

	/**
	 * Opens at most one extraction popup at a time, for a quantity of 1 of the item shown in the
	 * tooltip.
	 */
	private void showExtractDialog() {
		if (extractDialog == null || !extractDialog.isShowing()) {
			extractDialog = new ItemMakePopup(getActivity());
			extractDialog.setDoneCallback(new ExtractConfirmListener(this));
			extractDialog.setCancelCallback(new ExtractCancelListener(this));
			extractDialog.setup(R.string.proskill_itemextraction, tooltipContent.getItemInfo(), 1,
					false).show();
		}
	}

	private RelativeLayout createLearnItemView(Slot learn) {
		RelativeLayout view = (RelativeLayout) ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.r_proskilllearn, null);
		ImageView itemIcon = (ImageView) view
				.findViewById(R.id.r_proskilllearn_img_learnitem);
		ImageView itemBg = (ImageView) view
				.findViewById(R.id.r_proskilllearn_img_learnitemlayer);
		TextView itemTitle = (TextView) view
				.findViewById(R.id.r_proskilllearn_itemname);
		TextView itemDesc = (TextView) view
				.findViewById(R.id.r_proskilllearn_learnitemterm);
		MoneyTextView silverText = (MoneyTextView) view
				.findViewById(R.id.r_proskilllearn_txt_silver);
		MoneyTextView goldText = (MoneyTextView) view
				.findViewById(R.id.r_proskilllearn_txt_gold);

		itemIcon.setImageResource(GameUtil.getTitleJobIcon(skillData.version));
		itemTitle.setText(learn.label);
		// timestamp is split at 1000: 12345 gives 12 gold and 345 silver.
		silverText.setMoney(learn.timestamp % 1000L);
		goldText.setMoney(learn.timestamp / 1000L);

		// When both requirements are met, the row gets the normal background and plain text.
		// Otherwise each unmet number is wrapped in red: with capacity met and rank not met, only
		// the rank is red.
		if (UserDataManager.getInstance().getUserInfo().index >= learn.capacity
				&& charSkill.span >= learn.rank) {
			itemBg.setImageResource(R.drawable.icon_bg_skill);
			itemDesc.setText(new StringBuilder(getString(R.string.proskill_need))
					.append("(").append(learn.capacity).append("), ")
					.append(skillData.author).append("(")
					.append(learn.rank).append(")").toString());
		} else {
			itemBg.setImageResource(R.drawable.icon_bg_skill_no);
			itemDesc.setText(new StringBuilder(getString(R.string.proskill_need))
					.append("(").toString());
			if (UserDataManager.getInstance().getUserInfo().index < learn.capacity) {
				itemDesc.append(Html.fromHtml(GameUtil.wrapColored(getResources().getColor(R.color.red),
						String.valueOf(learn.capacity), "), " + skillData.author + "(")));
			} else {
				itemDesc.append(new StringBuilder(String.valueOf(learn.capacity))
						.append("), ").append(skillData.author).append("(").toString());
			}
			if (charSkill.span < learn.rank) {
				itemDesc.append(Html.fromHtml(GameUtil.wrapColored(getResources().getColor(R.color.red),
						String.valueOf(learn.rank), ")")));
			} else {
				itemDesc.append(new StringBuilder(String.valueOf(learn.rank)).append(")").toString());
			}
		}
		view.setOnClickListener(new LearnClickListener(this, learn));
		return view;
	}

	/**
	 * Sends the page version and the sub-skill code; SubSkillLearnCallback accepts only a reply
	 * that echoes both.
	 */
	void learnSubSkill(int code) {
		CancelableTask task = new CancelableTask(getActivity(),
				new PageInfoResponse());
		task.setListener(new SubSkillLearnCallback(this,
				code));
		task.execute(new String[] { new PlayerRoomRequest(skillData.version,
				code).toJsonString() });
	}

	/**
	 * The deleted item's line is wrapped in red and followed by a new line and the lines for the
	 * items obtained. The popup has no button.
	 */
	void showExtractResult(String itemName, String extractedItem) {
		new MessagePopup(getActivity())
				.setMessage(
						R.string.proskill_itemextraction_result,
						Html.fromHtml(GameUtil.wrapColored(getResources().getColor(R.color.red), itemName,
								new StringBuilder("\n").append(extractedItem)
										.toString()))).hideButton().show();
	}

	void setTooltipVisible(boolean enabled, Placement extract) {
		if (enabled) {
			// Extraction is disabled when the order's spanY exceeds the user's span on this page,
			// for example span 4 with spanY 5.
			int span = ((Phase) UserDataManager.getInstance().getUserInfo().pages
					.get(skillData.version)).span;
			if (extract.spanY > span) {
				extractButton.setEnabled(false);
			} else {
				extractButton.setEnabled(true);
			}
			itemImage.setItemInfo(extract.target);
			// tooltipContent keeps this item after the tooltip hides, because the extraction popup
			// and both result paths read its name and level.
			tooltipContent.bindItem(extract.target, true);
			tooltipLayout.setVisibility(View.VISIBLE);
		} else {
			tooltipLayout.setVisibility(View.GONE);
		}
	}

	void extractItem(Item extract) {
		// findItemPosition writes the bag position for this level into extractIds. If no position
		// is found, the method returns without sending a request.
		UserDataManager.getInstance().getUserInfo().primaryPool
				.findItemPosition(extract.level, extractIds);
		if (extractIds[0] == -1 || extractIds[1] == -1) {
			return;
		}
		CancelableTask task = new ExtractProgressTask(this,
				getActivity(), new SwitchResponse());
		task.setListener(new ExtractResponseCallback(
				this));
		// The request carries 0 followed by the two position entries.
		task.execute(new String[] { new ThreeIntPacket(0, extractIds[0],
				extractIds[1]).toJsonString() });
	}

	/**
	 * Version 3 asks with EquipRequest(0) and version 2 with EquipRequest(1). Any other version
	 * sends nothing, so extractOrders stays as it was.
	 */
	private void requestSkillList(int inven) {
		CancelableTask task = new CancelableTask(getActivity(),
				new RecordListResponse());
		task.setListener(new SkillListCallback(this));
		if (3 == inven) {
			task.execute(new String[] { new EquipRequest(0).toJsonString() });
		} else if (2 == inven) {
			task.execute(new String[] { new EquipRequest(1).toJsonString() });
		}
	}

	/**
	 * Sends the page version and the Slot's level; LearnResponseCallback applies the reply.
	 */
	void learnSkill(Slot learn) {
		CancelableTask task = new CancelableTask(getActivity(),
				new ConfigResponse());
		task.setListener(new LearnResponseCallback(this,
				learn));
		task.execute(new String[] { new PlayerGroupRequest(skillData.version,
				learn.level).toJsonString() });
	}

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		// Extraction mode fetches the orders first, and SkillListCallback calls refreshList when
		// they arrive. Learning mode rebuilds from local data at once.
		if (mode == 1) {
			requestSkillList(skillData.version);
		} else {
			refreshList();
		}
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup contentView = (ViewGroup) inflater.inflate(
				R.layout.f_proskillotherlist, null);
		this.typeImage = (ImageView) contentView
				.findViewById(R.id.proskillother_img_type);
		this.titleLayout = (ProSkillTitleLayout) contentView
				.findViewById(R.id.proskillother_ly_proskilltitle);
		this.listView = (ListView) contentView
				.findViewById(R.id.proskillother_ly_listview);
		this.tooltipLayout = (RelativeLayout) contentView
				.findViewById(R.id.proskillother_ly_tooltip);
		this.itemImage = (ItemImageView) contentView
				.findViewById(R.id.proskillother_img_itemimg);
		this.tooltipContent = (TooltipContentView) contentView
				.findViewById(R.id.proskillother_ly_tooltipcontent);
		this.extractButton = (Button) contentView
				.findViewById(R.id.proskillother_btn_extract);

		// A tap on the tooltip background closes it; the extract button is handled in onClick.
		this.extractButton.setOnClickListener(this);
		this.tooltipLayout.setOnClickListener(this);

		titleLayout.bindSkill(skillData, charSkill);
		typeImage
				.setImageResource(GameUtil.getTitleJobIcon(skillData.version));
		// Cleared again in onDestroyView, so the listener does not outlive the view.
		UserDataManager.getInstance().setSoulListener(new ItemGetListener(this));
		return contentView;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView topTitle) {
		topTitle.setTitleName(R.string.menu_proskill);
		return topTitle;
	}

	@Override
	public void onBagItemAdded(int pocketType, int slotId, Item item, int delta) {
		// Version 3 path: a new bag item whose level differs from the tooltip item is taken as the
		// extraction product. The deleted line always reads x1, and delta is the amount received,
		// so delta 3 gives x3.
		if (3 == skillData.version
				&& tooltipContent.getItemInfo().level != item.level) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			String deleteText = new StringBuilder(getString(R.string.proskill_itemdelete_message))
					.append("(").append(tooltipContent.getItemInfo().name)
					.append(")x1").toString();
			String getText = new StringBuilder(getString(R.string.proskill_itemget_message)).append("(")
					.append(item.name).append(")x").append(delta).toString();

			// Posted to the UI thread, where ResetListRunnable redraws the orders and shows the
			// result.
			getActivity().runOnUiThread(new ResetListRunnable(this, deleteText, getText));
		}
	}

	/**
	 * Must run before the view is created. type is the key for both the game data and the user's
	 * page.
	 */
	public void setArguments(int type, int mode) {
		this.mode = mode;
		this.skillData = GameDataManager.getInstance().getUnitInfo(type);
		this.charSkill = UserDataManager.getInstance().getUserInfo().getPage(type);
	}

	@Override
	public void onDestroyView() {
		UserDataManager.getInstance().setSoulListener(null);
		super.onDestroyView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.proskillother_ly_tooltip:
			hideTooltip();
			break;
		case R.id.proskillother_btn_extract:
			// Version 3 needs at least one empty bag slot, because the product arrives as a new
			// bag item through onBagItemAdded.
			if (3 == skillData.version
					&& UserDataManager.getInstance().getUserInfo().primaryPool.countEmptySlots() < 1) {
				Toast.makeText(getActivity(),
						R.string.inventoryinfo_allbagfull, Toast.LENGTH_SHORT)
						.show();
			} else {
				// The popup opens before the tooltip hides. Hiding only changes visibility, so the
				// item stays in tooltipContent.
				showExtractDialog();
				hideTooltip();
			}
			break;
		}
	}
}
