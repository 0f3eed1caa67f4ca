/*
 * Supplies the cash shop pages to the ViewPager, taking titles from a string array and tab icons
 * from iconIds by position. getItem builds a new page for a position and also stores it in the
 * matching CashShopFragment field, so that fragment can refresh it later. The base class calls
 * getItem only when no page is held under that position's tag.
 */
package com.drabevex.eos.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.view.TabWidthProvider;

class CashShopPagerAdapter extends FragmentPagerAdapter implements TabWidthProvider {
	final CashShopFragment owner;
	/**
	 * The constructor replaces this array, and its length sets the page count.
	 */
	private String[] titles = new String[0];
	/**
	 * Indexed by page position like titles; some icons repeat across positions.
	 */
	private final int[] iconIds = {R.drawable.cash_category_bar_1,R.drawable.cash_category_bar_2,R.drawable.cash_category_bar_3,
			R.drawable.cash_category_bar_2,R.drawable.cash_category_bar_3,R.drawable.cash_category_bar_4,
			R.drawable.cash_category_bar_5,R.drawable.cash_category_bar_3
	};

	public CashShopPagerAdapter(CashShopFragment cashShopFragment, FragmentManager fm) {
		super(fm);
		owner = cashShopFragment;
		titles = cashShopFragment.getActivity().getResources()
				.getStringArray(R.array.arryst_cashshop_basecategory);
	}

	@Override
	public Fragment getItem(int position) {
		
		Fragment fragment = null;
		switch(position) {
		case 0:
	    	owner.shopCategoryFragment = new CategoryFragment();
			// The category page gets DataManager's owner list before it is shown.
			owner.shopCategoryFragment.setItems(DataManager.getInstance().getOwnerList());
			fragment = owner.shopCategoryFragment;
			
			break;
		case 1:
			owner.newItemsFragment = new CashShopHomeFragment();
			// DataManager is handed the new page to fill through loadSelected.
			DataManager.getInstance().loadSelected(owner.newItemsFragment);
			fragment = owner.newItemsFragment;
			
			break;
		case 2:
			owner.cartFragment = new CartFragment();		
			fragment = owner.cartFragment;
			
			break;
		case 3:
			owner.giftsFragment = new CashShopPresentFragment();
			fragment = owner.giftsFragment;
			
			break;
		case 4:
			owner.eventsFragment = new PresentFragment();
			fragment = owner.eventsFragment;
			
			break;
		case 5:
			owner.soulJamShopFragment = new SoulJamShopFragment();
			fragment = owner.soulJamShopFragment;
			
			break;
		case 6:
			owner.soulJamInventoryFragment = new SoulJamInventoryFragment();
			fragment = owner.soulJamInventoryFragment;
			
			break;
		case 7:
			owner.historyFragment = new CashShopHistoryFragment();			
			fragment = owner.historyFragment;
			
			break;
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
		// An empty array would leave the pager with no pages.
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public int getTabIcon(int position) {
		return iconIds[position];
	}
}
