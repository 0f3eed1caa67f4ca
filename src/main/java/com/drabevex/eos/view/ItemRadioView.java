/*
 * A radio button that paints an item slot in place of its normal look. init captures the button's
 * background bitmap, moves its bounds inward by borderInset and removes it, so onDraw can draw it
 * by hand as the empty-slot picture. setItemInfo decodes the icon, grade frame and identify
 * overlay. onDraw layers these, or the background with the crude frame when the slot is empty, and
 * adds the selection frame when checked. enableOffset shifts the frames by dp5 and dp7 and adds
 * the special frame. toggle ignores taps on an empty slot and lets a checked button inside a
 * RadioGroup be unchecked.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.util.GameUtil;

/**
 * 등급만 있는 아이콘 cLASS
 *
 */
public class ItemRadioView extends RadioButton {

	private Bitmap itemBitmap;
	private Bitmap gradeBitmap;
	private Bitmap selectBitmap;
	private Bitmap identifyBitmap;
	private Bitmap specialBitmap;
	/**
	 * The select, crude and special bitmaps are decoded once in init and stay until detach; crude
	 * is the frame shown for an empty slot.
	 */
	private Bitmap crudeBitmap;

	private Item item;
	private Paint paint = new Paint();
	private boolean offsetMode = false;
	private int iconSize = 0;
	private Bitmap backgroundBitmap;
	private Drawable backgroundDrawable;
	/**
	 * The icon and background are drawn this far inside the frames, which start at the frame
	 * origin.
	 */
	private int borderInset;

	public ItemRadioView(Context context) {
		super(context);
		init();
	}

	public ItemRadioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ItemRadioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Only the per-item bitmaps are released here; the shared frames from init are kept.
	 */
	private void recycleBitmaps() {
		if (itemBitmap != null)
			itemBitmap.recycle();
		itemBitmap = null;

		if (gradeBitmap != null)
			gradeBitmap.recycle();

		gradeBitmap = null;
		if (identifyBitmap != null)
			identifyBitmap.recycle();

		identifyBitmap = null;
	}

	private int offsetSmall;
	private int offsetLarge;

	/**
	 * The background must be a BitmapDrawable for the cast to work. For example, a 40x40
	 * background with an inset of 3 gets bounds of 3,3 to 43,43. Clearing the background
	 * afterwards stops the button from drawing it itself.
	 */
	public void init() {
		borderInset = (int) getResources().getDimension(R.dimen.dp2);
		offsetSmall = (int) getResources().getDimension(R.dimen.dp5);
		offsetLarge = (int) getResources().getDimension(R.dimen.dp7);
		selectBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_bg_item_select);

		crudeBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_bg_item_crude);
		specialBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_bg_item_special);

		backgroundDrawable = this.getBackground();
		backgroundBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
		backgroundDrawable.setBounds(borderInset, borderInset,
				getBackground().getIntrinsicWidth() + borderInset,
				getBackground().getIntrinsicHeight() + borderInset);

		setBackgroundDrawable(null);

		invalidate();
	}

	/**
	 * Stores the size before loading, since setItemInfo reads iconSize to scale the icon; 0 keeps
	 * the decoded size.
	 */
	public void setItem(Item item, int iconSize) {
		this.iconSize = iconSize;
		setItemInfo(item);
	}

	/**
	 * Once set, offsetMode stays on; no method here turns it off.
	 */
	public void enableOffset() {
		offsetMode = true;
	}

	public Item getItemInfo() {
		return item;
	}

	@Override
	protected void onDetachedFromWindow() {
		setBackgroundDrawable(null);
		recycleBitmaps();

		if (selectBitmap != null)
			selectBitmap.recycle();
		selectBitmap = null;

		if (crudeBitmap != null)
			crudeBitmap.recycle();
		crudeBitmap = null;

		if (specialBitmap != null)
			specialBitmap.recycle();
		specialBitmap = null;

		super.onDetachedFromWindow();
	}

	/**
	 * super.onDraw is never called, so only the bitmaps drawn here appear.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 아이콘 그리기

		if (itemBitmap != null && gradeBitmap != null) {
			// In offset mode, frames sit at offsetSmall, offsetLarge, the icon is also inset by
			// borderInset, and the special frame is drawn at the origin.
			if (offsetMode) {
				canvas.drawBitmap(itemBitmap, borderInset + offsetSmall,
						borderInset + offsetLarge, paint);
				canvas.drawBitmap(gradeBitmap, offsetSmall, offsetLarge, paint);
				canvas.drawBitmap(specialBitmap, 0, 0, paint);

				if (identifyBitmap != null && !identifyBitmap.isRecycled()) {
					canvas.drawBitmap(identifyBitmap, offsetSmall, offsetLarge,
							paint);
				}
			} else {
				canvas.drawBitmap(itemBitmap, borderInset, borderInset, paint);
				canvas.drawBitmap(gradeBitmap, 0, 0, paint);

				if (identifyBitmap != null && !identifyBitmap.isRecycled()) {
					canvas.drawBitmap(identifyBitmap, 0, 0, paint);
				}
			}
		} else {
			// Icon or grade frame missing: this branch shows the empty slot.
			if (offsetMode) {
				canvas.drawBitmap(backgroundBitmap, borderInset + offsetSmall,
						borderInset + offsetLarge, paint);
				canvas.drawBitmap(crudeBitmap, offsetSmall, offsetLarge, paint);
				canvas.drawBitmap(specialBitmap, 0, 0, paint);
			} else {
				// Uses the bounds set in init, so the background lands at borderInset, where the
				// icon would be drawn.
				backgroundDrawable.draw(canvas);
				canvas.drawBitmap(crudeBitmap, 0, 0, paint);
			}
		}

		// 선택했을때
		if (isChecked()) {
			if (offsetMode)
				canvas.drawBitmap(selectBitmap, offsetSmall, offsetLarge, paint);
			else
				canvas.drawBitmap(selectBitmap, 0, 0, paint);
		}
	}

	/**
	 * A null item only drops the icon and grade references without recycling and leaves the
	 * previous item stored. A grade outside 0 to 5 leaves gradeBitmap null, so onDraw shows the
	 * empty slot.
	 */
	public void setItemInfo(Item item) {

		if (item == null) {
			itemBitmap = null;
			gradeBitmap = null;
			invalidate();
			return;
		}

		this.item = item;
		recycleBitmaps();

		// 아이템 아이콘
		this.itemBitmap = GameUtil.loadItemIcon(getContext(), item.iconId);

		// 배경아이콘 생성
		// grade : 등급 0_낮음,1_보통,2_좋음,3_희귀,4_영웅,5_전설
		switch (item.grade) {
		case 0:
			this.gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_crude);
			break;
		case 1:
			this.gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_normal);
			break;
		case 2:
			this.gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_good);
			break;
		case 3:
			this.gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_rare);
			break;
		case 4:
			this.gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_epic);
			break;
		case 5:
			gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_legendary);
			break;
		}

		// The overlay appears only for an unidentified item that needs identifying; otherwise it
		// stays null from recycleBitmaps.
		if (this.item.needsIdentify && !this.item.identified) {
			identifyBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_identify);
		}

		// Only the icon is scaled; the frames keep their decoded size.
		if (iconSize != 0) {
			this.itemBitmap = Bitmap.createScaledBitmap(itemBitmap, iconSize,
					iconSize, true);
		}

		invalidate();
	}

	@Override
	public void toggle() {
		if (itemBitmap != null) {
			// The parent's class must be exactly RadioGroup; clearCheck then unchecks the group,
			// while any other parent falls through to the default toggle.
			if (isChecked() && getParent().getClass() == RadioGroup.class) {
				((RadioGroup) getParent()).clearCheck();
			} else
				super.toggle();
		}
	}

}
