package com.drabevex.eos.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.view.ItemImageView;

/**
 * Shows a timed progress bar for each made item. Each run lasts durationMs, and doneCount counts
 * the runs started so far.
 */
public class ItemMakePopup extends BasePopup {
	Item item; /* 장비 */
	Button button; /* 완료 버튼 */
	int totalCount; /* 합계 */
	int doneCount; /* 결정된 개수 */
	Context context; /* text, image resources and Animation */
	ImageView progressBar; /* progress bar */
	RelativeLayout progressBack; 
	TextView makeSecondText; /* progress text */
	int durationMs; /* duration */
	int barWidth; /* bar width */
	TextView itemName; /* text of item */
	private ItemImageView itemImage; /* image of item */
	private boolean autoProgress;
	private AnimationDrawable overlayAnim;

	public ItemMakePopup(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Called from MakeProgressThread, so the label change is posted to the UI thread. context must
	 * be an Activity for this cast.
	 */
	void updateLabel(final int index) {
		((Activity) context).runOnUiThread(new MakeTextUpdater(this, index));
	}

	/** Creates the inner view. */
	@Override
	protected View createContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.p_itemmake, null);

		/* item info */
		this.itemImage = (ItemImageView) view.findViewById(R.id.itmemake_img_itemimg);
		this.itemName = (TextView) view.findViewById(R.id.itmemake_txt_itemname);

		overlayAnim = (AnimationDrawable) view
				.findViewById(R.id.itmemake_img_itemoverlayer).getBackground();
		this.progressBack = (RelativeLayout) view.findViewById(R.id.itmemake_ly_itemprogressback);
		this.progressBar = (ImageView) view.findViewById(R.id.itmemake_img_itemprogresscenter);
		this.makeSecondText = (TextView) view.findViewById(R.id.itmemake_txt_makesecond);

		return view;
	}

	public ItemMakePopup setup(int titleRes, Item item, int totalCount) {
		return setup(titleRes, item, totalCount, true);
	}

	public ItemMakePopup setup(int titleRes, Item item, int totalCount, boolean autoProgress) {
		setTitleText(getContext().getString(titleRes));
		this.totalCount = totalCount;
		this.item = item;
		this.doneCount = 0;
		this.autoProgress = autoProgress;
		/* item info */
		this.itemImage.setItemInfo(item);
		/* Animation Duration */
		this.durationMs = 2000;
		// The elapsed-seconds label starts at 0.0 and is updated by MakeProgressUpdater.
		this.makeSecondText.setText("0.0");
		/* Update progress label */
		updateLabel(0);
		return this;
	}

	@Override
	protected Object getResult() {
		return doneCount;
	}

	/* start make animation */
	public void startMake() {
		/* stop when the inventory cannot take the item */
		if (autoProgress && !UserDataManager.getInstance().getUserInfo().primaryPool.addItem(item)) {
			// With autoProgress false this inventory check is skipped. On a full inventory the
			// popup ends as its cancel button ends it, with the count reached so far.
			Toast.makeText(getContext(), R.string.inventoryinfo_allbagfull, Toast.LENGTH_SHORT).show();
			onClick(createCancelButton());
		} else {
			// Incremented before the run starts so the label shown at its end reads doneCount as
			// the current index.
			doneCount++;

			/* start thread for progress bar animation */
			new MakeProgressThread(this).start();
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getDoneCount() {
		return doneCount;
	}

	@Override
	protected Button createDoneButton() {
		// The done button is kept so show() can hide it and MakeFinishRunner can press it.
		button = super.createDoneButton();
		return button;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// The overlay animation runs only while the window has focus.
			overlayAnim.start();
		} else {
			overlayAnim.stop();
		}
	}

	@Override
	public void show() {
		super.show();

		// The done button stays hidden. Each run ends by pressing it from code.
		button.setVisibility(View.GONE);
		super.createCancelButton().setBackgroundResource(R.drawable.popup_btn_w524_r);
		// Started after super.show() so isShowing() is true when the progress loop checks it.
		startMake();
	}
}
