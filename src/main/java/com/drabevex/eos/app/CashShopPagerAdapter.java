package com.drabevex.eos.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.view.TabWidthProvider;

/**
 * Builds the cash shop pages by position and stores each new fragment in its CashShopFragment
 * field, so the owner can refresh that page later.
 */
class CashShopPagerAdapter extends FragmentPagerAdapter implements TabWidthProvider {
	final CashShopFragment owner;
	/**
	 * Starts empty and is replaced in the constructor. The string array length sets the page
	 * count.
	 */
	private String[] titles = new String[0];
	/**
	 * Holds 8 entries for positions 0 to 7. The title array must not be longer than this, or
	 * getTabIcon will go out of range.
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
		
		// A new fragment is built on every call, and it replaces the owner's field. A position
		// above 7 returns null.
		Fragment fragment = null;
		switch(position) {
		case 0:
	    	owner.categoryFragmentA = new CategoryFragment();
			// Page 0 needs a CategoryFragment for the cast in isFirstPageScrollable.
			owner.categoryFragmentA.setItems(DataManager.getInstance().getOwnerList());
			fragment = owner.categoryFragmentA;
			
			break;
		case 1:
			owner.itemFragment = new CashShopHomeFragment();
			DataManager.getInstance().loadSelected(owner.itemFragment);
			fragment = owner.itemFragment;
			
			break;
		case 2:
			owner.cartFragment = new CartFragment();		
			fragment = owner.cartFragment;
			
			break;
		case 3:
			owner.categoryFragmentC = new CashShopPresentFragment();
			fragment = owner.categoryFragmentC;
			
			break;
		case 4:
			owner.categoryFragmentD = new PresentFragment();
			fragment = owner.categoryFragmentD;
			
			break;
		case 5:
			owner.categoryFragmentE = new SoulJamShopFragment();
			fragment = owner.categoryFragmentE;
			
			break;
		case 6:
			owner.categoryFragmentF = new SoulJamInventoryFragment();
			fragment = owner.categoryFragmentF;
			
			break;
		case 7:
			owner.categoryFragmentG = new CashShopHistoryFragment();			
			fragment = owner.categoryFragmentG;
			
			break;
		}
		
		return fragment;
	}

	@Override
	public int getCount() {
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
