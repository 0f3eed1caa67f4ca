/*
 * Hosts the cash shop as a tabbed ViewPager whose pages come from CashShopPagerAdapter, which
 * stores each page it creates in this fragment's fields. Selecting a page refreshes it through
 * those fields, and an Integer result selects a page. On the first resume, the bag pool and
 * DataManager are loaded. On leaving, DataManager is reset and the pages are removed from the
 * activity's fragment manager.
 */
package com.drabevex.eos.app;

import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.view.PagerSlidingTabStrip;
import com.drabevex.eos.view.TopTitleView;

public class CashShopFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	CategoryFragment shopCategoryFragment;
	CashShopHomeFragment newItemsFragment;
	CartFragment cartFragment;
	CashShopPresentFragment giftsFragment;
	PresentFragment eventsFragment;
	SoulJamShopFragment soulJamShopFragment;
	SoulJamInventoryFragment soulJamInventoryFragment;
	CashShopHistoryFragment historyFragment;
	
	private PagerSlidingTabStrip tabStrip;
	private ViewPager pager;
	private CashShopPagerAdapter pagerAdapter;

	/**
	 * This acts only on page 0. instantiateItem gives the category page, found by its tag or newly
	 * created, and that page's onBackPressed result is returned; every other page gives false.
	 */
	public boolean isFirstPageScrollable() {
		if (pager.getCurrentItem() == 0) {
			return ((CategoryFragment) ((FragmentPagerAdapter) pager.getAdapter())
					.instantiateItem(pager, 0)).onBackPressed();
		}
		return false;
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.f_cashshopbase, null);
		
		tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.cashshopbase_tabs);
		tabStrip.setSelecter(BitmapFactory.decodeResource(getResources(), R.drawable.cash_category_bar_s));
		tabStrip.setOnPageChangeListener(this);
		
		pager = (ViewPager)root.findViewById(R.id.cashshopbase_pager);
		
		// Keeps up to three pages on each side of the current one alive.
		pager.setOffscreenPageLimit(3);
		// The adapter uses the activity's fragment manager, not a child one, which is why
		// onDestroyView removes the pages itself.
		pagerAdapter = new CashShopPagerAdapter(this, getActivity().getSupportFragmentManager());
		
		pager.setAdapter(pagerAdapter);
		
		tabStrip.setViewPager(pager);
		return root;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.menu_cashshop);
		return titleView;
	}

	@Override
	public void onPageScrolled(int position, float positionOffsetPixels,
			int positionOffsetPixelsSum) {}

	@Override
	protected void onItemResult(Object item) {
		super.onItemResult(item);
		// Any Integer result picks a page; other objects are ignored.
		if ((item != null) && ((item instanceof Integer))) {
			selectPage(((Integer) item).intValue());
		}
	}

	@Override
	public void onPageSelected(int position) {
		// This is reached through the tab strip, which was given this fragment as its page
		// listener.
		onPageSelectedRefresh(position);
	}

	@Override
	public void onPageScrollStateChanged(int position) {
	}

	public void onPageSelectedRefresh(int position) {
		
		// Each field stays null until the adapter creates that page, hence the checks. Page 1 has
		// no refresh step.
		switch(position){
		case 0:
			if(shopCategoryFragment != null) {
				shopCategoryFragment.refreshList();
			}
			break;
		case 2:
			if(cartFragment != null) {
				cartFragment.cartAdapter.notifyDataSetChanged();
			}
			break;
		case 3:			
			if(giftsFragment != null) {
				giftsFragment.reloadPage();
			}
			
			break;
		case 4:			
			if(eventsFragment != null) {
				eventsFragment.loadCurrentPage();
			}
			
			break;
		case 5:			
			if(soulJamShopFragment != null) {
				soulJamShopFragment.reload();
			}
			
			break;
		case 6:			
			if(soulJamInventoryFragment != null) {
				soulJamInventoryFragment.reload();
			}
			
			break;
		case 7:
			if(historyFragment != null) {
				historyFragment.reload();
			}
			
			break;
		}
		
		// The adapter does not override getItemPosition, so existing pages are kept and the pager
		// is only told to update.
		pagerAdapter.notifyDataSetChanged();
	}

	public void selectPage(int itemId) {
		// Only 1 to 7 are accepted; 0, or a value such as 8, leaves the page unchanged.
		if ((1 <= itemId) && (itemId <= 7))
			pager.setCurrentItem(itemId);
	}

	@Override
	public void onDestroyView() {
		// The shared DataManager lists are cleared before super.onDestroyView() releases the views.
		DataManager.getInstance().resetItemsAndLists();
		// The pages stay in the activity's fragment manager under the adapter's tags, where the
		// next shop's adapter would find them without views; as the shop leaves, they go, so the
		// next one makes its own through getItem.
		if (isRemoving()) {
			FragmentTransaction pages = getFragmentManager().beginTransaction();
			for (Fragment page : new Fragment[] { shopCategoryFragment, newItemsFragment, cartFragment, giftsFragment,
					eventsFragment, soulJamShopFragment, soulJamInventoryFragment, historyFragment })
				if (page != null)
					pages.remove(page);
			pages.commitAllowingStateLoss();
		}
		
		super.onDestroyView();
		// The collection is requested after the views are released, and the VM may skip it.
		System.gc();
	}

	@Override
	public void onFirstResume() {
		// Runs once per onCreate(Bundle), so the pool refresh and DataManager.init do not repeat on later
		// resumes.
		UserDataManager.getInstance().getUserInfo().primaryPool.load(getActivity());
		DataManager.getInstance().init(getActivity());
	}
}
