/*
 * Basket screen: it shows the user's basket in a list, and each of its three buttons opens a
 * purchase or send screen over that same basket list in cart mode. The list field holds the basket
 * reference from UserDataManager, so row deletes and the basket clear after a purchase act on it.
 * The adapter is kept in a field so the delete listener can refresh it.
 */
package com.drabevex.eos.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.util.GameUtil;

import java.util.ArrayList;

public class CartFragment extends Fragment implements View.OnClickListener {
	private ViewGroup rootView;

	private Button presentButton;

	private Button chockButton;

	private Button buyButton;

	/**
	 * Read once when the fragment is constructed; later screens receive this same reference, not a
	 * new list.
	 */
	public ArrayList cartItems = UserDataManager.getInstance().getUserInfo().getBasket();

	CartAdapter cartAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.f_cashshopcart, null);
		presentButton = (Button) rootView.findViewById(R.id.cashshopcart_btn_present);
		chockButton = (Button) rootView.findViewById(R.id.cashshopcart_btn_chock);
		buyButton = (Button) rootView.findViewById(R.id.cashshopcart_btn_buy);
		presentButton.setOnClickListener(this);
		chockButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		cartAdapter = new CartAdapter(this, getActivity(), 0, cartItems);
		ListView listView = (ListView) rootView.findViewById(R.id.cashshopcart_list);
		listView.setAdapter(cartAdapter);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The views are released and a collection is requested before the base class tears down
		// the view.
		GameUtil.releaseView(rootView);
		System.gc();
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// With an empty basket every button does nothing, so the later screens never see an empty
		// list from here.
		if (cartItems.size() == 0) {
			return;
		}
		switch (v.getId()) {
		case R.id.cashshopcart_btn_present: // 구매
			CashShopBuyFragment buyFragment = new CashShopBuyFragment();
			buyFragment.setItems(cartItems, true);
			FragmentNavigator.getInstance().pushFragment(getActivity(), buyFragment);
			break;
		case R.id.cashshopcart_btn_chock:
			ItemSendFragment fragment = new ItemSendFragment();
			// 111 is passed to setup unchanged, with cart mode on.
			fragment.setup(111, cartItems, true);
			FragmentNavigator.getInstance().pushFragment(getActivity(), fragment);
			break;
		case R.id.cashshopcart_btn_buy: // 구매
			buyFragment = new CashShopBuyFragment();
			buyFragment.setItems(cartItems, true);
			FragmentNavigator.getInstance().pushFragment(getActivity(), buyFragment);
			break;
		}
	}

}
