/*
 * A horizontal level bar built in code: a background drawable with left, center and right pieces,
 * where the center is stretched in proportion to progress over max. setMax must be called with a
 * nonzero value before any nonzero setProgress.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabevex.eos.R;

public class Bar extends LinearLayout {
    private ImageView leftImage, centerImage, rightImage;
    
    private int max;
    
    public Bar(Context context) {
        super(context);
        initViews();
    }

    public Bar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.guild_info_level_bar_bg);
        
        leftImage = new ImageView(getContext());
        leftImage.setBackgroundResource(R.drawable.guild_info_level_bar_left);
        addView(leftImage);
        
        centerImage = new ImageView(getContext());
        centerImage.setBackgroundResource(R.drawable.guild_info_level_bar_center);
        addView(centerImage);

        rightImage = new ImageView(getContext());
        rightImage.setBackgroundResource(R.drawable.guild_info_level_bar_right);
        addView(rightImage);
    }
    
    public void setMax(int max) {
        this.max = max;
    }
    
    public void setProgress(int progress) {
        // Zero hides all three pieces, so only the background remains.
        if(progress == 0) {
            leftImage.setVisibility(View.GONE);
            centerImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        }
        else {
            leftImage.setVisibility(View.VISIBLE);
            centerImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE); 
            // Integer math that multiplies first. A 200-pixel center drawable at progress 3 of max
            // 4 gives 150 pixels. A max of 0 throws ArithmeticException.
            int width = centerImage.getBackground().getIntrinsicWidth() * progress / max;
            centerImage.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
    }
}
