/*
 * Popup for entering an amount split into two editors, gold for thousands and silver for the
 * remainder below 1000. setAmount builds the layout, splits the starting amount across the editors
 * and links them to each other together with a balance. getResult joins the two parts back into
 * one number for the done and cancel callbacks.
 */
package com.drabevex.eos.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevex.eos.R;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.MoneyEditView;

public class MoneyInputPopup extends BasePopup {
	private TextView messageView;
	private MoneyEditView goldEdit;
	private MoneyEditView silverEdit;

	public MoneyInputPopup(Context context) {
		super(context);
	}

	@Override
	protected View createContentView() {
		return inflateView();
	}

	/**
	 * Uses the current user's money as the balance.
	 */
	public MoneyInputPopup setAmount(int title, int message, long amount) {
		return setAmount(
				title,
				message,
				amount,
				UserDataManager.getInstance().getUserInfo().money);
	}

	public MoneyInputPopup setAmount(int title, int message, long amount,
			long balance) {
		super.setTitleRes(title);
		messageView.setText(message);

		// Amount 12345 gives gold 12 here and silver 345 below.
		goldEdit.setMoney(amount / 1000);		
		// The two editors are linked to each other and given the balance.
		goldEdit.setRight(silverEdit, balance);
		GameUtil.matchBackgroundSize(goldEdit);

		silverEdit.setMoney(amount % 1000);
		silverEdit.setLeft(goldEdit, balance);

		// With the storage-input title and a user balance of 0, both editors are disabled, leaving
		// the starting amount fixed.
		if (title == R.string.storagepopupinput_title
				&& UserDataManager.getInstance().getUserInfo().money == 0) {
			goldEdit.setEnabled(false);
			silverEdit.setEnabled(false);
		}
		return this;
	}

	@Override
	protected Object getResult() {
		// Rebuilds the total, e.g. 12 and 345 give 12 * 1000 + 345 = 12345; the long literal keeps
		// the multiplication in long arithmetic.
		return goldEdit.getMoney() * 1000L + silverEdit.getMoney();
	}

	protected ViewGroup inflateView() {
		View root = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.p_moneyinputtype, null);

		// Called through createContentView during setupLayout; the three fields are set here and
		// are null before that.
		messageView = (TextView) root.findViewById(R.id.warehousemoey_txt_message);
		goldEdit = (MoneyEditView) root.findViewById(R.id.warehousemoey_edit_gold);
		silverEdit = (MoneyEditView) root.findViewById(R.id.warehousemoey_edit_silver);
		return( ViewGroup ) root;
	}

}
