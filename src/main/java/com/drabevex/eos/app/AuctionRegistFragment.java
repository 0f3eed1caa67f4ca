/*
 * Shows one inventory item for auction listing and computes its package price and fee from a unit
 * price entered in gold and silver fields. setItem must supply the item, category and bag index
 * before the view is created, because createContentView already divides by the item count. Each
 * money change runs onCountChanged, which recomputes the totals, the fee and whether selling is
 * allowed. The sell button checks funds and free slots, then sends a CompositeStatsMessage with
 * the total price; onBagsLoaded clears the item's slot in its bag.
 */
package com.drabevex.eos.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.Item;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Bag;
import com.drabevex.eos.net.request.CompositeStatsMessage;
import com.drabevex.eos.net.response.ResponseTotals508;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.CountChangeListener;
import com.drabevex.eos.view.ItemImageView;
import com.drabevex.eos.view.MoneyEditView;
import com.drabevex.eos.view.MoneyTextView;
import com.drabevex.eos.view.TopTitleView;

import java.text.NumberFormat;

/**
 * Lets the user enter information about their item for auction registration.
 */
public class AuctionRegistFragment extends BaseFragment implements
		View.OnClickListener, View.OnFocusChangeListener, CountChangeListener
{

	// ------------------------------------------------------------------------
	Item selectedItem;

	// ------------------------------------------------------------------------

	private TextView usableSlotsText;
	/**
	 * The gold and silver fields are linked to each other with setLeft and setRight, and one unit
	 * price is gold * 1000 + silver.
	 */
	private MoneyEditView oneValueGoldEdit;
	private MoneyEditView oneValueSilverEdit;
	private MoneyTextView packageSilverText;
	private MoneyTextView packageGoldText;
	private MoneyTextView commissionGoldText;
	private MoneyTextView commissionSilverText;
	private ItemImageView itemImage;
	private TextView itemNameText;
	private TextView itemLevelText;
	private TextView itemTypeText;
	private Button sellButton;
	private int category;
	private NumberFormat numberFormat = NumberFormat.getNumberInstance();
	private TextView freeText;
	private RelativeLayout freeLayout;
	/**
	 * Upper limit for the package price; createContentView divides it by the item count to get the
	 * cap for one unit.
	 */
	private final long maxPrice = 9999999999L;
	private int maxSlots;

	// ------------------------------------------------------------------------
	private int remainingSlots;
	/**
	 * Last computed fee, kept so the sell click can compare it with the user's money without
	 * recomputing.
	 */
	private long commission;
	/**
	 * Read once, when the fragment object is built, from the user info level: level 5 gives a rate
	 * of 0.05. It does not follow later level changes.
	 */
	private final double feeRate = UserDataManager.getInstance().getUserInfo().level*0.01;
	/**
	 * Selects the bag in the SparseArray passed to onBagsLoaded.
	 */
	int bagIndex;

	// ------------------------------------------------------------------------

	@Override
	protected ViewGroup createContentView(LayoutInflater inflater) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.f_auctionregist, null);

		rootView.findViewById(R.id.autionregist_btn_cancel)
				.setOnClickListener(this);
		sellButton = ((Button) rootView
				.findViewById(R.id.autionregist_btn_sell));
		sellButton.setOnClickListener(this);

		itemImage = (ItemImageView) rootView
				.findViewById(R.id.autionregist_img_itemimg);
		itemNameText = (TextView) rootView
				.findViewById(R.id.autionregist_txt_itemname);
		itemLevelText = (TextView) rootView
				.findViewById(R.id.autionregist_txt_itemlevel);
		itemTypeText = (TextView) rootView
				.findViewById(R.id.autionregist_txt_itemtype);
		usableSlotsText = (TextView) rootView
				.findViewById(R.id.autionregist_txt_usableslote);
		oneValueSilverEdit = (MoneyEditView) rootView
				.findViewById(R.id.autionregist_edit_onevalues);
		oneValueGoldEdit = (MoneyEditView) rootView
				.findViewById(R.id.autionregist_edit_onevalueg);


		// The per-unit cap is maxPrice / count; a count of 10 gives 999999999. selectedItem must
		// be non-null with a count that is not zero, or the long division throws
		// ArithmeticException.
		oneValueSilverEdit.setLeft(oneValueGoldEdit, maxPrice/selectedItem.count);
		oneValueGoldEdit.setRight(oneValueSilverEdit, maxPrice/selectedItem.count);


		oneValueSilverEdit.setOnMoneyChagneAfter(this);
		oneValueGoldEdit.setOnMoneyChagneAfter(this);
		packageSilverText = (MoneyTextView) rootView
				.findViewById(R.id.autionregist_txt_packagevalues);
		packageGoldText = (MoneyTextView) rootView
				.findViewById(R.id.autionregist_txt_packagevalueg);
		commissionSilverText = (MoneyTextView) rootView
				.findViewById(R.id.autionregist_txt_commissions);
		commissionGoldText = (MoneyTextView) rootView
				.findViewById(R.id.autionregist_txt_commissiong);
		freeText = (TextView) rootView
				.findViewById(R.id.autionregist_txt_free);
		freeLayout = (RelativeLayout) rootView
				.findViewById(R.id.autionregist_ly_free);


		return rootView;
	}

	// ------------------------------------------------------------------------

	@Override
	public void onResumeAfterRefresh()
	{
		super.onResumeAfterRefresh();
		// Free slots are maxStage minus listSize, clamped at 0: 5 and 7 give 0, which turns the
		// counter red and blocks selling in onClick.
		maxSlots = UserDataManager.getInstance().getUserInfo().maxStage;
		remainingSlots = maxSlots - UserDataManager.getInstance().getUserInfo().listSize;

		if(remainingSlots < 0)
			remainingSlots = 0;
		String message = String.format(getString(R.string.saleregist_slotplus_message), GameUtil.formatDuration(getActivity(), UserDataManager.getInstance().getUserInfo().width));
		freeText.setText(message);

		// freeLayout is only made visible here and never hidden again in this method.
		if(GameUtil.parseRemainingMillis(UserDataManager.getInstance().getUserInfo().name) > 0)
		{
			freeLayout.setVisibility(View.VISIBLE);
		}

		usableSlotsText.setText( remainingSlots + "/" + maxSlots);

		if (remainingSlots != 0)
			usableSlotsText.setTextColor( getResources().getColor(R.color.black));
		else
			usableSlotsText.setTextColor( getResources().getColor(R.color.red));


		// updateMoneyFields resets both price fields to the item's stored price on every resume.
		if (selectedItem != null) {
			itemImage.setItem(
					selectedItem,
					UserDataManager.getInstance().getUserInfo(),
					false
			);
			itemNameText.setText(selectedItem.name);
			itemNameText.setTextColor(getResources().getColor(
					GameUtil.getListColorRes(selectedItem.grade)));
			itemLevelText.setText("Lv."
					+ selectedItem.equipLevel);
			itemTypeText.setText(GameUtil.getItemTypeLabel(selectedItem.category));
			updateMoneyFields();
		}
	}

	// ------------------------------------------------------------------------
	/***
	 * 타이틀 설정
	 */
	@Override
	protected TopTitleView configureTitle(TopTitleView titleView) {

		titleView.setTitleName(R.string.saleregist_title);

		return titleView;
	}

	// ------------------------------------------------------------------------
	@Override
	public void onBagsLoaded(SparseArray dataArray) {
		// Clears the item's slot in its bag, using the bagIndex and slot recorded by setItem.
		Bag r = (Bag) dataArray.get(bagIndex);
		r.getItems().set(selectedItem.slot, null);

	}

	// ------------------------------------------------------------------------
	public void setItem(Item item, int category, int bagIndex) {
		// Must be called before the fragment's view is created, because createContentView and
		// onResumeAfterRefresh read selectedItem.
		this.selectedItem = item;
		this.category = category;
		this.bagIndex = bagIndex;
	}

	/**
	 * Updates the money UI values.
	 */
	@Override
	public void onCountChanged(int count)
	{

		// The count argument is not used; the totals are rebuilt from both fields. Gold 2 and
		// silver 350 give 2350, and a count of 3 gives a package price of 7050.
		long unitPrice =oneValueGoldEdit.getMoney()*1000+oneValueSilverEdit.getMoney();

		long packPrice = selectedItem.count * unitPrice;

		packageSilverText.setMoney(GameUtil.silverPart(packPrice));
		packageGoldText.setMoney(GameUtil.goldPart(packPrice));

		// The fee is unit price × rate × count, rounded with Math.round and at least 1: 2350 ×
		// 0.05 × 3 = 352.5 becomes 353.
		commission = Math.round(unitPrice*feeRate*selectedItem.count);
		if(commission < 1)
			commission = 1;

		commissionSilverText.setMoney(GameUtil.silverPart(commission));
		commissionGoldText.setMoney(GameUtil.goldPart(commission));
		// Selling is allowed only when the user can pay the fee and the unit price is not zero;
		// otherwise both price fields turn red.
		if(UserDataManager.getInstance().getUserInfo().money >= commission && unitPrice != 0){
			oneValueSilverEdit.setTextColor( getResources().getColor(R.color.black));
			oneValueGoldEdit.setTextColor( getResources().getColor(R.color.black));
			sellButton.setEnabled(true);
		}
		else{
			oneValueSilverEdit.setTextColor( getResources().getColor(R.color.red));
			oneValueGoldEdit.setTextColor(getResources().getColor(R.color.red));
			sellButton.setEnabled(false);
		}
	}




	// ------------------------------------------------------------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.autionregist_btn_cancel:
			getActivity().onBackPressed();
			break;
		case R.id.autionregist_btn_sell:
			// Funds are checked before free slots, so a user lacking both sees only the fee
			// message.
			if(UserDataManager.getInstance().getUserInfo().money < commission)
			{
				Toast.makeText(getActivity(), R.string.saleregist_registfail,
						Toast.LENGTH_LONG).show();
			}
			else if(remainingSlots == 0)
			{
				// With no free slot, the price fields are reset to the item's stored price.
				Toast.makeText(getActivity(), R.string.saleregist_registover,
						Toast.LENGTH_LONG).show();
				updateMoneyFields();
			}
			else
			{
				submitRegistration();
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		EditText currLot = (EditText) v;
		if (hasFocus) { // got focus
			// The commas are removed while the field has focus so the raw number can be edited,
			// and they are restored on focus loss with the locale NumberFormat.
			String price = currLot.getText().toString().replaceAll(",", "");
			currLot.setText(price);
		} else {
			// it lost the focus
			if (currLot.getText().length() == 0) {
				// An emptied field is refilled with the zero string instead of staying blank.
				currLot.setText(getString(R.string.systemui_zero));
			} else {
				currLot.setText(numberFormat.format(Double.valueOf(currLot
						.getText().toString())));
			}
		}
	}

	private void updateMoneyFields(){
		// Splits the stored price into silver and gold parts with GameUtil for the two edit
		// fields.
		long price = selectedItem.price;
		oneValueSilverEdit.setMoney(GameUtil.silverPart(price));
		oneValueGoldEdit.setMoney(GameUtil.goldPart(price));
	}

	private void submitRegistration(){
		// The total is rebuilt from the package display: gold × 1000 plus the silver text, which
		// must parse as an integer.
		long goldPrice = packageGoldText.getMoney() * 1000L;
		long totalPrice = Integer.valueOf(packageSilverText.getText().toString()) + goldPrice;

		CancelableTask task = new CancelableTask(getActivity(), new ResponseTotals508());
		task.setListener(new SaleRegistResultListener( this));
		CompositeStatsMessage message = new CompositeStatsMessage(
				0,
				category,
				selectedItem.slot,
				totalPrice,
				true
		);
		task.execute( message.toJsonString());
	}


}
