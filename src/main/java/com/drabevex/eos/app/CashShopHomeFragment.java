/*
 * Hosts the cash shop home list. Each onResume builds a fresh CashShopHomeAdapter over
 * DataManager's selected list, while setItems swaps in an adapter over a list the caller supplies.
 * Both need the ListView found in onCreateView, and the next resume replaces whatever setItems
 * installed.
 */
package com.drabevex.eos.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.util.GameUtil;

import java.util.ArrayList;

public class CashShopHomeFragment extends Fragment{
	
	private ViewGroup rootView;
	private ListView list;
	private CashShopHomeAdapter adapter;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView = (ViewGroup) inflater.inflate(R.layout.f_cashshophome, null);		
		list = (ListView) rootView.findViewById(R.id.cashshophome_list);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		adapter = new CashShopHomeAdapter(this,getActivity(), 0, DataManager.getInstance().getSelectedList());
		list.setAdapter(adapter);		
	}
	
	@Override
	public void onDestroyView() {
		// The view tree is released through GameUtil before the superclass tears the view down.
		GameUtil.releaseView(rootView);
		System.gc();
		super.onDestroyView();
	}	
	
	/**
	 * Must be called after onCreateView, since it sets the adapter on the list view found there.
	 */
	public void setItems(ArrayList items)
	{		
		adapter = new CashShopHomeAdapter(this,getActivity(), 0, items);
		list.setAdapter(adapter);
	}
}
