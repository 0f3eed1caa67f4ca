/*
 * Applies the two values picked in a sort dialog to an AuctionBuyListFragment. It stores them in
 * the fragment, relabels the sort button and sets its arrow, rewrites the first value in place,
 * then asks the fragment for page 1.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.R;
import com.drabevex.eos.dialog.SortConfirmListener;
import com.drabevex.eos.util.LogUtil;

class AuctionSortListener implements SortConfirmListener {
	final AuctionBuyListFragment fragment;
	
	AuctionSortListener(AuctionBuyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSort(int sortType1, int sortType2) {
		fragment.sortType1 = sortType1;
		fragment.sortType2 = sortType2;


		LogUtil.warn(this, "[AuctionBuyListFragment:onClick] sortType1 : " + fragment.sortType1 + " sortType2 : " + fragment.sortType2);
		// The label is looked up by the raw first value, so this must run before that value is
		// rewritten below.
		fragment.sortButton.setText(fragment.getResources().getStringArray(R.array.arryst_itemsort_sort1)[fragment.sortType1]);

		if(1 == fragment.sortType2)
		{
			fragment.sortButton.setBackgroundResource(R.drawable.mtab_drop_asc);
		}
		else
		{
			fragment.sortButton.setBackgroundResource(R.drawable.mtab_drop_desc);
		}

		// After the rewrite, 0 becomes -1 and any other n becomes (n-1)*2; for example 1 becomes 0
		// and 3 becomes 4.
		if(fragment.sortType1 == 0)
		{
			fragment.sortType1 = -1;
		}
		else
		{
			fragment.sortType1 = (fragment.sortType1 -1) * 2;
		}
		fragment.searchPage(1);
		LogUtil.warn(this, "[AuctionBuyListFragment:onClick] after_sortType1 : " + fragment.sortType1 + " after_sortType2 : " + fragment.sortType2);
	}
}
