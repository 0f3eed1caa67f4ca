/*
 * Shows a popup with two buttons. One clears the fragment stack to its root and shows a
 * TotalInfoFragment; the other pushes a ServerListFragment. The view is hidden until show() is
 * called and hides itself again on every click it receives.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.drabevex.eos.R;
import com.drabevex.eos.app.ServerListFragment;
import com.drabevex.eos.app.TotalInfoFragment;
import com.drabevex.eos.common.FragmentNavigator;

/**
 * 용병 이름을 선택하면 나오는 popup UI를 보여주는 View
 * 
 * @see TotalInfoFragment
 * @see ServerListFragment
 */
public class CharaterChangeView extends LinearLayout implements View.OnClickListener{

	private View contentView;

	public CharaterChangeView(Context context) {
		super(context);
		init();
	}

	public CharaterChangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	// UI를 초기화 하는 함수 
	private void init() {
		// The view is its own click listener, so a tap on the backdrop outside the buttons also
		// reaches onClick. Its id matches neither case, so the tap only hides the popup.
		setOnClickListener(this);
		setBackgroundResource(R.drawable.tabbar_popup_bg);
		setGravity(Gravity.RIGHT | Gravity.BOTTOM);
		contentView = inflate( getContext(), R.layout.v_charaterchange, null );
		contentView.findViewById(R.id.charaterchange_btn_changechara).setOnClickListener(this);
		contentView.findViewById(R.id.charaterchange_btn_nowchara).setOnClickListener(this);
		addView(contentView);
	}
	
	// 화면이동 이벤트 리스너
	@Override
	public void onClick(View v) {
		// Hiding comes before navigation, so the popup closes whichever button was tapped.
		this.setVisibility(View.GONE);
		switch( v.getId() ){
		case R.id.charaterchange_btn_nowchara:
			// Pops the back stack to its root before showing TotalInfoFragment, so the info screen
			// is not stacked on earlier screens.
			FragmentNavigator.getInstance().popToRoot(getContext());
			FragmentNavigator.getInstance().showFragment( getContext(), new TotalInfoFragment());
			break;
		case R.id.charaterchange_btn_changechara:
			// This avoids stacking a new ServerListFragment over one that is already shown.
			if( FragmentNavigator.getInstance().getCurrentFragment(getContext()).getClass() != ServerListFragment.class){
				FragmentNavigator.getInstance().pushFragment( getContext(), new ServerListFragment());
			}
			break;
		}
	}

	// Popup Layout을 보여줌
	public void show() {
		setVisibility(View.VISIBLE);
	}

}
