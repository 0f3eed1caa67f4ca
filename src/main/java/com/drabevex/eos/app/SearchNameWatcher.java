package com.drabevex.eos.app;

import android.text.Editable;
import android.text.TextWatcher;

import com.drabevex.eos.common.model.Preset;

import java.util.ArrayList;

/**
 * Rebuilds the list of distinct matching names on every text change.
 */
class SearchNameWatcher implements TextWatcher {

	final AuctionNameSearchFragment owner;

	SearchNameWatcher(AuctionNameSearchFragment fragment) {
		this.owner = fragment;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
		owner.keyword = s.toString();

		// Searches only for non-empty text with a open item database that containsLetters rejects.
		// Every other case yields an empty list.
		if (s.length() > 0 && owner.itemDatabase != null
				&& !owner.containsLetters(owner.keyword)) {
			owner.items = owner.itemDatabase.search(owner.keyword, true);
		} else {
			owner.items = new ArrayList();
		}

		// 중복되지 않는 이름만 목록에 표시
		ArrayList names = new ArrayList();
		for (Preset p : (ArrayList<Preset>) owner.items) {
			// Keeps the first occurrence of each name in match order. ArrayList.contains is
			// linear, so this is quadratic in the number of matches.
			if (!names.contains(p.defaultText)) {
				names.add(p.defaultText);
			}
		}

		owner.resultList.setAdapter(new NameListAdapter(owner, owner.getActivity(), 0,
				names));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int,
	 * int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int,
	 * int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
