/*
 * Runs a three-level category picker: one RadioGroup with three tabs above one ListView, which
 * shows the list for the checked tab. Picking a row on tab 1 stores selectedCategory, then enables
 * and checks tab 2. Checking tab 2 runs onCheckedChanged, which loads that category's sub-list. A
 * tab 2 pick becomes selectedSubCategory, the row plus a per-category offset. It then either opens
 * tab 3 the same way or pushes AuctionBuyListFragment with all three values. A tab 3 pick always
 * pushes the buy list. The three selected fields are shared state between the two callbacks, and a
 * tab 1 check resets them to -1.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;

public class AuctionCategoryFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * One list serves all three levels; each tab change swaps its adapter instead of showing a
	 * separate list.
	 */
	private ListView categoryList;
	private RadioGroup categoryGroup;
	private RadioButton category2Button;
	private RadioButton category3Button;
	private CheckBox arrow1Box;
	private CheckBox arrow2Box;

	/**
	 * Row index picked on tab 1, or -1 after a tab 1 reset; the tab 2 and tab 3 lists and offsets
	 * are chosen from it.
	 */
	private int selectedCategory;
	/**
	 * Tab 2 row plus an offset chosen by category: 2 adds 100, 3 adds 400, 4 adds 200, 5 adds 300,
	 * 6 adds 500, others add nothing. So category 4, row 2 becomes 202. Holds -1 while unset.
	 */
	private int selectedSubCategory;
	/**
	 * Tab 3 row plus an offset keyed by selectedSubCategory, or -1 when no third level was picked;
	 * it goes to the buy list as is.
	 */
	private int selectedDetail;

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
        // Returns the picker to tab 1; the tab 1 branch of onCheckedChanged clears the three
        // selections and reloads the top-level list.
        categoryGroup.check(R.id.auctioncategory_category1);
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup contentView = (ViewGroup) inflater.inflate(
				R.layout.f_auctioncategory, null);

		categoryGroup = (RadioGroup) contentView
				.findViewById(R.id.auctioncategory_categorylayout);
		categoryGroup.setOnCheckedChangeListener(this);

		category2Button = (RadioButton) contentView
				.findViewById(R.id.auctioncategory_category2);
		category3Button = (RadioButton) contentView
				.findViewById(R.id.auctioncategory_category3);
		arrow1Box = (CheckBox) contentView
				.findViewById(R.id.auctioncategory_arrow1);
		arrow2Box = (CheckBox) contentView
				.findViewById(R.id.auctioncategory_arrow2);

		categoryList = (ListView) contentView
				.findViewById(R.id.auctioncategory_listview);
		categoryList.setOnItemClickListener(this);
		categoryList.setSelector(R.color.temp);

		return contentView;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.saleregist_title);
		Button sideBtn = new Button(getActivity());
		sideBtn.setBackgroundResource(R.drawable.title_btn_w132);
		sideBtn.setTextAppearance(getActivity(), R.style.btn_red);
		sideBtn.setPadding(0, -4, 0, 0);
		sideBtn.setTextColor(getResources().getColor(R.color.titlebtntext));
		sideBtn.setText(getResources().getString(R.string.saleregist_infobtn));
		// The title's side button leads to search by name instead of browsing categories.
		sideBtn.setOnClickListener(new RegistInfoClickListener(this));
		title.addLeftButton(sideBtn);
		return title;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onItemResult(Object obj) {
		super.onItemResult(obj);
		if (obj != null) {
			// Only an ArrayList result is treated as search results; any other non-null object
			// gets nothing beyond the base call.
			if (obj instanceof ArrayList<?>) {
				ArrayList searchedList = (ArrayList) obj;
				AuctionBuyListFragment buyList = new AuctionBuyListFragment();
				buyList.setSearchResults(searchedList);
				FragmentNavigator.getInstance().pushFragment(getActivity(), buyList);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb = (RadioButton) group.findViewById(checkedId);

		// The isChecked guard skips all work unless the reported button is actually checked.
		if (rb.isChecked()) {
			String[] strArray = null;

			switch (checkedId) {
			case R.id.auctioncategory_category1:

				// Going back to tab 1 clears every level. It also shows tab 3 and the second arrow
				// again, which onItemClick hides for categories 0 and 2.
				selectedCategory = -1;
				selectedSubCategory = -1;
				selectedDetail = -1;

				category2Button.setEnabled(false);
				category2Button.setVisibility(View.VISIBLE);
				category3Button.setEnabled(false);
				category3Button.setVisibility(View.VISIBLE);
				arrow1Box.setChecked(false);
				arrow1Box.setVisibility(View.VISIBLE);
				arrow2Box.setChecked(false);
				arrow2Box.setVisibility(View.VISIBLE);

				strArray = getResources().getStringArray(R.array.arryst_acutioncate_all);
				categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
						strArray));
				break;
			case R.id.auctioncategory_category2:
				// Deeper levels are cleared so a tab 3 pick has to be redone after a new tab 2
				// choice.
				selectedSubCategory = -1;
				selectedDetail = -1;
				category3Button.setEnabled(false);
				arrow2Box.setChecked(false);

				// Categories 0 and 1 share the job list, and 2 to 6 each have their own. Any other
				// value, such as -1, leaves the current adapter in place.
				switch (selectedCategory) {
				case 0:
				case 1:
					strArray = getResources().getStringArray(R.array.arryst_acutioncate_job);
					categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
							strArray));
					break;

				case 2:
					strArray = getResources().getStringArray(R.array.arryst_acutioncate_accessorydetail);
	                categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
	                        strArray));
	                break;
				case 3:
					strArray = getResources().getStringArray(R.array.arryst_acutioncate_proskilldetail);
	                categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
	                        strArray));
	                break;
				case 4:
					strArray = getResources().getStringArray(R.array.arryst_acutioncate_cusumedetail);
	                categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
	                        strArray));
	                break;
				case 5:
					strArray = getResources().getStringArray(R.array.arryst_acutioncate_inchantdetail);
	                categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
	                        strArray));
	                break;
				case 6:
					strArray = getResources().getStringArray(R.array.arryst_acutioncate_etcdetail);
	                categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
	                        strArray));
	                break;
	            default:
	            }
				break;
			case R.id.auctioncategory_category3:
				selectedDetail = -1;

				// Categories 1 and 3 pick the tab 3 list by category alone. For the rest, only
				// sub-categories 202, 301, 302 and 503 have a list, the same set onItemClick sends
				// to tab 3.
				if(selectedCategory == 1) {
				    strArray = getResources().getStringArray(R.array.arryst_acutioncate_defenddetail);
				    categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
	                        strArray));
				} else if(selectedCategory == 3) {
                    strArray = getResources().getStringArray(R.array.arryst_acutioncate_proskilldetailadd);
                    categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
                            strArray));
				} else {
                    switch (selectedSubCategory) {
                    case 202:
                        strArray = getResources().getStringArray(R.array.arryst_acutioncate_proskilldetail);
                        categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
                                strArray));
                        break;
                    case 301:
                    case 302:
                        strArray = getResources().getStringArray(R.array.arryst_acutioncate_juweldetail);
                        categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
                                strArray));
                        break;
                    case 503:
                        strArray = getResources().getStringArray(R.array.arryst_acutioncate_etcdetailadd);
                        categoryList.setAdapter(new CategoryAdapter(this, getActivity(), 0,
                                strArray));
                        break;
                    default:
                    }
				}
				break;
			default:
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The checked tab tells which level the clicked row belongs to.
		if (categoryGroup.getCheckedRadioButtonId() == R.id.auctioncategory_category1) {
			selectedCategory = position;

			// 0번과 2번 분류는 3단계가 없다.
			if (selectedCategory == 0 || selectedCategory == 2) {
				category3Button.setVisibility(View.GONE);
				arrow2Box.setVisibility(View.GONE);
			}

			// Tab 2 is enabled before it is checked; checking it runs onCheckedChanged, which
			// loads the sub-list for the new category.
			category2Button.setEnabled(true);
			arrow1Box.setChecked(true);
			category2Button.setChecked(true);
		} else if (categoryGroup.getCheckedRadioButtonId() == R.id.auctioncategory_category2) {
			switch (selectedCategory) {
			case 2:
				selectedSubCategory = position + 100;
				break;
			case 3:
				selectedSubCategory = position + 400;
				break;
			case 4:
				selectedSubCategory = position + 200;
				break;
			case 5:
				selectedSubCategory = position + 300;
				break;
			case 6:
				selectedSubCategory = position + 500;
				break;
			default:
				selectedSubCategory = position;
			}
			// These entries have a third level. Category 5, row 1 gives 301, so tab 3 opens with
			// the jewel list. Category 4, row 0 gives 200 and goes straight to the buy list, with
			// selectedDetail still -1 from the tab 2 reset.
			if (selectedCategory == 1 || selectedCategory == 3
					|| selectedSubCategory == 202
					|| selectedSubCategory == 301
					|| selectedSubCategory == 302
					|| selectedSubCategory == 503) {
				category3Button.setEnabled(true);
				arrow2Box.setChecked(true);
				category3Button.setChecked(true);
			} else {
				AuctionBuyListFragment buyList = new AuctionBuyListFragment();
				buyList.setCategory(selectedCategory, selectedSubCategory,
						selectedDetail);
				FragmentNavigator.getInstance().pushFragment(getActivity(), buyList);
			}

		} else if (categoryGroup.getCheckedRadioButtonId() == R.id.auctioncategory_category3) {
			// Detail offsets: 202 adds 300, 301 and 302 add 100, 400 to 404 add 200, and 503 adds
			// 400. Anything else, including category 1 sub-categories, uses the raw row. Example:
			// sub-category 503, row 2 gives 402.
			switch (selectedSubCategory) {
			case 202:
				selectedDetail = position + 300;
				break;
			case 301:
			case 302:
				selectedDetail = position + 100;
				break;
			case 400:
			case 401:
			case 402:
			case 403:
			case 404:
				selectedDetail = position + 200;
				break;
			case 503:
				selectedDetail = position + 400;
				break;
			default:
				selectedDetail = position;
			}

			AuctionBuyListFragment buyList = new AuctionBuyListFragment();
			buyList.setCategory(selectedCategory, selectedSubCategory,
					selectedDetail);
			FragmentNavigator.getInstance().pushFragment(getActivity(), buyList);
		}
	}
}
