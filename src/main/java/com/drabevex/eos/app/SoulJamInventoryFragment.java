/*
 * Shows the owned slot packages in a grid, together with the soul jam and cash balances. Tapping a
 * filled slot opens a confirm popup whose callback calls requestItem, and requestItem sends the
 * use request only when the primary pool has a free slot. SoulJamUseResponseCallback then empties
 * the slot and updates the balance through the package-visible adapter and soulJamMoney fields.
 * The fragment observes UserDataManager from onCreateView until onDestroyView, and only soul jam
 * changes update the screen.
 */
package com.drabevex.eos.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevex.eos.R;
import com.drabevex.eos.common.DataManager;
import com.drabevex.eos.common.StatusObserver;
import com.drabevex.eos.common.UserDataManager;
import com.drabevex.eos.common.model.Setting;
import com.drabevex.eos.net.request.AccountIdMessage;
import com.drabevex.eos.net.response.ResultCodeResponse;
import com.drabevex.eos.net.task.CancelableTask;
import com.drabevex.eos.dialog.MessagePopup;
import com.drabevex.eos.util.GameUtil;
import com.drabevex.eos.view.MoneyTextView;

public class SoulJamInventoryFragment extends Fragment implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener,
		StatusObserver {

	private View rootView;

	/**
	 * Package-visible so SoulJamUseResponseCallback can redraw the grid after a slot is used.
	 */
	SoulJamInventoryAdapter adapter;

	/**
	 * Also written by SoulJamUseResponseCallback after a successful use, not only by the observer
	 * and onResume.
	 */
	MoneyTextView soulJamMoney;

	private MoneyTextView cashMoney;

	private ImageView hanCoinIcon;

	private TextView cashLabel;

	/**
	 * Edge length of each grid cell, in the units GameUtil.getContainerWidth returns; the adapter
	 * reads it for every new cell.
	 */
	int slotSize;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.f_cashshopsouljaminven, null);

		// 초기화면에 있는것들
		rootView.findViewById(R.id.cashshopsouljaminven_btn_coincharge)
				.setOnClickListener(this);

		// Check if the cash charge button should be displayed
		if (UserDataManager.getInstance().e2Enabled)
			rootView.findViewById(R.id.cashshopsouljaminven_btn_coincharge)
					.setVisibility(View.VISIBLE);
		else
			rootView.findViewById(R.id.cashshopsouljaminven_btn_coincharge)
					.setVisibility(View.GONE);

		// 재화 TextView 출력 및 입력
		soulJamMoney = (MoneyTextView) rootView
				.findViewById(R.id.cashshopsouljaminven_txt_souljamcnt);
		cashMoney = (MoneyTextView) rootView
				.findViewById(R.id.cashshopsouljaminven_txt_hancoincnt);

		// 서비스 타입에 따른 재화 표시 처리
		hanCoinIcon = (ImageView) rootView
				.findViewById(R.id.cashshopsouljaminven_img_hancoin);
		cashLabel = (TextView) rootView
				.findViewById(R.id.cashshopsouljaminven_txt_hancoin);
		// serviceType 1 selects the alternate cash icon and label; any other value uses the
		// default pair.
		if (UserDataManager.getInstance().serviceType == 1) {
			hanCoinIcon.setImageResource(R.drawable.cash_slot_icon_nav);
			cashLabel.setText(R.string.cashshop_navercash);
		} else {
			hanCoinIcon.setImageResource(R.drawable.cash_slot_icon_han);
			cashLabel.setText(R.string.cashshop_havehancoin);
		}

		// 슬롯 그리드 어댑터 설정
		adapter = new SoulJamInventoryAdapter(this, getActivity(), 0,
				DataManager.getInstance().getSlotList());

		GridView view = (GridView) rootView
				.findViewById(R.id.cashshopsouljaminven_gridvew);
		view.setAdapter(adapter);
		view.setOnItemClickListener(this);

		// getView reads slotSize for each new cell, so it has to be set before the grid builds any
		// cell.
		slotSize = GameUtil.getContainerWidth(getActivity());

		// 정보가 있으면 동기화 한다.
		UserDataManager.getInstance().addObserver(this);
		return rootView;
	}

	/**
	 * The observer's timestamp value is written into the soul jam balance. The observer stays
	 * registered from onCreateView until onDestroyView().
	 */
	@Override
	public void onSoulJamsChanged(long soulJams) {
		soulJamMoney.setMoney(soulJams);
	}

	@Override
	public void onUnreadChatChanged(int count) {
	}

	@Override
	public void onMoneyChanged(long money) {
	}

	@Override
	public void onUnreadMailChanged(int count) {
	}

	/**
	 * Both balances are read again from the user info each time onResume() runs.
	 */
	@Override
	public void onResume() {
		super.onResume();

		soulJamMoney.setMoney(UserDataManager.getInstance().getUserInfo().soulJams);
		cashMoney.setMoney(UserDataManager.getInstance().getUserInfo().cash);
	}

	@Override
	public void onDestroyView() {
		// Removing the observer first stops onSoulJamsChanged from writing into views that are
		// being released.
		UserDataManager.getInstance().removeObserver(this);
		GameUtil.releaseView(rootView);
		System.gc();

		super.onDestroyView();
	}

	/**
	 * Listen for button click events
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cashshopsouljaminven_btn_coincharge: {

			// serviceType 1 shows the not-ready message with its button hidden; any other value
			// shows the charge message. Both done callbacks take no action.
			if (UserDataManager.getInstance().serviceType == 1) {
				// 준비 중
				MessagePopup popup = new MessagePopup(getActivity());
				popup.setDoneCallback(new InvNavCoinChargeCallback(this));
				popup.setMessage(R.string.cashshop_weblink_message_title,
						R.string.cashshop_ready_message).hideButton().show();
			} else {
				// 재화 충전.
				MessagePopup popup = new MessagePopup(getActivity());
				popup.setDoneCallback(new InvHanCoinChargeCallback(this));
				popup.setMessage(R.string.cashshop_weblink_message_title,
						R.string.cashshop_weblink_message).show();
			}

			break;
		}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, final int position,
			long id) {
		// Empty slots hold null, so tapping one does nothing. The confirm callback keeps the
		// tapped grid position, and that position is later the slot index that gets emptied.
		final Setting item = (Setting) parent.getItemAtPosition(position);
		if (item != null) {
			String bodyText = item.text + "\n"
					+ getString(R.string.cashshop_souljamuseok_message);

			MessagePopup popup = new MessagePopup(getActivity());
			popup.setDoneCallback(new SoulJamUseConfirmCallback(this, item,
					position));
			popup.setMessage(R.string.cashshop_souljamuse_message_title,
					bodyText).show();
		}
	}

	/**
	 * Re-reads both balances by calling onResume directly, then redraws the grid.
	 */
	public void reload() {
		onResume();
		adapter.notifyDataSetChanged();
	}

	/**
	 * Sends nothing and shows a toast when the primary pool has no empty slot. Otherwise it posts
	 * endTime in the request and hands the same value to the response callback, which matches it
	 * against the slot list.
	 */
	void requestItem(long endTime, int slot) {
		if (UserDataManager.getInstance().getUserInfo().primaryPool.countEmptySlots() < 1) {
			Toast.makeText(getActivity(), R.string.cashshop_souljamusenospace_message,
					Toast.LENGTH_LONG).show();
		} else {
			CancelableTask task = new CancelableTask(getActivity(),
					new ResultCodeResponse());
			task.setListener(new SoulJamUseResponseCallback(this, endTime,
					slot));
			task.execute(new AccountIdMessage(endTime).toJsonString());
		}
	}

}
