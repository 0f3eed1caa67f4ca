/*
 * Draws one inventory slot. The item icon is the ImageView's own image, and onDraw layers a grade
 * frame, a wear or identify overlay, a type overlay, the stack count, a "new" badge and, when
 * checked, a selection frame on top of it. Every setItem overload and setItemInfo goes through
 * updateItem. That method skips reloading when the same item instance and checked flag come in
 * again. Otherwise it recycles the old overlays through clearBitmaps, decodes new ones from
 * resources and scales them to the requested size. refresh calls updateItem with redraw set, so it
 * decodes again without the skip and without clearing first.
 */
package com.drabevex.eos.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.model.GameState;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;

/**
 * 아이콘 클래스
 * 
 */
public class ItemImageView extends ImageView {
	/**
	 * Set as the view's image in updateItem and drawn by super.onDraw; all other bitmaps here are
	 * painted over it.
	 */
	private Bitmap iconBitmap;
	private Bitmap gradeBitmap;
	private Bitmap typeBitmap;
	/**
	 * Decoded once in init and kept across items; onDraw draws it whenever the view is checked,
	 * even with no item.
	 */
	private Bitmap selectBitmap;
	private Bitmap newBitmap;

	private Bitmap wearBitmap;
	private Paint bitmapPaint = new Paint();

	/**
	 * Last requested icon size in pixels; 0 keeps every bitmap at its decoded size.
	 */
	private int size;

	private Item item;
	private Paint textPaint = new Paint();
	private boolean checked = false;
	/**
	 * When true, the icon is scaled to size - 6 so the frames show around it, e.g. size 60 gives a
	 * 54x54 icon.
	 */
	private boolean shrinkIcon = false;
	/**
	 * Gap between the bottom-right corner and the count text, read from dp5 in init.
	 */
	private float textMargin = 0;
	private boolean amountVisible = true;

	public ItemImageView(Context context) {
		super(context);
		init();
	}

	public ItemImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ItemImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * A positive size rescales the current selection frame to an iconSize square, starting from
	 * the already scaled bitmap; 0 or less lets GameUtil.matchBackgroundSize handle sizing
	 * instead.
	 */
	private void scaleSelect(int iconSize) {
		if (iconSize > 0) {
			selectBitmap = Bitmap.createScaledBitmap(selectBitmap, iconSize,
					iconSize, true);
		} else {
			GameUtil.matchBackgroundSize(this);
		}
	}

	/**
	 * With redraw false, the stored item and checked flag are replaced and the old overlays
	 * cleared before decoding. With redraw true, the stored fields are kept and new bitmaps are
	 * decoded straight over the existing ones.
	 */
	private void updateItem(Item item, GameState state, boolean checked,
			int iconSize, boolean redraw) {
		this.size = iconSize;
		scaleSelect(iconSize);

		if (item == null) {
			this.setEnabled(false);
		} else
			setEnabled(true);

		if (!redraw) {
			// The check is by reference, so a changed field on the same Item object is picked up
			// only through refresh.
			if (this.item == item && this.checked == checked) {
				return;
			}

			this.item = item;
			this.checked = checked;

			// Clearing before decoding means an overlay the new item does not need, such as a type
			// overlay, is not carried over from the previous item.
			clearBitmaps();

			if (item == null) {
				this.setEnabled(false);
				invalidate();
				return;
			}
		}

		// 착용 여부
		if (state == null) {
			// With no game state, wearability cannot be judged, so no wear overlay is shown.
			wearBitmap = null;
		} else if ((item.wearType != 0
				&& 7 != item.wearType && item.wearType != state.stage)
				|| item.equipLevel > state.index) {
			// The item counts as unwearable when its wearType is restricted (not 0 and not 7) and
			// differs from state.stage, or when equipLevel exceeds state.index. An unidentified
			// unwearable item gets the combined no-wear/identify frame.
			if (item.needsIdentify && !item.identified) {
				wearBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_bg_item_nowear_identify);
			} else {
				wearBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.icon_bg_item_nowear);
			}

		} else if (item.needsIdentify && !item.identified) {
			// A wearable but unidentified item gets the identify overlay; a wearable identified
			// item keeps wearBitmap as already cleared.
			wearBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_identify);
		}

		// 아이템 아이콘
		iconBitmap = GameUtil.loadItemIcon(getContext(), item.iconId);

		// 배경아이콘 생성
		// grade : 등급 0_낮음,1_보통,2_좋음,3_희귀,4_영웅,5_전설
		switch (item.grade) {
		// Maps grades 0 to 5 onto frame resources. For any other grade, the default branch only
		// logs, gradeBitmap stays null, and onDraw then skips every overlay and the count.
		case 0:
			gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_crude);
			break;
		case 1:
			gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_normal);
			break;
		case 2:
			gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_good);
			break;
		case 3:
			gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_rare);
			break;
		case 4:
			gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_epic);
			break;
		case 5:
			gradeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_legendary);
			break;
		default:
			LogUtil.warn(this, " The other grade is " + item.grade);
			break;
		}

		// 특수 아이템과 퀘스트 아이템
		if (item.hidden) {
			// The hidden flag takes precedence over category; categories 5 and 12 each have their
			// own overlay, and other categories get none.
			typeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_cash);
		} else if (5 == item.category) {
			typeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_questitem);
		} else if (12 == item.category) {
			typeBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_startquest);
		}
		// 새롭게 획득한 아이템
		if (item.marked) {
			// setChecked later clears marked and drops this badge.
			newBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.icon_bg_item_new);
		}

		// size가 0이면 원래 크기를 유지한다.
		if (iconBitmap.getWidth() != size && size != 0) {

			// This block runs only when size is nonzero and the icon width differs from it. For
			// example, size 60 with an 80-pixel icon scales the grade, type, new and wear bitmaps
			// to 60x60; the icon itself is scaled only with shrinkIcon.
			if (wearBitmap != null && wearBitmap.getWidth() != size) {
				wearBitmap = Bitmap.createScaledBitmap(wearBitmap, size, size,
						true);
			}
			if (iconBitmap != null && shrinkIcon) {
				iconBitmap = Bitmap.createScaledBitmap(iconBitmap, size - 6,
						size - 6, true);
			}
			if (typeBitmap != null) {
				typeBitmap = Bitmap.createScaledBitmap(typeBitmap, size, size,
						true);
			}
			if (gradeBitmap != null) {
				gradeBitmap = Bitmap.createScaledBitmap(gradeBitmap, size,
						size, true);
			}
			if (newBitmap != null) {
				newBitmap = Bitmap.createScaledBitmap(newBitmap, size, size,
						true);
			}
		}
		// FIT_XY and the 4-pixel padding from init fit the icon inside the frames, which onDraw
		// paints at 0,0.
		this.setImageBitmap(iconBitmap);
	}

	/**
	 * The count paint is right-aligned, so the x passed to drawText in onDraw is the right edge of
	 * the number.
	 */
	private void init() {
		setScaleType(ScaleType.FIT_XY);
		setPadding(4, 4, 4, 4);
		selectBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_bg_item_select);

		textPaint.setColor(getContext().getResources().getColor(R.color.white));
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(getResources().getDimension(
				R.dimen.itemcnt_size));

		textMargin = getResources().getDimension(R.dimen.dp5);
	}

	/**
	 * The four overlays are recycled and nulled. The icon is only detached from the view, not
	 * recycled, and the selection frame is left alone.
	 */
	private void clearBitmaps() {
		setImageDrawable(null);

		if (gradeBitmap != null)
			gradeBitmap.recycle();
		if (typeBitmap != null)
			typeBitmap.recycle();
		if (wearBitmap != null)
			wearBitmap.recycle();
		if (newBitmap != null)
			newBitmap.recycle();

		gradeBitmap = null;
		typeBitmap = null;
		wearBitmap = null;
		newBitmap = null;
	}

	/**
	 * A null state drops the wear overlay. Size 0 skips rescaling, and scaleSelect(0) falls back
	 * to matching the background.
	 */
	public void refresh() {
		updateItem(item, null, checked, 0, true);
	}

	/**
	 * Keeps the current checked flag and passes no game state, so no wear overlay is built.
	 */
	public void setItem(Item item, int iconSize) {
		setItem(item, null, checked, iconSize);
	}

	public void setItem(Item item, int iconSize, boolean shrinkIcon) {
		this.shrinkIcon = shrinkIcon;
		setItem(item, null, checked, iconSize);
	}

	public void setItem(Item item, GameState state, boolean checked) {
		setItem(item, state, checked, 0);
	}

	public void setItem(Item item, GameState state, boolean checked,
			int iconSize) {
		updateItem(item, state, checked, iconSize, false);
	}

	public boolean isChecked() {
		return checked;
	}

	public Item getItemInfo() {
		return item;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reapplies the stored size to the selection frame each time the view is attached.
		scaleSelect(size);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Releases every bitmap, including the selection frame and the icon, as the view leaves
		// the window.
		setBackgroundDrawable(null);
		clearBitmaps();

		if (selectBitmap != null)
			selectBitmap.recycle();
		selectBitmap = null;
		if (iconBitmap != null)
			iconBitmap.recycle();
		iconBitmap = null;

		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The draw order runs from the icon (super) to the grade frame, wear, type, count, new
		// badge and finally the selection frame on top.
		super.onDraw(canvas);

		// 아이콘일때 그리기 검사
		if (iconBitmap != null && gradeBitmap != null
				&& !gradeBitmap.isRecycled()) {
			canvas.drawBitmap(gradeBitmap, 0, 0, bitmapPaint);

			if (wearBitmap != null && !wearBitmap.isRecycled()) {
				canvas.drawBitmap(wearBitmap, 0, 0, bitmapPaint);
			}

			if (typeBitmap != null && !typeBitmap.isRecycled()) {
				canvas.drawBitmap(typeBitmap, 0, 0, bitmapPaint);
			}

			// The count appears only for stacks above 1. With right alignment, it ends textMargin
			// from the right edge and sits on a baseline textMargin above the bottom.
			if (item.count > 1 && amountVisible) {
				canvas.drawText(String.valueOf(item.count), getWidth()
						- textMargin, getHeight() - textMargin, textPaint);
			}

			if (newBitmap != null && !newBitmap.isRecycled()) {
				canvas.drawBitmap(newBitmap, 0, 0, bitmapPaint);
			}
		}

		// 선택했을때
		if (isChecked()) {
			canvas.drawBitmap(selectBitmap, 0, 0, bitmapPaint);

		}
	}

	public void setAmountVisible(boolean visible) {

		amountVisible = visible;
		invalidate();
	}

	/**
	 * Any call, checking or unchecking, clears the item's marked flag and drops the badge
	 * reference without recycling; nothing is reloaded.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (item != null) {
			item.marked = false;
			newBitmap = null;
		}

		invalidate();
	}

	/**
	 * Size 0 keeps the decoded bitmap sizes.
	 */
	public void setItemInfo(Item item) {
		setItem(item, null, this.checked, 0);
	}
}
