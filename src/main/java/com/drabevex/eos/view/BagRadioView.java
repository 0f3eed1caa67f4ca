/*
 * A bag tab in a radio group that draws its own content: a scaled bag icon, a fill counter, a
 * selection overlay, a "new" badge and its 1-based position. setBaginfo must run after the view is
 * in its RadioGroup, because it reads its position from the parent; it also loads and scales the
 * icon. setCnt supplies the counter. setChecked drops the badge once a locked bag has been checked
 * and then unchecked. Bitmaps are recycled when the view is detached.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.util.GameUtil;

import java.util.ArrayList;

public class BagRadioView extends RadioButton {
    private Bitmap baseBitmap; // bag icon

    private float textX; // bag index text x-coordinate
    private float textInset; // count text inset from the right and bottom edges
    private int offsetX = 0; // icon x-coordinate offset
    private int offsetY = 0; // icon y-coordinate offset
    private Paint bitmapPaint = new Paint(); // bitmap paint

    private String countText = ""; // counter text
    
    private TextPaint countTextPaint = new TextPaint(); // counter paint
    private TextPaint countShadowPaint = new TextPaint(); // bag index paint
    
    private Bag bagInfo; // bag info
    private Bitmap selectedBitmap;
    private Bitmap newBitmap;
    private int itemSize;
    /**
     * Position among the parent's children, -1 until setBaginfo finds it. It is drawn as index +
     * 1.
     */
    private int index = -1;
    private boolean selected = false;
    /**
     * Set when the tab is checked while its bag is locked. The next uncheck then clears the lock
     * and the badge.
     */
    private boolean wasNew = false;
    
    /**
     * Constructor.
     * 
     * @param context
     *            Context
     */
    public BagRadioView(Context context) {
        super(context);
        initSize();
    }
    
    public BagRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    public BagRadioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSize();
    }
    
    /**
     * 44 dp converted to pixels. Both the icon and the selection overlay are scaled to this
     * square.
     */
    private void initSize() {
        itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getContext()
                .getResources().getDisplayMetrics());
    }

    // for item selected highlight
    public void setSelectedHighlight(boolean selected) {
        // Disabled tabs (those without a bag) ignore the call. Each true call decodes and scales a
        // new overlay bitmap. A false call keeps the old bitmap but stops drawing it.
        if(isEnabled()) {
            this.selected = selected;
            
            if(selected) {
                selectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_select);
                selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, itemSize, itemSize, true);
            }
               
            invalidate();
        }
    }

    public Bag getBaginfo() {
        return bagInfo;
    }
 

    @Override
    protected void onDetachedFromWindow() {
        // Bitmaps are recycled and set to null, so after the view is attached again no icon is
        // drawn until setBaginfo loads a new one.
        setBackgroundDrawable(null);
        if(baseBitmap != null)
            baseBitmap.recycle();
        baseBitmap = null;
        if(selectedBitmap != null)
            selectedBitmap.recycle();
        selectedBitmap = null;
        if(newBitmap != null)
            newBitmap.recycle();
        newBitmap = null;
        super.onDetachedFromWindow();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Layers are drawn in this order: the icon, the counter at the bottom-right inset by
        // textInset, the selection overlay, then the badge at the top-left corner. The button's
        // own drawing comes after these.
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, offsetX, offsetY, bitmapPaint);
            
            if(countText != null && countText.length() != 0) {
                canvas.drawText(countText, getWidth() - textInset,
                        getHeight() - textInset, countTextPaint);
            }
            
            if(isEnabled() && selected) {
                canvas.drawBitmap(selectedBitmap, offsetX, offsetY, bitmapPaint);
            }
            
            if(newBitmap != null) {
                canvas.drawBitmap(newBitmap, 0, 0, bitmapPaint);
            }
        }

        super.onDraw(canvas);
        // The position number is drawn only when a counter is set. It is right-aligned at textX,
        // at height textInset * 2, in the black bold paint.
        if(countText != null && countText.length() != 0) {
            canvas.drawText(String.valueOf(index + 1), textX, textInset * 2, countShadowPaint);
        }
    }
    
    public void setBaginfo(Bag baginfo) {
        bagInfo = baginfo;
        
        // Throws ClassCastException unless the parent is a RadioGroup. index stays -1 if this view
        // is not yet one of its children.
        RadioGroup group = (RadioGroup) getParent();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (this == group.getChildAt(i)) {
                offsetX = 0;
                offsetY = 0;
                index = i;
                break;
            }
        }
        
        // A null bag gives the dimmed icon and disables the tab, which also blocks the selection
        // highlight.
        if (bagInfo == null) {
            baseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.inven_bag_dim);
            newBitmap = null;
            setEnabled(false);
        }
        else {
            setEnabled(true);
            textInset = getResources().getDimension(R.dimen.dp5);
            textX = getResources().getDimension(R.dimen.bagnum_marginl);
            countTextPaint.setTextAlign(Paint.Align.RIGHT);
            countTextPaint.setColor(0xFFFFFFFF);
            countTextPaint.setTextSize(getResources().getDimension(R.dimen.itemcnt_size));
            countTextPaint.setAntiAlias(true);
            countTextPaint.setStrokeCap(Paint.Cap.ROUND);
            
            countShadowPaint.setTextAlign(Paint.Align.RIGHT);
            countShadowPaint.setColor(0xFF000000);
            countShadowPaint.setTextSize(getResources().getDimension(R.dimen.itemcnt_size));
            countShadowPaint.setAntiAlias(true);
            countShadowPaint.setFakeBoldText(true);
            // The icon is picked from bagInfo.capacity, with inven_bag passed to GameUtil as the
            // fallback resource.
            baseBitmap = GameUtil.loadItemIcon(getContext(), bagInfo.capacity, R.drawable.inven_bag);

            if(bagInfo.locked)
                newBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_bg_item_new);
            else
                newBitmap = null;
        }
        // Runs for both branches, so the icon is always an itemSize square.
        baseBitmap = Bitmap.createScaledBitmap(baseBitmap, itemSize, itemSize, true);
    }
    
    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        
        // setChecked can be called before any bag is set, and then there is nothing to update.
        if(bagInfo == null)
            return;
        
        if(isChecked() && bagInfo.locked) {
            wasNew = true;
        }
        else if(wasNew && bagInfo.locked) {
            // Clears marked on every item and unlocks the bag, so the badge does not come back on
            // the next setBaginfo for this bag.
            ArrayList<Item> items = (ArrayList<Item>) bagInfo.getItems();
            for(Item item : items) {
                if(item != null)
                    item.marked = false;
            }
            bagInfo.locked = false;
            newBitmap = null;
            invalidate();
        }
    }

    public void setCnt(String s) {
        countText = s;
    }

    /** The counter shown on the tab, "filled/cells". */
    public String getCnt() {
        return countText;
    }
}
