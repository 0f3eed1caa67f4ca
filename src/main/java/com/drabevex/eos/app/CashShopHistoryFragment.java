/*
 * Shows two paged history lists, purchases and uses, behind a radio-button tab bar that switches a
 * ViewFlipper between them. Both lists are backed by DataManager: purchases by its item list and
 * uses by its favorite list, each with its own adapter. onResume copies the total and loaded
 * counts from DataManager and requests a first load for any empty list. onScroll then requests
 * more rows for the checked tab when the last row comes into view and fewer rows are loaded than
 * the total.
 */
package com.drabevex.eos.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.util.GameUtil;

public class CashShopHistoryFragment extends Fragment
implements AbsListView.OnScrollListener, RadioGroup.OnCheckedChangeListener {

	//Top Tab
	private RadioGroup tabGroup;
	private ViewFlipper flipper;
	private CashShopBuyAdapter buyAdapter;
	private CashShopUseAdapter useAdapter;	
	
	private View rootView;
	private ListView buyListView;
	private ListView useListView;
	private int buyTotalCount;
	private int buyLoadedCount;
	private int useTotalCount;
	private int useLoadedCount;
	
	private boolean loading = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		rootView = inflater.inflate(R.layout.f_cashshophistory, null);
		tabGroup = (RadioGroup) rootView.findViewById(R.id.cashshophistory_ly_radiogroub);
		// The listener is attached before the default tab is checked below, so that check goes
		// through onCheckedChanged and shows the purchase page.
		tabGroup.setOnCheckedChangeListener(this);
		flipper = (ViewFlipper) rootView.findViewById(R.id.cashshophistory_flipper);
		buyListView = (ListView) rootView.findViewById(R.id.cashshophistory_buylist);
		useListView = (ListView) rootView.findViewById(R.id.cashshophistory_uselist);
		buyListView.setOnScrollListener(this);
		useListView.setOnScrollListener(this);
		
		//탭 구성
		buyAdapter = new CashShopBuyAdapter(this, getActivity(), 0, DataManager.getInstance().getItemList());
		useAdapter = new CashShopUseAdapter(this, getActivity(), 0, DataManager.getInstance().getFavoriteList());
		// These same adapters are the ones later passed to loadMoreItems and loadMoreSkills.
		buyListView.setAdapter(buyAdapter);
		useListView.setAdapter(useAdapter);
		
		//Default 선택
		tabGroup.check(R.id.cashshophistory_buyinfo);
		
		return rootView;
	}
	
	//Tab Change
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Flipper child 0 holds the purchase list and child 1 the use list; any other id leaves
		// the flipper unchanged.
		switch (checkedId) {
		
		//구매내역
		case R.id.cashshophistory_buyinfo:
			
			flipper.setDisplayedChild(0);
			
			break;
			
		//사용내역
		case R.id.cashshophistory_useinfo:
			
			flipper.setDisplayedChild(1);
			
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// The counts are copied only here, so onScroll compares against the values read at the
		// last resume or reload.
		buyTotalCount = DataManager.getInstance().itemPage;
		buyLoadedCount = DataManager.getInstance().itemCount;
		useTotalCount = DataManager.getInstance().skillPage;
		useLoadedCount  = DataManager.getInstance().skillCount;
		
		//로딩된 구매내역이 없으면 서버에 요청한다.
		if(DataManager.getInstance().getItemList().size() == 0)
		{
			// A list that already has rows is not fetched again, so returning to the screen keeps
			// what was loaded.
			DataManager.getInstance().loadMoreItems(buyAdapter);
		}
		
		//로딩된 사용내역이 없으면 서버에 요청한다.
		if(DataManager.getInstance().getFavoriteList().size() == 0)
		{
			DataManager.getInstance().loadMoreSkills(useAdapter);
		}
	}
	
	@Override
	public void onDestroyView() {
		GameUtil.releaseView(rootView);
		System.gc();
		super.onDestroyView();
	}
	
	public void reload()
	{
		// Reruns the count copy and the empty-list fetches; lists that already hold rows are left
		// as they are.
		onResume();	
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Fires once the last row is visible: with first 10, 5 visible and 15 total, 10+5 >= 15
		// triggers a load. The checked tab, not the list that scrolled, decides which data is
		// loaded.
		if( !loading 
				&& firstVisibleItem + visibleItemCount >= totalItemCount ){
			
			if(tabGroup.getCheckedRadioButtonId() == R.id.cashshophistory_buyinfo && buyLoadedCount < buyTotalCount)
			{
				DataManager.getInstance().loadMoreItems(buyAdapter);
			}
			else if(tabGroup.getCheckedRadioButtonId() == R.id.cashshophistory_useinfo && useLoadedCount < useTotalCount)
			{
				DataManager.getInstance().loadMoreSkills(useAdapter);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		
	}

	

}
