package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
 * 개별 캐시샵 아이템 정보 View
 * 
 * @see r_cashshopitem 캐시샵 리스트 아이템에 쓰이는 View를 정의한 XML
 */
public class CashshopItemInfoView extends LinearLayout {
	
	// 캐시샵 아이템 이미지 View
	ItemImageView itemImage;
	// 아이템의 종류를 이미지태그로 보여줌 ( HOT, NEW )
	private RelativeLayout itemTypeLayout;
	// 구매 정보 레이아웃
	private RelativeLayout buyInfoLayout;
	// 아이템의 이름
	private TextView nameText;
	// 아이템의 간략한 설명
	private TextView infoText;
	// 아이템의 판매 종류 태그 ( 이벤트, 한정 )
	private ImageView sellTypeImage;
	// 아이템의 갯수
	TextView itemCountText;
	// 아이템 가격(영혼석 가격)
	TextView buySoulText;
	// 아이템의 상세 옵션 선택 Spinner
	private Spinner optionSpinner;
	// 구매해제 버튼
	private Button deleteButton;
	// 각 아이템의 삭제요청시 호출될 callback 객체 ( Listener)
	ItemInfoCallback deleteClickListener;
	// 각 아이템의 아이템 옵션을 설정하고 있을때 호출될 callback 객체
	OptionSelectListener optionSelectListener;
	// 아이템 데이터
	Deck item;
	// 사용자가 선택한 아이템 옵션
	int optionIndex;

	/**
	 * Both constructors inflate r_cashshopitem into this view through init().
	 */
	public CashshopItemInfoView(Context context) {
		super(context);
		init();
	}

	public CashshopItemInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * UI 초기화
	 */
	private void init() {
		// The layout is inflated into this view, so the findViewById calls below search its own
		// children.
		inflate(getContext(), R.layout.r_cashshopitem, this);
		itemImage = (ItemImageView) findViewById(R.id.r_cashshop_img);
		itemTypeLayout = (RelativeLayout) findViewById(R.id.r_cashshop_itemtype);

		buyInfoLayout = (RelativeLayout) findViewById(R.id.r_cashshop_ly_buyinfo);
		nameText = (TextView) findViewById(R.id.r_cashshop_name);
		infoText = (TextView) findViewById(R.id.r_cashshop_info);
		sellTypeImage = (ImageView) findViewById(R.id.r_cashshop_selltype);
		itemCountText = (TextView) findViewById(R.id.r_cashshop_itemcnt);
		buySoulText = (TextView) findViewById(R.id.r_cashshop_buysoul);
		optionSpinner = (Spinner) findViewById(R.id.r_cashshop_option);
		optionSpinner.setOnItemSelectedListener( new CashshopItemSelectListener(this) );
		deleteButton = (Button) findViewById(R.id.r_cashshop_del);
		deleteButton.setOnClickListener( new CashshopBuyClickListener(this) );
		
		

	}

	/**
	 * 아이템 정보를 설정하는 함수
	 * 
	 * @param item 아이템 정보가 담긴 객체
	 * @param optionIndex 아이템 상세 옵션중 사용자가 선택한 옵션
	 * @param state 레이아웃 구성 상태
	 */
	public void setItem( Deck item, int optionIndex, int state ) {
		
		// The item and option index are kept in fields, because the spinner and delete listeners
		// receive this view.
		this.item = item;
		this.optionIndex = optionIndex;
		
		ArrayList<String> list = new ArrayList<String>();
		if( item != null ){
			nameText.setText(item.title);
			this.itemImage.setItemInfo(item);
			itemCountText .setText(String.valueOf(item.count));
	
			// HOT takes precedence over NEW when both flags are set.
			if (item.special) { // HOT
				itemTypeLayout.setBackgroundResource(R.drawable.cash_home_list_hot);
			} else if (item.enabled) { // NEW
				itemTypeLayout.setBackgroundResource(R.drawable.cash_home_list_new);
			} else {
				itemTypeLayout.setBackgroundDrawable(null);
			}
			
			infoText.setText(item.shortName);
	
			// Each option reads "label / slot2" followed by the soul-jam suffix, and an empty
			// label drops the "label / " part. For label "A" and slot2 3 the text is "A / 3" plus
			// the suffix.
			for (Card choice : (ArrayList<Card>) item.choices) {
				StringBuilder buff = new StringBuilder();
				if (choice.label != null && choice.label.length() != 0) {
					buff.append(choice.label).append(" / ");
				}
				buff.append(choice.slot2).append(getContext().getString(R.string.cashshop_optionsouljamuse) );
				list.add(buff.toString());
			}

			// With fewer than two options there is nothing to choose, so the spinner stays
			// disabled.
			if (list.size() < 2) {
				optionSpinner.setEnabled(false);
			} else {
				optionSpinner.setEnabled(true);
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			optionSpinner.setAdapter(adapter);
			optionSpinner.setSelection( optionIndex );
		}
		
		// state에 따라 Layout 구성을 달리함
		switch( state ){
		case 0:
			if( item.active ){ 
				sellTypeImage.setImageResource(R.drawable.cash_list_tag_event);
				sellTypeImage.setVisibility(View.VISIBLE);
			} else if( item.visible ){
				sellTypeImage.setImageResource(R.drawable.cash_list_tag_limited);
				sellTypeImage.setVisibility(View.VISIBLE);
			} else {
				sellTypeImage.setVisibility(View.GONE);
			}
			
			infoText.setVisibility(View.VISIBLE);
			buyInfoLayout.setVisibility(View.GONE);
			this.setBackgroundResource(R.drawable.list_h178);
			break;
		case 1:
			// The purchase summary clears the HOT/NEW tag that was set above.
			itemTypeLayout.setBackgroundDrawable(null);
			sellTypeImage.setVisibility(View.GONE);
			infoText.setVisibility(View.GONE);
			buyInfoLayout.setVisibility(View.VISIBLE);
			this.setBackgroundResource(R.drawable.list_h158);
			break;
		case 2:
			// This runs after the option count check and overrides it, so a removable entry's
			// option can never be changed.
			optionSpinner.setEnabled(false);
			deleteButton.setVisibility(View.VISIBLE);
			sellTypeImage.setVisibility(View.GONE);

			infoText.setVisibility(View.VISIBLE);
			buyInfoLayout.setVisibility(View.GONE);
			this.setBackgroundResource(R.drawable.list_h178);
			break;
		}
		
		

	}

	
	/**
	 * 아이템의 상세 옵션을 선택할때 호출될 이벤트 리스너를 설정하는 함수
	 * @param listener 상세옵션 선택 OptionSelectListener
	 */
	public void setOnOptionSelectListener( OptionSelectListener listener ){
		optionSelectListener = listener;
	}
	
	
	/**
	 * 사용자가 아이템 삭제 버튼을 선택하였을경우 호출되는 Listener를 설정하는 함수
	 * 
	 * @param listener 아이템 삭제버튼 클릭 Listener
	 */
	public void setOnDeleteClickListener( ItemInfoCallback listener ){
		deleteClickListener = listener ;
	}
	
	
	/**
	 * 각 리스트 아이템의 Spinner 선택 상태를 조작하기 위한 함수 
	 * @param mode on/off 모드 설정
	 */
	public void setOptionEnabled( boolean mode ){
		this.optionSpinner.setEnabled(mode);
	}

	
}
