/*
 * Paged present list. The page number and page count live in DataManager as rewardCount and
 * rewardPage, and refreshPage reads them into this fragment's fields before showing page / total.
 * The arrow buttons, onResume and loadCurrentPage ask DataManager's loadSkillDetail to fill the
 * shared adapter with a page. The fields change only when refreshPage reads them again.
 */
package com.drabevex.eos.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

public class PresentFragment extends Fragment implements View.OnClickListener {
	private View rootView;

	private TextView pageText;

	private int page = DataManager.getInstance().rewardCount;

	private int totalPages = DataManager.getInstance().rewardPage;

	private PresentAdapter adapter;
	private ListView listView;

	final void refreshPage() {
		page = DataManager.getInstance().rewardCount;
		totalPages = DataManager.getInstance().rewardPage;
		LogUtil.error(this, "" + page + "::" + totalPages);
		// A zero page or count means nothing is loaded yet and shows 1 / 1; otherwise page 2 of 5
		// reads 2, then the systemui_slush string, then 5.
		if (page == 0 || totalPages == 0) {
			pageText.setText("1 / 1");
		} else {
			pageText.setText(new StringBuilder().append(page).append(getString(R.string.systemui_slush)).append(totalPages).toString());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.f_cashshoppresent, null);

		rootView.findViewById(R.id.cashshoppresent_btn_left).setOnClickListener(this);
		rootView.findViewById(R.id.cashshoppresent_btn_right).setOnClickListener(this);
		pageText = (TextView) rootView.findViewById(R.id.cashshoppresent_txt_page);

		refreshPage();

		listView = (ListView) rootView.findViewById(R.id.cashshoppresent_listvew);
		listView.setOnItemClickListener(new PresentItemClickListener(this));
		adapter = new PresentAdapter(this, getActivity(), 0, DataManager.getInstance().getRewardList());
		listView.setAdapter(adapter);
		
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshPage();
		// Page 0 after the refresh means no page has been loaded, so the first page is requested.
		if (page == 0) {
			DataManager.getInstance().loadSkillDetail(adapter, 1);
		}
	}

	@Override
	public void onDestroyView() {
		GameUtil.releaseView(rootView);
		System.gc();
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashshoppresent_btn_left:
			// These bounds keep requests within 1 to totalPages: left does nothing at page 1, and
			// right does nothing at the last page.
			if (page > 1) {
				DataManager.getInstance().loadSkillDetail(adapter, page - 1);
			}
			break;
		case R.id.cashshoppresent_btn_right:
			if (page < totalPages) {
				DataManager.getInstance().loadSkillDetail(adapter, page + 1);
			}
			break;

		}
	}

	/**
	 * Reloads the page held in the field, or page 1 when none is set.
	 */
	public void loadCurrentPage() {
		if (page == 0) {
			DataManager.getInstance().loadSkillDetail(adapter, 1);
		} else {
			DataManager.getInstance().loadSkillDetail(adapter, page);
		}
		
	}
}
