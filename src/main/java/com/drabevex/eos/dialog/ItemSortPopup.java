/*
 * Shows two spinners for choosing sort codes and hands both to a SortConfirmListener on done. The
 * spinner listeners write the selected positions into firstSort and secondSort, and the done click
 * reads them.
 */
package com.drabevex.eos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.drabevex.eos.R;

/**
 * 아이템 정렬 팝업
 * Spinner 두 개로 정렬 기준 선택
 */
public class ItemSortPopup extends BasePopup {
	private SortConfirmListener listener; /* 소트 */
	/**
	 * These are the default codes. createContentView passes whatever these fields hold at that
	 * moment to setSelection, so setup values reach the spinners only if setup ran before it.
	 */
	int firstSort = -1; /* 소트코드 */
	int secondSort = 1;

	public ItemSortPopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.p_itemsort, null);

		Spinner spinner = (Spinner) view.findViewById(R.id.itemsortpopup_btn_sort1);
		spinner.setSelection(firstSort);
		spinner.setOnItemSelectedListener(new SortFirstListener(this));

		spinner = (Spinner) view.findViewById(R.id.itemsortpopup_btn_sort2);
		spinner.setSelection(secondSort);
		spinner.setOnItemSelectedListener(new SortSecondListener(this));

		return view;
	}

	/**
	 * 셋업
	 * 
	 * @param titleRes 제목 리소스
	 * @param itemType 아이템유형
	 * @return this
	 */
	public ItemSortPopup setup(int titleRes, int itemType, int itemGrade) {
		firstSort = itemType;
		secondSort = itemGrade;

		super.setTitleRes(titleRes);
		return this;
	}

	public void setListener(SortConfirmListener listener) {
		this.listener = listener;
	}

	/** 버튼 적용 */
	@Override
	public void onClick(View v) {
		// Every click dismisses, including ids not listed here; the base click handling is not
		// called.
		this.dismiss();

		switch (v.getId()) {
		case R.id.nvpopup_btn_cancel:
			this.dismiss();
			break;
		case R.id.nvpopup_btn_done:
			if (listener != null) {
				listener.onSort(firstSort, secondSort);
			}
			this.dismiss();
			break;
		}
	}
}
