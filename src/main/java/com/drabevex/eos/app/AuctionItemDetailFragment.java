/*
 * Shows one auction record and routes the actions taken on it. setItem fills record, ownership and
 * the compare flag before the screen resumes, and onResumeAfterRefresh binds record to the views
 * and picks which buttons appear. Each action opens a popup whose DoneCallback listener calls back
 * into requestSale, requestExpireRemoval or requestSellDone. Each of these sends a CancelableTask
 * carrying a JSON message built from record.listingId. A matching response handler then updates
 * UserDataManager state through owner.record, stores the record with setSavedResult and goes back.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.net.request.DurationMessage;
import com.drabevex.eos.net.request.TimeMessage;
import com.drabevex.eos.net.request.TimestampMessage;
import com.drabevex.eos.net.response.ResponseFlag510;
import com.drabevex.eos.net.response.ResponseFlag514;
import com.drabevex.eos.net.response.ResponseIntValue506;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.dialog.MessageDonePopup;
import com.drabevex.eos.dialog.MoneyTypePopup;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.ActionItemInfoView;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.TooltipContentView;
import com.drabevex.eos.view.TopTitleView;

/**
 * Detail screen for one auction record. The user's own listing gets a single action button whose
 * meaning follows record.saleState. Anyone else's listing gets purchase and compare.
 */
public class AuctionItemDetailFragment extends BaseFragment implements
		View.OnClickListener {

	private ItemImageView itemImage;
	private TooltipContentView tooltipView;
	private ActionItemInfoView itemInfoView;
	private Button purchaseButton;
	private Button compareButton;
	private Button sellActionButton;

	/**
	 * Package-private so the confirm listeners and response handlers can read it as owner.record;
	 * setItem sets it.
	 */
	ParsedRecord record;
	/**
	 * Only decides whether the compare button is enabled.
	 */
	private boolean isEnabled = true;
	private boolean isOwnItem = false;

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();

		// Relies on setItem having run before the screen resumes.
		itemImage.setItemInfo(record);
		tooltipView.bindItem(record, true);
		
		itemInfoView.setItemInfo(record, 0, isOwnItem);

		// Applied even for an own item, where compare is then hidden.
		compareButton.setEnabled(isEnabled);

		if (isOwnItem) {
			purchaseButton.setVisibility(View.GONE);
			compareButton.setVisibility(View.GONE);
			sellActionButton.setVisibility(View.VISIBLE);
			// saleState values 0, 1 and 2 pick the button label; any other value keeps the previous
			// text.
			switch (record.saleState) {
			case 0:
				sellActionButton
						.setText(R.string.saleregist_salecancel);
				break;
			case 1:
				sellActionButton
						.setText(R.string.saleregist_saledone);
				break;
			case 2:
				sellActionButton
						.setText(R.string.saleregist_saleend);
				break;
			default:
			}
		} else {
			compareButton.setVisibility(View.VISIBLE);
			sellActionButton.setVisibility(View.GONE);
			purchaseButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup contentView = (ViewGroup) inflater.inflate(
				R.layout.f_auctionitemdetail, null);

		sellActionButton = (Button) contentView
				.findViewById(R.id.auctionbuycontent_btn_longbutton);
		sellActionButton.setOnClickListener(this);

		purchaseButton = (Button) contentView
				.findViewById(R.id.auctionbuycontent_btn_purchase);
		purchaseButton.setOnClickListener(this);

		compareButton = (Button) contentView
				.findViewById(R.id.auctionbuycontent_btn_compare);
		compareButton.setOnClickListener(this);

		itemImage = (ItemImageView) contentView
				.findViewById(R.id.auctionbuycontent_view_itemimg);
		tooltipView = (TooltipContentView) contentView
				.findViewById(R.id.auctionbuycontent_view_itemcontent);
		itemInfoView = (ActionItemInfoView) contentView.findViewById(R.id.auctionbuycontent_ly_iteminfo);

		return contentView;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.saleregist_title);
		return title;
	}

	/**
	 * item must be non-null. Ownership is fixed here by comparing the character's name (title)
	 * with item.label and is not recomputed on resume.
	 */
	public void setItem(ParsedRecord item, boolean setEnabled) {
		isOwnItem = UserDataManager.getInstance().getUserInfo().title
				.equals(item.label);
		record = item;
		isEnabled = setEnabled;
	}

	/**
	 * Reached from the saleState 1 popup through RegisterConfirmListener. Sends the listing id as
	 * a TimestampMessage, and RegisterResponseHandler reads the ResponseFlag510 reply.
	 */
	final void requestSale() {
		CancelableTask sellTask = new CancelableTask(
				getActivity(),
				new ResponseFlag510());
		sellTask.setListener(new RegisterResponseHandler(
				this));
		
		String param = new TimestampMessage(record.listingId).toJsonString();
		sellTask.execute(new String[] {param});
	}

	/**
	 * Reached from ExpireConfirmListener; sends the listing id as a DurationMessage, and
	 * ExpireResponseHandler reads the ResponseFlag514 reply.
	 */
	final void requestExpireRemoval() {
		// addItem on primaryPool must return true before anything is sent; a false result only
		// shows the bag-full toast.
		if (UserDataManager.getInstance().getUserInfo().primaryPool
				.addItem(record)) {
			CancelableTask moveTask = new CancelableTask(
					getActivity(),
					new ResponseFlag514());
			moveTask.setListener(new ExpireResponseHandler(
					this));
	
			String params = new DurationMessage(record.listingId).toJsonString();
			moveTask.execute(new String[]{params});
		} else {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull,
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reached from the purchase popup through AuctionPurchaseConfirmListener. Uses the same
	 * primaryPool gate, then sends a TimeMessage whose integer reply SellStatusResponseHandler
	 * sorts.
	 */
	final void requestSellDone() {
		if (UserDataManager.getInstance().getUserInfo().primaryPool
				.addItem(record)) {
			CancelableTask moveTask = new CancelableTask(
					getActivity(), new ResponseIntValue506());
			moveTask.setListener(new SellStatusResponseHandler(
					this));
			
			String params = new TimeMessage(record.listingId).toJsonString();
			
			moveTask.execute(new String[]{params});
		}  else {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull,
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onItemResult(Object obj) {
		super.onItemResult(obj);
		// A null result leaves the screen open; anything else is saved as this screen's result
		// before the navigator goes back.
		if (obj != null) {
			setSavedResult(obj);
			FragmentNavigator.getInstance().goBack(getActivity());
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.auctionbuycontent_btn_longbutton:
			// saleState == 1 is tested before ownership, so it always takes the sale popup. Counts 0
			// and 2 on an own item both confirm into requestExpireRemoval. Other counts build a
			// popup without showing it.
			if (1 == record.saleState) {
				MoneyTypePopup replayPopup = new MoneyTypePopup(getActivity());
				replayPopup.setDoneCallback(new RegisterConfirmListener(this));

				String ment = getString(R.string.saleregist_calculatesaleregist_message);
				// The list colour for record.grade is applied to the message format before
				// String.format inserts record.name.
				String amount = String.format(GameUtil.applyColorToFormat(getResources()
                		.getColor(GameUtil.getListColorRes(record.grade)), ment), record.name);
				replayPopup
						.setMessageAndMoney(
						R.string.saleregist_calculatesaleregist_title,
						amount, record.totalPrice, R.string.saleregist_saledone).show();
			} else if(isOwnItem) {
				MessageDonePopup messagePopup = new MessageDonePopup(getActivity());
				messagePopup.setDoneCallback(new ExpireConfirmListener(this));
				if(2 == record.saleState) {
					messagePopup
							.setup(R.string.saleregist_rdexpiresaleregist_title,
									record.name, record.grade,
									R.string.saleregist_rdexpiresaleregist_message,
									R.string.saleregist_saleend).show();
				} else if (record.saleState == 0) {
					messagePopup
							.setup(R.string.saleregist_sellcancelsaleregist_title,
									record.name, record.grade,
									R.string.saleregist_sellcancelsaleregist_message,
									R.string.systemui_done).show();
				}
			}
			break;
		// 구매
		case R.id.auctionbuycontent_btn_purchase:
			// A balance equal to the price is enough. totalPrice is the amount compared here and
			// shown in the popup.
			if (UserDataManager.getInstance().getUserInfo().money < record.totalPrice) {
				Toast.makeText(getActivity(), R.string.saleregist_moneydeficit, Toast.LENGTH_LONG)
						.show();
			} else {
				MoneyTypePopup replayPopup = new MoneyTypePopup(getActivity());
				replayPopup.setDoneCallback(new AuctionPurchaseConfirmListener(this));
				replayPopup.showColoredMessage(R.string.saleregist_sale, record.name, record.grade,
						R.string.storagepopup_buypopup_content, record.totalPrice, R.string.saleregist_sale).show();
			}
			break;
		case R.id.auctionbuycontent_btn_compare:
			// Opens a buy list with this record passed through setSelectedItem.
			AuctionBuyListFragment buyList = new AuctionBuyListFragment();
			buyList.setSelectedItem(record);
			FragmentNavigator.getInstance().pushFragment(getActivity(), buyList);
			break;
		}
	}
}
