/*
 * Collects a name search for the auction screen and hands the result back to the previous fragment
 * with setSavedResult before navigating back. The items list holds Preset entries, and both result
 * paths put a Preset carrying the typed or tapped text at index 0. SearchNameWatcher,
 * SearchEditorActionListener and SearchClickListener each receive this fragment when the view and
 * title are built. A keyword given through setKeyword before display is copied into the field on
 * resume.
 */
package com.drabevex.eos.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.AppPreferences;
import com.drabevex.eos.common.FragmentNavigator;
import com.drabevex.eos.common.LocalItemDatabase;
import com.drabevex.eos.common.model.Preset;
import com.drabevex.eos.util.KeyboardManager;
import com.drabevex.eos.view.TopTitleView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuctionNameSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	ListView resultList;	        // 이름 검색 결과 리스트
	LocalItemDatabase itemDatabase;	// 아이템 데이터베이스
	String keyword;
	ArrayList items = new ArrayList<Preset>();
	
	private EditText searchField;
	/**
	 * Despite its name, this caps how many entries are passed back, counting the leading Preset.
	 */
	private final int	 maxTextLength	= 50;

	final void onSearch() {
		KeyboardManager.getInstance(getActivity()).hideKeyboard(searchField);
		// Checks run in order. A single character is rejected. Then items plus one for non-empty
		// text must not exceed 50, so 50 items and typed text give 51 and are refused. Then typed
		// text with no items reports that nothing was found.
		if(searchField.getText().length() == 1){
			Toast.makeText(getActivity(), R.string.saleregist_textwant_message, Toast.LENGTH_LONG).show();
		} else if(items.size() + (searchField.getText().length() != 0 ? 1 : 0) > maxTextLength){
			Toast.makeText(getActivity(), R.string.saleregist_overtext_message, Toast.LENGTH_LONG).show();
		} else if(searchField.getText().length() != 0 && (items == null || items.size() == 0)) {
			Toast.makeText(getActivity(), R.string.saleregist_infobtn_noitem, Toast.LENGTH_LONG).show();
		} else {
			// An empty field passes back an empty list. Otherwise the typed text is inserted in
			// front of the current items.
			if(searchField.getText().length() == 0 || items == null || items.size() == 0){
				items = new ArrayList<Preset>();
			} else {
				Preset total = new Preset();
				total.defaultText = searchField.getText().toString();
				items.add(0, total);
			}
		
			this.setSavedResult(items);
			FragmentNavigator.getInstance().goBack(getActivity());
		}
	}

	/**
     * 영문자가 포함되었는지 검사
     */
	boolean containsLetters(String str) {
	    Pattern pattern = Pattern.compile("[a-zA-Z]");
	    Matcher matcher = pattern.matcher(str);
	    return matcher.find();
	}
	
	/**
     * 검색 글자와 동일한 항목을 검색된 아이템들의 처음에 위치하게 만든다.
     */
	private void searchByName(String name) {
		KeyboardManager.getInstance(getActivity()).hideKeyboard(searchField);
		// The result holds only the tapped name plus the items whose defaultText equals it. For
		// items A, B, A and the name A, it becomes Preset(A), A, A, and B is dropped.
		ArrayList<Preset> result = new ArrayList<Preset>();
		Preset total = new Preset();
		total.defaultText = name;
		result.add(total);
		for (Preset p : (ArrayList<Preset>) items) {
			if(name.equals(p.defaultText))
				result.add(p);
		}
		
		if(result.size() > maxTextLength){
			Toast.makeText(getActivity(), R.string.saleregist_overtext_message, Toast.LENGTH_LONG).show();
		} else {
			this.setSavedResult(result);
			FragmentNavigator.getInstance().goBack(getActivity());
		}
	}
	
	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		// The field is only prefilled for a non-empty keyword; otherwise its text is left as it
		// is.
		if (keyword == null || keyword.length() == 0)
			return;
	    searchField.setText(keyword);
	}
	
	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.f_auctionnamesearch, null);
		resultList = (ListView) contentView.findViewById(R.id.auctionnamesearch_list);
		resultList.setSelector(R.color.temp);
		resultList.setOnItemClickListener(this);
		searchField = (EditText) contentView.findViewById(R.id.auctionnamesearch_edt_name);
		
		searchField.addTextChangedListener(new SearchNameWatcher(this));
		searchField.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		AppPreferences appPreferences = new AppPreferences(getActivity());
		// A database is opened each time the view is created and closed in onDestroyView.
		itemDatabase = new LocalItemDatabase(getActivity(), "EOSMobile_Itemdatabase_new.db", "MobileItemDataName.json", appPreferences.getUpdateResVer(), appPreferences.getUpdateResSub());
		itemDatabase.open();
		
		return contentView;
	}

	@Override
	protected TopTitleView configureTitle(TopTitleView title) {
		title.setTitleName(R.string.saleregist_title_namesearch);
		Button rightButton = new Button(getActivity());
		rightButton.setBackgroundResource(R.drawable.title_btn_w132);
		rightButton.setTextAppearance(getActivity(), R.style.btn_red);
		rightButton.setText(getString(R.string.saleregist_searchstart));
		rightButton.setPadding(0, -4, 0, 0);
		rightButton.setTextColor(getResources().getColor(R.color.titlebtntext));
		rightButton.setOnClickListener(new SearchClickListener(this));
		title.addRightButton(rightButton);
		return title;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	
	@Override
	public void onDestroyView() {
		// The null check covers a view that was never created, since the database is only made in
		// createContentView.
		if(itemDatabase != null){
			itemDatabase.close();
		}
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView parent, View arg1, int pos, long arg3) {
		// The adapter must return String items, or this cast throws.
		String name = (String) parent.getAdapter().getItem(pos);
		searchByName(name);
	}

	
}
