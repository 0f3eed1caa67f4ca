/*
 * Endless scroll for the item level: once the last row is visible and nothing is loading, it asks
 * for more items.
 */
package com.drabevex.eos.app;

import android.widget.AbsListView;

class CategoryScrollListener implements AbsListView.OnScrollListener {
	final CategoryFragment fragment;

	CategoryScrollListener(CategoryFragment categoryFragment) {
		super();
		fragment = categoryFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.categoryName != null && fragment.subCategoryName != null && !fragment.loading
				&& (firstVisibleItem + visibleItemCount) >= totalItemCount) {
			// Category 0/0 refreshes through DataManager. Other categories load page+1 only while
			// page is below totalPages, so page 2 of 3 loads 3 and page 3 of 3 stops.
			if (fragment.categoryId == 0 && fragment.subCategoryId == 0) {
				fragment.refreshAdapter();
			} else if (fragment.page < fragment.totalPages) {
				fragment.loadPage(fragment.categoryId, fragment.subCategoryId, fragment.page + 1);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
