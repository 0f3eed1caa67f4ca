/*
 * Drives the auction purchase list, which runs in one of three modes: browsing a category, listing
 * sellers of one selected item, or filtering a list of name-search results handed back by another
 * screen. The mode is set by setCategory, setSelectedItem or onItemResult before the view resumes,
 * and onFirstResume reads it to choose the first request. Each request builds an InventoryMessage
 * from the level fields, grade filter, sort fields and page, and sends it through a CancelableTask
 * whose callback gets this fragment back. Filter widgets, page text and list adapter are refreshed
 * from fields that these calls share.
 */
package com.drabevex.eos.app;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.ParsedRecord;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Preset;
import com.drabevex.eos.net.request.InventoryMessage;
import com.drabevex.eos.net.response.ResponsePlayerList502;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.dialog.ItemSortPopup;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.KeyboardManager;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class AuctionBuyListFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Element 0 is read as a Preset whose defaultText fills the name label; only the elements
	 * after it are sent as search terms.
	 */
	ArrayList searchResults;
	/**
	 * Bounds for the previous and next buttons: previous works only above page 1, next only below
	 * maxPage.
	 */
	int currentPage = 1;
	int maxPage = 1;
	int gradeFilter = -1;
	int sortMode = 0;

	// ------------------------------------------------------------------------
	private LinearLayout categoryLayout;
	private TextView pageText;
	private TextView searchNameText;
	private LinearLayout itemListLayout;
	ListView itemListView;
	private EditText minLevelEdit;
	private EditText maxLevelEdit;
	Spinner gradeSpinner;
	Button sortButton;
	Button sortItemValueButton;
	private ViewGroup rootView;

	/**
	 * Values for mode: modeDefault searches by category codes, modeItem lists sellers of
	 * selectedItem, modeResult searches with searchResults.
	 */
	private final int modeDefault = 0;
	private final int modeItem = 1;
	private final int modeResult = 2;

	// ------------------------------------------------------------------------
	private int mode = 0;
	/**
	 * With the default of 6, onFirstResume takes the categoryCode >= 3 branch and fills the
	 * minimum level from a string resource.
	 */
	private int categoryCode = 6;
	private int subCategoryCode;
	private int detailCategoryCode;
	/**
	 * sortType1 of -1 means no sort column is chosen, and requests then send 8; otherwise the
	 * request sends sortType1 + sortType2. sortType2 of 1 selects the ascending icon.
	 */
	int sortType1 = -1;
	int sortType2 = 1;
	// ------------------------------------------------------------------------
	ArrayList items;
	Item selectedItem;

	// ------------------------------------------------------------------------

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		rootView = (ViewGroup) inflater.inflate(R.layout.f_auctionbuylist,
				null);

		itemListLayout = (LinearLayout) rootView
				.findViewById(R.id.auctionbuylist_ly_itemlist);
		categoryLayout = (LinearLayout) rootView
				.findViewById(R.id.auctionbuylist_ly_category);

		minLevelEdit = (EditText) rootView
				.findViewById(R.id.auctionbuylist_txt_minlevel);

		// The two level fields get different editor listeners, so the IME action is handled
		// separately for the minimum and the maximum field.
		minLevelEdit.setOnEditorActionListener(new EditorActionListener(this));

		maxLevelEdit = (EditText) rootView
				.findViewById(R.id.auctionbuylist_txt_maxlevel);
		maxLevelEdit.setOnEditorActionListener(new DoneKeyEditorListener(this));
		rootView.findViewById(R.id.auctionbuylist_btn_pre).setOnClickListener(
				this);
		rootView.findViewById(R.id.auctionbuylist_btn_next)
				.setOnClickListener(this);

		gradeSpinner = (Spinner) rootView
				.findViewById(R.id.auctionbuylist_btn_quality);
		gradeSpinner.setOnItemSelectedListener(new ItemSelectListener(this));

		sortItemValueButton = ((Button) rootView
				.findViewById(R.id.auctionbuylist_btn_sortitemvalue));
		sortItemValueButton.setOnClickListener(this);

		sortButton = ((Button) rootView
				.findViewById(R.id.auctionbuylist_btn_sort));
		sortButton.setOnClickListener(this);

		pageText = (TextView) rootView
				.findViewById(R.id.auctionbuylist_txt_page);

		searchNameText = (TextView) rootView
				.findViewById(R.id.auctionbuylist_txt_searchname);

		itemListView = (ListView) rootView
				.findViewById(R.id.auctionbuylist_listview);
		itemListView.setOnItemClickListener(new AuctionItemClickListener(this));

		return rootView;
	}

	// ------------------------------------------------------------------------
	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.saleregist_title);

		// The search and info title buttons are added only when no item is selected, so the seller
		// listing for one item has no title buttons.
		if (this.selectedItem == null) {

			/* 검색시작 버튼 */
			Button startSearchButton = new Button(getActivity());
			startSearchButton.setBackgroundResource(R.drawable.title_btn_w132);
			startSearchButton.setTextAppearance(getActivity(), R.style.btn_red);
			startSearchButton.setText(getString(R.string.saleregist_searchstart));
			/* 검색 버튼 텍스트 y축 조정 */
			startSearchButton.setPadding(0, -4, 0, 0);
			startSearchButton.setTextColor(getResources().getColor(
					R.color.titlebtntext));

			startSearchButton.setOnClickListener(new ButtonClickListener(this));

			titleView.addRightButton(startSearchButton);

			/* 정보 버튼 */
			Button infoButton = new Button(getActivity());
			infoButton.setBackgroundResource(R.drawable.title_btn_w132);
			infoButton.setTextAppearance(getActivity(), R.style.btn_red);
			infoButton.setPadding(0, -4, 0, 0);
			infoButton.setTextColor(getResources().getColor(R.color.titlebtntext));
			infoButton.setText( getResources().getString(R.string.saleregist_infobtn));

			infoButton
					.setOnClickListener(new ItemInfoClickListener(this));
			titleView.addLeftButton(infoButton);
		}

		return titleView;
	}

	// ------------------------------------------------------------------------

	public void setCategory(int categoryCode, int subCategoryCode,
			int detailCategoryCode) {
		// Choosing a category resets the mode to modeDefault, so the next onFirstResume runs a
		// category search with these codes.
		this.categoryCode = categoryCode;
		this.subCategoryCode = subCategoryCode;
		this.detailCategoryCode = detailCategoryCode;
		mode = modeDefault;
	}

	/**
	 * Switches to modeItem, so onFirstResume requests the seller list for this item instead of a
	 * category search.
	 */
	public void setSelectedItem(Item item) {
		this.selectedItem = item;
		mode = modeItem;
	}

	/**
	 * The data type picks the branch: an ArrayList is a name-search result list; any other object
	 * is either a result for the selected item, which is saved before navigating back, or a
	 * ParsedRecord to drop from the shown list.
	 */
	@Override
	protected void onItemResult(Object data) {
		super.onItemResult(data);
		if (data != null) {

			LogUtil.error(this, "reciveResultData");
			// Blank level fields get their default text before searching, because both search
			// paths parse these fields as integers.
			if (data instanceof ArrayList) {
				this.searchResults = (ArrayList) data;
				refreshFilters();
				updateSearchState();
				if (minLevelEdit.getText().length() == 0)
					minLevelEdit.setText(R.string.systemui_minlevel);
				if (maxLevelEdit.getText().length() == 0)
					maxLevelEdit.setText(R.string.systemui_maxevel);
				// An empty result list falls back to a category search on page 1; a non-empty one
				// switches to modeResult and searches within it.
				if (searchResults == null || searchResults.size() == 0) {
					mode = modeDefault;
					searchByCategory(1);
				} else {
					mode = modeResult;
					setSearchResults(this.searchResults);
					searchFromResults(1);
				}

			} else {
				if (selectedItem != null) {
					setSavedResult(data);
					FragmentNavigator.getInstance().goBack(getActivity());
				} else if (items != null) {
					ParsedRecord record = (ParsedRecord) data;
					// Only the first record with the same listingId is removed. The break also stops
					// iteration right after the removal, which would otherwise throw
					// ConcurrentModificationException.
					for (ParsedRecord r : (ArrayList<ParsedRecord>) items) {
						if (r.listingId == record.listingId) {
							items.remove(r);
							break;
						}
					}
					// The adapter is rebuilt over the shortened list so the removed listing
					// disappears from the view.
					itemListView.setAdapter(new ActionItemAdapter(this, getActivity(), 0,
							items));
				}

			}
		}
	}

	// ---------------------------------------------------------
	/**
	 * Sets the search results for the fragment.
	 */
	public void setSearchResults(ArrayList results) {
		this.searchResults = results;
		mode = modeResult;
	}

	/***
	 * 현재 페이지 설정 화면에 보여주기
	 */
	final void updatePageText() {
		// 현재 페이지 / 최대 페이지로 화면에 보임
		StringBuilder info = new StringBuilder();

		info.append(currentPage);
		info.append(getString(R.string.systemui_slush));
		info.append(maxPage);

		pageText.setText(info.toString());
	}

	// ---------------------------------------------------------
	/**
	 * 검색된 아이템에 대한 filter UI를 보여준다.
	 */
	private void refreshFilters() {

		/**
		 * 내림차순(DESC) , 오름차순(ASC) 아이콘 설정
		 */
		if (1 == sortType2)
		{
			// sortType2 of 1 shows the ascending icon; any other value shows the descending one.
			sortButton.setBackgroundResource(R.drawable.mtab_drop_asc);
		} else {
			sortButton.setBackgroundResource(R.drawable.mtab_drop_desc);
		}

		if (sortType1 == -1)
		{
			sortButton.setText(getResources().getStringArray(R.array.arryst_itemsort_sort1)[0]);
		} else {
			// Maps the sort value to its label: sortType1 4 gives index 3, and the no-sort value
			// -1 uses label 0.
			int index = sortType1 / 2 + 1;
			sortButton.setText(getResources().getStringArray(R.array.arryst_itemsort_sort1)[index]);
		}

		ArrayAdapter<String> adapter;
		adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.arryst_auctionlist_grade));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		gradeSpinner.setAdapter(adapter);

		// The no-filter value -1 selects position 0, and any other grade selects gradeFilter - 1;
		// for example, grade 3 selects position 2.
		if (gradeFilter == -1) {
			gradeSpinner.setSelection(0);
		} else {
			gradeSpinner.setSelection(gradeFilter - 1);
		}

	}

	// ------------------------------------------------------------------------
	private void requestSellerItems(Item item, int sortType2, int level) {
		// The item is wrapped in a Preset carrying its level and name, so the request matches the
		// same search-term format used by the name-search results.
		ArrayList list = new ArrayList();

		Preset p = new Preset();
		p.defaultRatio = item.level;
		p.defaultText = item.name;

		list.add(p);

		CancelableTask task = new CancelableTask(getActivity(), new ResponsePlayerList502(), true);
		// The callback receives sortType2, so the page it loads can be tied to the sort direction
		// of this request.
		task.setListener(new PageLoadCallback(this, sortType2));
		// The third parameter, named level, carries the page number: onClick passes currentPage -
		// 1 or currentPage + 1. The item's equipLevel is used as both the minimum and the maximum
		// level, and the sort sent is sortType2 + 4, so 1 gives 5.
		InventoryMessage message = new InventoryMessage(list, level,
				item.equipLevel, item.equipLevel, item.grade, -1, -1, -1,
				sortType2 + 4);

		String jsonString = message.toJsonString();
		task.execute(new String[] { jsonString });
	}

	// ------------------------------------------------------------------------
	/**
	 * Loads the search results
	 */

	void searchPage(int level) {
		// The keyboard is hidden before any validation, so an invalid level range still closes it.
		KeyboardManager.getInstance(getActivity()).hideKeyboard(minLevelEdit);
		KeyboardManager.getInstance(getActivity()).hideKeyboard(maxLevelEdit);
		// 입력값 없을 경우 최소값 최대값 디폴트 값 변경
		if (minLevelEdit.getText().length() == 0)
			minLevelEdit.setText(R.string.systemui_minlevel);

		if (maxLevelEdit.getText().length() == 0)
			maxLevelEdit.setText(R.string.systemui_maxevel);

		// Both fields must parse as integers here, because Integer.valueOf throws
		// NumberFormatException otherwise; the empty-field defaults above are applied first. An
		// inverted range, such as 50 to 10, shows a toast and sends nothing.
		if (Integer.valueOf(minLevelEdit.getText().toString()).intValue() > Integer
				.valueOf(maxLevelEdit.getText().toString()).intValue()) {
			Toast.makeText(getActivity(), R.string.saleregist_levelerror, Toast.LENGTH_LONG)
					.show();

			return;
		}

		// Pagination keeps the current mode: result mode pages through the name results, and any
		// other mode pages through the category.
		if (mode == modeResult) {
			searchFromResults(level);
		} else {
			searchByCategory(level);
		}

	}

	// ------------------------------------------------------------------------

	private void searchFromResults(final int level) {
		// The local value shadows the field: with no sort chosen it stays 8, otherwise, for
		// example, sortType1 2 and sortType2 1 send 3.
		int sortType1 = 8;

		if (this.sortType1 != -1) {

			sortType1 = this.sortType1 + sortType2;

		}

		CancelableTask task = new CancelableTask(getActivity(), new ResponsePlayerList502(), true);
		task.setListener(new PagedListCallback(this));
		InventoryMessage message = null;

		// With only element 0 present, an empty term list is sent; otherwise subList(1, size)
		// sends every term after the display entry.
		if (this.searchResults.size() < 2) {
			message = new InventoryMessage(new ArrayList(), level,
					Integer.valueOf(minLevelEdit.getText().toString()),
					Integer.valueOf(maxLevelEdit.getText().toString()),
					gradeFilter, -1, -1, -1, sortType1);

		} else {

			// Category codes are sent as -1 here, so this search is limited by the terms, levels
			// and grade only.
			message = new InventoryMessage(this.searchResults.subList(1,
					this.searchResults.size()), level, Integer
					.valueOf(minLevelEdit.getText().toString()), Integer
					.valueOf(maxLevelEdit.getText().toString()), gradeFilter,
					-1, -1, -1, sortType1);

		}

		String jsonString = message.toJsonString();
		task.execute(new String[] { jsonString });
	}

	// ------------------------------------------------------------------------
	/**
	 * Executes the category search.
	 */
	private void searchByCategory(final int level) {
		// Uses the same sort mapping as searchFromResults, but sends null for the term list and
		// the three category codes instead.
		LogUtil.error(this,
				"" + categoryCode + ":" + subCategoryCode + ":"
						+ detailCategoryCode);

		LogUtil.warn(this, "[searchCategory] sortType1 : " + sortType1
				+ " sortType2 : " + sortType2);
		/* 정렬 값이 -1이면 8값을 보낸다 */
		int sortType1 = 8;

		if (this.sortType1 != -1) {

			sortType1 = this.sortType1 + sortType2;

		}

		CancelableTask task = new CancelableTask(getActivity(), new ResponsePlayerList502(), true);
		task.setListener(new ReloadCallback(this));

		// The level fields must already hold integer text, which onFirstResume, searchPage and
		// onItemResult arrange before calling this.
		InventoryMessage message = new InventoryMessage(null, level,
				Integer.valueOf(minLevelEdit.getText().toString()),
				Integer.valueOf(maxLevelEdit.getText().toString()),
				gradeFilter, categoryCode, subCategoryCode, detailCategoryCode,
				sortType1);

		String jsonString = message.toJsonString();
		task.execute(new String[] { jsonString });
	}

	// ------------------------------------------------------------------------
	@Override
	public void onResumeAfterRefresh() {

		// Rebuilds the filters, search state, page text and list after a refresh, reusing the
		// loaded items so the list shows again without a new request.
		super.onResumeAfterRefresh();
		refreshFilters();
		updateSearchState();
		updatePageText();
		if (items != null) {
			itemListView.setAdapter(new ActionItemAdapter(this, getActivity(), 0, items));
		}
	}

	/**
	 * Filters can be edited only while there are no name-search results; with results present they
	 * are locked to the search that produced them.
	 */
	private void updateSearchState() {

		// Enabled widgets get full opacity (255).
		if (searchResults == null || searchResults.size() == 0) {
			gradeSpinner.setEnabled(true);
			minLevelEdit.setEnabled(true);
			maxLevelEdit.setEnabled(true);
			// 엑티브값 설정
			Drawable bg = gradeSpinner.getBackground();
			bg.setAlpha(255);
			gradeSpinner.setBackgroundDrawable(bg);
			bg = minLevelEdit.getBackground();
			bg.setAlpha(255);
			minLevelEdit.setBackgroundDrawable(bg);
			bg = maxLevelEdit.getBackground();
			bg.setAlpha(255);
			maxLevelEdit.setBackgroundDrawable(bg);
			searchNameText.setVisibility(View.GONE);
		} else {
			// Locked widgets get a dimmed background alpha of 110 out of 255, and the name label
			// shows the first result's text in gray.
			gradeSpinner.setEnabled(false);
			minLevelEdit.setEnabled(false);
			maxLevelEdit.setEnabled(false);
			// 거짓값 설정
			Drawable bg = gradeSpinner.getBackground();
			bg.setAlpha(110);
			gradeSpinner.setBackgroundDrawable(bg);
			bg = minLevelEdit.getBackground();
			bg.setAlpha(110);
			minLevelEdit.setBackgroundDrawable(bg);
			bg = maxLevelEdit.getBackground();
			bg.setAlpha(110);
			maxLevelEdit.setBackgroundDrawable(bg);

			searchNameText.setVisibility(View.VISIBLE);

			int grayColor = getResources().getColor(
					R.color.onlinegrey);

			// Element 0 must be a Preset, or this cast throws ClassCastException.
			String tmp = GameUtil.wrapColored(grayColor,
					getString(R.string.saleregist_namesearchtext),
					((Preset) searchResults.get(0)).defaultText);
			searchNameText.setText(Html.fromHtml(tmp));

		}

	}

	// ------------------------------------------------------------------------
	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		// The request sort depends on sortMode: 1 sends sortType2 0, any other value sends 1, and
		// the request always starts on page 1.
		case R.id.auctionbuylist_btn_sortitemvalue:
			if (sortMode == 1) {
				requestSellerItems(selectedItem, 0, 1);
			} else {
				requestSellerItems(selectedItem, 1, 1);
			}
			break;
		case R.id.auctionbuylist_btn_sort:
			ItemSortPopup popup = new ItemSortPopup(getActivity());
			popup.setListener(new AuctionSortListener(this));

			// The popup takes the same index mapping as the sort label in refreshFilters;
			// sortType1 -1 is passed unchanged as the no-sort value.
			if (sortType1 == -1) {
				popup.setup(R.string.sort_title,
						sortType1, sortType2).show();
			} else {
				int sort = (sortType1 / 2) + 1;

				popup.setup(R.string.sort_title,
						sort, sortType2).show();
			}

			break;
		case R.id.auctionbuylist_btn_pre:
			// With an item selected, paging reloads the seller list using sortMode; otherwise it
			// goes through searchPage, which checks the level range.
			if (currentPage > 1) {
				if (selectedItem == null)
					searchPage(currentPage - 1);
				else
					requestSellerItems(selectedItem, sortMode, currentPage - 1);
			}
			break;

		case R.id.auctionbuylist_btn_next:
			if (currentPage < maxPage) {
				if (selectedItem == null)
					searchPage(currentPage + 1);
				else
					requestSellerItems(selectedItem, sortMode, currentPage + 1);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Runs the first request for whichever mode was set before the view appeared.
	 */
	@Override
	public void onFirstResume() {

		if (mode == modeDefault) {
			itemListLayout.setVisibility(View.GONE);
			categoryLayout.setVisibility(View.VISIBLE);

			updatePageText();

			// Category codes below 3 prefill the minimum level from the user info's index field;
			// other categories use the default minimum text.
			if (categoryCode < 3) {
				minLevelEdit.setText(String.valueOf(UserDataManager
						.getInstance().getUserInfo().index));
			} else {
				minLevelEdit.setText(getString(R.string.systemui_minlevel));
			}
			searchByCategory(1);
		} else if (mode == modeItem) {
			// Shows the item list instead of the category panel and loads page 1 of sellers in
			// sort direction 1.
			itemListLayout.setVisibility(View.VISIBLE);
			categoryLayout.setVisibility(View.GONE);

			requestSellerItems(selectedItem, 1, 1);

		} else if (mode == modeResult) {
			// Locks the filters to the result list before searching within it, starting from page
			// 1.
			updateSearchState();
			searchFromResults(1);
		}
	}
}
