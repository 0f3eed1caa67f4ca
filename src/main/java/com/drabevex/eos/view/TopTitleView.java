/*
 * A title bar built as a RelativeLayout with the title background and a bold, white, centred
 * TextView, plus optional buttons pinned to its left or right edge. Each constructor creates
 * titleParams before calling initViews, which adds the centring rule to those params and uses them
 * when adding the text. Callers then set the text through setTitleName and add buttons.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevex.eos.R;

public class TopTitleView extends RelativeLayout
{
    private RelativeLayout.LayoutParams titleParams;
    
    private TextView titleText;
    
    public TopTitleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Must exist before initViews runs, because initViews adds a rule to it.
        titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initViews();
    }

    public TopTitleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initViews();
    }

    public TopTitleView(Context context)
    {
        super(context);
        titleParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initViews();
    }
    
    private void initViews()
    {
        setBackgroundResource(R.drawable.title);
        // The horizontal padding is 10 raw pixels, not dp.
        setPadding(10, 0, 10, 0);
        
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, 
                RelativeLayout.TRUE);
        
        titleText = new TextView(getContext());
        titleText.setTextColor(getContext().getResources().
                getColor(R.color.white));
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        // The shadow has radius 1 and is shifted 2 pixels upward (negative dy), drawn in the
        // titlestroke colour.
        titleText.setShadowLayer(1.0f, 0.0f, -2.0f, getResources().
                getColor(R.color.titlestroke));
        addView(titleText, titleParams);
    }

    public void addRightButton(Button btn)
    {
        // A null button is ignored. Each right button gets fresh params that align it to the
        // parent's right edge and centre it vertically, so a second right button would sit on top
        // of the first.
        if (btn != null)
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btn.setLayoutParams(params);
            addView(btn);
        }
    }
    
    public void addRightImageButton(ImageButton btn)
    {
        if (btn != null)
        {
            // Uses the same placement as addRightButton, for an ImageButton.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btn.setLayoutParams(params);
            addView(btn);
        }
    }

    public void addLeftButton(Button btn)
    {
        if (btn != null)
        {
            // Mirrors the right-side placement, aligned to the parent's left edge instead.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            btn.setLayoutParams(params);
            addView(btn);
        }
    }

    /**
     * Takes a string resource id; the String overload sets literal text.
     */
    public void setTitleName(int id)
    { 
        titleText.setText(id);
    }
    
    public void setTitleName(String name)
    { 
        titleText.setText(name);
    }
}
