/*
 * Button that draws a numbered badge image in its top-right corner and switches its text between
 * white and a faded white depending on touch and enabled state. setCount picks the badge image and
 * requests a redraw, and onDraw paints it over the normal button drawing. onTouchEvent and
 * setEnabled both write the text color, so whichever runs last decides it.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;

import com.drabevex.eos.R;
import com.drabevex.eos.util.LogUtil;

public class BadgeButton extends Button {
    /**
     * Image that onDraw paints; null means no badge. Each setCount call replaces it.
     */
    private Bitmap badgeBitmap;

    public BadgeButton(Context context) {
        super(context);
        initView();
    }

    /**
     * Sets the text style, a bottom padding of the dp7 dimension and bottom-centered gravity, so
     * the label sits near the lower edge while the badge is drawn at the top.
     */
    private void initView(){
        setTextAppearance(getContext(), R.style.btn_menu);
        setPadding(0,0,0, getResources().getDimensionPixelSize(R.dimen.dp7));
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (badgeBitmap != null){
            // Right-aligned at the top: x is the view width minus the bitmap width, so a 120-px
            // button with a 30-px badge draws it at x 90, y 0. It is drawn after super, so it lies
            // over the text and background.
            canvas.drawBitmap(badgeBitmap, getWidth() - badgeBitmap.getWidth(), 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Default handling runs first so click and pressed state work as usual; the color change
        // is added on top and the result is returned unchanged.
        boolean result = super.onTouchEvent(event);
        // A press or drag shows the faded color. Any other action, such as up or cancel, restores
        // white, but only when enabled, so a disabled button keeps the faded color that setEnabled
        // set.
        if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == event.getAction()){
            setTextColor(getResources().getColor(R.color.whitea4));
        }else if (isEnabled()){
            setTextColor(getResources().getColor(R.color.white));
        }
        return result;
    }

    /**
     * Maps count to a badge image: 0 clears it and 1 to 9 pick the matching image. Every other
     * value, including 10 and above and any negative value, falls to the default branch. Each call
     * decodes a new bitmap from resources and logs the count.
     */
    public void setCount(int count){
        LogUtil.error(this, "setCount:" + count);
        switch (count){
            case 0 :
                badgeBitmap = null;
                break;
            case 1 :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no01);
                break;
            case 2 :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no02);
                break;
            case 3 :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no03);
                break;
            case 4 :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no04);
                break;
            case 5 :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no05);
                break;
            case 6 :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no06);
                break;
            case 7 :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no07);
                break;
            case 8 :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no08);
                break;
            case 9 :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no09);
                break;
            default :
                badgeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.commu_no10);
                break;
        }
        // Needed so onDraw runs again with the new bitmap.
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled){
            setTextColor(getResources().getColor(R.color.white));
        }else{
            setTextColor(getResources().getColor(R.color.whitea4));
        }
    }
}
