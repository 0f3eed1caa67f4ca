/*
 * Shows the player's bag and storage as two InventoryViews in a ViewFlipper, chosen by the type
 * tabs, and lets items be dragged between grid cells, bag tabs and the two inventories.
 * InventoryLongClickListener starts a drag through beginDrag, which floats a scaled copy of the
 * cell in the window. InventoryTouchListener feeds moves to updateDrag and, on release, resolves
 * the target with findViewAt and calls reorderBagItem, dropToBag or dropToInventory, each sending
 * at most one SixIntPacket through a CancelableTask. onCheckedChanged repoints the shared fields
 * at the checked inventory, and the listener classes read and write the drag fields directly.
 */
package com.drabevex.eos.app;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.net.request.SixIntPacket;
import com.drabevex.eos.net.response.LevelResponse;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.util.LogUtil;
import com.drabevex.eos.view.BagRadioView;
import com.drabevex.eos.view.CustomRadoiButton;
import com.drabevex.eos.view.InventoryView;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.TopTitleView;

public class InventoryFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
	private Button repurchaseButton;
	private Button systemChangeButton;
	/**
	 * The cell or tab currently highlighted under the dragged item; clearHighlight undoes the
	 * highlight and nulls it.
	 */
	private View hoverTarget;
	/**
	 * Grid cell being dragged; it stays disabled during the drag, and clearDragImage enables it
	 * again only if it still holds an item.
	 */
	View draggedView;
	private ImageView dragImage;
	private Bitmap dragBitmap;
	private WindowManager windowManager;
	private WindowManager.LayoutParams dragParams;
	int dragPosition;
	private Thread autoScrollThread;
	private ViewFlipper flipper;
	RadioGroup typeRadioGroup;
	RadioGroup bagRadioGroup;
	HorizontalScrollView bagScroll;
	InventoryView bagInventory;
	InventoryView storageInventory;
	InventoryView currentInventory;
	private RelativeLayout contentLayout;
	GridView inventoryGrid;
	/**
	 * Intrinsic width of one slot image, used as the width of every edge zone that starts auto
	 * scrolling.
	 */
	private int slotWidth;
	/**
	 * Sampled on each touch down by InventoryTouchListener; the lower limit of the bottom edge
	 * zone.
	 */
	int gridHeight;
	/**
	 * Bags of the checked inventory by key; onCheckedChanged and the two bag callbacks keep it
	 * matching currentInventory.
	 */
	SparseArray<Bag> bagList;

	/**
	 * Read when the view and title are built and on every tab change, so setMode must run before
	 * them: 1 and 2 change the title, 2 also leaves the grid without drag listeners.
	 */
	private int mode = 0;
	private boolean isBagMode = true;
	boolean dragging = false;
	boolean longPressed = false;
	/**
	 * x is half the dragged cell's width; y is the title height plus the type tab height, added to
	 * grid y values to place the floating image.
	 */
	Point dragOffset = new Point(0, 0);
	Boolean autoScrolling = false;
	private View.OnTouchListener touchListener;
	private AdapterView.OnItemLongClickListener longClickListener;

	@Override
	public void onResumeAfterRefresh() {
		super.onResumeAfterRefresh();
		// clearCheck comes first so the check below always notifies onCheckedChanged; RadioGroup
		// does not notify when the id already checked is checked again.
		typeRadioGroup.clearCheck();
		if (isBagMode)
			typeRadioGroup.check(R.id.inventory_rad_bag);
		else
			typeRadioGroup.check(R.id.inventory_rad_warehouse);
		refreshInventory();
	}

	private void refreshInventory() {
		LogUtil.error(this, "getInventoryInfo");
		// Both views are emptied first; the new lists are then set through onBagsLoaded and
		// onBagsReplaced.
		bagInventory.resetBags();
		storageInventory.resetBags();
		UserDataManager.getInstance().getUserInfo().secondaryPool.load(getActivity());
		UserDataManager.getInstance().getUserInfo().primaryPool.load(getActivity());
	}

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup content = (ViewGroup) inflater.inflate(R.layout.f_inventory,
				null);
		touchListener = new InventoryTouchListener(this);
		longClickListener = new InventoryLongClickListener(this);
		this.slotWidth = getResources().getDrawable(R.drawable.inven_slot_1)
				.getIntrinsicWidth();
		this.windowManager = ((WindowManager) getActivity().getSystemService("window"));
		this.dragParams = new WindowManager.LayoutParams();
		this.dragParams.gravity = 51;
		this.dragParams.height = -2;
		this.dragParams.width = -2;
		this.dragParams.format = -3;
		this.flipper = ((ViewFlipper) content
				.findViewById(R.id.inventory_flipper));
		bagInventory = ((InventoryView) content.findViewById(R.id.inventory_ly_bag));
		storageInventory = ((InventoryView) content
				.findViewById(R.id.inventory_ly_storage));
		// The first argument is the inventory type, 0 for the bag and 1 for the storage, the same
		// numbering dropToInventory uses to pick a view.
		bagInventory.setMode(0, this.mode);
		storageInventory.setMode(1, this.mode);
		typeRadioGroup = ((RadioGroup) content.findViewById(R.id.inventory_lay_inventype));
		typeRadioGroup.setOnCheckedChangeListener(this);

		return content;

	}

	@Override
	protected TopTitleView configureTitle(TopTitleView top) {
		if (this.mode == 1) {
			top.setTitleName(R.string.auctionregist_title);
		} else if (this.mode == 2) {
			top.setTitleName(R.string.mailattach_title);
		} else {
			// Only the normal mode gets the two title buttons; both start hidden, and
			// onCheckedChanged shows the one for the checked tab, so it checks them for null.
			top.setTitleName(R.string.menu_inventory);
			this.repurchaseButton = new Button(getActivity());
			this.repurchaseButton.setVisibility(8);
			this.repurchaseButton
					.setBackgroundResource(R.drawable.title_repurchase_btn);
			this.repurchaseButton
					.setText(R.string.inventoryinfo_repurchsale);
			this.repurchaseButton.setTextAppearance(getActivity(),
					R.style.title_btn_red);
			this.repurchaseButton.setPadding(8, 0, 8, 0);
			this.repurchaseButton.setGravity(17);
			this.repurchaseButton
					.setOnClickListener(new RepurchaseClickListener(this));
			top.addRightButton(this.repurchaseButton);

			this.systemChangeButton = new Button(getActivity());
			this.systemChangeButton.setVisibility(8);
			this.systemChangeButton.setText(R.string.systemui_change);
			this.systemChangeButton.setTextAppearance(getActivity(),
					R.style.title_btn_red);
			this.systemChangeButton.setPadding(8, 0, 8, 0);
			this.systemChangeButton.setGravity(17);
			this.systemChangeButton.setBackgroundResource(R.drawable.title_pnd_btn);
			this.systemChangeButton
					.setOnClickListener(new SystemChangeClickListener(this));
			top.addRightButton(this.systemChangeButton);
		}

		return top;
	}

	public void setMode(int mode, Boolean isBagMode) {
		this.mode = mode;
		this.isBagMode = isBagMode;
	}

	public void selectMode(int mode) {
		setMode(mode, Boolean.valueOf(true));
	}

	@Override
	public void onBagsLoaded(SparseArray bags) {
		// Any drag is ended before the grid gets new items, so no floating image or disabled cell
		// outlives the old list.
		endDrag();
		this.bagInventory.setBagList(bags);

		// bagList takes the new list only while the bag tab is current; otherwise it keeps the
		// storage's bags.
		if (currentInventory == this.bagInventory) {
			this.bagList = bags;
		}
	}

	@Override
	public void onBagsReplaced(SparseArray bags) {
		LogUtil.error(this, "onReciveStorageList:" + bags.size());
		endDrag();
		this.storageInventory.setBagList(bags);

		if (currentInventory == this.storageInventory)
			this.bagList = bags;
	}

	final void clearDragImage() {
		// A cell left without item info stays disabled. Once dragImage is null a second call
		// leaves the window alone; DragResetRunnable and endDrag both call this.
		if ((draggedView != null)
				&& (((ItemImageView) draggedView).getItemInfo() != null)) {
			draggedView.setEnabled(true);
		}
		if (dragImage != null) {
			windowManager.removeView(dragImage);
			if (dragBitmap != null)
				dragBitmap.recycle();
			dragBitmap = null;
			dragImage.setImageBitmap(null);
			dragImage = null;
		}
	}

	private void resetAutoScroll() {
		// Only the flag and the reference are dropped; the thread is not interrupted, and the null
		// lets startAutoScroll begin a new one.
		autoScrolling = false;
		autoScrollThread = null;
	}

	final void endDrag() {
		clearDragImage();
		dragging = false;
		resetAutoScroll();
		clearHighlight(hoverTarget);
		this.currentInventory.refreshItems();
		this.currentInventory.setIteminfo(null);
	}

	void startAutoScroll(int paramInt, boolean paramBoolean) {
		// At most one thread runs at a time, and only while dragging. The int is 1 at the top or
		// left edge and -1 at the bottom or right; the boolean is true for the grid and false for
		// the bag tabs.
		if ((autoScrollThread == null) && (dragging)) {
			autoScrollThread =new AutoScrollThread(this,paramBoolean,paramInt);
			autoScrollThread.start();
		}
	}

	void updateDrag(float x, float y) {
		if (dragImage != null) {
			// Example: a cell 100 wide gives dragOffset.x 50 and an image 130 wide, so a touch at
			// x 200 places the image at 200 - 50 + 39 = 189.
			dragParams.x = ((int) (x - dragOffset.x + 0.3 * dragImage
					.getWidth()));
			dragParams.y = ((int) (y + dragOffset.y));
			windowManager.updateViewLayout(dragImage, dragParams);
			// The same lookup as the drop in InventoryTouchListener, so highlight and drop agree
			// on the target.
			View target = findViewAt(x, y);
			// The highlight changes only when the finger reaches a new view; the dragged cell
			// itself becomes hoverTarget but is not checked, and an already checked tab is
			// skipped.
			if ((target != null) && (target != hoverTarget)) {
				clearHighlight(hoverTarget);
				if (target.getParent() == inventoryGrid) {
					if (draggedView != target)
						((ItemImageView) target).setChecked(true);
					hoverTarget = target;
				} else if (target.getParent() == bagRadioGroup) {
					if (bagRadioGroup.getCheckedRadioButtonId() != target.getId()) {
						((BagRadioView) target).setSelectedHighlight(true);
						hoverTarget = target;
					}
					// Near either end of the bag tab strip the tabs scroll sideways, and the
					// method returns before the vertical checks below.
					if (x < slotWidth) {
						this.autoScrolling = true;
						startAutoScroll(1, false);
						return;
					}
					if (bagScroll.getWidth() - slotWidth < x) {
						this.autoScrolling = true;
						startAutoScroll(-1, false);
						return;
					}
				} else if (target.getParent() == typeRadioGroup) {
					if (typeRadioGroup.getCheckedRadioButtonId() != target
							.getId()) {
						target.setBackgroundResource(R.drawable.mtab_btn_w252_p);
						hoverTarget = target;
					}
				}
			}
			// With slotWidth 80 and gridHeight 600: y 50 scrolls with 1, y 540 with -1 since 520 <
			// 540 <= 600, and y 300 or a negative y over the tabs resets auto scroll.
			if ((0.0F <= y) && (y < slotWidth)) {
				this.autoScrolling = true;
				startAutoScroll(1, true);
			} else if ((gridHeight - slotWidth < y) && (y <= gridHeight)) {
				this.autoScrolling = true;
				startAutoScroll(-1, true);
			} else {
				resetAutoScroll();
			}
		}
	}

	// Shows an enlarged floating copy of the pressed item that follows the finger
	void beginDrag(View view) {
		draggedView = view;
		view.setDrawingCacheEnabled(true);
		Bitmap drawingCache = view.getDrawingCache();
		// The scaled bitmap is a new one owned by this fragment and recycled in clearDragImage; a
		// 100 by 100 cell gives a 130 by 130 image.
		dragBitmap = Bitmap.createScaledBitmap(drawingCache,
				(int) (drawingCache.getWidth() * 1.3),
				(int) (drawingCache.getHeight() * 1.3), true);
		ImageView image = new ImageView(getActivity());
		image.setImageBitmap(dragBitmap);
		dragOffset.x = (int) (view.getWidth() * 0.5);
		dragOffset.y = titleView.getHeight() + typeRadioGroup.getHeight();
		// The image starts 30% of the width right of the cell's left edge and half its height
		// below its top, plus dragOffset.y.
		dragParams.x = (int) (view.getLeft() + view.getWidth() * 0.3);
		dragParams.y = view.getTop() + dragOffset.y
				+ (int) (view.getHeight() * 0.5);
		windowManager.addView(image, dragParams);
		dragImage = image;
	}

	/**
	 * Returns the grid cell, bag tab or type tab under the point, or null. x and y are a touch
	 * on the grid, in the grid's coordinates (negative above it, over the tabs); each candidate
	 * is matched by where it is in the window, so scrolled bag tabs count where they show.
	 */
	View findViewAt(float x, float y) {
		int[] grid = new int[2];
		inventoryGrid.getLocationInWindow(grid);
		int px = grid[0] + (int) x;
		int py = grid[1] + (int) y;
		for (ViewGroup group : new ViewGroup[] {inventoryGrid, bagRadioGroup, typeRadioGroup}) {
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				if (isAt(child, px, py))
					return child;
			}
		}
		return null;
	}

	private static boolean isAt(View v, int x, int y) {
		if (!v.isShown())
			return false;
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Bounds are half open: a view at x 10 that is 50 wide matches x 10 to 59.
		return at[0] <= x && x < at[0] + v.getWidth() && at[1] <= y && y < at[1] + v.getHeight();
	}

	private void clearHighlight(View v) {
		if (v != null) {
			// The class must match exactly, so a subclass of these views keeps its highlight; type
			// tabs get back their own background, picked by id.
			if (ItemImageView.class == v.getClass()) {
				((ItemImageView) v).setChecked(false);
			} else if (BagRadioView.class == v.getClass()) {
				((BagRadioView) v).setSelectedHighlight(false);
			} else if (CustomRadoiButton.class == v.getClass()) {
				if (R.id.inventory_rad_bag == v.getId()) {
					v.setBackgroundResource(R.drawable.mtab_btn_bag);
				} else {
					v.setBackgroundResource(R.drawable.mtab_btn_inven);
				}
			}
			hoverTarget = null;
		}
	}

	private void moveItemToBag(int fromInventory, int fromBag, int fromSlot,
			int toInventory, int toBag, int toSlot) {
		// The source bag type comes from the checked bag tab, not fromBag. Bag.slot is what the
		// server receives as the bag type.
		int srcBagType = ((Bag) bagList.get(GameUtil
				.getCheckedIndex(this.bagRadioGroup))).slot;
		// toBag is a key of bagList; when called from dropToBag, it is the index of the bag tab
		// dropped on.
		int dstBagType = ((Bag) bagList.get(toBag)).slot;

		SixIntPacket packet = new SixIntPacket(fromInventory, srcBagType,
				fromSlot, toInventory, dstBagType, toSlot);
		CancelableTask task = new CancelableTask(getActivity(), new LevelResponse());
		task.setListener(new InventorySwapCallback(this, toBag, fromSlot,
				toSlot, fromBag));
		task.execute(new String[] { packet.toJsonString() });
	}

	private void moveItemFromInventory(InventoryView toInventoryView,
			int fromInventory, int fromBag, int fromSlot, int toInventory,
			int toBag, int toSlot) {
		int srcBagType = ((Bag) this.currentInventory.getBagList().get(
				GameUtil.getCheckedIndex(this.bagRadioGroup))).slot;
		int dstBagType = ((Bag) toInventoryView.getBagList().get(toBag)).slot;

		SixIntPacket packet = new SixIntPacket(fromInventory, srcBagType,
				fromSlot, toInventory, dstBagType, toSlot);
		CancelableTask task = new CancelableTask(getActivity(), new LevelResponse());
		task.setListener(new InventoryMoveCallback(this, toInventoryView,
				toBag, fromSlot, toSlot, fromBag));
		task.execute(new String[] { packet.toJsonString() });
	}

	final void reorderBagItem(int fromIndex, int toIndex) {
		ItemImageView itemImageView = (ItemImageView) inventoryGrid
				.getChildAt(toIndex);
		if (itemImageView != null)
			itemImageView.setChecked(false);
		// A negative index (getPositionForView gives -1 for a view it cannot place) or a drop on
		// the same cell sends nothing; cell 3 to cell 7 sends source slot 3 and target slot 7 in
		// the open bag.
		if ((toIndex >= 0) && (fromIndex != toIndex)) {
			int currentBagIndex = this.currentInventory.getCheckedBagIndex();
			int inventoryType = this.currentInventory.getInvenType();
			moveItemToBag(inventoryType, currentBagIndex, fromIndex,
					inventoryType, currentBagIndex, toIndex);
		}
	}

	final void dropToBag(int fromIndex, int destinationIndex) {
		int currentBagIndex = this.currentInventory.getCheckedBagIndex();
		// A drop on the tab of the open bag sends nothing; the target slot is whatever
		// findEmptySlot reports for that bag, which the touch listener checked for room first.
		if ((destinationIndex >= 0) && (currentBagIndex != destinationIndex)) {
			int inventoryType = this.currentInventory.getInvenType();
			moveItemToBag(inventoryType, currentBagIndex, fromIndex,
					inventoryType, destinationIndex,
					this.currentInventory.findEmptySlot(destinationIndex));
		}
	}

	final void dropToInventory(int fromIndex, int destType) {
		if (destType != this.currentInventory.getInvenType()) {
			InventoryView destinationInventory;
			if (destType == 0) {
				destinationInventory = this.bagInventory;
			} else {
				destinationInventory = this.storageInventory;
			}
			SparseArray destinationBags = destinationInventory.getBagList();
			// Bags are tried in key order and the first with an empty slot takes the item; if none
			// has one, nothing is sent. Keys 0, 1, 2 with bag 0 full and slot 4 free in bag 1
			// sends bag 1, slot 4.
			for (int index = 0; index < destinationBags.size(); index++) {
				int dstIndex = destinationBags.keyAt(index);
				int slot = destinationInventory.findEmptySlot(dstIndex);
				if (slot != -1) {
					moveItemFromInventory(destinationInventory,
							this.currentInventory.getInvenType(),
							this.currentInventory.getCheckedBagIndex(),
							fromIndex, destType, dstIndex, slot);
					break;
				}
			}
		}
	}

	@Override
	public void setSavedResult(Object result) {
		super.setSavedResult(result);
	}

	@Override
	public void onDestroyView() {
		this.currentInventory.resetSelection();
		super.onDestroyView();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab repoints every shared drag field at its inventory; a cleared check matches
		// neither case and leaves them as they were.
		switch (checkedId) {
		case R.id.inventory_rad_bag:
			inventoryGrid = bagInventory.getInven();
			bagRadioGroup = bagInventory.getBags();
			contentLayout = bagInventory.getContent();
			bagScroll = bagInventory.getBagscroll();
			bagList = bagInventory.getBagList();
			currentInventory = bagInventory;
			isBagMode = true;
			if (repurchaseButton != null)
				repurchaseButton.setVisibility(0);
			if (systemChangeButton != null) {
				systemChangeButton.setVisibility(8);
			}
			flipper.setDisplayedChild(0);
			break;
		case R.id.inventory_rad_warehouse:
			inventoryGrid = storageInventory.getInven();
			bagRadioGroup = storageInventory.getBags();
			contentLayout = storageInventory.getContent();
			bagScroll = storageInventory.getBagscroll();
			bagList = storageInventory.getBagList();
			currentInventory = storageInventory;
			isBagMode = false;
			if (repurchaseButton != null)
				repurchaseButton.setVisibility(8);
			if (systemChangeButton != null) {
				systemChangeButton.setVisibility(0);
			}
			flipper.setDisplayedChild(1);
		}
		// Mode 2 gets no drag handling; the null check covers a check event that comes before any
		// tab has set inventoryGrid.
		if ((2 != mode) && (inventoryGrid != null)) {
			inventoryGrid.setOnTouchListener(touchListener);
			inventoryGrid.setOnItemLongClickListener(longClickListener);
		}
	}
}
