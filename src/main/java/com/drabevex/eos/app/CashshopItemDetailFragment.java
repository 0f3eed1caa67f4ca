/*
 * Shows one cash-shop item with its selectable options and offers buy, hold and add-to-cart
 * actions. bindItem or bindItemEditable must run before the view is built, since createContentView
 * reads item, selectedIndex and bottomShown. Picking an option only updates selectedIndex. The
 * confirm listeners and addToCart apply it to purchaseItem just before handing the item on. Buy
 * and hold go through a confirmation popup first. Add-to-cart acts at once and shows its popup
 * only after the basket accepts the item.
 */
package com.drabevex.eos.app;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Deck;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.view.CashshopItemInfoView;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.OptionSelectListener;
import com.drabevex.eos.view.TooltipContentView;
import com.drabevex.eos.view.TopTitleView;

public class CashshopItemDetailFragment extends BaseFragment implements
		View.OnClickListener, OptionSelectListener {
	private LinearLayout bottomLayout;
	private CashshopItemInfoView infoView;
	private ItemImageView imageView;
	private TooltipContentView tooltipView;
	private boolean bottomShown;
	/**
	 * Option chosen by the player. It is applied to purchaseItem only when an action runs, not
	 * when the choice changes.
	 */
	int selectedIndex;
	private Deck item;
	Deck purchaseItem;

	/**
	 * Adds purchaseItem with the current option to the basket. When addToBasket returns false
	 * nothing is shown here. Otherwise the popup's listener stores result 2 and goes back.
	 */
	private void addToCart() {
		purchaseItem.selectChoice(selectedIndex);

		if(UserDataManager.getInstance().getUserInfo().addToBasket(purchaseItem, getActivity())) {
			MessagePopup tip = new MessagePopup(getActivity());
			tip.setDoneCallback(new CartConfirmListener(this));
			tip.setMessage(R.string.cashshop_itemfilling, R.string.cashshop_itemfilling_message).show();
		}
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup parent = (ViewGroup) inflater
				.inflate(R.layout.f_cashshopitemdetail, null);

		(parent.findViewById(R.id.cashshopitem_btn_buy))
				.setOnClickListener(this);
		(parent.findViewById(R.id.cashshopitem_btn_choking))
				.setOnClickListener(this);

		(parent.findViewById(R.id.cashshopitem_btn_tocart))
				.setOnClickListener(this);

		bottomLayout = (LinearLayout) parent
				.findViewById(R.id.cashshopitem_ly_bottom);
		infoView = (CashshopItemInfoView) parent
				.findViewById(R.id.cashshopitem_ly_iteminfo);
		infoView.setOnOptionSelectListener(this);

		imageView = (ItemImageView) parent
				.findViewById(R.id.cashshopitem_view_itemimg);
		tooltipView = (TooltipContentView) parent
				.findViewById(R.id.cashshopitem_view_itemcontent);

		imageView.setItemInfo(item);
		tooltipView.setItemInfo(item);
		infoView.setItem(item, selectedIndex, 0);

		// A non-editable binding hides the action bar and locks option selection, so the screen is
		// view-only.
		if (bottomShown == true) {
			bottomLayout.setVisibility(View.VISIBLE);
			infoView.setOptionEnabled(true);
		} else {
			bottomLayout.setVisibility(View.GONE);
			infoView.setOptionEnabled(false);
		}

		return parent;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.menu_cashshop);

		return title;
	}

	public void bindItem(Deck item, int choice) {
		bindItemEditable(item, choice, true);
	}

	/**
	 * purchaseItem is taken from item.duplicate() before selectChoice is applied to item, so each
	 * action sets the choice on purchaseItem separately.
	 */
	public void bindItemEditable(Deck item, int choice, boolean editable) {
		this.bottomShown = editable;
		this.item = item;
		this.selectedIndex = choice;
		this.purchaseItem = item.duplicate();
		item.selectChoice(choice);
	}

	@Override
	protected void onItemResult(Object item) {
		super.onItemResult(item);

		setSavedResult(item);
	}

	@Override
	public void onOptionSelected(int choice) {
		this.selectedIndex = choice;

		imageView.refresh();

		tooltipView.setItemInfo(this.item);
		
		// The cash shop list is refreshed at page 0 only when the navigator still holds it.
		Fragment list = FragmentNavigator.getInstance().findFragment(
				getActivity(), CashShopFragment.class.getName());
		if (list != null) {
			((CashShopFragment) list).onPageSelectedRefresh(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashshopitem_btn_buy: {
			MessagePopup tip = new MessagePopup(getActivity());
			tip.setDoneCallback(new PurchaseConfirmListener(this));
			tip.setMessage(R.string.cashshop_itembuy,
					R.string.cashshop_itembuy_message).show();
			}
			break;
		case R.id.cashshopitem_btn_choking: {
			MessagePopup tip = new MessagePopup(getActivity());
			tip.setDoneCallback(new HoldConfirmListener(this));
			tip.setMessage(R.string.cashshop_itemhold,
					R.string.cashshop_itemhold_message).show();
			}
			break;
		case R.id.cashshopitem_btn_tocart:
			addToCart();
			break;
		}
	}
}
