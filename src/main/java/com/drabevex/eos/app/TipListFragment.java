/*
 * Shows the tip titles from the arryst_tip_titles array in a ListView built in code. Tapping one
 * opens a TipFragment with that title and a fixed set of page images for it. The titles array is
 * loaded in createContentView and reused in onItemClick to pick the title by position.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.view.TopTitleView;

public class TipListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	private ListView listView;
	private String[] titles;
	
	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		titles = getResources().getStringArray(R.array.arryst_tip_titles);
		
		// The temp color as cache hint and selector, no divider and a zero fading edge replace the
		// ListView's default styling.
		listView = new ListView(getActivity());
		listView.setBackgroundResource(R.drawable.paper_bg_h792);
		listView.setCacheColorHint(getResources().getColor(R.color.temp));
		listView.setSelector(R.color.temp);
		listView.setDivider(null);
		listView.setFadingEdgeLength(0);
		listView.setOnItemClickListener(this);
		
		listView.setAdapter(new TipAdapter(this, getActivity(), 0, titles));
		
		return listView;
	}
	
	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {
		titleView.setTitleName(R.string.tip_title);
		return titleView;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		TipFragment fragment = new TipFragment();
		// Positions 0 to 7 each map to their own image set of one to four pages. Any other
		// position matches no case, so the fragment is shown without setContent having been
		// called.
		switch(position) {
		case 0:
			fragment.setContent(titles[position], new int[]{R.drawable.opt_page_01_01, R.drawable.opt_page_01_02});
			break;
		case 1:
			fragment.setContent(titles[position], new int[]{R.drawable.opt_page_02_01, R.drawable.opt_page_02_02});
			break;
		case 2:
			fragment.setContent(titles[position], new int[]{R.drawable.opt_page_03_01, R.drawable.opt_page_03_02, R.drawable.opt_page_03_03, R.drawable.opt_page_03_04});
			break;
		case 3:
			fragment.setContent(titles[position], new int[]{R.drawable.opt_page_04_01});
			break;
		case 4:
			fragment.setContent(titles[position], new int[]{R.drawable.opt_page_05_01});
			break;
		case 5:
			fragment.setContent(titles[position], new int[]{R.drawable.opt_page_06_01, R.drawable.opt_page_06_02});
			break;
		case 6:
			fragment.setContent(titles[position], new int[]{R.drawable.opt_page_07_01, R.drawable.opt_page_07_02, R.drawable.opt_page_07_03});
			break;
		case 7:
			fragment.setContent(titles[position], new int[]{R.drawable.opt_page_08_01, R.drawable.opt_page_08_02, R.drawable.opt_page_08_03});
			break;
		}
		FragmentNavigator.getInstance().showFragment(getActivity(), fragment);
	}
}
