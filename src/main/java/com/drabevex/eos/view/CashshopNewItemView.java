/*
 * Opens a cash-shop item row for a Deck: the constructor inflates the layout, caches its child
 * views and attaches an OptionSpinnerListener that holds this view. bindItem stores the item and
 * chosen option index, then fills the name, image, badge background, sale tag and one spinner
 * entry per Card choice. When the spinner selection changes, the listener reads and updates the
 * package fields itemInfo, selectedOption and optionListener. It writes the new position into
 * itemInfo.index and notifies optionListener only when the position differs from selectedOption.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.model.Card;
import com.drabevex.eos.common.model.Deck;

import java.util.ArrayList;

/**
 * 캐시상점 New 상품선택 View
 */
public class CashshopNewItemView extends LinearLayout {

    /**
     * 아이템 이미지 멤버 변수
     */
    private ItemImageView itemImage;
    
    /**
     * 아이템 종류 레이아웃
     */
    private RelativeLayout itemTypeLayout;
    
    /**
     * 아이템 이름 텍스트
     */
    private TextView nameText;
    
    /**
     * 아이템 판매방식 이미지
     */
    private ImageView sellTypeImage;
    
    /**
     * 옵션 선택 콤보 박스
     */
    private Spinner optionSpinner;

    /**
     * 아이템 정보 멤버 변수
     */
    Deck itemInfo;
    
    /**
     * 옵션 인덱스
     */
    int selectedOption;
    
    /**
     * 옵션 선택 리스너
     */
    OptionSelectListener optionListener;

    /**
     * 캐시상점 New 아이템 선택 View 생성자
     * 
     * @param context Context
     */
    public CashshopNewItemView(Context context) {
        super(context);
        initViews();
    }

    /**
     * 캐시상점 New 아이템 선택 View 화면 초기화
     */
    private void initViews() {
        inflate(getContext(), R.layout.r_cashshopnewitem, this);
        itemImage = (ItemImageView) findViewById(R.id.r_cashshopnew_img);
        itemTypeLayout = (RelativeLayout) findViewById(R.id.r_cashshopnew_itemtype);
        nameText = (TextView) findViewById(R.id.r_cashshopnew_name);
        sellTypeImage = (ImageView) findViewById(R.id.r_cashshopnew_selltype);
        optionSpinner = (Spinner) findViewById(R.id.r_cashshopnew_option);
        // The listener keeps this view so it can reach itemInfo, selectedOption and optionListener
        // when a spinner entry is chosen.
        optionSpinner.setOnItemSelectedListener(new OptionSpinnerListener(this));
    }

    /**
     * 아이템 정보 바인딩 함수
     * 
     * @param item Deck
     * @param selectedOption int
     */
    public void bindItem(Deck item, int selectedOption) {
        itemInfo = item;
        // selectedOption is stored before setSelection at the end, so the listener callback for
        // that same index sees no change and does not call optionListener; only a later, different
        // choice notifies it.
        this.selectedOption = selectedOption;
        // For a null item the fields are still overwritten, but every child view keeps whatever
        // the previous bind showed.
        if (item == null) {
            return;
        }

        nameText.setText(item.title);

        itemImage.setItemInfo(item);
        // special wins over enabled; when neither is set the badge background is cleared.
        if (item.special) {
            itemTypeLayout.setBackgroundResource(R.drawable.cash_home_list_hot);
        } else if (item.enabled) {
            itemTypeLayout.setBackgroundResource(R.drawable.cash_home_list_new);
        } else {
            itemTypeLayout.setBackgroundDrawable(null);
        }

        // active wins over visible; with neither, the tag becomes GONE, so it takes no layout
        // space.
        if (item.active) {
            sellTypeImage.setImageResource(R.drawable.cash_list_tag_event);
            sellTypeImage.setVisibility(View.VISIBLE);
        } else if (item.visible) {
            sellTypeImage.setImageResource(R.drawable.cash_list_tag_limited);
            sellTypeImage.setVisibility(View.VISIBLE);
        } else {
            sellTypeImage.setVisibility(View.GONE);
        }

        ArrayList<String> spinnerList = new ArrayList<String>();
        for (Card choice : (ArrayList<Card>) item.choices) {
            StringBuilder sb = new StringBuilder();
            // The label prefix is added only for a non-null, non-empty label: label "A" with slot2
            // 300 gives "A / 300" followed by the resource text, while an empty label gives "300"
            // followed by the resource text.
            if (choice.label != null && choice.label.length() != 0) {
                sb.append(choice.label).append(" / ");
            }
            sb.append(choice.slot2)
                    .append(getContext().getString(R.string.cashshop_optionsouljamuse));
            spinnerList.add(sb.toString());
        }

        // With zero or one choice the spinner is disabled, so the user cannot change the option.
        if (spinnerList.size() < 2) {
            optionSpinner.setEnabled(false);
        } else {
            optionSpinner.setEnabled(true);
        }
        ArrayAdapter<String> spinnerAdaptor = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_spinner_item, spinnerList);
        spinnerAdaptor.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        optionSpinner.setAdapter(spinnerAdaptor);
        optionSpinner.setSelection(selectedOption);
    }

    /**
     * 옵션 선택 리스너 함수
     * 
     * @param listener OptionSelectListener
     */
    public void setOnOptionSelectListener(OptionSelectListener listener) {
        optionListener = listener;
    }

}
