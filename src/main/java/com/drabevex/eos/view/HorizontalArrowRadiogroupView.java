/*
 * Lays out a RadioGroup inside a HorizontalScrollView, with left and right arrow buttons that jump
 * the scroll to either end. Each constructor runs initViews, which inflates the layout and wires
 * the scroll, group and arrow listeners. onMeasure reveals the right arrow once the group is wider
 * than the visible area. Each arrow click swaps which arrow is visible. Buttons are added through
 * setRadioButtons and checked by position through setIndexCheck.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.drabevex.eos.R;

public class HorizontalArrowRadiogroupView extends RelativeLayout implements View.OnClickListener {
	private HorizontalScrollView scrollView;
	private Button leftButton, rightButton;
    private RadioGroup radioGroup;
    RadioItemCheckListener indexListener;
    /**
     * constructor
     */
    public HorizontalArrowRadiogroupView(Context context) {
    	super(context);
    	initViews();
	}
    /**
     * constructor
     */
	public HorizontalArrowRadiogroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	/**
	 * constructor
	 */
	public HorizontalArrowRadiogroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews(){
		// The layout is inflated into this view first so that the findViewById calls below find
		// its children.
		inflate(getContext(), R.layout.v_horizontalarrowradiogroup, this);
		scrollView = (HorizontalScrollView) findViewById(R.id.horizontalarrowradiogroup_sc_layout);
		scrollView.setOnTouchListener(new ConsumeTouchListener(this));
		radioGroup = (RadioGroup) findViewById(R.id.horizontalarrowradiogroup_raig_layout);
		radioGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
		leftButton = (Button) findViewById(R.id.horizontalarrowradiogroup_btn_left);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.horizontalarrowradiogroup_btn_right);
		rightButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.horizontalarrowradiogroup_btn_left:
				scrollView.smoothScrollTo(0, 0);
				// INVISIBLE keeps the arrow's space in the layout, so the scroll area does not
				// shift when the arrows swap.
				leftButton.setVisibility(View.INVISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				break;
			case R.id.horizontalarrowradiogroup_btn_right:
				// HorizontalScrollView clamps the target to its maximum scroll, so passing the
				// content width reaches the end without overshooting.
				scrollView.smoothScrollTo(radioGroup.getWidth(), 0);
				leftButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.INVISIBLE);
				break;
		}
	}
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// This runs after super.onMeasure, so both widths are current. The view starts at the left
    	// end, so when the group overflows and no arrow is visible yet, only the right arrow is
    	// revealed.
    	if(scrollView.getMeasuredWidth() < radioGroup.getMeasuredWidth()){
    		if(!leftButton.isShown() && !rightButton.isShown()){
				leftButton.setVisibility(View.INVISIBLE);
				rightButton.setVisibility(View.VISIBLE);
    		}
		}
    }

	public void setIndexCheck(int index){
		// getChildAt gives null for a position outside the group, and children that are not
		// RadioButtons are skipped, so such an index does nothing. Checking a child fires the
		// group's checked-change listener.
		View c = radioGroup.getChildAt(index);
		if(c != null && c instanceof RadioButton){
			((RadioButton) c).setChecked(true);
		}
		
	}
	
	public void setOnIndexCheckedChangeListener(RadioItemCheckListener listener){
		indexListener = listener;
	}
	
	public void setRadioButtons(RadioButton... buttons){
		// Each button but the last gets a right margin of 10 once addView has given it group
		// layout params. Three buttons, for example, get two gaps and no trailing space.
		for(int i=0; i<buttons.length-1; i++){
			RadioButton btn = buttons[i];
			radioGroup.addView(btn);
			RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) btn.getLayoutParams();
			params.rightMargin = 10;
		}
		radioGroup.addView(buttons[buttons.length-1]);
	}
}
