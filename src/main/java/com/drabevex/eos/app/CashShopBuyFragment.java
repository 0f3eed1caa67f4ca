/*
 * Purchase screen for a list of Deck entries: it lists them, totals their price, enables buying
 * only when the user's soul jams cover that total, and sends the buy request. A buy goes through
 * the checks in buy(), then a confirm popup whose BuyConfirmListener calls requestBuy;
 * SignListener handles the server reply and reads items and cartMode. The list must be set before
 * the view is built, through setItems, setReceiver or addItem. setReceiver and setItems replace
 * the list reference, while addItem appends to the current one.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Card;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.net.request.RecordListMessage;
import com.drabevex.eos.net.task.CashShopTask;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.view.MoneyTextView;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class CashShopBuyFragment extends BaseFragment implements View.OnClickListener {
	private MoneyTextView needMoneyView;
	private MoneyTextView haveSoulView;
	
	private Button presentButton;
	private Button buyButton;
	

	/**
	 * Starts empty so addItem can append without any setup call first.
	 */
	ArrayList items = new ArrayList();
	private long receiverId;
	private String receiverName;
	/**
	 * When true, a successful purchase empties the user's basket in SignListener.
	 */
	boolean cartMode = false;

	/**
	 * Sums slot2 of each entry's chosen Card times its count; for example, entries at 100 x 2 and
	 * 50 x 1 give 250. It runs when the view is built and whenever a row's option changes.
	 */
	final void updateTotal() {
		int totalPrice = 0;
		for (Deck item : (ArrayList<Deck>) items) {
			totalPrice += ((Card) item.choices.get(item.index)).slot2 * item.count;
		}
		needMoneyView.setMoney(totalPrice);
		
		// Both buttons are disabled and the balance turns red when the list is empty or the total
		// is above soulJams; a total equal to the balance still allows buying.
		if(items == null || items.size() ==0 || totalPrice > UserDataManager.getInstance().getUserInfo().soulJams)
		{
			presentButton.setEnabled(false);
			buyButton.setEnabled(false);
			
			haveSoulView.setTextColor(getResources().getColor(R.color.red));
		}
		else
		{
			presentButton.setEnabled(true);
			buyButton.setEnabled(true);
			haveSoulView.setTextColor(getResources().getColor(R.color.textgreen));
		}
	}

	private void buy() {
		// The bag check comes first, so a full bag is reported even when funds are also short; a
		// false result from addItems stops the flow here.
		if (!UserDataManager.getInstance().getUserInfo().primaryPool.addItems(items)) {
			Toast.makeText(getActivity(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_LONG).show();
		} else if (UserDataManager.getInstance().getUserInfo().soulJams < needMoneyView.getMoney()) {
			Toast.makeText(getActivity(), R.string.cashshop_souljamuseshortage_message, Toast.LENGTH_LONG).show();
		} else {
			MessagePopup popup = new MessagePopup(getActivity());
			popup.setDoneCallback(new BuyConfirmListener(this));
			popup.setMessage(R.string.cashshop_itembuy, R.string.cashshop_souljamuse_message).show();
		}
	}

	final void requestBuy() {
		CashShopTask task = new CashShopTask(getActivity());
		task.setListener(new SignListener(this));
		// The whole current list is sent as one RecordListMessage, and SignListener receives the
		// result.
		task.execute(new RecordListMessage(items).toJsonString());
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.f_cashshopbuyinfo, null);
		root.findViewById(R.id.cashshopbuyinfo_btn_choking).setOnClickListener(this);
		
		root.findViewById(R.id.cashshopbuyinfo_btn_charge).setOnClickListener(this);
		
		if(UserDataManager.getInstance().e2Enabled)
			root.findViewById(R.id.cashshopbuyinfo_btn_charge).setVisibility(View.VISIBLE);
		else
			root.findViewById(R.id.cashshopbuyinfo_btn_charge).setVisibility(View.GONE);
		
		presentButton = (Button) root.findViewById(R.id.cashshopbuyinfo_btn_present);
		presentButton.setOnClickListener(this);
		
		buyButton = (Button) root.findViewById(R.id.cashshopbuyinfo_btn_buy);
		buyButton.setOnClickListener(this);
		
		needMoneyView = (MoneyTextView) root.findViewById(R.id.cashshopbuyinfo_btn_needsouljam);
		haveSoulView = (MoneyTextView) root.findViewById(R.id.cashshopbuyinfo_btn_havesoul);
		
		ListView listView = (ListView) root.findViewById(R.id.cashshopbuyinfo_listview);
		listView.setAdapter(new BuyItemAdapter(this, getActivity(), 0, items));
		// updateTotal needs the buttons and money views found above, so it must run after them.
		updateTotal();
		haveSoulView.setMoney(UserDataManager.getInstance().getUserInfo().soulJams);
		
		return root;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleArea) {
		titleArea.setTitleName(R.string.cashshop_title_buyinfo);
		return titleArea;
	}

	public void setReceiver(long receiverId, String receiverName, ArrayList items) {
		cartMode = false;
		this.receiverId = receiverId;
		this.items = items;
		this.receiverName = receiverName;
	}

	public void addItem(Deck item) {
		cartMode = false;
		items.add(item);
	}

	public void setItems(ArrayList items, boolean cartMode) {
		this.cartMode = cartMode;
		this.items = items;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.cashshopbuyinfo_btn_choking:
			ItemSendFragment fragment = new ItemSendFragment();
			fragment.setup(111, items, cartMode);
			FragmentNavigator.getInstance().pushFragment(getActivity(), fragment);
			break;

		case R.id.cashshopbuyinfo_btn_present:
			fragment = new ItemSendFragment();
			// With no receiver name the send screen is set up with 222; otherwise it opens
			// directly as a present to the stored receiver id and name.
			if (receiverName == null || receiverName.length() == 0) {
				fragment.setup(222, items, cartMode);
			} else {
				fragment.openForPresent(receiverId, receiverName, items, cartMode);
			}
			FragmentNavigator.getInstance().pushFragment(getActivity(), fragment);
			break;
		case R.id.cashshopbuyinfo_btn_buy:
			buy();
			break;
		case R.id.cashshopbuyinfo_btn_charge:
			// Stores result 5 through setSavedResult, then pops the stack back to the screen
			// tagged with CashShopFragment's class name.
			setSavedResult(5);
			FragmentNavigator.getInstance().popToTag(getActivity(), CashShopFragment.class.getName());
			break;
		}
	}

}
