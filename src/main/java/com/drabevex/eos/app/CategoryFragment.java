/*
 * Category browser with three levels: the top list of categories, the entries of one chosen
 * category, and the items of a chosen sub category. The level shown depends only on whether
 * categoryName and subCategoryName are null; row clicks move down a level and onBackPressed moves
 * up. Items load page by page through CategoryLoadTask. CategoryLoadCallback appends the results,
 * and CategoryScrollListener asks for the next page while the loading flag is clear.
 */
package com.drabevex.eos.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.GameDataManager;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Category;
import com.drabevex.eos.net.response.PageResponse;
import com.drabevex.eos.net.request.FormationRequest;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.util.GameUtil;

import java.util.ArrayList;

public class CategoryFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Marker for the top level, passed to showCategories in place of a table key.
	 */
	private final int unselected = -1;

	private ViewGroup rootView;
	String categoryName = null;
	String subCategoryName = null;
	/**
	 * Read from GameDataManager when the fragment is constructed; if it is null, showCategories
	 * leaves the list unchanged.
	 */
	private SparseArray categories = GameDataManager.getInstance().getCategoryTable();
	int categoryId;
	/** The open category's key in the table (its position in the top list), to go back to. */
	int categoryKey;
	int subCategoryId;

	CategoryItemAdapter adapter;
	int page = 0;
	int totalPages = 0;
	boolean loading = false;
	ArrayList items = new ArrayList();

	/**
	 * Items given through setItems, shown as they are for category 0, sub category 0.
	 */
	private ArrayList initialItems = new ArrayList();

	TextView titleView;
	ListView listView;

	final void refreshAdapter() {
		DataManager.getInstance().loadMoreMainList(adapter);
	}

	void loadPage(int category, int subCategory, int page) {
		CancelableTask task = new CategoryLoadTask(this, getActivity(), new PageResponse(), true);
		task.setListener(new CategoryLoadCallback(this));
		task.execute(new FormationRequest(category, subCategory, page).toJsonString());
		// Set right after execute; the callback's three outcomes and a cancelled task clear it
		// again.
		loading = true;
	}

	private void showCategories(int category) {
		if (categories != null) {
			if (unselected == category) {
				titleView.setVisibility(View.GONE);
				listView.setAdapter(new CategoryListAdapter(this, getActivity(), categories));
			} else {
				titleView.setText(categoryName);
				titleView.setVisibility(View.VISIBLE);
				listView.setAdapter(new CategoryListAdapter(this, getActivity(), ((Category) categories.get(category)).entriesById));
			}
		}
	}

	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.f_cashshopcategory, null);

		titleView = (TextView) rootView.findViewById(R.id.cashshopcategory_category);
		listView = (ListView) rootView.findViewById(R.id.cashshopcatgory_list);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(new CategoryScrollListener(this));

		showCategories(unselected);

		return rootView;
	}

	public void setItems(ArrayList items) {
		initialItems = items;
	}

	@Override
	public void onDestroyView() {
		GameUtil.releaseView(rootView);
		System.gc();
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (null == categoryName && null == subCategoryName) {
			Category category = (Category) parent.getItemAtPosition(position);
			// The id sent to the server comes from the entry's count field, while the row position
			// is kept as the table key for going back.
			categoryId = category.count;
			categoryName = category.name;
			categoryKey = position;
			showCategories(position);
		} else if (null != categoryName && null == subCategoryName) {
			Category category = (Category) parent.getItemAtPosition(position);
			subCategoryId = category.count;
			subCategoryName = category.name;
			// Category 0 with sub category 0 shows the list given to setItems instead of loading.
			// When e1Enabled is false, nothing is shown or loaded.
			if (categoryId == 0 && subCategoryId == 0 && UserDataManager.getInstance().e1Enabled) {
				adapter = new CategoryItemAdapter(this, getActivity(), 0, initialItems);
				listView.setAdapter(adapter);
			} else if (UserDataManager.getInstance().e1Enabled) {
				// The list is emptied first so the callback sees size 0 and installs a fresh
				// adapter for page 1.
				items.clear();
				loadPage(categoryId, subCategoryId, 1);
			}
		} else if (null != categoryName && null != subCategoryName) {
		}
	}

	/**
	 * Returns true when it moved up one level, and false at the top level.
	 */
	public boolean onBackPressed() {
		if (categoryName != null && subCategoryName != null) {
			subCategoryName = null;
			showCategories(categoryKey);
			return true;
		} else if (categoryName != null && subCategoryName == null) {
			categoryName = null;
			showCategories(unselected);
			return true;
		}
		return false;
	}
}
