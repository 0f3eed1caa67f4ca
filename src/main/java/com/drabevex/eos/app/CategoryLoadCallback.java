/*
 * Handles a category page reply: it records the page number and page count, sets the title to
 * category>sub category, appends the results to the fragment's list and clears loading.
 */
package com.drabevex.eos.app;

import com.drabevex.eos.net.ResultCallback;
import com.drabevex.eos.net.response.PageResponse;

class CategoryLoadCallback implements ResultCallback {
	final CategoryFragment fragment;

	CategoryLoadCallback(CategoryFragment categoryFragment) {
		super();
		fragment = categoryFragment;
	}

	@Override
	public void onError() {
		// On error, and likewise on failure, the sub category is dropped so the fragment is back
		// at the category level, and loading is cleared.
		fragment.subCategoryName = null;
		fragment.loading = false;
	}

	@Override
	public void onSuccess(Object result) {
		PageResponse response = (PageResponse) result;
		fragment.totalPages = response.total;
		fragment.page = response.pageNo;
		fragment.titleView.setText(new StringBuilder(String.valueOf(fragment.categoryName)).append(">").append(fragment.subCategoryName).toString());
		// An empty list means this is the first page, so a fresh adapter over that same list is
		// installed before the results are added.
		if (fragment.items.size() == 0) {
			fragment.adapter = new CategoryItemAdapter(fragment, fragment.getActivity(), 0, fragment.items);
			fragment.listView.setAdapter(fragment.adapter);
		}
		fragment.items.addAll(response.results);
		fragment.adapter.notifyDataSetChanged();
		fragment.loading = false;
	}

	@Override
	public void onFailure(Object result) {
		fragment.subCategoryName = null;
		fragment.loading = false;
	}
}
